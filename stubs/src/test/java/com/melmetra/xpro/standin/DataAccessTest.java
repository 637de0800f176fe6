package com.melmetra.xpro.standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.melmetra.xpro.api.dataaccess.ClickData;
import com.melmetra.xpro.api.dataaccess.ClickDataRowSet;
import com.melmetra.xpro.api.dataaccess.LinkData;
import com.melmetra.xpro.api.dataaccess.LinkDataRowSet;
import com.melmetra.xpro.api.recipient.Attribute;
import com.melmetra.xpro.api.recipient.RecipientContext;
import com.melmetra.xpro.api.sending.Sending;
import com.melmetra.xpro.apiimpl.dataaccess.ClickDataRowSetImpl;
import com.melmetra.xpro.apiimpl.dataaccess.LinkDataImpl;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;

/**
 * Reads the links and clicks of the stand-in's data file {@code clicks.properties} through the
 * session's data access over SOAP (http://), as a caller does.
 */
public class DataAccessTest extends StandInFixture {

    public DataAccessTest() {
        super("http");
    }

    @Test
    public void linksByMailingLinkRecipientAndNameInBothFlavours() throws Exception {
        LinkData plain = session.getDataAccess().getLinkData(), newer = session.getDataAccess().getLinkDataWithNewLinkType();
        // 12 links: the first chunk, then forward and back over the chunk border
        LinkDataRowSet rs = plain.selectByMailing(9001);
        assertEquals(range(1, 12), linkIds(rs));
        List<Integer> back = new ArrayList<Integer>();
        while (rs.previous()) {
            back.add(rs.getLinkId());
        }
        assertEquals(Arrays.asList(11, 10, 9, 8, 7, 6, 5, 4, 3, 2, 1), back);
        rs.close();
        // link 14 is of a newer link type (8), which the plain flavour reads as a redirect link
        rs = plain.selectByLink(14);
        rs.next();
        assertEquals(Arrays.asList("shop", "http://example.com/shop", LinkDataRowSet.LINK_TYPE_REDIRECT, 9002),
                Arrays.asList(rs.getLinkName(), rs.getLinkUrl(), rs.getLinkType(), rs.getMailingId()));
        rs = newer.selectByLink(14);
        rs.next();
        assertEquals(8, rs.getLinkType());
        assertEquals(range(13, 15), linkIds(newer.selectByMailing(9002)));
        // a recipient's links: those of the mailings it clicked in (ben: 9001, 9002) or was sent (cleo, who clicked in
        // 9001 only, was sent both); a recipient of neither has none
        assertEquals(range(1, 15), linkIds(newer.selectByRecipient(recipientId("ben@example.com"))));
        assertEquals(range(1, 15), linkIds(plain.selectByRecipient(recipientId("cleo@example.com"))));
        assertEquals(Arrays.asList(), linkIds(plain.selectByRecipient(recipient("dora@example.com", null))));
        assertEquals(Arrays.asList(1, 13), linkIds(plain.selectByLinkName("home")));
        // permanent links and the query: reached through the implementation, the API does not name them
        LinkDataImpl impl = (LinkDataImpl) newer;
        assertEquals(Arrays.asList(1, 10, 11, 12), linkIds(impl.selectByMailing(9001, true)));
        assertEquals(Arrays.asList(13), linkIds(impl.createQuery().mailingIds(9002).linkNames("home", "shop").executeQuery()));
        assertEquals(Arrays.asList(12), linkIds(impl.createQuery().linkNameSet(false).executeQuery()));
        assertEquals(Arrays.asList(14), linkIds(impl.createQuery().permanentAndTemporaryLinks().linkTypes(8).executeQuery()));
    }

    @Test
    public void clicksByMailingLinkRecipientAndDatesOrderedByAttribute() throws Exception {
        ClickData cd = session.getDataAccess().getClickData();
        RecipientContext rc = session.createRecipientContext();
        Attribute email = rc.getMetaData().getEmailAttribute();
        Attribute[] order = {email};
        // click 1 (anna's) comes first without order attributes
        ClickDataRowSet rs = cd.selectByLink(1, rc, null);
        rs.next();
        int anna = rs.getRecipientId();
        SimpleDateFormat serverTime = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        serverTime.setTimeZone(TimeZone.getTimeZone("Europe/Berlin"));
        // the sending id: reached through the implementation (the sending itself is SendingService's)
        assertEquals(Arrays.asList(1, 1, serverTime.parse("2026-01-05 12:00"), "192.0.2.1", "Mozilla/5.0 (X11; Linux x86_64)", 1L),
                Arrays.asList(rs.getClickId(), rs.getLinkId(), rs.getClickTimestamp(), rs.getRemoteHost(), rs.getUserAgent(),
                        ((ClickDataRowSetImpl) rs).getSendingId()));
        // the click's sending: a sending of the link's mailing to the click's recipient, who clicked in it
        Sending sending = ((ClickDataRowSetImpl) rs).getSending();
        assertEquals(Arrays.asList(1L, 9001), Arrays.asList(sending.getId(), sending.getMailingId()));
        assertTrue(sending.hasClicked(anna));
        rs.close();
        // rows ordered by the recipients' emails (anna, ben, cleo), then by click id
        Object[][] cases = {
            {cd.selectByMailing(9001, rc, order), 1, 4, 2, 7, 3},
            {cd.selectByMailingBefore(9001, day(7), rc, order), 1, 2},
            {cd.selectByMailingAfter(9001, day(7), rc, order), 4, 7, 3},
            {cd.selectByMailingBetween(9001, day(6), day(8), rc, order), 2, 3},
            {cd.selectByLink(1, rc, order), 1, 7, 3},
            {cd.selectByLinkBefore(1, day(10), rc, order), 1, 3},
            {cd.selectByLinkAfter(1, day(10), rc, order), 7},
            {cd.selectByLinkBetween(1, day(6), day(15), rc, order), 7, 3},
            {cd.selectByRecipient(anna, rc, order), 1, 4, 5, 8},
            {cd.selectByRecipientBefore(anna, day(10), rc, order), 1, 4},
            {cd.selectByRecipientAfter(anna, day(10), rc, order), 5, 8},
            {cd.selectByRecipientBetween(anna, day(6), day(13), rc, order), 4, 5},
            // (mailing, recipient) as the API declares them; swapped they would select none
            {cd.selectByRecipientAndMailing(9002, anna, rc, order), 5, 8},
            {cd.selectByRecipientAndMailingBefore(9002, anna, day(14), rc, order), 5},
            {cd.selectByRecipientAndMailingAfter(9002, anna, day(14), rc, order), 8},
            {cd.selectByRecipientAndMailingBetween(9002, anna, day(10), day(20), rc, order), 5, 8},
            {cd.createQuery(rc, order).linkType(8).after(day(13)).executeQuery(), 8, 6},
            {cd.createQuery(rc, order).mailings(new int[] {9001, 9002}).sending(2).executeQuery(), 5, 6},
        };
        for (Object[] c : cases) {
            rs = (ClickDataRowSet) c[0];
            List<Object> ids = new ArrayList<Object>();
            while (rs.next()) {
                ids.add(rs.getClickId());
                assertEquals(rs.getRecipientId(), found(rc, rs.getString(email)).getId());
                assertEquals(ClickDataRowSet.RECIPIENT_STATE_EXISTENT, rs.getRecipientState());
            }
            assertEquals(Arrays.asList(c).subList(1, c.length), ids);
            rs.close();
        }
        rs = cd.selectByRecipientAndMailingAfter(9002, anna, day(14), rc, null);
        rs.next();
        assertNull(((ClickDataRowSetImpl) rs).getSending());
        rs.close();
    }

    @Test
    public void clicksNeedARecipientContextAndLinkNamesMustExist() throws Exception {
        try {
            session.getDataAccess().getClickData().selectByMailing(9001, null, null);
            fail();
        } catch (NullPointerException expected) {
        }
        LinkData links = session.getDataAccess().getLinkData();
        try {
            links.selectByLinkName("nowhere");
            fail();
        } catch (IllegalArgumentException expected) {
        }
        // "offer" exists, but not as a permanent link
        try {
            ((LinkDataImpl) links).selectByLinkName("offer", true);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    private static List<Integer> linkIds(LinkDataRowSet rs) throws Exception {
        List<Integer> ids = new ArrayList<Integer>();
        while (rs.next()) {
            ids.add(rs.getLinkId());
        }
        return ids;
    }

    private static List<Integer> range(int from, int to) {
        List<Integer> ids = new ArrayList<Integer>();
        for (int i = from; i <= to; i++) {
            ids.add(i);
        }
        return ids;
    }

    private static Date day(int dayOfJanuary) {
        return new GregorianCalendar(2026, Calendar.JANUARY, dayOfJanuary).getTime();
    }

    private int recipientId(String email) throws Exception {
        return found(session.createRecipientContext(), email).getId();
    }

}

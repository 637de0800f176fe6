package com.melmetra.xpro.standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.melmetra.xpro.api.DataException;
import com.melmetra.xpro.api.ROBOResultSet;
import com.melmetra.xpro.api.generalmailing.GeneralMailing;
import com.melmetra.xpro.api.generalmailing.MailingType;
import com.melmetra.xpro.api.mailing.Mailing;
import com.melmetra.xpro.api.recipient.Attribute;
import com.melmetra.xpro.api.recipient.RecipientContext;
import com.melmetra.xpro.api.recipient.RecipientState;
import com.melmetra.xpro.api.sending.IndividualSendingRowSet;
import com.melmetra.xpro.api.sending.IndividualSendingState;
import com.melmetra.xpro.api.sending.Sending;
import com.melmetra.xpro.api.sending.SendingHistoryManager;
import com.melmetra.xpro.api.sending.SendingMailingType;
import com.melmetra.xpro.api.sending.SendingRecipientRowSet;
import com.melmetra.xpro.api.sending.SendingReport;
import com.melmetra.xpro.api.sending.SendingState;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;

/**
 * Sending history over Hessian: the sendings of the stand-in's data file, those of its split test
 * mailings and two that the test's mailing records (a single mail and a schedule date). The test's
 * recipients are those the data files name.
 */
public class SendingHistoryTest extends StandInFixture {

    private static final long DAY = 24 * 3600 * 1000L;

    private int mailingId, anna, ben, cleo;

    private Date scheduled, recorded;

    public SendingHistoryTest() {
        super("hessian");
    }

    @Before
    public void sendings() throws Exception {
        // the recipients of the data file's sendings, which name them by email
        anna = recipient("anna@example.com", "anna");
        ben = recipient("ben@example.com", "ben");
        cleo = recipient("cleo@example.com", "cleo");
        Thread.sleep(5);
        recorded = new Date();
        Mailing m = mailing(1);
        mailingId = m.getId();
        m.approve(1, null);
        m.sendSingleMail(ben);
        scheduled = new Date((System.currentTimeMillis() / 1000) * 1000 + DAY);
        m.scheduleMailing(scheduled);
    }

    @Test
    public void sendingHistory() throws Exception {
        SendingHistoryManager history = session.getSendingHistoryManager();
        // 3 of the data file, 2 of its split test mailings, 2 recorded here
        assertEquals(7, history.selectAll().size());
        Sending last = history.get(history.findLastSendingForMailing(mailingId).getId());
        assertEquals(mailingId, last.getMailingId());
        assertEquals(SendingState.SENT, last.getState());
        assertEquals(SendingMailingType.REGULAR_MAILING, last.getType());
        assertEquals(last.getId(), history.findLastSending().getId());
        assertEquals(2, history.findSendingsByMailing(mailingId).size());
        // cleo got the 3 sendings of the data file, not the split test mailings'
        assertEquals(3, history.findSendingsByRecipient(cleo).size());
        assertEquals(2, history.findSendingsByDate(date("2026-01-10"), date("2026-01-31")).size());
        assertEquals(1, history.findPastSendingsByMailing(mailingId, null, null).size());
        assertEquals(1, history.findPastSendingsByRecipient(ben, date("2026-02-01"), date("2026-03-01")).size());
        assertEquals(Collections.singletonList(scheduled), history.findFutureSendingsByDate(null, new Date(scheduled.getTime() + DAY)));
        assertEquals(Collections.singletonList(scheduled), history.findFutureSendingsByMailing(mailingId, null, new Date(scheduled.getTime() + DAY)));
        assertEquals(2, history.findModifiedSendings(recorded).size());
        assertEquals(scheduled, history.findNextSending(mailingId));
        assertEquals(date("2026-01-14 08:00"), history.findLastSendingForRecipient(cleo).getStartDate());

        // reactions of the data file, by mailing
        assertTrue(history.hasOpened(anna, 9001));
        assertFalse(history.hasClicked(cleo, 9002));
        assertTrue(history.hasBounced(cleo, 9001));
        assertTrue(history.hasOpenedBetween(ben, 9001, date("2026-01-14"), date("2026-01-15")));
        assertFalse(history.hasClickedBetween(anna, 9001, date("2026-01-06"), null));
        assertFalse(history.hasBouncedBetween(cleo, 9001, null, date("2026-01-13")));

        // the second sending of mailing 9001: ben opened and clicked, anna and cleo bounced
        ROBOResultSet<Sending> byMailing = history.findSendingsByMailing(9001);
        Sending second = byMailing.get(1);
        assertTrue(second.isMailingDeleted());
        assertEquals(date("2026-01-14 08:15"), second.getEndDate());
        SendingReport report = second.getReportData();
        assertEquals(1, report.getOpenedCount());
        assertEquals(1, report.getClickedCount());
        assertEquals(3, report.getSentCountIncludingBounces());
        assertEquals(1, report.getSentCountExcludingBounces());
        assertEquals(2, report.getBouncedCount());
        assertEquals(0, report.getNotSentCount());

        // a sending's general mailing: the test's mailing; none for a mailing no longer there
        GeneralMailing general = last.findGeneralMailing();
        assertEquals(Arrays.asList((long) mailingId, MailingType.REGULAR_MAILING), Arrays.asList(general.getId(), general.getMailingType()));
        assertNull(second.findGeneralMailing());

        IndividualSendingRowSet individual = second.findIndividualSendings();
        assertEquals(3, individual.getRowCount());
        individual.setRow(2);
        assertEquals(cleo, individual.getRecipientId());
        assertTrue(individual.hasBounced());
        assertFalse(individual.hasOpened());
        assertEquals(IndividualSendingState.SENT, individual.getState());
        individual.close();
        byMailing.close();
    }

    @Test
    public void sendingRecipientsWithAttributes() throws Exception {
        RecipientContext rc = session.createRecipientContext();
        Attribute firstname = rc.getMetaData().getUserAttribute("firstname");
        Sending first = session.getSendingHistoryManager().findSendingsByMailing(9001).get(0);
        SendingRecipientRowSet rows = first.findSendingRecipients(rc, new Attribute[] {firstname});
        assertEquals(3, rows.getRowCount());
        assertTrue(rows.next());
        assertEquals(anna, rows.getRecipientId());
        assertEquals("anna", rows.getString(firstname));
        assertTrue(rows.hasOpened() && rows.hasClicked());
        assertEquals(RecipientState.EXISTENT, rows.getRecipientState());
        rows.close();
    }

    @Test
    public void unknownSendingIsDeleted() throws Exception {
        try {
            session.getSendingHistoryManager().get(999);
            fail();
        } catch (DataException x) {
            assertEquals("sending data has been deleted", x.getMessage());
        }
    }

    /** A time of the data files' sample world in server.timezone (Europe/Berlin, +0100 in winter); a day alone is its start. */
    private static Date date(String s) throws Exception {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm Z").parse((s.length() == 10 ? s + " 00:00" : s) + " +0100");
    }
}

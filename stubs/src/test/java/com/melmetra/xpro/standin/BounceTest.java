package com.melmetra.xpro.standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.melmetra.xpro.api.recipient.RecipientContext;
import com.melmetra.xpro.api.BOResultSet;
import com.melmetra.xpro.api.BusinessObject;
import com.melmetra.xpro.api.DataException;
import com.melmetra.xpro.api.IndexSelection;
import com.melmetra.xpro.api.Session;
import com.melmetra.xpro.api.UnknownRecipientException;
import com.melmetra.xpro.api.UpdateException;
import com.melmetra.xpro.api.bounce.Bounce;
import com.melmetra.xpro.api.bounce.BounceManager;
import com.melmetra.xpro.api.inbox.InboxManager;
import com.melmetra.xpro.api.inbox.InboxMessage;
import com.melmetra.xpro.api.recipient.Attribute;
import com.melmetra.xpro.apiimpl.bounce.BounceManagerImpl;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * Bounce and inbox jobs through {@link Session} against the xpro server stand-in and the messages
 * of its data files, over Hessian (hessian://).
 */
public class BounceTest extends StandInFixture {

    private RecipientContext rc;

    private Attribute id, email;

    private int annaId;

    public BounceTest() {
        super("hessian");
    }

    @Before
    public void recipients() throws Exception {
        // two of the recipients the messages name (the bounces also name cleo, who is not created)
        annaId = recipient("anna@example.com", null);
        recipient("ben@example.com", null);
        rc = session.createRecipientContext();
        id = rc.getMetaData().getAttribute(Store.ID_ATTRIBUTE);
        email = rc.getMetaData().getAttribute(Store.EMAIL_ATTRIBUTE);
    }

    @Test
    public void bouncesAreSelectedReadAndRemoved() throws Exception {
        BounceManager bm = session.getBounceManager();
        BOResultSet<?> all = bm.selectAll(rc, new Attribute[] {email, id});
        assertEquals(4, all.size());
        Bounce anna = (Bounce) all.get(3);
        assertEquals("anna@example.com", anna.getString(email));
        assertEquals(annaId, anna.getRecipientId());
        assertEquals(Integer.valueOf(anna.getRecipientId()), anna.getInteger(id));
        assertEquals(Bounce.RECIPIENT_STATE_EXISTENT, anna.getRecipientState());
        // cleo, whose bounces come first, is no recipient of this store
        assertEquals(Bounce.RECIPIENT_STATE_DELETED, ((Bounce) all.get(0)).getRecipientState());
        assertEquals(Bounce.RECIPIENT_STATE_UNKNOWN, ((Bounce) all.get(2)).getRecipientState());
        // ordered by the email of the matched recipient, none first
        assertEquals(Arrays.asList(1, 2, 4, 3), ids(all));
        assertEquals(Arrays.asList(1, 2), ids(bm.selectBefore(date("2026-01-14 12:00"))));
        assertEquals(Arrays.asList(3, 4), ids(bm.selectAfter(date("2026-01-14 12:00"))));
        assertEquals(Arrays.asList(2, 3), ids(bm.selectBetween(date("2026-01-14 11:05"), date("2026-01-15 00:00"))));
        assertEquals(Arrays.asList(2, 3), ids(bm.selectByMailingId(9001)));
        assertEquals(Arrays.asList(1, 4), ids(bm.selectByListId(2)));
        assertEquals("anna@example.com", ((Bounce) bm.selectByListId(1, rc, new Attribute[] {email}).get(1)).getString(email));
        // the query is not part of the BounceManager interface
        assertEquals(Arrays.asList(1, 2), ids(((BounceManagerImpl) bm).createQuery().categoryIds(Bounce.CATEGORY_HARD_BOUNCE).executeQuery()));

        Bounce soft = (Bounce) bm.get(3);
        assertEquals(Bounce.CATEGORY_SOFT_BOUNCE, soft.getCategory());
        assertEquals(date("2026-01-14 12:30"), soft.getReceptionDate());
        assertEquals(1, soft.getListId());
        assertEquals(9001, soft.getMailingId());
        assertEquals("anna@example.com", soft.getMatchedEmailAddress());
        assertEquals("postmaster@example.org", soft.getSender());
        assertEquals("Delivery delayed: mailbox full", soft.getSubject());
        assertTrue(soft.getHeaders().startsWith("From: postmaster@example.org\n"));
        assertEquals("<anna@example.com>: 452 4.2.2 mailbox full, delivery will be retried\n", soft.getTextContent());
        assertEquals(soft.getHeaders() + "\n" + soft.getTextContent(), new String(read(soft.getMIMEMessageAsStream()), "UTF-8"));

        assertTrue(bm.remove(3));
        assertEquals(Arrays.asList(1, 2, 4), ids(bm.selectAll()));
    }

    @Test
    public void inboxMessagesAreSelectedReadAndRemoved() throws Exception {
        InboxManager im = session.getInboxManager();
        BOResultSet<InboxMessage> all = im.selectAll(rc, new Attribute[] {id, email});
        assertEquals(3, all.size());
        assertEquals("ben@example.com", all.get(2).getString(email));
        assertEquals(Integer.valueOf(all.get(2).getRecipientId()), all.get(2).getInteger(id));
        // ordered by the id of the matched recipient: the spam of no recipient first, then anna and ben
        assertEquals(Arrays.asList(3, 1, 2), ids(im.selectAll(rc, new Attribute[] {id})));
        assertEquals(Arrays.asList(1, 2), ids(im.selectBefore(date("2026-11-20 00:00"), null, null)));
        assertEquals(Arrays.asList(3), ids(im.selectAfter(date("2026-11-20 00:00"), null, null)));
        assertEquals(Arrays.asList(2), ids(im.selectBetween(date("2026-11-04 00:00"), date("2026-11-20 00:00"), null, null)));

        InboxMessage anna = im.get(1);
        assertEquals(InboxMessage.CATEGORY_AUTO_RESPONDER, anna.getCategory());
        assertEquals("anna@example.com", anna.getSender());
        assertEquals("Out of office", anna.getSubject());
        assertEquals("I am out of the office until 16 November.\n", anna.getTextContent());
        assertEquals(anna.getHeaders() + "\n" + anna.getTextContent(), new String(read(anna.getMIMEMessageAsStream()), "UTF-8"));

        assertTrue(all.remove(new IndexSelection(1, 2)));
        assertEquals(Arrays.asList(3), ids(im.selectAll()));
    }

    @Test
    public void messageErrorPaths() throws Exception {
        Bounce bounce = (Bounce) session.getBounceManager().get(1);
        try {
            bounce.commitUpdate();
            fail("bounce updated");
        } catch (UpdateException x) {
            assertEquals(UpdateException.ERROR_TYPE_ILLEGAL_OPERATION, x.getErrorType());
        }
        session.getBounceManager().remove(1);
        try {
            bounce.reload();
            fail("removed bounce reloaded");
        } catch (DataException x) {
            // removed
        }
        InboxMessage spam = session.getInboxManager().selectAll(rc, new Attribute[] {email}).get(0);
        try {
            spam.getString(email);
            fail("attribute of an unknown recipient");
        } catch (UnknownRecipientException x) {
            // no recipient matched
        }
    }

    private static Date date(String d) throws Exception {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm Z").parse(d + " +0100");
    }

    private static List<Integer> ids(BOResultSet<?> rs) throws Exception {
        return values(rs, BusinessObject::getId);
    }
}

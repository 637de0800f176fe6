package com.melmetra.xpro.standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.melmetra.xpro.api.FeatureNotAvailableException;
import com.melmetra.xpro.api.ReadOnlyBusinessObject;
import com.melmetra.xpro.api.list.StandardListContext;
import com.melmetra.xpro.api.recipient.Attribute;
import com.melmetra.xpro.api.recipient.RecipientContext;
import com.melmetra.xpro.api.recipient.RecipientMetaData;
import com.melmetra.xpro.api.recipient.RecipientRowSet;
import com.melmetra.xpro.api.subscription.SubscriptionLogEntryRowSet;
import com.melmetra.xpro.api.subscription.SubscriptionManager;
import com.melmetra.xpro.api.util.TellAFriendException;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

/**
 * Subscriptions, the subscription log and tell a friend through the managers of a session, over
 * SOAP, against the xpro server stand-in with the sample settings.
 */
public class SubscriptionTest extends StandInFixture {

    private static final int DONE = SubscriptionManager.PROCESS_ACTIVATION_SUCCESSFULLY;

    private SubscriptionManager subscriptions;

    private StandardListContext newsletter, offers;

    public SubscriptionTest() {
        super("http");
    }

    @Before
    public void managers() throws Exception {
        subscriptions = session.getSubscriptionManager();
        newsletter = (StandardListContext) list(1);
        offers = (StandardListContext) list(2);
    }

    @Test
    public void subscriptionsChangeListMembership() throws Exception {
        Map<String, Object> attributes = new HashMap<String, Object>();
        attributes.put("firstname", "Ann");
        attributes.put("age", 30);
        assertEquals(DONE, subscriptions.processSubscription("ann@example.com", "Ms", newsletter, "form-1", attributes));
        assertEquals(DONE, subscriptions.processSubscription(newsletter, "bob@example.com"));
        RecipientContext rc = session.createRecipientContext();
        RecipientMetaData md = rc.getMetaData();
        RecipientRowSet ann = rc.findByKey("ann@example.com");
        ann.next();
        assertEquals("Ann", ann.getString(md.getUserAttribute("firstname")));
        assertEquals(Integer.valueOf(30), ann.getInteger(md.getUserAttribute("age")));
        assertEquals(2, rc.select(newsletter).getRowCount());
        assertEquals(DONE, subscriptions.processUnsubscription("ann@example.com", "no time", newsletter, "form-2", 1));
        assertEquals(1, rc.select(newsletter).getRowCount());
        assertEquals(DONE, subscriptions.processUnsubscription(newsletter, "bob@example.com"));
        assertEquals(0, rc.select(newsletter).getRowCount());
        assertEquals(2, rc.selectUnsubscriber(newsletter).getRowCount());
        assertEquals(SubscriptionManager.PROCESS_ACTIVATION_FAILED_ADDRESS_ILLEGAL, subscriptions.processSubscription(newsletter, "no address"));
    }

    @Test
    public void logIsReadByListAndDatesWithResultAttributes() throws Exception {
        Date start = new Date();
        subscriptions.processSubscription("ann@example.com", "Ms", newsletter, "form-1", Collections.singletonMap("firstname", "Ann"));
        subscriptions.processSubscription(offers, "bob@example.com");
        Thread.sleep(50);
        Date middle = new Date();
        Thread.sleep(50);
        subscriptions.processUnsubscription("ann@example.com", "no time", newsletter, "form-2", 0);

        RecipientContext rc = session.createRecipientContext();
        Attribute firstname = rc.getMetaData().getUserAttribute("firstname");
        SubscriptionLogEntryRowSet log = subscriptions.getAllLogEntries(rc, new Attribute[] {firstname});
        assertEquals(3, log.getRowCount());
        log.next();
        assertEquals(SubscriptionLogEntryRowSet.VERIFIED_SUBSCRIPTION, log.getType());
        assertEquals(1, log.getListId());
        assertEquals("ann@example.com", log.getEmailAddress());
        assertEquals("Ann", log.getString(firstname));
        assertEquals(SubscriptionLogEntryRowSet.RECIPIENT_STATE_EXISTENT, log.getRecipientState());
        assertTrue(log.getLogMessage(), log.getLogMessage().contains("form-1"));
        log.close();

        assertEquals(2, subscriptions.getLogEntriesForList(newsletter, rc, null).getRowCount());
        assertEquals(2, subscriptions.getLogEntriesBefore(middle, rc, null).getRowCount());
        assertEquals(1, subscriptions.getLogEntriesAfter(middle, rc, null).getRowCount());
        assertEquals(1, subscriptions.getLogEntriesBeforeAndList(newsletter, middle, rc, null).getRowCount());
        assertEquals(0, subscriptions.getLogEntriesBetweenAndList(offers, middle, new Date(), rc, null).getRowCount());
        SubscriptionLogEntryRowSet after = subscriptions.getLogEntriesAfterAndList(newsletter, middle, rc, null);
        after.next();
        assertEquals(SubscriptionLogEntryRowSet.VERIFIED_UNSUBSCRIPTION, after.getType());
        assertEquals(2, subscriptions.getLogEntriesBetween(start, middle, rc, null).getRowCount());
        rc.close();
    }

    @Test
    public void tellAFriendRecordsTheRecommendation() throws Exception {
        int mailingId = mailing(1).getId();
        int ann = recipient("ann@example.com", null, 1);
        session.getUtilities().tellAFriend(newsletter, mailingId, ann, false, "Ann", "ann@example.com", "friend@example.org");
        // the one sending of the mailing, as the sending history has it; the address it went to, which no API call reads, from the store
        Sending sending = store.sendings.get(store.sendings.size() - 1);
        assertEquals(Collections.singletonList(sending.id),
                values(session.getSendingHistoryManager().findSendingsByMailing(mailingId), ReadOnlyBusinessObject::getId));
        assertEquals(Collections.singletonList("friend@example.org"), sending.addresses);
    }

    @Test
    public void errorsReachTheCallerAsTheClientMapsThem() throws Exception {
        StandardListContext gone = removedList();
        try {
            subscriptions.processSubscription(gone, "ann@example.com");
            fail();
        } catch (FeatureNotAvailableException x) {
            assertEquals("10000", x.getMessage());
        }
        int ann = recipient("ann@example.com", null, 1);
        assertTellAFriendFails(TellAFriendException.TELLAFRIEND_MAILBUILD_ERROR, 999, ann);
        assertTellAFriendFails(TellAFriendException.TELLAFRIEND_ORIGINAL_RECIPIENT_ERROR, mailing(1).getId(), 999);
    }

    private void assertTellAFriendFails(int error, int mailingId, int recipientId) {
        try {
            session.getUtilities().tellAFriend(newsletter, mailingId, recipientId, false, "Ann", "ann@example.com", "friend@example.org");
            fail();
        } catch (TellAFriendException x) {
            assertEquals(x.getMessage(), error, x.getError());
        }
    }
}

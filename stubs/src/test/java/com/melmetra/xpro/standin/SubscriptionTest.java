package com.melmetra.xpro.standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.melmetra.xpro.api.FeatureNotAvailableException;
import com.melmetra.xpro.api.Session;
import com.melmetra.xpro.api.list.ListContextManager;
import com.melmetra.xpro.api.list.StandardListContext;
import com.melmetra.xpro.api.recipient.Attribute;
import com.melmetra.xpro.api.recipient.RecipientContext;
import com.melmetra.xpro.api.subscription.SubscriptionLogEntryRowSet;
import com.melmetra.xpro.api.subscription.SubscriptionManager;
import com.melmetra.xpro.api.util.TellAFriendException;
import com.melmetra.xpro.apiservice.mailing7.MailingData;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Subscriptions, the subscription log and tell a friend through the managers of a session, over
 * SOAP, against the xpro server stand-in with the sample settings.
 */
public class SubscriptionTest {

    private static final int DONE = SubscriptionManager.PROCESS_ACTIVATION_SUCCESSFULLY;

    private StandInServer server;

    private Session session;

    private SubscriptionManager subscriptions;

    private StandardListContext newsletter, offers;

    @Before
    public void start() throws Exception {
        Properties settings = new Properties();
        InputStream in = new FileInputStream("standin.properties");
        settings.load(in);
        in.close();
        server = StandInServer.start(0, settings);
        session = Session.createRemoteSession("http://localhost:" + server.getPort() + "/", "demo", "demo");
        subscriptions = session.getSubscriptionManager();
        ListContextManager lists = session.getListContextManager();
        newsletter = (StandardListContext) lists.get(1);
        offers = (StandardListContext) lists.get(2);
    }

    @After
    public void stop() {
        session.close();
        server.stop();
    }

    @Test
    public void subscriptionsChangeListMembership() throws Exception {
        Map<String, Object> attributes = new HashMap<String, Object>();
        attributes.put("firstname", "Ann");
        attributes.put("age", 30);
        assertEquals(DONE, subscriptions.processSubscription("ann@example.com", "Ms", newsletter, "form-1", attributes));
        assertEquals(DONE, subscriptions.processSubscription(newsletter, "bob@example.com"));
        assertEquals(2, newsletter.getListSize(true).getSize());
        assertEquals(DONE, subscriptions.processUnsubscription("ann@example.com", "no time", newsletter, "form-2", 1));
        assertEquals(1, newsletter.getListSize(true).getSize());
        assertEquals(DONE, subscriptions.processUnsubscription(newsletter, "bob@example.com"));
        assertEquals(0, newsletter.getListSize(true).getSize());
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
        int mailingId = addMailing();
        subscriptions.processSubscription(newsletter, "ann@example.com");
        int ann = server.getStore().getRecipient("ann@example.com").getId();
        session.getUtilities().tellAFriend(newsletter, mailingId, ann, false, "Ann", "ann@example.com", "friend@example.org");
        List<Sending> sendings = server.getStore().sendings;
        Sending sending = sendings.get(sendings.size() - 1);
        assertEquals(mailingId, sending.mailingId);
        assertEquals(Collections.singletonList("friend@example.org"), sending.addresses);
    }

    private int addMailing() {
        MailingData mailing = new MailingData();
        mailing.setId(server.getStore().nextMailingId());
        server.getStore().mailings.put(mailing.getId(), mailing);
        return mailing.getId();
    }

    @Test
    public void errorsReachTheCallerAsTheClientMapsThem() throws Exception {
        StandardListContext gone = session.getListContextManager().createStandardList();
        gone.updateName("gone");
        gone.commitUpdate();
        session.getListContextManager().remove(gone.getId());
        try {
            subscriptions.processSubscription(gone, "ann@example.com");
            fail();
        } catch (FeatureNotAvailableException x) {
            assertEquals("10000", x.getMessage());
        }
        subscriptions.processSubscription(newsletter, "ann@example.com");
        int ann = server.getStore().getRecipient("ann@example.com").getId();
        assertTellAFriendFails(TellAFriendException.TELLAFRIEND_MAILBUILD_ERROR, 999, ann);
        assertTellAFriendFails(TellAFriendException.TELLAFRIEND_ORIGINAL_RECIPIENT_ERROR, addMailing(), 999);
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

package com.melmetra.xpro.standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.melmetra.xpro.api.DataException;
import com.melmetra.xpro.api.ROBOResultSet;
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

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;

/**
 * Sending history over Hessian: the sendings of the stand-in's data file, those of its split test
 * mailings and two that the test records as the mailing port does (a start and a scheduled date).
 */
public class SendingHistoryTest extends StandInFixture {

    private static final long DAY = 24 * 3600 * 1000L;

    private int mailingId;

    private long startedId, scheduledId;

    private Date scheduled, recorded;

    public SendingHistoryTest() {
        super("hessian");
    }

    @Before
    public void sendings() throws Exception {
        // recipients 1, 2, 3 of the data file's sendings
        for (String name : new String[] {"anna", "ben", "cleo"}) {
            recipient(name + "@example.com", name);
        }
        Thread.sleep(5);
        recorded = new Date();
        mailingId = mailing(1).getId();
        scheduled = new Date(System.currentTimeMillis() + DAY);
        startedId = record(mailingId, new Date(System.currentTimeMillis() - 60000), SendingState.SENT);
        scheduledId = record(mailingId, scheduled, SendingState.SCHEDULED);
    }

    /** Records a sending to recipients 1 and 2 as the mailing port does. */
    private long record(int mailingId, Date start, SendingState state) {
        com.melmetra.xpro.standin.Sending s = store.addSending(mailingId, 1, 0, start, Arrays.asList(1, 2), Collections.<String>emptyList());
        s.state = state.getId();
        return s.id;
    }

    @Test
    public void sendingHistory() throws Exception {
        SendingHistoryManager history = session.getSendingHistoryManager();
        // 3 of the data file, 2 of its split test mailings, 2 recorded here
        assertEquals(7, history.selectAll().size());
        Sending last = history.get(startedId);
        assertEquals(mailingId, last.getMailingId());
        assertEquals(SendingState.SENT, last.getState());
        assertEquals(SendingMailingType.REGULAR_MAILING, last.getType());
        assertEquals(last.getId(), history.findLastSending().getId());
        assertEquals(2, history.findSendingsByMailing(mailingId).size());
        assertEquals(3, history.findSendingsByRecipient(3).size());
        assertEquals(2, history.findSendingsByDate(date("2026-03-01"), date("2026-03-31")).size());
        assertEquals(1, history.findPastSendingsByMailing(mailingId, null, null).size());
        assertEquals(1, history.findPastSendingsByRecipient(2, date("2026-04-01"), date("2026-05-01")).size());
        assertEquals(Collections.singletonList(scheduled), history.findFutureSendingsByDate(null, new Date(scheduled.getTime() + DAY)));
        assertEquals(Collections.singletonList(scheduled), history.findFutureSendingsByMailing(mailingId, null, new Date(scheduled.getTime() + DAY)));
        assertEquals(2, history.findModifiedSendings(recorded).size());
        assertEquals(scheduled, history.findNextSending(mailingId));
        assertEquals(date("2026-03-16 09:00"), history.findLastSendingForRecipient(3).getStartDate());

        // reactions of the data file, by mailing
        assertTrue(history.hasOpened(1, 9001));
        assertFalse(history.hasClicked(2, 9001));
        assertTrue(history.hasBounced(3, 9001));
        assertTrue(history.hasOpenedBetween(2, 9001, date("2026-03-17"), date("2026-03-18")));
        assertFalse(history.hasClickedBetween(1, 9001, date("2026-03-03"), null));
        assertFalse(history.hasBouncedBetween(3, 9001, date("2026-03-03"), null));

        ROBOResultSet<Sending> byMailing = history.findSendingsByMailing(9001);
        Sending first = byMailing.get(0);
        assertTrue(first.isMailingDeleted());
        assertEquals(date("2026-03-02 09:20"), first.getEndDate());
        SendingReport report = first.getReportData();
        assertEquals(2, report.getOpenedCount());
        assertEquals(1, report.getClickedCount());
        assertEquals(3, report.getSentCountIncludingBounces());
        assertEquals(2, report.getSentCountExcludingBounces());
        assertEquals(1, report.getBouncedCount());
        assertEquals(0, report.getNotSentCount());
        assertEquals(2, history.get(scheduledId).getReportData().getNotSentCount());

        IndividualSendingRowSet individual = first.findIndividualSendings();
        assertEquals(3, individual.getRowCount());
        individual.setRow(2);
        assertEquals(3, individual.getRecipientId());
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
        assertEquals(1, rows.getRecipientId());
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

    private static Date date(String s) {
        return SendingStandIn.date(s.length() == 10 ? s + " 00:00" : s);
    }
}

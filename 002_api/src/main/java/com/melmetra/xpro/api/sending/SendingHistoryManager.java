package com.melmetra.xpro.api.sending;

import com.melmetra.xpro.api.ROBOManager;
import com.melmetra.xpro.api.ROBOResultSet;

import java.util.Date;
import java.util.List;

/**
 * Finds past and upcoming {@link Sending}s by mailing, recipient or date, and answers whether a
 * recipient opened, clicked or bounced a mailing.
 */
public interface SendingHistoryManager extends ROBOManager<Sending> {

    public ROBOResultSet<Sending> findSendingsByMailing(int mailingId);

    public ROBOResultSet<Sending> findSendingsByRecipient(int recipientId);

    public ROBOResultSet<Sending> findSendingsByDate(Date start, Date end);

    /**
     * The Past variants take a date range, which the plain find methods lack.
     */
    public ROBOResultSet<Sending> findPastSendingsByMailing(int mailingId, Date start, Date end);

    public ROBOResultSet<Sending> findPastSendingsByRecipient(int recipientId, Date start, Date end);

    /**
     * The end date must not be null; a null start means now.
     */
    public List<Date> findFutureSendingsByDate(Date start, Date end);

    /**
     * Future sendings come back only as dates, not as Sending objects.
     */
    public List<Date> findFutureSendingsByMailing(int mailingId, Date start, Date end);

    public ROBOResultSet<Sending> findModifiedSendings(Date since);

    public Date findNextSending(int mailingId);

    public Sending findLastSendingForMailing(int mailingId);

    public Sending findLastSendingForRecipient(int recipientId);

    public Sending findLastSending();

    /**
     * These answer for a mailing across all its sendings. The Between forms limit the answer to a
     * date range.
     */
    public boolean hasOpened(int recipientId, int mailingId);

    public boolean hasClicked(int recipientId, int mailingId);

    public boolean hasBounced(int recipientId, int mailingId);

    public boolean hasOpenedBetween(int recipientId, int mailingId, Date start, Date end);

    public boolean hasClickedBetween(int recipientId, int mailingId, Date start, Date end);

    public boolean hasBouncedBetween(int recipientId, int mailingId, Date start, Date end);
}

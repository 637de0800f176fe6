package com.melmetra.xpro.api.sending;

/**
 * The figures of one {@link Sending}: opened, clicked, sent, bounced and not sent mails.
 */
public interface SendingReport {

    public int getOpenedCount();

    public int getClickedCount();

    /**
     * This count treats bounced mails as sent; the one below leaves them out.
     */
    public int getSentCountIncludingBounces();

    public int getSentCountExcludingBounces();

    public int getBouncedCount();

    public int getNotSentCount();

    public long getAverageMailSize();
}

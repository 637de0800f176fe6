package com.melmetra.xpro.apiimpl.mailing;

import com.melmetra.xpro.api.mailing.SendingInfo;

/**
 * Holds the delivery statistics of one sending as values set once in the constructor, with no
 * setters.
 */
public class SendingInfoImpl implements SendingInfo {

    private double averageMailSize;
    private int deliveredMails;
    private int notDeliveredMails;
    private int notSentMails;
    private int bouncedMails;

    public SendingInfoImpl(double averageMailSize, int deliveredMails,
            int notDeliveredMails, int notSentMails, int bouncedMails) {
        this.averageMailSize = averageMailSize;
        this.deliveredMails = deliveredMails;
        this.notDeliveredMails = notDeliveredMails;
        this.notSentMails = notSentMails;
        this.bouncedMails = bouncedMails;
    }

    public double getAverageMailSize() {
        return averageMailSize;
    }

    public int getDeliveredMailsCount() {
        return deliveredMails;
    }

    /**
     * Reports the notDeliveredMails value; the getter names do not follow the field names here.
     */
    public int getSentErrorCount() {
        return notDeliveredMails;
    }

    public int getNotSentMailsCount() {
        return notSentMails;
    }

    /**
     * Returns the bounced count passed as the last constructor argument.
     */
    public int getBounceCount() {
        return bouncedMails;
    }

}

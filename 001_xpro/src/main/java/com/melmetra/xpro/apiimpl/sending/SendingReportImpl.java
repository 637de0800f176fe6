/*
 * Gives a sending's report counters straight from one SendingReportData snapshot and derives the
 * average mail size from the sending's total size.
 */
package com.melmetra.xpro.apiimpl.sending;

import com.melmetra.xpro.api.sending.Sending;
import com.melmetra.xpro.api.sending.SendingReport;
import com.melmetra.xpro.apiservice.sending.SendingReportData;

public class SendingReportImpl implements SendingReport {

    private final Sending sending;
    private final SendingReportData data;

    public SendingReportImpl(Sending sending, SendingReportData data) {
        this.sending = sending;
        this.data = data;
    }

    public int getOpenedCount() {
        return data.getOpened();
    }

    public int getClickedCount() {
        return data.getClicked();
    }

    public int getSentCountIncludingBounces() {
        return data.getSentIncludingBounces();
    }

    public int getSentCountExcludingBounces() {
        return data.getSentExcludingBounces();
    }

    public int getBouncedCount() {
        return data.getBounced();
    }

    public int getNotSentCount() {
        return data.getNotSent();
    }

    /**
     * Total size is divided by the sent count including bounces, in whole numbers: a total of
     * 10,001 over 4 sends gives 2,500.
     */
    public long getAverageMailSize() {
        // When nothing was sent the result is 0, which avoids an ArithmeticException from dividing
        // by zero.
        if (getSentCountIncludingBounces() == 0) {
            return 0;
        } else {
            return sending.getTotalSize() / getSentCountIncludingBounces();
        }
    }

}

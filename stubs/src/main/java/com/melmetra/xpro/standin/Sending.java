package com.melmetra.xpro.standin;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Stand-in for the xpro server: one sending that a mailing port recorded in the {@link Store} (a
 * start, a scheduled date, a single mail or a test send) with the recipients it went to.
 */
public class Sending {

    public final long id;

    public final int mailingId;

    public final int listId;

    /** the kind of sending, as the sending port answers it */
    public final int type;

    public int state;

    public Date startDate;

    public Date endDate;

    public Date modified = new Date();

    /** the recipients the sending went to */
    public final List<Integer> recipientIds = new ArrayList<Integer>();

    /**
     * the recipients of a data file's sending by email, not yet in {@link #recipientIds}: the store
     * enters them there on first use ({@link Store#createSampleRecipients()})
     */
    public final List<String> recipientEmails = new ArrayList<String>();

    /** addresses of a test send */
    public final List<String> addresses = new ArrayList<String>();

    public Sending(long id, int mailingId, int listId, int type, Date startDate) {
        this.id = id;
        this.mailingId = mailingId;
        this.listId = listId;
        this.type = type;
        this.startDate = startDate;
    }
}

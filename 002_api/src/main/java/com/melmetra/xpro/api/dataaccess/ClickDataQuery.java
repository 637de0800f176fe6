package com.melmetra.xpro.api.dataaccess;

import java.util.Date;

/**
 * Builder of a click query: each method sets one filter and returns this query;
 * {@link #executeQuery()} runs it.
 */
public interface ClickDataQuery {

    /**
     * Each filter comes in a single and an array form.
     */
    public ClickDataQuery mailing(int mailingId);

    public ClickDataQuery mailings(int[] mailingIds);

    public ClickDataQuery link(int linkId);

    public ClickDataQuery links(int[] linkIds);

    public ClickDataQuery recipient(int recipientId);

    public ClickDataQuery recipients(int[] recipientIds);

    /**
     * Sending ids are long, unlike the int ids of mailings, links and recipients.
     */
    public ClickDataQuery sending(long sending);

    public ClickDataQuery sendings(long[] sendings);

    /**
     * @see LinkDataRowSet for the valid link types
     */
    public ClickDataQuery linkType(int linkType);

    public ClickDataQuery linkTypes(int[] linkTypes);

    public ClickDataQuery before(Date date);

    public ClickDataQuery after(Date date);

    public ClickDataQuery between(Date start, Date end);

    public ClickDataRowSet executeQuery();

}

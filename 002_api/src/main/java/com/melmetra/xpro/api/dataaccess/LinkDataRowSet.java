package com.melmetra.xpro.api.dataaccess;

import com.melmetra.xpro.api.DataException;

/**
 * One row of link data. getLinkType returns one of the LINK_TYPE constants. The numbers are not
 * contiguous, since 4 is absent, so code must not treat them as a dense range or array index.
 */
public interface LinkDataRowSet extends DataRowSet {

    /**
     * Link is a redirect-link.
     *
     * @see #getLinkType()
     */
    public static final int LINK_TYPE_REDIRECT = 0;

    /**
     * The Link is synthesized from the mailing list footer.
     *
     * @see #getLinkType()
     */
    public static final int LINK_TYPE_UNSUBSCRIBE = 1;

    /**
     * Counting link types that have no Javadoc of their own; unique count is kept separate from
     * plain count.
     */
    public static final int LINK_TYPE_COUNT = 2;

    public static final int LINK_TYPE_UNIQUE_COUNT = 3;

    /**
     * Link is used to verify a subscription via opt-in list or double-opt-in email address
     *
     * @see #getLinkType()
     */
    public static final int LINK_TYPE_VERIFY_SUBSCRIPTION = 5;

    /**
     * Link is used to verify an unsubscription via opt-out list or unsubscribe using
     * double-opt-in email address
     *
     * @see #getLinkType()
     */
    public static final int LINK_TYPE_VERIFY_UNSUBSCRIPTION = 6;

    /**
     * Link used to count unique openings. A recipient opening a mailing multiple times is counted only once.
     */
    public static final int LINK_TYPE_OPENING_COUNT = 7;

    public int getLinkId() throws DataException;

    public String getLinkName() throws DataException;

    public String getLinkUrl() throws DataException;

    public int getLinkType() throws DataException;

    /**
     * The action tied to the link, as used for subscription and unsubscription verification links.
     */
    public int getActionId() throws DataException;

    public int getMailingId() throws DataException;

}

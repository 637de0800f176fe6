package com.melmetra.xpro.api.dataaccess;

/**
 * Builder of a link query: each method sets one filter and returns this query;
 * {@link #executeQuery()} runs it.
 */
public interface LinkDataQuery {

    /**
     * Varargs setters take one value or many, and each returns this query for chaining.
     */
    public LinkDataQuery mailingIds(int... mailingIds);

    public LinkDataQuery linkIds(int... linkIds);

    /**
     * @see LinkDataRowSet for the valid link types
     */
    public LinkDataQuery linkTypes(int... linkTypes);

    public LinkDataQuery recipientIds(int... recipientIds);

    public LinkDataQuery linkNames(String... linkNames);

    public LinkDataQuery linkNameSet(Boolean linkNameSet);

    /**
     * Restricts the result to permanent links; permanentAndTemporaryLinks includes both kinds.
     */
    public LinkDataQuery permanentLinksOnly();

    public LinkDataQuery permanentAndTemporaryLinks();

    public LinkDataRowSet executeQuery();

}

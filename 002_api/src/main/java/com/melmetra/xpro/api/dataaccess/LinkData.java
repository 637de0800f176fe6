package com.melmetra.xpro.api.dataaccess;

/**
 * A {@link LinkData} is a 'database like' access to all link-data of a
 * xpressMaster installation. Link-data is wrapped in a
 * {@link LinkDataRowSet}. The {@link #selectByMailing(int)},
 * {@link #selectByLink(int)}, {@link #selectByRecipient(int)} and
 * {@link #selectByLinkName(String)} methods fetches {@link LinkDataRowSet}s
 * which are ordered by the first argument (id). Valid links only have positive
 * ids.
 * Link-data is sorted in ascending order.
 */
public interface LinkData {

    /**
     * Selects all {@link Link}s of a {@link Mailing}.
     *
     * @param mailingId
     *            the id of the {@link Mailing}.
     *
     * @return all {@link Link}s of the {@link Mailing} with the given id.
     */
    LinkDataRowSet selectByMailing(int mailingId);

    /**
     * Selects the {@link Link} with the given id.
     *
     * @param linkId
     *            the id of the {@link Link}.
     *
     * @return the {@link Link} with the given id.
     */
    LinkDataRowSet selectByLink(int linkId);

    /**
     * Selects the {@link Link}s which are sent to a {@link Recipient}.
     *
     * @param recipientId
     *            the id of the {@link Recipient}.
     *
     * @return all {@link Link}s which are sent to the {@link Recipient} with
     *         the given id.
     */
    LinkDataRowSet selectByRecipient(int recipientId);

    /**
     * Selects a {@link Link} by its name.
     *
     * @param linkName
     *            name of the {@link Link}
     *
     * @return the matching {@link Link}
     */
    LinkDataRowSet selectByLinkName(String linkName);
}

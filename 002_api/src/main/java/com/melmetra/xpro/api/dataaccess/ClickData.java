package com.melmetra.xpro.api.dataaccess;

import com.melmetra.xpro.api.recipient.Attribute;
import com.melmetra.xpro.api.recipient.RecipientContext;

import java.util.Date;

/**
 * A {@link ClickData} is a 'database like' access to all click-data of a
 * xpressMaster installation. Click-data is wrapped in a
 * {@link ClickDataRowSet}. The {@link #selectByMailing(int, RecipientContext, Attribute[])},
 * {@link #selectByLink(int, RecipientContext, Attribute[])},
 * {@link #selectByRecipient(int, RecipientContext, Attribute[])} methods fetches
 * {@link ClickDataRowSet}s which are ordered by the first argument (id). Valid
 * clicks only have positive ids.
 *
 */
public interface ClickData {

    /**
     * Selects all clicks of a {@link Mailing}.
     *
     * @param mailingId
     *            the ID of the {@link Mailing}.
     * @param restrictions
     *            restricts the result. Only {@link Recipient}s that fulfill the
     *            {@link RecipientContext} criteria are loaded into the
     *            result-set.
     * @param orderBy
     *            defines the order in which the {@link Recipient}s are loaded.
     *            If not null, all {@link Recipient} attributes are valid for
     *            ordering.
     *
     * @return all clicks of a {@link Mailing}.
     */
    public ClickDataRowSet selectByMailing(int mailingId, RecipientContext restrictions, Attribute[] orderBy);

    /**
     * Selects clicks of a {@link Mailing} confirmed before the provided date.
     *
     * @param mailingId
     *            the ID of the {@link Mailing}.
     * @param beforeDate
     *            the date before which the clicks were confirmed.
     * @param restrictions
     *            restricts the result. Only {@link Recipient}s that fulfill the
     *            {@link RecipientContext} criteria are loaded into the
     *            result-set.
     * @param orderBy
     *            defines the order in which the {@link Recipient}s are loaded.
     *            If not null, all {@link Recipient} attributes are valid for
     *            ordering.
     *
     * @return all clicks of a {@link Mailing} confirmed before a date.
     */
    public ClickDataRowSet selectByMailingBefore(int mailingId, Date beforeDate, RecipientContext restrictions,
            Attribute[] orderBy);

    /**
     * Selects clicks of a {@link Mailing} confirmed after the provided date.
     *
     * @param mailingId
     *            the ID of the {@link Mailing}.
     * @param afterDate
     *            the date after which the clicks were confirmed.
     * @param restrictions
     *            restricts the result. Only {@link Recipient}s that fulfill the
     *            {@link RecipientContext} criteria are loaded into the
     *            result-set.
     * @param orderBy
     *            defines the order in which the {@link Recipient}s are loaded.
     *            If not null, all {@link Recipient} attributes are valid for
     *            ordering.
     *
     * @return all clicks of a {@link Mailing} confirmed after a date.
     */
    public ClickDataRowSet selectByMailingAfter(int mailingId, Date afterDate, RecipientContext restrictions,
            Attribute[] orderBy);

    /**
     * Selects clicks of a {@link Mailing} confirmed between the provided dates.
     *
     * @param mailingId
     *            the ID of the {@link Mailing}.
     * @param afterDate
     *            the started date after which the clicks were confirmed.
     * @param beforeDate
     *            the ended date before which the clicks were confirmed.
     * @param restrictions
     *            restricts the result. Only {@link Recipient}s that fulfill the
     *            {@link RecipientContext} criteria are loaded into the
     *            result-set.
     * @param orderBy
     *            defines the order in which the {@link Recipient}s are loaded.
     *            If not null, all {@link Recipient} attributes are valid for
     *            ordering.
     *
     * @return all clicks of a {@link Mailing} confirmed between the two dates.
     */
    public ClickDataRowSet selectByMailingBetween(int mailingId, Date afterDate, Date beforeDate,
            RecipientContext restrictions, Attribute[] orderBy);

    /**
     * Selects all clicks of a {@link Mailing} links.
     *
     * @param mailingLinkId
     *            the ID of the {@link Mailing} link.
     * @param restrictions
     *            restricts the result. Only {@link Recipient}s that fulfill the
     *            {@link RecipientContext} criteria are loaded into the
     *            result-set.
     * @param orderBy
     *            defines the order in which the {@link Recipient}s are loaded.
     *            If not null, all {@link Recipient} attributes are valid for
     *            ordering.
     *
     * @return all clicks of a {@link Mailing} link.
     */
    public ClickDataRowSet selectByLink(int mailingLinkId, RecipientContext restrictions, Attribute[] orderBy);

    /**
     * Selects clicks of a {@link Mailing} link confirmed before the provided
     * date.
     *
     * @param mailingLinkId
     *            the ID of the {@link Mailing} link.
     * @param beforeDate
     *            the date before which the clicks were confirmed.
     * @param restrictions
     *            restricts the result. Only {@link Recipient}s that fulfill the
     *            {@link RecipientContext} criteria are loaded into the
     *            result-set.
     * @param orderBy
     *            defines the order in which the {@link Recipient}s are loaded.
     *            If not null, all {@link Recipient} attributes are valid for
     *            ordering.
     *
     * @return all clicks of a {@link Mailing} link confirmed before a date.
     */
    public ClickDataRowSet selectByLinkBefore(int mailingLinkId, Date beforeDate, RecipientContext restrictions,
            Attribute[] orderBy);

    /**
     * Selects clicks of a {@link Mailing} link confirmed after the provided
     * date.
     *
     * @param mailingLinkId
     *            the ID of the {@link Mailing} link.
     * @param afterDate
     *            the date after which the clicks were confirmed.
     * @param restrictions
     *            restricts the result. Only {@link Recipient}s that fulfill the
     *            {@link RecipientContext} criteria are loaded into the
     *            result-set.
     * @param orderBy
     *            defines the order in which the {@link Recipient}s are loaded.
     *            If not null, all {@link Recipient} attributes are valid for
     *            ordering.
     *
     * @return all clicks of a {@link Mailing} link confirmed after a date.
     */
    public ClickDataRowSet selectByLinkAfter(int mailingLinkId, Date afterDate, RecipientContext restrictions,
            Attribute[] orderBy);

    /**
     * Selects clicks of a {@link Mailing} link confirmed between the provided
     * dates.
     *
     * @param mailingLinkId
     *            the ID of the {@link Mailing} link.
     * @param afterDate
     *            the started date after which the clicks were confirmed.
     * @param beforeDate
     *            the ended date before which the clicks were confirmed.
     * @param restrictions
     *            restricts the result. Only {@link Recipient}s that fulfill the
     *            {@link RecipientContext} criteria are loaded into the
     *            result-set.
     * @param orderBy
     *            defines the order in which the {@link Recipient}s are loaded.
     *            If not null, all {@link Recipient} attributes are valid for
     *            ordering.
     *
     * @return all clicks of a {@link Mailing} link confirmed between the two
     *         dates.
     */
    public ClickDataRowSet selectByLinkBetween(int mailingLinkId, Date afterDate, Date beforeDate,
            RecipientContext restrictions, Attribute[] orderBy);

    /**
     * Selects all clicks of a {@link Recipient}.
     *
     * @param recipientId
     *            the ID of the {@link Recipient}.
     * @param restrictions
     *            restricts the result. Only {@link Recipient}s that fulfill the
     *            {@link RecipientContext} criteria are loaded into the
     *            result-set.
     * @param orderBy
     *            defines the order in which the {@link Recipient}s are loaded.
     *            If not null, all {@link Recipient} attributes are valid for
     *            ordering.
     *
     * @return all clicks of a {@link Recipient}.
     */
    public ClickDataRowSet selectByRecipient(int recipientId, RecipientContext restrictions, Attribute[] orderBy);

    /**
     * Selects clicks of a {@link Recipient} confirmed before the provided date.
     *
     * @param recipientId
     *            the ID of the {@link Recipient}.
     * @param beforeDate
     *            the date before which the clicks were confirmed.
     * @param restrictions
     *            restricts the result. Only {@link Recipient}s that fulfill the
     *            {@link RecipientContext} criteria are loaded into the
     *            result-set.
     * @param orderBy
     *            defines the order in which the {@link Recipient}s are loaded.
     *            If not null, all {@link Recipient} attributes are valid for
     *            ordering.
     *
     * @return all clicks of a {@link Recipient} confirmed before a date.
     */
    public ClickDataRowSet selectByRecipientBefore(int recipientId, Date beforeDate, RecipientContext restrictions,
            Attribute[] orderBy);

    /**
     * Selects clicks of a {@link Recipient} confirmed after the provided date.
     *
     * @param recipientId
     *            the ID of the {@link Recipient}.
     * @param afterDate
     *            the date after which the clicks were confirmed.
     * @param restrictions
     *            restricts the result. Only {@link Recipient}s that fulfill the
     *            {@link RecipientContext} criteria are loaded into the
     *            result-set.
     * @param orderBy
     *            defines the order in which the {@link Recipient}s are loaded.
     *            If not null, all {@link Recipient} attributes are valid for
     *            ordering.
     *
     * @return all clicks of a {@link Recipient} confirmed after a date.
     */
    public ClickDataRowSet selectByRecipientAfter(int recipientId, Date afterDate, RecipientContext restrictions,
            Attribute[] orderBy);

    /**
     * Selects clicks of a {@link Recipient} confirmed between the provided
     * dates.
     *
     * @param recipientId
     *            the ID of the {@link Recipient}.
     * @param afterDate
     *            the started date after which the clicks were confirmed.
     * @param beforeDate
     *            the ended date before which the clicks were confirmed.
     * @param restrictions
     *            restricts the result. Only {@link Recipient}s that fulfill the
     *            {@link RecipientContext} criteria are loaded into the
     *            result-set.
     * @param orderBy
     *            defines the order in which the {@link Recipient}s are loaded.
     *            If not null, all {@link Recipient} attributes are valid for
     *            ordering.
     *
     * @return all clicks of a {@link Recipient} confirmed between the two dates.
     */
    public ClickDataRowSet selectByRecipientBetween(int recipientId, Date afterDate, Date beforeDate,
            RecipientContext restrictions, Attribute[] orderBy);

    /**
     * Selects all clicks of a {@link Mailing} sent to a {@link Recipient}.
     *
     * @param mailingId
     *            the ID of the {@link Mailing}.
     * @param recipientId
     *            the ID of the {@link Recipient}.
     * @param restrictions
     *            restricts the result. Only {@link Recipient}s that fulfill the
     *            {@link RecipientContext} criteria are loaded into the
     *            result-set.
     * @param orderBy
     *            defines the order in which the {@link Recipient}s are loaded.
     *            If not null, all {@link Recipient} attributes are valid for
     *            ordering.
     *
     * @return all clicks of a {@link Mailing} sent to the {@link Recipient}.
     */
    public ClickDataRowSet selectByRecipientAndMailing(int mailingId, int recipientId, RecipientContext restrictions,
            Attribute[] orderBy);

    /**
     * Selects clicks of a {@link Mailing} sent to a {@link Recipient} confirmed
     * before the provided date.
     *
     * @param mailingId
     *            the ID of the {@link Mailing}.
     * @param recipientId
     *            the ID of the {@link Recipient}.
     * @param beforeDate
     *            the date before which the clicks were confirmed.
     * @param restrictions
     *            restricts the result. Only {@link Recipient}s that fulfill the
     *            {@link RecipientContext} criteria are loaded into the
     *            result-set.
     * @param orderBy
     *            defines the order in which the {@link Recipient}s are loaded.
     *            If not null, all {@link Recipient} attributes are valid for
     *            ordering.
     *
     * @return all clicks of a {@link Mailing} sent to a {@link Recipient} which
     *         were confirmed before a date.
     */
    public ClickDataRowSet selectByRecipientAndMailingBefore(int mailingId, int recipientId, Date beforeDate,
            RecipientContext restrictions, Attribute[] orderBy);

    /**
     * Selects clicks of a {@link Mailing} sent to a {@link Recipient} confirmed
     * after the provided date.
     *
     * @param mailingId
     *            the ID of the {@link Mailing}.
     * @param recipientId
     *            the ID of the {@link Recipient}.
     * @param afterDate
     *            the date after which the clicks were confirmed.
     * @param restrictions
     *            restricts the result. Only {@link Recipient}s that fulfill the
     *            {@link RecipientContext} criteria are loaded into the
     *            result-set.
     * @param orderBy
     *            defines the order in which the {@link Recipient}s are loaded.
     *            If not null, all {@link Recipient} attributes are valid for
     *            ordering.
     *
     * @return all clicks of a {@link Mailing} sent to a {@link Recipient} which
     *         were confirmed after a date.
     */
    public ClickDataRowSet selectByRecipientAndMailingAfter(int mailingId, int recipientId, Date afterDate,
            RecipientContext restrictions, Attribute[] orderBy);

    /**
     * Selects clicks of a {@link Mailing} sent to a {@link Recipient} confirmed
     * between the provided dates.
     *
     * @param mailingId
     *            the ID of the {@link Mailing}.
     * @param recipientId
     *            the ID of the {@link Recipient}.
     * @param afterDate
     *            the started date after which the clicks were confirmed.
     * @param beforeDate
     *            the ended date before which the clicks were confirmed.
     * @param restrictions
     *            restricts the result. Only {@link Recipient}s that fulfill the
     *            {@link RecipientContext} criteria are loaded into the
     *            result-set.
     * @param orderBy
     *            defines the order in which the {@link Recipient}s are loaded.
     *            If not null, all {@link Recipient} attributes are valid for
     *            ordering.
     *
     * @return all clicks of a {@link Mailing} sent to a {@link Recipient} which
     *         were confirmed between two dates.
     */
    public ClickDataRowSet selectByRecipientAndMailingBetween(int mailingId, int recipientId, Date afterDate,
            Date beforeDate, RecipientContext restrictions, Attribute[] orderBy);

    /**
     * Creates a query for clicks; its filters are set on the query and nothing runs until
     * {@link ClickDataQuery#executeQuery()}.
     */
    public ClickDataQuery createQuery(RecipientContext restrictions, Attribute[] orderBy);

}

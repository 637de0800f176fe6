package com.melmetra.xpro.api.bounce;

import com.melmetra.xpro.api.BOManager;
import com.melmetra.xpro.api.BOResultSet;
import com.melmetra.xpro.api.recipient.Attribute;
import com.melmetra.xpro.api.recipient.RecipientContext;

import java.util.Date;

/**
 * Selects bounces by reception date, mailing or list. The dates must not be null. Overloads that
 * take a RecipientContext limit the result to recipients matching it, and orderBy, which must not
 * be null, sets the order of the rows. selectBetween takes the lower bound first and the upper
 * bound second, so swapping them changes the range. selectByListId matches every standard list
 * belonging to the list context with that id, not only one list. The plain overloads apply no
 * recipient restriction and no explicit order. selectAll needs no date or id, but still requires
 * orderBy. The returned BOResultSet may be empty when nothing matches. A mailing id that does not
 * exist gives an empty selection.
 */
public interface BounceManager extends BOManager {

    /**
     * Selects only the {@link Bounce}s which meets the provided criteria.
     *
     * @param beforeReceptionDate
     *            selects all {@link Bounce}s which are received before this
     *            date. Not null.
     * @return all {@link Bounce}s which are received before this date.
     */
    public BOResultSet selectBefore(Date beforeReceptionDate);

    /**
     * Selects only the {@link Bounce}s which meets the provided criteria.
     *
     * @param afterReceptionDate
     *            selects all {@link Bounce}s which are received after this
     *            date. Not null.
     * @return all {@link Bounce}s which are received after this date.
     */
    public BOResultSet selectAfter(Date afterReceptionDate);

    /**
     * Selects only the {@link Bounce}s which meets the provided criteria.
     *
     * @param afterReceptionDate
     *            selects the {@link Bounce}s of all simulations which are
     *            received after this date. Not null.
     * @param beforeReceptionDate
     *            selects the {@link Bounce}s of all simulations which are
     *            received before this date. Not null.
     * @return the {@link Bounce}s which match the provided criteria.
     */
    public BOResultSet selectBetween(Date afterReceptionDate, Date beforeReceptionDate);

    /**
     * Selects only the {@link Bounce}s which meets the provided criteria.
     *
     * @param mailingId
     *            selects all {@link Bounce}s for a {@link Mailing} with the
     *            given id.
     * @return all {@link Bounce}s for the {@link Mailing} with the given id.
     */
    public BOResultSet selectByMailingId(int mailingId);

    /**
     * Selects only the {@link Bounce}s which meets the provided criteria.
     *
     * @param listId
     *            selects the {@link Bounce}s for all {@link StandardList}s
     *            belonging to the {@link ListContext} with the given id.
     * @return the {@link Bounce}s which match the given ID.
     */
    public BOResultSet selectByListId(int listId);

    /**
     * Selects only the {@link Bounce}s which meets the provided criteria.
     *
     * @param beforeReceptionDate
     *            returns only the {@link Bounce}s which are received before
     *            this date. Not null.
     * @param restrictions
     *            restricts the result.Only {@link Recipient}s that fulfill the
     *            {@link RecipientContext} criteria are loaded into the
     *            result-set.
     * @param orderBy
     *            defines the order of the {@link Bounce}s in the returned
     *            result-set. Not null.
     * @return all {@link Bounce}s which are received before this date.
     */
    public BOResultSet selectBefore(Date beforeReceptionDate, RecipientContext restrictions, Attribute[] orderBy);

    /**
     * Selects only the {@link Bounce}s which meets the provided criteria.
     *
     * @param afterReceptionDate
     *            returns only the {@link Bounce}s which are received after this
     *            date. Not null.
     * @param restrictions
     *            restricts the result. Only {@link Recipient}s that fulfill the
     *            {@link RecipientContext} criteria are loaded into the
     *            result-set.
     * @param orderBy
     *            defines the order of the {@link Bounce}s in the returned
     *            result-set. Not null.
     * @return all {@link Bounce}s which are received after this date.
     */
    public BOResultSet selectAfter(Date afterReceptionDate, RecipientContext restrictions, Attribute[] orderBy);

    /**
     * Selects only the {@link Bounce}s which meets the provided criteria.
     *
     * @param afterReceptionDate
     *            selects the {@link Bounce}s of all simulations which are
     *            received after this date. Not null.
     * @param beforeReceptionDate
     *            selects the {@link Bounce}s of all simulations which are
     *            received before this date. Not null.
     * @param restrictions
     *            restricts the result. Only {@link Recipient}s that fulfill the
     *            {@link RecipientContext} criteria are loaded into the
     *            result-set.
     * @param orderBy
     *            defines the order of the {@link Bounce}s in the returned
     *            result-set. Not null.
     * @return the {@link Bounce}s which match the provided criteria.
     */
    public BOResultSet selectBetween(Date afterReceptionDate, Date beforeReceptionDate, RecipientContext restrictions,
            Attribute[] orderBy);

    /**
     * Selects only the {@link Bounce}s which meets the provided criteria.
     *
     * @param mailingId
     *            selects all {@link Bounce}s for a {@link Mailing} with the
     *            given id.
     * @param restrictions
     *            restricts the result. Only {@link Recipient}s that fulfill the
     *            {@link RecipientContext} criteria are loaded into the
     *            result-set.
     * @param orderBy
     *            defines the order of the {@link Bounce}s in the returned
     *            result-set. Not null.
     * @return all {@link Bounce}s for the {@link Mailing} with the given id.
     */
    public BOResultSet selectByMailingId(int mailingId, RecipientContext restrictions, Attribute[] orderBy);

    /**
     * Selects only the {@link Bounce}s which meets the provided criteria.
     *
     * @param listId
     *            selects the {@link Bounce}s for all {@link StandardList}s
     *            belonging to the {@link ListContext} with the given id.
     * @param restrictions
     *            restricts the result. Only {@link Recipient}s that fulfill the
     *            {@link RecipientContext} criteria are loaded into the
     *            result-set.
     * @param orderBy
     *            defines the order of the {@link Bounce}s in the returned
     *            result-set. Not null.
     * @return the {@link Bounce}s which match the given ID.
     */
    public BOResultSet selectByListId(int listId, RecipientContext restrictions, Attribute[] orderBy);

    /**
     * Selects only the {@link Bounce}s which meets the provided criteria.
     *
     * @param restrictions
     *            restricts the result. Only {@link Recipient}s that fulfill the
     *            {@link RecipientContext} criteria are loaded into the
     *            result-set.
     * @param orderBy
     *            defines the order of the {@link Bounce}s in the returned
     *            result-set. Not null.
     * @return all {@link Bounce}s.
     */
    public BOResultSet selectAll(RecipientContext restrictions, Attribute[] orderBy);

}

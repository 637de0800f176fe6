package com.melmetra.xpro.api.bounce;

import com.melmetra.xpro.api.BOResultSet;

import java.util.Date;

/**
 * A combined selection of {@link Bounce}s: each method sets one criterion and returns this query;
 * {@link #executeQuery()} runs it. Category ids are the CATEGORY constants of {@link Bounce}.
 */
public interface BounceQuery {

    /**
     * Varargs take one id or several. Each call returns this query, so criteria can be chained.
     */
    public BounceQuery mailingIds(int... mailingIds);

    public BounceQuery listIds(int... listIds);

    public BounceQuery categoryIds(int... categoryIds);

    public BounceQuery before(Date date);

    public BounceQuery after(Date date);

    public BounceQuery between(Date start, Date end);

    public BOResultSet<Bounce> executeQuery();
}

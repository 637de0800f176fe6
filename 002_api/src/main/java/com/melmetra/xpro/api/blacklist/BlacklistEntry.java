package com.melmetra.xpro.api.blacklist;

import com.melmetra.xpro.api.BusinessObject;

/**
 * One blacklist entry: an email address pattern (see {@link BlacklistManager}), a description and
 * the number of times it matched.
 */
public interface BlacklistEntry extends BusinessObject {

    public String getPattern();

    public void updatePattern(String pattern);

    public String getDescription();

    public void updateDescription(String description);

    /**
     * Read only: only the pattern and the description have update methods.
     */
    public int getHitCount();
}

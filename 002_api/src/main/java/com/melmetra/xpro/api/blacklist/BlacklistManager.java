package com.melmetra.xpro.api.blacklist;

import com.melmetra.xpro.api.BOManager;
import com.melmetra.xpro.api.BOResultSet;

import java.util.Date;

/**
 * This manager provides all available blacklist entries. With the help of the
 * following @ representations you are able to specify which email addresses
 * should be blacklisted based on the @ representation provided by the email
 * address pattern.
 *
 *
 *
 * <ul>
 * <li>"user@mydomain.example" <i>[blacklist this specific email address]</i></li>
 * <li>"@mydomain.example" <i>[blacklist the whole domain]</i></li>
 * <li>".mydomain.example" <i>[blacklist any subdomains of this domain]</i></li>
 * <li>"." <i>[blacklist all domains]</i></li>
 * </ul>
 *
 * ...be sure you consider the contents of your blacklist when adding any
 * entries.
 */
public interface BlacklistManager extends BOManager {

    /**
     * Creates an entry that is not yet persisted; its pattern follows the forms listed above, so a
     * lone "." blocks every domain.
     */
    public BlacklistEntry createBlacklistEntry();

    public BlacklistEntry findByPattern(String emailAddressPattern);

    /**
     * Pages through all entries; limit caps the rows returned and offset skips that many rows
     * first.
     */
    public BOResultSet selectAll(int limit, int offset);

    public BOResultSet selectBefore(Date blacklistEntryCreationDate);

    public BOResultSet selectAfter(Date blacklistEntryCreationDate);

    /**
     * Both dates bound the selection; their order follows the parameter order, first then second.
     */
    public BOResultSet selectBetween(Date firstDate, Date secondDate);

}

package com.melmetra.xpro.apiservice.blacklist;

/**
 * Holds the attribute limit shared by blacklist code.
 */
public class BlacklistConstants {
	/**
	 * Maximum number of attribute entries that can be set for a
	 * {@link BlacklistEntry}.
	 */
	public static final int MAX_ATTRIBUTES = 3;
}

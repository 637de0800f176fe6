package com.melmetra.xpro.api;

/**
 * Provides a constant to select a sort order.
 *
 */
public interface Order {
	/**
	 * Sort direction is passed as a plain int; only 0 and 1 are defined here.
	 */
	int ASC = 0;
	int DESC = 1;
}

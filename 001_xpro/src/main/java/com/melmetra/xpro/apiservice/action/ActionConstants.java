package com.melmetra.xpro.apiservice.action;

/**
 * Constants relating to {@link Action}s.
 * 
 */
public class ActionConstants {
	/**
	 * The maximum number of attributes.
	 */
	public static final int MAX_ATTRIBUTES = 4;
}

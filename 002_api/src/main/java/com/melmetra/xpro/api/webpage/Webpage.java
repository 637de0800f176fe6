package com.melmetra.xpro.api.webpage;

import com.melmetra.xpro.api.BusinessObject;

import java.util.Date;

/**
 * A stored individual JSP or form page; getType() returns one of the constants below.
 */
public interface Webpage extends BusinessObject {

	/**
	 * The type codes are distinct ints from 0 to 2, so callers can compare getType() against them
	 * directly or switch on it.
	 */
	public static final int TYPE_JSP = 0;

	public static final int TYPE_FORM = 1;

	/**
	 * Returned when the stored page is neither a JSP nor a form.
	 */
	public static final int TYPE_UNKNOWN = 2;

	/**
	 * Gets the internal database ID of this webpage as of
	 * {@link BusinessObject}.
	 * 
	 * @return the internal database ID of this webpage as of
	 *         {@link BusinessObject}.
	 */
	@Override
	int getId();

	/**
	 * Gets the name of this webpage.
	 * 
	 * @return the name of this webpage.
	 */
	String getName();

	/**
	 * Gets the server URL of this webpage.
	 * 
	 * @return the server URL of this webpage.
	 */
	String getServerUrl();

	/**
	 * Gets the type of this webpage.
	 * 
	 * @return the type of this webpage - JSP [TYPE_JSP], Form [TYPE_FORM] or
	 *         unknown [TYPE_UNKNOWN]
	 */
	int getType();

	/**
	 * Gets the sub type of this webpage.
	 * 
	 * @return the sub type of this webpage.
	 */
	String getSubType();

	/**
	 * Gets the date of the creation of this webpage.
	 * 
	 * @return the date of the creation of this webpage.
	 */
	Date getCreationDate();

}

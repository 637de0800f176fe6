/*
 * A template with its id, name, and separate text and HTML style arrays.
 */
package com.melmetra.xpro.api.designtemplate;

public interface Template {

	public String getName();

	public int getId();

	public Style[] getTextStyles();

	public Style[] getHTMLStyles();

}

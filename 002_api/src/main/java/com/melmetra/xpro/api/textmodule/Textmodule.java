package com.melmetra.xpro.api.textmodule;

import com.melmetra.xpro.api.BusinessObject;

/**
 * Text module business object: a named plain text and HTML content of one list context.
 */
public interface Textmodule extends BusinessObject
{
	public String getName();

	public void updateName(String name);

	public int getListContextId();

	/**
	 * The mime type is given as a raw int code, not as an enum.
	 */
	public int getMimeType();

	public String getHtmlTextContent();

	public void updateHtmlTextContent(String htmlTextContent);

	public String getPlainTextContent();

	public void updatePlainTextContent(String plainTextContent);
}

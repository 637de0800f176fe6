package com.melmetra.xpro.api.mailing;

import com.melmetra.xpro.api.designtemplate.Style;

/**
 * Interface for mile part of type text/plain or type text/html, which are transformed by XSLT.
 * @see MailContentHandlerFactory
 */
public interface XsltContentHandler extends ContentHandler {



	/**
	 * Returns the XML content.
	 */
	public String getXmlContent();


	/**
	 * Updates the XML content.
	 */
	public void updateXmlContent(String xmlContent);


	/**
	 * Retrieves the style attached to this mailing.
	 */
	public Style getStyle();


	/**
	 * Updates the style to be attached to this mailing.<br>
	 * A value of <code>null</code> will remove the currently attached style.
	 */
	public void updateStyle(Style style);
}

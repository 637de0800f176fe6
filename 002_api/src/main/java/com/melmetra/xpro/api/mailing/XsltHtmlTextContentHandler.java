package com.melmetra.xpro.api.mailing;

/**
 * Interface for mile part of type text/html, which is transformed by XSLT.
 * @see MailContentHandlerFactory
 */
public interface XsltHtmlTextContentHandler extends XsltContentHandler {


	/**
	 * Returns the content of the XSL.
	 */
	public String getHtmlTextXslt();


	/**
	 * Updates the content of the XSL.
	 */
	public void updateHtmlTextXslt(String xslt);
}

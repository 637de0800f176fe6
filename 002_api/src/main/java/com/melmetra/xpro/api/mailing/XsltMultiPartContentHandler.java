package com.melmetra.xpro.api.mailing;

/**
 * Interface for mile part of type text/plain and type text/html, which are transformed by XSLT.
 * @see MailContentHandlerFactory
 */
public interface XsltMultiPartContentHandler extends XsltContentHandler {


	/**
	 * Returns the content of the XSL.
	 */
	public String getPlainTextXslt();


	/**
	 * Updates the content of the XSL.
	 */
	public void updatePlainTextXslt(String xslt);


	/**
	 * Returns the content of the XSL.
	 */
	public String getHtmlTextXslt();


	/**
	 * Updates the content of the XSL.
	 */
	public void updateHtmlTextXslt(String xslt);
}

package com.melmetra.xpro.api.mailing;

/**
 * Interface for mile part of type text/plain, which is transformed by XSLT.
 * @see MailContentHandlerFactory
 */
public interface XsltPlainTextContentHandler extends XsltContentHandler {


	/**
	 * Returns the content of the XSL.
	 */
	public String getPlainTextXslt();


	/**
	 * Updates the content of the XSL.
	 */
	public void updatePlainTextXslt(String xslt);
}

package com.melmetra.xpro.api.mailing;

/**
 * Interface for mile part of type text/plain and type text/html.
 * @see MailContentHandlerFactory
 */
public interface MultiPartContentHandler extends ContentHandler {
	
	
	
	/**
	 * Returns the plain text content
	 */
	public String getPlainTextContent();
	
	
	/**
	 * Updates the plain text content
	 */
	public void updatePlainTextContent(String plainText);
	
	
	/**
	 * Returns the html text content
	 */
	public String getHtmlTextContent();
	
	
	/**
	 * Updates the html text content
	 */
	public void updateHtmlTextContent(String htmlText);
}

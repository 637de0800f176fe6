package com.melmetra.xpro.api.mailing;

/**
 * Interface for mile part of type text/plain or type text/html.
 * @see MailContentHandlerFactory
 */
public interface SinglePartContentHandler extends ContentHandler {


	/**
	 * Returns the content.
	 */
	public String getContent();


	/**
	 * Updates the content.
	 */
	public void updateContent(String content);
}

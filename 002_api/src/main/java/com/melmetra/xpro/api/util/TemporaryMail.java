package com.melmetra.xpro.api.util;

import com.melmetra.xpro.api.mailing.ContentHandler;

/**
 * A model of a temporary mail.
 */
public interface TemporaryMail {
	/**
	 * Returns the sender address of the mail.
	 * 
	 * @return the sender address of the mail.
	 */
	public String getSenderAddress();

	/**
	 * Updates the sender address of the mail.
	 * 
	 * @param senderAddress
	 *            the new sender address.
	 */
	public void updateSenderAddress(String senderAddress);

	/**
	 * Returns the recipient of the mail.
	 * 
	 * @return the recipient of the mail.
	 */
	public String getRecipientAddress();

	/**
	 * Updates the recipient of the mail.
	 * 
	 * @param recipientAddress
	 *            the new recipient of the mail.
	 */
	public void updateRecipientAddress(String recipientAddress);

	/**
	 * Returns the reply-to address of the mail.
	 * 
	 * @return the reply-to address of the mail.
	 */
	public String getReplyToAddress();

	/**
	 * Updates the reply to address of the mail.
	 * 
	 * @param replyToAddress
	 *            the new reply to address of the mail.
	 */
	public void updateReplyToAddress(String replyToAddress);

	/**
	 * Returns the subject of the mail.
	 * 
	 * @return the subject of the mail.
	 */
	public String getSubject();

	/**
	 * Updates the subject of the mail.
	 * 
	 * @param subject
	 *            the new subject of the mail.
	 */
	public void updateSubject(String subject);

	/**
	 * Returns the content handler of the mail.
	 * 
	 * @return the content handler of the mail.
	 */
	public ContentHandler getContentHandler();

	/**
	 * Sets the content handler of the mail.
	 * 
	 * @param contentHandlerClass
	 *            class of the new content handler for the mail.
	 */
	public void setContentHandler(Class<? extends ContentHandler> contentHandlerClass);
}

package com.melmetra.xpro.api.util;

import com.melmetra.xpro.api.list.ListContext;

/**
 * This interface allows for creating and sending temporary mails.
 */
public interface TemporaryMailSender {
	/**
	 * Creates a temporary mail in the context of the specified mailing list.
	 * 
	 * @param listContext
	 *            the current mailing list context.
	 * 
	 * @return the created temporary mail
	 */
	public TemporaryMail createTemporaryMail(ListContext listContext);

	/**
	 * Sends a temporary mail in the context of the specified list.
	 * 
	 * @param mail
	 *            the mail to send.
	 * @param listId
	 *            the mailing list ID.
	 * 
	 * @return <code>true</code> if successful, <code>false</code> otherwise.
	 */

	public boolean sendTemporaryMail(TemporaryMail mail, int listId);

	/**
	 * Sends the mail defined by the specified <code>TemporaryMail</code> to the
	 * recipient address also defined by that <code>TemporaryMail</code>.
	 * 
	 * @param mail
	 *            the mail to send.
	 * 
	 * @return <code>true</code> if successful, <code>false</code> otherwise.
	 */
	public boolean sendTemporaryMail(TemporaryMail mail);
}

package com.melmetra.xpro.api.rendering;

import java.io.Closeable;

/**
 * Parses a mailing on the server and then builds its mails for single recipients.
 */
public interface GeneralMailingRenderer extends Closeable {

	/**
	 * Parses the mailing; must succeed before {@link #build(int)}.
	 *
	 * @throws ParseException	if the mailing contains errors
	 */
	public void parse(long mailingId, BuildMode buildMode) throws ParseException;

	/**
	 * Parses the mailing as sent in the given sending.
	 *
	 * @throws ParseException	if the mailing contains errors
	 */
	public void parse(long mailingId, long sendingId, BuildMode buildMode) throws ParseException;

	/**
	 * Builds the mail for the recipient in the content type of the mailing.
	 */
	public Content build(int recipientId) throws BuildException;

	/**
	 * Builds the mail for the recipient in the preferred content type.
	 */
	public Content build(int recipientId, ContentType preferredContentType) throws BuildException;

	/**
	 * Releases the server resources of the parsed mailing.
	 */
	@Override
	public void close();
}

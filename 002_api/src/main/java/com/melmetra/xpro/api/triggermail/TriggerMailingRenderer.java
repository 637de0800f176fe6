package com.melmetra.xpro.api.triggermail;

import java.io.Closeable;

/**
 * Parses a trigger mailing on the server and then builds its mails for single recipients.
 */
public interface TriggerMailingRenderer extends Closeable {

	/**
	 * Parses the trigger mailing; must succeed before {@link #build(int)}.
	 *
	 * @throws ParseException	if the mailing contains errors
	 */
	public void parse(int mailingId, BuildMode buildMode) throws ParseException;

	/**
	 * Parses the trigger mailing as sent in the given sending.
	 *
	 * @throws ParseException	if the mailing contains errors
	 */
	public void parse(int mailingId, long sendingId, BuildMode buildMode) throws ParseException;

	/**
	 * Builds the mail for the recipient in the content type of the mailing.
	 */
	public TriggerMailContent build(int recipientId) throws BuildException;

	/**
	 * Builds the mail for the recipient in the preferred content type.
	 */
	public TriggerMailContent build(int recipientId, TriggerMailingContentType preferredMailType) throws BuildException;

	/**
	 * Releases the server resources of the parsed mailing.
	 */
	@Override
	public void close();
}

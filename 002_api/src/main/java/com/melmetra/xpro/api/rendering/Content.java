package com.melmetra.xpro.api.rendering;

import java.util.List;
import java.util.Map;

/**
 * The content of a mail built for one recipient (see {@link GeneralMailingRenderer}).
 */
public interface Content {

	/**
	 * Check both texts against null; either may be missing.
	 */
	public ContentType getContentType();

	/**
	 * Returns the text/html version or <code>null</code> if it doesn't exist.
	 */
	public String getHtmlText();

	/**
	 * Returns the text/plain version or <code>null</code> if it doesn't exist.
	 */
	public String getPlainText();

	public String getSubject();

	/**
	 * These addresses are those of the mail as built for this one recipient.
	 */
	public String getSenderAddress();

	public String getReplyToAddress();

	public String getBounceAddress();

	public String getRecipientAddress();

	/**
	 * Returns the normal attachments; empty if there are none.
	 */
	public Attachment[] getAttachments();

	/**
	 * Returns the embedded images; empty if there are none.
	 */
	public Attachment[] getEmbeddedImages();

	/**
	 * Returns the SMTP headers by name; of a repeated header only the last value.
	 */
	public Map<String, String> getHeader();

	/**
	 * Returns all SMTP headers in order, repeated ones included.
	 */
	public List<HeaderField> getMultipleHeaders();
}

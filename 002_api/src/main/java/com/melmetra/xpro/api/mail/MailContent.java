package com.melmetra.xpro.api.mail;

import java.util.List;
import java.util.Map;

/**
 * After the build of a mail (see {@link MailingRenderer}) the mail content with the values of the specified recipient is available by this class.
 *
 * @deprecated use the classes from the package com.melmetra.xpro.api.rendering in order to build the content of mails
 */
@Deprecated
public interface MailContent {
	
	/**
	 * Indicates that the content of the mail is the text/html version.
	 */
	public static final int MAIL_TYPE_HTML_TEXT = 0;
	
	
	/**
	 * Indicates that the content of the mail is the text/plain version.
	 */
	public static final int MAIL_TYPE_PLAIN_TEXT = 1;
	
	
	/**
	 * Indicates that the content contains a text/html and a text/plain version.
	 */
	public static final int MAIL_TYPE_MULTIPART = 2;
	
	
	/**
	 * Returns the mail type.
	 */
	public int getMailType();
	
	
	/**
	 * Returns the text/html version or <code>null</code> if it doesn't exist.
	 */
	public String getHtmlText();
	
	
	/**
	 * Returns the text/plain version or <code>null</code> if it doesn't exist.
	 */
	public String getPlainText();
	

	/**
	 * Returns the subject of the mail or <code>null</code> if it doesn't exist.
	 */
	public String getSubject();

	
	/**
	 * Returns the e-mail address of the recipient.
	 */
	public String getRecipientAddress();

	
	/**
	 * Returns the the e-mail address of the sender.
	 */
	public String getSenderAddress();

	
	/**
	 * Returns the the e-mail address to reply to.
	 */
	public String getReplyToAddress();

	
	/**
	 * Returns the the e-mail address for bounces.
	 */
	public String getBounceAddress();
	
	
	/**
	 * Gets all normal attachments. The returned array is empty if no normal attachments exists. Embedded images should not contain here!
	 */
	public Attachment[] getAttachments();
	
	
	/**
	 * Gets all embedded image. (To prevent circular endless loop the build mode is set to {@link MailingRenderer#BUILD_MODE_VIEW} while processing the embedded images).
	 * The content type and name is retrieved from the filename of the embedded images. The name is also used for the Content-ID.<br><br>
	 * The returned array is empty if no embedded images exists. Normal attachments shouldn't contain embedded images.
	 */
	public Attachment[] getEmbeddedImages();
	
	
	/**
	 * Gets all SMTP header entries specified for parts of the mail.<br><br>
	 * <b>Example:</b><br>
	 * If at the parts of the mail the SMTP header entries "X-Mailer" and "Return-Path" are specified, the returned array looks like this:
	 * <code><br>
	 *   MailContent.HEADER_PART.X_Mailer   = "Mailer"<br>
	 *   MailContent.HEADER_PART.Return_Path = "return@recipient_address.example"
	 * </code>
	 */
	public Map<?, ?> getHeader();
	
	
	/**
	 * Returns a list of SMTP headers. In contrast to {@link #getHeader()} returns this method multiple headers with the same name. This is necessary for web header fields.
	 */
	public List<HeaderField> getMultipleHeaders();
}

package com.melmetra.xpro.api.mail;

import java.io.InputStream;

/**
 *
 * @deprecated use the classes from the package com.melmetra.xpro.api.rendering in order to build the content of mails
 */
@Deprecated
public interface Attachment {

	/**
	 * returns the name of the attachment
	 */
	public String getName();

	/**
	 * returns the content type of the attachment
	 */
	public String getContentType();
	
	/**
	 * returns the size of the attachment in bytes
	 */
	public long getSize();

	/**
	 * The caller is responsible for closing the inputstream!
	 */
	public InputStream getContent();
}

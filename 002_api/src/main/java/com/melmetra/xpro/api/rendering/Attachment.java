package com.melmetra.xpro.api.rendering;

import java.io.InputStream;

/**
 * An attachment or embedded image of a built mail.
 */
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

package com.melmetra.xpro.api.reporting;

import java.io.InputStream;
import java.util.Date;

/**
 * The finished output of a report request; each {@link #getInputStream()} call opens a new stream.
 */
public interface DownloadableResult {
	
	/**
	 * Each call opens a new stream, which the caller must close.
	 */
	public InputStream getInputStream();
	
	public String getContentType();
	
	public Date getCreationDate();

}

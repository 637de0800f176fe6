package com.melmetra.xpro.api.resource;

import com.melmetra.xpro.api.BusinessObject;

import java.io.InputStream;
import java.util.Date;

/**
 * An uploaded resource, e.g. an image, owned by a mailing, a list or no one.
 */
public interface Resource extends BusinessObject {
	
	public String getName();
	
	public Date getCreationDatetime();
	
	public long getSize();
	
	public int getUserId();
	
	/**
	 * Together with getMailingId, this tells who owns the resource: a list, a mailing or no one.
	 */
	public int getListContextId();
	
	public int getMailingId();
	
	public int getSharingType();
	
	public String getContentType();
	
	/**
	 * Returns a stream that the caller must close.
	 */
	public InputStream getInputStream();

}

package com.melmetra.xpro.api.resource;

import com.melmetra.xpro.api.BOManager;
import com.melmetra.xpro.api.BOResultSet;
import com.melmetra.xpro.api.list.ListContext;
import com.melmetra.xpro.api.mailing.Mailing;

import java.io.InputStream;

/**
 * The <code>ResourceManager</code> interface provides an API
 * for uploading resources to Melmetra Professional. Resources
 * are e.g. images, videos, scripts, or templates, that are
 * available for re-use in different mailings and that may be
 * referenced by URL. 
 * 
 *
 */
public interface ResourceManager extends BOManager {
	
	/**
	 * Symbolic constant indicating ascending order of the result set.
	 */
	public final static int ORDER_ASC = 0;
	
	/**
	 * Symbolic constant indicating descending order of the result set.
	 */
	public final static int ORDER_DESC = 1;
	
	
	/**
	 * Uploads a resource to a mailing.
	 * @param mailing BO of mailing to which resource is related
	 * @param name name of resource
	 * @param stream input stream from which the resource data can be read
	 * @return Business Object matching the uploaded resource
	 */
	public Resource upload(Mailing mailing, String name, InputStream stream);
	
	/**
	 * Uploads a resource to a list.
	 * @param listContext context of list to which resources belongs
	 * @param name name of resource
	 * @param stream input stream from which the resource data can be read
	 * @return Business Object matching the uploaded resource
	 */
	public Resource upload(ListContext listContext, String name, InputStream stream);
	
	/**
	 * Uploads a resource to Melmetra Professional.
	 *  (NOT-BOUND-RESOURCE)
	 * @param name name of resource
	 * @param stream input stream from which the resource data can be read
	 * @return Business Object matching the uploaded resource
	 */
	public Resource upload(String name, InputStream stream);
	
	/**
	 * Returns a result set of all resources of a mailing. 
	 * @param mailing The mailing
	 * @param from start index of the first result
	 * @param step maximum
	 * @return BOResultSet
	 */
	public BOResultSet select(Mailing mailing, int from, int step);

	/**
	 * Returns a result set of all upload resources of a system, including
	 * not-bound resources
	 * 
	 * @param from start index of the first result
	 * @param step maximum
	 * @return BOResultSet
	 */
	public BOResultSet selectAll(int from, int step);

}

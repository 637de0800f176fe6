package com.melmetra.xpro.api.splittest;

import com.melmetra.xpro.api.BusinessObject;

/**
 * Split test business object.
 */
public interface SplitTest extends BusinessObject {

	/**
	 * The only member this interface adds to BusinessObject.
	 */
	public String getName();
}

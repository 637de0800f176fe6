package com.melmetra.xpro.api.reporting;

import java.util.Set;

/**
 * A Control is an immutable object representing a certain element within the dynamically build user 
 * interface of a report. A Control is always bound to a specific instance of ReportParameter and
 * gives the details of how the UI element for a specific report request should be presented to the 
 * user.
 */
public interface Control {
	
	public String getType();
	
	/**
	 * Valid keys come from getPropertyKeys(), a raw Set whose elements need casting.
	 */
	public String getProperty(String key);
	
	public Set getPropertyKeys();

}

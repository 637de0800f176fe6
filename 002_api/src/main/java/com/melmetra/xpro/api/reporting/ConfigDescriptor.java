package com.melmetra.xpro.api.reporting;

/**
 * Describes the user interface of a report's configuration: a title and its control units.
 */
public interface ConfigDescriptor {
	
	public String getTitle();
	
	/**
	 * Units are read by index together with getControlUnitCount().
	 */
	public ControlUnit getControlUnit(int index);
	
	public int getControlUnitCount();

}

package com.melmetra.xpro.api.reporting;

/**
 * A titled group of {@link Control}s within a {@link ConfigDescriptor}.
 */
public interface ControlUnit {
	
	public String getTitle();
	
	/**
	 * Controls are read by index together with getControlCount().
	 */
	public Control getControl(int index);
	
	public int getControlCount();

}

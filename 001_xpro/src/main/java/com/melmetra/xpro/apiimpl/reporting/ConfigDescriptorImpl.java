/*
 * Builds a read-only report configuration descriptor from service data, converting each
 * ControlUnitData into a ControlUnitImpl when constructed, so later reads make no further calls.
 */
package com.melmetra.xpro.apiimpl.reporting;

import com.melmetra.xpro.api.reporting.ConfigDescriptor;
import com.melmetra.xpro.api.reporting.ControlUnit;
import com.melmetra.xpro.apiservice.reporting.ConfigDescData;

public class ConfigDescriptorImpl implements ConfigDescriptor {
	
	protected String title;
	/**
	 * Stays null when the data has no control units; getControlUnitCount then reports 0, and
	 * getControlUnit needs an index below that count.
	 */
	protected ControlUnit[] controlUnits;
	
	public ConfigDescriptorImpl(ConfigDescData data) {
		
		this.title = data.getDisplayName();
		
		if(data.getControlUnits() != null) {
			this.controlUnits = new ControlUnit[data.getControlUnits().length];
			for(int i = 0; i < this.controlUnits.length; i++)
				this.controlUnits[i] = new ControlUnitImpl(data.getControlUnits()[i]);
		}
		
	}
	
	public String getTitle() {
		return this.title;
	}

	public ControlUnit getControlUnit(int index) {
		return this.controlUnits[index];
	}

	public int getControlUnitCount() {
		if(this.controlUnits == null)
			return 0;
		
		return this.controlUnits.length;
	}

}

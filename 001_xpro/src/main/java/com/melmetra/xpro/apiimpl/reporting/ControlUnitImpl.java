/*
 * Holds a titled group of controls, converting each ControlData into a ControlImpl when built;
 * ConfigDescriptorImpl creates one of these per unit.
 */
package com.melmetra.xpro.apiimpl.reporting;

import com.melmetra.xpro.api.reporting.Control;
import com.melmetra.xpro.api.reporting.ControlUnit;
import com.melmetra.xpro.apiservice.reporting.ControlUnitData;

public class ControlUnitImpl implements ControlUnit {
	
	protected String title;
	/**
	 * Null when the data has no controls, which getControlCount reports as 0.
	 */
	protected Control[] controls;
	
	public ControlUnitImpl(ControlUnitData data) {
		this.title = data.getTitle();
		
		if(data.getControls() != null) {
			this.controls = new Control[data.getControls().length];
			for(int i = 0; i < this.controls.length; i++)
				this.controls[i] = new ControlImpl(data.getControls()[i]);
		}
	}
	
	public String getTitle() {
		return this.title;
	}

	public Control getControl(int index) {
		return this.controls[index];
	}

	public int getControlCount() {
		if(this.controls == null)
			return 0;
		
		return this.controls.length;
	}

}

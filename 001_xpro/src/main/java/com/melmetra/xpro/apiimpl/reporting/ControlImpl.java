/*
 * Copies a control's type and its parallel key and value arrays into a map, which is then read
 * back by property name.
 */
package com.melmetra.xpro.apiimpl.reporting;

import com.melmetra.xpro.api.reporting.Control;
import com.melmetra.xpro.apiservice.reporting.ControlData;

import java.util.HashMap;
import java.util.Set;

public class ControlImpl implements Control {

	protected String type;
	protected HashMap<String, String> props;
	
	public ControlImpl(ControlData data) {
		this.props = new HashMap<String, String>();
		
		this.type = data.getType();
		
		if(data.getPropKeys() != null) {
			// Keys and values are paired by index, so the values array must be at least as long as
			// the keys; a repeated key keeps its last value.
			for(int i = 0; i < data.getPropKeys().length; i++)
				this.props.put(data.getPropKeys()[i], data.getPropValues()[i]);
		}
	}
	
	public String getType() {
		return this.type;
	}

	public String getProperty(String name) {
		return this.props.get(name);
	}

	public Set<String> getPropertyKeys() {
		return this.props.keySet();
	}

}

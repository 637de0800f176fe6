package com.melmetra.xpro.apiservice.reporting;

/**
 * Transfer bean of one control: its type and its properties as parallel key and value arrays.
 */
public class ControlData {
	private String type;
	/**
	 * The keys and values pair up by index: the value for propKeys[i] is propValues[i]. Neither
	 * setter checks that the two lengths match.
	 */
	private String[] propKeys;
	private String[] propValues;

	public ControlData() {
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String[] getPropKeys() {
		return propKeys;
	}

	public void setPropKeys(String[] propKeys) {
		this.propKeys = propKeys;
	}

	public String[] getPropValues() {
		return propValues;
	}

	public void setPropValues(String[] propValues) {
		this.propValues = propValues;
	}
}

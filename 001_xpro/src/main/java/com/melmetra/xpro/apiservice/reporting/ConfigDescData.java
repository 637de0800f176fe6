package com.melmetra.xpro.apiservice.reporting;

/**
 * Transfer bean of a report's configuration descriptor: its display name and its control units.
 */
public class ConfigDescData {
	private String displayName;
	/**
	 * The array stays null, not empty, until set, so callers should expect null when they iterate.
	 */
	private ControlUnitData[] controlUnits;

	public ConfigDescData() {
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public ControlUnitData[] getControlUnits() {
		return controlUnits;
	}

	public void setControlUnits(ControlUnitData[] controlUnits) {
		this.controlUnits = controlUnits;
	}
}

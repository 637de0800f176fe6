package com.melmetra.xpro.apiservice.reporting;

/**
 * Transfer bean of one control unit of a report descriptor: its title and its controls.
 */
public class ControlUnitData {
	private String title;
	/**
	 * controls stays null until set, and the setter keeps the given array rather than a copy.
	 */
	private ControlData[] controls;

	public ControlUnitData() {
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public ControlData[] getControls() {
		return controls;
	}

	public void setControls(ControlData[] controls) {
		this.controls = controls;
	}
}

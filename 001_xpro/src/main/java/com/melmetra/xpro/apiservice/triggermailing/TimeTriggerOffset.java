package com.melmetra.xpro.apiservice.triggermailing;

/**
 * Transfer bean of a time trigger offset: offset type, unit and value as ids.
 */
public class TimeTriggerOffset {
	private int type;
	private int unit;
	private int value;

	public TimeTriggerOffset() {
	}

	/**
	 * All three arguments are int, so swapping type, unit and value still compiles. Keep the order
	 * type, unit, value.
	 */
	public TimeTriggerOffset(int type, int unit, int value) {
		this.type = type;
		this.unit = unit;
		this.value = value;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getUnit() {
		return unit;
	}

	public void setUnit(int unit) {
		this.unit = unit;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}
}

package com.melmetra.xpro.api.triggermailing.descriptor;

/**
 * Time unit of trigger intervals and offsets, with the range of interval counts allowed for it.
 */
public enum TimeTriggerUnit {
	/**
	 * Ids must stay unique, because byId returns the first unit whose id matches.
	 */
	HOUR(1, 1, 23),
	DAY(2, 1, 31),
	WEEK(3, 1, 52),
	MONTH(4, 1, 12),
	YEAR(5, 1, 10),

	/**
	 * byId returns this for any id it does not list; its 0 to 0 range admits no positive count.
	 */
	UNKNOWN(-1, 0, 0);

	private final int id;

	private final int minValue;

	private final int maxValue;


	private TimeTriggerUnit(int id, int minValue, int maxValue) {
		this.id = id;
		this.minValue = minValue;
		this.maxValue = maxValue;
	}


	public int getId() {
		return id;
	}


	/**
	 * Returns the smallest interval count allowed for this unit.
	 */
	public int getMinValue() {
		return minValue;
	}


	/**
	 * Returns the largest interval count allowed for this unit.
	 */
	public int getMaxValue() {
		return maxValue;
	}


	/**
	 * Returns the unit with the given id, or UNKNOWN.
	 */
	public static TimeTriggerUnit byId(int id) {
		for (TimeTriggerUnit unit : values()) {
			if (unit.id == id) {
				return unit;
			}
		}
		return UNKNOWN;
	}
}

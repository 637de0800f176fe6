package com.melmetra.xpro.api.triggermailing.descriptor;

/**
 * When within its interval a trigger mailing is dispatched: every hour or day, on weekdays, or on
 * a day of the month.
 */
public enum TimeTriggerDispatchInterval {
	/**
	 * The last three values are the monthly ones that MonthlyTriggerIntervalBuilder accepts, and
	 * the two SPECIFIC ones also need a day from 1 to 28.
	 */
	HOURLY(1),
	DAILY(2),
	MONDAY(3),
	TUESDAY(4),
	WEDNESDAY(5),
	THURSDAY(6),
	FRIDAY(7),
	SATURDAY(8),
	SUNDAY(9),
	LAST_DAY_OF_MONTH(10),
	SPECIFIC_DAY_OF_MONTH(11),
	SPECIFIC_DAY_BEFORE_END_OF_MONTH(12);

	private final int id;


	private TimeTriggerDispatchInterval(int id) {
		this.id = id;
	}


	public int getId() {
		return id;
	}


	/**
	 * @throws IllegalArgumentException	if no dispatch interval has the given id
	 */
	public static TimeTriggerDispatchInterval byId(int id) throws IllegalArgumentException {
		for (TimeTriggerDispatchInterval interval : values()) {
			if (interval.id == id) {
				return interval;
			}
		}
		// An unlisted id throws, since this enum has no UNKNOWN value to fall back to.
		throw new IllegalArgumentException("unknown dispatch interval: " + id);
	}
}

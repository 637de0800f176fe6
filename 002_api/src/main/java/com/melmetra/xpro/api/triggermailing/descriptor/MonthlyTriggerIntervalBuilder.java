package com.melmetra.xpro.api.triggermailing.descriptor;

/**
 * Builder for a monthly trigger interval, which fires every <em>l</em>th month at one of the
 * monthly dispatch intervals; the two SPECIFIC ones need a day.
 */
public interface MonthlyTriggerIntervalBuilder extends TriggerIntervalBuilder {

	/**
	 * Sets the interval count <em>l</em>.
	 *
	 * @return an instance of <code>this</code> to allow for method chaining
	 * @throws IllegalArgumentException
	 *             if the interval count is not valid
	 */
	MonthlyTriggerIntervalBuilder intervalCount(int intervalCount) throws IllegalArgumentException;

	/**
	 * Sets the dispatch interval: LAST_DAY_OF_MONTH, SPECIFIC_DAY_OF_MONTH or
	 * SPECIFIC_DAY_BEFORE_END_OF_MONTH.
	 *
	 * @return an instance of <code>this</code> to allow for method chaining
	 * @throws IllegalArgumentException
	 *             if the dispatch interval is not a monthly one
	 * @throws NullPointerException
	 *             if the dispatch interval is <code>null</code>
	 */
	MonthlyTriggerIntervalBuilder dispatchInterval(TimeTriggerDispatchInterval dispatchInterval)
			throws IllegalArgumentException, NullPointerException;

	/**
	 * Sets the day (1 to 28) of the SPECIFIC dispatch intervals.
	 *
	 * @return an instance of <code>this</code> to allow for method chaining
	 * @throws IllegalArgumentException
	 *             if the day is not valid
	 */
	MonthlyTriggerIntervalBuilder day(int day) throws IllegalArgumentException;
}

package com.melmetra.xpro.api.triggermailing.descriptor;

import java.util.Set;

/**
 * Builder for a weekly trigger interval, which fires every <em>l</em>th week at
 * given dispatch intervals. <em>l</em> can be set using {@link #intervalCount},
 * the dispatch intervals using {@link #dispatchIntervals}.
 */
public interface WeeklyTriggerIntervalBuilder extends TriggerIntervalBuilder {

	/**
	 * Sets the interval count <em>l</em>.
	 * 
	 * @param intervalCount
	 *            the interval count <em>l</em>
	 * @return an instance of <code>this</code> to allow for method chaining
	 * @throws IllegalArgumentException
	 *             if the interval count is not valid
	 */
	WeeklyTriggerIntervalBuilder intervalCount(int intervalCount) throws IllegalArgumentException;

	/**
	 * Sets the dispatch intervals.
	 * 
	 * @param dispatchIntervals
	 *            the dispatch intervals
	 * @return an instance of <code>this</code> to allow for method chaining
	 * @throws IllegalArgumentException
	 *             if the dispatch intervals are not valid
	 * @throws NullPointerException
	 *             if the dispatch intervals are <code>null</code>
	 */
	WeeklyTriggerIntervalBuilder dispatchIntervals(Set<TimeTriggerDispatchInterval> dispatchIntervals)
			throws IllegalArgumentException, NullPointerException;
}

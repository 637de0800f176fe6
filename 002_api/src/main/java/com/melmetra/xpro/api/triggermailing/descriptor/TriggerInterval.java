package com.melmetra.xpro.api.triggermailing.descriptor;

import java.util.Set;

/**
 * Interval of an interval trigger: every <em>count</em> units, at the dispatch intervals, on the
 * given day for monthly intervals. Built by the builders of the {@link TriggerIntervalBuilderFactory}.
 */
public interface TriggerInterval {

	public TimeTriggerUnit getIntervalUnit();

	public Integer getIntervalCount();

	public Set<TimeTriggerDispatchInterval> getDispatchIntervals();

	/**
	 * The day for monthly intervals. It is boxed, so it may be null, and unboxing null throws.
	 */
	public Integer getDayInterval();
}

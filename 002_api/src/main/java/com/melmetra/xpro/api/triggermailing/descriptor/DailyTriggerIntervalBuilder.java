package com.melmetra.xpro.api.triggermailing.descriptor;

/**
 * Builder for a daily trigger interval, which fires every <em>l</em>th day; <em>l</em> is set
 * using {@link #intervalCount}.
 */
public interface DailyTriggerIntervalBuilder extends TriggerIntervalBuilder {

	/**
	 * Sets the interval count <em>l</em>.
	 *
	 * @return an instance of <code>this</code> to allow for method chaining
	 * @throws IllegalArgumentException
	 *             if the interval count is not valid
	 */
	DailyTriggerIntervalBuilder intervalCount(int intervalCount) throws IllegalArgumentException;
}

package com.melmetra.xpro.api.triggermailing.descriptor;

/**
 * Builder for an hourly trigger interval, which fires every <em>l</em>th hour; <em>l</em> is set
 * using {@link #intervalCount}.
 */
public interface HourlyTriggerIntervalBuilder extends TriggerIntervalBuilder {

	/**
	 * Sets the interval count <em>l</em>.
	 *
	 * @return an instance of <code>this</code> to allow for method chaining
	 * @throws IllegalArgumentException
	 *             if the interval count is not valid
	 */
	HourlyTriggerIntervalBuilder intervalCount(int intervalCount) throws IllegalArgumentException;
}

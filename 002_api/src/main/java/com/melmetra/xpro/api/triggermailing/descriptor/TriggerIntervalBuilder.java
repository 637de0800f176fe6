package com.melmetra.xpro.api.triggermailing.descriptor;

/**
 * Builder of a {@link TriggerInterval}.
 */
public interface TriggerIntervalBuilder {

	/**
	 * @throws IllegalStateException	if a required part has not been set
	 */
	TriggerInterval build() throws IllegalStateException;
}

package com.melmetra.xpro.api.triggermailing.descriptor;

/**
 * Builder of a {@link TriggerDescriptor}.
 */
public interface TriggerDescriptorBuilder {

	/**
	 * @throws IllegalStateException	if the parts set so far do not make a valid descriptor
	 */
	TriggerDescriptor build() throws IllegalStateException;

	/**
	 * Checks the parts set so far.
	 *
	 * @throws IllegalStateException	if they do not make a valid descriptor
	 */
	void validate() throws IllegalStateException;
}

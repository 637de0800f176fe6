/*
 * Declares one method per trigger kind, each returning a builder for a TriggerDescriptor.
 * Birthday, reminder and follow-up triggers share the AttributeTriggerDescriptorBuilder type,
 * while action, interval and anniversary triggers each get their own builder type.
 */
package com.melmetra.xpro.api.triggermailing.descriptor;

/**
 * Hands out a new builder for each kind of {@link TriggerDescriptor}.
 */
public interface TriggerDescriptorBuilderFactory {

	public ActionTriggerDescriptorBuilder createActionTriggerDescriptorBuilder();

	public IntervalTriggerDescriptorBuilder createIntervalTriggerDescriptorBuilder();

	public AttributeTriggerDescriptorBuilder createBirthdayTriggerDescriptorBuilder();

	public AnniversaryTriggerDescriptorBuilder createAnniversaryTriggerDescriptorBuilder();

	public AttributeTriggerDescriptorBuilder createReminderTriggerDescriptorBuilder();

	public AttributeTriggerDescriptorBuilder createFollowUpTriggerDescriptorBuilder();
}

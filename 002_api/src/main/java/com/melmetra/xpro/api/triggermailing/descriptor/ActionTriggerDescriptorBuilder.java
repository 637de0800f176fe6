package com.melmetra.xpro.api.triggermailing.descriptor;

/**
 * Builder of the descriptor of an action mailing, which has no further parts.
 */
public interface ActionTriggerDescriptorBuilder extends TriggerDescriptorBuilder {
}

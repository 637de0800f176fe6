package com.melmetra.xpro.api.triggermailing.descriptor;

import com.melmetra.xpro.api.action.SetValueCommand;

import java.util.Date;
import java.util.List;

/**
 * Builder of the descriptor of a time trigger on a date attribute of the recipient (birthday,
 * reminder, follow-up); the attribute is required.
 */
public interface AttributeTriggerDescriptorBuilder extends TimeTriggerDescriptorBuilder {

	/**
	 * Sets the id of the date attribute.
	 */
	AttributeTriggerDescriptorBuilder attribute(int attributeId);

	/**
	 * Sets the offset from the attribute's date; <code>null</code> is ignored.
	 *
	 * @throws IllegalArgumentException	if the offset is not allowed for the trigger type
	 */
	AttributeTriggerDescriptorBuilder offset(TimeTriggerOffset offset) throws IllegalArgumentException;

	/**
	 * These overrides only narrow the return type, so attribute and offset stay callable after the
	 * shared setters; the attribute must still be set.
	 */
	@Override
	AttributeTriggerDescriptorBuilder startDate(Date startDate) throws NullPointerException;

	@Override
	AttributeTriggerDescriptorBuilder sendingTime(Date sendingTime) throws NullPointerException;

	@Override
	AttributeTriggerDescriptorBuilder endDate(Date endDate);

	@Override
	AttributeTriggerDescriptorBuilder attributeValueSetters(List<SetValueCommand> commands);
}

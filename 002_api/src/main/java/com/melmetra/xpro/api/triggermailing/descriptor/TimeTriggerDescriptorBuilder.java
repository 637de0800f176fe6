package com.melmetra.xpro.api.triggermailing.descriptor;

import com.melmetra.xpro.api.action.SetValueCommand;

import java.util.Date;
import java.util.List;

/**
 * Builder of the descriptor of a time trigger: start date and sending time are required, the end
 * date must not be before the start date.
 */
public interface TimeTriggerDescriptorBuilder extends TriggerDescriptorBuilder {

	/**
	 * @throws NullPointerException	if the start date is <code>null</code>
	 */
	TimeTriggerDescriptorBuilder startDate(Date startDate) throws NullPointerException;

	/**
	 * Sets the time of day of the sendings.
	 *
	 * @throws NullPointerException	if the sending time is <code>null</code>
	 */
	TimeTriggerDescriptorBuilder sendingTime(Date sendingTime) throws NullPointerException;

	/**
	 * Unlike startDate and sendingTime, no NullPointerException is declared here; the end date
	 * must not lie before the start date.
	 */
	TimeTriggerDescriptorBuilder endDate(Date endDate);

	/**
	 * Sets the commands that set recipient attributes on sending.
	 */
	TimeTriggerDescriptorBuilder attributeValueSetters(List<SetValueCommand> commands);
}

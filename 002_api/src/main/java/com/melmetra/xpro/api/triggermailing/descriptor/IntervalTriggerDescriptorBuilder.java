package com.melmetra.xpro.api.triggermailing.descriptor;

import com.melmetra.xpro.api.action.SetValueCommand;

import java.util.Date;
import java.util.List;

/**
 * Builder of the descriptor of an interval trigger; the interval is required.
 */
public interface IntervalTriggerDescriptorBuilder extends TimeTriggerDescriptorBuilder {

	/**
	 * @throws NullPointerException	if the interval is <code>null</code>
	 */
	IntervalTriggerDescriptorBuilder interval(TriggerInterval interval) throws NullPointerException;

	/**
	 * These overrides only narrow the return type, so interval stays callable after the shared
	 * setters; the interval itself is required.
	 */
	@Override
	IntervalTriggerDescriptorBuilder startDate(Date startDate) throws NullPointerException;

	@Override
	IntervalTriggerDescriptorBuilder sendingTime(Date sendingTime) throws NullPointerException;

	@Override
	IntervalTriggerDescriptorBuilder endDate(Date endDate);

	@Override
	IntervalTriggerDescriptorBuilder attributeValueSetters(List<SetValueCommand> commands);
}

package com.melmetra.xpro.api.triggermailing.descriptor;

import com.melmetra.xpro.api.action.SetValueCommand;

import java.util.Date;
import java.util.List;

/**
 * Builder of the descriptor of an anniversary trigger; besides the attribute the column
 * modificator is required.
 */
public interface AnniversaryTriggerDescriptorBuilder extends AttributeTriggerDescriptorBuilder {

	/**
	 * @throws NullPointerException		if the column modificator is <code>null</code>
	 * @throws IllegalArgumentException	if its value is not 0 and its type not WAS_AGO
	 */
	AnniversaryTriggerDescriptorBuilder columnModificator(TimeTriggerOffset columnModificator)
			throws NullPointerException, IllegalArgumentException;

	/**
	 * These overrides only narrow the return type, so columnModificator stays callable in a chain.
	 * A column modificator passes if its value is 0 or its type is WAS_AGO: (IS_IN, unit, 0)
	 * passes, while (IS_IN, unit, 3) throws.
	 */
	@Override
	AnniversaryTriggerDescriptorBuilder attribute(int attributeId);

	@Override
	AnniversaryTriggerDescriptorBuilder offset(TimeTriggerOffset offset) throws IllegalArgumentException;

	@Override
	AnniversaryTriggerDescriptorBuilder startDate(Date startDate) throws NullPointerException;

	@Override
	AnniversaryTriggerDescriptorBuilder sendingTime(Date sendingTime) throws NullPointerException;

	@Override
	AnniversaryTriggerDescriptorBuilder endDate(Date endDate);

	@Override
	AnniversaryTriggerDescriptorBuilder attributeValueSetters(List<SetValueCommand> commands);
}

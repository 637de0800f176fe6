package com.melmetra.xpro.api.triggermailing.descriptor;

import com.melmetra.xpro.api.action.SetValueCommand;

import java.util.Date;
import java.util.List;

/**
 * Describes when a trigger mailing is sent; built by the builders of the
 * {@link TriggerDescriptorBuilderFactory}. Parts that do not apply to the type are null.
 */
public interface TriggerDescriptor {

	/**
	 * The type decides which parts below are non-null: getInterval belongs to interval triggers,
	 * getColumnModificator to anniversary triggers.
	 */
	public TriggerType getType();

	public Date getStartDate();

	public Date getEndDate();

	/**
	 * Returns the commands that set recipient attributes on sending, or null if there are none.
	 */
	public List<SetValueCommand> getAttributeValueSetters();

	/**
	 * Returns the id of the date attribute of attribute triggers.
	 */
	public Integer getAttributeId();

	public TimeTriggerOffset getOffset();

	/**
	 * Returns the column modificator of anniversary triggers.
	 */
	public TimeTriggerOffset getColumnModificator();

	/**
	 * Returns the interval of interval triggers.
	 */
	public TriggerInterval getInterval();
}

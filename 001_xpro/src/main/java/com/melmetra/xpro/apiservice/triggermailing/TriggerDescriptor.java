/*
 * Describes when and how a trigger mailing fires: an int type code, optional start and end dates,
 * attribute value setters, an attribute id, two TimeTriggerOffset values and a TriggerInterval.
 * TriggerMailingData holds one in its triggerDescriptor field. The bean stores references exactly
 * as given and never derives or checks one field from another.
 */
package com.melmetra.xpro.apiservice.triggermailing;

import com.melmetra.xpro.apiservice.TDatetime;
import com.melmetra.xpro.apiservice.TInteger;

/**
 * Transfer bean of a trigger descriptor; parts that do not apply to its type are null.
 */
public class TriggerDescriptor {
	private int type;
	private TDatetime startDate;
	private TDatetime endDate;
	private AttributeValueSetter[] attributeValueSetters;
	private TInteger attributeId;
	/**
	 * offset and columnModificator share the TimeTriggerOffset type, each a type, unit and value
	 * triple of ids.
	 */
	private TimeTriggerOffset offset;
	private TimeTriggerOffset columnModificator;
	private TriggerInterval interval;

	public TriggerDescriptor() {
	}

	/**
	 * Sets all eight fields at once in declaration order; arrays and nested beans are stored by
	 * reference, so later changes the caller makes to them show through this descriptor, and a
	 * null part is stored as null.
	 */
	public TriggerDescriptor(int type, TDatetime startDate, TDatetime endDate, AttributeValueSetter[] attributeValueSetters, TInteger attributeId, TimeTriggerOffset offset, TimeTriggerOffset columnModificator, TriggerInterval interval) {
		this.type = type;
		this.startDate = startDate;
		this.endDate = endDate;
		this.attributeValueSetters = attributeValueSetters;
		this.attributeId = attributeId;
		this.offset = offset;
		this.columnModificator = columnModificator;
		this.interval = interval;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public TDatetime getStartDate() {
		return startDate;
	}

	public void setStartDate(TDatetime startDate) {
		this.startDate = startDate;
	}

	public TDatetime getEndDate() {
		return endDate;
	}

	public void setEndDate(TDatetime endDate) {
		this.endDate = endDate;
	}

	public AttributeValueSetter[] getAttributeValueSetters() {
		return attributeValueSetters;
	}

	public void setAttributeValueSetters(AttributeValueSetter[] attributeValueSetters) {
		this.attributeValueSetters = attributeValueSetters;
	}

	public TInteger getAttributeId() {
		return attributeId;
	}

	public void setAttributeId(TInteger attributeId) {
		this.attributeId = attributeId;
	}

	public TimeTriggerOffset getOffset() {
		return offset;
	}

	public void setOffset(TimeTriggerOffset offset) {
		this.offset = offset;
	}

	public TimeTriggerOffset getColumnModificator() {
		return columnModificator;
	}

	public void setColumnModificator(TimeTriggerOffset columnModificator) {
		this.columnModificator = columnModificator;
	}

	public TriggerInterval getInterval() {
		return interval;
	}

	public void setInterval(TriggerInterval interval) {
		this.interval = interval;
	}
}

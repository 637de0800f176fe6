/*
 * Reads typed attribute values out of subscription log entry DTOs. Each getter holds one index
 * into the DTO's per-type value array and overrides only the accessor for its own type, plus
 * getObject, which returns that same value. Every other accessor inherited from the base class
 * throws IllegalStateException. The shared factory picks the getter class from an attribute's data
 * type, so a caller builds one getter per attribute and then calls it for each entry.
 */
package com.melmetra.xpro.apiimpl.core;

import com.melmetra.xpro.api.recipient.Attribute;
import com.melmetra.xpro.apiimpl.recipient.AttributeGetter;
import com.melmetra.xpro.apiimpl.recipient.AttributeGetterFactory;
import com.melmetra.xpro.apiservice.TConvert;
import com.melmetra.xpro.apiservice.core2.SubscriptionEntryDTO;

import java.util.Date;

public abstract class SubscriptionLogEntryAttributeGetter implements
		AttributeGetter<SubscriptionEntryDTO> {

	/**
	 * Position inside the array of one data type only, for example getStringData() for a string
	 * attribute, not among all attributes.
	 */
	protected final int typedIndex;

	/**
	 * One shared instance, because the factory holds no state and creates a new getter on each
	 * call.
	 */
	private static final AttributeGetterFactory<SubscriptionEntryDTO> factory = new SubscriptionLogEntryAttributeGetterFactory();

	protected SubscriptionLogEntryAttributeGetter(int typedIndex) {
		this.typedIndex = typedIndex;
	}

	public static AttributeGetterFactory<SubscriptionEntryDTO> getFactory() {
		return factory;
	}

	/**
	 * The base defaults all throw, so asking a getter for a type other than its own fails loudly
	 * instead of returning a converted or empty value.
	 */
	public Date getDatetime(SubscriptionEntryDTO currentEntry) {
		throw new IllegalStateException("attribute type mismatch");
	}

	public Date getTime(SubscriptionEntryDTO currentEntry) {
		throw new IllegalStateException("attribute type mismatch");
	}

	public String getString(SubscriptionEntryDTO currentEntry) {
		throw new IllegalStateException("attribute type mismatch");
	}

	public Double getDouble(SubscriptionEntryDTO currentEntry) {
		throw new IllegalStateException("attribute type mismatch");
	}

	public Date getDate(SubscriptionEntryDTO currentEntry) {
		throw new IllegalStateException("attribute type mismatch");
	}

	/**
	 * Each subclass implements this by calling its own typed accessor, which gives untyped callers
	 * the same value as the typed path.
	 */
	public abstract Object getObject(SubscriptionEntryDTO data);

	public Integer getInteger(SubscriptionEntryDTO data) {
		throw new IllegalStateException("attribute type mismatch");
	}

	public Boolean getBoolean(SubscriptionEntryDTO data) {
		throw new IllegalStateException("attribute type mismatch");
	}

	static class SubscriptionLogEntryAttributeGetterFactory implements
			AttributeGetterFactory<SubscriptionEntryDTO> {
		public AttributeGetter<SubscriptionEntryDTO> createAttributeGetter(
				Attribute attr, int typedIndex) {
			AttributeGetter<SubscriptionEntryDTO> getter = null;
			// A data type not covered here leaves getter null, and null is returned to the caller.
			switch (attr.getDataType()) {
			case Attribute.DATA_TYPE_DATETIME:
				getter = new DateTimeGetter(typedIndex);
				break;
			case Attribute.DATA_TYPE_TIME:
				getter = new TimeGetter(typedIndex);
				break;
			case Attribute.DATA_TYPE_STRING:
				getter = new StringGetter(typedIndex);
				break;
			case Attribute.DATA_TYPE_DOUBLE:
				getter = new DoubleGetter(typedIndex);
				break;
			case Attribute.DATA_TYPE_DATE:
				getter = new DateGetter(typedIndex);
				break;
			case Attribute.DATA_TYPE_INTEGER:
				getter = new IntegerGetter(typedIndex);
				break;
			case Attribute.DATA_TYPE_BOOLEAN:
				getter = new BooleanGetter(typedIndex);
				break;
			}
			return getter;
		}
	}

	static class DateTimeGetter extends SubscriptionLogEntryAttributeGetter {
		protected DateTimeGetter(int typedIndex) {
			super(typedIndex);
		}

		public Object getObject(SubscriptionEntryDTO data) {
			return getDatetime(data);
		}

		public Date getDatetime(final SubscriptionEntryDTO data) {
			// A getter built with typedIndex 2 reads the third element of getDatetimeData() and
			// turns it into a Date with TConvert.convert.
			return TConvert.convert(data.getDatetimeData()[typedIndex]);
		}
	}

	static class IntegerGetter extends SubscriptionLogEntryAttributeGetter {
		protected IntegerGetter(int typedIndex) {
			super(typedIndex);
		}

		public Object getObject(SubscriptionEntryDTO data) {
			return getInteger(data);
		}

		public Integer getInteger(final SubscriptionEntryDTO data) {
			// Reads from getIntegerData(), so an attribute created as an integer and this array
			// must share the same typed index numbering.
			return TConvert.convert(data.getIntegerData()[typedIndex]);
		}
	}

	static class TimeGetter extends SubscriptionLogEntryAttributeGetter {
		protected TimeGetter(int typedIndex) {
			super(typedIndex);
		}

		public Object getObject(SubscriptionEntryDTO data) {
			return getTime(data);
		}

		public Date getTime(final SubscriptionEntryDTO data) {
			return TConvert.convert(data.getTimeData()[typedIndex]);
		}
	}

	static class StringGetter extends SubscriptionLogEntryAttributeGetter {
		protected StringGetter(int typedIndex) {
			super(typedIndex);
		}

		public Object getObject(SubscriptionEntryDTO data) {
			return getString(data);
		}

		public String getString(final SubscriptionEntryDTO data) {
			return TConvert.convert(data.getStringData()[typedIndex]);
		}
	}

	static class DoubleGetter extends SubscriptionLogEntryAttributeGetter {
		protected DoubleGetter(int typedIndex) {
			super(typedIndex);
		}

		public Object getObject(SubscriptionEntryDTO data) {
			return getDouble(data);
		}

		public Double getDouble(final SubscriptionEntryDTO data) {
			return TConvert.convert(data.getDoubleData()[typedIndex]);
		}
	}

	static class DateGetter extends SubscriptionLogEntryAttributeGetter {
		protected DateGetter(int typedIndex) {
			super(typedIndex);
		}

		public Object getObject(SubscriptionEntryDTO data) {
			return getDate(data);
		}

		public Date getDate(final SubscriptionEntryDTO data) {
			return TConvert.convert(data.getDateData()[typedIndex]);
		}
	}

	static class BooleanGetter extends SubscriptionLogEntryAttributeGetter {
		protected BooleanGetter(int typedIndex) {
			super(typedIndex);
		}

		public Object getObject(SubscriptionEntryDTO data) {
			return getBoolean(data);
		}

		public Boolean getBoolean(final SubscriptionEntryDTO data) {
			// Boolean values come from their own array in the DTO and are indexed in the same way
			// as every other type.
			return TConvert.convert(data.getBooleanData()[typedIndex]);
		}
	}
}

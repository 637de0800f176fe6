/*
 * Turns one attribute of a click record into a reader that pulls that attribute's value out of a
 * ClickDTO. The factory picks a subclass from the attribute's data type code. That subclass reads
 * slot typedIndex of the matching per-type array on the DTO and passes the raw value through
 * TConvert.convert. The base class implements every typed getter by throwing
 * IllegalStateException, so each subclass answers only getObject and its own type, and asking it
 * for any other type fails. One static factory instance is shared by all callers.
 */
package com.melmetra.xpro.apiimpl.dataaccess;

import com.melmetra.xpro.api.recipient.Attribute;
import com.melmetra.xpro.apiimpl.recipient.AttributeGetter;
import com.melmetra.xpro.apiimpl.recipient.AttributeGetterFactory;
import com.melmetra.xpro.apiservice.TConvert;
import com.melmetra.xpro.apiservice.dataaccess3.ClickDTO;

import java.util.Date;

abstract class ClickDataAttributeGetter implements AttributeGetter<ClickDTO> {

	/**
	 * Position of this attribute within the DTO array of its own type, not within the full
	 * attribute list; for example an integer attribute with typedIndex 2 is read from
	 * getIntegerData()[2].
	 */
	protected final int typedIndex;

	protected ClickDataAttributeGetter( final int typedIndex ) {
		this.typedIndex = typedIndex;
	}

	static class StringGetter extends ClickDataAttributeGetter {

		public StringGetter( final int typedIndex ) {
			super( typedIndex );
		}

		/**
		 * getObject delegates to the typed getter, so the boxed result is the same value that
		 * getString returns.
		 */
		public Object getObject( final ClickDTO data ) {
			return getString( data );
		}

		public String getString( final ClickDTO data ) {
			return TConvert.convert( data.getStringData()[this.typedIndex] );
		}

	}

	static class IntegerGetter extends ClickDataAttributeGetter {

		public IntegerGetter( final int typedIndex ) {
			super( typedIndex );
		}

		public Object getObject( final ClickDTO data ) {
			return getInteger( data );
		}

		public Integer getInteger( final ClickDTO data ) {
			return TConvert.convert( data.getIntegerData()[this.typedIndex] );
		}

	}

	static class BooleanGetter extends ClickDataAttributeGetter {

		public BooleanGetter( final int typedIndex ) {
			super( typedIndex );
		}

		public Object getObject( final ClickDTO data ) {
			return getBoolean( data );
		}

		public Boolean getBoolean( final ClickDTO data ) {
			return TConvert.convert( data.getBooleanData()[this.typedIndex] );
		}

	}

	static class DoubleGetter extends ClickDataAttributeGetter {

		public DoubleGetter( final int typedIndex ) {
			super( typedIndex );
		}

		public Object getObject( final ClickDTO data ) {
			return getDouble( data );
		}

		public Double getDouble( final ClickDTO data ) {
			return TConvert.convert( data.getDoubleData()[this.typedIndex] );
		}

	}

	static class DateGetter extends ClickDataAttributeGetter {

		public DateGetter( final int typedIndex ) {
			super( typedIndex );
		}

		public Object getObject( final ClickDTO data ) {
			return getDate( data );
		}

		public Date getDate( final ClickDTO data ) {
			return TConvert.convert( data.getDateData()[this.typedIndex] );
		}

	}

	static class TimeGetter extends ClickDataAttributeGetter {

		public TimeGetter( final int typedIndex ) {
			super( typedIndex );
		}

		public Object getObject( final ClickDTO data ) {
			return getTime( data );
		}

		/**
		 * TimeGetter and DateTimeGetter both return Date but read separate arrays, getTimeData and
		 * getDatetimeData, so the type code chosen in the factory decides which array is read.
		 */
		public Date getTime( final ClickDTO data ) {
			return TConvert.convert( data.getTimeData()[this.typedIndex] );
		}

	}

	static class DateTimeGetter extends ClickDataAttributeGetter {

		public DateTimeGetter( final int typedIndex ) {
			super( typedIndex );
		}

		public Object getObject( final ClickDTO data ) {
			return getDatetime( data );
		}

		public Date getDatetime( final ClickDTO data ) {
			return TConvert.convert( data.getDatetimeData()[this.typedIndex] );
		}

	}

	/**
	 * Created once at class load and returned by getFactory; the factory class declares no fields,
	 * so one instance can serve every caller.
	 */
	private final static AttributeGetterFactory<ClickDTO> factory = new ClickDataAttributeGetterFactory();

	public static AttributeGetterFactory<ClickDTO> getFactory() {
		return factory;
	}

	/**
	 * Default for every typed getter: a subclass overrides only the one that matches its data
	 * type, so calling, say, getDate on an IntegerGetter lands in the base version and throws.
	 */
	public Date getDatetime( final ClickDTO currentClick ) {
		throw new IllegalStateException( "attribute type mismatch" );
	}

	public Date getTime( final ClickDTO currentClick ) {
		throw new IllegalStateException( "attribute type mismatch" );
	}

	public String getString( final ClickDTO currentClick ) {
		throw new IllegalStateException( "attribute type mismatch" );
	}

	public Double getDouble( final ClickDTO currentClick ) {
		throw new IllegalStateException( "attribute type mismatch" );
	}

	public Date getDate( final ClickDTO currentClick ) {
		throw new IllegalStateException( "attribute type mismatch" );
	}

	public Integer getInteger( final ClickDTO data ) {
		throw new IllegalStateException( "attribute type mismatch" );
	}

	public Boolean getBoolean( final ClickDTO data ) {
		throw new IllegalStateException( "attribute type mismatch" );
	}

	static class ClickDataAttributeGetterFactory implements AttributeGetterFactory<ClickDTO> {

		/**
		 * Returns null for a data type code that no case lists, so callers get no getter rather
		 * than an exception; typedIndex is stored unchecked, and an out-of-range index only fails
		 * when a value is read.
		 */
		public AttributeGetter<ClickDTO> createAttributeGetter( final Attribute attr, final int typedIndex ) {
			ClickDataAttributeGetter g = null;

			// attribute data type codes
			int dataType = attr.getDataType();
			switch ( dataType ) {
			case Attribute.DATA_TYPE_BOOLEAN:
				g = new BooleanGetter( typedIndex );
				break;

			case Attribute.DATA_TYPE_DATE:
				g = new DateGetter( typedIndex );
				break;

			case Attribute.DATA_TYPE_TIME:
				g = new TimeGetter( typedIndex );
				break;

			case Attribute.DATA_TYPE_DATETIME:
				g = new DateTimeGetter( typedIndex );
				break;

			case Attribute.DATA_TYPE_DOUBLE:
				g = new DoubleGetter( typedIndex );
				break;

			case Attribute.DATA_TYPE_INTEGER:
				g = new IntegerGetter( typedIndex );
				break;

			case Attribute.DATA_TYPE_STRING:
				g = new StringGetter( typedIndex );
				break;

			default:
				break;
			}

			return g;
		}
	}

}

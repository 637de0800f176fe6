/*
 * Declares the read-only view of a recipient attribute: id, name, type code, data type code,
 * maximum string length, list context id, feature id and accessibility. The constants give the
 * codes that getType and getDataType return.
 */
package com.melmetra.xpro.api.recipient;

public interface Attribute {
	
	/**
	 * Data type codes; the scalar types use 1 to 4 and the date and time types start at 10, so
	 * codes 5 to 9 are unused.
	 */
	public final static int DATA_TYPE_STRING = 1;
	
	public final static int DATA_TYPE_INTEGER = 2;
	
	public final static int DATA_TYPE_DOUBLE = 3;
	
	public final static int DATA_TYPE_BOOLEAN = 4;
	
	public final static int DATA_TYPE_DATETIME = 10;
	
	public final static int DATA_TYPE_DATE= 11;
	
	public final static int DATA_TYPE_TIME= 12;
	
	
	/**
	 * Attribute type codes 1 to 8, with 6 skipped.
	 */
	public final static int FEATURE_ATTRIBUTE_TYPE = 1;
	
	public final static int SUBSCRIPTION_ATTRIBUTE_TYPE = 2;
	
	public final static int EMAIL_ATTRIBUTE_TYPE = 3;

	public final static int ID_ATTRIBUTE_TYPE = 4;
	
	public final static int USER_ATTRIBUTE_TYPE = 5;
	
	public final static int LAST_MODIFICATION_ATTRIBUTE_TYPE = 7;
	public final static int HARDBOUNCE_ATTRIBUTE_TYPE = 8;

	public abstract int getId();
	
	public abstract String getName();
	
	public abstract int getType();
	
	public abstract int getDataType();
	
	public abstract int getMaxStringLength();
	
	public abstract int getListContextId();
	
	public abstract int getFeatureId();
	
	public abstract boolean isAccessible();
	
}

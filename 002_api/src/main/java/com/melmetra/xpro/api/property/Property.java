package com.melmetra.xpro.api.property;

import com.melmetra.xpro.api.BusinessObject;

/**
 * A named property whose value is kept as a string. FormatChoicePropertyFormatter.parse reads that
 * string through getInternalValue.
 */
public interface Property extends BusinessObject {
	
	
	public static final int ATTRIBUTE_VALUE = 1;
	

	/**
	 * Returns the name of this property.
	 * 
	 * @return the name of this property.
	 */
	public String getName();
	
	/**
	 * Returns the internal property value as a string.
	 * 
	 * @return the internal property value.
	 */
	public String getInternalValue();
	
	/**
	 * Sets the internal property value as a string.
	 * 
	 * @param internalValue the new internal value.
	 */
	public void updateInternalValue(String internalValue);

	/**
	 * Returns the default formatter for this property.
	 * 
	 * @return the default formatter.
	 */
	public PropertyFormatter getFormatter();

}

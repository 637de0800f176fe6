package com.melmetra.xpro.apiservice.property;

/**
 * Result of a property update: the stored property, or an error description.
 */
public class PropertyDataHolder {
	/**
	 * Both fields start null and nothing here stops both being set, so read excDesc first.
	 */
	private ExcDesc excDesc;
	private PropertyData value;

	public PropertyDataHolder() {
	}

	public ExcDesc getExcDesc() {
		return excDesc;
	}

	public void setExcDesc(ExcDesc excDesc) {
		this.excDesc = excDesc;
	}

	public PropertyData getValue() {
		return value;
	}

	public void setValue(PropertyData value) {
		this.value = value;
	}
}

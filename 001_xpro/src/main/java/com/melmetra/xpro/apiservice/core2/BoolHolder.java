/*
 * Returns a boolean from a core service call beside an ExcDesc; value reads false whenever it was
 * never set.
 */
package com.melmetra.xpro.apiservice.core2;

/**
 * A boolean result or an error description.
 */
public class BoolHolder {
	private ExcDesc excDesc;
	private boolean value;

	public BoolHolder() {
	}

	public ExcDesc getExcDesc() {
		return excDesc;
	}

	public void setExcDesc(ExcDesc excDesc) {
		this.excDesc = excDesc;
	}

	public boolean isValue() {
		return value;
	}

	public void setValue(boolean value) {
		this.value = value;
	}
}

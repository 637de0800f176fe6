/*
 * Returns an int from a core service call beside an ExcDesc; value reads 0 when never set, so
 * check excDesc first.
 */
package com.melmetra.xpro.apiservice.core2;

/**
 * An int result or an error description.
 */
public class IntHolder {
	private ExcDesc excDesc;
	private int value;

	public IntHolder() {
	}

	public ExcDesc getExcDesc() {
		return excDesc;
	}

	public void setExcDesc(ExcDesc excDesc) {
		this.excDesc = excDesc;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}
}

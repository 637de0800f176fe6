/*
 * Wraps a boolean so a value can be sent or received as a bean object. TRUE and FALSE are shared
 * instances, and the no-argument constructor leaves the value false.
 */
package com.melmetra.xpro.apiservice;

/**
 * A nullable boolean value.
 */
public class TBoolean {
	public static final TBoolean TRUE = new TBoolean(true);
	public static final TBoolean FALSE = new TBoolean(false);

	private boolean value;

	public TBoolean() {
	}

	public TBoolean(boolean value) {
		this.value = value;
	}

	public boolean isValue() {
		return value;
	}

	public void setValue(boolean value) {
		this.value = value;
	}
}

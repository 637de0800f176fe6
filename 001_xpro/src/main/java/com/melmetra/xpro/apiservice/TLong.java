/*
 * Wraps a long in a bean object; the no-argument constructor leaves the value 0.
 */
package com.melmetra.xpro.apiservice;

/**
 * A nullable long value.
 */
public class TLong {
	private long value;

	public TLong() {
	}

	public TLong(long value) {
		this.value = value;
	}

	public long getValue() {
		return value;
	}

	public void setValue(long value) {
		this.value = value;
	}
}

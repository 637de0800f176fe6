/*
 * Wraps an int in a bean object; the no-argument constructor leaves the value 0.
 */
package com.melmetra.xpro.apiservice;

/**
 * A nullable int value.
 */
public class TInteger {
	private int value;

	public TInteger() {
	}

	public TInteger(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}
}

/*
 * Wraps a double in a bean object; the no-argument constructor leaves the value 0.
 */
package com.melmetra.xpro.apiservice;

/**
 * A nullable double value.
 */
public class TDouble {
	private double value;

	public TDouble() {
	}

	public TDouble(double value) {
		this.value = value;
	}

	public double getValue() {
		return value;
	}

	public void setValue(double value) {
		this.value = value;
	}
}

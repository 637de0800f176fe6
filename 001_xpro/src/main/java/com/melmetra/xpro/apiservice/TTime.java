/*
 * Wraps an Axis Time, a time of day without a date, in a bean object; the no-argument constructor
 * leaves it null.
 */
package com.melmetra.xpro.apiservice;

import org.apache.axis.types.Time;

/**
 * A nullable time of day value.
 */
public class TTime {
	private Time value;

	public TTime() {
	}

	public TTime(Time value) {
		this.value = value;
	}

	public Time getValue() {
		return value;
	}

	public void setValue(Time value) {
		this.value = value;
	}
}

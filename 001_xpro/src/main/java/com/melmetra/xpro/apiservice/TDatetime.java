/*
 * Wraps a Calendar, so a date and time keeps its calendar and zone; the no-argument constructor
 * leaves it null.
 */
package com.melmetra.xpro.apiservice;

import java.util.Calendar;

/**
 * A nullable date and time value.
 */
public class TDatetime {
	private Calendar value;

	public TDatetime() {
	}

	public TDatetime(Calendar value) {
		this.value = value;
	}

	public Calendar getValue() {
		return value;
	}

	public void setValue(Calendar value) {
		this.value = value;
	}
}

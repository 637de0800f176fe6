/*
 * Wraps a Date in a bean object; the no-argument constructor leaves the value null.
 */
package com.melmetra.xpro.apiservice;

import java.util.Date;

/**
 * A nullable date value.
 */
public class TDate {
	private Date value;

	public TDate() {
	}

	public TDate(Date value) {
		this.value = value;
	}

	public Date getValue() {
		return value;
	}

	public void setValue(Date value) {
		this.value = value;
	}
}

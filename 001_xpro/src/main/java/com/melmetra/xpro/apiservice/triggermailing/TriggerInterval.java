/*
 * Holds the repetition settings of a trigger: interval unit and count as plain ints, an array of
 * TInteger dispatch interval ids, and a TInteger day. TriggerDescriptor references one through its
 * interval field.
 */
package com.melmetra.xpro.apiservice.triggermailing;

import com.melmetra.xpro.apiservice.TInteger;

/**
 * Transfer bean of a trigger interval: unit, count, dispatch interval ids and the day.
 */
public class TriggerInterval {
	private int intervalUnit;
	private int intervalCount;
	private TInteger[] dispatchIntervals;
	private TInteger day;

	public TriggerInterval() {
	}

	/**
	 * Stores all four values as passed; the dispatchIntervals array is kept by reference, not
	 * copied.
	 */
	public TriggerInterval(int intervalUnit, int intervalCount, TInteger[] dispatchIntervals, TInteger day) {
		this.intervalUnit = intervalUnit;
		this.intervalCount = intervalCount;
		this.dispatchIntervals = dispatchIntervals;
		this.day = day;
	}

	public int getIntervalUnit() {
		return intervalUnit;
	}

	public void setIntervalUnit(int intervalUnit) {
		this.intervalUnit = intervalUnit;
	}

	public int getIntervalCount() {
		return intervalCount;
	}

	public void setIntervalCount(int intervalCount) {
		this.intervalCount = intervalCount;
	}

	public TInteger[] getDispatchIntervals() {
		return dispatchIntervals;
	}

	public void setDispatchIntervals(TInteger[] dispatchIntervals) {
		this.dispatchIntervals = dispatchIntervals;
	}

	public TInteger getDay() {
		return day;
	}

	public void setDay(TInteger day) {
		this.day = day;
	}
}

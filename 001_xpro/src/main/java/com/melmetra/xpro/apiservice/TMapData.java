/*
 * Carries a map of mixed-type values as seven pairs of parallel arrays, one pair per value type:
 * string, int, boolean, double, datetime, date and time. The key at index i of a key array names
 * the wrapped value at index i of its value array. Getters and setters store and return the arrays
 * by reference. No code here keeps a pair the same length, so whoever builds a map must fill both
 * arrays of a pair together.
 */
package com.melmetra.xpro.apiservice;

/**
 * A map of typed values: one pair of parallel key and value arrays per value type.
 */
public class TMapData {
	/**
	 * For example, strKeys {"a","b"} with strValues {TString("x"), TString("y")} maps a to x and b
	 * to y.
	 */
	private String[] strKeys;
	private TString[] strValues;
	/**
	 * The other pairs follow the same index rule; only the wrapper type of the values changes.
	 */
	private String[] intKeys;
	private TInteger[] intValues;
	private String[] boolKeys;
	private TBoolean[] boolValues;
	private String[] doubleKeys;
	private TDouble[] doubleValues;
	/**
	 * The three time-related pairs use three different types: TDatetime holds a Calendar, TDate a
	 * Date, and TTime an Axis Time.
	 */
	private String[] datetimeKeys;
	private TDatetime[] datetimeValues;
	private String[] dateKeys;
	private TDate[] dateValues;
	private String[] timeKeys;
	private TTime[] timeValues;

	public String[] getStrKeys() {
		return strKeys;
	}

	public void setStrKeys(String[] strKeys) {
		this.strKeys = strKeys;
	}

	public TString[] getStrValues() {
		return strValues;
	}

	public void setStrValues(TString[] strValues) {
		this.strValues = strValues;
	}

	public String[] getIntKeys() {
		return intKeys;
	}

	public void setIntKeys(String[] intKeys) {
		this.intKeys = intKeys;
	}

	public TInteger[] getIntValues() {
		return intValues;
	}

	public void setIntValues(TInteger[] intValues) {
		this.intValues = intValues;
	}

	public String[] getBoolKeys() {
		return boolKeys;
	}

	public void setBoolKeys(String[] boolKeys) {
		this.boolKeys = boolKeys;
	}

	public TBoolean[] getBoolValues() {
		return boolValues;
	}

	public void setBoolValues(TBoolean[] boolValues) {
		this.boolValues = boolValues;
	}

	public String[] getDoubleKeys() {
		return doubleKeys;
	}

	public void setDoubleKeys(String[] doubleKeys) {
		this.doubleKeys = doubleKeys;
	}

	public TDouble[] getDoubleValues() {
		return doubleValues;
	}

	public void setDoubleValues(TDouble[] doubleValues) {
		this.doubleValues = doubleValues;
	}

	public String[] getDatetimeKeys() {
		return datetimeKeys;
	}

	public void setDatetimeKeys(String[] datetimeKeys) {
		this.datetimeKeys = datetimeKeys;
	}

	public TDatetime[] getDatetimeValues() {
		return datetimeValues;
	}

	public void setDatetimeValues(TDatetime[] datetimeValues) {
		this.datetimeValues = datetimeValues;
	}

	public String[] getDateKeys() {
		return dateKeys;
	}

	public void setDateKeys(String[] dateKeys) {
		this.dateKeys = dateKeys;
	}

	public TDate[] getDateValues() {
		return dateValues;
	}

	public void setDateValues(TDate[] dateValues) {
		this.dateValues = dateValues;
	}

	public String[] getTimeKeys() {
		return timeKeys;
	}

	public void setTimeKeys(String[] timeKeys) {
		this.timeKeys = timeKeys;
	}

	public TTime[] getTimeValues() {
		return timeValues;
	}

	public void setTimeValues(TTime[] timeValues) {
		this.timeValues = timeValues;
	}
}

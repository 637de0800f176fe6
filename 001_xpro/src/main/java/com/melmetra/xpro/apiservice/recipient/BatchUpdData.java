/*
 * Carries one chunk of batch commands as separate arrays: command codes in cmdData, attribute ids
 * in attrIdData, and one array each for string, boolean, integer, double, date, time and datetime
 * values. Each setter stores the given array reference and each getter returns it, so the bean
 * shares the arrays with whoever set them.
 */
package com.melmetra.xpro.apiservice.recipient;

import com.melmetra.xpro.apiservice.TBoolean;
import com.melmetra.xpro.apiservice.TDate;
import com.melmetra.xpro.apiservice.TDatetime;
import com.melmetra.xpro.apiservice.TDouble;
import com.melmetra.xpro.apiservice.TInteger;
import com.melmetra.xpro.apiservice.TString;
import com.melmetra.xpro.apiservice.TTime;

/**
 * One chunk of batch channel commands with their attribute ids and typed values.
 */
public class BatchUpdData {
	/**
	 * The command codes are TInteger wrappers rather than int, so individual entries may be null.
	 */
	private TInteger[] cmdData;
	/**
	 * Nothing here checks that this array matches cmdData or any value array in length.
	 */
	private TInteger[] attrIdData;
	private TString[] stringData;
	private TBoolean[] booleanData;
	private TInteger[] integerData;
	private TDouble[] doubleData;
	private TDate[] dateData;
	private TTime[] timeData;
	private TDatetime[] datetimeData;

	/**
	 * Every array stays null until its setter runs.
	 */
	public BatchUpdData() {
	}

	public TInteger[] getCmdData() {
		return cmdData;
	}

	public void setCmdData(TInteger[] cmdData) {
		this.cmdData = cmdData;
	}

	public TInteger[] getAttrIdData() {
		return attrIdData;
	}

	public void setAttrIdData(TInteger[] attrIdData) {
		this.attrIdData = attrIdData;
	}

	public TString[] getStringData() {
		return stringData;
	}

	public void setStringData(TString[] stringData) {
		this.stringData = stringData;
	}

	public TBoolean[] getBooleanData() {
		return booleanData;
	}

	public void setBooleanData(TBoolean[] booleanData) {
		this.booleanData = booleanData;
	}

	public TInteger[] getIntegerData() {
		return integerData;
	}

	public void setIntegerData(TInteger[] integerData) {
		this.integerData = integerData;
	}

	public TDouble[] getDoubleData() {
		return doubleData;
	}

	public void setDoubleData(TDouble[] doubleData) {
		this.doubleData = doubleData;
	}

	public TDate[] getDateData() {
		return dateData;
	}

	public void setDateData(TDate[] dateData) {
		this.dateData = dateData;
	}

	public TTime[] getTimeData() {
		return timeData;
	}

	public void setTimeData(TTime[] timeData) {
		this.timeData = timeData;
	}

	public TDatetime[] getDatetimeData() {
		return datetimeData;
	}

	public void setDatetimeData(TDatetime[] datetimeData) {
		this.datetimeData = datetimeData;
	}
}

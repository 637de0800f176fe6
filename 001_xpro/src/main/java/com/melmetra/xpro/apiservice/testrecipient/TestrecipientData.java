/*
 * Carries one test recipient as an int id, a profile description string and seven arrays, from
 * strings through datetimes. Each array uses its own wrapper type, so values of different kinds
 * never share an array. The no-argument constructor and setters let the bean be filled one field
 * at a time.
 */
package com.melmetra.xpro.apiservice.testrecipient;

import com.melmetra.xpro.apiservice.TBoolean;
import com.melmetra.xpro.apiservice.TDate;
import com.melmetra.xpro.apiservice.TDatetime;
import com.melmetra.xpro.apiservice.TDouble;
import com.melmetra.xpro.apiservice.TInteger;
import com.melmetra.xpro.apiservice.TString;
import com.melmetra.xpro.apiservice.TTime;

/**
 * One test recipient: its id, its profile description and its attribute values by type.
 */
public class TestrecipientData {
	/**
	 * Primitive, so an unset id reads as 0.
	 */
	private int id;
	private String profileDescr;
	/**
	 * Nothing in this class ties a position in these arrays to a particular attribute, whereas
	 * TestrecipientUpdate adds attrIndices and typeArrayIndices for that purpose. Each array may
	 * be null or of any length, independent of the others.
	 */
	private TString[] stringData;
	private TBoolean[] booleanData;
	private TInteger[] integerData;
	private TDouble[] doubleData;
	private TDate[] dateData;
	private TTime[] timeData;
	private TDatetime[] datetimeData;

	public TestrecipientData() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getProfileDescr() {
		return profileDescr;
	}

	public void setProfileDescr(String profileDescr) {
		this.profileDescr = profileDescr;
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

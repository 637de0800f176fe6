/*
 * Plain transfer bean: eight single-valued fields describe one logged subscription event, and
 * seven arrays carry attribute values grouped by wrapper type, one array per type. Getters and
 * setters store and return the same references without copying, so changing an array obtained from
 * a getter changes this object's state.
 */
package com.melmetra.xpro.apiservice.core2;

import com.melmetra.xpro.apiservice.TBoolean;
import com.melmetra.xpro.apiservice.TDate;
import com.melmetra.xpro.apiservice.TDatetime;
import com.melmetra.xpro.apiservice.TDouble;
import com.melmetra.xpro.apiservice.TInteger;
import com.melmetra.xpro.apiservice.TString;
import com.melmetra.xpro.apiservice.TTime;

/**
 * One subscription log entry with the recipient's attribute values by type.
 */
public class SubscriptionEntryDTO {
	private int type;
	private int listId;
	private String logMsg;
	private TDatetime logDate;
	private String email;
	private int recipientId;
	private int recipientState;
	/**
	 * A long, unlike the int ids above, so values beyond the int range fit; mixing it into int
	 * arithmetic needs an explicit cast.
	 */
	private long sendingId;
	/**
	 * Each typed array defaults to null, not empty, so readers must tell an absent array apart
	 * from one of length zero.
	 */
	private TString[] stringData;
	private TInteger[] integerData;
	private TBoolean[] booleanData;
	private TDouble[] doubleData;
	private TDate[] dateData;
	private TTime[] timeData;
	private TDatetime[] datetimeData;

	/**
	 * Leaves every int and the long at 0 and every reference at null, so an unset recipientId
	 * reads the same as a recipientId of 0.
	 */
	public SubscriptionEntryDTO() {
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getListId() {
		return listId;
	}

	public void setListId(int listId) {
		this.listId = listId;
	}

	public String getLogMsg() {
		return logMsg;
	}

	public void setLogMsg(String logMsg) {
		this.logMsg = logMsg;
	}

	public TDatetime getLogDate() {
		return logDate;
	}

	public void setLogDate(TDatetime logDate) {
		this.logDate = logDate;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public int getRecipientId() {
		return recipientId;
	}

	public void setRecipientId(int recipientId) {
		this.recipientId = recipientId;
	}

	public int getRecipientState() {
		return recipientState;
	}

	public void setRecipientState(int recipientState) {
		this.recipientState = recipientState;
	}

	public long getSendingId() {
		return sendingId;
	}

	public void setSendingId(long sendingId) {
		this.sendingId = sendingId;
	}

	public TString[] getStringData() {
		return stringData;
	}

	/**
	 * Keeps the caller's array itself; later writes to that array show through getStringData.
	 */
	public void setStringData(TString[] stringData) {
		this.stringData = stringData;
	}

	public TInteger[] getIntegerData() {
		return integerData;
	}

	public void setIntegerData(TInteger[] integerData) {
		this.integerData = integerData;
	}

	public TBoolean[] getBooleanData() {
		return booleanData;
	}

	public void setBooleanData(TBoolean[] booleanData) {
		this.booleanData = booleanData;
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

/*
 * Carries one bounce record from the SOAP service as a bean: plain ints and Strings for its fixed
 * fields, wrapper-typed values for the reception date and sending id, and seven arrays of typed
 * values, one per value kind. Getters and setters store and return references as given, with no
 * copying or checks.
 */
package com.melmetra.xpro.apiservice.bounce3;

import com.melmetra.xpro.apiservice.TBoolean;
import com.melmetra.xpro.apiservice.TDate;
import com.melmetra.xpro.apiservice.TDatetime;
import com.melmetra.xpro.apiservice.TDouble;
import com.melmetra.xpro.apiservice.TInteger;
import com.melmetra.xpro.apiservice.TLong;
import com.melmetra.xpro.apiservice.TString;
import com.melmetra.xpro.apiservice.TTime;

/**
 * Transfer bean of a bounce: its category, sender, reception time, the recipient, list, mailing
 * and sending it belongs to, and the typed values of the requested recipient attributes.
 */
public class BounceData {
	/**
	 * Primitive int fields read 0 when never set, so within this bean a 0 cannot be told apart
	 * from an absent value.
	 */
	private int id;
	private int category;
	/**
	 * The T-typed fields and all arrays stay null until set, unlike the int fields.
	 */
	private TDatetime receptionDate;
	private String sender;
	private int recipientId;
	private int recipientState;
	private String matchedEmail;
	private int listId;
	private int mailingId;
	/**
	 * sendingId uses the TLong wrapper, not an int like listId and mailingId.
	 */
	private TLong sendingId;
	/**
	 * The seven typed arrays are independent; nothing here ties their lengths together, so each
	 * may be null or of any length.
	 */
	private TString[] stringData;
	private TBoolean[] booleanData;
	private TInteger[] integerData;
	private TDouble[] doubleData;
	private TDate[] dateData;
	private TTime[] timeData;
	private TDatetime[] datetimeData;

	/**
	 * The no-argument constructor leaves every field at its default, so a bean serializer can
	 * create the object before calling setters.
	 */
	public BounceData() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getCategory() {
		return category;
	}

	public void setCategory(int category) {
		this.category = category;
	}

	public TDatetime getReceptionDate() {
		return receptionDate;
	}

	public void setReceptionDate(TDatetime receptionDate) {
		this.receptionDate = receptionDate;
	}

	public String getSender() {
		return sender;
	}

	public void setSender(String sender) {
		this.sender = sender;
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

	public String getMatchedEmail() {
		return matchedEmail;
	}

	public void setMatchedEmail(String matchedEmail) {
		this.matchedEmail = matchedEmail;
	}

	public int getListId() {
		return listId;
	}

	public void setListId(int listId) {
		this.listId = listId;
	}

	public int getMailingId() {
		return mailingId;
	}

	public void setMailingId(int mailingId) {
		this.mailingId = mailingId;
	}

	public TLong getSendingId() {
		return sendingId;
	}

	public void setSendingId(TLong sendingId) {
		this.sendingId = sendingId;
	}

	/**
	 * Returns the stored array itself, so writing into it changes this bean's data.
	 */
	public TString[] getStringData() {
		return stringData;
	}

	/**
	 * Keeps the caller's array, not a copy; later changes by the caller show here.
	 */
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

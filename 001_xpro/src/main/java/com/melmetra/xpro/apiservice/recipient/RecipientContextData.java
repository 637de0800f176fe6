/*
 * Describes a recipient context as a JavaBean: a remote reference id, whether the key is unique,
 * the attribute ids for id, key and email, a count for each of seven value types, and an array of
 * attribute descriptions. The shown code stores and returns these values without checking that the
 * counts agree with attrData.
 */
package com.melmetra.xpro.apiservice.recipient;

/**
 * A recipient context: remote ref, key and id attributes, attribute counts by type, and the first attributes.
 */
public class RecipientContextData {
	/**
	 * A string reference id, null until set.
	 */
	private String remoteRefId;
	/**
	 * A primitive boolean, so it reads false until set.
	 */
	private boolean keyUnique;
	/**
	 * The three attribute id fields are ints and read 0 until set. The shown code does not check
	 * that they appear in attrData.
	 */
	private int idAttrId;
	private int keyAttrId;
	private int emailAttrId;
	/**
	 * There is one count for each of the same seven types that RecipientData keeps value arrays
	 * for, and each reads 0 until set.
	 */
	private int stringAttrCount;
	private int booleanAttrCount;
	private int integerAttrCount;
	private int doubleAttrCount;
	private int dateAttrCount;
	private int timeAttrCount;
	private int datetimeAttrCount;
	/**
	 * The setter keeps the caller's array reference, and the getter hands the same one back.
	 */
	private AttrData[] attrData;

	public RecipientContextData() {
	}

	public String getRemoteRefId() {
		return remoteRefId;
	}

	public void setRemoteRefId(String remoteRefId) {
		this.remoteRefId = remoteRefId;
	}

	public boolean isKeyUnique() {
		return keyUnique;
	}

	public void setKeyUnique(boolean keyUnique) {
		this.keyUnique = keyUnique;
	}

	public int getIdAttrId() {
		return idAttrId;
	}

	public void setIdAttrId(int idAttrId) {
		this.idAttrId = idAttrId;
	}

	public int getKeyAttrId() {
		return keyAttrId;
	}

	public void setKeyAttrId(int keyAttrId) {
		this.keyAttrId = keyAttrId;
	}

	public int getEmailAttrId() {
		return emailAttrId;
	}

	public void setEmailAttrId(int emailAttrId) {
		this.emailAttrId = emailAttrId;
	}

	public int getStringAttrCount() {
		return stringAttrCount;
	}

	public void setStringAttrCount(int stringAttrCount) {
		this.stringAttrCount = stringAttrCount;
	}

	public int getBooleanAttrCount() {
		return booleanAttrCount;
	}

	public void setBooleanAttrCount(int booleanAttrCount) {
		this.booleanAttrCount = booleanAttrCount;
	}

	public int getIntegerAttrCount() {
		return integerAttrCount;
	}

	public void setIntegerAttrCount(int integerAttrCount) {
		this.integerAttrCount = integerAttrCount;
	}

	public int getDoubleAttrCount() {
		return doubleAttrCount;
	}

	public void setDoubleAttrCount(int doubleAttrCount) {
		this.doubleAttrCount = doubleAttrCount;
	}

	public int getDateAttrCount() {
		return dateAttrCount;
	}

	public void setDateAttrCount(int dateAttrCount) {
		this.dateAttrCount = dateAttrCount;
	}

	public int getTimeAttrCount() {
		return timeAttrCount;
	}

	public void setTimeAttrCount(int timeAttrCount) {
		this.timeAttrCount = timeAttrCount;
	}

	public int getDatetimeAttrCount() {
		return datetimeAttrCount;
	}

	public void setDatetimeAttrCount(int datetimeAttrCount) {
		this.datetimeAttrCount = datetimeAttrCount;
	}

	public AttrData[] getAttrData() {
		return attrData;
	}

	public void setAttrData(AttrData[] attrData) {
		this.attrData = attrData;
	}
}

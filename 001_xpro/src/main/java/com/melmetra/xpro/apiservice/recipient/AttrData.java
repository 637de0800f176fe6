/*
 * Describes one recipient attribute as a JavaBean: an id, a name, and int codes for data type,
 * attribute type, two array positions, maximum string length, list context and feature. The shown
 * code only stores and returns these values.
 */
package com.melmetra.xpro.apiservice.recipient;

/**
 * Description of one recipient attribute in a recipient context.
 */
public class AttrData {
	private int id;
	private String name;
	private int dataType;
	private int attrType;
	/**
	 * arrayIndex and typeArrayIndex are two separate positions. The shown code gives no rule that
	 * links them, and both read 0 until set.
	 */
	private int arrayIndex;
	private int typeArrayIndex;
	/**
	 * An int limit. Nothing here checks the name or any value against it.
	 */
	private int maxStringLength;
	private int listContextId;
	private int featureId;

	public AttrData() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getDataType() {
		return dataType;
	}

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	public int getAttrType() {
		return attrType;
	}

	public void setAttrType(int attrType) {
		this.attrType = attrType;
	}

	public int getArrayIndex() {
		return arrayIndex;
	}

	public void setArrayIndex(int arrayIndex) {
		this.arrayIndex = arrayIndex;
	}

	public int getTypeArrayIndex() {
		return typeArrayIndex;
	}

	public void setTypeArrayIndex(int typeArrayIndex) {
		this.typeArrayIndex = typeArrayIndex;
	}

	public int getMaxStringLength() {
		return maxStringLength;
	}

	public void setMaxStringLength(int maxStringLength) {
		this.maxStringLength = maxStringLength;
	}

	public int getListContextId() {
		return listContextId;
	}

	public void setListContextId(int listContextId) {
		this.listContextId = listContextId;
	}

	public int getFeatureId() {
		return featureId;
	}

	public void setFeatureId(int featureId) {
		this.featureId = featureId;
	}
}

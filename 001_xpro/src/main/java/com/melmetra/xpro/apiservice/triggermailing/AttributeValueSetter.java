/*
 * Holds the three values of one attribute-setting command as plain bean properties, with a
 * no-argument constructor for bean-style filling and a constructor that sets all three at once;
 * TriggerDescriptor carries an array of these.
 */
package com.melmetra.xpro.apiservice.triggermailing;

/**
 * Transfer bean of a command setting a recipient attribute: attribute id, command type and expression.
 */
public class AttributeValueSetter {
	private int attributeId;
	private int type;
	private String expression;

	public AttributeValueSetter() {
	}

	public AttributeValueSetter(int attributeId, int type, String expression) {
		this.attributeId = attributeId;
		this.type = type;
		this.expression = expression;
	}

	public int getAttributeId() {
		return attributeId;
	}

	public void setAttributeId(int attributeId) {
		this.attributeId = attributeId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getExpression() {
		return expression;
	}

	public void setExpression(String expression) {
		this.expression = expression;
	}
}

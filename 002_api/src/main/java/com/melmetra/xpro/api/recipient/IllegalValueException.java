/*
 * Checked exception that also records the id of the attribute whose value was rejected.
 */
package com.melmetra.xpro.api.recipient;

public class IllegalValueException extends Exception {

	private static final long serialVersionUID = 5585153387877977493L;
	
	
	
	private int attributeId;
	
	
	
	public IllegalValueException(int attributeId, String msg) {
		super(msg);
		this.attributeId = attributeId;
	}
	
	
	
	public int getAttributeId() {
		return attributeId;
	}
}

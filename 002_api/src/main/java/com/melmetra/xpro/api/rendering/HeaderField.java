package com.melmetra.xpro.api.rendering;

/**
 * One SMTP header of a built mail: its name and value.
 */
public class HeaderField {

	private final String name;

	private final String value;


	/**
	 * Both fields are final and set only here.
	 */
	public HeaderField(String name, String value) {
		this.name = name;
		this.value = value;
	}


	public String getName() {
		return name;
	}


	public String getValue() {
		return value;
	}
}

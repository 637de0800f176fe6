package com.melmetra.xpro.apiservice.triggermailing;

/**
 * Transfer bean of one SMTP header of a built mail.
 */
public class HeaderData {
	private String name;
	private String value;

	/**
	 * Public no-argument constructor lets bean deserializers such as Axis create the object before
	 * calling the setters.
	 */
	public HeaderData() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}

package com.melmetra.xpro.apiservice.property;

import com.melmetra.xpro.apiservice.TString;

/**
 * One property of a list context: id, name and internal value.
 */
public class PropertyData {
	/**
	 * id defaults to 0, and name and value default to null until the setters run.
	 */
	private int id;
	private String name;
	private TString value;

	public PropertyData() {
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

	public TString getValue() {
		return value;
	}

	public void setValue(TString value) {
		this.value = value;
	}
}

/*
 * Plain bean that carries one webpage through the SOAP calls of the webpage service. It has a
 * public no-argument constructor and one get/set pair per field, with no validation. Any field
 * left unset stays at its default of 0 or null.
 */
package com.melmetra.xpro.apiservice.webpage2;

import com.melmetra.xpro.apiservice.TDatetime;

/**
 * Transfer bean of one webpage: its id, name, server URL, type, sub type and creation date.
 */
public class WebpageData {
	private int id;
	private String name;
	private String serverUrl;
	private int type;
	private String subType;
	private TDatetime creationDate;

	public WebpageData() {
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

	public String getServerUrl() {
		return serverUrl;
	}

	public void setServerUrl(String serverUrl) {
		this.serverUrl = serverUrl;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getSubType() {
		return subType;
	}

	public void setSubType(String subType) {
		this.subType = subType;
	}

	public TDatetime getCreationDate() {
		return creationDate;
	}

	public void setCreationDate(TDatetime creationDate) {
		this.creationDate = creationDate;
	}
}

/*
 * Carries one XSLT transformation: an int id, a name and the stylesheet text as plain Strings, and
 * TDatetime creation and modification stamps.
 */
package com.melmetra.xpro.apiservice.transformation;

import com.melmetra.xpro.apiservice.TDatetime;

/**
 * Transfer bean of one XSLT transformation.
 */
public class TransformationData {
	private int id;
	private String name;
	/**
	 * Unlike the names in the other beans here, which use TString, name and xslt are plain Strings
	 * and are null until set.
	 */
	private String xslt;
	private TDatetime creationDatetime;
	private TDatetime modificationDatetime;

	public TransformationData() {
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

	public String getXslt() {
		return xslt;
	}

	public void setXslt(String xslt) {
		this.xslt = xslt;
	}

	public TDatetime getCreationDatetime() {
		return creationDatetime;
	}

	public void setCreationDatetime(TDatetime creationDatetime) {
		this.creationDatetime = creationDatetime;
	}

	public TDatetime getModificationDatetime() {
		return modificationDatetime;
	}

	public void setModificationDatetime(TDatetime modificationDatetime) {
		this.modificationDatetime = modificationDatetime;
	}
}

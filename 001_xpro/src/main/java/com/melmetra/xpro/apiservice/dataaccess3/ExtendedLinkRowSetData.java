package com.melmetra.xpro.apiservice.dataaccess3;

/**
 * Transfer bean of a link selection by name: the link row set, or the error the service reports.
 */
public class ExtendedLinkRowSetData {
	/**
	 * Holds either the error or the row set. Both are plain fields and stay null until their
	 * setter runs.
	 */
	private ExcDesc excDesc;
	private LinkRowSetData data;

	public ExtendedLinkRowSetData() {
	}

	/**
	 * Read this first: per the class description, a reported error takes the place of data.
	 */
	public ExcDesc getExcDesc() {
		return excDesc;
	}

	public void setExcDesc(ExcDesc excDesc) {
		this.excDesc = excDesc;
	}

	public LinkRowSetData getData() {
		return data;
	}

	public void setData(LinkRowSetData data) {
		this.data = data;
	}
}

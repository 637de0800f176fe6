package com.melmetra.xpro.apiservice.action;

/**
 * Transfer bean of a new action result set: its remote reference, its size and the first batch.
 */
public class ResultSetData {
	private String remoteRefId;
	/**
	 * size may exceed data.length, because data holds only the first batch.
	 */
	private int size;
	private ActionData[] data;

	public ResultSetData() {
	}

	public String getRemoteRefId() {
		return remoteRefId;
	}

	public void setRemoteRefId(String remoteRefId) {
		this.remoteRefId = remoteRefId;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public ActionData[] getData() {
		return data;
	}

	public void setData(ActionData[] data) {
		this.data = data;
	}
}

package com.melmetra.xpro.apiservice.approver;

/**
 * Transfer bean of a new approver result set: its remote reference, its size and the first batch.
 */
public class ResultSetData {
	private String remoteRefId;
	private int size;
	/**
	 * The elements are ApproverData from this package; the blacklist and bounce3 ResultSetData
	 * classes share the name but hold other element types.
	 */
	private ApproverData[] data;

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

	public ApproverData[] getData() {
		return data;
	}

	public void setData(ApproverData[] data) {
		this.data = data;
	}
}

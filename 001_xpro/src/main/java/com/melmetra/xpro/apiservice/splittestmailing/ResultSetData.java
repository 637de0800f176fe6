package com.melmetra.xpro.apiservice.splittestmailing;

/**
 * Transfer bean of a new split test mailing result set: its remote reference, its size and the first batch.
 */
public class ResultSetData {
	/**
	 * Key of this result set on the server; pass it to fetchBOs to read rows beyond the first
	 * batch.
	 */
	private String remoteRefId;
	private int size;
	/**
	 * Holds only the first batch, so size can be larger than the length of this array.
	 */
	private SplitTestMailingData[] data;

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

	public SplitTestMailingData[] getData() {
		return data;
	}

	public void setData(SplitTestMailingData[] data) {
		this.data = data;
	}
}

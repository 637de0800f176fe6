package com.melmetra.xpro.apiservice.splittest;

/**
 * Transfer bean of a new split test result set: its remote reference, its size and the first batch.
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
	private SplitTestData[] data;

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

	public SplitTestData[] getData() {
		return data;
	}

	public void setData(SplitTestData[] data) {
		this.data = data;
	}
}

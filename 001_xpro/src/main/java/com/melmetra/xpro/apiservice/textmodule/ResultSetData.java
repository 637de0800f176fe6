package com.melmetra.xpro.apiservice.textmodule;

/**
 * Transfer bean of a new text module result set: its remote reference, its size and the first batch.
 */
public class ResultSetData {
	/**
	 * Key of this result set on the server; pass it to fetch or removeSelection.
	 */
	private String remoteRefId;
	private int size;
	/**
	 * Holds only the first batch, so size can be larger than the length of this array.
	 */
	private TextmoduleData[] data;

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

	public TextmoduleData[] getData() {
		return data;
	}

	public void setData(TextmoduleData[] data) {
		this.data = data;
	}
}

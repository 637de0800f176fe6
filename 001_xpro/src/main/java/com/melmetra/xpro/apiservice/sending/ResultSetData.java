package com.melmetra.xpro.apiservice.sending;

/**
 * Transfer bean of a new sending result set: its remote reference, its size and the first batch.
 */
public class ResultSetData {
	private String remoteRefId;
	/**
	 * This class has the same shape as the resource package's ResultSetData, but it is a separate
	 * class, so the two are not interchangeable.
	 */
	private int size;
	private SendingData[] data;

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

	public SendingData[] getData() {
		return data;
	}

	public void setData(SendingData[] data) {
		this.data = data;
	}
}

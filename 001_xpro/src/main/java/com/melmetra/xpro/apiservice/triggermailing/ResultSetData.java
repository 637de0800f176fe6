package com.melmetra.xpro.apiservice.triggermailing;

/**
 * Transfer bean of a new trigger mailing result set: its remote reference, its size and the first batch.
 */
public class ResultSetData {
	private String remoteRefId;
	/**
	 * size is set separately and is not derived from data.length, so the two can differ, e.g. size
	 * 500 with a first batch of 50.
	 */
	private int size;
	private TriggerMailingData[] data;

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

	public TriggerMailingData[] getData() {
		return data;
	}

	public void setData(TriggerMailingData[] data) {
		this.data = data;
	}
}

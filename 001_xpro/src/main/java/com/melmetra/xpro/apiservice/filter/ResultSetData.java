package com.melmetra.xpro.apiservice.filter;

/**
 * Transfer bean of a new filter result set: its remote reference, its size and the first batch.
 */
public class ResultSetData {
	/**
	 * The remote reference names the result set held by the service.
	 */
	private String remoteRefId;
	private int size;
	/**
	 * Only the first batch. Later rows come through fetch, so size may be larger than data.length.
	 */
	private FilterData[] data;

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

	public FilterData[] getData() {
		return data;
	}

	public void setData(FilterData[] data) {
		this.data = data;
	}
}

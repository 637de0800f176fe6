package com.melmetra.xpro.apiservice.resource;

/**
 * Transfer bean of a new resource result set: its remote reference, its size and the first batch.
 */
public class ResultSetData {
	private String remoteRefId;
	/**
	 * size counts the whole set, but data holds only the first batch, so data.length can be
	 * smaller.
	 */
	private int size;
	private ResourceData[] data;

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

	public ResourceData[] getData() {
		return data;
	}

	public void setData(ResourceData[] data) {
		this.data = data;
	}
}

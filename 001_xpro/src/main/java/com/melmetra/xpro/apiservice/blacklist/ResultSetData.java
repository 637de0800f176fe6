package com.melmetra.xpro.apiservice.blacklist;

/**
 * Transfer bean of a new blacklist result set: its remote reference, its size and the first batch.
 */
public class ResultSetData {
	private String remoteRefId;
	private int size;
	private BlacklistData[] data;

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

	public BlacklistData[] getData() {
		return data;
	}

	public void setData(BlacklistData[] data) {
		this.data = data;
	}
}

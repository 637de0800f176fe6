package com.melmetra.xpro.apiservice.generalmailing;

/**
 * Transfer bean of a new general mailing result set: its remote reference, its size and the first batch.
 */
public class ResultSetData {
	/**
	 * The remote reference is what fetchBOs takes as remoteRefId.
	 */
	private String remoteRefId;
	private int size;
	/**
	 * Only the first batch. Later rows come through fetchBOs, so size may be larger than
	 * data.length.
	 */
	private GeneralMailingData[] data;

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

	public GeneralMailingData[] getData() {
		return data;
	}

	public void setData(GeneralMailingData[] data) {
		this.data = data;
	}
}

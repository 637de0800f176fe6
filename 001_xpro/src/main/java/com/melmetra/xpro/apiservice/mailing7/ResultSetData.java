package com.melmetra.xpro.apiservice.mailing7;

/**
 * Transfer bean of a new mailing result set: its remote reference, its size and the first batch.
 */
public class ResultSetData {
	private String remoteRefId;
	/**
	 * Counts the whole result set, so it can exceed data.length, because data holds only the first
	 * batch.
	 */
	private int size;
	private MailingData[] data;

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

	public MailingData[] getData() {
		return data;
	}

	public void setData(MailingData[] data) {
		this.data = data;
	}
}

package com.melmetra.xpro.apiservice.dataaccess3;

/**
 * Transfer bean of a new link row set: its remote reference, its row count and the first batch.
 */
public class LinkRowSetData {
	/**
	 * The remote reference names the row set held by the service.
	 */
	private String remoteRefId;
	private int rowCount;
	/**
	 * Holds only the first batch, so rowCount may be larger than data.length.
	 */
	private LinkDTO[] data;

	public LinkRowSetData() {
	}

	public String getRemoteRefId() {
		return remoteRefId;
	}

	public void setRemoteRefId(String remoteRefId) {
		this.remoteRefId = remoteRefId;
	}

	public int getRowCount() {
		return rowCount;
	}

	public void setRowCount(int rowCount) {
		this.rowCount = rowCount;
	}

	public LinkDTO[] getData() {
		return data;
	}

	public void setData(LinkDTO[] data) {
		this.data = data;
	}
}

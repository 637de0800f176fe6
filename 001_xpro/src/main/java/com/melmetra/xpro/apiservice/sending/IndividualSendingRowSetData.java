package com.melmetra.xpro.apiservice.sending;

/**
 * Transfer bean of a new row set over the individual sendings of one sending: its remote
 * reference, row count, first rows and the sending id.
 */
public class IndividualSendingRowSetData {
	private String remoteRefId;
	/**
	 * rowCount counts all rows, while data holds only the first ones.
	 */
	private int rowCount;
	private IndividualSendingData[] data;
	/**
	 * sendingId is a long, matching SendingData.id, whereas recipient ids are ints.
	 */
	private long sendingId;

	public IndividualSendingRowSetData() {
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

	public IndividualSendingData[] getData() {
		return data;
	}

	public void setData(IndividualSendingData[] data) {
		this.data = data;
	}

	public long getSendingId() {
		return sendingId;
	}

	public void setSendingId(long sendingId) {
		this.sendingId = sendingId;
	}
}

package com.melmetra.xpro.apiservice.sending;

/**
 * Transfer bean of a new row set over the recipients of one sending: its remote reference, row
 * count, first rows, for each requested attribute its index in the typed arrays, and the sending
 * id.
 */
public class SendingRecipientRowSetData {
	private String remoteRefId;
	private int rowCount;
	private SendingRecipientData[] data;
	/**
	 * Per the class comment, this holds one entry per requested attribute. It is a primitive
	 * int[], unlike the TInteger[] index arrays of RecipientUpdate.
	 */
	private int[] typedIndices;
	private long sendingId;

	public SendingRecipientRowSetData() {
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

	public SendingRecipientData[] getData() {
		return data;
	}

	public void setData(SendingRecipientData[] data) {
		this.data = data;
	}

	public int[] getTypedIndices() {
		return typedIndices;
	}

	public void setTypedIndices(int[] typedIndices) {
		this.typedIndices = typedIndices;
	}

	public long getSendingId() {
		return sendingId;
	}

	public void setSendingId(long sendingId) {
		this.sendingId = sendingId;
	}
}

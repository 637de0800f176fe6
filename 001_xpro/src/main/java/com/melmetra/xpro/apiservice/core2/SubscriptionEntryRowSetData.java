package com.melmetra.xpro.apiservice.core2;

/**
 * First result of a subscription log query: remote ref, row count, first rows and typed attribute indices.
 */
public class SubscriptionEntryRowSetData {
	private String remoteRefId;
	/**
	 * rowCount is set on its own, apart from data, so it need not equal data.length. Nothing here
	 * checks either of them against typedIndices.
	 */
	private int rowCount;
	private SubscriptionEntryDTO[] data;
	private int[] typedIndices;

	public SubscriptionEntryRowSetData() {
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

	public SubscriptionEntryDTO[] getData() {
		return data;
	}

	public void setData(SubscriptionEntryDTO[] data) {
		this.data = data;
	}

	public int[] getTypedIndices() {
		return typedIndices;
	}

	public void setTypedIndices(int[] typedIndices) {
		this.typedIndices = typedIndices;
	}
}

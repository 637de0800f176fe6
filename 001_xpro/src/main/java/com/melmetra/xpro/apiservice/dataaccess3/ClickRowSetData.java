package com.melmetra.xpro.apiservice.dataaccess3;

/**
 * Transfer bean of a new click row set: its remote reference, its row count, the first batch and the typed index of each requested attribute.
 */
public class ClickRowSetData {
	private String remoteRefId;
	private int rowCount;
	private ClickDTO[] data;
	private int[] typedIndices;

	public ClickRowSetData() {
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

	public ClickDTO[] getData() {
		return data;
	}

	public void setData(ClickDTO[] data) {
		this.data = data;
	}

	public int[] getTypedIndices() {
		return typedIndices;
	}

	public void setTypedIndices(int[] typedIndices) {
		this.typedIndices = typedIndices;
	}
}

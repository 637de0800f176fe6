package com.melmetra.xpro.apiservice.recipient;

/**
 * First result of a recipient query: remote ref, row count and first rows, or a select error.
 */
public class RowSetData {
	private String remoteRefId;
	/**
	 * Per the class comment, data holds only the first rows, so data.length can be smaller than
	 * rowCount.
	 */
	private int rowCount;
	private RecipientData[] data;
	/**
	 * This field stays null unless it is set, as do remoteRefId and data.
	 */
	private ExcDesc selectExcDesc;

	public RowSetData() {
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

	public RecipientData[] getData() {
		return data;
	}

	public void setData(RecipientData[] data) {
		this.data = data;
	}

	public ExcDesc getSelectExcDesc() {
		return selectExcDesc;
	}

	public void setSelectExcDesc(ExcDesc selectExcDesc) {
		this.selectExcDesc = selectExcDesc;
	}
}

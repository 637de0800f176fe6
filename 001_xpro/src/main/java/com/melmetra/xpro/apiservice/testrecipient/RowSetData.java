package com.melmetra.xpro.apiservice.testrecipient;

/**
 * First result of a test recipient query: remote ref, row count and first rows, or a select error.
 */
public class RowSetData {
	private String remoteRefId;
	/**
	 * Row count of the whole query; data holds only the first rows, and the rest come from
	 * fetchRecipients.
	 */
	private int rowCount;
	private TestrecipientData[] data;
	/**
	 * Set when the select failed; the other fields then do not describe a result.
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

	public TestrecipientData[] getData() {
		return data;
	}

	public void setData(TestrecipientData[] data) {
		this.data = data;
	}

	public ExcDesc getSelectExcDesc() {
		return selectExcDesc;
	}

	public void setSelectExcDesc(ExcDesc selectExcDesc) {
		this.selectExcDesc = selectExcDesc;
	}
}

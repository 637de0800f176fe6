package com.melmetra.xpro.apiservice.webpage2;

/**
 * Transfer bean of a new webpage result set: its remote reference, its size and the first batch.
 */
public class ResultSetData {
	private String remoteRefId;
	/**
	 * Shares its simple name with the triggermailing ResultSetData, so code using both needs one
	 * fully qualified name. size is not derived from data.length.
	 */
	private int size;
	private WebpageData[] data;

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

	public WebpageData[] getData() {
		return data;
	}

	public void setData(WebpageData[] data) {
		this.data = data;
	}
}

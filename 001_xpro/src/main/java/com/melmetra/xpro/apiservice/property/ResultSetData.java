package com.melmetra.xpro.apiservice.property;

/**
 * First result of a property query: remote ref, size and first properties.
 */
public class ResultSetData {
	private String remoteRefId;
	private int size;
	/**
	 * This is separate from the mailingtemplate ResultSetData. Its array is shared, not copied, by
	 * getData and setData.
	 */
	private PropertyData[] data;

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

	public PropertyData[] getData() {
		return data;
	}

	public void setData(PropertyData[] data) {
		this.data = data;
	}
}

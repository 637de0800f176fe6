package com.melmetra.xpro.apiservice.bounce3;

/**
 * Transfer bean of a new bounce result set: its remote reference, its size, the first batch, and
 * for each requested attribute its index in the typed arrays of BounceData.
 */
public class ResultSetData {
	private String remoteRefId;
	private int size;
	private BounceData[] data;
	/**
	 * typedIndices[i] belongs to the i-th requested field. It indexes the BounceData array of that
	 * field's type, not a flat list, so equal values can occur for fields of different types.
	 */
	private int[] typedIndices;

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

	public BounceData[] getData() {
		return data;
	}

	public void setData(BounceData[] data) {
		this.data = data;
	}

	public int[] getTypedIndices() {
		return typedIndices;
	}

	public void setTypedIndices(int[] typedIndices) {
		this.typedIndices = typedIndices;
	}
}

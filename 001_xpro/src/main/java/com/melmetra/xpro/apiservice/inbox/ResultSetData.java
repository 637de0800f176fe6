package com.melmetra.xpro.apiservice.inbox;

/**
 * Transfer bean of a new inbox message result set: its remote reference, its size, the typed index of each requested attribute and the first batch.
 */
public class ResultSetData {
	/**
	 * size and the length of data are separate values that nothing here keeps in step. Arrays are
	 * stored and returned by reference, so the caller shares them with this bean.
	 */
	private String remoteRefId;
	private int size;
	private int[] typedIndices;
	private InboxMessageData[] data;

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

	public int[] getTypedIndices() {
		return typedIndices;
	}

	public void setTypedIndices(int[] typedIndices) {
		this.typedIndices = typedIndices;
	}

	public InboxMessageData[] getData() {
		return data;
	}

	public void setData(InboxMessageData[] data) {
		this.data = data;
	}
}

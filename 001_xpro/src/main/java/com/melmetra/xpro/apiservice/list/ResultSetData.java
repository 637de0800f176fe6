package com.melmetra.xpro.apiservice.list;

/**
 * First result of a list query: remote ref, size and first lists.
 */
public class ResultSetData {
	/**
	 * This bean has the same shape as the inbox result set, minus the typed indices. data is held
	 * by reference, not copied.
	 */
	private String remoteRefId;
	private int size;
	private ListData[] data;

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

	public ListData[] getData() {
		return data;
	}

	public void setData(ListData[] data) {
		this.data = data;
	}
}

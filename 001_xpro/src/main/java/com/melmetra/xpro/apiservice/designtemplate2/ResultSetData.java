package com.melmetra.xpro.apiservice.designtemplate2;

/**
 * Transfer bean of a new design collection result set: its remote reference, its size and the first batch.
 */
public class ResultSetData {
	/**
	 * The filter and generalmailing packages each have a class with this same name, so imports
	 * must name the right package.
	 */
	private String remoteRefId;
	/**
	 * size counts the whole result set, while data holds only the first batch.
	 */
	private int size;
	private DesignCollectionInformationData[] data;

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

	public DesignCollectionInformationData[] getData() {
		return data;
	}

	public void setData(DesignCollectionInformationData[] data) {
		this.data = data;
	}
}

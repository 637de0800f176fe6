package com.melmetra.xpro.apiservice.designtemplate2;

/**
 * Transfer bean of a new upload: its remote reference and the largest chunk it takes.
 */
public class UploadData {
	private String remoteRefId;
	/**
	 * Per the class description, the largest chunk this upload takes. Callers split their content
	 * to fit it.
	 */
	private int maxChunkSize;

	public UploadData() {
	}

	public String getRemoteRefId() {
		return remoteRefId;
	}

	public void setRemoteRefId(String remoteRefId) {
		this.remoteRefId = remoteRefId;
	}

	public int getMaxChunkSize() {
		return maxChunkSize;
	}

	public void setMaxChunkSize(int maxChunkSize) {
		this.maxChunkSize = maxChunkSize;
	}
}

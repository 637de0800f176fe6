package com.melmetra.xpro.apiservice.plugin;

/**
 * Transfer bean of an opened upload: the remote reference to write to and the largest chunk the server accepts.
 */
public class UploadData {
	private String remoteRefId;
	/**
	 * maxChunkSize stays 0 until set, so a bean filled without it reports a limit of 0.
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

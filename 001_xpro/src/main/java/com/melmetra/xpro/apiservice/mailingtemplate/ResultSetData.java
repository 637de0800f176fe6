package com.melmetra.xpro.apiservice.mailingtemplate;

/**
 * Transfer bean of a new mailing template result set: its remote reference, its size and the first batch.
 */
public class ResultSetData {
	private String remoteRefId;
	private int size;
	/**
	 * getData and setData share the array without copying, so edits through either show in the
	 * bean.
	 */
	private MailingTemplateData[] data;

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

	public MailingTemplateData[] getData() {
		return data;
	}

	public void setData(MailingTemplateData[] data) {
		this.data = data;
	}
}

package com.melmetra.xpro.apiservice.reporting;

import com.melmetra.xpro.apiservice.TDatetime;

/**
 * Transfer bean of a finished report: its format type and its creation date.
 */
public class DownloadableResultData {
	/**
	 * formatType is a plain String with no check here. creationDate stays null until set.
	 */
	private String formatType;
	private TDatetime creationDate;

	public DownloadableResultData() {
	}

	public String getFormatType() {
		return formatType;
	}

	public void setFormatType(String formatType) {
		this.formatType = formatType;
	}

	public TDatetime getCreationDate() {
		return creationDate;
	}

	public void setCreationDate(TDatetime creationDate) {
		this.creationDate = creationDate;
	}
}

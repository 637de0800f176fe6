package com.melmetra.xpro.apiservice.reporting;

/**
 * Transfer bean of a report's state: the result once it is ready, or the error; both null while it runs.
 */
public class FetchData {
	/**
	 * Per the class comment, the report is still running only while both fields are null, so a
	 * poller must check reportExcDesc as well as reportResult.
	 */
	private DownloadableResultData reportResult;
	private ExcDesc reportExcDesc;

	public FetchData() {
	}

	public DownloadableResultData getReportResult() {
		return reportResult;
	}

	public void setReportResult(DownloadableResultData reportResult) {
		this.reportResult = reportResult;
	}

	public ExcDesc getReportExcDesc() {
		return reportExcDesc;
	}

	public void setReportExcDesc(ExcDesc reportExcDesc) {
		this.reportExcDesc = reportExcDesc;
	}
}

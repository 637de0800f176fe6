/*
 * Pairs a ReportRequest with fetching its downloadable result, and closes when done.
 */
package com.melmetra.xpro.api.reporting;

public interface ReportTicket {
	
	public ReportRequest getReportRequest();
	
	public DownloadableResult fetchDownloadableResult() throws ReportException;
	
	public void close();

}

package com.melmetra.xpro.api.reporting;

/**
 * Starts reports and describes the available ones.
 */
public interface ReportEngine {
	
	/**
	 * With ignoreCache set, a cached result is not reused for this request.
	 */
	public ReportTicket generate(ReportRequest request, boolean ignoreCache);
	
	public String[] getReportNames();
	
	public ConfigDescriptor getDescriptor(String reportName, String locale);
	
	public String[] getSupportedTimeZones();

}

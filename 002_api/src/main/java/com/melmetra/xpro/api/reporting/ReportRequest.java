package com.melmetra.xpro.api.reporting;

import java.util.HashMap;
import java.util.Set;

/**
 * A ReportRequest is an object that is used for submitting report requests
 * to Melmetra Professional. For instantiation, the following elements need to be provided:
 * - report name
 * - output format, defined through the final int attributes defined in this class
 * - output locale that should be applied to resulting file
 * - output time zone that should be applied to resulting file
 * 
 * A report request may contain zero or more parameters for the report to be processed.
 */

public class ReportRequest {
	
	/**
	 * Symbolic constant indicating the request for HTML output with
	 * embedded hyperlinks into the Melmetra Professional frontend.
	 */
	public final static int OUTPUT_FORMAT_HTML_INXLINKS = 10;
	
	/**
	 * Symbolic constant indicating the request for HTML output.
	 */
	public final static int OUTPUT_FORMAT_HTML = 11;

	/**
	 * Symbolic constant indicating the request for comma-separated values
	 * (CSV) output.
	 */	
	public final static int OUTPUT_FORMAT_CSV = 20;
	
	/**
	 * Symbolic constant indicating the request for printer-friendly,
	 * e.g. landscape DIN A4, portable document format (PDF) output.
	 */
	public final static int OUTPUT_FORMAT_PDF_A4 = 30;
	
	/**
	 * Symbolic constant indicating the request for printer-friendly,
	 * e.g. landscape US Letter (8.5" x 11"), portable document format (PDF) output.
	 */
	public final static int OUTPUT_FORMAT_PDF_US_LETTER = 31;
	
	/**
	 * Symbolic constant indicating the request for printer-friendly,
	 * e.g. landscape US Legal (8.5" x 14"), portable document format (PDF) output.
	 */
	public final static int OUTPUT_FORMAT_PDF_US_LEGAL = 32;
	
	private final String reportName;
	private final int outputFormat;
	private final String outputLocale;
	private final String outputTimeZone;
	/**
	 * Raw map that holds every parameter as a String. The numeric overloads convert before
	 * storing, so the cast in getParameter always succeeds.
	 */
	private final HashMap parameterMap;
	
	public ReportRequest(String reportName, int outputFormat, String outputLocale, String outputTimeZone) {
		this.reportName = reportName;
		this.outputFormat = outputFormat;
		this.outputLocale = outputLocale;
		this.outputTimeZone = outputTimeZone;
		// Starts empty, since a request may carry zero parameters.
		parameterMap = new HashMap();
	}
	
	public String getReportName() {
		return reportName;
	}
	
	public int getOutputFormat() {
		return outputFormat;
	}
	
	public String getOutputLocale() {
		return outputLocale;
	}
	
	public String getOutputTimeZone() {
		return outputTimeZone;
	}
	
	/**
	 * Returns null for an unknown key. Numbers come back as text, e.g. putParameter("limit", 42L)
	 * yields "42".
	 */
	public String getParameter(String key) {
		return (String) parameterMap.get(key);
	}
	
	/**
	 * Putting the same key again replaces the earlier value.
	 */
	public void putParameter(String key, String value) {
		parameterMap.put(key, value);
	}
	
	public void putParameter(String key, int value) {
		parameterMap.put(key, Integer.toString(value));
	}
	
	public void putParameter(String key, long value) {
		parameterMap.put(key, Long.toString(value));
	}
	
	/**
	 * Live key view of the map: later putParameter calls show up in it, and removing a key through
	 * it drops that parameter.
	 */
	public Set getParameterKeys() {
		return parameterMap.keySet();
	}

}

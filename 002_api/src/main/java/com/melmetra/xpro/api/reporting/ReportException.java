package com.melmetra.xpro.api.reporting;

/**
 * Thrown if something goes wrong during report request process.
 *
 */
public class ReportException extends Exception {
	
	/**
	 * Message-only exception; no error code or cause is attached.
	 */
	public ReportException(String msg) {
		super(msg);
	}

}

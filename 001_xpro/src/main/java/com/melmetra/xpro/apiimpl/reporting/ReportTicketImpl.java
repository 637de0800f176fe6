/*
 * Tracks one report generation on the server. The fetch data returned by generate may already hold
 * the outcome; otherwise fetchDownloadableResult polls the service until setFetchData records a
 * result or an error. After that, answers come from the cached fields without remote calls.
 */
package com.melmetra.xpro.apiimpl.reporting;

import com.melmetra.xpro.api.reporting.DownloadableResult;
import com.melmetra.xpro.api.reporting.ReportException;
import com.melmetra.xpro.api.reporting.ReportRequest;
import com.melmetra.xpro.api.reporting.ReportTicket;
import com.melmetra.xpro.apiimpl.RemoteObject;
import com.melmetra.xpro.apiimpl.SessionContext;
import com.melmetra.xpro.apiservice.reporting.FetchData;
import com.melmetra.xpro.apiservice.reporting.ReportingService;
import com.melmetra.xpro.apiservice.reporting.TicketData;

import java.rmi.RemoteException;

public class ReportTicketImpl extends RemoteObject implements ReportTicket {
	
	protected ReportRequest request;
	
	// it can be either a DownloadableResult (success) or a ReportException (error)
	protected DownloadableResult result;
	protected ReportException exc;
	
	/**
	 * Only setFetchData sets this, and nothing clears it, so polling stops after the first
	 * outcome.
	 */
	protected boolean reportFinished = false;
	
	public ReportTicketImpl(SessionContext sc, TicketData data, ReportRequest request) {
		super(sc, data.getRemoteRefId());
		
		this.request = request;
		
		setFetchData(data.getFetchData());
	}

	public ReportRequest getReportRequest() {
		return this.request;
	}

	public DownloadableResult fetchDownloadableResult() throws ReportException {
		try {
			if(!reportFinished) {
				// report still running
				
				ReportingService rs = (ReportingService)_remoteRef().getService("ReportingService");
				FetchData fd = rs.fetch(_remoteRef().createCxt(), _remoteRef().refId());
				
				setFetchData(fd);
			}
			
			// Returns null while the report is still running, since neither field is set yet; once
			// an error is stored, each call throws that same exception instance.
			if(exc != null)
				throw exc;
			
			return result;
		}
		catch(RemoteException x) {
			_remoteRef().notify(x);
			return null;
		}
	}

	public void close() {
		_release(false);
	}
	
	protected void setFetchData(FetchData fd) {
		// A null fetch data, or one carrying neither part, leaves the ticket unfinished so the
		// next fetch polls again.
		if(fd != null) {
			if(fd.getReportResult() != null) {
				result = new DownloadableResultImpl(_remoteRef(), fd.getReportResult(), this);
				reportFinished = true;
			}
			
			if(fd.getReportExcDesc() != null) {
				exc = new ReportException(fd.getReportExcDesc().getMsg());
				reportFinished = true;
			}
		}
	}

}

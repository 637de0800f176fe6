/*
 * Describes a finished report result. The format and creation date are copied from the data when
 * it is built, while the content is opened on demand through the owning ticket's remote reference.
 * ReportTicketImpl constructs it once the server reports a result.
 */
package com.melmetra.xpro.apiimpl.reporting;

import com.melmetra.xpro.api.reporting.DownloadableResult;
import com.melmetra.xpro.apiimpl.SessionContext;
import com.melmetra.xpro.apiimpl.core.RemoteInputStream;
import com.melmetra.xpro.apiservice.TConvert;
import com.melmetra.xpro.apiservice.reporting.DownloadableResultData;
import com.melmetra.xpro.apiservice.reporting.ReportingService;

import java.io.InputStream;
import java.rmi.RemoteException;
import java.util.Date;

// Creates a new remote ref every time getInputStream() gets called; the
// caller releases it by closing the InputStream.

public class DownloadableResultImpl implements DownloadableResult {
	
	protected SessionContext sc;
	protected ReportTicketImpl ticket;
	
	protected String formatType;
	protected Date creationDate;
	
	public DownloadableResultImpl(SessionContext sc, DownloadableResultData d, ReportTicketImpl ticket) {
		this.sc = sc;
		this.ticket = ticket;
		
		this.formatType = d.getFormatType();
		this.creationDate = TConvert.convert(d.getCreationDate());
	}
	
	public InputStream getInputStream() {
		try {
			// The service comes from the ticket's remote reference, and the stream is created for
			// the ticket's ref id; on a RemoteException the session context is notified and null
			// is returned instead of a stream.
			ReportingService rs = (ReportingService)ticket._remoteRef().getService("ReportingService");
			String streamRefId = rs.createStream(sc.createCxt(), ticket._remoteRef().refId());
			return new RemoteInputStream(sc.createRemoteRef(streamRefId));
		}
		catch(RemoteException x) {
			sc.notify(x);
			return null;
		}
	}

	public String getContentType() {
		return this.formatType;
	}

	public Date getCreationDate() {
		return this.creationDate;
	}

}

package com.melmetra.xpro.apiservice.reporting;

import com.melmetra.xpro.apiservice.SessionCxt;
import com.melmetra.xpro.apiservice.TMapData;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote port of the report engine: starts reports, polls their tickets and streams their results.
 */
public interface ReportingService extends Remote {
	/**
	 * Every method declares RemoteException because the interface extends java.rmi.Remote.
	 * outputFormat is passed on as a plain int code.
	 */
	public TicketData generate(SessionCxt sessionCxt, String reportName, TMapData parameters, int outputFormat, String outputLocale, String outputTimeZone, boolean ignoreCache) throws RemoteException;

	public FetchData fetch(SessionCxt sessionCxt, String ticketRefId) throws RemoteException;

	/**
	 * Opens a stream over the ticket's result and returns its remote reference id.
	 */
	public String createStream(SessionCxt sessionCxt, String ticketRefId) throws RemoteException;

	public String[] getReportNames(SessionCxt sessionCxt) throws RemoteException;

	public ConfigDescData getDescriptor(SessionCxt sessionCxt, String reportName, String locale) throws RemoteException;

	public String[] getSupportedTimeZones(SessionCxt sessionCxt) throws RemoteException;
}

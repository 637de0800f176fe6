/*
 * Implements the reporting port as a SOAP client. Each method wraps its arguments in an Object
 * array in parameter order and passes it, with a hand-written operation name, to the inherited
 * _invoke. The reply is cast to the declared type. The class has no fields of its own.
 */
package com.melmetra.xpro.apiservice.reporting;

import com.melmetra.xpro.apiservice.SessionCxt;
import com.melmetra.xpro.apiservice.SoapBindingStub;
import com.melmetra.xpro.apiservice.TMapData;

import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.rpc.Service;

import org.apache.axis.AxisFault;

/**
 * SOAP client stub of the {@link ReportingService} port.
 */
public class ReportingServiceSoapBindingStub extends SoapBindingStub implements ReportingService {
	public ReportingServiceSoapBindingStub(URL endpointURL, Service service) throws AxisFault {
		super(endpointURL, service, ReportingService.class);
	}

	/**
	 * outputFormat is boxed to Integer and ignoreCache to Boolean; the seven values must stay in
	 * the parameter order of generate.
	 */
	public TicketData generate(SessionCxt sessionCxt, String reportName, TMapData parameters, int outputFormat, String outputLocale, String outputTimeZone, boolean ignoreCache) throws RemoteException {
		return (TicketData) _invoke("generate", new Object[] {sessionCxt, reportName, parameters, outputFormat, outputLocale, outputTimeZone, ignoreCache});
	}

	public FetchData fetch(SessionCxt sessionCxt, String ticketRefId) throws RemoteException {
		return (FetchData) _invoke("fetch", new Object[] {sessionCxt, ticketRefId});
	}

	public String createStream(SessionCxt sessionCxt, String ticketRefId) throws RemoteException {
		// Returns the stream reference as the plain String reply, cast directly.
		return (String) _invoke("createStream", new Object[] {sessionCxt, ticketRefId});
	}

	public String[] getReportNames(SessionCxt sessionCxt) throws RemoteException {
		return (String[]) _invoke("getReportNames", new Object[] {sessionCxt});
	}

	public ConfigDescData getDescriptor(SessionCxt sessionCxt, String reportName, String locale) throws RemoteException {
		return (ConfigDescData) _invoke("getDescriptor", new Object[] {sessionCxt, reportName, locale});
	}

	public String[] getSupportedTimeZones(SessionCxt sessionCxt) throws RemoteException {
		return (String[]) _invoke("getSupportedTimeZones", new Object[] {sessionCxt});
	}
}

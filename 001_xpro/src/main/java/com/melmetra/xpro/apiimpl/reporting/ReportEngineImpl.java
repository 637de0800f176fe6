/*
 * Client entry point for report generation: it resolves the ReportingService once from the session
 * context and forwards each call with a fresh call context. Replies are wrapped in
 * ReportTicketImpl or ConfigDescriptorImpl. Every method turns a RemoteException into a
 * notification on the session context and a null return.
 */
package com.melmetra.xpro.apiimpl.reporting;

import com.melmetra.xpro.api.reporting.ConfigDescriptor;
import com.melmetra.xpro.api.reporting.ReportEngine;
import com.melmetra.xpro.api.reporting.ReportRequest;
import com.melmetra.xpro.api.reporting.ReportTicket;
import com.melmetra.xpro.apiimpl.SessionContext;
import com.melmetra.xpro.apiservice.TConvert;
import com.melmetra.xpro.apiservice.TMapData;
import com.melmetra.xpro.apiservice.reporting.ReportingService;
import com.melmetra.xpro.apiservice.reporting.TicketData;

import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.Set;

public class ReportEngineImpl implements ReportEngine {
	
	protected SessionContext sc;
	protected ReportingService service;
	
	public ReportEngineImpl(SessionContext sc) {
		this.sc = sc;
		this.service = (ReportingService)sc.getService("ReportingService");
	}
	
	public ReportTicket generate(ReportRequest request, boolean ignoreCache) {
		try {
			// Flattens the request parameters into parallel key and value arrays filled in the
			// set's iteration order, for example a=1 and b=2 giving keys [a, b] and values [1, 2];
			// each key must be a String or the cast fails.
			Set<?> keys = request.getParameterKeys();
			String[] strKeys = new String[keys.size()];
			String[] strValues = new String[keys.size()];
			
			Iterator<?> iter = keys.iterator();
			for(int i = 0; iter.hasNext(); i++) {
				String key = (String)iter.next();
				strKeys[i] = key;
				strValues[i] = request.getParameter(key);
			}
			
			TMapData params = new TMapData();
			params.setStrKeys(strKeys);
			params.setStrValues(TConvert.convertArray(strValues));
			
			TicketData td = service.generate(sc.createCxt(), request.getReportName(),
					params, request.getOutputFormat(), request.getOutputLocale(), request.getOutputTimeZone(), ignoreCache);
			
			// The request is kept on the ticket so that getReportRequest can hand it back.
			return new ReportTicketImpl(sc, td, request);
		}
		catch(RemoteException x) {
			sc.notify(x);
			return null;
		}
	}

	public String[] getReportNames() {
		try {
			return service.getReportNames(sc.createCxt());
		}
		catch(RemoteException x) {
			sc.notify(x);
			return null;
		}
	}

	public ConfigDescriptor getDescriptor(String reportName, String locale) {
		try {
			return new ConfigDescriptorImpl(service.getDescriptor(sc.createCxt(), reportName, locale));
		}
		catch(RemoteException x) {
			sc.notify(x);
			return null;
		}
	}

	public String[] getSupportedTimeZones() {
		try {
			return service.getSupportedTimeZones(sc.createCxt());
		}
		catch(RemoteException x) {
			sc.notify(x);
			return null;
		}
	}

}

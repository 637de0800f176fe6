/*
 * Implements GeneralMailingService on the client by handing each method's operation name and its
 * arguments, in parameter order, as an Object array to the inherited _invoke and casting the reply
 * to the declared return type. A reply of any other type fails with ClassCastException in the
 * stub.
 */
package com.melmetra.xpro.apiservice.generalmailing;

import com.melmetra.xpro.apiservice.SessionCxt;
import com.melmetra.xpro.apiservice.SoapBindingStub;
import com.melmetra.xpro.apiservice.TDatetime;

import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.rpc.Service;

import org.apache.axis.AxisFault;

/**
 * SOAP client stub of the {@link GeneralMailingService} port.
 */
public class GeneralMailingServiceSoapBindingStub extends SoapBindingStub implements GeneralMailingService {
	public GeneralMailingServiceSoapBindingStub(URL endpointURL, Service service) throws AxisFault {
		// Hands the endpoint, the JAX-RPC service and GeneralMailingService.class to the shared
		// base; may fail with AxisFault.
		super(endpointURL, service, GeneralMailingService.class);
	}

	public GeneralMailingData get(SessionCxt sessionCxt, long mailingId) throws RemoteException {
		// The long mailing id is boxed to Long, not Integer, so the argument array carries its
		// full 64-bit value.
		return (GeneralMailingData) _invoke("get", new Object[] {sessionCxt, mailingId});
	}

	public ResultSetData selectAll(SessionCxt sessionCxt) throws RemoteException {
		return (ResultSetData) _invoke("selectAll", new Object[] {sessionCxt});
	}

	public GeneralMailingData[] fetchBOs(SessionCxt sessionCxt, String remoteRefId, int index, int direction) throws RemoteException {
		return (GeneralMailingData[]) _invoke("fetchBOs", new Object[] {sessionCxt, remoteRefId, index, direction});
	}

	public ResultSetData find(SessionCxt sessionCxt, int[] mailingTypes, int[] listIds, long[] mailingIds, String[] names, String[] subjects, TDatetime createdStart, TDatetime createdEnd, TDatetime modifiedStart, TDatetime modifiedEnd, int orderAttribute, int orderType) throws RemoteException {
		// All twelve arguments keep the interface order; arrays and TDatetime bounds go in as they
		// are, null included, while the two order ints are boxed to Integer.
		return (ResultSetData) _invoke("find", new Object[] {sessionCxt, mailingTypes, listIds, mailingIds, names, subjects, createdStart, createdEnd, modifiedStart, modifiedEnd, orderAttribute, orderType});
	}

	public ParseResult parseMail(SessionCxt sessionCxt, long mailingId, int buildMode) throws RemoteException {
		return (ParseResult) _invoke("parseMail", new Object[] {sessionCxt, mailingId, buildMode});
	}

	public ParseResult parseMailWithSendingId(SessionCxt sessionCxt, long mailingId, int buildMode, long sendingId) throws RemoteException {
		return (ParseResult) _invoke("parseMailWithSendingId", new Object[] {sessionCxt, mailingId, buildMode, sendingId});
	}

	public BuildResult buildMail(SessionCxt sessionCxt, String rendererRefId, int recipientId, int preferredMailType) throws RemoteException {
		return (BuildResult) _invoke("buildMail", new Object[] {sessionCxt, rendererRefId, recipientId, preferredMailType});
	}

	public BuildResult buildMailForTestRecipient(SessionCxt sessionCxt, String rendererRefId, int testRecipientId, int preferredMailType) throws RemoteException {
		return (BuildResult) _invoke("buildMailForTestRecipient", new Object[] {sessionCxt, rendererRefId, testRecipientId, preferredMailType});
	}

	public String getInputStream(SessionCxt sessionCxt, String rendererRefId, String streamId) throws RemoteException {
		// The reply is cast to String; the stub passes the renderer reference and stream id as
		// given and reads no stream itself.
		return (String) _invoke("getInputStream", new Object[] {sessionCxt, rendererRefId, streamId});
	}
}

/*
 * Client stub for test recipients that passes each call to the inherited _invoke with its
 * operation name and an argument array, then casts the reply. Every method sends the String
 * sessionId as the first element. int arguments are autoboxed, and the int result of
 * deleteRecipients is unboxed from Integer, so a null reply there would throw
 * NullPointerException.
 */
package com.melmetra.xpro.apiservice.testrecipient;

import com.melmetra.xpro.apiservice.SoapBindingStub;
import com.melmetra.xpro.apiservice.TInteger;
import com.melmetra.xpro.apiservice.recipient.RecipientContextData;

import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.rpc.Service;

import org.apache.axis.AxisFault;

/**
 * SOAP client stub of the {@link TestrecipientService} port.
 */
public class TestrecipientServiceSoapBindingStub extends SoapBindingStub implements TestrecipientService {
	public TestrecipientServiceSoapBindingStub(URL endpointURL, Service service) throws AxisFault {
		super(endpointURL, service, TestrecipientService.class);
	}

	/**
	 * The only argument is the session id; no context or row set reference exists yet at this
	 * point.
	 */
	public RecipientContextData fetchRecipientContext(String sessionId) throws RemoteException {
		return (RecipientContextData) _invoke("fetchRecipientContext", new Object[] {sessionId});
	}

	public RowSetData createRowSet(String sessionId, String contextRefId, int listContextId) throws RemoteException {
		return (RowSetData) _invoke("createRowSet", new Object[] {sessionId, contextRefId, listContextId});
	}

	public RowSetData selectTestrecipients(String sessionId, String contextRefId, int listContextId, int filterId, String filterStmt) throws RemoteException {
		return (RowSetData) _invoke("selectTestrecipients", new Object[] {sessionId, contextRefId, listContextId, filterId, filterStmt});
	}

	/**
	 * rowSetRefId is the remote reference from the RowSetData of createRowSet or
	 * selectTestrecipients; index and direction are boxed to Integer.
	 */
	public TestrecipientData[] fetchRecipients(String sessionId, String rowSetRefId, int index, int direction) throws RemoteException {
		return (TestrecipientData[]) _invoke("fetchRecipients", new Object[] {sessionId, rowSetRefId, index, direction});
	}

	/**
	 * The reply is cast to Integer and unboxed to the int return value.
	 */
	public int deleteRecipients(String sessionId, String rowSetRefId, TInteger[] indexRanges) throws RemoteException {
		return (Integer) _invoke("deleteRecipients", new Object[] {sessionId, rowSetRefId, indexRanges});
	}

	/**
	 * The update travels as a single bean; the holder returned carries either the stored recipient
	 * or an update error description.
	 */
	public TestrecipientDataHolder updateRecipient(String sessionId, String rowSetRefId, TestrecipientUpdate update) throws RemoteException {
		return (TestrecipientDataHolder) _invoke("updateRecipient", new Object[] {sessionId, rowSetRefId, update});
	}
}

/*
 * Implements the recipient port as a SOAP client. Each method packs its arguments into an Object
 * array in parameter order. It hands that array, with an operation name, to the inherited _invoke
 * and casts the reply to the declared return type. The operation names are hand-written strings,
 * so each must stay equal to the operation it calls. Primitive arguments are autoboxed into the
 * array, and primitive results are unboxed from Boolean or Integer. The class has no fields of its
 * own, so any state lives in the SoapBindingStub superclass.
 */
package com.melmetra.xpro.apiservice.recipient;

import com.melmetra.xpro.apiservice.SoapBindingStub;
import com.melmetra.xpro.apiservice.TInteger;
import com.melmetra.xpro.apiservice.TString;

import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.rpc.Service;

import org.apache.axis.AxisFault;

/**
 * SOAP client stub of the {@link RecipientService} port.
 */
public class RecipientServiceSoapBindingStub extends SoapBindingStub implements RecipientService {
	/**
	 * Passes RecipientService.class along with the endpoint and service, so the superclass
	 * receives the port interface this stub serves. An AxisFault raised during that setup escapes
	 * the constructor.
	 */
	public RecipientServiceSoapBindingStub(URL endpointURL, Service service) throws AxisFault {
		super(endpointURL, service, RecipientService.class);
	}

	public RecipientContextData fetchRecipientContext(String sessionId) throws RemoteException {
		return (RecipientContextData) _invoke("fetchRecipientContext", new Object[] {sessionId});
	}

	public AttrData[] fetchAttributes(String sessionId, String contextRefId, int startIndex) throws RemoteException {
		// startIndex is autoboxed to Integer in the argument array.
		return (AttrData[]) _invoke("fetchAttributes", new Object[] {sessionId, contextRefId, startIndex});
	}

	public RowSetData find1(String sessionId, String contextRefId, int listContextId, int filterId, String filterStmt, int orderAttrId, int orderType) throws RemoteException {
		// The seven arguments keep the parameter order of find1, and the four int values are boxed
		// to Integer.
		return (RowSetData) _invoke("find1", new Object[] {sessionId, contextRefId, listContextId, filterId, filterStmt, orderAttrId, orderType});
	}

	public RowSetData findByKey(String sessionId, String contextRefId, String key) throws RemoteException {
		return (RowSetData) _invoke("findByKey", new Object[] {sessionId, contextRefId, key});
	}

	public RowSetData findAllByKey(String sessionId, String contextRefId, String key) throws RemoteException {
		return (RowSetData) _invoke("findAllByKey", new Object[] {sessionId, contextRefId, key});
	}

	public RowSetData findByKeys(String sessionId, String contextRefId, TString[] keys) throws RemoteException {
		return (RowSetData) _invoke("findByKeys", new Object[] {sessionId, contextRefId, keys});
	}

	public RowSetData findAllByKeys(String sessionId, String contextRefId, TString[] keys) throws RemoteException {
		return (RowSetData) _invoke("findAllByKeys", new Object[] {sessionId, contextRefId, keys});
	}

	public RowSetData findByIds(String sessionId, String contextRefId, int[] recipientIds) throws RemoteException {
		return (RowSetData) _invoke("findByIds", new Object[] {sessionId, contextRefId, recipientIds});
	}

	public RowSetData findBySending(String sessionId, String contextRefId, long sendingId) throws RemoteException {
		// sendingId is boxed to Long, not Integer, so it keeps its full 64-bit range.
		return (RowSetData) _invoke("findBySending", new Object[] {sessionId, contextRefId, sendingId});
	}

	public RowSetData createRowSet(String sessionId, String contextRefId) throws RemoteException {
		return (RowSetData) _invoke("createRowSet", new Object[] {sessionId, contextRefId});
	}

	public boolean isUpToDate(String sessionId, String contextRefId) throws RemoteException {
		// The reply is cast to Boolean and then unboxed to boolean, so a null reply throws
		// NullPointerException here rather than returning false.
		return (Boolean) _invoke("isUpToDate", new Object[] {sessionId, contextRefId});
	}

	public boolean setAttributeValue(String sessionId, String contextRefId, AttrUpdate update) throws RemoteException {
		return (Boolean) _invoke("setAttributeValue", new Object[] {sessionId, contextRefId, update});
	}

	public boolean setAttributeValue1(String sessionId, String rowSetRefId, AttrUpdate update) throws RemoteException {
		return (Boolean) _invoke("setAttributeValue1", new Object[] {sessionId, rowSetRefId, update});
	}

	public boolean setAttributeValue2(String sessionId, String rowSetRefId, AttrUpdate update, TInteger[] indexRanges) throws RemoteException {
		// indexRanges goes as the fourth element, after update, matching the parameter order.
		return (Boolean) _invoke("setAttributeValue2", new Object[] {sessionId, rowSetRefId, update, indexRanges});
	}

	public RecipientData[] fetchRecipients(String sessionId, String rowSetRefId, int index, int direction) throws RemoteException {
		// index and direction are both boxed to Integer.
		return (RecipientData[]) _invoke("fetchRecipients", new Object[] {sessionId, rowSetRefId, index, direction});
	}

	public int deleteRecipients(String sessionId, String rowSetRefId, TInteger[] indexRanges) throws RemoteException {
		// Unboxes the reply through Integer the same way isUpToDate does through Boolean, so a
		// null reply throws NullPointerException.
		return (Integer) _invoke("deleteRecipients", new Object[] {sessionId, rowSetRefId, indexRanges});
	}

	public RecipientDataHolder updateRecipient(String sessionId, String rowSetRefId, RecipientUpdate update) throws RemoteException {
		return (RecipientDataHolder) _invoke("updateRecipient", new Object[] {sessionId, rowSetRefId, update});
	}

	public TInteger[] batch(String sessionId, String contextRefId, BatchUpdData data) throws RemoteException {
		// The reply is cast straight to TInteger[]; a reply of another array type fails with
		// ClassCastException.
		return (TInteger[]) _invoke("batch", new Object[] {sessionId, contextRefId, data});
	}
}

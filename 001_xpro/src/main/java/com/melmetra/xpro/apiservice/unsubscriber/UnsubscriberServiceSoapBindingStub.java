/*
 * Forwards each UnsubscriberService operation to the inherited _invoke by name with its arguments
 * in parameter order, and casts the result to the declared type, reusing the recipient package's
 * RowSetData, RecipientData, RecipientDataHolder and RecipientUpdate beans. Unlike the other stubs
 * shown, every operation takes a plain String session id instead of a SessionCxt, followed by a
 * destination or mailing id string.
 */
package com.melmetra.xpro.apiservice.unsubscriber;

import com.melmetra.xpro.apiservice.SoapBindingStub;
import com.melmetra.xpro.apiservice.TDatetime;
import com.melmetra.xpro.apiservice.TInteger;
import com.melmetra.xpro.apiservice.recipient.RecipientData;
import com.melmetra.xpro.apiservice.recipient.RecipientDataHolder;
import com.melmetra.xpro.apiservice.recipient.RecipientUpdate;
import com.melmetra.xpro.apiservice.recipient.RowSetData;

import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.rpc.Service;

import org.apache.axis.AxisFault;

/**
 * SOAP client stub of the {@link UnsubscriberService} port.
 */
public class UnsubscriberServiceSoapBindingStub extends SoapBindingStub implements UnsubscriberService {
	public UnsubscriberServiceSoapBindingStub(URL endpointURL, Service service) throws AxisFault {
		super(endpointURL, service, UnsubscriberService.class);
	}

	public RowSetData selectUnsubscriber(String sessionid, String destination, int pageSize, int filterType, String filter, int offset, int direction) throws RemoteException {
		// Seven arguments in this order; pageSize comes before filterType here, while
		// fetchRecipients takes startindex before pagesize.
		return (RowSetData) _invoke("selectUnsubscriber", new Object[] {sessionid, destination, pageSize, filterType, filter, offset, direction});
	}

	public RecipientData[] fetchRecipients(String sessionid, String destination, int startindex, int pagesize) throws RemoteException {
		return (RecipientData[]) _invoke("fetchRecipients", new Object[] {sessionid, destination, startindex, pagesize});
	}

	public int deleteRecipients(String sessionid, String destination, TInteger[] ids) throws RemoteException {
		// The int result is cast to Integer and unboxed, as the two setAttributeValue results are
		// cast to Boolean and unboxed; each needs a non-null result of that wrapper type.
		return (Integer) _invoke("deleteRecipients", new Object[] {sessionid, destination, ids});
	}

	public RecipientDataHolder updateRecipient(String sessionid, String destination, RecipientUpdate data) throws RemoteException {
		return (RecipientDataHolder) _invoke("updateRecipient", new Object[] {sessionid, destination, data});
	}

	public boolean setAttributeValue1(String sessionid, String mailingId, TDatetime value) throws RemoteException {
		return (Boolean) _invoke("setAttributeValue1", new Object[] {sessionid, mailingId, value});
	}

	/**
	 * Same as setAttributeValue1 with an extra TInteger array of sending ids appended last.
	 */
	public boolean setAttributeValue2(String sessionid, String mailingId, TDatetime value, TInteger[] newtype2SendingIds) throws RemoteException {
		return (Boolean) _invoke("setAttributeValue2", new Object[] {sessionid, mailingId, value, newtype2SendingIds});
	}
}

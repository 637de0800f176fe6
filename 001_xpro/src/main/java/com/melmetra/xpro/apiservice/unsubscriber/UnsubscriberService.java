/*
 * Declares remote operations to select, fetch, delete and update recipient records within a
 * destination string, and to set two datetime attributes keyed by a mailing id string. Each call
 * takes a raw session id string instead of a SessionCxt, and the calls reuse the recipient
 * package's data types.
 */
package com.melmetra.xpro.apiservice.unsubscriber;

import com.melmetra.xpro.apiservice.TDatetime;
import com.melmetra.xpro.apiservice.TInteger;
import com.melmetra.xpro.apiservice.recipient.RecipientData;
import com.melmetra.xpro.apiservice.recipient.RecipientDataHolder;
import com.melmetra.xpro.apiservice.recipient.RecipientUpdate;
import com.melmetra.xpro.apiservice.recipient.RowSetData;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface UnsubscriberService extends Remote {
    /**
     * Puts pageSize before filterType, the reverse of the trigger mailing select, and takes the
     * filter as a plain String.
     */
    public RowSetData selectUnsubscriber(
            String sessionid,
            String destination,
            int pageSize,
            int filterType,
            String filter,
            int offset,
            int direction
    ) throws RemoteException;


    public RecipientData[] fetchRecipients(String sessionid, String destination, int startindex, int pagesize) throws RemoteException;

    public int deleteRecipients(String sessionid, String destination, TInteger[] ids) throws RemoteException;

    public RecipientDataHolder updateRecipient(String sessionid, String destination, RecipientUpdate data) throws RemoteException;

    public boolean setAttributeValue1(String sessionid, String mailingId, TDatetime value) throws RemoteException;

    /**
     * Takes an array of boxed send ids in addition to the datetime that setAttributeValue1 sets.
     */
    public boolean setAttributeValue2(String sessionid, String mailingId, TDatetime value, TInteger[] newtype2SendingIds) throws RemoteException;
}

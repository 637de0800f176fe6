/*
 * Wraps a row set of per-recipient delivery records for one sending. The constructor passes the
 * first batch, the remote reference id and the row count from an IndividualSendingRowSetData to
 * AbstractInxRowSet, and doFetch asks SendingService for further batches under the same sending
 * id. Each accessor calls checkExists() and then reads a field of currentObject, which is a field
 * of the base class.
 */
package com.melmetra.xpro.apiimpl.sending;

import com.melmetra.xpro.api.DataException;
import com.melmetra.xpro.api.sending.IndividualSendingRowSet;
import com.melmetra.xpro.api.sending.IndividualSendingState;
import com.melmetra.xpro.apiimpl.SessionContext;
import com.melmetra.xpro.apiimpl.util.AbstractInxRowSet;
import com.melmetra.xpro.apiservice.SessionCxt;
import com.melmetra.xpro.apiservice.sending.IndividualSendingData;
import com.melmetra.xpro.apiservice.sending.IndividualSendingRowSetData;
import com.melmetra.xpro.apiservice.sending.SendingService;

import java.rmi.RemoteException;

public class IndividualSendingRowSetImpl extends AbstractInxRowSet<IndividualSendingData> implements
      IndividualSendingRowSet {
   private SendingService service;
   /**
    * Kept from the constructor's result so that every later fetch is scoped to the same sending.
    */
   private final long sendingId;
   
   public IndividualSendingRowSetImpl(SessionContext sc,
         IndividualSendingRowSetData result) {
      super(sc, result.getRemoteRefId(), result.getRowCount(), result.getData(),
            "individual sending data");
      
      service = (SendingService)sc.getService("SendingService");
      sendingId = result.getSendingId();
   }

   public int getRecipientId() throws DataException {
      checkExists();
      return currentObject.getRecipientId();
   }

   public boolean hasBounced() throws DataException {
      checkExists();
      return currentObject.isBounced();
   }

   public boolean hasOpened() throws DataException {
      checkExists();
      return currentObject.isOpened();
   }

   public boolean hasClicked() throws DataException {
      checkExists();
      return currentObject.isClicked();
   }

   public IndividualSendingState getState() throws DataException {
      checkExists();
      // The row stores its state as an id, and IndividualSendingState.byId maps that id to the
      // enum value.
      return IndividualSendingState.byId(currentObject.getState());
   }

   @Override
   protected IndividualSendingData[] doFetch(SessionCxt cxt,
         String remoteRefId, int index, int direction) throws RemoteException {
      // Passes index and direction through unchanged and adds sendingId, which the base-class
      // signature does not carry.
      return service.fetchIndividualSendingData(cxt, remoteRefId,
            sendingId, index, direction);
   }
}

/*
 * Represents one sending as a client-side object built around a SendingData snapshot. The plain
 * getters read that snapshot, converting dates with TConvert and state and type ids with byId, and
 * reload replaces the snapshot from SendingService. Recipient checks, report data and row sets are
 * fetched remotely on demand using the sending's id or its mailing id. RemoteExceptions go to
 * session.notify, with null or false as the result if that returns. The static convert methods are
 * what SendingHistoryManagerImpl uses to build SendingImpl objects from service data.
 */
package com.melmetra.xpro.apiimpl.sending;

import com.melmetra.xpro.api.DataException;
import com.melmetra.xpro.api.dataaccess.ClickDataRowSet;
import com.melmetra.xpro.api.generalmailing.GeneralMailing;
import com.melmetra.xpro.api.recipient.Attribute;
import com.melmetra.xpro.api.recipient.RecipientContext;
import com.melmetra.xpro.api.recipient.RecipientRowSet;
import com.melmetra.xpro.api.sending.IndividualSendingRowSet;
import com.melmetra.xpro.api.sending.Sending;
import com.melmetra.xpro.api.sending.SendingMailingType;
import com.melmetra.xpro.api.sending.SendingRecipientRowSet;
import com.melmetra.xpro.api.sending.SendingReport;
import com.melmetra.xpro.api.sending.SendingState;
import com.melmetra.xpro.apiimpl.AbstractSession;
import com.melmetra.xpro.apiimpl.RemoteObject;
import com.melmetra.xpro.apiimpl.recipient.RecipientContextImpl;
import com.melmetra.xpro.apiservice.TConvert;
import com.melmetra.xpro.apiservice.sending.IndividualSendingRowSetData;
import com.melmetra.xpro.apiservice.sending.SendingData;
import com.melmetra.xpro.apiservice.sending.SendingRecipientRowSetData;
import com.melmetra.xpro.apiservice.sending.SendingReportData;
import com.melmetra.xpro.apiservice.sending.SendingService;

import java.rmi.RemoteException;
import java.util.Date;

/**
 * A database entry that represents a previous or upcoming date when already
 * sent or to be send messages were combined together in a single purpose.
 * 
 */
public class SendingImpl implements Sending {
   protected AbstractSession session;
   /**
    * The snapshot from the last load; the simple getters read only this field and do not contact
    * the service.
    */
   protected SendingData data;
   protected SendingService service;

   public SendingImpl(AbstractSession session, SendingData data) {
      this.session = session;
      this.data = data;
      this.service = (SendingService)session.getService("SendingService");
   }

   public long getId() {
      return data.getId();
   }

   public void reload() throws DataException {
      try {
         // The id is read from the old snapshot before the field is replaced. A null answer is
         // raised as a DataException, which this method does not catch.
         data = service.get(session.createCxt(), data.getId());
         if (data == null) {
            throw new DataException("sending data has been deleted");
         }
      } catch (RemoteException x) {
         session.notify(x);
      }
   }

   public int getMailingId() {
      return data.getMailingId();
   }

   public int getListId() {
      return data.getListId();
   }

   public Date getStartDate() {
      return TConvert.convert(data.getStartDate());
   }

   public Date getEndDate() {
      return TConvert.convert(data.getEndDate());
   }

   public Date getModificationDate() {
      return TConvert.convert(data.getModificationDate());
   }

   public SendingState getState() {
      return SendingState.byId(data.getState());
   }

   public SendingMailingType getType() {
      return SendingMailingType.byId(data.getType());
   }

   public long getTotalSize() {
      return data.getTotalSize();
   }

   public SendingReport getReportData() {
      try {
         SendingReportData result = service.fetchSendingReportData(session.createCxt(), getId());
         // The report is built with this sending as its owner, together with the fetched data.
         return new SendingReportImpl(this, result);
      } catch (RemoteException x) {
         session.notify(x);
      }
      return null;
   }

   public boolean isProtocolDeleted() {
      return data.isProtocolDeleted();
   }

   public boolean isMailingDeleted() {
      return data.isMailingDeleted();
   }

   public boolean hasOpened(int recipientId) {
      try {
         // The service is given only the mailing id and the recipient id, so this check is not
         // narrowed to this particular sending.
         return service.hasOpened(session.createCxt(), getMailingId(), recipientId);
      } catch (RemoteException x) {
         session.notify(x);
      }
      return false;
   }

   public boolean hasClicked(int recipientId) {
      try {
         return service.hasClicked(session.createCxt(), getMailingId(), recipientId);
      } catch (RemoteException x) {
         session.notify(x);
      }
      return false;
   }

   public boolean hasBounced(int recipientId) {
      try {
         return service.hasBounced(session.createCxt(), getMailingId(), recipientId);
      } catch (RemoteException x) {
         session.notify(x);
      }
      return false;
   }

   public GeneralMailing findGeneralMailing() {
      try {
         // A DataException from the mailing manager is swallowed, and the method returns null.
         return session.getGeneralMailingManager().get(getMailingId());
      } catch (DataException x) {
         return null;
      }      
   }

   public IndividualSendingRowSet findIndividualSendings() {
      try {
         IndividualSendingRowSetData result = service.findIndividualSendings(session.createCxt(), getId());
         return new IndividualSendingRowSetImpl(session, result);
      } catch (RemoteException x) {
         session.notify(x);
      }
      return null;
   }

   public SendingRecipientRowSet findSendingRecipients(RecipientContext rc, Attribute[] attrs) {
      if (rc == null) {
         throw new NullPointerException("RecipientContext may not be null");
      }
      try {
         // rc must be both a RemoteObject and a RecipientContextImpl, and any other implementation
         // fails with ClassCastException. Only its remote ref id is sent to the service.
         String rcId = ((RemoteObject)rc)._remoteRef().refId();
         // The service receives attribute ids, while the row set below receives the original
         // Attribute array unchanged.
         int[] attrIds = convertAttributesToIds(attrs);
         SendingRecipientRowSetData result =
            service.findSendingRecipients(session.createCxt(), getId(), rcId, attrIds);
         return new SendingRecipientRowSetImpl(session, (RecipientContextImpl)rc, result, attrs);
      } catch (RemoteException x) {
         session.notify(x);
      }
      return null;      
   }

   public RecipientRowSet findRecipients(RecipientContext rc) {
      if (rc == null) {
         throw new NullPointerException("RecipientContext may not be null");
      }
      // Delegates the lookup to the recipient context, keyed by this sending's id.
      return rc.findBySending(getId());
   }

   public ClickDataRowSet findClicks(RecipientContext rc, Attribute[] attrs) throws NullPointerException {
      if (rc == null) {
         throw new NullPointerException("RecipientContext may not be null");
      }
      // Builds a click-data query restricted to this sending and executes it at once.
      return session.getDataAccess().getClickData().
         createQuery(rc, attrs).sending(getId()).executeQuery();
   }

   /**
    * Null data maps to null, which SendingHistoryManagerImpl.get turns into a DataException.
    */
   public static Sending convert(AbstractSession session, SendingData data) {
      if (data == null) {
         return null;
      } else {
         return new SendingImpl(session, data);
      }
   }
   
   protected static Sending[] convert(AbstractSession session, SendingData[] data) {
      // Null or empty input gives an empty array, never null. A null entry stays null at its
      // position, so [a, null, b] becomes [SendingImpl, null, SendingImpl].
      if (data == null || data.length == 0) {
         return new Sending[0];
      } else {
         Sending[] rs = new Sending[data.length];
         for (int i = 0; i < rs.length; i++) {
            if (data[i] != null) {
               rs[i] = new SendingImpl(session, data[i]);
            }
         }
         return rs;
      }
   }

   private int[] convertAttributesToIds(Attribute[] attrs) {
      // A null array gives no ids, while a null element throws NullPointerException. For example,
      // attributes with ids 4 and 9 give {4, 9}.
      if (attrs == null) {
         return new int[0];
      }
      int[] attrIds = new int[attrs.length];
      for (int i = 0; i < attrs.length; i++) {
         attrIds[i] = attrs[i].getId();
      }
      return attrIds;
   }
}

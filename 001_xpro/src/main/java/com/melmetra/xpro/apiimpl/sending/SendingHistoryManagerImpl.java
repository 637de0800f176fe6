/*
 * Answers sending-history queries by forwarding each one to SendingService with a fresh context
 * from session.createCxt(). Queries that can yield many sendings wrap the ResultSetData in a
 * DelegateROBOResultSet and pass this manager as its delegate, so later batches come back through
 * fetchBOs. Single results become SendingImpl objects through SendingImpl.convert. Dates going out
 * pass through TConvert.convertDT and dates coming back pass through TConvert.convert. In the
 * query methods a RemoteException is handed to session.notify, and if that returns the method
 * yields null or false.
 */
package com.melmetra.xpro.apiimpl.sending;

import com.melmetra.xpro.api.DataException;
import com.melmetra.xpro.api.ROBOResultSet;
import com.melmetra.xpro.api.sending.Sending;
import com.melmetra.xpro.api.sending.SendingHistoryManager;
import com.melmetra.xpro.apiimpl.AbstractSession;
import com.melmetra.xpro.apiimpl.RemoteRef;
import com.melmetra.xpro.apiimpl.core.DelegateROBOResultSet;
import com.melmetra.xpro.apiimpl.core.ROBOResultSetDelegate;
import com.melmetra.xpro.apiservice.TConvert;
import com.melmetra.xpro.apiservice.TDatetime;
import com.melmetra.xpro.apiservice.sending.ResultSetData;
import com.melmetra.xpro.apiservice.sending.SendingService;

import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Internal class for accessing sending history. 
 */
public class SendingHistoryManagerImpl implements SendingHistoryManager,
      ROBOResultSetDelegate<Sending> {
   /**
    * Supplies both the service lookup and the per-call context, and is handed on to every
    * SendingImpl and result set this manager creates.
    */
   protected final AbstractSession session;
   protected final SendingService service;
   
   public SendingHistoryManagerImpl(AbstractSession session) {
      this.session = session;
      this.service = (SendingService)session.getService("SendingService");
   }

   public Sending get(long id) throws DataException {
      try {
         // convert returns null when the service has no data for the id, and that case is raised
         // as a DataException instead of being returned. Only RemoteException is caught, so the
         // DataException reaches the caller.
         Sending bo = SendingImpl.convert(session, service.get(session.createCxt(), id));
         if (bo == null) {
            throw new DataException("sending data has been deleted");
         }

         return bo;
      } catch (RemoteException x) {
         session.notify(x);
      }
      return null;
   }

   public ROBOResultSet<Sending> selectAll() {
      try {
         ResultSetData rs = service.selectAll(session.createCxt());
         // The remote ref id and the total size travel with the first converted batch, and the
         // result set gets this manager to fetch the remaining rows.
         return new DelegateROBOResultSet<Sending>(session, this,
               rs.getRemoteRefId(), rs.getSize(),
               SendingImpl.convert(session, rs.getData()));
      } catch (RemoteException x) {
         session.notify(x);
      }
      return null;
   }
   
   public ROBOResultSet<Sending> findSendingsByMailing(int mailingId) {
      try {
         ResultSetData rs = service.findByMailing(session.createCxt(), mailingId);
         return new DelegateROBOResultSet<Sending>(session, this,
               rs.getRemoteRefId(), rs.getSize(),
               SendingImpl.convert(session, rs.getData()));
      } catch (RemoteException x) {
         session.notify(x);
      }
      return null;
   }

   public ROBOResultSet<Sending> findSendingsByRecipient(int recipientId) {
      try {
         ResultSetData rs = service.findByRecipient(session.createCxt(), recipientId);
         return new DelegateROBOResultSet<Sending>(session, this,
               rs.getRemoteRefId(), rs.getSize(),
               SendingImpl.convert(session, rs.getData()));
      } catch (RemoteException x) {
         session.notify(x);
      }
      return null;
   }

   public ROBOResultSet<Sending> findSendingsByDate(Date start, Date end) {
      try {
         // Neither date is checked for null here, so both reach convertDT exactly as the caller
         // gave them.
         TDatetime startDate = TConvert.convertDT(start);
         TDatetime endDate = TConvert.convertDT(end);
         ResultSetData rs = service.findByDate(session.createCxt(), startDate, endDate);
         return new DelegateROBOResultSet<Sending>(session, this,
               rs.getRemoteRefId(), rs.getSize(),
               SendingImpl.convert(session, rs.getData()));
      } catch (RemoteException x) {
         session.notify(x);
      }
      return null;   
   }

   public ROBOResultSet<Sending> findPastSendingsByMailing(int mailingId, Date start, Date end) {
      try {
         TDatetime startDate = TConvert.convertDT(start);
         TDatetime endDate = TConvert.convertDT(end);
         ResultSetData rs = service.findPastByMailing(session.createCxt(), mailingId, startDate, endDate);
         return new DelegateROBOResultSet<Sending>(session, this,
               rs.getRemoteRefId(), rs.getSize(),
               SendingImpl.convert(session, rs.getData()));
      } catch (RemoteException x) {
         session.notify(x);
      }
      return null;
   }

   public ROBOResultSet<Sending> findPastSendingsByRecipient(int recipientId, Date start, Date end) {
      try {
         TDatetime startDate = TConvert.convertDT(start);
         TDatetime endDate = TConvert.convertDT(end);
         ResultSetData rs = service.findPastByRecipient(session.createCxt(), recipientId, startDate, endDate);
         return new DelegateROBOResultSet<Sending>(session, this,
               rs.getRemoteRefId(), rs.getSize(),
               SendingImpl.convert(session, rs.getData()));
      } catch (RemoteException x) {
         session.notify(x);
      }
      return null;
   }

   public List<Date> findFutureSendingsByDate(Date start, Date end) {
      // end is required, but a missing start means now. For example, start null and end one week
      // ahead asks for the dates in the coming week.
      if (end == null) {
         throw new NullPointerException("end date may not be null");
      }
      if (start == null) {
         start = new Date();
      }
      try {
         TDatetime startDate = TConvert.convertDT(start);
         TDatetime endDate = TConvert.convertDT(end);
         TDatetime[] rs = service.findFutureByDate(session.createCxt(), startDate, endDate);
         // Arrays.asList gives a fixed-size list backed by the converted array, so callers cannot
         // add or remove entries.
         return Arrays.asList(TConvert.convertArray(rs));
      } catch (RemoteException x) {
         session.notify(x);
      }
      return null;
   }

   public List<Date> findFutureSendingsByMailing(int mailingId, Date start, Date end) {
      // Applies the same null rules as findFutureSendingsByDate, with the search narrowed to one
      // mailing.
      if (end == null) {
         throw new NullPointerException("end date may not be null");
      }
      if (start == null) {
         start = new Date();
      }
      try {
         TDatetime startDate = TConvert.convertDT(start);
         TDatetime endDate = TConvert.convertDT(end);
         TDatetime[] rs = service.findFutureByMailing(session.createCxt(), mailingId, startDate, endDate);
         return Arrays.asList(TConvert.convertArray(rs));
      } catch (RemoteException x) {
         session.notify(x);
      }
      return null;
   }

   public ROBOResultSet<Sending> findModifiedSendings(Date since) {
      // Unlike the other date queries, this one rejects a null date before any remote call is
      // made.
      if (since == null) {
         throw new NullPointerException("reference date may not be null");
      }
      try {
         TDatetime sinceDate = TConvert.convertDT(since);
         ResultSetData rs = service.findModified(session.createCxt(), sinceDate);
         return new DelegateROBOResultSet<Sending>(session, this,
               rs.getRemoteRefId(), rs.getSize(),
               SendingImpl.convert(session, rs.getData()));
      } catch (RemoteException x) {
         session.notify(x);
      }
      return null;
   }

   public Date findNextSending(int mailingId) {
      try {
         return TConvert.convert(service.findNext(session.createCxt(), mailingId));
      } catch (RemoteException x) {
         session.notify(x);
      }
      return null;
   }

   public Sending findLastSendingForMailing(int mailingId) {
      try {
         // Unlike get, a missing sending comes back as null rather than as a DataException,
         // because convert maps null data to null.
         return SendingImpl.convert(session, service.findLastByMailing(session.createCxt(), mailingId));
      } catch (RemoteException x) {
         session.notify(x);
      }
      return null;
   }

   public Sending findLastSendingForRecipient(int recipientId) {
      try {
         return SendingImpl.convert(session, service.findLastByRecipient(session.createCxt(), recipientId));
      } catch (RemoteException x) {
         session.notify(x);
      }
      return null;
   }

   public Sending findLastSending() {
      try {
         return SendingImpl.convert(session, service.findLast(session.createCxt()));
      } catch (RemoteException x) {
         session.notify(x);
      }
      return null;
   }

   public boolean hasOpened(int recipientId, int mailingId) {
      try {
         // The service receives the mailing id before the recipient id, the reverse of this
         // method's parameter order. A failed remote call also yields false, so it cannot be told
         // apart from a real negative answer.
         return service.hasOpened(session.createCxt(), mailingId, recipientId);
      } catch (RemoteException x) {
         session.notify(x);
      }
      return false;
   }

   public boolean hasClicked(int recipientId, int mailingId) {
      try {
         return service.hasClicked(session.createCxt(), mailingId, recipientId);
      } catch (RemoteException x) {
         session.notify(x);
      }
      return false;
   }

   public boolean hasBounced(int recipientId, int mailingId) {
      try {
         return service.hasBounced(session.createCxt(), mailingId, recipientId);
      } catch (RemoteException x) {
         session.notify(x);
      }
      return false;
   }

   public boolean hasOpenedBetween(int recipientId, int mailingId, Date start, Date end) {
      try {
         TDatetime startDate = TConvert.convertDT(start);
         TDatetime endDate = TConvert.convertDT(end);
         // Here the recipient id is passed first, in this method's own order, unlike the call in
         // hasOpened.
         return service.hasOpenedBetween(session.createCxt(), recipientId, mailingId, startDate, endDate);
      } catch (RemoteException x) {
         session.notify(x);
      }
      return false;
   }

   public boolean hasClickedBetween(int recipientId, int mailingId, Date start, Date end) {
      try {
         TDatetime startDate = TConvert.convertDT(start);
         TDatetime endDate = TConvert.convertDT(end);
         return service.hasClickedBetween(session.createCxt(), recipientId, mailingId, startDate, endDate);
      } catch (RemoteException x) {
         session.notify(x);
      }
      return false;
   }

   public boolean hasBouncedBetween(int recipientId, int mailingId, Date start, Date end) {
      try {
         TDatetime startDate = TConvert.convertDT(start);
         TDatetime endDate = TConvert.convertDT(end);
         return service.hasBouncedBetween(session.createCxt(), recipientId, mailingId, startDate, endDate);
      } catch (RemoteException x) {
         session.notify(x);
      }
      return false;
   }

   /**
    * Implements the ROBOResultSetDelegate callback. It uses the context and ref id of the result
    * set that asks, not session.createCxt(), and lets RemoteException propagate to that caller.
    */
   public Sending[] fetchBOs(RemoteRef resultSetRef, int index, int direction) throws RemoteException {
      return SendingImpl.convert(session, service.fetchBOs(resultSetRef.createCxt(), resultSetRef.refId(), index, direction));
   }
}

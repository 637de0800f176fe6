/*
 * Declares the remote operations for reading sendings and the per-recipient data attached to them.
 * Every method takes a SessionCxt first and throws RemoteException, since the interface extends
 * Remote. The operations look sendings up by id, mailing, recipient, date range or modification
 * time, page through them with offset and limit, report which dates a mailing is scheduled for,
 * and answer yes or no for opens, clicks and bounces.
 */
package com.melmetra.xpro.apiservice.sending;

import java.rmi.RemoteException;

/**
 * Remote, so callers use it through a stub and every call can fail with RemoteException.
 */
public interface SendingService extends java.rmi.Remote {
    /**
     * Sending ids are long here, while mailing and recipient ids are int throughout.
     */
    public com.melmetra.xpro.apiservice.sending.SendingData get(com.melmetra.xpro.apiservice.SessionCxt cxt, long sendingId) throws java.rmi.RemoteException;

    public com.melmetra.xpro.apiservice.sending.ResultSetData selectAll(com.melmetra.xpro.apiservice.SessionCxt cxt) throws java.rmi.RemoteException;

    /**
     * Pages with offset and limit like the fetch methods below.
     */
    public com.melmetra.xpro.apiservice.sending.SendingData[] fetchBOs(com.melmetra.xpro.apiservice.SessionCxt cxt, String field, int offset, int limit) throws java.rmi.RemoteException;

    public com.melmetra.xpro.apiservice.sending.IndividualSendingData[] fetchIndividualSendingData(com.melmetra.xpro.apiservice.SessionCxt cxt,
            String valuesFilter, long sendingId, int offset, int limit) throws java.rmi.RemoteException;

    /**
     * Returns SendingRecipientData objects for one sending, filtered by valuesFilter and paged
     * with offset and limit.
     */
    public com.melmetra.xpro.apiservice.sending.SendingRecipientData[] fetchSendingRecipientData(com.melmetra.xpro.apiservice.SessionCxt cxt, String valuesFilter, long sendingId, int offset, int limit) throws java.rmi.RemoteException;

    public com.melmetra.xpro.apiservice.sending.ResultSetData findByMailing(com.melmetra.xpro.apiservice.SessionCxt cxt, int mailingId) throws java.rmi.RemoteException;

    public com.melmetra.xpro.apiservice.sending.ResultSetData findByRecipient(com.melmetra.xpro.apiservice.SessionCxt cxt, int recipientId) throws java.rmi.RemoteException;

    /**
     * Date ranges are passed as a from and a to TDatetime.
     */
    public com.melmetra.xpro.apiservice.sending.ResultSetData findByDate(com.melmetra.xpro.apiservice.SessionCxt cxt, com.melmetra.xpro.apiservice.TDatetime from, com.melmetra.xpro.apiservice.TDatetime to)
            throws java.rmi.RemoteException;

    public com.melmetra.xpro.apiservice.sending.ResultSetData findPastByMailing(com.melmetra.xpro.apiservice.SessionCxt cxt, int mailingId,
            com.melmetra.xpro.apiservice.TDatetime from, com.melmetra.xpro.apiservice.TDatetime to) throws java.rmi.RemoteException;

    public com.melmetra.xpro.apiservice.sending.ResultSetData findPastByRecipient(com.melmetra.xpro.apiservice.SessionCxt cxt, int recipientId,
            com.melmetra.xpro.apiservice.TDatetime from, com.melmetra.xpro.apiservice.TDatetime to) throws java.rmi.RemoteException;

    /**
     * The future lookups return the datetimes themselves rather than result sets.
     */
    public com.melmetra.xpro.apiservice.TDatetime[] findFutureByDate(com.melmetra.xpro.apiservice.SessionCxt cxt, com.melmetra.xpro.apiservice.TDatetime from,
            com.melmetra.xpro.apiservice.TDatetime to) throws java.rmi.RemoteException;

    public com.melmetra.xpro.apiservice.TDatetime[] findFutureByMailing(com.melmetra.xpro.apiservice.SessionCxt cxt, int mailingId,
            com.melmetra.xpro.apiservice.TDatetime from, com.melmetra.xpro.apiservice.TDatetime to) throws java.rmi.RemoteException;

    public com.melmetra.xpro.apiservice.sending.ResultSetData findModified(com.melmetra.xpro.apiservice.SessionCxt cxt, com.melmetra.xpro.apiservice.TDatetime modifiedSince)
            throws java.rmi.RemoteException;

    /**
     * Returns a single TDatetime for one mailing.
     */
    public com.melmetra.xpro.apiservice.TDatetime findNext(com.melmetra.xpro.apiservice.SessionCxt cxt, int mailingId) throws java.rmi.RemoteException;

    public com.melmetra.xpro.apiservice.sending.SendingData findLast(com.melmetra.xpro.apiservice.SessionCxt cxt) throws java.rmi.RemoteException;

    public com.melmetra.xpro.apiservice.sending.SendingData findLastByMailing(com.melmetra.xpro.apiservice.SessionCxt cxt, int mailingId) throws java.rmi.RemoteException;

    public com.melmetra.xpro.apiservice.sending.SendingData findLastByRecipient(com.melmetra.xpro.apiservice.SessionCxt cxt, int recipientId) throws java.rmi.RemoteException;

    /**
     * Takes mailingId before recipientId, while the Between variants below take recipientId first;
     * both ints, so swapping them still compiles.
     */
    public boolean hasOpened(com.melmetra.xpro.apiservice.SessionCxt cxt, int mailingId, int recipientId) throws java.rmi.RemoteException;

    public boolean hasClicked(com.melmetra.xpro.apiservice.SessionCxt cxt, int mailingId, int recipientId) throws java.rmi.RemoteException;

    public boolean hasBounced(com.melmetra.xpro.apiservice.SessionCxt cxt, int mailingId, int recipientId) throws java.rmi.RemoteException;

    public boolean hasOpenedBetween(com.melmetra.xpro.apiservice.SessionCxt cxt, int recipientId, int mailingId, com.melmetra.xpro.apiservice.TDatetime from,
            com.melmetra.xpro.apiservice.TDatetime to) throws java.rmi.RemoteException;

    public boolean hasClickedBetween(com.melmetra.xpro.apiservice.SessionCxt cxt, int recipientId, int mailingId, com.melmetra.xpro.apiservice.TDatetime from,
            com.melmetra.xpro.apiservice.TDatetime to) throws java.rmi.RemoteException;

    public boolean hasBouncedBetween(com.melmetra.xpro.apiservice.SessionCxt cxt, int recipientId, int mailingId, com.melmetra.xpro.apiservice.TDatetime from,
            com.melmetra.xpro.apiservice.TDatetime to) throws java.rmi.RemoteException;

    public com.melmetra.xpro.apiservice.sending.IndividualSendingRowSetData findIndividualSendings(com.melmetra.xpro.apiservice.SessionCxt cxt,
            long sendingId) throws java.rmi.RemoteException;

    /**
     * Takes the wanted recipient fields as an int array alongside the values filter.
     */
    public com.melmetra.xpro.apiservice.sending.SendingRecipientRowSetData findSendingRecipients(com.melmetra.xpro.apiservice.SessionCxt cxt,
            long sendingId, String valuesFilter, int[] sendingRecipientFields) throws java.rmi.RemoteException;

    /**
     * Declares the imported RemoteException, which is the same type as java.rmi.RemoteException on
     * the other methods.
     */
    public com.melmetra.xpro.apiservice.sending.SendingReportData fetchSendingReportData(com.melmetra.xpro.apiservice.SessionCxt cxt,
            long sendingId) throws RemoteException;
}

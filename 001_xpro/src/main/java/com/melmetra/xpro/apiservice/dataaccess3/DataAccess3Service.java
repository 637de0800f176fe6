package com.melmetra.xpro.apiservice.dataaccess3;

import com.melmetra.xpro.apiservice.SessionCxt;
import com.melmetra.xpro.apiservice.TBoolean;
import com.melmetra.xpro.apiservice.TDatetime;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote service for reading links and clicks. Because it extends Remote, every method declares
 * RemoteException, and callers must handle that failure on each call. Every operation takes a
 * SessionCxt as its first argument.
 */
public interface DataAccess3Service
    extends Remote
{
    /**
     * <p>selectLinkByMailingRequest.</p>
     *
     * @param sessionCxt a {@link com.melmetra.xpro.apiservice.SessionCxt} object.
     * @param mailingId a int.
     * @return a {@link com.melmetra.xpro.apiservice.dataaccess3.LinkRowSetData} object.
     * @throws java.rmi.RemoteException if any.
     */
    LinkRowSetData selectLinkByMailingRequest(SessionCxt sessionCxt, int mailingId)
        throws RemoteException;

    /**
     * <p>selectPermanentLinkByMailingRequest.</p>
     *
     * @param sessionCxt a {@link com.melmetra.xpro.apiservice.SessionCxt} object.
     * @param mailingId a int.
     * @return a {@link com.melmetra.xpro.apiservice.dataaccess3.LinkRowSetData} object.
     * @throws java.rmi.RemoteException if any.
     */
    LinkRowSetData selectPermanentLinkByMailingRequest(SessionCxt sessionCxt, int mailingId)
        throws RemoteException;

    /**
     * <p>selectLinkByLinkRequest.</p>
     *
     * @param sessionCxt a {@link com.melmetra.xpro.apiservice.SessionCxt} object.
     * @param linkId a int.
     * @return a {@link com.melmetra.xpro.apiservice.dataaccess3.LinkRowSetData} object.
     * @throws java.rmi.RemoteException if any.
     */
    LinkRowSetData selectLinkByLinkRequest(SessionCxt sessionCxt, int linkId)
        throws RemoteException;

    /**
     * <p>selectLinkByRecipientRequest.</p>
     *
     * @param sessionCxt a {@link com.melmetra.xpro.apiservice.SessionCxt} object.
     * @param recipientId a int.
     * @return a {@link com.melmetra.xpro.apiservice.dataaccess3.LinkRowSetData} object.
     * @throws java.rmi.RemoteException if any.
     */
    LinkRowSetData selectLinkByRecipientRequest(SessionCxt sessionCxt, int recipientId)
        throws RemoteException;

    /**
     * <p>selectLinkByLinkNameRequest.</p>
     *
     * @param sessionCxt a {@link com.melmetra.xpro.apiservice.SessionCxt} object.
     * @param linkName a {@link java.lang.String} object.
     * @return a {@link com.melmetra.xpro.apiservice.dataaccess3.ExtendedLinkRowSetData} object.
     * @throws java.rmi.RemoteException if any.
     */
    ExtendedLinkRowSetData selectLinkByLinkNameRequest(SessionCxt sessionCxt, java.lang.String linkName)
        throws RemoteException;

    /**
     * <p>selectPermanentLinkByLinkNameRequest.</p>
     *
     * @param sessionCxt a {@link com.melmetra.xpro.apiservice.SessionCxt} object.
     * @param linkName a {@link java.lang.String} object.
     * @return a {@link com.melmetra.xpro.apiservice.dataaccess3.ExtendedLinkRowSetData} object.
     * @throws java.rmi.RemoteException if any.
     */
    ExtendedLinkRowSetData selectPermanentLinkByLinkNameRequest(SessionCxt sessionCxt, java.lang.String linkName)
        throws RemoteException;

    /**
     * <p>selectNewLinkByMailingRequest.</p>
     *
     * @param sessionCxt a {@link com.melmetra.xpro.apiservice.SessionCxt} object.
     * @param mailingId a int.
     * @return a {@link com.melmetra.xpro.apiservice.dataaccess3.LinkRowSetData} object.
     * @throws java.rmi.RemoteException if any.
     */
    LinkRowSetData selectNewLinkByMailingRequest(SessionCxt sessionCxt, int mailingId)
        throws RemoteException;

    /**
     * <p>selectNewPermanentLinkByMailingRequest.</p>
     *
     * @param sessionCxt a {@link com.melmetra.xpro.apiservice.SessionCxt} object.
     * @param mailingId a int.
     * @return a {@link com.melmetra.xpro.apiservice.dataaccess3.LinkRowSetData} object.
     * @throws java.rmi.RemoteException if any.
     */
    LinkRowSetData selectNewPermanentLinkByMailingRequest(SessionCxt sessionCxt, int mailingId)
        throws RemoteException;

    /**
     * <p>selectNewLinkByLinkRequest.</p>
     *
     * @param sessionCxt a {@link com.melmetra.xpro.apiservice.SessionCxt} object.
     * @param linkId a int.
     * @return a {@link com.melmetra.xpro.apiservice.dataaccess3.LinkRowSetData} object.
     * @throws java.rmi.RemoteException if any.
     */
    LinkRowSetData selectNewLinkByLinkRequest(SessionCxt sessionCxt, int linkId)
        throws RemoteException;

    /**
     * <p>selectNewLinkByRecipientRequest.</p>
     *
     * @param sessionCxt a {@link com.melmetra.xpro.apiservice.SessionCxt} object.
     * @param recipientId a int.
     * @return a {@link com.melmetra.xpro.apiservice.dataaccess3.LinkRowSetData} object.
     * @throws java.rmi.RemoteException if any.
     */
    LinkRowSetData selectNewLinkByRecipientRequest(SessionCxt sessionCxt, int recipientId)
        throws RemoteException;

    /**
     * <p>selectClickByMailingRequest.</p>
     *
     * @param sessionCxt a {@link com.melmetra.xpro.apiservice.SessionCxt} object.
     * @param mailingId a int.
     * @param filter a {@link java.lang.String} object.
     * @param columnIds an array of {@link int} objects.
     * @return a {@link com.melmetra.xpro.apiservice.dataaccess3.ClickRowSetData} object.
     * @throws java.rmi.RemoteException if any.
     */
    ClickRowSetData selectClickByMailingRequest(SessionCxt sessionCxt, int mailingId, java.lang.String filter, int[] columnIds)
        throws RemoteException;

    /**
     * <p>selectClickByLinkRequest.</p>
     *
     * @param sessionCxt a {@link com.melmetra.xpro.apiservice.SessionCxt} object.
     * @param linkId a int.
     * @param filter a {@link java.lang.String} object.
     * @param columnIds an array of {@link int} objects.
     * @return a {@link com.melmetra.xpro.apiservice.dataaccess3.ClickRowSetData} object.
     * @throws java.rmi.RemoteException if any.
     */
    ClickRowSetData selectClickByLinkRequest(SessionCxt sessionCxt, int linkId, java.lang.String filter, int[] columnIds)
        throws RemoteException;

    /**
     * <p>selectClickByRecipientRequest.</p>
     *
     * @param sessionCxt a {@link com.melmetra.xpro.apiservice.SessionCxt} object.
     * @param recipientId a int.
     * @param filter a {@link java.lang.String} object.
     * @param columnIds an array of {@link int} objects.
     * @return a {@link com.melmetra.xpro.apiservice.dataaccess3.ClickRowSetData} object.
     * @throws java.rmi.RemoteException if any.
     */
    ClickRowSetData selectClickByRecipientRequest(SessionCxt sessionCxt, int recipientId, java.lang.String filter, int[] columnIds)
        throws RemoteException;

    /**
     * <p>selectClickByRecipientMailingRequest.</p>
     *
     * @param sessionCxt a {@link com.melmetra.xpro.apiservice.SessionCxt} object.
     * @param recipientId a int.
     * @param mailingId a int.
     * @param filter a {@link java.lang.String} object.
     * @param columnIds an array of {@link int} objects.
     * @return a {@link com.melmetra.xpro.apiservice.dataaccess3.ClickRowSetData} object.
     * @throws java.rmi.RemoteException if any.
     */
    ClickRowSetData selectClickByRecipientMailingRequest(SessionCxt sessionCxt, int recipientId, int mailingId, java.lang.String filter, int[] columnIds)
        throws RemoteException;

    /**
     * <p>selectClickByMailingBetweenRequest.</p>
     *
     * @param sessionCxt a {@link com.melmetra.xpro.apiservice.SessionCxt} object.
     * @param mailingId a int.
     * @param fromTimestamp a {@link com.melmetra.xpro.apiservice.TDatetime} object.
     * @param toTimestamp a {@link com.melmetra.xpro.apiservice.TDatetime} object.
     * @param filter a {@link java.lang.String} object.
     * @param columnIds an array of {@link int} objects.
     * @return a {@link com.melmetra.xpro.apiservice.dataaccess3.ClickRowSetData} object.
     * @throws java.rmi.RemoteException if any.
     */
    ClickRowSetData selectClickByMailingBetweenRequest(SessionCxt sessionCxt, int mailingId, TDatetime fromTimestamp, TDatetime toTimestamp, java.lang.String filter, int[] columnIds)
        throws RemoteException;

    /**
     * <p>selectClickByMailingBeforeRequest.</p>
     *
     * @param sessionCxt a {@link com.melmetra.xpro.apiservice.SessionCxt} object.
     * @param mailingId a int.
     * @param timestamp a {@link com.melmetra.xpro.apiservice.TDatetime} object.
     * @param filter a {@link java.lang.String} object.
     * @param columnIds an array of {@link int} objects.
     * @return a {@link com.melmetra.xpro.apiservice.dataaccess3.ClickRowSetData} object.
     * @throws java.rmi.RemoteException if any.
     */
    ClickRowSetData selectClickByMailingBeforeRequest(SessionCxt sessionCxt, int mailingId, TDatetime timestamp, java.lang.String filter, int[] columnIds)
        throws RemoteException;

    /**
     * <p>selectClickByMailingAfterRequest.</p>
     *
     * @param sessionCxt a {@link com.melmetra.xpro.apiservice.SessionCxt} object.
     * @param mailingId a int.
     * @param timestamp a {@link com.melmetra.xpro.apiservice.TDatetime} object.
     * @param filter a {@link java.lang.String} object.
     * @param columnIds an array of {@link int} objects.
     * @return a {@link com.melmetra.xpro.apiservice.dataaccess3.ClickRowSetData} object.
     * @throws java.rmi.RemoteException if any.
     */
    ClickRowSetData selectClickByMailingAfterRequest(SessionCxt sessionCxt, int mailingId, TDatetime timestamp, java.lang.String filter, int[] columnIds)
        throws RemoteException;

    /**
     * <p>selectClickByLinkBetweenRequest.</p>
     *
     * @param sessionCxt a {@link com.melmetra.xpro.apiservice.SessionCxt} object.
     * @param linkId a int.
     * @param fromTimestamp a {@link com.melmetra.xpro.apiservice.TDatetime} object.
     * @param toTimestamp a {@link com.melmetra.xpro.apiservice.TDatetime} object.
     * @param filter a {@link java.lang.String} object.
     * @param columnIds an array of {@link int} objects.
     * @return a {@link com.melmetra.xpro.apiservice.dataaccess3.ClickRowSetData} object.
     * @throws java.rmi.RemoteException if any.
     */
    ClickRowSetData selectClickByLinkBetweenRequest(SessionCxt sessionCxt, int linkId, TDatetime fromTimestamp, TDatetime toTimestamp, java.lang.String filter, int[] columnIds)
        throws RemoteException;

    /**
     * <p>selectClickByLinkBeforeRequest.</p>
     *
     * @param sessionCxt a {@link com.melmetra.xpro.apiservice.SessionCxt} object.
     * @param linkId a int.
     * @param timestamp a {@link com.melmetra.xpro.apiservice.TDatetime} object.
     * @param filter a {@link java.lang.String} object.
     * @param columnIds an array of {@link int} objects.
     * @return a {@link com.melmetra.xpro.apiservice.dataaccess3.ClickRowSetData} object.
     * @throws java.rmi.RemoteException if any.
     */
    ClickRowSetData selectClickByLinkBeforeRequest(SessionCxt sessionCxt, int linkId, TDatetime timestamp, java.lang.String filter, int[] columnIds)
        throws RemoteException;

    /**
     * <p>selectClickByLinkAfterRequest.</p>
     *
     * @param sessionCxt a {@link com.melmetra.xpro.apiservice.SessionCxt} object.
     * @param linkId a int.
     * @param timestamp a {@link com.melmetra.xpro.apiservice.TDatetime} object.
     * @param filter a {@link java.lang.String} object.
     * @param columnIds an array of {@link int} objects.
     * @return a {@link com.melmetra.xpro.apiservice.dataaccess3.ClickRowSetData} object.
     * @throws java.rmi.RemoteException if any.
     */
    ClickRowSetData selectClickByLinkAfterRequest(SessionCxt sessionCxt, int linkId, TDatetime timestamp, java.lang.String filter, int[] columnIds)
        throws RemoteException;

    /**
     * <p>selectClickByRecipientBetweenRequest.</p>
     *
     * @param sessionCxt a {@link com.melmetra.xpro.apiservice.SessionCxt} object.
     * @param recipientId a int.
     * @param fromTimestamp a {@link com.melmetra.xpro.apiservice.TDatetime} object.
     * @param toTimestamp a {@link com.melmetra.xpro.apiservice.TDatetime} object.
     * @param filter a {@link java.lang.String} object.
     * @param columnIds an array of {@link int} objects.
     * @return a {@link com.melmetra.xpro.apiservice.dataaccess3.ClickRowSetData} object.
     * @throws java.rmi.RemoteException if any.
     */
    ClickRowSetData selectClickByRecipientBetweenRequest(SessionCxt sessionCxt, int recipientId, TDatetime fromTimestamp, TDatetime toTimestamp, java.lang.String filter, int[] columnIds)
        throws RemoteException;

    /**
     * <p>selectClickByRecipientBeforeRequest.</p>
     *
     * @param sessionCxt a {@link com.melmetra.xpro.apiservice.SessionCxt} object.
     * @param recipientId a int.
     * @param timestamp a {@link com.melmetra.xpro.apiservice.TDatetime} object.
     * @param filter a {@link java.lang.String} object.
     * @param columnIds an array of {@link int} objects.
     * @return a {@link com.melmetra.xpro.apiservice.dataaccess3.ClickRowSetData} object.
     * @throws java.rmi.RemoteException if any.
     */
    ClickRowSetData selectClickByRecipientBeforeRequest(SessionCxt sessionCxt, int recipientId, TDatetime timestamp, java.lang.String filter, int[] columnIds)
        throws RemoteException;

    /**
     * <p>selectClickByRecipientAfterRequest.</p>
     *
     * @param sessionCxt a {@link com.melmetra.xpro.apiservice.SessionCxt} object.
     * @param recipientId a int.
     * @param timestamp a {@link com.melmetra.xpro.apiservice.TDatetime} object.
     * @param filter a {@link java.lang.String} object.
     * @param columnIds an array of {@link int} objects.
     * @return a {@link com.melmetra.xpro.apiservice.dataaccess3.ClickRowSetData} object.
     * @throws java.rmi.RemoteException if any.
     */
    ClickRowSetData selectClickByRecipientAfterRequest(SessionCxt sessionCxt, int recipientId, TDatetime timestamp, java.lang.String filter, int[] columnIds)
        throws RemoteException;

    /**
     * <p>selectClickByRecipientMailingBetweenRequest.</p>
     *
     * @param sessionCxt a {@link com.melmetra.xpro.apiservice.SessionCxt} object.
     * @param recipientId a int.
     * @param mailingId a int.
     * @param fromTimestamp a {@link com.melmetra.xpro.apiservice.TDatetime} object.
     * @param toTimestamp a {@link com.melmetra.xpro.apiservice.TDatetime} object.
     * @param filter a {@link java.lang.String} object.
     * @param columnIds an array of {@link int} objects.
     * @return a {@link com.melmetra.xpro.apiservice.dataaccess3.ClickRowSetData} object.
     * @throws java.rmi.RemoteException if any.
     */
    ClickRowSetData selectClickByRecipientMailingBetweenRequest(SessionCxt sessionCxt, int recipientId, int mailingId, TDatetime fromTimestamp, TDatetime toTimestamp, java.lang.String filter, int[] columnIds)
        throws RemoteException;

    /**
     * <p>selectClickByRecipientMailingBeforeRequest.</p>
     *
     * @param sessionCxt a {@link com.melmetra.xpro.apiservice.SessionCxt} object.
     * @param recipientId a int.
     * @param mailingId a int.
     * @param timestamp a {@link com.melmetra.xpro.apiservice.TDatetime} object.
     * @param filter a {@link java.lang.String} object.
     * @param columnIds an array of {@link int} objects.
     * @return a {@link com.melmetra.xpro.apiservice.dataaccess3.ClickRowSetData} object.
     * @throws java.rmi.RemoteException if any.
     */
    ClickRowSetData selectClickByRecipientMailingBeforeRequest(SessionCxt sessionCxt, int recipientId, int mailingId, TDatetime timestamp, java.lang.String filter, int[] columnIds)
        throws RemoteException;

    /**
     * <p>selectClickByRecipientMailingAfterRequest.</p>
     *
     * @param sessionCxt a {@link com.melmetra.xpro.apiservice.SessionCxt} object.
     * @param recipientId a int.
     * @param mailingId a int.
     * @param timestamp a {@link com.melmetra.xpro.apiservice.TDatetime} object.
     * @param filter a {@link java.lang.String} object.
     * @param columnIds an array of {@link int} objects.
     * @return a {@link com.melmetra.xpro.apiservice.dataaccess3.ClickRowSetData} object.
     * @throws java.rmi.RemoteException if any.
     */
    ClickRowSetData selectClickByRecipientMailingAfterRequest(SessionCxt sessionCxt, int recipientId, int mailingId, TDatetime timestamp, java.lang.String filter, int[] columnIds)
        throws RemoteException;

    /**
     * <p>selectClickGeneric.</p>
     *
     * @param sessionCxt a {@link com.melmetra.xpro.apiservice.SessionCxt} object.
     * @param mailingId an array of {@link int} objects.
     * @param linkId an array of {@link int} objects.
     * @param recipientId an array of {@link int} objects.
     * @param linkType an array of {@link int} objects.
     * @param fromTimestamp a {@link com.melmetra.xpro.apiservice.TDatetime} object.
     * @param toTimestamp a {@link com.melmetra.xpro.apiservice.TDatetime} object.
     * @param sendingId an array of {@link long} objects.
     * @param filter a {@link java.lang.String} object.
     * @param columnIds an array of {@link int} objects.
     * @return a {@link com.melmetra.xpro.apiservice.dataaccess3.ClickRowSetData} object.
     * @throws java.rmi.RemoteException if any.
     */
    ClickRowSetData selectClickGeneric(SessionCxt sessionCxt, int[] mailingId, int[] linkId, int[] recipientId, int[] linkType, TDatetime fromTimestamp, TDatetime toTimestamp, long[] sendingId, java.lang.String filter, int[] columnIds)
        throws RemoteException;

    /**
     * Sets up a rowset of the links matching every filter that is not null.
     */
    LinkRowSetData selectLinkGeneric(SessionCxt sessionCxt, int[] mailingId, int[] linkId, int[] recipientId, java.lang.String[] linkName, int[] linkType, TBoolean linkNameSet, boolean permanentLinksOnly)
        throws RemoteException;

    /**
     * <p>fetchClick.</p>
     *
     * @param sessionCxt a {@link com.melmetra.xpro.apiservice.SessionCxt} object.
     * @param filter a {@link java.lang.String} object.
     * @param startIndex a int.
     * @param maxCount a int.
     * @return an array of {@link com.melmetra.xpro.apiservice.dataaccess3.ClickDTO} objects.
     * @throws java.rmi.RemoteException if any.
     */
    ClickDTO[] fetchClick(SessionCxt sessionCxt, java.lang.String filter, int startIndex, int maxCount)
        throws RemoteException;

    /**
     * <p>fetchLink.</p>
     *
     * @param sessionCxt a {@link com.melmetra.xpro.apiservice.SessionCxt} object.
     * @param filter a {@link java.lang.String} object.
     * @param startIndex a int.
     * @param maxCount a int.
     * @return an array of {@link com.melmetra.xpro.apiservice.dataaccess3.LinkDTO} objects.
     * @throws java.rmi.RemoteException if any.
     */
    LinkDTO[] fetchLink(SessionCxt sessionCxt, java.lang.String filter, int startIndex, int maxCount)
        throws RemoteException;
}

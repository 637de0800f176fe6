package com.melmetra.xpro.apiservice.dataaccess;

/**
 * Service to access Click and Link data.
 */
public interface DataAccessService extends java.rmi.Remote {
    /**
     * Sets up a rowset containing all links that are referenced by clicks within the specified mailing.
     */
    com.melmetra.xpro.apiservice.dataaccess.LinkRowSetData selectLinkByMailingRequest(com.melmetra.xpro.apiservice.SessionCxt sessionCxt, int mailingId) throws java.rmi.RemoteException;

    /**
     * Sets up a rowset containing all links that are referenced by clicks on the specified link.
     */
    com.melmetra.xpro.apiservice.dataaccess.LinkRowSetData selectLinkByLinkRequest(com.melmetra.xpro.apiservice.SessionCxt sessionCxt, int linkId) throws java.rmi.RemoteException;

    /**
     * Sets up a rowset containing all links clicked by a recipient.
     */
    com.melmetra.xpro.apiservice.dataaccess.LinkRowSetData selectLinkByRecipientRequest(com.melmetra.xpro.apiservice.SessionCxt sessionCxt, int recipientId) throws java.rmi.RemoteException;

    /**
     * Sets up a rowset containing all links with the specified name.
     */
    com.melmetra.xpro.apiservice.dataaccess.ExtendedLinkRowSetData selectLinkByLinkNameRequest(com.melmetra.xpro.apiservice.SessionCxt sessionCxt, java.lang.String linkName) throws java.rmi.RemoteException;

    /**
     * Sets up a rowset containing all links clicked the first time by a recipient within the specified mailing.
     */
    com.melmetra.xpro.apiservice.dataaccess.LinkRowSetData selectNewLinkByMailingRequest(com.melmetra.xpro.apiservice.SessionCxt sessionCxt, int mailingId) throws java.rmi.RemoteException;

    /**
     * Sets up a rowset containing all links clicked by different recipients the first time.
     */
    com.melmetra.xpro.apiservice.dataaccess.LinkRowSetData selectNewLinkByLinkRequest(com.melmetra.xpro.apiservice.SessionCxt sessionCxt, int linkId) throws java.rmi.RemoteException;

    /**
     * Sets up a rowset containing all links clicked the first time by a recipient.
     */
    com.melmetra.xpro.apiservice.dataaccess.LinkRowSetData selectNewLinkByRecipientRequest(com.melmetra.xpro.apiservice.SessionCxt sessionCxt, int recipientId) throws java.rmi.RemoteException;

    /**
     * Sets up a rowset containing all clicks in the specified mailing.
     */
    com.melmetra.xpro.apiservice.dataaccess.ClickRowSetData selectClickByMailingRequest(com.melmetra.xpro.apiservice.SessionCxt sessionCxt, int mailingId, java.lang.String indexName, int[] stringIndices) throws java.rmi.RemoteException;

    /**
     * Sets up a rowset containing all clicks on the specified link.
     */
    com.melmetra.xpro.apiservice.dataaccess.ClickRowSetData selectClickByLinkRequest(com.melmetra.xpro.apiservice.SessionCxt sessionCxt, int linkId, java.lang.String indexName, int[] stringIndices) throws java.rmi.RemoteException;

    /**
     * Sets up a rowset containing all clicks by a recipient.
     */
    com.melmetra.xpro.apiservice.dataaccess.ClickRowSetData selectClickByRecipientRequest(com.melmetra.xpro.apiservice.SessionCxt sessionCxt, int recipientId, java.lang.String indexName, int[] stringIndices) throws java.rmi.RemoteException;

    /**
     * Sets up a rowset containing all clicks by a recipient within the specified mailing.
     */
    com.melmetra.xpro.apiservice.dataaccess.ClickRowSetData selectClickByRecipientMailingRequest(com.melmetra.xpro.apiservice.SessionCxt sessionCxt, int recipientId, int mailingId, java.lang.String indexName, int[] stringIndices) throws java.rmi.RemoteException;

    /**
     * Sets up a rowset containing all clicks in the specified mailing within the specified period.
     */
    com.melmetra.xpro.apiservice.dataaccess.ClickRowSetData selectClickByMailingBetweenRequest(com.melmetra.xpro.apiservice.SessionCxt sessionCxt, int mailingId, com.melmetra.xpro.apiservice.TDatetime fromDate, com.melmetra.xpro.apiservice.TDatetime untilDate, java.lang.String indexName, int[] stringIndices) throws java.rmi.RemoteException;

    /**
     * Sets up a rowset containing all clicks in the specified mailing before the specified date.
     */
    com.melmetra.xpro.apiservice.dataaccess.ClickRowSetData selectClickByMailingBeforeRequest(com.melmetra.xpro.apiservice.SessionCxt sessionCxt, int mailingId, com.melmetra.xpro.apiservice.TDatetime finalDate, java.lang.String indexName, int[] stringIndices) throws java.rmi.RemoteException;

    /**
     * Sets up a rowset containing all clicks in the specified mailing after the specified date.
     */
    com.melmetra.xpro.apiservice.dataaccess.ClickRowSetData selectClickByMailingAfterRequest(com.melmetra.xpro.apiservice.SessionCxt sessionCxt, int mailingId, com.melmetra.xpro.apiservice.TDatetime initialDate, java.lang.String indexName, int[] stringIndices) throws java.rmi.RemoteException;

    /**
     * Sets up a rowset containing all clicks on the specified link during the specified period.
     */
    com.melmetra.xpro.apiservice.dataaccess.ClickRowSetData selectClickByLinkBetweenRequest(com.melmetra.xpro.apiservice.SessionCxt sessionCxt, int linkId, com.melmetra.xpro.apiservice.TDatetime fromDate, com.melmetra.xpro.apiservice.TDatetime untilDate, java.lang.String indexName, int[] stringIndices) throws java.rmi.RemoteException;

    /**
     * Sets up a rowset containing all clicks on the specified link before the specified date.
     */
    com.melmetra.xpro.apiservice.dataaccess.ClickRowSetData selectClickByLinkBeforeRequest(com.melmetra.xpro.apiservice.SessionCxt sessionCxt, int linkId, com.melmetra.xpro.apiservice.TDatetime finalDate, java.lang.String indexName, int[] stringIndices) throws java.rmi.RemoteException;

    /**
     * Sets up a rowset containing all clicks on the specified link after the specified date.
     */
    com.melmetra.xpro.apiservice.dataaccess.ClickRowSetData selectClickByLinkAfterRequest(com.melmetra.xpro.apiservice.SessionCxt sessionCxt, int linkId, com.melmetra.xpro.apiservice.TDatetime initialDate, java.lang.String indexName, int[] stringIndices) throws java.rmi.RemoteException;

    /**
     * Sets up a rowset containing all clicks by a recipient within the specified period.
     */
    com.melmetra.xpro.apiservice.dataaccess.ClickRowSetData selectClickByRecipientBetweenRequest(com.melmetra.xpro.apiservice.SessionCxt sessionCxt, int recipientId, com.melmetra.xpro.apiservice.TDatetime fromDate, com.melmetra.xpro.apiservice.TDatetime untilDate, java.lang.String indexName, int[] stringIndices) throws java.rmi.RemoteException;

    /**
     * Sets up a rowset containing all clicks by a recipient before the specified date.
     */
    com.melmetra.xpro.apiservice.dataaccess.ClickRowSetData selectClickByRecipientBeforeRequest(com.melmetra.xpro.apiservice.SessionCxt sessionCxt, int recipientId, com.melmetra.xpro.apiservice.TDatetime finalDate, java.lang.String indexName, int[] stringIndices) throws java.rmi.RemoteException;

    /**
     * Sets up a rowset containing all clicks by a recipient after the specified date.
     */
    com.melmetra.xpro.apiservice.dataaccess.ClickRowSetData selectClickByRecipientAfterRequest(com.melmetra.xpro.apiservice.SessionCxt sessionCxt, int recipientId, com.melmetra.xpro.apiservice.TDatetime initialDate, java.lang.String indexName, int[] stringIndices) throws java.rmi.RemoteException;

    /**
     * Sets up a rowset containing all clicks by a recipient within the specified mailing during the specified period.
     */
    com.melmetra.xpro.apiservice.dataaccess.ClickRowSetData selectClickByRecipientMailingBetweenRequest(com.melmetra.xpro.apiservice.SessionCxt sessionCxt, int recipientId, int mailingId, com.melmetra.xpro.apiservice.TDatetime fromDate, com.melmetra.xpro.apiservice.TDatetime untilDate, java.lang.String indexName, int[] stringIndices) throws java.rmi.RemoteException;

    /**
     * Sets up a rowset containing all clicks by a recipient within the specified mailing before the specified date.
     */
    com.melmetra.xpro.apiservice.dataaccess.ClickRowSetData selectClickByRecipientMailingBeforeRequest(com.melmetra.xpro.apiservice.SessionCxt sessionCxt, int recipientId, int mailingId, com.melmetra.xpro.apiservice.TDatetime finalDate, java.lang.String indexName, int[] stringIndices) throws java.rmi.RemoteException;

    /**
     * Sets up a rowset containing all clicks by a recipient within the specified mailing after the specified date.
     */
    com.melmetra.xpro.apiservice.dataaccess.ClickRowSetData selectClickByRecipientMailingAfterRequest(com.melmetra.xpro.apiservice.SessionCxt sessionCxt, int recipientId, int mailingId, com.melmetra.xpro.apiservice.TDatetime initialDate, java.lang.String indexName, int[] stringIndices) throws java.rmi.RemoteException;

    /**
     * Sets up a rowset containing the clicks matching the given mailings, links, recipients, recipient states and period.
     */
    com.melmetra.xpro.apiservice.dataaccess.ClickRowSetData selectClickGeneric(com.melmetra.xpro.apiservice.SessionCxt sessionCxt, int[] mailingIds, int[] linksIds, int[] recipientIds, int[] recipientStatuses, com.melmetra.xpro.apiservice.TDatetime fromDate, com.melmetra.xpro.apiservice.TDatetime untilDate, java.lang.String indexName, int[] stringIndices) throws java.rmi.RemoteException;

    /**
     * Fetch Click-objects based on the result of a previously established query by a 'selectClick...'-method.
     */
    com.melmetra.xpro.apiservice.dataaccess.ClickDTO[] fetchClick(com.melmetra.xpro.apiservice.SessionCxt sessionCxt, java.lang.String session, int offset, int maxResults) throws java.rmi.RemoteException;

    /**
     * Fetch Link-objects based on the result of a previously established query by a 'selectLink...'-method.
     */
    com.melmetra.xpro.apiservice.dataaccess.LinkDTO[] fetchLink(com.melmetra.xpro.apiservice.SessionCxt sessionCxt, java.lang.String session, int offset, int maxResults) throws java.rmi.RemoteException;
}

/*
 * Declares the remote operations for trigger mailings. Because it extends java.rmi.Remote, every
 * method must declare RemoteException, and callers get transport failures through that exception.
 * Each call takes a SessionCxt first and names mailings by int id. The operations cover parsing
 * and building a mail, test sends, activation and deactivation, an approval workflow, locking,
 * reading and updating one mailing, cloning, paged selection, and bulk fetch and removal. Most
 * calls that act on one mailing return a TriggerMailingDataHolder, while get returns the bare
 * TriggerMailingData.
 */
package com.melmetra.xpro.apiservice.triggermailing;

public interface TriggerMailingService extends java.rmi.Remote {
    public com.melmetra.xpro.apiservice.triggermailing.ParseResult parseMail(com.melmetra.xpro.apiservice.SessionCxt sessionCxt, int id, int recId) throws java.rmi.RemoteException;
    /**
     * Takes the same inputs as parseMail plus a mailing sending id, which is the only long-typed
     * parameter in this interface.
     */
    public com.melmetra.xpro.apiservice.triggermailing.ParseResult parseMailWithSendingId(com.melmetra.xpro.apiservice.SessionCxt sessionCxt, int id, int recId, long mailingSendingId) throws java.rmi.RemoteException;
    /**
     * Names the mailing twice, by a string key and by an int id, and builds it for one recipient
     * id.
     */
    public com.melmetra.xpro.apiservice.triggermailing.BuildResult buildMail(com.melmetra.xpro.apiservice.SessionCxt sessionCxt, java.lang.String mailingKey, int mailingId, int recipientId) throws java.rmi.RemoteException;
    /**
     * Differs from buildMail only in taking a test recipient id where buildMail takes a recipient
     * id.
     */
    public com.melmetra.xpro.apiservice.triggermailing.BuildResult buildMailForTestRecipient(com.melmetra.xpro.apiservice.SessionCxt sessionCxt, java.lang.String mailingKey, int mailingId, int testRecipientId) throws java.rmi.RemoteException;
    public boolean existsTestRecipient(com.melmetra.xpro.apiservice.SessionCxt sessionCxt, int mailingId) throws java.rmi.RemoteException;
    /**
     * Despite its name, this returns a String. It is also the one call here that passes mailingId
     * as a String rather than an int.
     */
    public java.lang.String getInputStream(com.melmetra.xpro.apiservice.SessionCxt sessionCxt, java.lang.String mailingKey, java.lang.String mailingId) throws java.rmi.RemoteException;
    public com.melmetra.xpro.apiservice.triggermailing.TriggerMailingDataHolder activateSending(com.melmetra.xpro.apiservice.SessionCxt sessionCxt, int mailingId) throws java.rmi.RemoteException;
    /**
     * Recipients are given both as an int id and as an emailGroups string.
     */
    public com.melmetra.xpro.apiservice.triggermailing.TriggerMailingDataHolder sendTestMailing(com.melmetra.xpro.apiservice.SessionCxt sessionCxt, int id, int recId, java.lang.String emailGroups) throws java.rmi.RemoteException;
    public com.melmetra.xpro.apiservice.triggermailing.TriggerMailingDataHolder sendTestMailingTestprofile(com.melmetra.xpro.apiservice.SessionCxt sessionCxt, int mailingId, int testProfileId, java.lang.String emailGroups) throws java.rmi.RemoteException;
    /**
     * The forceDeactivation flag is passed through as given; its effect is decided by the
     * implementation.
     */
    public com.melmetra.xpro.apiservice.triggermailing.TriggerMailingDataHolder deactivateSending(com.melmetra.xpro.apiservice.SessionCxt sessionCxt, int mailingId, boolean forceDeactivation) throws java.rmi.RemoteException;
    /**
     * The validity window is passed as TDatetime values, and the page and form ids as arrays of
     * boxed TInteger. One boolean marks the request as a deactivation approval, and the comment is
     * a plain String.
     */
    public com.melmetra.xpro.apiservice.triggermailing.TriggerMailingDataHolder requestApproval(com.melmetra.xpro.apiservice.SessionCxt sessionCxt, int mailingId, int userId, com.melmetra.xpro.apiservice.TDatetime validFrom, com.melmetra.xpro.apiservice.TDatetime validTo, com.melmetra.xpro.apiservice.TInteger[] pageIds, com.melmetra.xpro.apiservice.TInteger[] formIds, boolean isDeactivationApproval, java.lang.String comment) throws java.rmi.RemoteException;
    /**
     * Unlike requestApproval, this call and the two approval calls below take their comment as a
     * boxed TString.
     */
    public com.melmetra.xpro.apiservice.triggermailing.TriggerMailingDataHolder requestRevokeApproval(com.melmetra.xpro.apiservice.SessionCxt sessionCxt, int id, com.melmetra.xpro.apiservice.TString comment) throws java.rmi.RemoteException;
    /**
     * Names the approval by approvalId and level in addition to the mailing id.
     */
    public com.melmetra.xpro.apiservice.triggermailing.TriggerMailingDataHolder approveRequest(com.melmetra.xpro.apiservice.SessionCxt sessionCxt, int id, int approvalId, int level, com.melmetra.xpro.apiservice.TString comment) throws java.rmi.RemoteException;
    public com.melmetra.xpro.apiservice.triggermailing.TriggerMailingDataHolder approveImmediately(com.melmetra.xpro.apiservice.SessionCxt sessionCxt, int id, com.melmetra.xpro.apiservice.TString comment) throws java.rmi.RemoteException;
    /**
     * A single call both locks and unlocks, depending on the lock flag, with storedOnly as a
     * further flag.
     */
    public com.melmetra.xpro.apiservice.triggermailing.TriggerMailingDataHolder lock(com.melmetra.xpro.apiservice.SessionCxt sessionCxt, int id, boolean lock, boolean storedOnly) throws java.rmi.RemoteException;
    public com.melmetra.xpro.apiservice.triggermailing.TriggerMailingData get(com.melmetra.xpro.apiservice.SessionCxt sessionCxt, int id) throws java.rmi.RemoteException;
    public boolean remove(com.melmetra.xpro.apiservice.SessionCxt sessionCxt, int id) throws java.rmi.RemoteException;
    /**
     * Pairs the mailing data with an array of boxed TBoolean flags named fieldsToBeUpdated.
     */
    public com.melmetra.xpro.apiservice.triggermailing.TriggerMailingDataHolder update(com.melmetra.xpro.apiservice.SessionCxt sessionCxt, com.melmetra.xpro.apiservice.triggermailing.TriggerMailingData triggerMailing, com.melmetra.xpro.apiservice.TBoolean[] fieldsToBeUpdated) throws java.rmi.RemoteException;
    public com.melmetra.xpro.apiservice.triggermailing.ResultSetData selectAll(com.melmetra.xpro.apiservice.SessionCxt sessionCxt) throws java.rmi.RemoteException;
    /**
     * filterType, pageType, pageSize, offset and direction are plain ints whose meaning is set by
     * the implementation.
     */
    public com.melmetra.xpro.apiservice.triggermailing.ResultSetData select(com.melmetra.xpro.apiservice.SessionCxt sessionCxt, int filterType, int pageType, int pageSize, int offset, int direction) throws java.rmi.RemoteException;
    /**
     * Puts the TString filterObject between pageSize and offset, so positional callers cannot
     * reuse select's argument order. It returns a holder, not the bare ResultSetData.
     */
    public com.melmetra.xpro.apiservice.triggermailing.ResultSetDataHolder selectWithFilter(com.melmetra.xpro.apiservice.SessionCxt sessionCxt, int filterType, int pageType, int pageSize, com.melmetra.xpro.apiservice.TString filterObject, int offset, int direction) throws java.rmi.RemoteException;
    public com.melmetra.xpro.apiservice.triggermailing.TriggerMailingData[] fetchBOs(com.melmetra.xpro.apiservice.SessionCxt sessionCxt, java.lang.String mailingGroup, int mailingId, int resultSetSize) throws java.rmi.RemoteException;
    /**
     * Returns an int, where remove returns a boolean. Ids are passed as a boxed TInteger array
     * together with a mailing group string.
     */
    public int removeBOs(com.melmetra.xpro.apiservice.SessionCxt sessionCxt, java.lang.String mailingGroup, com.melmetra.xpro.apiservice.TInteger[] mailingIds) throws java.rmi.RemoteException;
    public com.melmetra.xpro.apiservice.triggermailing.LazyData getLazyData(com.melmetra.xpro.apiservice.SessionCxt sessionCxt, int id) throws java.rmi.RemoteException;
    /**
     * Takes a folderId alongside the id of the mailing to copy.
     */
    public com.melmetra.xpro.apiservice.triggermailing.TriggerMailingDataHolder cloneMailing(com.melmetra.xpro.apiservice.SessionCxt sessionCxt, int id, int folderId) throws java.rmi.RemoteException;
}

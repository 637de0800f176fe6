/*
 * Declares the remote operations on mailings: parsing and building the mail, sending, stopping and
 * scheduling it, the approval steps, locking, reading, updating, removing, listing and cloning.
 * Every method takes a SessionCxt first and declares RemoteException, as java.rmi.Remote requires
 * of its methods. Most calls that act on one mailing return a MailingDataHolder, which bundles the
 * resulting MailingData with a lockReturn flag and the MailingExcDesc and UpdExcDesc descriptions.
 * Mailing7ServiceSoapBindingStub implements it by forwarding each call over SOAP.
 */
package com.melmetra.xpro.apiservice.mailing7;

public interface Mailing7Service extends java.rmi.Remote {
    public com.melmetra.xpro.apiservice.mailing7.ParseResult parseMail(com.melmetra.xpro.apiservice.SessionCxt sessionCtx, int mailingId, int minSpamScore) throws java.rmi.RemoteException;
    /**
     * Takes the same inputs as parseMail plus a sendingId, which is the only long id in this
     * interface; all the other ids are int.
     */
    public com.melmetra.xpro.apiservice.mailing7.ParseResult parseMailWithSendingId(com.melmetra.xpro.apiservice.SessionCxt sessionCtx, int mailingId, int minSpamScore, long sendingId) throws java.rmi.RemoteException;
    /**
     * Unlike parseMail, it takes a mailName String as well as the mailingId and returns a
     * BuildResult instead of a ParseResult.
     */
    public com.melmetra.xpro.apiservice.mailing7.BuildResult buildMail(com.melmetra.xpro.apiservice.SessionCxt sessionCtx, String mailName, int minSpamScore, int mailingId) throws java.rmi.RemoteException;
    /**
     * There is no mailing id parameter here: the target is given by the pId String, and flags is a
     * plain int.
     */
    public com.melmetra.xpro.apiservice.mailing7.BuildResult buildMailForTestRecipient(com.melmetra.xpro.apiservice.SessionCxt sessionCtx, String pId, int minSpamScore, int flags) throws java.rmi.RemoteException;
    public boolean existsTestRecipient(com.melmetra.xpro.apiservice.SessionCxt sessionCtx, int mailingId) throws java.rmi.RemoteException;
    /**
     * Returns a String, not a java.io.InputStream, and pIDList is a single String rather than an
     * array.
     */
    public String getInputStream(com.melmetra.xpro.apiservice.SessionCxt sessionCtx, String pIDList, String recipientAddress) throws java.rmi.RemoteException;
    /**
     * internalOnly is a plain boolean, while priority and recipient use the TInteger and TString
     * types.
     */
    public com.melmetra.xpro.apiservice.mailing7.MailingDataHolder sendMailing(com.melmetra.xpro.apiservice.SessionCxt sessionCtx, int mailingId, boolean internalOnly, com.melmetra.xpro.apiservice.TInteger priority, com.melmetra.xpro.apiservice.TString recipient) throws java.rmi.RemoteException;
    public com.melmetra.xpro.apiservice.mailing7.MailingDataHolder sendTestMailingTestprofile(com.melmetra.xpro.apiservice.SessionCxt sessionCtx, int mailingId, int testProfileId, String recipient) throws java.rmi.RemoteException;
    /**
     * Takes a whole MailingData instead of a mailing id, together with a single recipId, and
     * reports only a boolean instead of a MailingDataHolder.
     */
    public boolean sendTempMail(com.melmetra.xpro.apiservice.SessionCxt sessionCtx, com.melmetra.xpro.apiservice.mailing7.MailingData mailSourceData, int recipId) throws java.rmi.RemoteException;
    public com.melmetra.xpro.apiservice.mailing7.MailingDataHolder stopMailing(com.melmetra.xpro.apiservice.SessionCxt sessionCtx, int mailingId) throws java.rmi.RemoteException;
    /**
     * newState is an int, the same type as MailingData.state and MailingExcDesc.currentState.
     */
    public com.melmetra.xpro.apiservice.mailing7.MailingDataHolder changeState(com.melmetra.xpro.apiservice.SessionCxt sessionCtx, int mailingId, int newState) throws java.rmi.RemoteException;
    /**
     * The schedule is passed as a ScheduleDateHolder, while unscheduleMailing takes only the id.
     */
    public com.melmetra.xpro.apiservice.mailing7.MailingDataHolder scheduleMailing(com.melmetra.xpro.apiservice.SessionCxt sessionCtx, int mailingId, com.melmetra.xpro.apiservice.mailing7.ScheduleDateHolder scheduleDate) throws java.rmi.RemoteException;
    public com.melmetra.xpro.apiservice.mailing7.MailingDataHolder unscheduleMailing(com.melmetra.xpro.apiservice.SessionCxt sessionCtx, int mailingId) throws java.rmi.RemoteException;
    /**
     * The user group list and the state-change mail settings go as TInteger arrays, mailOnApproval
     * as a boolean and mailOnChange as a String.
     */
    public com.melmetra.xpro.apiservice.mailing7.MailingDataHolder requestApproval(com.melmetra.xpro.apiservice.SessionCxt sessionCtx, int mailingId, int requestType, com.melmetra.xpro.apiservice.TDatetime sendDate, com.melmetra.xpro.apiservice.TDatetime userId, com.melmetra.xpro.apiservice.TInteger[] userGroupIdList, com.melmetra.xpro.apiservice.TInteger[] mailOnStateChange, boolean mailOnApproval, String mailOnChange) throws java.rmi.RemoteException;
    public com.melmetra.xpro.apiservice.mailing7.MailingDataHolder requestRevokeApproval(com.melmetra.xpro.apiservice.SessionCxt sessionCtx, int mailingId, com.melmetra.xpro.apiservice.TString responseType) throws java.rmi.RemoteException;
    public com.melmetra.xpro.apiservice.mailing7.MailingDataHolder approveRequest(com.melmetra.xpro.apiservice.SessionCxt sessionCtx, int mailingId, int requestId, int responseLevel, com.melmetra.xpro.apiservice.TString comment) throws java.rmi.RemoteException;
    /**
     * Both flags are plain booleans. The returned holder has a lockReturn field next to the
     * mailing, and the mailing's LockData describes the lock.
     */
    public com.melmetra.xpro.apiservice.mailing7.MailingDataHolder lock(com.melmetra.xpro.apiservice.SessionCxt sessionCtx, int mailingId, boolean requestType, boolean force) throws java.rmi.RemoteException;
    /**
     * Returns a bare MailingData rather than a holder, so there is no MailingExcDesc or UpdExcDesc
     * to inspect.
     */
    public com.melmetra.xpro.apiservice.mailing7.MailingData get(com.melmetra.xpro.apiservice.SessionCxt sessionCtx, int mailingId) throws java.rmi.RemoteException;
    public boolean remove(com.melmetra.xpro.apiservice.SessionCxt sessionCtx, int mailingId) throws java.rmi.RemoteException;
    /**
     * The mailing travels whole, with its id inside MailingData.id, and excludeAttrs is a TBoolean
     * array sent with it. The returned holder has an UpdExcDesc field next to its MailingExcDesc.
     */
    public com.melmetra.xpro.apiservice.mailing7.MailingDataHolder update(com.melmetra.xpro.apiservice.SessionCxt sessionCtx, com.melmetra.xpro.apiservice.mailing7.MailingData mailingData, com.melmetra.xpro.apiservice.TBoolean[] excludeAttrs) throws java.rmi.RemoteException;
    public com.melmetra.xpro.apiservice.mailing7.ResultSetData selectAll(com.melmetra.xpro.apiservice.SessionCxt sessionCtx) throws java.rmi.RemoteException;
    /**
     * Works like selectAll but adds the int arguments startPos, quantity, orderBy and direction.
     * selectWithFilter also adds a TString filter and returns a ResultSetDataHolder instead of a
     * ResultSetData.
     */
    public com.melmetra.xpro.apiservice.mailing7.ResultSetData select(com.melmetra.xpro.apiservice.SessionCxt sessionCtx, int startPos, int quantity, int orderBy, int direction) throws java.rmi.RemoteException;
    public com.melmetra.xpro.apiservice.mailing7.ResultSetDataHolder selectWithFilter(com.melmetra.xpro.apiservice.SessionCxt sessionCtx, int startPos, int quantity, com.melmetra.xpro.apiservice.TString filter, int orderBy, int direction) throws java.rmi.RemoteException;
    /**
     * Returns an array of MailingData beans looked up by a String key rather than by an int id.
     */
    public com.melmetra.xpro.apiservice.mailing7.MailingData[] fetchBOs(com.melmetra.xpro.apiservice.SessionCxt sessionCtx, String key, int quantity, int retrieveAll) throws java.rmi.RemoteException;
    public int removeBOs(com.melmetra.xpro.apiservice.SessionCxt sessionCtx, String startPos, com.melmetra.xpro.apiservice.TInteger[] quantity) throws java.rmi.RemoteException;
    /**
     * Loads, by mailing id alone, the same LazyData type that MailingData holds in its lazyData
     * field.
     */
    public com.melmetra.xpro.apiservice.mailing7.LazyData getLazyData(com.melmetra.xpro.apiservice.SessionCxt sessionCxt, int mailingId) throws java.rmi.RemoteException;
    public com.melmetra.xpro.apiservice.mailing7.SendingInfoDTO getSendingInfo(com.melmetra.xpro.apiservice.SessionCxt sessionCtx, int mailingId) throws java.rmi.RemoteException;
    /**
     * cloneType is an int, and the result comes back in a MailingDataHolder like the other
     * single-mailing calls.
     */
    public com.melmetra.xpro.apiservice.mailing7.MailingDataHolder cloneMailing(com.melmetra.xpro.apiservice.SessionCxt sessionCxt, int mailingId, int cloneType) throws java.rmi.RemoteException;
}

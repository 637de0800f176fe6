/*
 * Wraps one mailing record, held as a MailingData value, and turns client calls into calls on the
 * remote Mailing7Service. Read-only calls go to the cached record. Calls that send, change state,
 * approve, lock or schedule go to the server straight away, then replace the record through
 * refreshData. Edits are staged locally: each update method writes into the record and sets a flag
 * in changedAttrs. commitUpdate then sends the record with those flags and resets the staged
 * state. Lazily loaded parts of the record, reached through checkLazyData, and the content handler
 * are also built on demand and dropped again on commit or reload.
 */
package com.melmetra.xpro.apiimpl.mailing;

import com.melmetra.xpro.api.DataException;
import com.melmetra.xpro.api.FeatureNotAvailableException;
import com.melmetra.xpro.api.LockException;
import com.melmetra.xpro.api.LockTicket;
import com.melmetra.xpro.api.ROBOResultSet;
import com.melmetra.xpro.api.UpdateException;
import com.melmetra.xpro.api.mailing.ContentHandler;
import com.melmetra.xpro.api.mailing.Mailing;
import com.melmetra.xpro.api.mailing.MailingStateException;
import com.melmetra.xpro.api.mailing.PlainTextContentHandler;
import com.melmetra.xpro.api.mailing.SendException;
import com.melmetra.xpro.api.mailing.SendingInfo;
import com.melmetra.xpro.api.sending.Sending;
import com.melmetra.xpro.api.util.TemporaryMail;
import com.melmetra.xpro.apiimpl.SessionContext;
import com.melmetra.xpro.apiservice.TConvert;
import com.melmetra.xpro.apiservice.TInteger;
import com.melmetra.xpro.apiservice.mailing7.LazyData;
import com.melmetra.xpro.apiservice.mailing7.LockData;
import com.melmetra.xpro.apiservice.mailing7.Mailing7Service;
import com.melmetra.xpro.apiservice.mailing7.MailingData;
import com.melmetra.xpro.apiservice.mailing7.MailingDataHolder;
import com.melmetra.xpro.apiservice.mailing7.MailingExcDesc;
import com.melmetra.xpro.apiservice.mailing7.ScheduleDateHolder;
import com.melmetra.xpro.apiservice.mailing7.SendingInfoDTO;

import java.rmi.RemoteException;
import java.util.Date;

/**
 * Default implementation of the mailing interface accessing the API service
 * layer.
 */
public class MailingImpl implements Mailing, TemporaryMail {

    /**
     * Shared contextual data for all objects beeing associated with a sessions.
     */
    public SessionContext sc;


    /**
     * Service for accessing serverside mailings.
     */
    protected Mailing7Service mService;

    /**
     * The managed mailing data. Client should keep to the getters and setters
     * provided by the encompassing MailingImpl class.
     */
    public MailingData data;

    /**
     * The lock on this mailing, if any.
     */
    protected LockTicket lock;

    /**
     * Mailing content specific methods are encapsulated in a content handler.
     */
    public MailingContentHandler contentHandler;

    /**
     * Set of all attributes that have changed since last commit.
     */
    protected boolean[] changedAttrs;

    /**
     * Used only to delegate the sending lookups in findSendings and findLastSending, passing this
     * mailing's id.
     */
    protected final MailingManagerImpl mailingManager;

    /**
     * Wraps an existing server record; refreshData throws DataException if it is null and also
     * derives the lock ticket from it, while changedAttrs stays null until the first update call.
     */
    public MailingImpl(SessionContext sc, MailingData data, MailingManagerImpl mailingManager) throws DataException {
        this.sc = sc;
        mService = (Mailing7Service) sc.getService("Mailing7Service");
        this.mailingManager = mailingManager;
        refreshData(data);
    }

    /**
     * Builds a new, unsaved mailing with id left as stored by a fresh MailingData; lazy data is
     * attached up front so that checkLazyData never tries to fetch it remotely for this unsaved
     * record.
     */
    public MailingImpl(SessionContext sc, int listContextId, int featureId, final MailingManagerImpl mailingManager) {
        this.sc = sc;
        mService = (Mailing7Service) sc.getService("Mailing7Service");
        this.mailingManager = mailingManager;
        data = new MailingData();
        data.setLazyData(new LazyData());
        data.setState(1);
        // These private updaters allocate changedAttrs through checkWriteAccess and set flags 0
        // and 2, so the first commitUpdate sends the list context and feature id along with any
        // later edits.
        updateListContextId(listContextId);
        updateFeatureId(featureId);
        // new mailings start with a plain text content handler
        setContentHandler(PlainTextContentHandler.class);
    }

    /**
     * Sends a test copy to the given address on behalf of the given recipient; the boolean true
     * passed to sendMailing marks it as a test, unlike sendSingleMail which passes false and no
     * address.
     */
    public void sendTestMail(String testAddress, int recipientId)
            throws SendException, MailingStateException, DataException {
        if (testAddress == null) {
            throw new IllegalArgumentException("testAddress mustn't be null");
        }
        try {
            // If the holder carries no record, refreshData throws DataException before the error
            // descriptor is examined.
            MailingDataHolder h = mService.sendMailing(sc.createCxt(), getId(), true, TConvert.convert(Integer.valueOf(recipientId)), TConvert.convert(testAddress));
            // The record is refreshed before the error is inspected, so even a failed send leaves
            // this object showing the server's current state.
            refreshData(h.getValue());
            MailingExcDesc ed = h.getMailingExcDesc();
            if (ed != null) {
                // Error type 1000 maps to MailingStateException and 1003 to
                // FeatureNotAvailableException, and every other type maps to SendException.
                if (ed.getType() == 1000) {
                    throw createStateException(ed);
                }
                else if (ed.getType() == 1003) {
                    throw new FeatureNotAvailableException("10001");
                }
                else {
                    // we map the unspecifiable exception to a senderexception
                    throw createSendException(ed);
                }
            }
        } catch (RemoteException x) {
            sc.notify(x);
        }
    }

    /**
     * Same flow and error mapping as sendTestMail, but the recipient data comes from a test
     * profile id, and the address is passed as is rather than through TConvert.
     */
    public void sendTestMailWithTestprofile(String testAddress, int testprofileId)
            throws SendException, MailingStateException, DataException {
        if (testAddress == null) {
            throw new IllegalArgumentException("testAddress mustn't be null");
        }
        try {
            MailingDataHolder h = mService.sendTestMailingTestprofile(sc.createCxt(), getId(), testprofileId, testAddress);
            refreshData(h.getValue());
            MailingExcDesc ed = h.getMailingExcDesc();
            if (ed != null) {
                if (ed.getType() == 1000) {
                    throw createStateException(ed);
                }
                else if (ed.getType() == 1003) {
                    throw new FeatureNotAvailableException("10001");
                }
                else {
                    // we map the unspecifiable exception to a senderexception
                    throw createSendException(ed);
                }
            }
        } catch (RemoteException x) {
            sc.notify(x);
        }
    }

    /**
     * Sends the real mailing to a single recipient; no address is passed, so the server uses the
     * recipient's own.
     */
    public void sendSingleMail(int recipientId)
            throws SendException, MailingStateException, DataException {
        try {
            MailingDataHolder h = mService.sendMailing(sc.createCxt(), getId(), false, TConvert.convert(Integer.valueOf(recipientId)), null);
            refreshData(h.getValue());
            MailingExcDesc ed = h.getMailingExcDesc();
            if (ed != null) {
                if (ed.getType() == 1000) {
                    throw createStateException(ed);
                }
                else if (ed.getType() == 1003) {
                    throw new FeatureNotAvailableException("10001");
                }
                else {
                    // we map the unspecifiable exception to a senderexception
                    throw createSendException(ed);
                }
            }
        } catch (RemoteException x) {
            sc.notify(x);
        }
    }

    /**
     * Passing neither recipient nor address asks sendMailing for a full send; unlike the
     * single-send methods, every error type other than 1003 becomes a MailingStateException rather
     * than a SendException.
     */
    public void startSending() throws MailingStateException, DataException {
        try {
            MailingDataHolder h = mService.sendMailing(sc.createCxt(), getId(), false, null, null);
            refreshData(h.getValue());
            MailingExcDesc ed = h.getMailingExcDesc();
            if (ed != null) {
                // the only mapped mailing exceptions are feature and state excs
                if (ed.getType() == 1003) {
                    throw new FeatureNotAvailableException("10001");
                }
                throw createStateException(ed);
            }
        } catch (RemoteException x) {
            sc.notify(x);
        }
    }

    /**
     * Mirrors startSending, including the refresh before the error check and the same two-way
     * error mapping.
     */
    public void stopSending() throws MailingStateException, DataException {
        try {
            MailingDataHolder h = mService.stopMailing(sc.createCxt(), getId());
            refreshData(h.getValue());
            MailingExcDesc ed = h.getMailingExcDesc();
            if (ed != null) {
                // the only mapped mailing exceptions are feature and state excs
                if (ed.getType() == 1003) {
                    throw new FeatureNotAvailableException("10001");
                }
                throw createStateException(ed);
            }
        } catch (RemoteException x) {
            sc.notify(x);
        }
    }

    /**
     * Passes state code 4 to changeState; the server decides whether the transition is allowed.
     */
    public void approve() throws MailingStateException, DataException {
        changeState(4);
    }

    /**
     * Passes state code 2 to changeState.
     */
    public void requestApproval() throws MailingStateException, DataException {
        changeState(2);
    }

    /**
     * Shared by the two state changes: the record is refreshed first, then any error descriptor is
     * thrown as MailingStateException, whatever its type.
     */
    private void changeState(int state) throws MailingStateException, DataException {
        try {
            MailingDataHolder h = mService.changeState(sc.createCxt(), getId(), state);
            refreshData(h.getValue());
            if (h.getMailingExcDesc() != null) {
                throw createStateException(h.getMailingExcDesc());
            }
        } catch (RemoteException x) {
            sc.notify(x);
        }
    }

    /**
     * Escalation variant of the approval request: both an escalation date and a deadline are sent.
     */
    public void requestEscalationApproval(Date escalationDate, Date deadline, int[] approverIds, int[] recipientIds,
                                          boolean isTestRecipient, String locale)
            throws MailingStateException, DataException, UpdateException {
        requestAppr(escalationDate, deadline, approverIds, recipientIds, isTestRecipient, true, locale);
    }

    /**
     * Non-escalation variant: the escalation date is sent as null and the approval type stays 0.
     */
    public void requestIdenticalApproval(Date deadline, int[] approverIds, int[] recipientIds,
                                         boolean isTestRecipient, String locale)
            throws MailingStateException, DataException, UpdateException {
        requestAppr(null, deadline, approverIds, recipientIds, isTestRecipient, false, locale);
    }

    /**
     * Unlike the send methods, errors are checked before refreshData here. On an UpdateException
     * or MailingStateException the local record stays as it was before the call. An update error
     * takes precedence over a state error when both are present.
     */
    private void requestAppr(Date escalationDate, Date deadline, int[] approverIds, int[] recipientIds,
                             boolean isTestRecipient, boolean isEscalation, String locale)
            throws DataException, MailingStateException, UpdateException {
        if (locale == null)
            throw new IllegalArgumentException("locale of the approvers must be set");
        // Type 0 is the default; only the escalation path switches it to 1.
        int approvalType = 0;
        if (isEscalation) {
            // escalation approval
            approvalType = 1;
        }
        try {
            MailingDataHolder h = mService.requestApproval(sc.createCxt(), getId(), approvalType, TConvert.convertDT(escalationDate), TConvert.convertDT(deadline), TConvert.convert(approverIds), TConvert.convert(recipientIds), isTestRecipient, locale);
            if (h.getUpdExcDesc() != null) {
                throw new UpdateException(h.getUpdExcDesc().getType(), h.getUpdExcDesc().getSource(), h.getUpdExcDesc().getMsg());
            }
            if (h.getMailingExcDesc() != null) {
                throw createStateException(h.getMailingExcDesc());
            }
            refreshData(h.getValue());
        } catch (RemoteException x) {
            sc.notify(x);
        }
    }

    /**
     * Action 0 records a positive decision for the given approver; denyApprove sends 1 through the
     * same path.
     */
    public void approve(int approverId, String comment)
            throws MailingStateException, DataException, UpdateException {
        appr(approverId, comment, 0);
    }

    public void denyApprove(int approverId, String comment)
            throws MailingStateException, DataException, UpdateException {
        appr(approverId, comment, 1);
    }

    /**
     * Error checks come before refreshData, as in requestAppr, so the cached record only changes
     * when the server reports no problem.
     */
    private void appr(int approverId, String comment, int action)
            throws DataException, MailingStateException, UpdateException {
        try {
            MailingDataHolder h = mService.approveRequest(sc.createCxt(), getId(), approverId, action, TConvert.convert(comment));
            if (h.getUpdExcDesc() != null) {
                throw new UpdateException(h.getUpdExcDesc().getType(), h.getUpdExcDesc().getSource(), h.getUpdExcDesc().getMsg());
            }
            if (h.getMailingExcDesc() != null) {
                throw createStateException(h.getMailingExcDesc());
            }
            refreshData(h.getValue());
        } catch (RemoteException x) {
            sc.notify(x);
        }
    }

    /**
     * Delegates with a null comment and wraps any UpdateException in IllegalArgumentException,
     * because this overload does not declare UpdateException.
     */
    public void revokeApproval() throws MailingStateException, DataException {
        try {
            revokeApproval(null);
        } catch (UpdateException e) {
            // surely wont happen, if so it is a bug
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Same order as appr: update error, then state error, then refresh of the record.
     */
    public void revokeApproval(String comment) throws MailingStateException, DataException, UpdateException {
        try {
            MailingDataHolder h = mService.requestRevokeApproval(sc.createCxt(), getId(), TConvert.convert(comment));
            if (h.getUpdExcDesc() != null) {
                throw new UpdateException(h.getUpdExcDesc().getType(), h.getUpdExcDesc().getSource(), h.getUpdExcDesc().getMsg());
            }
            if (h.getMailingExcDesc() != null) {
                throw createStateException(h.getMailingExcDesc());
            }
            refreshData(h.getValue());
        } catch (RemoteException x) {
            sc.notify(x);
        }
    }

    /**
     * Asks the server to take the lock; the boolean pair is (acquire, force). A state error is
     * thrown first, then a false lock result becomes LockException, and only on success is the
     * record refreshed and the lock ticket rebuilt.
     */
    public void lock() throws MailingStateException, LockException, DataException {
        try {
            MailingDataHolder h = mService.lock(sc.createCxt(), getId(), true, false);
            if (h.getMailingExcDesc() != null) {
                throw createStateException(h.getMailingExcDesc());
            }
            if (!h.isLockReturn()) {
                // The LockException carries the ticket cached from the last refresh, not one from
                // this failed call.
                throw new LockException("mailing is already locked", lock);
            }
            refreshData(h.getValue());
        } catch (RemoteException x) {
            sc.notify(x);
        }
    }

    /**
     * Releases only if the server allows it without forcing; use unlock(true) to drop a lock held
     * by someone else.
     */
    public boolean unlock() throws DataException {
        return unlock(false);
    }

    /**
     * Passes acquire=false and the force flag to the same lock service call; the record is
     * refreshed whatever the outcome, and the server's boolean is returned.
     */
    public boolean unlock(boolean forceForeignLock) throws DataException {
        try {
            MailingDataHolder h = mService.lock(sc.createCxt(), getId(), false, forceForeignLock);
            refreshData(h.getValue());
            return h.isLockReturn();
        } catch (RemoteException x) {
            // If notify returns instead of throwing, the call reports false as if the unlock had
            // failed.
            sc.notify(x);
            return false; // can't be
        }
    }

    @Override
    public int getId() {
        return data.getId();
    }

    public int getState() {
        return data.getState();
    }

    /**
     * Reflects only the ticket derived during the last refreshData, so it is true for any lock,
     * including a foreign one, and it can be out of date until the next server round trip.
     */
    public boolean isLocked() {
        if (lock != null) {
            return true;
        }
        return false;
    }

    public LockTicket getLockTicket() {
        return lock;
    }

    public Date getModificationDatetime() {
        return TConvert.convert(data.getModDatetime());
    }

    public Date getScheduleDatetime() {
        return TConvert.convert(data.getScheduleDatetime());
    }

    /**
     * Only stages the date locally; it reaches the server on commitUpdate, unlike scheduleMailing,
     * which calls the server right away.
     */
    public void updateScheduleDatetime(Date scheduleDatetime) {
        checkWriteAccess();
        data.setScheduleDatetime(TConvert.convertDT(scheduleDatetime));
        changedAttrs[ATTRIBUTE_SCHEDULE_DATETIME] = true;
    }

    public Date getSentDatetime() {
        return TConvert.convert(data.getSentDatetime());
    }

    public Date getDeadlineDatetime() {
        return TConvert.convert(data.getDeadlineDatetime());
    }

    public Date getEscalationDatetime() {
        return TConvert.convert(data.getEscalationDatetime());
    }

    @Override
    public int getListContextId() {
        return data.getListContextId();
    }

    private void updateListContextId(int listContextId) {
        checkWriteAccess();
        data.setListContextId(listContextId);
        changedAttrs[0] = true;
    }

    public int getFeatureId() {
        return data.getFeatureId();
    }

    private void updateFeatureId(int featureId) {
        checkWriteAccess();
        data.setFeatureId(featureId);
        changedAttrs[2] = true;
    }

    /**
     * Returns the first filter id, or 0 when the list is null or empty; for filter ids [7, 9] it
     * returns 7 and ignores the second id.
     */
    public int getFilterId() {
        if (data.getFilterIds() == null || data.getFilterIds().length == 0) {
            return 0;
        }
        return data.getFilterIds()[0].getValue();
    }

    /**
     * Replaces any filter list with a single entry but keeps the old concatenation type. It shares
     * the ATTRIBUTE_FILTER_ID flag with updateFilterIds, so either call sends the whole filter
     * list on commit.
     */
    public void updateFilterId(int filterId) {
        checkWriteAccess();
        data.setFilterIds(new TInteger[] { new TInteger(filterId) });
        changedAttrs[ATTRIBUTE_FILTER_ID] = true;

    }

    public int getFilterConcatinationType() {
        return data.getFilterConcatType();
    }

    /**
     * Returns null rather than an empty array when no filter list is stored, unlike getFilterId,
     * which returns 0.
     */
    public int[] getFilterIds() {
        TInteger[] ints = data.getFilterIds();
        if (ints == null)
            return null;
        return TConvert.convertToInt(ints);
    }

    /**
     * Stores the ids and the concatenation type together under one change flag.
     */
    public void updateFilterIds(int[] filterIds, int concatinationType) {
        checkWriteAccess();
        data.setFilterIds(TConvert.convert(filterIds));
        data.setFilterConcatType(concatinationType);
        changedAttrs[ATTRIBUTE_FILTER_ID] = true;
    }

    public String getSubject() {
        return TConvert.convert(data.getSubject());
    }

    public void updateSubject(String subject) {
        checkWriteAccess();
        data.setSubject(TConvert.convert(subject));
        changedAttrs[ATTRIBUTE_SUBJECT] = true;
    }

    public String getName() {
        return TConvert.convert(data.getName());
    }

    public void updateName(String name) {
        checkWriteAccess();
        data.setName(TConvert.convert(name));
        changedAttrs[ATTRIBUTE_NAME] = true;
    }

    /**
     * The sender, recipient, reply-to and priority fields sit in the lazy part of the record; each
     * getter first makes sure it is loaded, which may cost a remote call.
     */
    public String getSenderAddress() {
        checkLazyData();
        return TConvert.convert(data.getLazyData().getSenderAddress());
    }

    /**
     * checkLazyData must run before the write, otherwise getLazyData() could still be null for a
     * stored mailing.
     */
    public void updateSenderAddress(String senderAddress) {
        checkLazyData();
        checkWriteAccess();
        data.getLazyData().setSenderAddress(TConvert.convert(senderAddress));
        changedAttrs[ATTRIBUTE_SENDER_ADDRESS] = true;
    }

    public String getRecipientAddress() {
        checkLazyData();
        return TConvert.convert(data.getLazyData().getRecipientAddress());
    }

    public void updateRecipientAddress(String recipientAddress) {
        checkLazyData();
        checkWriteAccess();
        data.getLazyData().setRecipientAddress(TConvert.convert(recipientAddress));
        changedAttrs[ATTRIBUTE_RECIPIENT_ADDRESS] = true;
    }

    public String getReplyToAddress() {
        checkLazyData();
        return TConvert.convert(data.getLazyData().getReplyToAddress());
    }

    public void updateReplyToAddress(String replyToAddress) {
        checkLazyData();
        checkWriteAccess();
        data.getLazyData().setReplyToAddress(TConvert.convert(replyToAddress));
        changedAttrs[ATTRIBUTE_REPLY_TO_ADDRESS] = true;
    }

    public Integer getPriority() {
        checkLazyData();
        return TConvert.convert(data.getLazyData().getPriority());
    }

    /**
     * Null is accepted and clears the priority. Otherwise only 1 to 5 inclusive pass, so 3 is
     * stored while 0 or 6 throw before any state is touched.
     */
    public void updatePriority(Integer priority) {
        if (priority != null && (priority.intValue() < 1 || priority.intValue() > 5)) {
            throw new IllegalArgumentException("illegal priority value: " + priority);
        }
        checkLazyData();
        checkWriteAccess();
        data.getLazyData().setPriority(TConvert.convert(priority));
        changedAttrs[ATTRIBUTE_PRIORITY] = true;
    }

    /**
     * The handler is created on first access and cached until setContentHandler, commitUpdate or
     * reload replaces or destroys it.
     */
    public ContentHandler getContentHandler() {
        checkLazyData();
        if (contentHandler == null) {
            contentHandler = MailingContentHandler.createContentHandler(this);
        }
        return contentHandler;
    }

    /**
     * The new handler is created before the old one is destroyed, so if creation throws the
     * current handler stays usable. The record's content mail type is then taken from the new
     * handler and flag 1 is set so that the type is committed.
     */
    public void setContentHandler(Class<? extends ContentHandler> contentHandlerClazz) {
        // must have loaded it first
        checkLazyData();
        checkWriteAccess();
        MailingContentHandler newCh = MailingContentHandler.createContentHandler(this, contentHandlerClazz);
        if (contentHandler != null) {
            contentHandler.destroy();
        }
        // new empty contenthandler
        contentHandler = newCh;
        data.setContentMailType(newCh.getMailingContentType());
        changedAttrs[1] = true;
    }

    /**
     * Sends the whole record plus the change flags, converted by TConvert.convertArray, to the
     * update service. On an update error the local edits and flags are kept, so the caller can
     * correct them and commit again. On success the returned record replaces the local one
     * directly, and the content handler is discarded so that it is rebuilt from the new data.
     */
    public void commitUpdate() throws UpdateException, DataException {
        try {
            // get the service
            Mailing7Service ms = (Mailing7Service) sc.getService("Mailing7Service");
            // try to update remotely
            MailingDataHolder h = ms.update(sc.createCxt(), data, TConvert.convertArray(changedAttrs));

            // process holder
            if (h.getUpdExcDesc() != null) {
                throw new UpdateException(h.getUpdExcDesc().getType(), h.getUpdExcDesc().getSource(), h.getUpdExcDesc().getMsg());
            }
            // A null record after an update without an update error means the mailing no longer
            // exists on the server.
            if (h.getValue() == null) {
                throw new DataException("deleted object");
            }
            data = h.getValue();
            changedAttrs = null;

            // destroy the contenthandler
            if (contentHandler != null) {
                contentHandler.destroy();
                contentHandler = null;
            }
            changedAttrs = null;
        } catch (RemoteException x) {
            sc.notify(x);
        }
    }

    /**
     * Local changes and the content handler are discarded before the remote fetch, so they are
     * lost even if the fetch then fails.
     */
    public void reload() throws DataException {
        // drop all changes and destroy all
        changedAttrs = null;
        if (contentHandler != null) {
            contentHandler.destroy();
            contentHandler = null;
        }
        // grab service
        Mailing7Service ms = (Mailing7Service) sc.getService("Mailing7Service");
        // try to retrieve
        try {
            MailingData retData = ms.get(sc.createCxt(), data.getId());
            if (retData == null) {
                throw new DataException("deleted object");
            }
            refreshData(retData);
        } catch (RemoteException x) {
            sc.notify(x);
        }
    }

    /**
     * Any error descriptor returned with the statistics is reported as DataException, whatever its
     * type; otherwise the five counters are copied into a new SendingInfoImpl.
     */
    public SendingInfo getSendingInfo() throws DataException {
        try {
            Mailing7Service ms = (Mailing7Service) sc.getService("Mailing7Service");
            SendingInfoDTO siDTO = ms.getSendingInfo(sc.createCxt(), data.getId());
            if (siDTO.getExcDesc() != null) {
                throw new DataException("deleted object");
            }
            return new SendingInfoImpl(siDTO.getAverageMailSize(), siDTO.getDeliveredMails(), siDTO.getNotDeliveredMails(), siDTO.getNotSentMails(), siDTO.getBouncedMails());
        } catch (RemoteException x) {
            sc.notify(x);
            // Zero-filled counters are returned only if notify returns instead of throwing.
            return new SendingInfoImpl(0.0, 0, 0, 0, 0); // never will happen
        }
    }

    /**
     * Wraps each server record in its own MailingImpl sharing the session and manager; null or
     * empty input yields an empty array, never null.
     */
    public static Mailing[] convert(SessionContext sc, MailingData[] data, final MailingManagerImpl mailingManager) {
        if (data == null || data.length == 0) {
            return new Mailing[0];
        }
        Mailing[] ms = new Mailing[data.length];
        for(int i = 0; i < ms.length; i++) {
            try {
                ms[i] = new MailingImpl(sc, data[i], mailingManager);
            } catch (DataException e) {
                // this should not happen
            }
        }
        return ms;
    }

    /**
     * Initial check if updates whould be allowed.
     */
    protected void checkWriteAccess() {
        // Allocates the flag array lazily, which starts change tracking. All flag indices used by
        // the update methods, literal or ATTRIBUTE_ constants, must stay below 20, or the write
        // throws ArrayIndexOutOfBoundsException.
        if (changedAttrs == null) {
            changedAttrs = new boolean[20];
        }
    }

    /**
     * Merges the lazy data, that is the remote concatenated information, with
     * this copy of the mailing.
     */
    protected void checkLazyData() {
        // The lazy part is fetched at most once per record, but refreshData replaces the record,
        // so it is fetched again if the new record arrives without it.
        try {
            if (data.getLazyData() == null) {
                // Id 0 means the mailing has no server record yet, so there is nothing to fetch
                // and an empty LazyData is attached instead.
                if (data.getId() == 0) {
                    // lazydata is set for new mailings
                    data.setLazyData(new LazyData());
                }
                else {
                    Mailing7Service ms = (Mailing7Service) sc.getService("Mailing7Service");
                    data.setLazyData(ms.getLazyData(sc.createCxt(), data.getId()));
                }
            }
        } catch (RemoteException x) {
            sc.notify(x);
        }
    }

    /**
     * Accepts a mailingdata record and refreshes the lock ticket from it.
     * If no record is given a dataexception is thrown.
     * @param data the new mailing data
     * @throws DataException if data is null
     */
    protected void refreshData(MailingData data) throws DataException {
        // Every server call that returns a record goes through here, which keeps the data field
        // and the lock field in step.
        if (data == null) {
            // no such object
            throw new DataException("mailing is orphaned");
        }
        // refresh actively
        this.data = data;
        // handle the lock
        if (data.getLock() == null) {
            lock = null;
        }
        else {
            LockData ld = data.getLock();
            lock = new LockTicket(ld.getUserId(), ld.getUserName(), ld.getSource(), TConvert.convert(ld.getDatetime()), ld.isForeignLock());
        }
    }

    /**
     * Converts an exceptions data into a concret mailingsexception.
     * @param x the exception descr
     * @return concret exception
     */
    protected static MailingStateException createStateException(MailingExcDesc x) {
        // Carries the server's message together with its reported current state and lock flag, so
        // callers can see why the transition was refused.
        return new MailingStateException(x.getMsg(), x.getCurrentState(), x.isCurrentLock());
    }

    /**
     * Converts an unknown treated exceptions data into a concrete
     * senderexception.
     * @param x the exception descr
     * @return concret exception
     */
    protected static SendException createSendException(MailingExcDesc x) {
        // Only the message survives; the type, state and lock details of the descriptor are
        // dropped.
        return new SendException(x.getMsg());
    }

    /**
     * Schedules on the server right away with the given time.
     */
    public void scheduleMailing(Date scheduleTime) throws MailingStateException, DataException {
        schedule(scheduleTime);
    }

    /**
     * Sends a holder with a null date; what time the server then uses is up to the service.
     */
    public void scheduleMailing() throws MailingStateException, DataException {
        schedule(null);
    }

    /**
     * The date goes inside a ScheduleDateHolder even when it is null. As in the approval methods,
     * a state error is thrown before refreshData, so the local record keeps its old schedule on
     * failure.
     */
    private void schedule(Date scheduleTime) throws DataException, MailingStateException {
        try {
            MailingDataHolder h = mService.scheduleMailing(sc.createCxt(), getId(), new ScheduleDateHolder(TConvert.convertDT(scheduleTime)));
            if (h.getMailingExcDesc() != null) {
                throw createStateException(h.getMailingExcDesc());
            }
            refreshData(h.getValue());
        } catch (RemoteException x) {
            sc.notify(x);
        }
    }

    /**
     * Same flow as schedule: the error check comes first, and the record is refreshed only on
     * success.
     */
    public void unscheduleMailing() throws MailingStateException, DataException {
        try {
            MailingDataHolder h = mService.unscheduleMailing(sc.createCxt(), getId());
            if (h.getMailingExcDesc() != null) {
                throw createStateException(h.getMailingExcDesc());
            }
            refreshData(h.getValue());
        } catch (RemoteException x) {
            sc.notify(x);
        }
    }

    public Date getCreationDatetime() {
        return TConvert.convert(data.getCreateDatetime());
    }

    /**
     * Delegates to the manager using this mailing's current id; for an unsaved mailing that is the
     * id stored in a fresh MailingData.
     */
    public ROBOResultSet<Sending> findSendings() {
        return mailingManager.findSendingsByMailing(getId());
    }

    /**
     * Delegates to the manager in the same way as findSendings, keyed on the current id.
     */
    public Sending findLastSending() {
        return mailingManager.findLastSendingForMailing(getId());
    }

}

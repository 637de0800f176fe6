/*
 * Keeps a local TriggerMailingData snapshot of one trigger mailing and works on it through the
 * TriggerMailingService obtained from the session. Setters edit the snapshot and mark flags in
 * changedAttrs. commitUpdate sends the snapshot with those flags and adopts the returned data,
 * while reload drops pending edits and fetches the mailing again. State-changing calls such as
 * test sends, activation, approvals and locking each call the service, turn error descriptors in
 * the returned holder into exceptions, and replace the snapshot through refreshData, which also
 * rebuilds the lock ticket. Sender, reply-to and priority live in separately loaded lazy data, and
 * the private converters at the end translate trigger descriptors, offsets, intervals and value
 * setters between the API types and the service types.
 */
package com.melmetra.xpro.apiimpl.triggermailing;

import com.melmetra.xpro.api.DataException;
import com.melmetra.xpro.api.FeatureNotAvailableException;
import com.melmetra.xpro.api.LockException;
import com.melmetra.xpro.api.LockTicket;
import com.melmetra.xpro.api.ROBOResultSet;
import com.melmetra.xpro.api.UpdateException;
import com.melmetra.xpro.api.action.CommandFactory;
import com.melmetra.xpro.api.action.SetValueCommand;
import com.melmetra.xpro.api.mailing.ContentHandler;
import com.melmetra.xpro.api.mailing.PlainTextContentHandler;
import com.melmetra.xpro.api.sending.Sending;
import com.melmetra.xpro.api.triggermail.TriggerMailingExceptionType;
import com.melmetra.xpro.api.triggermailing.FilterConcatenationType;
import com.melmetra.xpro.api.triggermailing.SendException;
import com.melmetra.xpro.api.triggermailing.TriggerMailing;
import com.melmetra.xpro.api.triggermailing.TriggerMailingAttribute;
import com.melmetra.xpro.api.triggermailing.TriggerMailingState;
import com.melmetra.xpro.api.triggermailing.TriggerMailingStateException;
import com.melmetra.xpro.api.triggermailing.TriggerState;
import com.melmetra.xpro.api.triggermailing.descriptor.MonthlyTriggerIntervalBuilder;
import com.melmetra.xpro.api.triggermailing.descriptor.TimeTriggerDispatchInterval;
import com.melmetra.xpro.api.triggermailing.descriptor.TimeTriggerOffset;
import com.melmetra.xpro.api.triggermailing.descriptor.TimeTriggerUnit;
import com.melmetra.xpro.api.triggermailing.descriptor.TriggerDescriptor;
import com.melmetra.xpro.api.triggermailing.descriptor.TriggerDescriptorBuilderFactory;
import com.melmetra.xpro.api.triggermailing.descriptor.TriggerInterval;
import com.melmetra.xpro.api.triggermailing.descriptor.TriggerIntervalBuilderFactory;
import com.melmetra.xpro.api.triggermailing.descriptor.TriggerType;
import com.melmetra.xpro.apiimpl.SessionContext;
import com.melmetra.xpro.apiimpl.action.CommandFactoryImpl;
import com.melmetra.xpro.apiimpl.triggermailing.descriptor.IntervalImpl;
import com.melmetra.xpro.apiimpl.triggermailing.descriptor.TriggerDescriptorBuilderFactoryImpl;
import com.melmetra.xpro.apiimpl.triggermailing.descriptor.TriggerDescriptorImpl;
import com.melmetra.xpro.apiimpl.triggermailing.descriptor.TriggerIntervalBuilderFactoryImpl;
import com.melmetra.xpro.apiservice.TConvert;
import com.melmetra.xpro.apiservice.TDatetime;
import com.melmetra.xpro.apiservice.TInteger;
import com.melmetra.xpro.apiservice.triggermailing.AttributeValueSetter;
import com.melmetra.xpro.apiservice.triggermailing.LazyData;
import com.melmetra.xpro.apiservice.triggermailing.LockData;
import com.melmetra.xpro.apiservice.triggermailing.MailingExcDesc;
import com.melmetra.xpro.apiservice.triggermailing.TriggerMailingData;
import com.melmetra.xpro.apiservice.triggermailing.TriggerMailingDataHolder;
import com.melmetra.xpro.apiservice.triggermailing.TriggerMailingService;
import com.melmetra.xpro.apiservice.triggermailing.UpdExcDesc;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * One instance stands for one mailing in one session. Its getters read the current snapshot in
 * data, so their results change whenever a service call or commit replaces that snapshot.
 */
public class TriggerMailingImpl implements TriggerMailing {

	/**
	 * Supplies the call context (createCxt) for each service call and receives RemoteExceptions
	 * through notify.
	 */
	private final SessionContext sc;
	/**
	 * Looked up by name once in each constructor. Every remote operation except the lazy-data
	 * fetch goes through this reference.
	 */
	private final TriggerMailingService mService;

	/**
	 * Current snapshot of the mailing. It is package-private so classes in this package can read
	 * it, and it is replaced as a whole, never merged, by refreshData and commitUpdate.
	 */
	TriggerMailingData data;

	/**
	 * Null when the last snapshot carried no lock data. isLocked and getLockTicket read only this
	 * field, so they report the server's lock state as of the last refresh, not a live query.
	 */
	private LockTicket lock;

	/**
	 * Created lazily by getContentHandler and replaced by setContentHandler. commitUpdate and
	 * reload destroy it and set it to null, so the next access rebuilds it from the fresh
	 * snapshot.
	 */
	public TriggerMailingContentHandler contentHandler;

	/** attribute change flags - for quick checking in the update method */
	boolean[] changedAttrs;

	/**
	 * Used only to look up sendings of this mailing by its id.
	 */
	private final TriggerMailingManagerImpl triggerMailingManager;

	/**
	 * Wraps a mailing the server already returned. A null data argument makes refreshData throw
	 * DataException, so a constructed object always holds a snapshot. No flags are set here, so
	 * changedAttrs stays null until the first edit.
	 */
	public TriggerMailingImpl(SessionContext sc, TriggerMailingData data, TriggerMailingManagerImpl triggerMailingManager) throws DataException {
		this.sc = sc;
		this.mService = (TriggerMailingService) sc.getService("TriggerMailingService");
		this.triggerMailingManager = triggerMailingManager;
		refreshData(data);
	}

	public TriggerMailingImpl(SessionContext sc, int listContextId, int featureId, TriggerDescriptor triggerDescriptor, TriggerMailingManagerImpl triggerMailingManager) {
		this.sc = sc;
		this.mService = (TriggerMailingService) sc.getService("TriggerMailingService");
		this.triggerMailingManager = triggerMailingManager;

		// The snapshot starts empty. Lazy data is supplied up front so that checkLazyData, called
		// from setContentHandler below, finds it and makes no service call.
		data = new TriggerMailingData();
		data.setLazyData(new LazyData()); // new mailing has no lazy data
		data.setMailingState(TriggerMailingState.DRAFT.getId());
		// Each update call below goes through checkWriteAccess and sets its own flag, so the first
		// commitUpdate reports the descriptor, list context, feature and content type as changed
		// together.
		updateTriggerDescriptor(triggerDescriptor);
		updateListContextId(listContextId);
		updateFeatureId(featureId);
		// A new mailing starts with a plain-text content handler, which also records the content
		// mail type and flags it.
		setContentHandler(PlainTextContentHandler.class);
	}

	public void sendTestMail(String testAddress, int recipientId) throws SendException, TriggerMailingStateException, DataException {
		// Checked before any service call, so a null address never reaches the server.
		if (testAddress == null) {
			throw new IllegalArgumentException("testAddress mustn't be null");
		}
		try {
			TriggerMailingDataHolder h = mService
					.sendTestMailing(sc.createCxt(), getId(), recipientId, testAddress);
			// The snapshot is refreshed before the error descriptor is looked at, so even a failed
			// send leaves the object showing the state the server returned.
			refreshData(h.getValue());
			MailingExcDesc x = h.getMailingExcDesc();
			if (x != null) {
				// A STATE descriptor becomes a TriggerMailingStateException and a feature-disabled
				// descriptor becomes FeatureNotAvailableException. Any other descriptor type is
				// reported as a SendException.
				if (x.getType() == TriggerMailingExceptionType.STATE.getId()) {
					throw createStateException(x);
				} else if (x.getType() == TriggerMailingExceptionType.MAILING_FEATURE_DISABLED
						.getId()) {
					throw new FeatureNotAvailableException("10001");
				} else {
					throw createSendException(x);
				}
			}
		} catch (RemoteException x) {
			// The RemoteException goes to the session instead of being rethrown here. If notify
			// returns, the method returns normally and the snapshot is not refreshed.
			sc.notify(x);
		}
	}

	/**
	 * Sends a test e-mail to the given address using the given test profile.
	 */
	public void sendTestMailWithTestprofile(String testAddress, int testprofileId)
			throws SendException, TriggerMailingStateException, DataException {
		if (testAddress == null) {
			throw new IllegalArgumentException("testAddress mustn't be null");
		}
		try {
			// Same flow and error mapping as sendTestMail, except that a test profile id is passed
			// to the service in place of a recipient id.
			TriggerMailingDataHolder h = mService.sendTestMailingTestprofile(sc.createCxt(),
					getId(), testprofileId, testAddress);
			refreshData(h.getValue());
			MailingExcDesc x = h.getMailingExcDesc();
			if (x != null) {
				if (x.getType() == TriggerMailingExceptionType.STATE.getId()) {
					throw createStateException(x);
				} else if (x.getType() == TriggerMailingExceptionType.MAILING_FEATURE_DISABLED
						.getId()) {
					throw new FeatureNotAvailableException("10001");
				} else {
					throw createSendException(x);
				}
			}
		} catch (RemoteException x) {
			sc.notify(x);
		}
	}

	/**
	 * Activates sending for this mailing
	 */
	public void activateSending() throws TriggerMailingStateException, DataException, UpdateException {
		try {
			TriggerMailingDataHolder h = mService.activateSending(sc.createCxt(), getId());
			MailingExcDesc x = h.getMailingExcDesc();
			UpdExcDesc ux = h.getUpdExcDesc();
			// An update error is checked before a mailing error. refreshData runs only when
			// neither is present, so a rejected activation keeps the old snapshot.
			// deactivateSending, by contrast, refreshes first.
			if (ux != null) {
				throw new UpdateException(ux.getType(), ux.getSource(), ux.getMsg());
			}
			if (x != null) {
				// A feature-disabled descriptor becomes FeatureNotAvailableException. Any other
				// mailing descriptor is reported as a state exception carrying the server's
				// current states.
				if (x.getType() == TriggerMailingExceptionType.MAILING_FEATURE_DISABLED.getId()) {
					throw new FeatureNotAvailableException("10001");
				}
				throw createStateException(x);
			}
			refreshData(h.getValue());
		} catch (RemoteException x) {
			sc.notify(x);
		}
	}

	/**
	 * Deactivates the sending
	 * 
	 * @param stopActiveSending whether an active sending should be stopped as well
	 */
	public void deactivateSending(boolean stopActiveSending) throws TriggerMailingStateException, DataException {
		try {
			TriggerMailingDataHolder h = mService.deactivateSending(sc.createCxt(), getId(),
					stopActiveSending);
			// Refreshes before inspecting the descriptor, so a rejected deactivation still updates
			// the local state and lock ticket.
			refreshData(h.getValue());
			MailingExcDesc x = h.getMailingExcDesc();
			if (x != null) {
				if (x.getType() == TriggerMailingExceptionType.MAILING_FEATURE_DISABLED.getId()) {
					throw new FeatureNotAvailableException("10001");
				}
				throw createStateException(x);
			}
		} catch (RemoteException x) {
			sc.notify(x);
		}
	}

	public void approveImmediately(String comment) throws TriggerMailingStateException, DataException, UpdateException {
		try {
			// The comment is converted with TConvert before sending. The holder is then checked
			// for an update error, then for a mailing error, and only a result with neither
			// replaces the snapshot.
			TriggerMailingDataHolder h = mService.approveImmediately(sc.createCxt(), getId(),
					TConvert.convert(comment));
			if (h.getUpdExcDesc() != null) {
				throw new UpdateException(h.getUpdExcDesc().getType(),
				        h.getUpdExcDesc().getSource(), h.getUpdExcDesc().getMsg());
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
	 * Approves a mailing.
	 * 
	 * @param approverId
	 * @param comment
	 */
	public void approve(int approverId, String comment) throws TriggerMailingStateException, DataException, UpdateException {
		appr(approverId, comment, 0); // 0 = approve
	}

	/**
	 * Denies the approval of a mailing.
	 * 
	 * @param approverId
	 * @param comment
	 */
	public void denyApprove(int approverId, String comment) throws TriggerMailingStateException, DataException, UpdateException {
		appr(approverId, comment, 1); // 1 = deny
	}

	/**
	 * Shared by approve and denyApprove. The type value 0 or 1 is forwarded to approveRequest
	 * unchanged, and error handling follows the same update-then-state order as
	 * approveImmediately.
	 */
	private void appr(int approverId, String comment, int type) throws DataException, TriggerMailingStateException, UpdateException {
		try {
			TriggerMailingDataHolder h = mService.approveRequest(sc.createCxt(), getId(),
					approverId, type, TConvert.convert(comment));
			if (h.getUpdExcDesc() != null) {
				throw new UpdateException(h.getUpdExcDesc().getType(),
                    h.getUpdExcDesc().getSource(), h.getUpdExcDesc().getMsg());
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
	 * Requests an escalation approval of a mailing that has several approvers.
	 * 
	 * @param escalationDate
	 * @param deadline
	 * @param approverIds IDs of the approvers
	 * @param recipientIds
	 * @param isTestRecipient
	 * @param locale locale of the approvers (e.g. en), must not be null
	 * @throws DataException
	 * @throws TriggerMailingStateException
	 * @throws UpdateException
	 */
	public void requestEscalationApproval(Date escalationDate, Date deadline, int[] approverIds,
			int[] recipientIds, boolean isTestRecipient, String locale)
			throws TriggerMailingStateException, DataException, UpdateException {
		requestAppr(escalationDate, deadline, approverIds, recipientIds, isTestRecipient, true, locale);
	}

	/**
	 * Requests an <i>identical</i> approval of a mailing that has several approvers.
	 * 
	 * @param deadline
	 * @param approverIds IDs of the approvers
	 * @param recipientIds
	 * @param isTestRecipient
	 * @param locale locale of the approvers (e.g. en), must not be null
	 * @throws DataException
	 * @throws TriggerMailingStateException
	 * @throws UpdateException
	 */
	public void requestIdenticalApproval(Date deadline, int[] approverIds, 
			int[] recipientIds, boolean isTestRecipient, String locale) throws TriggerMailingStateException, DataException, UpdateException {
		requestAppr(null, deadline, approverIds, recipientIds, isTestRecipient, false, locale);
	}

	private void requestAppr(Date escalationDate, Date deadline, int[] approverIds, int[] recipientIds, boolean isTestRecipient, boolean isEscalation, String locale)
			throws DataException, TriggerMailingStateException, UpdateException {
		// Checked before any conversion or service call, so a missing locale fails without a
		// server round trip.
		if (locale == null) {
			throw new IllegalArgumentException(
					"locale of the approvers must be set");
		}

		// Type 1 marks an escalation request and type 0 an identical one. requestIdenticalApproval
		// pairs type 0 with a null escalation date.
		int approvalType = 0;
		if (isEscalation)
			approvalType = 1;

		try {
			// Dates and id arrays are converted to service types here. A null escalation date is
			// passed on through convertDT rather than being rejected.
			TriggerMailingDataHolder h = mService.requestApproval(sc.createCxt(), getId(),
					approvalType, TConvert.convertDT(escalationDate), TConvert
							.convertDT(deadline), TConvert.convert(approverIds), TConvert.convert(recipientIds), isTestRecipient, locale);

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

	public void revokeApproval() throws TriggerMailingStateException, DataException {
		try {
			// Delegates with a null comment. This overload does not declare UpdateException, so
			// such an error is rethrown as an unchecked IllegalArgumentException that wraps it.
			revokeApproval(null);
		} catch (UpdateException x) {
			throw new IllegalArgumentException(x);
		}
	}

	public void revokeApproval(String comment) throws TriggerMailingStateException, DataException, UpdateException {
		try {
			TriggerMailingDataHolder h = mService.requestRevokeApproval(sc.createCxt(), getId(),
					TConvert.convert(comment));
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

	public void lock() throws LockException, TriggerMailingStateException, DataException {
		try {
			// The third argument selects locking (true here, false in unlock) and the fourth is
			// the force flag, which is never set when locking.
			TriggerMailingDataHolder h = mService.lock(sc.createCxt(), getId(), true, false);
			// A state error is reported before the lock result is examined.
			if (h.getMailingExcDesc() != null) {
				throw createStateException(h.getMailingExcDesc());
			}
			// A false lock result means the lock was not granted. The exception carries the lock
			// field as it stood before this call, and the snapshot is not refreshed.
			if (!h.isLockReturn()) {
				throw new LockException("trigger mailing is already locked", lock);
			}
			refreshData(h.getValue());
		} catch (RemoteException x) {
			sc.notify(x);
		}
	}

	public boolean unlock() throws DataException {
		return unlock(false);
	}

	public boolean unlock(boolean forceForeignLock) throws DataException {
		try {
			// The snapshot is refreshed whatever the lock result.
			TriggerMailingDataHolder h = mService.lock(sc.createCxt(), getId(), false, forceForeignLock);
			refreshData(h.getValue());
			// Returns false both when the service reports failure and when a RemoteException
			// occurs, so callers cannot tell these cases apart from the result alone.
			return h.isLockReturn();
		} catch (RemoteException x) {
			sc.notify(x);
			return false;
		}
	}

	public TriggerMailingState getMailingState() {
		// The stored id is converted through byId on each call; nothing is cached.
		return TriggerMailingState.byId(data.getMailingState());
	}

	public TriggerState getTriggerState() {
		return TriggerState.byId(data.getTriggerState());
	}

	public boolean isActive() {
		return data.isActive();
	}

	public boolean isLocked() {
		// Derived only from the ticket that refreshData built, with no server call.
		return lock != null;
	}

	public LockTicket getLockTicket() {
		return lock;
	}

	public Date getModificationDatetime() {
		return TConvert.convert(data.getModDatetime());
	}

	public Date getEscalationDatetime() {
		return TConvert.convert(data.getEscalationDatetime());
	}

	public Date getDeadlineDatetime() {
		return TConvert.convert(data.getDeadlineDatetime());
	}

	public int getListContextId() {
		return data.getListContextId();
	}

	/**
	 * @return the sender address; null or an empty String means that no sender address has
	 *         been specified
	 */
	public String getSenderAddress() {
		// For a saved mailing, this loads the lazy data on first use before the sender address is
		// read.
		checkLazyData();
		return TConvert.convert(data.getLazyData().getSenderAddress());
	}

	/**
	 * @return null or an empty String means that no reply-to address has been specified
	 */
	public String getReplyToAddress() {
		checkLazyData();
		return TConvert.convert(data.getLazyData().getReplyToAddress());
	}

	/**
	 * Returns the dynamic segment ID or 0 if no dynamic segment has been chosen.
	 * @see #getFilderIds()
	 */
	public int getFilterId() {
		// Only the first of possibly several dynamic segments is returned. A null or empty list
		// reads as 0.
		if (data.getFilterIds() == null || data.getFilterIds().length == 0) {
			return 0;
		}
		return data.getFilterIds()[0].getValue();
	}

	/**
	 * Updates the ID of the dynamic segment that will be used for selecting the recipients
	 * for this trigger mailing.
	 * @see #updateFilterIds(int[], FilterConcatenationType)
	 */
	public void updateFilterId(int filterId) {
		// Replaces the whole filter list with a single entry and leaves the stored concatenation
		// type unchanged. For example, a list [4, 9] becomes [filterId].
		checkWriteAccess();
		data.setFilterIds(new TInteger[] { new TInteger(filterId) });
		changedAttrs[TriggerMailingAttribute.FILTER_ID.getId()] = true;
	}

	/**
	 * Returns the list of dynamic segment IDs or
	 * <code>null</code> if no dynamic segments have been chosen.
	 * @see #getFilterId()
	 */
	public int[] getFilderIds() {
		// A null list is returned as null here, whereas getFilterId reports the same case as 0.
		TInteger[] ints = data.getFilterIds();
		if (ints == null) {
			return null;
		}
		return TConvert.convertToInt(ints);
	}

	/**
	 * Returns the method by which the targets selected from all dynamic segments belonging to the trigger
	 * mailing are concatenated or
	 * <code>null</code> if the stored type is not known.
	 */
	public FilterConcatenationType getFilterConcatinationType() {
		try {
			// An id that byId rejects with IllegalArgumentException yields null instead of the
			// exception.
			return FilterConcatenationType.byId(data.getFilterConcatType());
		} catch (IllegalArgumentException x) {
			return null;
		}
	}

	/**
	 * Updates the list of dynamic segment IDs that will be used for selecting the recipients
	 * for this trigger mailing and sets how the selected targets are concatenated.
	 * @param filterIds the dynamic segment IDs
	 * @param concatinationType how the selections are concatenated. Must not be <code>UNKNOWN</code>.
	 * 
	 * @throws IllegalArgumentException If <code>concatinationType</code> is <code>UNKNOWN</code>.
	 */
	public void updateFilterIds(int[] filterIds, FilterConcatenationType concatinationType) {
		// Validated before checkWriteAccess, so a rejected call sets no flags. The list and the
		// concatenation type are both recorded under the single FILTER_ID flag.
		if (concatinationType == FilterConcatenationType.UNKNOWN) {
			throw new IllegalArgumentException("The UNKNOWN concatenation type is illegal");
		}
		checkWriteAccess();
		data.setFilterIds(TConvert.convert(filterIds));
		data.setFilterConcatType(concatinationType.getId());
		changedAttrs[TriggerMailingAttribute.FILTER_ID.getId()] = true;
	}

	/**
	 * @return 1-5, or null if no priority has been set
	 */
	public Integer getPriority() {
		checkLazyData();
		return TConvert.convert(data.getLazyData().getPriority());
	}

	/**
	 * @param priority 1-5, or null if no priority should be set
	 */
	public void updatePriority(Integer priority) {
		// The range check runs first, so 0 or 6 throw without touching data or flags, while 1 to 5
		// and null pass. A null value is stored as no priority.
		if (priority != null && (priority < 1 || priority > 5)) {
			throw new IllegalArgumentException("illegal priority value: " + priority);
		}
		// The lazy data must be present before writing into it. For a saved mailing whose lazy
		// data is not loaded yet, getLazyData would otherwise return null.
		checkLazyData();
		checkWriteAccess();
		data.getLazyData().setPriority(TConvert.convert(priority));
		changedAttrs[TriggerMailingAttribute.PRIORITY.getId()] = true;
	}

	public String getSubject() {
		return TConvert.convert(data.getSubject());
	}

	public void updateSubject(String subject) {
		checkWriteAccess();
		// Converted to the service string type and flagged under SUBJECT for the next commit.
		data.setSubject(TConvert.convert(subject));
		changedAttrs[TriggerMailingAttribute.SUBJECT.getId()] = true;
	}

	public String getName() {
		return TConvert.convert(data.getName());
	}

	public void updateName(String name) {
		checkWriteAccess();
		data.setName(TConvert.convert(name));
		changedAttrs[TriggerMailingAttribute.NAME.getId()] = true;
	}

	public ContentHandler getContentHandler() {
		checkLazyData();
		// Built from the current mailing on first access and reused until commitUpdate, reload or
		// setContentHandler drops it.
		if (contentHandler == null) {
			contentHandler = TriggerMailingContentHandler.createContentHandler(this);
		}
		return contentHandler;
	}

	/**
	 * Creates an empty content handler of the given type. If this object is already bound
	 * to a content handler, the old handler is destroyed.
	 */
	public void setContentHandler(Class<? extends ContentHandler> contentHandlerClazz) {
		checkLazyData();
		checkWriteAccess();
		// The new handler is created before the old one is destroyed, so if creation throws, the
		// existing handler stays in place.
		TriggerMailingContentHandler newCh = TriggerMailingContentHandler.createContentHandler(this,
				contentHandlerClazz);
		if (contentHandler != null) {
			contentHandler.destroy();
		}
		contentHandler = newCh;
		// The content mail type is taken from the new handler and flagged for the next commit.
		data.setContentMailType(newCh.getMailingContentType().getId());
		changedAttrs[TriggerMailingAttribute.INTERNAL_MAILING_CONTENT_MAIL_TYPE.getId()] = true;
	}

	/**
	 * @return the real creation date of the mailing or null if it has not yet been
	 *         committed
	 */
	public Date getCreationDatetime() {
		return TConvert.convert(data.getCreateDatetime());
	}

	public TriggerDescriptor getTriggerDescriptor() {
		// Builds a new API descriptor from the stored service form on each call.
		return convertToTriggerDescriptor(data.getTriggerDescriptor());
	}

	public void updateTriggerDescriptor(TriggerDescriptor triggerDescriptor) {
		checkWriteAccess();
		// The descriptor is converted to the service form at once, so a later getTriggerDescriptor
		// returns a rebuilt object, not the instance passed in here.
		data.setTriggerDescriptor(convertToSoapTriggerDescriptor(triggerDescriptor));
		changedAttrs[TriggerMailingAttribute.DESCRIPTOR.getId()] = true;
	}

	public TriggerType getTriggerType() {
		return TriggerType.byTypeId(data.getTriggerDescriptor().getType());
	}

	public Date getNextSending() {
		return TConvert.convert(data.getNextSending());
	}

	public int getId() {
		return data.getId();
	}

	/**
	 * Find all sending instances of this {@link TriggerMailing}
	 *
	 * @return ROBO result set of all sendings for this trigger mailing
	 */
	public ROBOResultSet<Sending> findSendings() {
		// Delegates to the manager, keyed only by this mailing's id.
		return triggerMailingManager.findSendingsByMailing(getId());
	}

	/**
	 * Find the last sending of this trigger mailing
	 *
	 * @return A {@link Sending} object representing the last sending of this trigger mailing
	 */
	public Sending findLastSending() {
		return triggerMailingManager.findLastSendingForMailing(getId());
	}

	public void commitUpdate() throws UpdateException, DataException {
		try {
			// The whole snapshot is sent together with the flag array converted by TConvert.
			TriggerMailingDataHolder h = mService.update(sc.createCxt(), data, TConvert.convertArray(changedAttrs));
			// An update error takes precedence. A holder with neither an error nor a value is
			// reported as a deleted mailing.
			if (h.getUpdExcDesc() != null) {
				throw new UpdateException(h.getUpdExcDesc().getType(), h.getUpdExcDesc().getSource(),  h.getUpdExcDesc().getMsg());
			} else if (h.getValue() == null) {
				throw new DataException("deleted object");
			}
			// The returned data is assigned directly instead of going through refreshData, so this
			// call does not rebuild the lock field. The flags are then cleared and the content
			// handler destroyed, so later edits start fresh and getContentHandler rebuilds from
			// the committed state.
			data = h.getValue();
			changedAttrs = null;
			if (contentHandler != null) {
				contentHandler.destroy();
				contentHandler = null;
			}
			changedAttrs = null;
		} catch (RemoteException x) {
			sc.notify(x);
		}
	}

	public void reload() throws DataException {
		// Pending edits and the content handler are dropped before the fetch, so they are lost
		// even if the fetch then fails.
		changedAttrs = null;
		if (contentHandler != null) {
			contentHandler.destroy();
			contentHandler = null;
		}
		try {
			TriggerMailingData retData = mService.get(sc.createCxt(), data.getId());
			if (retData == null) {
				throw new DataException("deleted object");
			}
			refreshData(retData);
		} catch (RemoteException x) {
			sc.notify(x);
		}
	}

	public static TriggerMailing[] convert(SessionContext sc, TriggerMailingData[] data, TriggerMailingManagerImpl triggerMailingManager) {
		// Null or empty input yields an empty array, never null.
		if (data == null || data.length == 0) {
			return new TriggerMailing[0];
		}

		// The result has one slot per input. A null element makes the constructor throw
		// DataException, which is swallowed, so that slot stays null; for example, [a, null, b]
		// gives [impl, null, impl].
		TriggerMailing[] ms = new TriggerMailing[data.length];
		for (int i = 0; i < ms.length; i++) {
			try {
				ms[i] = new TriggerMailingImpl(sc, data[i], triggerMailingManager);
			} catch (DataException x) {
				// ignore
			}
		}
		return ms;
	}

	private static TriggerMailingStateException createStateException(MailingExcDesc x) {
		// Copies the message, the current mailing and trigger states, and the lock flag from the
		// descriptor into the exception.
		return new TriggerMailingStateException(x.getMsg(), TriggerMailingState.byId(x
				.getCurrentMailingState()), TriggerState.byId(x.getCurrentTriggerState()), x
				.isCurrentLock());
	}

	private static SendException createSendException(MailingExcDesc x) {
		return new SendException(x.getMsg());
	}

	void checkWriteAccess() {
		// Allocates the flags lazily. Every setter calls this before writing to changedAttrs,
		// because commitUpdate and reload reset the array to null. An attribute id used as an
		// index must be below 20, or the write throws ArrayIndexOutOfBoundsException.
		if (changedAttrs == null) {
			changedAttrs = new boolean[20];
		}
	}

	private void updateFeatureId(int featureId) {
		checkWriteAccess();
		data.setFeatureId(featureId);
		// Index 2 is written directly here, not through a TriggerMailingAttribute id.
		changedAttrs[2] = true;
	}

	private void updateListContextId(int listContextId) {
		checkWriteAccess();
		data.setListContextId(listContextId);
		// Index 0 is written directly here, not through a TriggerMailingAttribute id.
		changedAttrs[0] = true;
	}

	void checkLazyData() {
		try {
			// The lazy data is fetched at most once per snapshot and stays cached in data. When
			// the snapshot is replaced by one without lazy data, the next access fetches it again.
			if (data.getLazyData() == null) {
				if (data.getId() == 0) {
					// the object is new, no lazy data to load
					data.setLazyData(new LazyData());
				} else {
					// A saved mailing loads its lazy data by id, using a service reference looked
					// up from the session again. A RemoteException leaves the lazy data null.
					TriggerMailingService ms = (TriggerMailingService) sc.getService("TriggerMailingService");
					data.setLazyData(ms.getLazyData(sc.createCxt(), data.getId()));
				}
			}
		} catch (RemoteException x) {
			sc.notify(x);
		}
	}

	private TriggerDescriptor convertToTriggerDescriptor(com.melmetra.xpro.apiservice.triggermailing.TriggerDescriptor descriptor) {
		
		// A null service descriptor gives a null API descriptor.
		if (descriptor == null)
			return null;
		
		TriggerDescriptorBuilderFactory factory = TriggerDescriptorBuilderFactoryImpl.getInstance();
		
		// Each case reads only the fields its trigger type uses, and the action type ignores all
		// stored fields. Every time-based case also passes the start date as the sending time, so
		// both come out equal.
		final TriggerType type = TriggerType.byTypeId(descriptor.getType());
		switch (type) {
		  case ACTION_MAILING : return factory.createActionTriggerDescriptorBuilder().build();  
		  
		  // Anniversary is the only named case that also restores the column modificator from the
		  // stored data.
		  case TIME_TRIGGER_ANNIVERSARY_MAILING : {
			    final Date startDate = TConvert.convert(descriptor.getStartDate());
			    final Date endDate  = TConvert.convert(descriptor.getEndDate());
			    final List<SetValueCommand> valueSetters = extractValueSetters(descriptor);
			    final TimeTriggerOffset offset = convertToOffset(descriptor.getOffset());
			    final int attributeId = TConvert.convert(descriptor.getAttributeId());
			    final TimeTriggerOffset columnModificator = convertToOffset(descriptor.getColumnModificator());
			    return factory.createAnniversaryTriggerDescriptorBuilder()
			       .startDate(startDate)
			       .sendingTime(startDate)
			       .endDate(endDate)
			       .attributeValueSetters(valueSetters)
			       .offset(offset)
			       .columnModificator(columnModificator)				    
			       .attribute(attributeId)
			       .build();			    
		  }
		  case TIME_TRIGGER_BIRTHDAY_MAILING : {
			    final Date startDate = TConvert.convert(descriptor.getStartDate());
			    final Date endDate  = TConvert.convert(descriptor.getEndDate());
		        final List<SetValueCommand> valueSetters = extractValueSetters(descriptor);
		        final TimeTriggerOffset offset = convertToOffset(descriptor.getOffset());
		        final int attributeId = TConvert.convert(descriptor.getAttributeId());
		        return factory.createBirthdayTriggerDescriptorBuilder()
		           .startDate(startDate)
		           .sendingTime(startDate)
		           .endDate(endDate)
		           .attributeValueSetters(valueSetters)
		           .offset(offset)
		           .attribute(attributeId)
		           .build();
		  }
		  case TIME_TRIGGER_FOLLOW_UP_MAILING : {
			    final Date startDate = TConvert.convert(descriptor.getStartDate());
			    final Date endDate  = TConvert.convert(descriptor.getEndDate());
		        final List<SetValueCommand> valueSetters = extractValueSetters(descriptor);
		        final TimeTriggerOffset offset = convertToOffset(descriptor.getOffset());
		        final int attributeId = TConvert.convert(descriptor.getAttributeId());
		        return factory.createFollowUpTriggerDescriptorBuilder()
		           .startDate(startDate)
		           .sendingTime(startDate)
		           .endDate(endDate)
		           .attributeValueSetters(valueSetters)
		           .offset(offset)
		           .attribute(attributeId)
		           .build();
		  } 
		  // Interval triggers restore an interval instead of an offset and an attribute.
		  case TIME_TRIGGER_INTERVAL_MAILING : {
		    final Date startDate = TConvert.convert(descriptor.getStartDate());
		    final Date endDate  = TConvert.convert(descriptor.getEndDate());
	        final List<SetValueCommand> valueSetters = extractValueSetters(descriptor);
	        final TriggerInterval interval = convertToTriggerInterval(descriptor.getInterval());
	        return factory.createIntervalTriggerDescriptorBuilder()
	        	.startDate(startDate)
	        	.sendingTime(startDate)
	        	.endDate(endDate)
	        	.attributeValueSetters(valueSetters)
	        	.interval(interval)
	        	.build();
		  }	 
		  case TIME_TRIGGER_REMINDER_MAILING : {
			    final Date startDate = TConvert.convert(descriptor.getStartDate());
			    final Date endDate  = TConvert.convert(descriptor.getEndDate());
		        final List<SetValueCommand> valueSetters = extractValueSetters(descriptor);
		        final TimeTriggerOffset offset = convertToOffset(descriptor.getOffset());
		        final int attributeId = TConvert.convert(descriptor.getAttributeId());
		        return factory.createReminderTriggerDescriptorBuilder()
		           .startDate(startDate)
		           .sendingTime(startDate)
		           .endDate(endDate)
		           .attributeValueSetters(valueSetters)
		           .offset(offset)
		           .attribute(attributeId)
		           .build();
		  } 
		  // Any type the switch does not name is built directly with every stored field, so no
		  // stored value is dropped for it.
		  default: { // fallback
		        final Date startDate = TConvert.convert(descriptor.getStartDate());
		        final Date endDate  = TConvert.convert(descriptor.getEndDate());
		        final List<SetValueCommand> valueSetters = extractValueSetters(descriptor);
		        final TimeTriggerOffset offset = convertToOffset(descriptor.getOffset());
		        final TimeTriggerOffset columnModificator = convertToOffset(descriptor.getColumnModificator());
		        final Integer attribute = TConvert.convert(descriptor.getAttributeId());
			    final TriggerInterval interval = convertToTriggerInterval(descriptor.getInterval());
			    return new TriggerDescriptorImpl(type, startDate, startDate, endDate, valueSetters, attribute, offset, columnModificator, interval);
		  }
		}
	}

	private com.melmetra.xpro.apiservice.triggermailing.TriggerDescriptor convertToSoapTriggerDescriptor(TriggerDescriptor descriptor) {
		
		if (descriptor == null)
			return null;
		
		// Copies every field whatever the type, so fields a type does not use are still sent if
		// they are set. The sending time is not read here; the reverse conversion derives it from
		// the start date.
		final int type = descriptor.getType().getTypeId();
		final TDatetime startDate = TConvert.convertDT(descriptor.getStartDate());
		final TDatetime endDate = TConvert.convertDT(descriptor.getEndDate());
		final AttributeValueSetter [] attributeValueSetters = convertToSoapValueSetters(descriptor.getAttributeValueSetters());
	    final TInteger attributeId = TConvert.convert(descriptor.getAttributeId());
		final com.melmetra.xpro.apiservice.triggermailing.TimeTriggerOffset offset = convertToSoapOffset(descriptor.getOffset());
		final com.melmetra.xpro.apiservice.triggermailing.TimeTriggerOffset columnModificator = convertToSoapOffset(descriptor.getColumnModificator());
		final com.melmetra.xpro.apiservice.triggermailing.TriggerInterval interval = convertToSoapTriggerInterval(descriptor.getInterval());
		
		return new com.melmetra.xpro.apiservice.triggermailing.TriggerDescriptor(type, startDate, endDate, attributeValueSetters, attributeId, offset, columnModificator, interval);
	}

	private List<SetValueCommand> extractValueSetters(com.melmetra.xpro.apiservice.triggermailing.TriggerDescriptor descriptor) {
		
		if (descriptor == null)
			return null;
		
		// Each stored setter becomes one command, in array order.
		final List<SetValueCommand> result = new ArrayList<SetValueCommand>();

		final AttributeValueSetter [] setters = descriptor.getAttributeValueSetters();
		
		final CommandFactory factory = new CommandFactoryImpl();
		
		for (AttributeValueSetter setter : setters) {
		  final int attributeId = setter.getAttributeId();
		  final String expression = setter.getExpression();
		  SetValueCommand cmd = null;
		  // Type code 0 gives an absolute command, 1 a relative command and 2 a plain set-value
		  // command. Any other code also becomes a plain command, so it is kept but loses its
		  // distinction.
		  switch (setter.getType()) {
		    case 0 /* ABSOLUTE */ : cmd =factory.createSetAbsoluteValueCmd(attributeId, expression); break;
		    case 1 /* RELATIVE */ : cmd = factory.createSetRelativeValueCmd(attributeId, expression); break;
		    case 2 /* SIMPLE */ : cmd = factory.createSetValueCmd(attributeId, expression); break;
		    default : cmd = factory.createSetValueCmd(attributeId, expression); break;
		  }
		  if (cmd != null)
			  result.add(cmd);
		}
		return result;
	}
	
	private AttributeValueSetter [] convertToSoapValueSetters(List<SetValueCommand> commands) {
		
		if (commands == null)
			return null;
		
		// The value of each command's getCmdType is stored as the setter type, and
		// extractValueSetters reads it back through its 0/1/2 switch. List order is kept, and a
		// null list stays null.
		final AttributeValueSetter [] result = new AttributeValueSetter[commands.size()];
		for (int i = 0; i < result.length; i++) {
			final SetValueCommand command = commands.get(i);
			result[i] = new AttributeValueSetter(command.getAttributeId(),
					command.getCmdType(), 
					command.getExpression());
		}
		return result;
	}
	
	private com.melmetra.xpro.apiservice.triggermailing.TimeTriggerOffset convertToSoapOffset(final TimeTriggerOffset offset) {
		
		if (offset == null)
			return null;
		
		// Stores the type id, unit id and value. convertToOffset reverses this through the
		// matching byId lookups.
		return new com.melmetra.xpro.apiservice.triggermailing.TimeTriggerOffset(
				offset.getType().getId(), 
				offset.getUnit().getId(), 
				offset.getValue());
	}
	
	private TimeTriggerOffset convertToOffset(com.melmetra.xpro.apiservice.triggermailing.TimeTriggerOffset offset) {
		
		if (offset == null)
			return null;
		
		// Rebuilds the offset type and unit from their stored ids and keeps the numeric value
		// unchanged.
		return new TimeTriggerOffset(
				TimeTriggerOffset.TimeTriggerOffsetType.byId(offset.getType()),
				TimeTriggerUnit.byId(offset.getUnit()),
				offset.getValue());
		
	}
	
	private TriggerInterval convertToTriggerInterval(com.melmetra.xpro.apiservice.triggermailing.TriggerInterval interval) {
		
		if (interval == null)
			return null;
		
        TriggerIntervalBuilderFactory factory = TriggerIntervalBuilderFactoryImpl.getInstance();		
		
		// The stored unit id picks the builder. DAY and HOUR use only the count, WEEK adds the
		// dispatch set, MONTH takes one dispatch interval and an optional day, and YEAR and
		// UNKNOWN are built directly with the set and the day.
		final TimeTriggerUnit unit = TimeTriggerUnit.byId(interval.getIntervalUnit());
		final int intervalCount = interval.getIntervalCount();
		switch (unit) {
	       case DAY : return factory.getDailyIntervalBuilder().intervalCount(intervalCount).build();
	   	   case MONTH : {
		       // Only the first dispatch interval is kept. The set is an EnumSet, which iterates
		       // in enum declaration order, so when two values are stored the one declared earlier
		       // wins. An empty stored list makes next() throw NoSuchElementException.
		       final TimeTriggerDispatchInterval dispatchInterval = convertToDispatchIntervals(interval.getDispatchIntervals()).iterator().next();
		       final MonthlyTriggerIntervalBuilder builder = factory.getMonthlyIntervalBuilder()
		       .intervalCount(intervalCount)
		       .dispatchInterval(dispatchInterval);
               // The day is applied only when it is stored; otherwise no day is set on the builder
               // here.
               if (interval.getDay() != null) {
                   builder.day(TConvert.convert(interval.getDay()));
               }                   		       
		       return builder.build();
         }	   	   
         case YEAR : {
	      final Set<TimeTriggerDispatchInterval> dispatchIntervals = convertToDispatchIntervals(interval.getDispatchIntervals());
	      return new IntervalImpl(unit, intervalCount, dispatchIntervals, TConvert.convert(interval.getDay()));
	     }	   	    
	     case WEEK : {
		      final Set<TimeTriggerDispatchInterval> dispatchIntervals = convertToDispatchIntervals(interval.getDispatchIntervals());
		      return factory.getWeeklyIntervalBuilder().intervalCount(intervalCount).dispatchIntervals(dispatchIntervals).build();	   	   
         }
         case HOUR : return factory.getHourlyIntervalBuilder().intervalCount(intervalCount).build();             
         case UNKNOWN : {
  	      final Set<TimeTriggerDispatchInterval> dispatchIntervals = convertToDispatchIntervals(interval.getDispatchIntervals());
  	      return new IntervalImpl(unit, intervalCount, dispatchIntervals, TConvert.convert(interval.getDay()));
  	     }         
         
         // A unit that none of the cases above names yields a null interval.
         default : return null;
		}
	}
	
	private com.melmetra.xpro.apiservice.triggermailing.TriggerInterval convertToSoapTriggerInterval(TriggerInterval interval) {
		
		if (interval == null)
			return null;
		
		// Sends the unit id, the count, the dispatch ids and the day interval. A null dispatch set
		// stays null through convertToSoapDispatchIntervals.
		return new com.melmetra.xpro.apiservice.triggermailing.TriggerInterval(
				interval.getIntervalUnit().getId(), 
				interval.getIntervalCount(), 
				convertToSoapDispatchIntervals(interval.getDispatchIntervals()), TConvert.convert(interval.getDayInterval()));
	}
	
	private Set<TimeTriggerDispatchInterval> convertToDispatchIntervals(TInteger [] intervals) {
		
		if (intervals == null)
			return null;
		
		// The EnumSet drops duplicates and does not keep the stored order; for example, ids [x, x]
		// give a one-element set.
		final Set<TimeTriggerDispatchInterval> result = EnumSet.noneOf(TimeTriggerDispatchInterval.class);
		for (final int interval : TConvert.convertToInt(intervals))
			result.add(TimeTriggerDispatchInterval.byId(interval));
		return result;
	}
	
	private TInteger[] convertToSoapDispatchIntervals(Set<TimeTriggerDispatchInterval> intervals) {
		
		if (intervals == null)
			return null;
		
		// Ids are written in the set's iteration order, which for an EnumSet is declaration order.
		// The array length equals the set size.
		TInteger [] result = new TInteger[intervals.size()];
		Iterator<TimeTriggerDispatchInterval> iterator = intervals.iterator();
		for (int i = 0; i < result.length; i++) {
			result[i] = TConvert.convert(Integer.valueOf(iterator.next().getId()));
		}
		
		return result;
	}
	
	private void refreshData(TriggerMailingData data) throws DataException {
		// A null snapshot is rejected before any field changes, so the object keeps its previous
		// data and lock ticket.
		if (data == null) {
			throw new DataException("mailing is orphaned");
		}
		this.data = data;
		// The lock ticket is rebuilt from each new snapshot, so isLocked follows the server's view
		// after every refresh. The foreign-lock flag is copied into the ticket, so a lock held by
		// another user is kept, not dropped.
		if (data.getLock() == null) {
			lock = null;
		} else {
			LockData ld = data.getLock();
			lock = new LockTicket(ld.getUserId(), ld.getUserName(), ld
					.getSource(), TConvert.convert(ld.getDatetime()), ld
					.isForeignLock());
		}
	}

}

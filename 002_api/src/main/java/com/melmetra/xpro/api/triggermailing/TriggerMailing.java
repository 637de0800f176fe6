package com.melmetra.xpro.api.triggermailing;

import com.melmetra.xpro.api.BusinessObject;
import com.melmetra.xpro.api.DataException;
import com.melmetra.xpro.api.LockException;
import com.melmetra.xpro.api.LockTicket;
import com.melmetra.xpro.api.ROBOResultSet;
import com.melmetra.xpro.api.UpdateException;
import com.melmetra.xpro.api.mailing.ContentHandler;
import com.melmetra.xpro.api.sending.Sending;
import com.melmetra.xpro.api.triggermailing.descriptor.TriggerDescriptor;
import com.melmetra.xpro.api.triggermailing.descriptor.TriggerType;

import java.util.Date;

/**
 * A mailing that is sent when its trigger (see {@link TriggerDescriptor}) fires. Changes made with
 * the update methods are sent to the server by {@link #commitUpdate()}.
 */
public interface TriggerMailing extends BusinessObject {

	/**
	 * Sends a test mail for the given recipient to the given address.
	 */
	public void sendTestMail(String testAddress, int recipientId) throws SendException, TriggerMailingStateException, DataException;

	/**
	 * Sends a test mail to the given address using the given test profile.
	 */
	public void sendTestMailWithTestprofile(String testAddress, int testprofileId) throws SendException, TriggerMailingStateException, DataException;

	/**
	 * A refusal throws TriggerMailingStateException carrying the mailing state, the trigger state
	 * and the lock as they stood at that moment.
	 */
	public void activateSending() throws TriggerMailingStateException, DataException, UpdateException;

	/**
	 * @param stopActiveSending	whether an active sending should be stopped as well
	 */
	public void deactivateSending(boolean stopActiveSending) throws TriggerMailingStateException, DataException;

	/**
	 * This approves without naming an approver; approve and denyApprove take the approver's id.
	 */
	public void approveImmediately(String comment) throws TriggerMailingStateException, DataException, UpdateException;

	public void approve(int approverId, String comment) throws TriggerMailingStateException, DataException, UpdateException;

	public void denyApprove(int approverId, String comment) throws TriggerMailingStateException, DataException, UpdateException;

	/**
	 * Requests an escalation approval of a mailing that has several approvers.
	 *
	 * @param locale	locale of the approvers (e.g. en), must not be null
	 */
	public void requestEscalationApproval(Date escalationDate, Date deadline, int[] approverIds, int[] recipientIds, boolean isTestRecipient, String locale)
			throws TriggerMailingStateException, DataException, UpdateException;

	/**
	 * Requests an <i>identical</i> approval of a mailing that has several approvers.
	 *
	 * @param locale	locale of the approvers (e.g. en), must not be null
	 */
	public void requestIdenticalApproval(Date deadline, int[] approverIds, int[] recipientIds, boolean isTestRecipient, String locale)
			throws TriggerMailingStateException, DataException, UpdateException;

	/**
	 * Of the two revokeApproval variants, only the one with a comment may also throw
	 * UpdateException.
	 */
	public void revokeApproval() throws TriggerMailingStateException, DataException;

	public void revokeApproval(String comment) throws TriggerMailingStateException, DataException, UpdateException;

	/**
	 * Throws LockException if the lock cannot be taken, and a state exception if the mailing's
	 * state forbids locking.
	 */
	public void lock() throws LockException, TriggerMailingStateException, DataException;

	/**
	 * Returns whether a lock was released; a lock held by another user is released only by
	 * unlock(true).
	 */
	public boolean unlock() throws DataException;

	/**
	 * @param forceForeignLock	whether a lock held by another user is released as well
	 */
	public boolean unlock(boolean forceForeignLock) throws DataException;

	/**
	 * There are two independent states: this one tracks approval (draft, to be approved,
	 * approved), getTriggerState tracks whether the trigger is active.
	 */
	public TriggerMailingState getMailingState();

	public TriggerState getTriggerState();

	public boolean isActive();

	public boolean isLocked();

	public LockTicket getLockTicket();

	public Date getModificationDatetime();

	public Date getEscalationDatetime();

	public Date getDeadlineDatetime();

	public int getListContextId();

	/**
	 * @return the sender address; null or an empty String means that none has been specified
	 */
	public String getSenderAddress();

	/**
	 * @return the reply-to address; null or an empty String means that none has been specified
	 */
	public String getReplyToAddress();

	/**
	 * Returns the first dynamic segment ID or 0 if no dynamic segment has been chosen.
	 */
	public int getFilterId();

	/**
	 * Sets a single dynamic segment; updateFilterIds sets several of them together with the way
	 * they are combined.
	 */
	public void updateFilterId(int filterId);

	/**
	 * Returns the dynamic segment IDs or <code>null</code> if none have been chosen.
	 */
	public int[] getFilderIds();

	/**
	 * Returns how the targets of the dynamic segments are combined, or <code>null</code> if the
	 * stored type is not known.
	 */
	public FilterConcatenationType getFilterConcatinationType();

	/**
	 * @throws IllegalArgumentException	if <code>concatinationType</code> is <code>UNKNOWN</code>
	 */
	public void updateFilterIds(int[] filterIds, FilterConcatenationType concatinationType);

	/**
	 * @return 1-5, or null if no priority has been set
	 */
	public Integer getPriority();

	/**
	 * @param priority	1-5, or null if no priority should be set
	 */
	public void updatePriority(Integer priority);

	public String getSubject();

	public void updateSubject(String subject);

	public String getName();

	public void updateName(String name);

	/**
	 * setContentHandler replaces this handler with an empty one, so the content of the current
	 * handler does not carry over.
	 */
	public ContentHandler getContentHandler();

	/**
	 * Creates an empty content handler of the given type, replacing the current one.
	 */
	public void setContentHandler(Class<? extends ContentHandler> contentHandlerClazz);

	/**
	 * @return the creation date or null if the mailing has not yet been committed
	 */
	public Date getCreationDatetime();

	/**
	 * updateTriggerDescriptor replaces the whole descriptor; new ones come from the manager's
	 * builder factories.
	 */
	public TriggerDescriptor getTriggerDescriptor();

	public void updateTriggerDescriptor(TriggerDescriptor triggerDescriptor);

	public TriggerType getTriggerType();

	public Date getNextSending();

	/**
	 * Finds all sendings of this trigger mailing.
	 */
	public ROBOResultSet<Sending> findSendings();

	/**
	 * Finds the last sending of this trigger mailing.
	 */
	public Sending findLastSending();
}

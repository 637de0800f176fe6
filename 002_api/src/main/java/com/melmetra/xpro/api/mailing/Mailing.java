package com.melmetra.xpro.api.mailing;

import com.melmetra.xpro.api.BusinessObject;
import com.melmetra.xpro.api.DataException;
import com.melmetra.xpro.api.LockException;
import com.melmetra.xpro.api.LockTicket;
import com.melmetra.xpro.api.ROBOResultSet;
import com.melmetra.xpro.api.UpdateException;
import com.melmetra.xpro.api.sending.Sending;

import java.util.Date;

/**
 *
 * Represents a e-mail. The content of a mail can be plain text, html text or both.
 *
 */
public interface Mailing extends BusinessObject {
	
	
	/**
	 * Attribute: Subject of the mail
	 */
	public static final int ATTRIBUTE_SUBJECT = 3;
	
	
	/**
	 * Attribute: Plain text content
	 */
	public static final int ATTRIBUTE_PLAIN_TEXT = 4;
	
	
	/**
	 * Attribute: Html text content
	 */
	public static final int ATTRIBUTE_HTML_TEXT = 5;
	
	
	/**
	 * Attribute: XML transformation content
	 */
	public static final int ATTRIBUTE_XML_CONTENT = 6;
	
	
	/**
	 * Attribute: XSLT for plain text
	 */
	public static final int ATTRIBUTE_PLAIN_TEXT_XSL = 7;
	
	
	/**
	 * Attribute: XSLT for HTML text
	 */
	public static final int ATTRIBUTE_HTML_TEXT_XSL = 8;
	
	
	/**
	 * Attribute: Mailing filter id
	 */
	public static final int ATTRIBUTE_FILTER_ID = 9;
	
	
	/**
	 * Attribute: Sender address
	 */
	public static final int ATTRIBUTE_SENDER_ADDRESS = 10;
	
	
	/**
	 * Attribute: Recipient address
	 */
	public static final int ATTRIBUTE_RECIPIENT_ADDRESS = 11;
	
	
	/**
	 * Attribute: Reply-to address
	 */
	public static final int ATTRIBUTE_REPLY_TO_ADDRESS = 12;
	
	
	/**
	 * Attribute: MAS priority
	 */
	public static final int ATTRIBUTE_PRIORITY = 13;
	
	
	/**
	 * Attribute: Scheduling datetime
	 */
	public static final int ATTRIBUTE_SCHEDULE_DATETIME = 14;
	
	
	/**
	 * Attribute: Modification datetime
	 */
	public static final int ATTRIBUTE_MODIFICATION_DATETIME = 15;
	
	
	/**
	 * Attribute: Style-ID
	 */
	public static final int ATTRIBUTE_STYLE = 16;
	
	
	/**
	 * Attribute: Start send datetime
	 */
	public static final int ATTRIBUTE_SENT_START_DATETIME = 17;
	
	
	/**
	 * Attribute: Stop send datetime
	 */
	public static final int ATTRIBUTE_SENT_END_DATETIME = 18;
	
	
	/**
	 * Attribute: Name
	 */
	public static final int ATTRIBUTE_NAME = 19;
	
	
	/**
	 * State the mailing is in while being edited or after preparation
	 */
	public static final int STATE_DRAFT = 1;
	
	
	/**
	 * State the mailing is in after requesting for approval
	 */
	public static final int STATE_TO_BE_APPROVE = 2;
	
	
	/**
	 * State the mailing is in after being approved 
	 */
	public static final int STATE_APPROVED = 4;
	
	
	/**
	 * State the mailing is in after being scheduled for sending 
	 */
	public static final int STATE_SCHEDULED = 8;
	
	
	/**
	 * State the mailing is in while being sent 
	 */
	public static final int STATE_SENDING = 16;
	
	
	/**
	 * State the mailing is in if the sending of the mailing was stopped by a user 
	 */
	public static final int STATE_INTERRUPTED = 32;
	
	
	/**
	 * State the mailing is in if the sending of the mailing is successfully done
	 */
	public static final int STATE_SENT = 64;
	
	
	/**
	 * State the mailing is in if the sending of the mailing is broken by an error
	 */
	public static final int STATE_SENDING_FAILED = 128;
	
	
	/**
	 * Filter type: AND
	 */
	public static final int FILTER_AND = 1;
	
	
	/**
	 * Filter type: OR
	 */
	public static final int FILTER_OR = 2;
	
	
	/**
	 * Filter type: NOT IN
	 */
	public static final int FILTER_NOT_IN = 3;


	/**
	 * Sends a test mail to the specified recipient.<br>
	 * Prerequisite for this operation is a mailing that is not an autoresponder.
	 * 
	 * @param recipientAddress	test recipient's mail address
	 * @param partId			partId of the part to send
	 * 
	 * @throws SendException
	 * @throws MailingStateException
	 * @throws DataException
	 */
	public void sendTestMail(String recipientAddress, int partId) throws SendException, MailingStateException, DataException;
	
	
	/**
	 * Sends a test mail to all recipients defined in the specified test recipient group to the specified recipient.<br>
	 * Prerequisite for this operation is a mailing that is not an autoresponder.
	 * 
	 * @param recipientAddress	the test reicipient of the target test recipient group
	 * @param testGroupId		target test recipient group's unique identifier
	 * 
	 * @throws SendException
	 * @throws MailingStateException
	 * @throws DataException
	 */
	public void sendTestMailWithTestprofile(String recipientAddress, int testGroupId) throws SendException, MailingStateException, DataException;
	
	
	/**
	 * Sends the mail for the single opt in confirmation to the specified recipient.<br>
	 * <b>Prerequisite for this operation is a mailing with a <i>confirmed opt in subscription</i> in state 'approved'.</b>
	 * The address of the recipient gets the state 'pending'.
	 * 
	 * @param recipientId	target recipient
	 * 
	 * @throws SendException
	 * @throws MailingStateException
	 * @throws DataException
	 */
	public void sendSingleMail(int recipientId) throws SendException, MailingStateException, DataException;
	
	
	/**
	 * Starts the sending. If it has to wait for a previous mailing to be sent,
	 * the state of the mailing will be set to {@link #STATE_SCHEDULED} otherwise it will be set to {@link #STATE_SENDING}.<br><br>
	 * <b>Prerequisite for this operation is a mailing that is not an autoresponder and has the state 'scheduled' or 'sending failed'. 
	 * All attributes of the mailing get locked for updates as long as the mailing isn't canceled, interrupted or sent successfully.</b>
	 * 
	 * @throws MailingStateException
	 * @throws DataException
	 */
	public void startSending() throws MailingStateException, DataException;
	
	
	/**
	 * Stops the sending. The state of the mailing is set from {@link #STATE_SCHEDULED} or {@link #STATE_SENDING} to {@link #STATE_INTERRUPTED}.<br><br>
	 * The attributes of the mailing will be accept updates again.
	 * 
	 * @throws MailingStateException
	 * @throws DataException
	 */
	public void stopSending() throws MailingStateException, DataException;
	
	
	/**
	 * Approves the mailing by the current operator.<br>
	 * <b>Prerequisite for this operation is a mailing that is not an autoresponder, in state 'to be approved' or 'draft' 
	 * and for which the current operator is one of any requested approval for approval.</b> 
	 * Also stores the approval flag and the approval date in the approval list of the mailing.
	 * 
	 * @throws MailingStateException
	 * @throws DataException
	 */
	@Deprecated
	public void approve() throws MailingStateException, DataException;
	
	
	/**
	 * Approves the step for the approval of the mailing by the current operator.<br><br>
	 * <b>Prerequisite for this operation is a mailing that is not an autoresponder, in state 'draft' or 'to be approved' 
	 * and for which the current operator is one of any requested approval for approval step.</b> 
	 * Also stores the approval flag, the approval date and the comment in the approval list of the mailing.
	 * 
	 * @throws MailingStateException	  if it is not possible to accept for mailing object because of its state  
	 * @throws DataException			  if there is an error in accessing the database 
	 * @throws UpdateException			  if it is not updateable for errors specific to the mailing object e.g. mailing already locked
	 */
	public void approve(int nr, String comment) throws MailingStateException, DataException, UpdateException;
	
	
	/**
	 * Denies the step approval of the mailing for the current operator.<br><br>
	 * <b>Prerequisite for this operation is a mailing that is not an autoresponder, in state 'draft' or 'to be approved' 
	 * and for which the current operator is one of any requested approval for approval step.</b> 
	 * 
	 * @throws MailingStateException	  if it is not possible to accept for mailing object because of its state  
	 * @throws DataException			  if there is an error in accessing the database
	 * @throws UpdateException			  if it is not updateable for errors specific to the mailing object e.g. mailing already locked  
	 */
	public void denyApprove(int nr, String comment) throws MailingStateException, DataException, UpdateException;	
	
	
	/**
	 * Marks the mailing as needed to be approved.<br><br>
	 * <b>Prerequisite for this operation is a mailing that is not an autoresponder and in state 'draft'.</b> 
	 * 
	 * @throws MailingStateException
	 * @throws DataException
	 */
	@Deprecated
	public void requestApproval() throws MailingStateException, DataException;
	
	
	/**
	 * Marks the mailing for escalation needed to be approved. Creates an escalation step in the approval process.<br><br>
	 * <b>Prerequisite for this operation is a mailing that is in state 'draft' or 'to be approved'. 
	 * This method can be called several times with a different operator id each time.</b>
	 * 
	 * @param escalationDatetime 	Escalation date. (Escalation will be executed after this escalation date is reached ). <code>null</code> indicates to execute escalation manually
	 * @param deadlineDatetime 		Deadline for all users. <code>null</code> to skip deadline
	 * @param userIds				Operator id of operator who needs to approve the mailing. <code>null</code> or empty array to indicate a mailing without approvers. 
	 * @param groupIds				Group id of group who needs to approve the mailing. <code>null</code> or empty array to indicate a mailing without approvers. If both userIds and groupIds are not defined then no one is asked for approval
	 * @param resetStatesAfterModification <i>true</i> to set all approval entries of this mailing to 'draft' and remove all previously added requests. <i>false</i> to leave existing entries and not add any new entries.
	 * @param comment				Approval comment.
	 * 
	 * @throws MailingStateException
	 * @throws DataException
	 * @throws UpdateException
	 */
	public void requestEscalationApproval(Date escalationDatetime, Date deadlineDatetime, int[ ] userIds, int[ ] groupIds, boolean resetStatesAfterModification, String comment) throws MailingStateException, DataException, UpdateException;
	
	
	/**
	 * Marks the mailing for identical approval. Creates an ident approval step in the approval process.<br><br>
	 * <b>Prerequisite for this operation is a mailing that is in state 'draft' or 'to be approved'. 
	 * This method can be called several times with a different operator id each time.</b>
	 * 
	 * @param deadlineDatetime 		Deadline for all users. <code>null</code> to skip the deadline
	 * @param userIds				Operator id of operator who needs to approve the mailing. <code>null</code> or empty array to indicate a mailing without approvers. 
	 * @param groupIds				Group id of group who needs to approve the mailing. <code>null</code> or empty array to indicate a mailing without approvers. If both userIds and groupIds are not defined then no one is asked for approval
	 * @param resetStatesAfterModification <i>true</i> to set all approval entries of this mailing to 'draft' and remove all previously added requests. <i>false</i> to leave existing entries and not add any new entries.
	 * @param comment				Approval comment.
	 * 
	 * @throws MailingStateException
	 * @throws DataException
	 * @throws UpdateException
	 */
	public void requestIdenticalApproval(Date deadlineDatetime, int[ ] userIds, int[ ] groupIds, boolean resetStatesAfterModification, String comment) throws MailingStateException, DataException, UpdateException;
	
	
	/**
	 * Revokes the approval (incl. scheduling) of the mailing.
	 * Sets the state of the mailing to {@link #STATE_DRAFT}.<br>
	 * Prerequisite for this operation is a mailing that is not an autoresponder and 
	 * in state {@link #STATE_TO_BE_APPROVE} or {@link #STATE_APPROVED} or {@link #STATE_SCHEDULED}.
	 * 
	 * @throws MailingStateException
	 * @throws DataException
	 */
	public void revokeApproval() throws MailingStateException, DataException;
	
	
	/**
	 * Revokes the approval (incl. scheduling) of the mailing for all currently pending or maybe already approved approval requests.<br><br>
	 * <b>Prerequisite for this operation is a mailing that is in state 'draft' or 'to be approved' 
	 * and for which the current operator is one of any requested approval for approval.</b>
	 * Setting the state of the mailing to {@link #STATE_DRAFT}.
	 * 
	 * @throws MailingStateException	  if it is not possible to accept for mailing object because of its state  
	 * @throws DataException			  if there is an error in accessing the database
	 * @throws UpdateException			  if it is not updateable for errors specific to the mailing object e.g. mailing already locked  
	 */
	public void revokeApproval(String comment) throws MailingStateException, DataException, UpdateException;
	
	
	/**
	 * This method marks the specified mailing to be scheduled for sending at the date passed as <code>scheduleDate</code> parameter.
	 * In the case this date is in the past, the sendmail trigger will start sending as soon as possible after the mailing has been
	 * marked for scheduling. If the date is 'null' this means that the mailing will be scheduled, but without sending time. This
	 * means that the sending has to be started manually.<br>
	 * Prerequisite for this operation is a mailing that is not an autoresponder and in state 'approved'
	 * or that has the state 'scheduled' because an error occured in preparing/sending it. 
	 * <br><br> 
	 * <b>If the mailing is already scheduled, then the schedule date will be updated.</b>
	 * 
	 * @param scheduleDatetime	date and time, when the sending of the mailing is supposed to start
	 * 
	 * @throws MailingStateException
	 * @throws DataException
	 */
	public void scheduleMailing(Date scheduleDatetime) throws MailingStateException, DataException;
	
	
	/**
	 * This method marks the mailing to be scheduled for sending at the current date. It simply calls the
	 * method {@link #scheduleMailing(Date)} with the parameter 'now'.
	 * 
	 * @throws MailingStateException
	 * @throws DataException
	 * 
	 * @see #scheduleMailing(Date)
	 */
	public void scheduleMailing() throws MailingStateException, DataException;
	
	
	/**
	 * This method is used to revoke the scheduling of a mailing. This does basically the same as stopSending but it is intended to
	 * be called when the system should stop to try to send a mail that should be sent at a given date.
	 * 
	 * @throws MailingStateException
	 * @throws DataException
	 */
	public void unscheduleMailing() throws MailingStateException, DataException;
	
	
	/**
	 * Locks this instance so that it cannot be locked by another operator.
	 * 
	 * @throws LockException	exists already a valid lock, which is owned by another operator or the lock can't be created by another problem
	 * @throws MailingStateException
	 * @throws DataException
	 */
	public void lock() throws LockException, MailingStateException, DataException;
	
	
	/**
	 * Unlocks this instance so that it can be locked by another operator.<br><br>
	 * <b>This method only returns <code>false</code> if someone else has locked this mailing without using this instance.</b>
	 * 
	 * @return	is <code>true</code> if the mailing could be unlocked, otherwise <code>false</code>
	 * 
	 * @throws DataException
	 */
	public boolean unlock() throws DataException;
	
	
	/**
	 * Unlocks this instance without checking the owner and thusly enables anybody to lock the mailing.
	 * 
	 * @return	is <code>true</code> if the mailing could be unlocked, otherwise <code>false</code>
	 * 
	 * @throws DataException
	 */
	public boolean unlock(boolean unlockLockedMailings) throws DataException;
	

	
	/**
	 * Returns the current state of this mailing.
	 */
	public int getState();
	
	
	/**
	 * Returns a value indicating whether a lock is set on this mailing or not.
	 */
	public boolean isLocked();
	
	
	/**
	 * Returns an instance of {@link LockTicket} which can be used to pass the lock on to another operator.<br><br>
	 * This method only lets you access the lock of this mailing while you are still holding the lock to this mailing.
	 * This means that the session has to be open and this instance must not have been unlocked. (not even indirectly)<br><br>
	 * A common use case for this method is an editing operator who wants to transfer his lock to a viewer that is supposed to take over the editing.
	 * 
	 * @see LockTicket
	 */
	public LockTicket getLockTicket();
	
	
	/**
	 * Returns the modification datetime of this mailing.
	 * 
	 * @return 	modification datetime (lastModDate of table mailing)
	 */
	public Date getModificationDatetime();
	
	
	/**
	 * Returns the schedule datetime.
	 * 
	 * @return	the date when the sending of the mailing is scheduled
	 */
	public Date getScheduleDatetime();
	
	
	/**
	 * Sets the schedule datetime.<br><br>
	 * There can be several mailings scheduled for sending at the same date and after sending of a mailing is terminated,
	 * other mailings which are owned by the same list have to wait until the earlier mailing has been sent. To determine
	 * if a mailing has to wait, look at the <code>getState</code> of the newly scheduled mailing.
	 * 
	 * @param scheduleDatetime	datetime when the sending of the mailing is expected to start
	 */
	public void updateScheduleDatetime(Date scheduleDatetime);
	
	
	/**
	 * Returns the sent datetime.
	 * 
	 * @return	date when the sending of the mailing is finished
	 */
	public Date getSentDatetime();


	/**
	 * Returns the datetime for escalation approval to escalate to the next approver step if not approved in time. (Escalation will be executed after this escalation date is reached )
	 *
	 * @return	datetime when the approval escalation action automatically should be executed
	 */
	public Date getEscalationDatetime();


	/**
	 * Returns the datetime for escalation approval after this no approval is possible anymore.
	 *
	 * @return	datetime for escalation approval after this no approval is possible anymore
	 */
	public Date getDeadlineDatetime();


	/**
	 * Returns the id of the list context of this mailing. 
	 * Use {@link ListManager#selectByListContext(int)} if you need to have a readonly instance of the list.
	 * 
	 * @return	id of the owner list context of this mailing
	 */
	public int getListContextId();
	
	
	/**
	 * Returns the sender address. If null is returned, the global setting for the sender address is used
	 * for the mailing.
	 * 
	 * @return sender address to be used for the mailing 
	 */
	public String getSenderAddress();
	
	
	/**
	 * Updates the sender address. Returns a {@link ParseException} if sender address can't be resolved during the sending process.
	 * 
	 * @param senderAddress	new sender address for the mailing
	 */
	public void updateSenderAddress(String senderAddress);
	
	
	/**
	 * Returns the recipient address. If null is returned, the global setting for the recipient address is used
	 * for the mailing.
	 * 
	 * @return recipient address to be used for the mailing 
	 */
	public String getRecipientAddress();
	
	
	/**
	 * Updates the recipient address. Returns a {@link ParseException} if recipient address can't be resolved during the sending process.
	 * 
	 * @param recipientAddress	new recipient address for the mailing
	 */
	public void updateRecipientAddress(String recipientAddress);
	
	
	/**
	 * Returns the reply-to address. If null is returned, the global setting for the reply-to address is used
	 * for the mailing.
	 * 
	 * @return reply-to address to be used for the mailing 
	 */
	public String getReplyToAddress();
	
	
	/**
	 * Updates the reply-to address. Returns a {@link ParseException} if reply-to address can't be resolved during the sending process.
	 * 
	 * @param replyToAddress new reply-to address for the mailing
	 */
	public void updateReplyToAddress(String replyToAddress);
	
	
	/**
	 * Returns the id of the filter of this mailing
	 * 
	 * @return	id of the owner filter of this mailing or 0 if no filter is used
	 */
	public int getFilterId();
	
	
	/**
	 * Sets or updates the filter of this mailing
	 * 
	 * @param filterId			filter id to update
	 */
	public void updateFilterId(int filterId);
	
	
	/**
	 * Returns an array of ids of the filter (> 1) of this mailing or
	 * an array of length 1 with the filter id of the single filter (= 1),
	 * or an array of length 0 if no filter is assigned
	 */
	public int[] getFilterIds();
	
	
	/**
	 * Returns the {@link #FILTER_AND} or {@link #FILTER_OR} which indicates the filter concatenation type.
	 */
	public int getFilterConcatinationType();
	
	
	/**
	 * Updates the list of filters used by this mailing.
	 * 
	 * @param filterIds a list of filter ids to update
	 * @param concatinationId			{@link #FILTER_AND} or {@link #FILTER_OR} which defines the concatenation rule of the filters
	 */
	public void updateFilterIds(int[] filterIds, int concatinationId);
	
	
	/**
	 * Returns the priority of this mailing. If null is returned the global setting of 'normal' for the priority is used.
	 * 
	 * @return priority (1-5) of the mailing
	 */
	public Integer getPriority();
	
	
	/**
	 * Updates the priority of this mailing.
	 * 
	 * @param priority priority of the mailing
	 */
	public void updatePriority(Integer priority);
	
	
	/**
	 * Returns the subject of this mailing. If null is returned the current subject of the selected template is used.
	 * 
	 * @return subject of the mailing
	 */
	public String getSubject();
	
	
	/**
	 * Updates the subject of this mailing. Returns a {@link ParseException} if subject can't be resolved during the sending process.
	 * 
	 * @param subject	new subject for the mailing
	 */
	public void updateSubject(String subject);
	
	
	/**
	 * Returns the name of this mailing. If null is returned the current name of the selected template is used.
	 * 
	 * @return name of the mailing
	 */
	public String getName();
	
	
	/**
	 * Updates the name of this mailing. Returns a {@link ParseException} if name can't be resolved during the sending process.
	 * 
	 * @param name	new name for the mailing
	 */
	public void updateName(String name);
	
	
	/**
	 * Get a mail part handler. The part handler is of a specialized type, for
	 * example a html text handler.
	 * 
	 */
	public ContentHandler getContentHandler();
	
	
	/**
	 * Sets the type of the mail part handler. The part handler is of a specialized type, for
	 * example a html text handler.
	 * 
	 */
	public void setContentHandler(Class<? extends ContentHandler> handlerType);
	
	
	/**
	 * Gets the sending info with after sending information
	 * 
	 */
	public SendingInfo getSendingInfo() throws DataException;
	
	
	/**
	 * Returns the creation timestamp of this entity. The timestamp is synchronized with the database server's time.
	 * 
	 * @return	timestamp when the instance was created.
	 */
	public Date getCreationDatetime();
	
	
	/**
	 * Select all sendings related with this mailing
	 * 
	 * @return <code>ROBOResultSet<Sending></code> : related sending
	 */
	public ROBOResultSet<Sending> findSendings();
	
	
	/**
	 * This method returns the last sending object of a mailing.
	 * 
	 * @return  <code>Sending</code> the last sending object of the mailing or <code>null</code> if the mailing has no sending, yet
	 */
	public Sending findLastSending();
}

package com.melmetra.xpro.api.subscription;

import com.melmetra.xpro.api.FeatureNotAvailableException;
import com.melmetra.xpro.api.list.ListContext;
import com.melmetra.xpro.api.list.StandardListContext;
import com.melmetra.xpro.api.recipient.Attribute;
import com.melmetra.xpro.api.recipient.RecipientContext;

import java.util.Date;
import java.util.Map;

/**
 * Provides access to the backend functionality of a typical online
 * subscription service. The <code>processXXX</code> method calls accept
 * e-mail addresses supposedly belonging to the Forms system and the
 * parameters of the (un-)subscription (for subscriptions also the attributes
 * of the originator formulary) to perform the typical business of that service: 
 * <ul>
 * <li> avoiding sending confirmation messages to the
 * users flagged as non-existent and hard-bounced in Melmetra Professional's
 * database
 * <li> filtering duplicates by comparing e-mail addresses in a
 * case-independent way
 * <li> recognize roles at the respective sender
 * <li> unsubscribe or modify roles in lists
 * <li> delegating these (un-)subscriptions
 * <li> dealing with previous (un-)subscriptions at the list
 * </ul>
 * @see SubscriptionLogEntryRowSet
 * 
 *
 */
public interface SubscriptionManager {
	
	/**
	 * Symbolic constant indicating successful processing of a subscription/unsubscription action.
	 */
	public final static int PROCESS_ACTIVATION_SUCCESSFULLY = 3000;

	/**
	 * Symbolic constant indicating that processing of a subscription/unsubscription action
	 * failed because the e-mail address is signalled as not being correct.
	 */
	public final static int PROCESS_ACTIVATION_FAILED_ADDRESS_ILLEGAL = 3002;
	
	/**
	 * This method takes an e-mail address and according subscription
	 * parameters as input, checks it for validity and formal
	 * correctness, resolves role recognition, performs a
	 * duplicate check, delegates the subscription to the
	 * confirmation service (if a double-opt-in subscription was
	 * requested by the formulary user) or activates it directly
	 * and provides a subscription log entry.
	 * @param email_address the e-mail address to perform the subscription with
	 * @param salutation the salutation
	 * @param list the list to subscribe to
	 * @param form_id the formulary id of the form the new subscription originates from
	 * @param recipient_attributes attributes for the new recipient
	 * @return error/success code
	 * @throws FeatureNotAvailableException
	 */
	public int processSubscription(String email_address, String salutation, StandardListContext list, String form_id, Map<?, ?> recipient_attributes) throws FeatureNotAvailableException;

	/**
	 * This method takes an e-mail address to unsubscribe as well as
	 * the unsubscription reason and removes it from the list. This
	 * deletion is backed up by general verification processes.
	 * A subscription log entry is added in case of a successful
	 * unsubscription.
	 * Beyond that, an invalid e-mail address is set at hard-bounced
	 * in case of a reported hard-bounce as unsubscription reason.
	 * The created recipient for this address is not bound as role.
	 * @param email_address the e-mail address to perform the unsubscription with
	 * @param description the reason for unsubscribing
	 * @param list the list to unsubscribe from
	 * @param form_id the formulary id the new unsubscription originates from
	 * @return error/success code
	 * @throws FeatureNotAvailableException
	 */
	public int processUnsubscription(String email_address, String description, StandardListContext list, String form_id) throws FeatureNotAvailableException;
	
	/**
	 * This method takes an e-mail address to unsubscribe as well as
	 * the unsubscription reason and removes it from the list. This
	 * deletion is backed up by general verification processes.
	 * A subscription log entry is added in case of a successful
	 * unsubscription.
	 * Beyond that, an invalid e-mail address is set at hard-bounced
	 * in case of a reported hard-bounce as unsubscription reason.
	 * The created recipient for this address is not bound as role.
	 * @param email_address the e-mail address to perform the unsubscription with
	 * @param description the reason for unsubscribing
	 * @param list the list to unsubscribe from
	 * @param form_id the formulary id the new unsubscription originates from
	 * @param unsubscriptionTypeBitfield (0: no unsubscription trigger, 1: link unsubscription, 2: unsubscription mail)
	 * @return error/success code
	 * @throws FeatureNotAvailableException
	 */
	public int processUnsubscription(String email_address, String description, ListContext list, String form_id, int unsubscriptionTypeBitfield) throws FeatureNotAvailableException;
	
	/**
	 * This method provides the same functionality as
	 * processSubscription, but skips confirmation service and
	 * activates the subscription directly. The subscription
	 * log entry regards this activation reflected by marking the
	 * accordant subscription log entry.
	 */
	public int processSubscription(StandardListContext list, String email_address) throws FeatureNotAvailableException;
	
	/**
	 * This method provides the same functionality as
	 * processUnsubscription, but skips confirmation service and
	 * activates the unsubscription directly. The subscription
	 * log entry regards this activation reflected by marking the
	 * accordant subscription log entry.
	 */
	public int processUnsubscription(StandardListContext list, String email_address) throws FeatureNotAvailableException;

	/**
	 * Returns all existing subscription log entries.
	 * @param selection context to define which recipients should be contained within the log entries
	 * @param resultAttributes attributes to be contained in the result
	 */
	public SubscriptionLogEntryRowSet getAllLogEntries(RecipientContext selection, Attribute[] resultAttributes);

	/**
	 * Returns matching subscription log entries for the specified ListContext.
	 * @param listContext ListContext to select entries from
	 * @param selection context to define which recipients should be contained within the log entries
	 * @param resultAttributes attributes to be contained in the result
	 */
	public SubscriptionLogEntryRowSet getLogEntriesForList(ListContext listContext, RecipientContext selection, Attribute[] resultAttributes);    

	/**
	 * Returns matching subscription log entries for the specified ListContext with subscription date before the passed date.
	 * @param listContext list to select entries from
	 * @param date date before which subscription date of list entries has to be placed to be selected
	 * @param selection context to define which recipients should be contained within the log entries
	 * @param resultAttributes attributes to be contained in the result
	 */
	public SubscriptionLogEntryRowSet getLogEntriesBeforeAndList(ListContext listContext, Date date, RecipientContext selection, Attribute[] resultAttributes);

	/**
	 * Returns matching subscription log entries for the specified ListContext with subscription date after the passed date.
	 * @param listContext
	 * @param date date after which subscription date of list entries has to be placed to be selected
	 * @param selection context to define which recipients should be contained within the log entries
	 * @param resultAttributes attributes to be contained in the result
	 */
	public SubscriptionLogEntryRowSet getLogEntriesAfterAndList(ListContext listContext, Date date, RecipientContext selection, Attribute[] resultAttributes);

	/**
	 * Returns matching subscription log entries for the specified ListContext with subscription date between the passed dates.
	 * @param listContext list to select entries from
	 * @param date1 date between which subscription date of list entries has to be placed to be selected
	 * @param date2 date between which subscription date of list entries has to be placed to be selected
	 * @param selection context to define which recipients should be contained within the log entries
	 * @param resultAttributes attributes to be contained in the result
	 */
	public SubscriptionLogEntryRowSet getLogEntriesBetweenAndList(ListContext listContext, Date date1, Date date2, RecipientContext selection, Attribute[] resultAttributes);
	
	/**
	 * Returns matching subscription log entries with subscription date before the passed date.
	 * @param date date before which subscription date of list entries has to be placed to be selected
	 * @param selection context to define which recipients should be contained within the log entries
	 * @param resultAttributes attributes to be contained in the result
	 */
	public SubscriptionLogEntryRowSet getLogEntriesBefore(Date date, RecipientContext selection, Attribute[] resultAttributes);

	/**
	 * Returns matching subscription log entries with subscription date after the passed date.
	 * @param date date after which subscription date of list entries has to be placed to be selected
	 * @param selection context to define which recipients should be contained within the log entries
	 * @param resultAttributes attributes to be contained in the result
	 */
	public SubscriptionLogEntryRowSet getLogEntriesAfter(Date date, RecipientContext selection, Attribute[] resultAttributes);

	/**
	 * Returns matching subscription log entries with subscription date between the passed dates.
	 * @param date1 date between which subscription date of list entries has to be placed to be selected
	 * @param date2 date between which subscription date of list entries has to be placed to be selected
	 * @param selection context to define which recipients should be contained within the log entries
	 * @param resultAttributes attributes to be contained in the result
	 */
	public SubscriptionLogEntryRowSet getLogEntriesBetween(Date date1, Date date2, RecipientContext selection, Attribute[] resultAttributes);
}

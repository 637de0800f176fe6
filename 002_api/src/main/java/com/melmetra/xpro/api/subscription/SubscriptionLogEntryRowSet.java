package com.melmetra.xpro.api.subscription;

import com.melmetra.xpro.api.DataException;
import com.melmetra.xpro.api.recipient.Attribute;

import java.util.Date;

/**
 * Provides access to the recipient subscription log of Melmetra Professional.
 * @see com.melmetra.xpro.api.subscription.SubscriptionManager
 */
public interface SubscriptionLogEntryRowSet {

	/**
	 * Returned by getRecipientState() if the state is unknown or the recipient has been deleted. 
	 */
	public final static int RECIPIENT_STATE_UNKNOWN_OR_DELETED = 0;

	/**
	 * Returned by getRecipientState() if the recipient exists. 
	 */
	public final static int RECIPIENT_STATE_EXISTENT = 1;

	/**
	 * Type of log entry that represents a subscription. 
	 */
	public final static int VERIFIED_SUBSCRIPTION = 1;
	
	/**
	 * Type of log entry that represents an unsubscription. 
	 */
	public final static int VERIFIED_UNSUBSCRIPTION = 2;

	/**
	 * Returns the subscription log message.
	 * @return log message
	 */
	public String getLogMessage() throws DataException;


	/**
	 * Returns the id of the list.
	 * @return list id
	 */
	public int getListId() throws DataException;

	/**
	 * Returns subscription log type. 
	 * Compare to constants <code>VERIFIED_SUBSCRIPTION</code> and <code>VERIFIED_UNSUBSCRIPTION</code>
	 * to find out whether entry is about recipient subscribing to or unsubscribing from list.
	 * @see #VERIFIED_SUBSCRIPTION
	 * @see #VERIFIED_UNSUBSCRIPTION
	 * @return type
	 */
	public int getType() throws DataException;

	/**
	 * Returns the point in time the subscription or unsubscription occurred.
	 * @return date/time 
	 */
	public Date getDatetime() throws DataException;
 
	/**
	 * Returns the e-mail address of the subscribing user.
	 * @return e-mail address
	 */
	public String getEmailAddress() throws DataException;
	
	/**
	 * Returns the id of the recipient of the log entry.
	 * @return Id of recipient that subscribed
	 */
	public int getRecipientId() throws DataException;
	
	
	/**
	 * Can be used for indicating that the <code>RecipientContext</code> with
	 * which has been queried no longer contains the recipient.
	 * @return State of the recipient that triggered the log entry 
	 */
	public int getRecipientState() throws DataException;

	//
	// Operations on Attributes
	//
	
	public Integer getInteger(Attribute attribute) throws DataException;
	
	/**
	 * Getters read the current row. State and type constants share the value 1, so compare
	 * getRecipientState() and getType() only against their own constants.
	 */
	public String getString(Attribute attribute) throws DataException;
	
	/**
	 * Unlike the no-argument getDatetime(), which gives the log entry's time, this reads a
	 * recipient attribute value.
	 */
	public Date getDatetime(Attribute attribute) throws DataException;
	
	public Date getDate(Attribute attribute) throws DataException;
	
	public Date getTime(Attribute attribute) throws DataException;
	
	public Double getDouble(Attribute attribute) throws DataException;	

	public Boolean getBoolean(Attribute attribute) throws DataException;
	
	public Object getObject(Attribute attribute) throws DataException;
	
	//
	// Navigational methods
	//
	
	void beforeFirstRow();
	
	/**
	 * Navigation works as in RecipientRowSet. Getters read the row under the cursor, so position
	 * it with next() or setRow() first.
	 */
	void afterLastRow();
	
	void setRow(int row);
	
	int getRow();
	
	/**
	 * Returns false once past the last row, ending a while (next()) loop.
	 */
	boolean next();
	
	boolean previous();
	
	int getRowCount();

	/**
	 * Closes the current result set, allowing underlying resources to be released.
	 * It is an error to use the SubscriptionLogEntryRowSet after it has been closed.
	 */
	public void close();
	
}

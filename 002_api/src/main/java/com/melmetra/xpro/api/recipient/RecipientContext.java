package com.melmetra.xpro.api.recipient;

import com.melmetra.xpro.api.filter.Filter;
import com.melmetra.xpro.api.list.ListContext;

import java.io.Closeable;

/**
 * A <code>RecipientContext</code> object is used to select the recipients 
 * of a table in a <code>ManagementContext</code> into recipient row sets 
 * and to create recipient batch channels that can be used for CRUD 
 * operations supporting large amounts of data. 
 * 
 * @see ManagementContext
 * @see RecipientRowSet
 * @see BatchChannel
 *
 */
public interface RecipientContext  extends Closeable {

	/**
	 * Constant to order in ascending order.
	 */
	@Deprecated
	public final static int ORDER_ASC = 0;
	
	/**
	 * Constant to order in descending order. 
	 */
	@Deprecated
	public final static int ORDER_DESC = 1;
	
	
	/**
	 * Returns the meta data for the recipients that can be worked on
	 * with this recipient context.
	 * 
	 * @return the meta data for the recipients that can be accessed 
	 *         with this recipient context.
	 */
	public RecipientMetaData getMetaData();
	
	
	
	/**
	 * Unlike the select overloads, createRowSet declares no SelectException.
	 */
	public RecipientRowSet createRowSet();

	/**
	 * Creates a new recipient row set for all recipients that can be worked
	 * on with this recipient context.
	 * 
	 * @return the new recipient row set.
	 */
	public RecipientRowSet select() throws SelectException;
	
	
	/**
	 * Creates a new recipient row set for all recipients that can be worked
	 * on with this recipient context and uses the specified sort options.
	 * 
	 * @param sortAttribute the attribute that is used for sorting.
	 * @param order the sort order, for instance ascending or descending order.
	 * @return the new recipient row set.
	 */
	public RecipientRowSet select(Attribute sortAttribute, int order) 
		throws SelectException;
	
	
	/**
	 * Creates a new recipient row set for all recipients for whom the given 
	 * <code>condition</code> is fulfilled.
	 * 
	 * @param condition the expression that filters the recipients. 
	 * @return the new recipient row set.
	 */
	public RecipientRowSet select(String condition) 
		throws SelectException;
	
	
	/**
	 * Creates a new recipient row set for all recipients for whom the given 
	 * <code>condition</code> is fulfilled and uses the specified sort options.
	 * 
	 * @param condition the expression that filters the recipients.
	 * @param sortAttribute the attribute that is used for sorting.
	 * @param order the sort order, for instance ascending or descending order.
	 * @return the new recipient row set.
	 */
	public RecipientRowSet select(String condition, Attribute sortAttribute, int order) 
		throws SelectException;


	/**
	 * Creates a new recipient row set for all recipients that are subscribed 
	 * to the list for the ID environment of the given <code>listContext</code>.
	 * 
	 * @param listContext the list context for which the recipients should be selected.
	 * @return the new recipient row set.
	 */
	public RecipientRowSet select(ListContext listContext) 
		throws SelectException;
	
	
	/**
	 * Creates a new recipient row set for all recipients that are subscribed 
	 * to the list for the ID environment of the given <code>listContext</code>
	 * and uses the specified sort options.
	 * 
	 * @param listContext the list context for which the recipients should be selected.
	 * @param sortAttribute the attribute that is used for sorting.
	 * @param order the sort order, for instance ascending or descending order.
	 * @return the new recipient row set.
	 */
	public RecipientRowSet select(ListContext listContext, Attribute sortAttribute, int order) 
		throws SelectException;
	
	
	/**
	 * Creates a new recipient row set for those recipients for whom the given 
	 * <code>condition</code> is fulfilled and that are subscribed to the list 
	 * for the ID environment of the given <code>listContext</code>.
	 * 
	 * @param listContext the list context for which the recipients should be selected.
	 * @param condition the expression that filters the recipients. 
	 * @return the new recipient row set.
	 */
	public RecipientRowSet select(ListContext listContext, String condition) 
		throws SelectException;
	
	
	/**
	 * Creates a new recipient row set for those recipients for whom the given 
	 * <code>condition</code> is fulfilled and that are subscribed to the list 
	 * for the ID environment of the given <code>listContext</code> and uses 
	 * the specified sort options.
	 * 
	 * @param listContext the list context for which the recipients should be selected.
	 * @param condition the expression that filters the recipients.
	 * @param sortAttribute the attribute that is used for sorting.
	 * @param order the sort order, for instance ascending or descending order.
	 * @return the new recipient row set.
	 */
	public RecipientRowSet select(ListContext listContext, String condition, 
		Attribute sortAttribute, int order) throws SelectException;
	
	
	/**
	 * Creates a new recipient row set for those recipients that are subscribed
	 * to the list for the ID environment of the given <code>listContext</code> and 
	 * for whom the given <code>filter</code> accepts.
	 * 
	 * @param listContext the list context for which the recipients should be selected.
	 * @param filter the filter that filters the recipients. 
	 * @return the new recipient row set.
	 */
	public RecipientRowSet select(ListContext listContext, Filter filter) 
		throws SelectException;
	
	
	/**
	 * Creates a new recipient row set for those recipients that are subscribed
	 * to the list for the ID environment of the given <code>listContext</code> and 
	 * for whom the given <code>filter</code> accepts and uses the specified sort 
	 * options.
	 * 
	 * @param listContext the list context for which the recipients should be selected.
	 * @param filter the filter that filters the recipients.
	 * @param sortAttribute the attribute that is used for sorting.
	 * @param order the sort order, for instance ascending or descending order.
	 * @return the new recipient row set.
	 */
	public RecipientRowSet select(ListContext listContext, Filter filter, 
		Attribute sortAttribute, int order) throws SelectException;
	
	
	/**
	 * Creates a new recipient row set for those recipients that are subscribed
	 * to the list for the ID environment of the given <code>listContext</code> 
	 * and for whom the given <code>filter</code> as well as the given 
	 * <code>condition</code> accept.
	 * 
	 * @param listContext the list context for which the recipients should be selected.
	 * @param filter the filter that filters the recipients.
	 * @param condition the expression that filters the recipients. 
	 * @return the new recipient row set.
	 */
	public RecipientRowSet select(ListContext listContext, Filter filter, 
		String condition) throws SelectException;
	
	
	/**
	 * Creates a new recipient row set for those recipients that are subscribed
	 * to the list for the ID environment of the given <code>listContext</code> 
	 * and for whom the given <code>filter</code> as well as the given 
	 * <code>condition</code> accept and uses the specified sort options.
	 * 
	 * @param listContext the list context for which the recipients should be selected.
	 * @param filter the filter that filters the recipients.
	 * @param condition the expression that filters the recipients.
	 * @param sortAttribute the attribute that is used for sorting.
	 * @param order the sort order, for instance ascending or descending order.
	 * @return the new recipient row set.
	 */
	public RecipientRowSet select(ListContext listContext, Filter filter, 
		String condition, Attribute sortAttribute, int order) throws SelectException;
	

	/**
	 * Returns an updatable recipient row set containing all recipients whose 
	 * primary keys match the given <code>primaryKey</code>. The primary key 
	 * should be unique.
	 * 
	 * @param primaryKey the value of the primary key of the recipient that 
	 *        should be selected.
	 * @return an updatable recipient row set with all selected recipients.
	 */
	public RecipientRowSet findByKey(String primaryKey);
	
	
	/**
	 * Returns an updatable recipient row set containing all recipients whose 
	 * primary keys match the given <code>primaryKey</code>. The primary key 
	 * might be non-unique.
	 * 
	 * @param primaryKey the value of the primary key of the recipient that 
	 *        should be selected.
	 * @return an updatable recipient row set with all selected recipients.
	 */
	public RecipientRowSet findAllByKey(String primaryKey);
	
	
	/**
	 * Returns an updatable recipient row set containing all recipients whose 
	 * primary keys match a value of <code>primaryKeys</code>. The primary key 
	 * should be unique.
	 * 
	 * @param primaryKeys the values of the primary key of the recipients that 
	 *        should be selected.
	 * @return an updatable recipient row set with all selected recipients.
	 */
	public RecipientRowSet findByKeys(String[] primaryKeys);
	
	
	/**
	 * Returns an updatable recipient row set containing all recipients whose 
	 * primary keys match a value of <code>primaryKeys</code>. The primary key 
	 * might be non-unique.
	 * 
	 * @param primaryKeys the values of the primary key of the recipients that 
	 *        should be selected.
	 * @return an updatable recipient row set with all selected recipients.
	 */
	public RecipientRowSet findAllByKeys(String[] primaryKeys);
	
	
	/**
     * Returns an updatable recipient row set containing all recipients whose
     * IDs match the given <code>ids</code>.
     * 
     * @param ids the ID of the recipient that should be selected.
     * @return an updatable recipient row set with all selected recipients.
     */
    public RecipientRowSet findByIds(int[] ids);
    
    
    /**
     * Returns an updatable recipient row set containing all recipients
     * that received the mailing with ID <code>sendingId</code>
     * 
     * @param sendingId ID of the mailing
     * @return an updatable recipient row set with all recipients that
     *         received the mailing with the given ID
     */
    public RecipientRowSet findBySending(long sendingId);
	
	
	/**
	 * Sets the value for the specified recipient <code>attribute</code> of 
	 * all the recipients that are in the current environment.
	 * <p>
	 * A new recipient object is instantiated and stored.
	 * <p>
	 * <b>Note:</b> For list specific attributes (feature and subscription 
	 * attributes) the method only works in a list context!
	 * 
	 * @param attribute recipient attribute that should be changed.
	 * @param value the new value for the given recipient attribute.
	 * @return <tt>true</tt> if the given recipient attribute could be set 
	 * 		   for all recipients of the current environment or <tt>false</tt>
	 * 		   if the setting failed for at least one of the recipients.
	 */
	public boolean setAttributeValue(Attribute attribute, Object value);
	
	
	/**
	 * Creates a new <code>BatchChannel</code> for this recipient context
	 * without specifying a key attribute.
	 * 
	 * @return a new <code>BatchChannel</code> for this recipient context.
	 */
	public BatchChannel createBatchChannel();


	/**
	 * Creates a new <code>BatchChannel</code> for this recipient context
	 * using the specified <code>keyAttribute</code>.
	 * 
	 * @param keyAttribute the key attribute for the new <code>BatchChannel</code>.
	 * @return a new <code>BatchChannel</code> for this recipient context.
	 */
	public BatchChannel createBatchChannel(Attribute keyAttribute);
	
	
	/**
	 * Checks if the user is up to date or not.
	 * 
	 * @return <tt>true</tt> if the user is up to date and <tt>false</tt> if
	 *         the user is out of date and not up to date. 
	 */
	public boolean isUpToDate();
	
	
	/**
	 * Checks if the keys are unique or not unique.
	 * 
	 * @return <tt>true</tt> if the keys are unique and <tt>false</tt> if
	 *         the keys are not unique. 
	 */
	public boolean isKeyUnique();
	
	
	
	/**
	 * The unsubscriber selections mirror the select overloads that take a ListContext, but return
	 * UnsubscriptionRecipientRowSet. sortOrder plays the role that order has in select.
	 */
	public UnsubscriptionRecipientRowSet selectUnsubscriber(ListContext listContext) throws SelectException;
	
	public UnsubscriptionRecipientRowSet selectUnsubscriber(ListContext listContext, Attribute sortAttribute, int sortOrder) throws SelectException;
	
	public UnsubscriptionRecipientRowSet selectUnsubscriber(ListContext listContext, String condition) throws SelectException;
	
	public UnsubscriptionRecipientRowSet selectUnsubscriber(ListContext listContext, String condition, Attribute sortAttribute, int sortOrder) throws SelectException;
	
	/**
	 * The Filter variants come in the same combinations as in select: a filter alone, with
	 * sorting, with a condition string, or with both.
	 */
	public UnsubscriptionRecipientRowSet selectUnsubscriber(ListContext listContext, Filter filter) throws SelectException;
	
	public UnsubscriptionRecipientRowSet selectUnsubscriber(ListContext listContext, Filter filter, Attribute sortAttribute, int sortOrder) throws SelectException;
	
	public UnsubscriptionRecipientRowSet selectUnsubscriber(ListContext listContext, Filter filter, String condition) throws SelectException;
	
	public UnsubscriptionRecipientRowSet selectUnsubscriber(ListContext listContext, Filter filter, String condition, Attribute sortAttribute, int sortOrder) throws SelectException;
	
	
	/**
	 * Redeclared without IOException, so callers can close the context, including in
	 * try-with-resources, without catching a checked exception.
	 */
	@Override
	public void close();
	
}

package com.melmetra.xpro.api.recipient;

import com.melmetra.xpro.api.DataException;
import com.melmetra.xpro.api.ManipulationRowSet;

import java.util.Date;

/**
 * A row set that permits instances of this interface makes it possible to 
 * iterate over its rows and to get and update the attribute values for each 
 * row in the form of Java types. Attribute values are retrieved and updated 
 * using methods which are type safe, that is if the wrong data type is used
 * an BadAttributeTypeException is thrown.
 * <p>
 * The methods
 * </p>
 * <ul>
 *  <li> <code>updateBoolean</code>
 *  <li> <code>updateInteger</code>
 *  <li> <code>updateDouble</code>
 *  <li> <code>updateDate</code>
 *  <li> <code>updateTime</code>
 *  <li> <code>updateDatetime</code>
 *  <li> <code>updateString</code> 
 *  <li> <code>updateObject</code>
 * </ul>
 * <p>
 * of this interface are used to update in a row set created for recipients
 * with attributes which are non-null, which is left out in the methods name. 
 * </p>
 * 
 * @see java.sql.RowSet#beforeFirst()
 * @see java.sql.RowSet#next()
 * @see RecipientContext
 * @see BadAttributeTypeException
 *
 */
public interface RecipientManipulationRowSet extends ReadOnlyRecipientRowSet, ManipulationRowSet {

	/**
	 * Updates the specified column in the current row with the given 
	 * <tt>boolean</tt> <code>value</code>.
	 * 
	 * @param att specifies the column to be updated.
	 * @param value the new column value.
	 * @throws DataException 
	 * @see ReadOnlyRecipientRowSet#getBoolean(Attribute)
	 */
	public void updateBoolean(Attribute att, Boolean value) throws DataException;
	
	
	/**
	 * Updates the specified column in the current row with the given 
	 * <tt>integer</tt> <code>value</code>.
	 * 
	 * @param att specifies the column to be updated.
	 * @param value the new column value.
	 * @throws DataException 
	 * @see ReadOnlyRecipientRowSet#getInteger(Attribute)
	 */
	public void updateInteger(Attribute att, Integer value) throws DataException;
	
	
	/**
	 * Updates the specified column in the current row with the given 
	 * <tt>double</tt> <code>value</code>.
	 * 
	 * @param att specifies the column to be updated.
	 * @param value the new column value.
	 * @throws DataException 
	 * @see ReadOnlyRecipientRowSet#getDouble(Attribute)
	 */
	public void updateDouble(Attribute att, Double value) throws DataException;
	
	
	/**
	 * Updates the specified column in the current row with the given 
	 * <tt>Date</tt> <code>value</code>.
	 * 
	 * @param att specifies the column to be updated.
	 * @param value the new column value.
	 * @throws DataException 
	 * @see ReadOnlyRecipientRowSet#getDate(Attribute)
	 */
	public void updateDate(Attribute att, Date value) throws DataException;
	
	
	/**
	 * Updates the specified column in the current row with the given 
	 * <tt>Date</tt> <code>value</code>.
	 * 
	 * @param att specifies the column to be updated.
	 * @param value the new column value.
	 * @throws DataException 
	 * @see ReadOnlyRecipientRowSet#getTime(Attribute)
	 */
	public void updateTime(Attribute att, Date value) throws DataException;
	
	
	/**
	 * Updates the specified column in the current row with the given 
	 * <tt>Date</tt> <code>value</code>.
	 * 
	 * @param att specifies the column to be updated.
	 * @param value the new column value.
	 * @throws DataException 
	 * @see ReadOnlyRecipientRowSet#getDatetime(Attribute)
	 */
	public void updateDatetime(Attribute att, Date value) throws DataException;
	
	
	/**
	 * Updates the specified column in the current row with the given 
	 * <tt>String</tt> <code>value</code>.
	 * 
	 * @param att specifies the column to be updated.
	 * @param value the new column value.
	 * @throws DataException 
	 * @see ReadOnlyRecipientRowSet#getString(Attribute)
	 */
	public void updateString(Attribute att, String value) throws DataException;
	
	
	/**
	 * Updates the specified column in the current row with the given 
	 * <tt>Object</tt> <code>value</code>.
	 * 
	 * @param att specifies the column to be updated.
	 * @param value the new column value.
	 * @throws DataException 
	 * @see ReadOnlyRecipientRowSet#getObject(Attribute)
	 */
	public void updateObject(Attribute att, Object value) throws DataException;
	
	
    /**
     * Commits changes that are made to the current row. 
     * 
     * @throws BlackListException if the row could not be committed because
     *         of a black list entry.
     * @throws IllegalValueException if the row could not be committed
     *         because an illegal value was set for an attribute.
     * @throws DuplicateKeyException if the row could not be committed, because a duplicate key occurred.
     * @throws DataException 
     * @see java.sql.RowSet#updateRow()
     */
    @Override
    public void commitRowUpdate() throws BlackListException, IllegalValueException, DuplicateKeyException, DataException;
}

package com.melmetra.xpro.api.recipient;

import com.melmetra.xpro.api.DataException;
import com.melmetra.xpro.api.IndexSelection;
import com.melmetra.xpro.api.InsertionRowSet;

/**
 * The interface <code>RecipientRowSet</code> is used
 * to handle the contents and the meta data of recipients.
 * 
 * @see RecipientContext#select()
 *
 */
public interface RecipientRowSet extends RecipientManipulationRowSet, InsertionRowSet {
	
	
	/**
     * Sets the value for the specified recipient <code>attribute</code> of the
     * rows given by <code>selection</code>.
     * 
     * @param attribute the attribute whose value should be set.
     * @param value the new value for the attribute.
     * @param selection the rows whose value should be set.
     * @return <tt>true</tt> if the attribute value could be set 
     *         and <tt>false</tt> otherwise.
     */
    public boolean setAttributeValue(Attribute attribute, Object value, IndexSelection selection);


	/**
     * Sets the value for the specified recipient <code>attribute</code> of the current row.  
     * <p>
     * <b> Note:</b> For list attributes (feature and subscription
     * attributes) this method only works in a list context!
     * 
     * @param attribute the attribute whose value should be set.
     * @param value the new value for the attribute.
     * @return <tt>true</tt> if the attribute value could be set 
     *         and <tt>false</tt> otherwise.
     */
    public boolean setAttributeValue(Attribute attribute, Object value);


	/**
	 * Returns the ID for the current row set.
	 * 
	 * @throws DataException 
	 */
	public int getId() throws DataException;


	/**
	 * Redeclared with the same checked exceptions as RecipientManipulationRowSet. Removing any of
	 * them here would narrow what callers of this type have to handle.
	 */
	@Override
	public void commitRowUpdate() throws BlackListException,
			IllegalValueException, DuplicateKeyException, DataException;
}

package com.melmetra.xpro.api.recipient;

import com.melmetra.xpro.api.DataException;
import com.melmetra.xpro.api.IndexSelection;
import com.melmetra.xpro.api.ManipulationRowSet;

import java.util.Date;

/**
 * A unsubscription recipient row set makes it possible to 
 * iterate over its rows and to get and update attribute values for each row.
 * Attribute values are retrieved and updated using methods which are type
 * safe, that is if the wrong data type is used an <code>AttributException</code>
 * is thrown.
 * 
 */

public interface UnsubscriptionRecipientRowSet extends ReadOnlyRecipientRowSet,	ManipulationRowSet {
	
	public void resubscribe(Date date)  throws DataException;
	/**
	 * Unlike resubscribe, the setResubscribe methods declare no DataException and report their
	 * outcome as a boolean.
	 */
	public boolean setResubscribe(Date date, IndexSelection selection);
	public boolean setResubscribe(Date date) ;

	public int getId()  throws DataException;
	public Date getUnsubscriptionDate()  throws DataException;
	
	/**
	 * Declares the same checked exceptions as commitRowUpdate in RecipientManipulationRowSet.
	 */
	@Override
	public void commitRowUpdate() throws BlackListException, IllegalValueException, DuplicateKeyException, DataException;
	
}

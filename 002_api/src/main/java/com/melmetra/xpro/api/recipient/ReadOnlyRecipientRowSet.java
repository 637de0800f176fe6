package com.melmetra.xpro.api.recipient;

import com.melmetra.xpro.api.DataException;
import com.melmetra.xpro.api.InxRowSet;

import java.util.Date;

/**
 * Implementations of this interface provide access to the contents of a 
 * recipient row set and its corresponding meta data.
 * <p>
 * A row set that permits instances of this interface allows to iterate 
 * over its rows and to access the attribute values for each row in the 
 * form of Java types. Attribute values are retrieved using methods which 
 * are type safe, that is if the wrong data type is used an 
 * <code>BadAttributeTypeException</code> is thrown.
 * 
 * @see RecipientManipulationRowSet
 * @see BadAttributeTypeException
 *
 */
public interface ReadOnlyRecipientRowSet extends InxRowSet {


	/**
	 * Returns the value stored in the column specified by the 
	 * given <code>attribute</code>.
	 * 
	 * @param attribute the attribute whose value should be returned.
	 * @return the <tt>Boolean</tt> value in the column specified by the
	 *         given <code>attribute</code>.
	 * @throws DataException 
	 */
	public Boolean getBoolean(Attribute attribute) throws DataException;


	/**
	 * Returns the value stored in the column specified by the 
	 * given <code>attribute</code>.
	 * 
	 * @param attribute the attribute whose value should be returned.
	 * @return the <tt>Integer</tt> value in the column specified by the
	 *         given <code>attribute</code>.
	 * @throws DataException 
	 */
	public Integer getInteger(Attribute attribute) throws DataException;


	/**
	 * Returns the value stored in the column specified by the 
	 * given <code>attribute</code>.
	 * 
	 * @param attribute the attribute whose value should be returned.
	 * @return the <tt>Double</tt> value in the column specified by the
	 *         given <code>attribute</code>.
	 * @throws DataException 
	 */
	public Double getDouble(Attribute attribute) throws DataException;


	/**
	 * Returns the value stored in the column specified by the 
	 * given <code>attribute</code>.
	 * 
	 * @param attribute the attribute whose value should be returned.
	 * @return the <tt>Date</tt> value in the column specified by the
	 *         given <code>attribute</code>.
	 * @throws DataException 
	 */
	public Date getDate(Attribute attribute) throws DataException;


	/**
	 * Returns the value stored in the column specified by the 
	 * given <code>attribute</code>.
	 * 
	 * @param attribute the attribute whose value should be returned.
	 * @return the <tt>Date</tt> value in the column specified by the
	 *         given <code>attribute</code>.
	 * @throws DataException 
	 */
	public Date getTime(Attribute attribute) throws DataException;


	/**
	 * Returns the value stored in the column specified by the 
	 * given <code>attribute</code>.
	 * 
	 * @param attribute the attribute whose value should be returned.
	 * @return the <tt>Date</tt> value in the column specified by the
	 *         given <code>attribute</code>.
	 * @throws DataException 
	 */
	public Date getDatetime(Attribute attribute) throws DataException;


	/**
	 * Returns the value stored in the column specified by the 
	 * given <code>attribute</code>.
	 * 
	 * @param attribute the attribute whose value should be returned.
	 * @return the <tt>String</tt> value in the column specified by the
	 *         given <code>attribute</code>.
	 * @throws DataException 
	 */
	public String getString(Attribute attribute) throws DataException;


	/**
	 * Returns the value stored in the column specified by the 
	 * given <code>attribute</code>.
	 * 
	 * @param attribute the attribute whose value should be returned.
	 * @return the <tt>Object</tt> value in the column specified by the
	 *         given <code>attribute</code>.
	 * @throws DataException 
	 */
	public Object getObject(Attribute attribute) throws DataException;


	/**
	 * Returns the internal context for this row set.
	 * 
	 * @return the internal context of this row set.
	 */
	public RecipientContext getContext();


	/**
	 * Returns the meta data for this row set.
	 * 
	 * @return the meta data of this row set.
	 */
	public RecipientMetaData getMetaData();
	
}

package com.melmetra.xpro.api.recipient;

import com.melmetra.xpro.api.list.ListContext;

import java.util.Iterator;

/**
 * Iterable over its attributes, so a for-each loop gives the same attributes as
 * getAttributeIterator.
 */
public interface RecipientMetaData extends Iterable<Attribute> {

	
	/**
	 * Returns the <code>Attribute</code> that represents the ID 
	 * (that is: primary key) for this <code>RecipientMetaData</code>.
	 * 
	 * @return the attribute that represents the ID for this <code>RecipientMetaData</code>.
	 */
	public Attribute getIdAttribute();


	/**
	 * Returns the the <code>Attribute</code> that represents the
	 * key for this <code>RecipientMetaData</code>. It can be the same
	 * as the internal ID retrieved by {@link #getIdAttribute()} or an
	 * other one. Under tyhis atribute the recipiënt can be find
	 * 
	 * @return the attribute that represents the key for this <code>RecipientMetaData</code>.
	 */
	public Attribute getKeyAttribute();

	
	/**
	 * Returns the <code>Attribute</code> that represents the email address
	 * for this <code>RecipientMetaData</code>.
	 * 
	 * @return the attribute that represents the email address for this <code>RecipientMetaData</code>.
	 */
	public Attribute getEmailAttribute();
	
	
	
	
	/**
	 * Unlike getUserAttribute and getSubscriptionAttribute, these two accessors declare no
	 * AttributeNotFoundException.
	 */
	public Attribute getLastModificationAttribute();
	
	public Attribute getHardbounceAttribute();


	/**
	 * Returns a user attribute for this <code>RecipientMetaData</code> by its name.
	 * 
	 * @param name the name of the user attribute that should be returned.
	 * @return the user attribute with the given <code>name</code>.
	 * @throws AttributeNotFoundException if there is no user attribute with the specified name. 
	 * @see Attribute
	 * @see Attribute#USER_ATTRIBUTE_TYPE
	 */
	public Attribute getUserAttribute(String name) throws AttributeNotFoundException;
	
	
	/**
	 * Returns the subscription attribute for the specified list for this 
	 * <code>RecipientMetaData</code>.
	 * 
	 * @param listContext the list context whose subscription attribute should be returned.
	 * @return the subscription attribute for the specified list context.
	 * @throws AttributeNotFoundException if there is no subscription attribute for the specified list.
	 * @see Attribute
	 * @see Attribute#SUBSCRIPTION_ATTRIBUTE_TYPE
	 */
	public Attribute getSubscriptionAttribute(ListContext listContext) throws AttributeNotFoundException;


	/**
	 * Returns the attribute for this <code>RecipientMetaData</code> at the 
	 * specified <code>index</code>. 
	 * <p>
	 * <b> Note:</b> Attributes are identified by unique indexes which always
	 * are greater or equal to 0, i.e. numbered starting from 0. So, the number
	 * of indexes can be retrieved by {@link #getAttributeCount()}. 
	 * 
	 * @param index the index of the attribute in this <code>RecipientMetaData</code>. 
	 * @return the attribute at the specified <code>index</code>.
	 * @throws AttributeNotFoundException if there is no attribute with the specified index.
	 * @see Attribute
	 */
	public Attribute getAttribute(int index) throws AttributeNotFoundException;

	
	/**
	 * Returns the number of attributes in this <code>RecipientMetaData</code>.
	 * 
	 * @return the number of attributes in this <code>RecipientMetaData</code>.
	 */
	public int getAttributeCount();
	
	
	/**
	 * Returns an iterator for all attributes in this <code>RecipientMetaData</code>.
	 * 
	 * @return an iterator for all attributes in this <code>RecipientMetaData</code>.
	 */
	public Iterator<Attribute> getAttributeIterator();
}

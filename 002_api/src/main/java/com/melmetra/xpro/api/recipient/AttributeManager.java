package com.melmetra.xpro.api.recipient;

import com.melmetra.xpro.api.APIException;
import com.melmetra.xpro.api.NameException;

import java.util.List;
import java.util.Map;

/**
 * Manages recipient attributes: creation, renaming, removal, and visibility per list or globally.
 * create returns an int, not an Attribute. Each visibility setter has a single-attribute form and
 * a list form with the same remaining parameters.
 */
public interface AttributeManager {


	/**
	 * Creates a feature attribute with the specified <code>name</code>,
	 * <code>type</code> and <code>dataType</code>.
	 * 
	 * @param name the name of the new feature attribute.
	 * @param type the type of the new feature attribute.
	 * @param dataType the data type of the new feature attribute.
	 * @return the new feature.
	 * @throws NameException if the specified name is not valid.
	 * @see FeatureAttribute
	 */
	public int create(String name, int type, int dataType) throws NameException;


	/**
	 * Renames the given <code>attribute</code> to the new 
	 * <code>name</code>.
	 * 
	 * @param attribute the attribute to rename.
	 * @param name the new name of the given <code>attribute</code>.
	 * @return <tt>true</tt> if the attribute could be renamed and 
	 * 		   <tt>false</tt> otherwise.
	 * @throws NameException if the specified name is not valid.
	 */
	public boolean rename(Attribute attribute, String name) throws NameException;


	/**
	 * Removes the given <code>attribute</code>.
	 * 
	 * @param attribute the attribute that should be removed.
	 * @return <tt>true</tt> if the attribute could be removed and 
	 *  	   <tt>false</tt> otherwise.
	 */
	public boolean remove(Attribute attribute);


	/**
	 * Signals if the given <code>attribute</code> is visible for the list
	 * identified by <code>listContextId</code>.
	 * 
	 * @param attribute the attribute to test.
	 * @param listContextId the ID environment that should be used for the test.
	 * @return <tt>true</tt> if the attribute is visible for the list with the
	 * 		   given <code>listContextId</code> and <tt>false</tt> otherwise.
	 */
	public boolean isAttributeVisibleInList(Attribute attribute, int listContextId);


	/**
	 * Returns a map that associates each Attribute of the given <code>
	 * attributeCollection</code> with a <tt>boolean</tt> value. The value 
	 * indicates whether the attribute is visible for the list identified by 
	 * <code>listContextId</code> or not.
	 * 
	 * @param attributeCollection the collection of attributes to test.
	 * @param listContextId the ID environment that should be used for the test.
	 * @return a map that associates each of the given attributes with a boolean 
	 *         value. A <tt>true</tt> value indicates that the attribute is 
	 *         visible for the list with the given <code>listContextId</code> 
	 *         and <tt>false</tt> indicates that it is not.
	 */
	public Map<Attribute, Boolean> areAttributesVisibleInList(List<Attribute> attributeCollection, int listContextId);
	
	
	/**
	 * Sets the visibility in the list with the given <code>listContextId</code> 
	 * of the <code>attribute</code> to visible or to not visible. 
	 * 
	 * <p>
	 * This method can be used to set the attribute explicitly to visible or  
	 * not visible in the list with the <code>listContextId</code>. It is
	 * then independent from the global visibility.
	 * 
	 * <p>
	 * A new permission object is instantiated and stored.
	 * 
	 * <p>
	 * <b>Note:</b> This is only possible for list attributes, that is for
	 * subscription attributes and feature attributes which are associated 
	 * with a list and user attributes.
	 * 
	 * @param attribute attribute whose visibility should be changed.
	 * @param listContextId list whose ID should be used.
	 * @param visible <tt>true</tt> if attribute should be made visible in  
	 * 	   list and <tt>false</tt> if it should be not visible.
	 * @throws APIException if the method is called for an attribute that
	 * 		   is no list attribute.
	 */
	public void setAttributeListVisibility(Attribute attribute, int listContextId, boolean visible)
		throws APIException;

	
	/**
	 * Sets the visibility in the list with the given <code>listContextId</code> 
	 * of the given <code>attributeCollection</code> to visible or to not visible. 
	 * 
	 * <p>
	 * This method can be used to set the attribute explicitly to visible or  
	 * not visible in the list with the <code>listContextId</code>. It is
	 * then independent from the global visibility.
	 * 
	 * <p>
	 * New permission objects are instantiated and stored.
	 * 
	 * <p>
	 * <b>Note:</b> This is only possible for list attributes, that is for
	 * subscription attributes and feature attributes which are associated 
	 * with a list and user attributes.
	 * 
	 * @param attributeCollection collection of attributes whose visibility should be changed.
	 * @param listContextId list whose ID should be used.
	 * @param visible <tt>true</tt> if attributes should be made visible in  
	 * 	   list and <tt>false</tt> if they should be not visible.
	 * @throws APIException if the method is called for an attribute that
	 * 		   is no list attribute.
	 */
	public void setAttributeListVisibility(List<Attribute> attributeCollection, int listContextId, boolean visible)
		throws APIException;


	/**
	 * Sets the global visibility of the <code>attribute</code> to visible
	 * or to not visible.
	 * 
	 * <p>
	 * This method can be used to set the attribute globally to visible or 
	 * not visible. 
	 * 
	 * <p>
	 * The global visibility is used if a list environment is activated. In 
	 * other words: If a list is visible in an environment, the attribute
	 * is always visible in the same environment. If no list environment is
	 * activated, global visibility and list visibility are mixed, that is
	 * the above mentioned list always is visible in the same environment. 
	 * Thus, in case of no list environment, the last setting is used, no  
	 * matter if it was global or list specific. 
	 * 
	 * <p>
	 * Note: list specific visibility overrides global visibility.
	 * 
	 * <p>
	 * New permission objects are instantiated and stored for each list.
	 * 
	 * @param attribute attribute whose visibility should be changed.
	 * @param globalVisible <tt>true</tt> if attribute should be made 
	 * 	   visible in all environments and <tt>false</tt> if it should 
	 *     be not visible in all environments.
	 * @throws APIException if the global visibility is behind list specific
	 * 		   visibility.
	 */
	public void setGlobalAttributeVisibility(Attribute attribute, boolean globalVisible)
		throws APIException;
	
	
	/**
	 * Sets the global visibility of the given <code>attributeCollection</code> 
	 * to visible or to not visible.
	 * 
	 * <p>
	 * This method can be used to set the attribute globally to visible or 
	 * not visible. 
	 * 
	 * <p>
	 * The global visibility is used if a list environment is activated. In 
	 * other words: If a list is visible in an environment, the attribute
	 * is always visible in the same environment. If no list environment is
	 * activated, global visibility and list visibility are mixed, that is
	 * the above mentioned list always is visible in the same environment. 
	 * Thus, in case of no list environment, the last setting is used, no  
	 * matter if it was global or list specific. 
	 * 
	 * <p>
	 * Note: list specific visibility overrides global visibility.
	 * 
	 * <p>
	 * New permission objects are instantiated and stored for each list.
	 * 
	 * @param attributeCollection collection of attributes whose visibility 
	 *        should be changed.
	 * 
	 * @param globalVisible <tt>true</tt> if attributes should be made 
	 * 	   visible in all environments and <tt>false</tt> if they should 
	 *     be not visible in all environments.
	 * @throws APIException if the global visibility is behind list specific
	 * 		   visibility.
	 */
	public void setGlobalAttributeVisibility(List<Attribute> attributeCollection, boolean globalVisible)
		throws APIException;


}

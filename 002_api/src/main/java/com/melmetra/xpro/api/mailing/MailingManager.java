package com.melmetra.xpro.api.mailing;

import com.melmetra.xpro.api.BOManager;
import com.melmetra.xpro.api.BOResultSet;
import com.melmetra.xpro.api.DataException;
import com.melmetra.xpro.api.FilterStmtException;
import com.melmetra.xpro.api.list.ListContext;
import com.melmetra.xpro.api.mail.MailingRenderer;

/**
 * Accessor to the business object {@link Mailing}. Mailings can be
 * selected, created, deleted and copied.
 *
 */
public interface MailingManager extends BOManager<Mailing> {
	
	
	/**
	 * @deprecated	use order constants in {@link RecipientField},  {@link SubscriptionField}, {@link MailingField}, {@link AttributeDefinitionField}
	 * 				and {@link TemplateField} 
	 */
	@Deprecated
	public final static int ORDER_ASC = 0;
	
	
	/**
	 * @deprecated	use order constants in {@link RecipientField}, {@link SubscriptionField}, {@link MailingField} and {@link AttributeDefinitionField} 
	 */
	@Deprecated
	public final static int ORDER_DESC = 1;
	
	
	/**
	 * This value is used in {@link #select(ListContext, int, int, int)} or {@link #select(ListContext, int, String, int, int)} 
	 * to disable filtering depending on the state of the selected mailings.
	 *   
	 * @see #select(ListContext, int, int, int)
	 */
	public final static int STATE_FILTER_ALL = 0xFFFF;
	
	
	/**
	 * Finds mailings of a list depending on the state.
	 * 
	 * @param listContext listcontext's primary key of the list
	 * @param stateFilter if only mailings of a specific state should
	 * be returned, simply pass the corresponding constant. In order to
	 * disable filtering by state just pass the constant value {@link #STATE_FILTER_ALL}.
	 * If several states of mailings shall be included in the result the
	 * respective constants have to be linked by the | operator (bitwise OR).
	 * 
	 * @return <code>BOResultSet&ltMailing&gt</code> containing mailings matching
	 * the search criteria. If no search criteria are set the select-method will return all mailings of a list.
	 * 
	 */
	public BOResultSet<Mailing> select(ListContext listContext, int stateFilter);
	
	
	/**
	 * Finds mailings of a list depending on the state sorted by sortField and order.
	 * 
	 * @param listContext listcontext's primary key of the list
	 * @param stateFilter if only mailings of a specific state should
	 * be returned, simply pass the corresponding constant. In order to
	 * disable filtering by state just pass the constant value {@link #STATE_FILTER_ALL}.
	 * If several states of mailings shall be included in the result the
	 * respective constants have to be linked by the | operator (bitwise OR).
	 * 
	 * @param sortField			the field the result should be sorted by. For possible values look at {@link MailingField}
	 * @param order				the order of the sorting. possible values are ORDER_ASC for ascending order and ORDER_DESC for descending order
	 * 
	 * @return <code>BOResultSet&ltMailing&gt</code> containing subscriptions matching
	 * the search criteria. If no search criteria are set the select-method will return
	 * all mailings sorted by the specified order.
	 * 
	 * @see MailingField
	 * 
	 */
	public BOResultSet<Mailing> select(ListContext listContext, int stateFilter, int sortField, int order);
	
	
	/**
	 * Finds mailings of a list depending on the state and matching filterStatement sorted by sortField and order.
	 * 
	 * @param listContext listcontext's primary key of the list
	 * @param stateFilter if only mailings of a specific state should
	 * be returned, simply pass the corresponding constant. In order to
	 * disable filtering by state just pass the constant value {@link #STATE_FILTER_ALL}.
	 * If several states of mailings shall be included in the result the
	 * respective constants have to be linked by the | operator (bitwise OR).
	 * 
	 * @param filterStatement	an filter statement which have to match for all resultrows. (see <a href="doc-files/sampleExample.html#filterstmt">example filterstatement</a>)
	 * For possible values look at {@link MailingField}
	 * 
	 * @param sortField			the field by which the result should be sorted. For possible values look at {@link MailingField}
	 * @param order				the order of the sorting. possible values are ORDER_ASC for ascending order and ORDER_DESC for descending order
	 * 
	 * @return <code>BOResultSet&ltMailing&gt</code> containing mailings matching
	 * the search criteria. If no search criteria are set the select-method will return
	 * all mailings of this list sorted by the specified order.
	 * 
	 * @throws FilterStmtException if an error occured during the initialisation of the filter statement.
	 * 
	 * @see MailingField
	 * 
	 */
	public BOResultSet<Mailing> select(ListContext listContext, int stateFilter, String filterStatement, int sortField, int order) throws FilterStmtException;
	
	
	/**
	 * Creates a mailing for the specified list.
	 *  
	 * @param listContext	listcontext's primary key of the list for which the mailing shall be created
	 * 
	 * @return inserted mailing with all attributes 
	 */
	public Mailing createMailing(ListContext listContext);
	
	
	/**
	 * Returns a new {@link MailingRenderer} instance to render mailings for normal recipients.
	 * @deprecated	Use now {@link MailingRenderer} in package {@link com.melmetra.xpro.api.rendering} 
	 */
	@Deprecated
	public MailingRenderer createRenderer();
	
	
	/**
	 * Returns a new {@link MailingRenderer} instance to render mailings for test recipients.
	 * @deprecated	Use now {@link MailingRenderer} in package {@link com.melmetra.xpro.api.rendering}
	 */
	@Deprecated
	public MailingRenderer createRendererForTestRecipient();
	

	/**
	 * Clones a mailing to the specified list context.
	 * 
	 * @param mailingId			primary key of the mailing to clone
	 * @param listContext 		primary key of the list, the mailings content list
	 * 
	 * @return inserted mailing with all attributes
	 * 
	 * @throws DataException	if there is an error in accessing the database 
	 */
	public Mailing cloneMailing(int mailingId, ListContext listContext) throws DataException;
}

package com.melmetra.xpro.api.triggermailing;

import com.melmetra.xpro.api.BOManager;
import com.melmetra.xpro.api.BOResultSet;
import com.melmetra.xpro.api.DataException;
import com.melmetra.xpro.api.FilterStmtException;
import com.melmetra.xpro.api.list.ListContext;
import com.melmetra.xpro.api.triggermail.TriggerMailingRenderer;
import com.melmetra.xpro.api.triggermailing.descriptor.TriggerDescriptor;
import com.melmetra.xpro.api.triggermailing.descriptor.TriggerDescriptorBuilderFactory;
import com.melmetra.xpro.api.triggermailing.descriptor.TriggerIntervalBuilderFactory;

import java.util.Set;

/**
 * Accessor to the business object {@link TriggerMailing}: trigger mailings can be selected,
 * created, deleted and copied. It also hands out the state filters and the builders of trigger
 * descriptors.
 */
public interface TriggerMailingManager extends BOManager<TriggerMailing> {

	/**
	 * Finds the trigger mailings of a list whose states match the filter.
	 */
	public BOResultSet<TriggerMailing> selectByState(ListContext listContext, StateFilter stateFilter);

	/**
	 * @throws IllegalArgumentException	if the attribute may not be used for ordering
	 */
	public BOResultSet<TriggerMailing> selectByState(ListContext listContext, StateFilter stateFilter, TriggerMailingAttribute orderAttribute, int orderType);

	/**
	 * @throws IllegalArgumentException	if the attribute may not be used for ordering
	 * @throws FilterStmtException		if the filter statement is not valid
	 */
	public BOResultSet<TriggerMailing> selectByState(ListContext listContext, StateFilter stateFilter, String filter, TriggerMailingAttribute orderAttribute, int orderType)
			throws FilterStmtException;

	/**
	 * Creates a trigger mailing for the list; it is stored by its first commit.
	 */
	public TriggerMailing createTriggerMailing(ListContext listContext, TriggerDescriptor descriptor);

	/**
	 * A renderer holds server resources once parse succeeds; close it when done, for example with
	 * try-with-resources, since it is Closeable.
	 */
	public TriggerMailingRenderer createRenderer();

	/**
	 * Same contract as createRenderer, but the renderer is made for test recipients.
	 */
	public TriggerMailingRenderer createRendererForTestrecipient();

	/**
	 * Copies the mailing with the given id into the given list context; a failed copy throws
	 * DataException.
	 */
	public TriggerMailing cloneMailing(int mailingId, ListContext lc) throws DataException;

	/**
	 * @throws IllegalArgumentException	if the set contains UNKNOWN
	 */
	public StateFilter createMailingStateFilter(Set<TriggerMailingState> stateFilter);

	/**
	 * @throws IllegalArgumentException	if the state is UNKNOWN
	 */
	public StateFilter createTriggerStateFilter(TriggerState stateFilter);

	/**
	 * @throws IllegalArgumentException	if either filter contains UNKNOWN
	 */
	public StateFilter createStateFilter(Set<TriggerMailingState> mailingStateFilter, TriggerState triggerStateFilter);

	/**
	 * A filter that matches every mailing state and every trigger state.
	 */
	public StateFilter createAllMatchingStateFilter();

	/**
	 * The builders from these two factories make the descriptors passed to createTriggerMailing
	 * and updateTriggerDescriptor.
	 */
	public TriggerDescriptorBuilderFactory getTriggerDescriptorBuilderFactory();

	public TriggerIntervalBuilderFactory getTriggerIntervalBuilderFactory();
}

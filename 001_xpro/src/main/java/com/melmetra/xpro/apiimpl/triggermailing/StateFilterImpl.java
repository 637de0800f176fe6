/*
 * Describes which mailing states and which trigger state a query should match, where a null
 * component means no restriction on that dimension. Instances are built only through the static
 * factories, which validate input and turn an empty mailing state set into null, so an empty set
 * matches all mailing states.
 */
package com.melmetra.xpro.apiimpl.triggermailing;

import com.melmetra.xpro.api.triggermailing.StateFilter;
import com.melmetra.xpro.api.triggermailing.TriggerMailingState;
import com.melmetra.xpro.api.triggermailing.TriggerState;

import java.util.EnumSet;
import java.util.Set;

public class StateFilterImpl implements StateFilter {

	private final Set<TriggerMailingState> mailingStateFilter;
	
	private final TriggerState triggerStateFilter;
	
	/**
	 * Shared instance with both components null, so matchesAllStates is true for it.
	 */
	private static final StateFilterImpl allMatchingStateFilter = new StateFilterImpl(null, null);
	
	private StateFilterImpl(Set<TriggerMailingState> mailingStateFilter, TriggerState triggerStateFilter) {
		this.mailingStateFilter = mailingStateFilter;
		this.triggerStateFilter = triggerStateFilter;
	}
	
	@Override
	public Set<TriggerMailingState> getMailingStateFilter() {
		return mailingStateFilter;
	}
	
	@Override
	public TriggerState getTriggerStateFilter() {
		return triggerStateFilter;
	}
	
	public boolean matchesAllStates() {
		if(matchesAllMailingStates() && matchesAllTriggerStates()) {
			return true;
		}
		return false;
	}
	
	public boolean matchesAllMailingStates() {
		if(mailingStateFilter == null) {
			return true;
		}
		return false;
	}
	
	public boolean matchesAllTriggerStates() {
		if(triggerStateFilter == null) {
			return true;
		}
		return false;
	}
	
	public static StateFilterImpl createMailingStateFilter(Set<TriggerMailingState> mailingStateFilter) {
		Set<TriggerMailingState> msf = null;
		// The empty check also matters because EnumSet.copyOf rejects an empty collection that is
		// not itself an EnumSet. For example, an empty HashSet leaves msf null, and the filter
		// matches every mailing state.
		if (mailingStateFilter != null && !mailingStateFilter.isEmpty()) {
			// The copy is taken before validation, so a later change to the caller's set does not
			// affect this filter.
			msf = EnumSet.copyOf(mailingStateFilter);
			if(msf.contains(TriggerMailingState.UNKNOWN)) {
				throw new IllegalArgumentException("mailingStateFilter may not contain the UNKNOWN state");
			}
		}
		return new StateFilterImpl(msf, null);
	}

	public static StateFilterImpl createTriggerStateFilter(TriggerState triggerStateFilter) {
		if(triggerStateFilter != null) {
			if(triggerStateFilter == TriggerState.UNKNOWN) {
				throw new IllegalArgumentException("triggerStateFilter must not be UNKNOWN");
			}
		}
		// For example, createTriggerStateFilter(null) yields a filter that behaves like the
		// all-matching one, though it is a new instance.
		return new StateFilterImpl(null, triggerStateFilter);
	}

	public static StateFilterImpl createStateFilter(Set<TriggerMailingState> mailingStateFilter, TriggerState triggerStateFilter) {
		Set<TriggerMailingState> msf = null;
		if (mailingStateFilter != null && !mailingStateFilter.isEmpty()) {
			msf = EnumSet.copyOf(mailingStateFilter);
			if(msf.contains(TriggerMailingState.UNKNOWN)) {
				throw new IllegalArgumentException("mailingStateFilter must not contain the UNKNOWN state");
			}
		}
		if(triggerStateFilter != null) {
			if(triggerStateFilter == TriggerState.UNKNOWN) {
				throw new IllegalArgumentException("triggerStateFilter must not be UNKNOWN");
			}
		}
		return new StateFilterImpl(msf, triggerStateFilter);
	}


	public static StateFilterImpl getAllMatchingStateFilter() {
		return allMatchingStateFilter;
	}

}

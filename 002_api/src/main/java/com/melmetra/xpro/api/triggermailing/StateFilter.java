package com.melmetra.xpro.api.triggermailing;

import java.util.Set;

/**
 * Filter of a trigger mailing selection by mailing state and trigger state; a null part matches all
 * states. Created by the {@link TriggerMailingManager}.
 */
public interface StateFilter {

	/**
	 * The set is sent as the bit pattern of its states, as built by
	 * TriggerMailingState.toBitPattern.
	 */
	public Set<TriggerMailingState> getMailingStateFilter();

	public TriggerState getTriggerStateFilter();
}

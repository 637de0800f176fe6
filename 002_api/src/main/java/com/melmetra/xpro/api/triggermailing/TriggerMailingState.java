package com.melmetra.xpro.api.triggermailing;

import java.util.Set;

/**
 * State of a trigger mailing. The ids are bits, as the state constants of
 * {@link com.melmetra.xpro.api.mailing.Mailing}, so a set of states is sent as their bit pattern.
 */
public enum TriggerMailingState {
	DRAFT(1),
	TO_BE_APPROVED(2),
	APPROVED(4),

	UNKNOWN(-1);

	private final int id;


	private TriggerMailingState(int id) {
		this.id = id;
	}


	public int getId() {
		return id;
	}


	/**
	 * Returns the state with the given id, or UNKNOWN.
	 */
	public static TriggerMailingState byId(int id) {
		for (TriggerMailingState state : values()) {
			if (state.id == id) {
				return state;
			}
		}
		return UNKNOWN;
	}


	/**
	 * Returns the ids of the given states combined by bitwise OR.
	 */
	public static int toBitPattern(Set<TriggerMailingState> states) {
		// For example, {DRAFT, APPROVED} gives 1 | 4 = 5 and an empty set gives 0. UNKNOWN's -1
		// would set every bit, and a null set throws NullPointerException in the loop.
		int pattern = 0;
		for (TriggerMailingState state : states) {
			pattern |= state.id;
		}
		return pattern;
	}
}

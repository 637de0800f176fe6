package com.melmetra.xpro.api.triggermailing;

/**
 * State of the trigger of a trigger mailing.
 */
public enum TriggerState {
	INACTIVE(1),
	ACTIVE(2),

	UNKNOWN(-1);

	private final int id;


	private TriggerState(int id) {
		this.id = id;
	}


	public int getId() {
		return id;
	}


	/**
	 * Returns the state with the given id, or UNKNOWN.
	 */
	public static TriggerState byId(int id) {
		for (TriggerState state : values()) {
			if (state.id == id) {
				return state;
			}
		}
		// Unlisted ids map to UNKNOWN, which createTriggerStateFilter and createStateFilter
		// reject.
		return UNKNOWN;
	}
}

package com.melmetra.xpro.api.triggermail;

/**
 * Error types the trigger mailing service reports for a refused operation.
 */
public enum TriggerMailingExceptionType {
	/**
	 * The ids are not contiguous (1003 follows 1000), and there is no byId lookup for them.
	 */
	STATE(1000),
	MAILING_FEATURE_DISABLED(1003);

	private final int id;


	private TriggerMailingExceptionType(int id) {
		this.id = id;
	}


	public int getId() {
		return id;
	}
}

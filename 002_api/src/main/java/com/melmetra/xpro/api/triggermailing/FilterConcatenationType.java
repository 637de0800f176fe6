package com.melmetra.xpro.api.triggermailing;

/**
 * How the recipients selected by several dynamic segments are combined; the ids are those of the
 * filter constants of {@link com.melmetra.xpro.api.mailing.Mailing}.
 */
public enum FilterConcatenationType {
	AND(1),
	OR(2),
	NOT_IN(3),

	/**
	 * byId(-1) returns UNKNOWN, but updateFilterIds rejects it, so UNKNOWN can only be read, never
	 * written.
	 */
	UNKNOWN(-1);

	private final int id;


	private FilterConcatenationType(int id) {
		this.id = id;
	}


	public int getId() {
		return id;
	}


	/**
	 * @throws IllegalArgumentException	if no type has the given id
	 */
	public static FilterConcatenationType byId(int id) throws IllegalArgumentException {
		for (FilterConcatenationType type : values()) {
			if (type.id == id) {
				return type;
			}
		}
		// Unlike the state enums, an unlisted id throws here instead of mapping to UNKNOWN.
		throw new IllegalArgumentException("unknown filter concatenation type: " + id);
	}
}

package com.melmetra.xpro.api.rendering;

/**
 * Mode in which a mailing is parsed; the ids are those of the build mode constants of
 * {@link com.melmetra.xpro.api.mail.MailingRenderer}.
 */
public enum BuildMode {
	NORMAL(100),
	ALTERNATIVEVIEW_ACTIVE(101),
	PREVIEW(102),
	ARCHIVE(103),
	ALTERNATIVEVIEW_INACTIVE(104),
	ALTERNATIVEVIEW_ACTIVE_SIMPLE_LINKS(105),
	NEWSLETTER_SIMPLE_LINKS(106),

	/**
	 * UNKNOWN stands for any id not listed, so byId never returns null.
	 */
	UNKNOWN(-1);

	private final int id;


	private BuildMode(int id) {
		this.id = id;
	}


	public int getId() {
		return id;
	}


	/**
	 * Returns the mode with the given id, or UNKNOWN.
	 */
	public static BuildMode byId(int id) {
		// Linear scan; the first mode with a matching id wins.
		for (BuildMode mode : values()) {
			if (mode.id == id) {
				return mode;
			}
		}
		return UNKNOWN;
	}
}

package com.melmetra.xpro.api.rendering;

/**
 * Content type of a built mail, or the preferred one when building; SYSTEM leaves the choice to the
 * mailing. The ids of the first three are the mail types of {@link com.melmetra.xpro.api.mail.MailContent}.
 */
public enum ContentType {
	HTML_TEXT(0),
	PLAIN_TEXT(1),
	MULTIPART(2),
	/**
	 * SYSTEM has no mail type of its own; it leaves the choice to the mailing.
	 */
	SYSTEM(3),

	/**
	 * UNKNOWN covers any other id, so byId never returns null.
	 */
	UNKNOWN(-1);

	private final int id;


	private ContentType(int id) {
		this.id = id;
	}


	public int getId() {
		return id;
	}


	/**
	 * Returns the content type with the given id, or UNKNOWN.
	 */
	public static ContentType byId(int id) {
		for (ContentType type : values()) {
			if (type.id == id) {
				return type;
			}
		}
		return UNKNOWN;
	}
}

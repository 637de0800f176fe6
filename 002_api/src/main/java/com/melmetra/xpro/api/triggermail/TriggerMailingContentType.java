package com.melmetra.xpro.api.triggermail;

/**
 * Content type of a trigger mailing and of its built mails; SYSTEM, when building, leaves the
 * choice to the mailing. The ids are the content mail type codes the mailing content handlers use.
 */
public enum TriggerMailingContentType {
	PLAIN_TEXT(100),
	HTML_TEXT(101),
	MULTIPART(102),
	XML_XSLT_MULTIPART(103),
	XML_XSLT_PLAIN_TEXT(104),
	XML_XSLT_HTML_TEXT(105),
	/**
	 * SYSTEM is a request made when building; it leaves the choice to the mailing and is not a
	 * type the mail is built in.
	 */
	SYSTEM(106),

	UNKNOWN(-1);

	private final int id;


	private TriggerMailingContentType(int id) {
		this.id = id;
	}


	public int getId() {
		return id;
	}


	/**
	 * Returns the content type with the given id, or UNKNOWN.
	 */
	public static TriggerMailingContentType byId(int id) {
		for (TriggerMailingContentType type : values()) {
			if (type.id == id) {
				return type;
			}
		}
		// Unlisted ids fall back to UNKNOWN here, while FilterConcatenationType.byId throws for
		// them.
		return UNKNOWN;
	}
}

package com.melmetra.xpro.api.triggermailing;

/**
 * Attributes of a trigger mailing. The id is the attribute's index in the change flags sent on
 * update (as the attribute constants of {@link com.melmetra.xpro.api.mailing.Mailing}); some
 * attributes may also be used to order a selection.
 */
public enum TriggerMailingAttribute {
	/**
	 * The ids index the change flags and must match Mailing's attribute constants, so never
	 * renumber them; the gaps (2, 10 to 12, 15, 17, 18) are intended.
	 */
	INTERNAL_MAILING_CONTENT_MAIL_TYPE(1, false),
	SUBJECT(3, true),
	PLAIN_TEXT(4, false),
	HTML_TEXT(5, false),
	XML_CONTENT(6, false),
	PLAIN_TEXT_XSL(7, false),
	HTML_TEXT_XSL(8, false),
	FILTER_ID(9, false),
	PRIORITY(13, false),
	DESCRIPTOR(14, false),
	STYLE(16, false),
	NAME(19, true);

	private final int id;

	private final boolean orderAttribute;


	private TriggerMailingAttribute(int id, boolean orderAttribute) {
		this.id = id;
		this.orderAttribute = orderAttribute;
	}


	public int getId() {
		return id;
	}


	/**
	 * Returns whether a selection may be ordered by this attribute.
	 */
	public boolean isOrderAttribute() {
		// Only SUBJECT and NAME return true; selectByState throws IllegalArgumentException for any
		// other attribute used for ordering.
		return orderAttribute;
	}
}

package com.melmetra.xpro.api.mail;

/**
 * One SMTP header of a built mail.
 *
 * @deprecated use the classes from the package com.melmetra.xpro.api.rendering in order to build the content of mails
 */
@Deprecated
public class HeaderField extends com.melmetra.xpro.api.rendering.HeaderField {

	/**
	 * Only passes name and value on; adds nothing to the rendering class.
	 */
	public HeaderField(String name, String value) {
		super(name, value);
	}
}

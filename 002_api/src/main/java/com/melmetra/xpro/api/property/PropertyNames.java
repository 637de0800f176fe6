/*
 * Collects the name strings under which configuration properties are looked up, so callers share
 * one spelling of each name.
 */
package com.melmetra.xpro.api.property;

public interface PropertyNames {
	public static final String FORMAT_LOCALE = "listFormatLocale";
	public static final String FORMAT_FRACTION_DIGITS = "floatDecimalPlacesProperty";
	public static final String FORMAT_SEPERATOR = "floatDecimalSeperatorProperty";
	/**
	 * The constant name and its string differ, so search by the string when tracing stored data.
	 */
	public static final String FORMAT_LINEBREAK = "editor-max-columns";
	public static final String MAIL_ENCODING = "charset";
	public static final String MAIL_FORMAT_CHOICE = "email-format";
	public static final String MAIL_SENDER_ADDRESS = "sender-address";
	public static final String MAIL_REPLY_ADDRESS = "reply-address";
	public static final String SYSTEM_MAIL_SENDER_ADDRESS = "SystemSenderEmail";
	
	/**
	 * The deprecated constants keep their strings, so lookups that still use them resolve to the
	 * same properties.
	 */
	@Deprecated
	public static final String SERVER_NAME = "RedirectServerHostName";
	@Deprecated
	public static final String SERVER_PORT = "RedirectServerHostPort";
	
	/**
	 * Names for send rate, hardbounce handling, approval, redirect and tracking settings, and
	 * unsubscribe behaviour.
	 */
	public static final String SENDING_MAILS_PER_HOUR = "sendrate";
	@Deprecated
	public static final String HTML_PREVIEW = "html-preview";
	@Deprecated
	public static final String MAIL_TEST_ADDRESS = "test-recipient";
	public static final String HARDBOUNCE_THRESHOLD = "HardbounceThreshold";
	public static final String HARDBOUNCE_ACTIVE = "HardbounceActive";
	public static final String APPROVAL_ACTIVE = "ApprovalActive";
	public static final String SERVER_URL = "RedirectServerUrl";
	public static final String LINK_URL = "RedirectLinkUrl";
	public static final String TRACKING_PROXY = "TrackingProxy";
	public static final String UNSUBSCRIBE_NOT_IN_LIST = "UnsubscribeNotInList";
}

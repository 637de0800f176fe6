/*
 * Reads and writes the email-format property string, which has the form EmailFormat[...]. The
 * static parse turns a Property's internal value into an instance holding a strategy, a default
 * format and, for the attribute strategy, an attribute id and one pattern per format. The static
 * format methods build the same strings, so their output is what parse expects. For example,
 * "EmailFormat[2|7|h|p|m|text/plain]" parses to the attribute strategy with id 7, html pattern h,
 * plain pattern p, multipart pattern m and default text/plain.
 */
package com.melmetra.xpro.api.property;

import java.util.StringTokenizer;

public class FormatChoicePropertyFormatter  {


	
	/**
	 * Every encoded value must start with PREFIX and end with SUFFIX, or parse rejects it.
	 */
	private static final String PREFIX = "EmailFormat[";
	
	private static final String SUFFIX = "]";
	
	
	
	/**
	 * Strategy codes, written as the first item inside the brackets.
	 */
	public final static int MAILING_FORMAT_STRATEGY = 0;
	
	public final static int FIXED_STRATEGY = 1;
	
	public final static int ATTRIBUTE_STRATEGY = 2;
	
	
	
	/**
	 * The only three format strings that parse, getPattern and checkFormat accept.
	 */
	public final static String PLAIN_TEXT_FORMAT = "text/plain";
	
	public final static String HTML_TEXT_FORMAT = "text/html";
	
	public final static String MULTIPART_FORMAT  = "multipart";
	
	
	
	
	
	/**
	 * Filled only by parse; any field it does not set keeps 0 or null.
	 */
	protected int choiceStategy;
	
	protected int attributeId;
	
	protected String plainTextPattern;
	
	protected String htmlTextPattern;
	
	protected String multipartPattern;
	
	protected String format;
	
	
	
	protected FormatChoicePropertyFormatter() {
	}
	
	
	
	/**
	 * A null or empty value falls back to the mailing strategy; any other unmatched text throws
	 * IllegalArgumentException carrying the whole value.
	 */
	public static FormatChoicePropertyFormatter parse(Property prop) {
		String value = prop.getInternalValue();
		FormatChoicePropertyFormatter format = new FormatChoicePropertyFormatter();
		if(value == null || value.length() == 0) {
			format.choiceStategy = MAILING_FORMAT_STRATEGY;
			return format;
		}
		if(!value.startsWith(PREFIX) || !value.endsWith(SUFFIX)) {
			throw new IllegalArgumentException("illegal mail choise format: "+value);
		}
		// Strips the prefix and the one-character suffix, so "EmailFormat[0]" leaves "0".
		String s = value.substring(PREFIX.length(), value.length() - 1);
		// The mailing form and the three fixed forms must match exactly.
		if("0".equals(s)) {
			format.choiceStategy = MAILING_FORMAT_STRATEGY;
			return format;
		}
		if("1|text/plain".equals(s)) {
			format.choiceStategy = FIXED_STRATEGY;
			format.format = PLAIN_TEXT_FORMAT;
			return format;
		}
		if("1|text/html".equals(s)) {
			format.choiceStategy = FIXED_STRATEGY;
			format.format = HTML_TEXT_FORMAT;
			return format;
		}
		if("1|multipart".equals(s)) {
			format.choiceStategy = FIXED_STRATEGY;
			format.format = MULTIPART_FORMAT;
			return format;
		}
		// The attribute form is split on bars, and its first token must be "2"; StringTokenizer
		// skips empty tokens, so an empty pattern shifts the tokens that follow it.
		StringTokenizer st = new StringTokenizer(s, "|");
		boolean hasMore = st.hasMoreTokens();
		if(hasMore && "2".equals(st.nextToken())) {
			// A missing token or a non-numeric id throws a RuntimeException, which is rethrown as
			// IllegalArgumentException; tokens after the sixth are ignored.
			try {
				format.choiceStategy = ATTRIBUTE_STRATEGY;
				format.attributeId = Integer.parseInt(st.nextToken());
				format.htmlTextPattern = st.nextToken();
				format.plainTextPattern = st.nextToken();
				format.multipartPattern = st.nextToken();
				String df = st.nextToken();
				if(PLAIN_TEXT_FORMAT.equals(df)) {
					format.format = PLAIN_TEXT_FORMAT;
					return format;
				}
				if(HTML_TEXT_FORMAT.equals(df)) {
					format.format = HTML_TEXT_FORMAT;
					return format;
				}
				if(MULTIPART_FORMAT.equals(df)) {
					format.format = MULTIPART_FORMAT;
					return format;
				}
			} catch(RuntimeException e) {
				throw new IllegalArgumentException("illegal mail choise format: "+value);
			}
		}
		// Reached when the first token is not "2" or the default format is unknown.
		throw new IllegalArgumentException("illegal mail choise format: "+value);
	}
	
	
	
	public int getChoiceStategy() {
		return choiceStategy;
	}
	
	
	public int getAttributeId() {
		return attributeId;
	}
	
	
	/**
	 * For the mailing and fixed strategies, all three patterns are null.
	 */
	public String getPattern(String fmt) {
		if(PLAIN_TEXT_FORMAT.equals(fmt)) {
			return plainTextPattern;
		}
		if(HTML_TEXT_FORMAT.equals(fmt)) {
			return htmlTextPattern;
		}
		if(MULTIPART_FORMAT.equals(fmt)) {
			return multipartPattern;
		}
		throw new IllegalArgumentException("unknown format: "+fmt);
	}
	
	
	public String getDefaultFormat() {
		return format;
	}
	
	
	
	/**
	 * Always returns "EmailFormat[0]", which parse maps to the mailing strategy.
	 */
	public static String formatMailingChoice() {
		return PREFIX + MAILING_FORMAT_STRATEGY + SUFFIX;
	}
	
	
	/**
	 * For example, text/plain gives "EmailFormat[1|text/plain]", one of the exact forms that parse
	 * matches.
	 */
	public static String formatFixedChoice(String fmt) {
		checkFormat(fmt);
		return PREFIX + FIXED_STRATEGY + "|" + fmt + SUFFIX;
	}
	
	
	/**
	 * The pattern for the default format is dropped and written as the literal text null; the
	 * other two patterns must be non-empty. The output order is html, plain, multipart, then the
	 * default format, the order parse reads them in.
	 */
	public static String formatAttributeChoice(int attributeId, String defaultFmt, String plainTextPattern,
			String htmlTextPattern, String multipartPattern) {
		if(PLAIN_TEXT_FORMAT.equals(defaultFmt)) {
			plainTextPattern = null;
			if(htmlTextPattern == null || htmlTextPattern.length() == 0) {
				throw new IllegalArgumentException("htmlTextPattern - illegal value: "+htmlTextPattern);
			}
			if(multipartPattern == null || multipartPattern.length() == 0) {
				throw new IllegalArgumentException("multipartPattern - illegal value: "+multipartPattern);
			}
		} else if(HTML_TEXT_FORMAT.equals(defaultFmt)) {
			htmlTextPattern = null;
			if(plainTextPattern == null || plainTextPattern.length() == 0) {
				throw new IllegalArgumentException("plainTextPattern - illegal value: "+plainTextPattern);
			}
			if(multipartPattern == null || multipartPattern.length() == 0) {
				throw new IllegalArgumentException("multipartPattern - illegal value: "+multipartPattern);
			}
		} else if(MULTIPART_FORMAT.equals(defaultFmt)) {
			multipartPattern = null;
			if(plainTextPattern == null || plainTextPattern.length() == 0) {
				throw new IllegalArgumentException("plainTextPattern - illegal value: "+plainTextPattern);
			}
			if(htmlTextPattern == null || htmlTextPattern.length() == 0) {
				throw new IllegalArgumentException("htmlTextPattern - illegal value: "+htmlTextPattern);
			}
		} else {
			throw new IllegalArgumentException("unknown defaultFormat: "+defaultFmt);
		}
		return PREFIX + ATTRIBUTE_STRATEGY + "|" + attributeId + "|" + htmlTextPattern + "|" + plainTextPattern + "|" + multipartPattern + "|" + defaultFmt + SUFFIX;
	}
	
	
	private static void checkFormat(String fmt) {
		if(PLAIN_TEXT_FORMAT.equals(fmt)) {
			return;
		}
		if(HTML_TEXT_FORMAT.equals(fmt)) {
			return;
		}
		if(MULTIPART_FORMAT.equals(fmt)) {
			return;
		}
		throw new IllegalArgumentException("unknown format: "+fmt);
	}
	
}

package com.melmetra.xpro.api.mail;

import java.io.Closeable;

/**
 * The <code>MailingRenderer</code> is responsible for the registration of
 * a mailing in the system and for the build of the mails for recipients.
 * 
 * @deprecated use the classes from the package com.melmetra.xpro.api.rendering in order to build the content of mails
 */
@Deprecated
public interface MailingRenderer extends Closeable {
	
	/**
	 * The indicates the mode (normal) for functions of the <code>MailingRenderer</code>.
	 */
	public static final int BUILD_MODE_NORMAL = 100;
	
	
	/**
	 * @deprecated use BUILD_MODE_ALTERNATIVEVIEW_ACTIVE
	 */
	@Deprecated
	public static final int BUILD_MODE_VIEW = 101;
	
	
	/**
	 * The indicates the mode alternative view is active for functions of the <code>MailingRenderer</code>.
	 */
	public static final int BUILD_MODE_ALTERNATIVEVIEW_ACTIVE = 101;
	
	
	/**
	 * The indicates the mode alternative view is inactive for functions of the <code>MailingRenderer</code>.
	 */
	public static final int BUILD_MODE_ALTERNATIVEVIEW_INACTIVE = 104;
	
	
	/**
	 * The indicates the mode preview for functions of the <code>MailingRenderer</code>.
	 */
	public static final int BUILD_MODE_PREVIEW = 102;
	
	
	/**
	 * The indicates the mode archive for functions of the <code>MailingRenderer</code>.
	 */
	public static final int BUILD_MODE_ARCHIVE = 103;
	
	
	/**
	 * Value for obfuscation of URLs: Only <code>&lt;a href""&gt;&lt;/a&gt;</code>-tags.
	 */
	public static final int BUILD_MODE_ALTERNATIVEVIEW_ACTIVE_SIMPLE_LINKS = 105;
	
	/**
	 * Value for obfuscation of URLs: Only <code>&lt;a href""&gt;&lt;/a&gt;</code>-tags.
	 */
	public static final int BUILD_MODE_NEWSLETTER_SIMPLE_LINKS = 106;

	
	/**
	 * Parses the mail content and registers it in the system. The registered data are needed to build the mails for the recipients.<br><br>
	 * The <b>HTML</b> text with or without placeholders will be parsed, as well as the <b>plain text</b> with or without placeholders.
	 * 
	 * @param maxParseLevel 		Indicates the max. level of a parsing action (currenty only 0=PARSING_FULL supported)
	 * @param buildMode			indicates the mode of the parsing:<br>
	 * 								BUILD_MODE_NORMAL = normal mode <br>
	 * 								BUILD_MODE_VIEW   = view mode (for alternative view only partitions with viewmode='alternative' will be processed) <br>
	 * 
	 * @throws ParseException 		if at least one error occured
	 */
	public void parse(int maxParseLevel, int buildMode) throws ParseException;
	
	/**
	 * Parses the mail content and registers it in the system. The registered data are needed to build the mails for the recipients.<br><br>
	 * The <b>HTML</b> text with or without placeholders will be parsed, as well as the <b>plain text</b> with or without placeholders.
	 * 
	 * @param partId			id of the partition (0 means mailing content)
	 * @param maxParseLevel 	Indicates the max. level of a parsing action (currenty only 0=PARSING_FULL supported)
	 * @param buildMode			indicates the mode of the parsing:<br>
	 * 								BUILD_MODE_NORMAL = normal mode <br>
	 * 								BUILD_MODE_VIEW   = view mode (for alternative view only partitions with viewmode='alternative' will be processed) <br>
	 * 
	 * @throws ParseException 		if at least one error occured
	 */
	public void parse(int partId, long maxParseLevel, int buildMode) throws ParseException;
	
	/**
	 * Builds the mail with the registered data after the parsing process of the mailing.
	 * 
	 * @param buildMode	indicates the mode of the build. For possible values look at the constants.
	 * @return			mail content
	 * @throws BuildException
	 */
	public MailContent build(int buildMode) throws BuildException;
	
	
	/**
	 * Builds the mail with the registered data after the parsing process of the mailing.
	 * 
	 * @param partId		id of the part (0 means mailing content)
	 * @param buildMode	indicates the mode of the build. For possible values look at the constants.
	 * @return			mail content
	 * 
	 * @throws BuildException
	 */
	public MailContent build(int partId, int buildMode) throws BuildException;
	
	
	/**
	 * Finishes up all the resources obtained from parsing the mailing for this Renderer. After a call to this method this instance is no
	 * longer valid and cannot be used anymore to render the mailing.
	 */
	@Override
	public void close();
}

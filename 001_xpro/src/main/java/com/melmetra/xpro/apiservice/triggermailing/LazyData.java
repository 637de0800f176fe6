/*
 * Groups the sender and reply-to addresses, priority, message texts, XML content with its two XSL
 * stylesheets, and the template style of a trigger mailing into one bean. TriggerMailingData holds
 * it in its lazyData field, and the service stub also returns it from getLazyData. Setters store
 * what they receive and getters return it unchanged, with no validation.
 */
package com.melmetra.xpro.apiservice.triggermailing;

import com.melmetra.xpro.apiservice.TInteger;
import com.melmetra.xpro.apiservice.TString;

/**
 * Transfer bean of the content-heavy fields of a trigger mailing, loaded on first access.
 */
public class LazyData {
	private TString senderAddress;
	private TString replyToAddress;
	private TInteger priority;
	private TString plainText;
	private TString htmlText;
	private TString xmlContent;
	private TString plainTextXsl;
	private TString htmlTextXsl;
	/**
	 * The only field not held in a T-prefixed type; it is a TemplateStyle pairing a template id
	 * with a style name.
	 */
	private TemplateStyle templateStyle;

	public LazyData() {
	}

	public TString getSenderAddress() {
		return senderAddress;
	}

	public void setSenderAddress(TString senderAddress) {
		this.senderAddress = senderAddress;
	}

	public TString getReplyToAddress() {
		return replyToAddress;
	}

	public void setReplyToAddress(TString replyToAddress) {
		this.replyToAddress = replyToAddress;
	}

	public TInteger getPriority() {
		return priority;
	}

	public void setPriority(TInteger priority) {
		this.priority = priority;
	}

	public TString getPlainText() {
		return plainText;
	}

	public void setPlainText(TString plainText) {
		this.plainText = plainText;
	}

	public TString getHtmlText() {
		return htmlText;
	}

	public void setHtmlText(TString htmlText) {
		this.htmlText = htmlText;
	}

	public TString getXmlContent() {
		return xmlContent;
	}

	public void setXmlContent(TString xmlContent) {
		this.xmlContent = xmlContent;
	}

	public TString getPlainTextXsl() {
		return plainTextXsl;
	}

	public void setPlainTextXsl(TString plainTextXsl) {
		this.plainTextXsl = plainTextXsl;
	}

	public TString getHtmlTextXsl() {
		return htmlTextXsl;
	}

	public void setHtmlTextXsl(TString htmlTextXsl) {
		this.htmlTextXsl = htmlTextXsl;
	}

	public TemplateStyle getTemplateStyle() {
		return templateStyle;
	}

	public void setTemplateStyle(TemplateStyle templateStyle) {
		this.templateStyle = templateStyle;
	}
}

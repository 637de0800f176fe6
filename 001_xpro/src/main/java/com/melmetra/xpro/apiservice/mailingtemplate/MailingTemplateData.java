/*
 * Carries one mailing template as a JavaBean: an int id, a list context id and an int mime type
 * code, plus a name and plain-text and HTML content wrapped in TString.
 */
package com.melmetra.xpro.apiservice.mailingtemplate;

import com.melmetra.xpro.apiservice.TString;

/**
 * Transfer bean of one mailing template.
 */
public class MailingTemplateData {
	private int id;
	private TString name;
	private int listContextId;
	/**
	 * Kept as an int code. The shown code defines no values for it, and it reads as 0 until set.
	 */
	private int mimeType;
	/**
	 * The two content fields are independent of each other, and each stays null until set.
	 */
	private TString plainTextContent;
	private TString htmlTextContent;

	public MailingTemplateData() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public TString getName() {
		return name;
	}

	public void setName(TString name) {
		this.name = name;
	}

	public int getListContextId() {
		return listContextId;
	}

	public void setListContextId(int listContextId) {
		this.listContextId = listContextId;
	}

	public int getMimeType() {
		return mimeType;
	}

	public void setMimeType(int mimeType) {
		this.mimeType = mimeType;
	}

	public TString getPlainTextContent() {
		return plainTextContent;
	}

	public void setPlainTextContent(TString plainTextContent) {
		this.plainTextContent = plainTextContent;
	}

	public TString getHtmlTextContent() {
		return htmlTextContent;
	}

	public void setHtmlTextContent(TString htmlTextContent) {
		this.htmlTextContent = htmlTextContent;
	}
}

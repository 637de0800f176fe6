/*
 * Holds what buildMail and buildMailForTestRecipient return for one recipient: an int result code,
 * and either error details, as RenderErrorData plus an error email string, or the rendered mail.
 * The mail comes as a mail type code, TString parts for HTML text, plain text, subject, sender,
 * reply-to, bounce and recipient, an array of HeaderData, and two arrays of AttachmentData, one
 * for attachments and one for embedded images.
 */
package com.melmetra.xpro.apiservice.generalmailing;

import com.melmetra.xpro.apiservice.TString;

/**
 * Transfer bean of a built mail: result code, mail parts, headers, attachments and embedded images, or the build error.
 */
public class BuildResult {
	/**
	 * Only a code; the bean does not enforce which error fields or mail parts are filled for a
	 * given value.
	 */
	private int resultType;
	private RenderErrorData errors;
	private String errorEmail;
	/**
	 * Int code of the mail as built, set separately from the preferredMailType the build calls
	 * take.
	 */
	private int mailType;
	private TString mailPartHtmlText;
	private TString mailPartPlainText;
	private TString mailPartSubject;
	private TString mailPartSender;
	private TString mailPartReplyTo;
	private TString mailPartBounce;
	private TString mailPartRecipient;
	private HeaderData[] headers;
	/**
	 * Each element names a part and gives its content type, size and a stream id; the content is
	 * read through GeneralMailingService.getInputStream with that id and the renderer reference.
	 */
	private AttachmentData[] attachments;
	private AttachmentData[] embeddedImages;

	public BuildResult() {
	}

	public int getResultType() {
		return resultType;
	}

	public void setResultType(int resultType) {
		this.resultType = resultType;
	}

	public RenderErrorData getErrors() {
		return errors;
	}

	public void setErrors(RenderErrorData errors) {
		this.errors = errors;
	}

	public String getErrorEmail() {
		return errorEmail;
	}

	public void setErrorEmail(String errorEmail) {
		this.errorEmail = errorEmail;
	}

	public int getMailType() {
		return mailType;
	}

	public void setMailType(int mailType) {
		this.mailType = mailType;
	}

	public TString getMailPartHtmlText() {
		return mailPartHtmlText;
	}

	public void setMailPartHtmlText(TString mailPartHtmlText) {
		this.mailPartHtmlText = mailPartHtmlText;
	}

	public TString getMailPartPlainText() {
		return mailPartPlainText;
	}

	public void setMailPartPlainText(TString mailPartPlainText) {
		this.mailPartPlainText = mailPartPlainText;
	}

	public TString getMailPartSubject() {
		return mailPartSubject;
	}

	public void setMailPartSubject(TString mailPartSubject) {
		this.mailPartSubject = mailPartSubject;
	}

	public TString getMailPartSender() {
		return mailPartSender;
	}

	public void setMailPartSender(TString mailPartSender) {
		this.mailPartSender = mailPartSender;
	}

	public TString getMailPartReplyTo() {
		return mailPartReplyTo;
	}

	public void setMailPartReplyTo(TString mailPartReplyTo) {
		this.mailPartReplyTo = mailPartReplyTo;
	}

	public TString getMailPartBounce() {
		return mailPartBounce;
	}

	public void setMailPartBounce(TString mailPartBounce) {
		this.mailPartBounce = mailPartBounce;
	}

	public TString getMailPartRecipient() {
		return mailPartRecipient;
	}

	public void setMailPartRecipient(TString mailPartRecipient) {
		this.mailPartRecipient = mailPartRecipient;
	}

	public HeaderData[] getHeaders() {
		return headers;
	}

	public void setHeaders(HeaderData[] headers) {
		this.headers = headers;
	}

	public AttachmentData[] getAttachments() {
		return attachments;
	}

	public void setAttachments(AttachmentData[] attachments) {
		this.attachments = attachments;
	}

	public AttachmentData[] getEmbeddedImages() {
		return embeddedImages;
	}

	public void setEmbeddedImages(AttachmentData[] embeddedImages) {
		this.embeddedImages = embeddedImages;
	}
}

/*
 * Presents the result of building a trigger mail as read-only mail content. The constructor wraps
 * every attachment and embedded image as an AttachmentImpl sharing the same renderer reference, so
 * their content streams are fetched only later, on demand. It also copies the headers into a
 * name-keyed map and an ordered list. The text getters convert the build result's fields on each
 * call.
 */
package com.melmetra.xpro.apiimpl.triggermailing;

import com.melmetra.xpro.api.mail.HeaderField;
import com.melmetra.xpro.api.triggermail.Attachment;
import com.melmetra.xpro.api.triggermail.TriggerMailContent;
import com.melmetra.xpro.api.triggermail.TriggerMailingContentType;
import com.melmetra.xpro.apiimpl.RemoteRef;
import com.melmetra.xpro.apiservice.TConvert;
import com.melmetra.xpro.apiservice.triggermailing.AttachmentData;
import com.melmetra.xpro.apiservice.triggermailing.BuildResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TriggerMailContentImpl implements TriggerMailContent {
	
	protected RemoteRef rendererRef;
	
	protected BuildResult result;
	
	protected Attachment[] attachments;
	
	protected Attachment[] embeddedImages;
	
	protected Map<String, String> header;
	
	protected List<HeaderField> headerList;
	
	public TriggerMailContentImpl(RemoteRef rendererRef, BuildResult result)
	{
		this.rendererRef = rendererRef;
		this.result = result;
		// Neither array ends up null, because create turns a missing array in the result into an
		// empty one.
		attachments = create(rendererRef, result.getAttachments());
		embeddedImages = create(rendererRef, result.getEmbeddedImages());
		header = new HashMap<String, String>();
		headerList = new ArrayList<HeaderField>();
		// Duplicate header names collapse in the map, where the last one wins, but all of them
		// survive in the list. For headers X-Tag=a then X-Tag=b, the map holds b and
		// getMultipleHeaders returns both in order.
		if (result.getHeaders() != null) {
			for (int i = 0; i < result.getHeaders().length; i++) {
				header.put(result.getHeaders()[i].getName(), result.getHeaders()[i].getValue());
				headerList.add(new HeaderField(result.getHeaders()[i].getName(),
							result.getHeaders()[i].getValue()));
			}
		}
	}

	/**
	 * Keeps the order of the given array, with one wrapper per entry.
	 */
	protected static Attachment[] create(RemoteRef rendererRef, AttachmentData[] as) {
		if (as == null) {
			return new Attachment[0];
		}
		Attachment[] attachments = new Attachment[as.length];
		for (int i = 0; i < as.length; i++) {
			attachments[i] = new AttachmentImpl(rendererRef, as[i]);
		}
		return attachments;
	}
	
	
	@Override
	public TriggerMailingContentType getContentType() {
		// The numeric mail type of the result is mapped to the enum on every call.
		return TriggerMailingContentType
				.byId(result.getMailType());
	}

	@Override
	public String getHtmlText() {
		return TConvert.convert(result.getMailPartHtmlText());
	}

	@Override
	public String getPlainText() {
		return TConvert.convert(result.getMailPartPlainText());
	}

	@Override
	public String getSubject() {
		return TConvert.convert(result.getMailPartSubject());
	}

	@Override
	public String getSenderAddress() {
		return  TConvert.convert(result.getMailPartSender());
	}

	@Override
	public String getReplyToAddress() {
		return TConvert.convert(result.getMailPartReplyTo());
	}

	@Override
	public String getBounceAddress() {
		return TConvert.convert(result.getMailPartBounce());
	}

	@Override
	public String getRecipientAddress() {
		return TConvert.convert(result.getMailPartRecipient());
	}

	@Override
	public Attachment[] getAttachments() {
		return attachments;
	}

	@Override
	public Attachment[] getEmbeddedImages() {
		return embeddedImages;
	}

	@Override
	public Map<String, String> getHeader() {
		return header;
	}

	@Override
	public java.util.List<HeaderField> getMultipleHeaders() {
		return headerList;
	}

}

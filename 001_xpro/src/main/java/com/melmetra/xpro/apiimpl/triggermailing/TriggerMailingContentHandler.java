/*
 * Provides the per-content-type editors for a trigger mailing's lazily loaded content. A factory
 * picks the concrete handler either from the mailing's stored content mail type or from a
 * requested handler interface. Each handler then reads and writes fields of the mailing's lazy
 * data and, on every update, sets the matching flag in the mailing's changedAttrs array. Every
 * access first runs check, which fails once destroy has cleared the mailing reference and
 * otherwise calls the mailing's lazy data and write access checks.
 */
package com.melmetra.xpro.apiimpl.triggermailing;

import com.melmetra.xpro.api.designtemplate.Style;
import com.melmetra.xpro.api.mailing.ContentHandler;
import com.melmetra.xpro.api.mailing.HtmlTextContentHandler;
import com.melmetra.xpro.api.mailing.MultiPartContentHandler;
import com.melmetra.xpro.api.mailing.PlainTextContentHandler;
import com.melmetra.xpro.api.mailing.XsltHtmlTextContentHandler;
import com.melmetra.xpro.api.mailing.XsltMultiPartContentHandler;
import com.melmetra.xpro.api.mailing.XsltPlainTextContentHandler;
import com.melmetra.xpro.api.triggermail.TriggerMailingContentType;
import com.melmetra.xpro.api.triggermailing.TriggerMailingAttribute;
import com.melmetra.xpro.apiimpl.designtemplate.StyleImpl;
import com.melmetra.xpro.apiservice.TConvert;
import com.melmetra.xpro.apiservice.triggermailing.TemplateStyle;

/**
 * Allows inspection and update of a {@link TriggerMailingImpl}'s content data.
 */
abstract class TriggerMailingContentHandler implements ContentHandler {

	/**
	 * Shared with the nested handlers, which reach into its data and changedAttrs fields directly;
	 * it is null after destroy.
	 */
	protected TriggerMailingImpl mailing;

	/**
	 * @param mailing
	 *            the mailing this handler is working on.
	 */
	public TriggerMailingContentHandler(TriggerMailingImpl mailing) {
		this.mailing = mailing;
	}

	/**
	 * This method should be called as soon as this content handler is not used
	 * anymore. The content handler is not usable any more after having called
	 * this method!
	 */
	public void destroy() {
		// Only the reference is dropped; the mailing and any changes already flagged in it are
		// left untouched.
		mailing = null;
	}

	/**
	 * Each concrete handler returns a fixed constant, matching the case that
	 * createContentHandler(TriggerMailingImpl) maps to it.
	 */
	public abstract TriggerMailingContentType getMailingContentType();

	/**
	 * @throws IllegalStateException
	 *             if this content handler was already destroyed.
	 */
	protected void check() throws IllegalStateException {
		// destroy is the only method shown that clears mailing, so this branch means the handler
		// was destroyed.
		if (mailing == null) {
			throw new IllegalStateException("orphaned content handler");
		}
		// Reads go through the same checks as writes, so a getter also calls checkWriteAccess
		// before returning content.
		mailing.checkLazyData();
		mailing.checkWriteAccess();
	}

	/**
	 * @param mailing
	 *            the mailing this handler is working on.
	 * @return an appropriate instance of the inner classes of
	 *         {@link TriggerMailingContentHandler}.
	 */
	public static TriggerMailingContentHandler createContentHandler(
			TriggerMailingImpl mailing) {

		// Any type without a case below reaches default and throws. If byId returns null, the
		// switch itself throws NullPointerException before default is reached.
		TriggerMailingContentType type = TriggerMailingContentType
				.byId(mailing.data.getContentMailType());

		switch (type) {
		case HTML_TEXT:
			return new HtmlTextContentHandlerImpl(mailing);

		case PLAIN_TEXT:
			return new PlainTextContentHandlerImpl(mailing);

		case MULTIPART:
			return new MultiPartContentHandlerImpl(mailing);

		case XML_XSLT_HTML_TEXT:
			return new XsltHtmlTextContentHandlerImpl(mailing);

		case XML_XSLT_PLAIN_TEXT:
			return new XsltPlainTextContentHandlerImpl(mailing);

		case XML_XSLT_MULTIPART:
			return new XsltMultiPartContentHandlerImpl(mailing);

		// The message reports the raw stored id, not the enum value it mapped to.
		default:
			throw new IllegalArgumentException("Illegal ContentMailType: "
					+ mailing.data.getContentMailType());
		}
	}

	/**
	 * @param mailing
	 *            the mailing this handler is working on.
	 * @return an appropriate instance of the inner classes of
	 *         {@link TriggerMailingContentHandler}.
	 */
	public static TriggerMailingContentHandler createContentHandler(
			TriggerMailingImpl mailing,
			Class<? extends ContentHandler> contentHandlerClazz) {

		// Matching is by identity with the requested interface, so a subinterface or an
		// implementation class such as PlainTextContentHandlerImpl.class falls through to the
		// exception. The mailing's stored content type is not consulted here.
		if (contentHandlerClazz == PlainTextContentHandler.class) {
			return new PlainTextContentHandlerImpl(mailing);
		}

		if (contentHandlerClazz == HtmlTextContentHandler.class) {
			return new HtmlTextContentHandlerImpl(mailing);
		}

		if (contentHandlerClazz == MultiPartContentHandler.class) {
			return new MultiPartContentHandlerImpl(mailing);
		}

		if (contentHandlerClazz == XsltPlainTextContentHandler.class) {
			return new XsltPlainTextContentHandlerImpl(mailing);
		}

		if (contentHandlerClazz == XsltHtmlTextContentHandler.class) {
			return new XsltHtmlTextContentHandlerImpl(mailing);
		}

		if (contentHandlerClazz == XsltMultiPartContentHandler.class) {
			return new XsltMultiPartContentHandlerImpl(mailing);
		}

		// Also reached for a null class, since no comparison above matches null.
		throw new IllegalArgumentException("illegal contentHandlerClazz "
				+ contentHandlerClazz);
	}

	/**
	 * Intended for {@link TriggerMailingContentType#HTML_TEXT HTML_TEXT} mailings.
	 * 
	 * @see #createContentHandler(TriggerMailingImpl)
	 */
	public static class HtmlTextContentHandlerImpl extends
			TriggerMailingContentHandler implements HtmlTextContentHandler {

		public HtmlTextContentHandlerImpl(TriggerMailingImpl mailing) {
			super(mailing);
		}

		@Override
		public String getContent() {
			// Text passes through TConvert in both directions, on every get and every update.
			check();
			return TConvert.convert(mailing.data.getLazyData().getHtmlText());
		}

		@Override
		public void updateContent(String content) {
			check();
			mailing.data.getLazyData().setHtmlText(TConvert.convert(content));
			// Marks the HTML_TEXT slot, found by attribute id, in the mailing's changed-attribute
			// array; the lazy data itself was changed on the previous line.
			mailing.changedAttrs[TriggerMailingAttribute.HTML_TEXT.getId()] = true;
		}

		@Override
		public TriggerMailingContentType getMailingContentType() {
			return TriggerMailingContentType.HTML_TEXT;
		}

	}

	/**
	 * Intended for {@link TriggerMailingContentType#PLAIN_TEXT PLAIN_TEXT} mailings.
	 * 
	 * @see #createContentHandler(TriggerMailingImpl)
	 */
	public static class PlainTextContentHandlerImpl extends
			TriggerMailingContentHandler implements PlainTextContentHandler {

		public PlainTextContentHandlerImpl(TriggerMailingImpl mailing) {
			super(mailing);
		}

		@Override
		public String getContent() {
			check();
			// Reads the same lazy-data field that MultiPartContentHandlerImpl exposes as its plain
			// text part.
			return TConvert.convert(mailing.data.getLazyData().getPlainText());
		}

		@Override
		public void updateContent(String content) {
			check();
			mailing.data.getLazyData().setPlainText(TConvert.convert(content));
			// Sets the same PLAIN_TEXT flag that the multipart handler sets for its plain text
			// part.
			mailing.changedAttrs[TriggerMailingAttribute.PLAIN_TEXT.getId()] = true;
		}

		@Override
		public TriggerMailingContentType getMailingContentType() {
			return TriggerMailingContentType.PLAIN_TEXT;
		}

	}

	/**
	 * Intended for {@link TriggerMailingContentType#MULTIPART MULTIPART} mailings.
	 * 
	 * @see #createContentHandler(TriggerMailingImpl)
	 */
	public static class MultiPartContentHandlerImpl extends
			TriggerMailingContentHandler implements MultiPartContentHandler {

		public MultiPartContentHandlerImpl(TriggerMailingImpl mailing) {
			super(mailing);
		}

		@Override
		public String getPlainTextContent() {
			check();
			return TConvert.convert(mailing.data.getLazyData().getPlainText());
		}

		@Override
		public void updatePlainTextContent(String plainTextContent) {
			check();
			mailing.data.getLazyData().setPlainText(
					TConvert.convert(plainTextContent));
			// Each part is flagged separately, so updating only the plain text part leaves the
			// HTML_TEXT flag as it was.
			mailing.changedAttrs[TriggerMailingAttribute.PLAIN_TEXT.getId()] = true;
		}

		@Override
		public String getHtmlTextContent() {
			check();
			return TConvert.convert(mailing.data.getLazyData().getHtmlText());
		}

		@Override
		public void updateHtmlTextContent(String htmlTextContent) {
			check();
			mailing.data.getLazyData().setHtmlText(
					TConvert.convert(htmlTextContent));
			mailing.changedAttrs[TriggerMailingAttribute.HTML_TEXT.getId()] = true;
		}

		@Override
		public TriggerMailingContentType getMailingContentType() {
			return TriggerMailingContentType.MULTIPART;
		}

	}

	/**
	 * Shared by the three XSLT handlers, which differ only in getMailingContentType. Every
	 * variant, including the plain-text-only and HTML-only ones, exposes the XML content, both XSL
	 * sheets and the style.
	 */
	public static abstract class XsltContentHandlerImpl extends
			TriggerMailingContentHandler {

		public XsltContentHandlerImpl(TriggerMailingImpl mailing) {
			super(mailing);
		}

		public String getXmlContent() {
			check();
			return TConvert.convert(mailing.data.getLazyData().getXmlContent());
		}

		public void updateXmlContent(String content) {
			check();
			mailing.data.getLazyData()
					.setXmlContent(TConvert.convert(content));
			// XML content, each XSL sheet and the style have their own attribute flags, so an
			// update marks only the field it changes.
			mailing.changedAttrs[TriggerMailingAttribute.XML_CONTENT.getId()] = true;
		}

		public String getPlainTextXslt() {
			check();
			return TConvert.convert(mailing.data.getLazyData()
					.getPlainTextXsl());
		}

		public void updatePlainTextXslt(String plainTextXslt) {
			check();
			mailing.data.getLazyData().setPlainTextXsl(
					TConvert.convert(plainTextXslt));
			mailing.changedAttrs[TriggerMailingAttribute.PLAIN_TEXT_XSL.getId()] = true;
		}

		public String getHtmlTextXslt() {
			check();
			return TConvert
					.convert(mailing.data.getLazyData().getHtmlTextXsl());
		}

		public void updateHtmlTextXslt(String htmlTextXslt) {
			check();
			mailing.data.getLazyData().setHtmlTextXsl(
					TConvert.convert(htmlTextXslt));
			mailing.changedAttrs[TriggerMailingAttribute.HTML_TEXT_XSL.getId()] = true;
		}

		public Style getStyle() {
			check();
			// A mailing without a template style yields null rather than an empty Style.
			TemplateStyle tStyle = mailing.data.getLazyData().getTemplateStyle();
			if (tStyle == null) {
				return null;
			}
			// A new StyleImpl is built on each call from the stored template id and style name.
			return new StyleImpl(tStyle.getTemplateId(), tStyle.getStyle());
		}

		public void updateStyle(Style style) {
			check();
			// The style must not be null, since its template id and style name are read at once;
			// only those two values are copied into a new TemplateStyle.
			TemplateStyle newStyle = new TemplateStyle(style.getTemplateId(),
					style.getStyleName());
			mailing.data.getLazyData().setTemplateStyle(newStyle);
			mailing.changedAttrs[TriggerMailingAttribute.STYLE.getId()] = true;
		}

	}

	/**
	 * Intended for {@link TriggerMailingContentType#XML_XSLT_HTML_TEXT
	 * XML_XSLT_HTML_TEXT} mailings.
	 * 
	 * @see #createContentHandler(TriggerMailingImpl)
	 */
	public static class XsltHtmlTextContentHandlerImpl extends
			XsltContentHandlerImpl implements XsltHtmlTextContentHandler {

		public XsltHtmlTextContentHandlerImpl(TriggerMailingImpl mailing) {
			super(mailing);
		}

		@Override
		public TriggerMailingContentType getMailingContentType() {
			return TriggerMailingContentType.XML_XSLT_HTML_TEXT;
		}

	}

	/**
	 * Intended for {@link TriggerMailingContentType#XML_XSLT_MULTIPART
	 * XML_XSLT_MULTIPART} mailings.
	 * 
	 * @see #createContentHandler(TriggerMailingImpl)
	 */
	public static class XsltMultiPartContentHandlerImpl extends
			XsltContentHandlerImpl implements XsltMultiPartContentHandler {

		public XsltMultiPartContentHandlerImpl(TriggerMailingImpl mailing) {
			super(mailing);
		}

		@Override
		public TriggerMailingContentType getMailingContentType() {
			return TriggerMailingContentType.XML_XSLT_MULTIPART;
		}

	}

	/**
	 * Intended for {@link TriggerMailingContentType#XML_XSLT_PLAIN_TEXT
	 * XML_XSLT_PLAIN_TEXT} mailings.
	 * 
	 * @see #createContentHandler(TriggerMailingImpl)
	 */
	public static class XsltPlainTextContentHandlerImpl extends
			XsltContentHandlerImpl implements XsltPlainTextContentHandler {

		public XsltPlainTextContentHandlerImpl(TriggerMailingImpl mailing) {
			super(mailing);
		}

		@Override
		public TriggerMailingContentType getMailingContentType() {
			return TriggerMailingContentType.XML_XSLT_PLAIN_TEXT;
		}

	}

}

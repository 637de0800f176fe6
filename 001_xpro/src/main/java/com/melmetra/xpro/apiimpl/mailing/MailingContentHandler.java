/*
 * Supplies the editing handlers for a mailing's content, with one nested class per content mail
 * type code from 100 to 105. All of them read and write the mailing's lazily loaded data. Each
 * getter and updater first calls check, which fails once the handler has been destroyed and
 * otherwise has the mailing check its lazy data and write access. Updaters also flag the matching
 * attribute in the mailing's changedAttrs array. The two createContentHandler factories build a
 * handler either from the mailing's stored content mail type or from a requested handler
 * interface. The XSLT variants share their XML, stylesheet and style accessors through a common
 * abstract base.
 */
package com.melmetra.xpro.apiimpl.mailing;

import com.melmetra.xpro.api.designtemplate.Style;
import com.melmetra.xpro.api.mailing.ContentHandler;
import com.melmetra.xpro.api.mailing.HtmlTextContentHandler;
import com.melmetra.xpro.api.mailing.Mailing;
import com.melmetra.xpro.api.mailing.MultiPartContentHandler;
import com.melmetra.xpro.api.mailing.PlainTextContentHandler;
import com.melmetra.xpro.api.mailing.XsltHtmlTextContentHandler;
import com.melmetra.xpro.api.mailing.XsltMultiPartContentHandler;
import com.melmetra.xpro.api.mailing.XsltPlainTextContentHandler;
import com.melmetra.xpro.apiimpl.designtemplate.StyleImpl;
import com.melmetra.xpro.apiservice.TConvert;
import com.melmetra.xpro.apiservice.mailing7.TemplateStyle;

@SuppressWarnings("deprecation")
public abstract class MailingContentHandler implements ContentHandler {

  public static class PlainTextContentHandlerImpl extends MailingContentHandler
      implements PlainTextContentHandler {

    public PlainTextContentHandlerImpl(MailingImpl mailing) {
      super(mailing);
    }

    @Override
    public String getContent() {
      // Even this read goes through check, which also calls mailing.checkWriteAccess, so reads
      // face the same checks as writes.
      check();
      return TConvert.convert(mailing.data.getLazyData().getPlainText());
    }

    @Override
    public void updateContent(String content) {
      check();
      mailing.data.getLazyData().setPlainText(TConvert.convert(content));
      // Besides storing the converted text in the lazy data, marks the plain-text attribute as
      // changed in the owning mailing's changedAttrs array.
      mailing.changedAttrs[Mailing.ATTRIBUTE_PLAIN_TEXT] = true;
    }

    @Override
    public int getMailingContentType() {
      // 100 is the same code that createContentHandler(MailingImpl) maps to this class, so a
      // handler reports the type it was chosen by.
      return 100;
    }
  }

  public static class HtmlTextContentHandlerImpl extends MailingContentHandler
      implements HtmlTextContentHandler {

    public HtmlTextContentHandlerImpl(MailingImpl mailing) {
      super(mailing);
    }

    @Override
    public String getContent() {
      check();
      return TConvert.convert(mailing.data.getLazyData().getHtmlText());
    }

    @Override
    public void updateContent(String content) {
      check();
      mailing.data.getLazyData().setHtmlText(TConvert.convert(content));
      mailing.changedAttrs[Mailing.ATTRIBUTE_HTML_TEXT] = true;
    }

    @Override
    public int getMailingContentType() {
      return 101;
    }
  }

  /**
   * Handles both the plain and the HTML part; each updater flags only its own attribute, so
   * changing the HTML part leaves ATTRIBUTE_PLAIN_TEXT unflagged.
   */
  public static class MultiPartContentHandlerImpl extends MailingContentHandler
      implements MultiPartContentHandler {

    public MultiPartContentHandlerImpl(MailingImpl mailing) {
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
      mailing.data.getLazyData().setPlainText(TConvert.convert(plainTextContent));
      mailing.changedAttrs[Mailing.ATTRIBUTE_PLAIN_TEXT] = true;
    }

    @Override
    public String getHtmlTextContent() {
      check();
      return TConvert.convert(mailing.data.getLazyData().getHtmlText());
    }

    @Override
    public void updateHtmlTextContent(String htmlTextContent) {
      check();
      mailing.data.getLazyData().setHtmlText(TConvert.convert(htmlTextContent));
      mailing.changedAttrs[Mailing.ATTRIBUTE_HTML_TEXT] = true;
    }

    @Override
    public int getMailingContentType() {
      return 102;
    }
  }

  /**
   * Shared base for the three XSLT content types, codes 103 to 105, holding the XML, stylesheet
   * and style accessors; subclasses add only their type code and marker interface.
   */
  public static abstract class XsltContentHandlerImpl extends MailingContentHandler {

    public XsltContentHandlerImpl(MailingImpl mailing) {
      super(mailing);
    }

    public String getXmlContent() {
      check();
      return TConvert.convert(mailing.data.getLazyData().getXmlContent());
    }

    public void updateXmlContent(String content) {
      check();
      mailing.data.getLazyData().setXmlContent(TConvert.convert(content));
      mailing.changedAttrs[Mailing.ATTRIBUTE_XML_CONTENT] = true;
    }

    public String getPlainTextXslt() {
      check();
      return TConvert.convert(mailing.data.getLazyData().getPlainTextXsl());
    }

    public void updatePlainTextXslt(String plainTextXslt) {
      check();
      mailing.data.getLazyData().setPlainTextXsl(TConvert.convert(plainTextXslt));
      mailing.changedAttrs[Mailing.ATTRIBUTE_PLAIN_TEXT_XSL] = true;
    }

    public String getHtmlTextXslt() {
      check();
      return TConvert.convert(mailing.data.getLazyData().getHtmlTextXsl());
    }

    public void updateHtmlTextXslt(String htmlTextXslt) {
      check();
      mailing.data.getLazyData().setHtmlTextXsl(TConvert.convert(htmlTextXslt));
      mailing.changedAttrs[Mailing.ATTRIBUTE_HTML_TEXT_XSL] = true;
    }

    public Style getStyle() {
      check();
      TemplateStyle tStyle = mailing.data.getLazyData().getTemplateStyle();
      // A mailing with no template style yields null instead of a Style object.
      if (tStyle == null)
        return null;
      return new StyleImpl(tStyle.getTemplateId(), tStyle.getStyle());
    }

    public void updateStyle(Style style) {
      check();
      // The API Style is copied into a new TemplateStyle from its template id and style name, so
      // passing null here ends in a NullPointerException before anything is stored.
      TemplateStyle newStyle = new TemplateStyle(style.getTemplateId(), style.getStyleName());
      mailing.data.getLazyData().setTemplateStyle(newStyle);
      mailing.changedAttrs[Mailing.ATTRIBUTE_STYLE] = true;
    }
  }

  public static class XsltPlainTextContentHandlerImpl extends XsltContentHandlerImpl
      implements XsltPlainTextContentHandler {

    public XsltPlainTextContentHandlerImpl(MailingImpl mailing) {
      super(mailing);
    }

    @Override
    public int getMailingContentType() {
      return 104;
    }
  }

  public static class XsltHtmlTextContentHandlerImpl extends XsltContentHandlerImpl
      implements XsltHtmlTextContentHandler {

    public XsltHtmlTextContentHandlerImpl(MailingImpl mailing) {
      super(mailing);
    }

    @Override
    public int getMailingContentType() {
      return 105;
    }
  }

  public static class XsltMultiPartContentHandlerImpl extends XsltContentHandlerImpl
      implements XsltMultiPartContentHandler {

    public XsltMultiPartContentHandlerImpl(MailingImpl mailing) {
      super(mailing);
    }

    @Override
    public int getMailingContentType() {
      // The multipart XSLT variant is 103, while the plain-text and HTML XSLT variants are 104 and
      // 105, so the order differs from the non-XSLT codes 100 to 102.
      return 103;
    }
  }

  /**
   * Owning mailing; destroy sets it to null, after which check rejects every access.
   */
  protected MailingImpl mailing;

  public MailingContentHandler(MailingImpl mailing) {
    this.mailing = mailing;
  }

  /**
   * make this object orphaned so it is collectible by GC. Subsequent calls to this object may throw
   * exceptions or behave otherwise undeterministic
   */
  public void destroy() {
    mailing = null;
  }

  public abstract int getMailingContentType();

  /**
   * An orphaned handler throws IllegalStateException before the mailing is touched; otherwise the
   * mailing checks its lazy data first and its write access second.
   */
  protected void check() throws IllegalStateException {
    if (mailing == null)
      throw new IllegalStateException("orphaned content handler");
    mailing.checkLazyData();
    mailing.checkWriteAccess();
  }

  /**
   * Picks the class from the mailing's stored content mail type; for example, type 104 gives
   * XsltPlainTextContentHandlerImpl, and any code outside 100 to 105 throws
   * IllegalArgumentException.
   */
  public static MailingContentHandler createContentHandler(MailingImpl mailing) {
    switch (mailing.data.getContentMailType()) {
      case 100:
        return new PlainTextContentHandlerImpl(mailing);
      case 101:
        return new HtmlTextContentHandlerImpl(mailing);
      case 102:
        return new MultiPartContentHandlerImpl(mailing);
      case 103:
        return new XsltMultiPartContentHandlerImpl(mailing);
      case 104:
        return new XsltPlainTextContentHandlerImpl(mailing);
      case 105:
        return new XsltHtmlTextContentHandlerImpl(mailing);
      default:
        throw new IllegalArgumentException(
            "Illegal ContentMailType: " + mailing.data.getContentMailType());
    }
  }

  /**
   * Matches by identity against the API interfaces, so only those six exact classes are accepted;
   * a subinterface, an implementation class or null ends in IllegalArgumentException. The
   * mailing's stored content mail type is not consulted here.
   */
  public static MailingContentHandler createContentHandler(MailingImpl mailing,
      Class<? extends ContentHandler> contentHandlerClazz) {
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
    throw new IllegalArgumentException("illegal contentHandlerClazz " + contentHandlerClazz);
  }
}

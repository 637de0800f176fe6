/*
 * Adapts the trigger-mailing renderer API to the generic AbstractRenderer. The public parse and
 * build overloads translate the trigger-specific BuildMode and content-type values into the
 * general rendering enums and pass them on to the general overloads. The protected overrides
 * supply the trigger-specific parts: the remote parse and build calls on TriggerMailingService,
 * decoding result codes, wrapping the remote reference and content, and turning error data into
 * ParseException or BuildException. Subclasses can replace single hooks, as the test-recipient
 * renderer does for build.
 */
package com.melmetra.xpro.apiimpl.triggermailing;

import com.melmetra.xpro.api.rendering.ContentType;
import com.melmetra.xpro.api.triggermail.BuildException;
import com.melmetra.xpro.api.triggermail.BuildMode;
import com.melmetra.xpro.api.triggermail.ParseException;
import com.melmetra.xpro.api.triggermail.RenderError;
import com.melmetra.xpro.api.triggermail.TriggerMailContent;
import com.melmetra.xpro.api.triggermail.TriggerMailingContentType;
import com.melmetra.xpro.api.triggermail.TriggerMailingRenderer;
import com.melmetra.xpro.apiimpl.RemoteRef;
import com.melmetra.xpro.apiimpl.SessionContext;
import com.melmetra.xpro.apiimpl.rendering.AbstractRenderer;
import com.melmetra.xpro.apiimpl.rendering.BuildResultCode;
import com.melmetra.xpro.apiimpl.rendering.ParseResultCode;
import com.melmetra.xpro.apiservice.SessionCxt;
import com.melmetra.xpro.apiservice.TConvert;
import com.melmetra.xpro.apiservice.triggermailing.BuildResult;
import com.melmetra.xpro.apiservice.triggermailing.ParseResult;
import com.melmetra.xpro.apiservice.triggermailing.RenderErrorData;
import com.melmetra.xpro.apiservice.triggermailing.TriggerMailingService;

import java.rmi.RemoteException;

/**
 * Implementation of TriggerMailingRenderer
 *
 */
public class TriggerMailingRendererImpl
       extends AbstractRenderer<ParseResult, BuildResult, TriggerMailContent, ParseException, BuildException> 
       implements TriggerMailingRenderer {

  /**
   * The corresponding service object of the server
   */
  protected TriggerMailingService service;
  
  /**
   * Creates a new instance for the given session context.
   * 
   * @param sc the session context
   */
  public TriggerMailingRendererImpl(SessionContext sc) {
    super(sc);
    // Fetched by name from the session context; it is protected so subclasses can issue their own
    // service calls.
    this.service = (TriggerMailingService)sc.getService("TriggerMailingService");
  }

  public void parse(int mailingId, BuildMode buildMode) throws ParseException {
    // Conversion goes through the numeric id, so the trigger BuildMode and the general BuildMode
    // must share ids.
    com.melmetra.xpro.api.rendering.BuildMode generalBuildMode = toGeneralBuildMode(buildMode);
    parse(mailingId, generalBuildMode);
  }
  
  public void parse(int mailingId, long sendingId, BuildMode buildMode) throws ParseException {
    com.melmetra.xpro.api.rendering.BuildMode generalBuildMode = toGeneralBuildMode(buildMode);
    parse(mailingId, sendingId, generalBuildMode);
  }
  
  @Override
  public TriggerMailContent build(int recipientId) throws BuildException {
    // Without a preferred type the SYSTEM type is used, which maps to ContentType.SYSTEM.
    return build(recipientId, TriggerMailingContentType.SYSTEM);
  }

  public TriggerMailContent build(int recipientId, TriggerMailingContentType preferredMailType) throws BuildException {
    ContentType generalContentType = toGeneralContentType(preferredMailType);
    return build(recipientId, generalContentType);
  }
 
  @Override
  protected ParseException createParseException(ParseResult parseResult) {
    RenderErrorData[] datas = parseResult.getErrors();
    // One RenderError is built per error entry, in the same order; an empty errors array yields a
    // ParseException with no errors.
    RenderError[] es = new RenderError[datas.length];
    for(int i = 0; i < es.length; i++) {
      es[i] = createRenderError(datas[i]);
    }
    return new ParseException(es);
  }

  @Override
  protected BuildException createBuildException(BuildResult buildResult) {
    // A build result carries a single error entry, which is passed together with the result's
    // error email into the exception.
    RenderErrorData data = buildResult.getErrors();
    RenderError error = createRenderError(data);
    return new BuildException(buildResult.getErrorEmail(), error);
  }
  
  private RenderError createRenderError(RenderErrorData data) {
    // Copies the error's type, mail part and line and column span; the message arguments go
    // through TConvert.convertArray.
    return new RenderError(
        data.getErrorType(),
        data.getMailPart(),
        data.getBeginLine(),
        data.getEndLine(),
        data.getBeginColumn(),
        data.getEndColumn(),
        TConvert.convertArray(data.getMsgArgs()));
  }

  @Override
  protected ParseResult parse(SessionCxt cxt, long mailingId, int buildModeId) throws RemoteException {
    // The service takes an int id, so the long mailing id from the base signature is narrowed to
    // int.
    return service.parseMail(cxt, (int)mailingId, buildModeId);
  }
  
  @Override
  protected ParseResult parse(SessionCxt cxt, long mailingId, long sendingId, int buildModeId) throws RemoteException {
    // The argument order differs from this method's signature: the service expects the build mode
    // before the sending id.
    return service.parseMailWithSendingId(cxt, (int)mailingId, buildModeId, sendingId);
  }

  @Override
  protected ParseResultCode extractParseResultCode(ParseResult parseResult) {
    return ParseResultCode.byId(parseResult.getResultType());
  }
  
  @Override
  protected RemoteRef extractRemoteRef(ParseResult parseResult) {
    // The result's remote reference id is turned into a RemoteRef by the session context.
    return sc.createRemoteRef(parseResult.getRemoteRefId()); 
  }
  
  @Override
  protected BuildResult build(SessionCxt cxt, String refId, int recipientId, int preferredMailType) throws RemoteException {
    return service.buildMail(cxt, refId, recipientId, preferredMailType);
  }
  
  @Override
  protected BuildResultCode extractBuildResultCode(BuildResult buildResult) {
    return BuildResultCode.byId(buildResult.getResultType());
  }
  
  @Override
  protected TriggerMailContent createContent(RemoteRef remoteRef, BuildResult buildResult) {
    return new TriggerMailContentImpl(remoteRef, buildResult);
  }
  
  private com.melmetra.xpro.api.rendering.BuildMode toGeneralBuildMode(BuildMode buildMode) {
    return com.melmetra.xpro.api.rendering.BuildMode.byId(buildMode.getId());
  }
  
  private ContentType toGeneralContentType(TriggerMailingContentType contentType) {
    // A null contentType throws NullPointerException at the switch.
    switch (contentType) {
      case HTML_TEXT:
        return ContentType.HTML_TEXT;
      case PLAIN_TEXT:
        return ContentType.PLAIN_TEXT;
      case MULTIPART:
        return ContentType.MULTIPART;
      // The three XML/XSLT types fall through to SYSTEM; for example, XML_XSLT_PLAIN_TEXT gives
      // ContentType.SYSTEM, not PLAIN_TEXT.
      case XML_XSLT_HTML_TEXT:
      case XML_XSLT_PLAIN_TEXT:
      case XML_XSLT_MULTIPART:
      case SYSTEM:
        return ContentType.SYSTEM;
      // Any constant not listed above maps to UNKNOWN.
      default:
        return ContentType.UNKNOWN;
    }
  }
}

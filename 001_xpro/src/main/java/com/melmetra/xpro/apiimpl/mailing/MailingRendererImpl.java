/*
 * Binds the generic renderer in AbstractRenderer to the mail parse and build calls of
 * Mailing7Service. The public int-based methods translate numeric build modes and mail types into
 * BuildMode and ContentType and hand off to the inherited overloads that take those types. The
 * protected overrides make the remote calls and read result codes and remote reference ids out of
 * the service results. They also turn service error data into ParseException or BuildException.
 * The build hook receives a refId string rather than a mailing id, while the parse result carries
 * the remote reference id that extractRemoteRef resolves.
 */
package com.melmetra.xpro.apiimpl.mailing;

import com.melmetra.xpro.api.mail.BuildException;
import com.melmetra.xpro.api.mail.MailContent;
import com.melmetra.xpro.api.mail.MailingRenderer;
import com.melmetra.xpro.api.mail.ParseException;
import com.melmetra.xpro.api.mail.RenderError;
import com.melmetra.xpro.api.rendering.BuildMode;
import com.melmetra.xpro.api.rendering.ContentType;
import com.melmetra.xpro.apiimpl.RemoteRef;
import com.melmetra.xpro.apiimpl.SessionContext;
import com.melmetra.xpro.apiimpl.rendering.AbstractRenderer;
import com.melmetra.xpro.apiimpl.rendering.BuildResultCode;
import com.melmetra.xpro.apiimpl.rendering.ParseResultCode;
import com.melmetra.xpro.apiservice.SessionCxt;
import com.melmetra.xpro.apiservice.TConvert;
import com.melmetra.xpro.apiservice.mailing7.BuildResult;
import com.melmetra.xpro.apiservice.mailing7.Mailing7Service;
import com.melmetra.xpro.apiservice.mailing7.ParseResult;
import com.melmetra.xpro.apiservice.mailing7.RenderErrorData;

import java.rmi.RemoteException;

public class MailingRendererImpl
        extends
        AbstractRenderer<ParseResult, BuildResult, MailContent, ParseException, BuildException>
        implements MailingRenderer {

    /**
     * Protected so subclasses can issue other service calls with it, as the test recipient
     * renderer does.
     */
    protected Mailing7Service service;

    public MailingRendererImpl(SessionContext sc) {
        super(sc);
        service = (Mailing7Service) sc.getService("Mailing7Service");
    }

    /**
     * BuildMode.byId maps the numeric mode, and the result goes to the inherited parse overload
     * that takes a BuildMode.
     */
    public void parse(int mailingId, int buildMode) throws ParseException {
        BuildMode generalBuildMode = BuildMode.byId(buildMode);
        parse(mailingId, generalBuildMode);
    }

    public void parse(int mailingId, long sendingId, int buildMode)
            throws ParseException {
        BuildMode generalBuildMode = BuildMode.byId(buildMode);
        parse(mailingId, sendingId, generalBuildMode);
    }

    /**
     * Passes -1 as the mail type, which toGeneralContentType maps to ContentType.SYSTEM; build(7)
     * therefore ends in build(7, ContentType.SYSTEM).
     */
    @Override
    public MailContent build(int recipientId) throws BuildException {
        return build(recipientId, -1);
    }

    public MailContent build(int recipientId, int preferredMailType)
            throws BuildException {
        ContentType contentType = toGeneralContentType(preferredMailType);
        return build(recipientId, contentType);
    }

    @Override
    protected ParseException createParseException(ParseResult parseResult) {
        // Each error record is converted in order into a RenderError of the same index; an empty
        // error array gives a ParseException with no errors.
        RenderErrorData[] datas = parseResult.getErrors();
        RenderError[] errors = new RenderError[datas.length];
        for (int i = 0; i < errors.length; i++) {
            errors[i] = createRenderError(datas[i]);
        }
        return new ParseException(errors);
    }

    @Override
    protected BuildException createBuildException(BuildResult buildResult) {
        // A build result holds a single error record, which is converted and paired with the
        // result's error email.
        RenderError error = createRenderError(buildResult.getErrors());
        return new BuildException(buildResult.getErrorEmail(), error);
    }

    private RenderError createRenderError(RenderErrorData data) {
        // Copies the error type, mail part and begin and end line and column; the message
        // arguments go through TConvert.convertArray.
        return new RenderError(data.getErrorType(), data.getMailPart(), data
                .getBeginLine(), data.getEndLine(), data.getBeginColumn(), data
                .getEndColumn(), TConvert.convertArray(data.getMsgArgs()));
    }

    @Override
    protected ParseResult parse(SessionCxt cxt, long mailingId, int buildModeId)
            throws RemoteException {
        // The long mailing id is narrowed to int because the service takes int ids.
        return service.parseMail(cxt, (int) mailingId, buildModeId);
    }

    @Override
    protected ParseResult parse(SessionCxt cxt, long mailingId, long sendingId,
            int buildModeId) throws RemoteException {
        // The service takes the build mode before the sending id, the reverse of this method's
        // parameter order.
        return service.parseMailWithSendingId(cxt, (int) mailingId,
                buildModeId, sendingId);
    }

    @Override
    protected ParseResultCode extractParseResultCode(ParseResult parseResult) {
        return ParseResultCode.byId(parseResult.getResultType());
    }

    @Override
    protected RemoteRef extractRemoteRef(ParseResult parseResult) {
        // Resolves the reference id carried by the parse result into a RemoteRef through the
        // session context.
        return sc.createRemoteRef(parseResult.getRemoteRefId());
    }

    @Override
    protected BuildResult build(SessionCxt cxt, String refId, int recipientId,
            int preferredMailType) throws RemoteException {
        return service.buildMail(cxt, refId, recipientId, preferredMailType);
    }

    @Override
    protected BuildResultCode extractBuildResultCode(BuildResult buildResult) {
        return BuildResultCode.byId(buildResult.getResultType());
    }

    @Override
    protected MailContent createContent(RemoteRef remoteRef,
            BuildResult buildResult) {
        return new MailContentImpl(remoteRef, buildResult);
    }

    private ContentType toGeneralContentType(int preferredMailType) {
        // Maps 0 to HTML_TEXT, 1 to PLAIN_TEXT and 2 to MULTIPART; any other value, including -1,
        // falls back to SYSTEM.
        switch (preferredMailType) {
        case 0:
            return ContentType.HTML_TEXT;
        case 1:
            return ContentType.PLAIN_TEXT;
        case 2:
            return ContentType.MULTIPART;
        default:
            return ContentType.SYSTEM;
        }
    }

}

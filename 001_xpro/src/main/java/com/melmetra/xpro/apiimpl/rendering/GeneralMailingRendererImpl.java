/*
 * Binds the abstract renderer to the general mailing service: each hook either forwards to a
 * service call or converts a service result into API objects. The service is looked up once from
 * the session context at construction and is shared by all calls, including those of subclasses.
 * Parse and build error data become RenderError values, and only their message arguments pass
 * through TConvert.
 */
package com.melmetra.xpro.apiimpl.rendering;

import com.melmetra.xpro.api.rendering.BuildException;
import com.melmetra.xpro.api.rendering.Content;
import com.melmetra.xpro.api.rendering.GeneralMailingRenderer;
import com.melmetra.xpro.api.rendering.ParseException;
import com.melmetra.xpro.api.rendering.RenderError;
import com.melmetra.xpro.apiimpl.RemoteRef;
import com.melmetra.xpro.apiimpl.SessionContext;
import com.melmetra.xpro.apiservice.SessionCxt;
import com.melmetra.xpro.apiservice.TConvert;
import com.melmetra.xpro.apiservice.generalmailing.BuildResult;
import com.melmetra.xpro.apiservice.generalmailing.GeneralMailingService;
import com.melmetra.xpro.apiservice.generalmailing.ParseResult;
import com.melmetra.xpro.apiservice.generalmailing.RenderErrorData;

import java.rmi.RemoteException;

public class GeneralMailingRendererImpl extends
        AbstractRenderer<ParseResult, BuildResult, Content, ParseException, BuildException> implements
        GeneralMailingRenderer
{
    /**
     * Protected so that subclasses can issue different build calls on the same service.
     */
    protected final GeneralMailingService service;


    public GeneralMailingRendererImpl(SessionContext sc)
    {
        super(sc);
        this.service = (GeneralMailingService) sc.getService("GeneralMailingService");
    }


    @Override
    protected ParseResult parse(SessionCxt sID, long pMailingID, int pBuildMode)
            throws RemoteException
    {
        return this.service.parseMail(sID, pMailingID, pBuildMode);
    }


    @Override
    protected ParseResult parse(SessionCxt sID, long pMailingID, long pSendingID, int pBuildMode)
            throws RemoteException
    {
        // The service takes the build mode before the sending id, the reverse of this method's
        // parameter order.
        return this.service.parseMailWithSendingId(sID, pMailingID, pBuildMode, pSendingID);
    }


    @Override
    protected ParseResultCode extractParseResultCode(ParseResult parseResult)
    {
        // Any result type not listed in ParseResultCode becomes UNKNOWN, which parse rejects.
        return ParseResultCode.byId(parseResult.getResultType());
    }


    @Override
    protected RemoteRef extractRemoteRef(ParseResult parseResult)
    {
        // The reference created here is kept by AbstractRenderer and released on a later
        // successful parse or on close.
        return this.sc.createRemoteRef(parseResult.getRemoteRefId());
    }


    @Override
    protected BuildResult build(SessionCxt sID, String pRendereID, int pRecipientID,
            int pDefMailType) throws RemoteException
    {
        return this.service.buildMail(sID, pRendereID, pRecipientID, pDefMailType);
    }


    @Override
    protected BuildResultCode extractBuildResultCode(BuildResult buildResult)
    {
        return BuildResultCode.byId(buildResult.getResultType());
    }


    @Override
    protected Content createContent(RemoteRef rendererRef, BuildResult buildResult)
    {
        return new ContentImpl(rendererRef, buildResult);
    }


    @Override
    protected BuildException createBuildException(BuildResult buildResult)
    {
        // A failed build carries a single error record, which is passed on together with the
        // result's getErrorEmail value.
        RenderErrorData data = buildResult.getErrors();
        RenderError error = createRenderError(data);
        return new BuildException(buildResult.getErrorEmail(), error);
    }


    @Override
    protected ParseException createParseException(ParseResult parseResult)
    {
        // Parse errors are converted one to one and in the same order; an empty array yields a
        // ParseException with no errors.
        RenderErrorData[] datas = parseResult.getErrors();
        RenderError[] es = new RenderError[datas.length];
        for (int i = 0; i < es.length; i++)
        {
            es[i] = createRenderError(datas[i]);
        }

        return new ParseException(es);
    }


    private RenderError createRenderError(RenderErrorData data)
    {
        // Type, mail part and positions are copied unchanged; only the message arguments are
        // converted.
        return new RenderError(data.getErrorType(), data.getMailPart(), data.getBeginLine(),
                data.getEndLine(), data.getBeginColumn(), data.getEndColumn(),
                TConvert.convertArray(data.getMsgArgs()));
    }
}

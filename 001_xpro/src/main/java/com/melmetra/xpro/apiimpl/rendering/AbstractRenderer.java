/*
 * Drives a two-phase remote rendering protocol: a mailing is first parsed on the server, then
 * content is built from that parsed result, one recipient id per build call. Subclasses supply the
 * remote calls and turn the service's result objects into codes, references, content and
 * exceptions, while this class owns the order of calls and the state. A successful parse stores a
 * remote reference to the server-side parsed result, and every build uses that reference's context
 * and id, so building requires state PARSED. Remote failures are passed to the session context
 * rather than thrown.
 */
package com.melmetra.xpro.apiimpl.rendering;

import com.melmetra.xpro.api.APIException;
import com.melmetra.xpro.api.rendering.BuildException;
import com.melmetra.xpro.api.rendering.BuildMode;
import com.melmetra.xpro.api.rendering.ContentType;
import com.melmetra.xpro.api.rendering.ParseException;
import com.melmetra.xpro.apiimpl.RemoteRef;
import com.melmetra.xpro.apiimpl.SessionContext;
import com.melmetra.xpro.apiservice.SessionCxt;

import java.rmi.RemoteException;

/**
 * Extracts the common functionality of the renderers into this abstract class.
 * 
 * @param <P>
 *            the result type of parsing
 * @param <B>
 *            the result type of building
 * @param <C>
 *            the content type
 * @param <PX>
 *            the parse exception type
 * @param <BX>
 *            the build exception type
 */
public abstract class AbstractRenderer<P, B, C, PX extends ParseException, BX extends BuildException>
{
    protected SessionContext sc;
    /**
     * Reference to the server-side result of the last successful parse; each later successful
     * parse replaces it and releases the earlier one.
     */
    protected RemoteRef remoteRef;
    /**
     * Gates build: only PARSED lets it proceed.
     */
    protected RendererState state;


    protected AbstractRenderer(SessionContext sc)
    {
        this.state = RendererState.NOT_INITIALIZED;
        this.sc = sc;
    }


    public void parse(long mailingID, BuildMode buildMode) throws PX
    {
        parse(mailingID, -1, buildMode);
    }


    public void parse(long mailingID, long sendingID, BuildMode buildMode) throws PX
    {
        try
        {
            // Reset first so that any failed parse disables building, even after an earlier
            // success; the not-found cases and a RemoteException leave the state at
            // NOT_INITIALIZED.
            this.state = RendererState.NOT_INITIALIZED;
            if (buildMode == BuildMode.UNKNOWN)
            {
                throw new IllegalArgumentException("illegal build mode: " + buildMode);
            }

            P result = null;
            // a sending id of -1 means that no sending is given
            if (sendingID != -1)
            {
                result = parse(sc.createCxt(), mailingID, sendingID, buildMode.getId());
            }
            else
            {
                result = parse(sc.createCxt(), mailingID, buildMode.getId());
            }

            ParseResultCode resultCode = extractParseResultCode(result);
            switch (resultCode)
            {
            case PARSE_SUCCESSFUL:
                this.state = RendererState.PARSED;
                // The new reference is stored before the previous one is released, so a repeated
                // parse frees the earlier server-side result.
                RemoteRef previousRef = this.remoteRef;
                this.remoteRef = extractRemoteRef(result);
                if (previousRef != null)
                {
                    previousRef.release(false);
                }
                break;

            case PARSE_EXCEPTION:
                // Only this case records PARSE_FAILED; the other failures keep NOT_INITIALIZED
                // from the reset above.
                this.state = RendererState.PARSE_FAILED;
                throw createParseException(result);

            case MAILING_NOT_FOUND:
                throw new APIException("mailing not found: " + mailingID);

            case SENDING_NOT_FOUND:
                throw new APIException("sending not found: " + sendingID);

            case SENDING_NOT_APPLICABLE:
                throw new APIException("sending " + sendingID
                        + " not applicable for rendering of mailing " + mailingID);

            // Reached by UNKNOWN, which byId returns for any unlisted id.
            default:
                throw new IllegalArgumentException("illegal parse result code: " + resultCode);
            }
        }
        catch (RemoteException x)
        {
            // The exception is handed to the session context and parse returns normally, with the
            // state still NOT_INITIALIZED.
            sc.notify(x);
        }
    }


    /**
     * Uses SYSTEM as the preferred content type.
     */
    public C build(int lID) throws BuildException
    {
        return build(lID, ContentType.SYSTEM);
    }


    public C build(int lID, ContentType preferredMailType) throws BX
    {
        try
        {
            // A successful parse is required, and it also guarantees that remoteRef is set.
            if (this.state != RendererState.PARSED)
            {
                throw new IllegalStateException("the parsing must be successful");
            }
            if (preferredMailType == ContentType.UNKNOWN)
            {
                throw new IllegalArgumentException("the UNKNOWN content type is illegal");
            }

            // Builds against the parsed server-side object named by remoteRef's id, and passes lID
            // on as the recipient id.
            B result = build(remoteRef.createCxt(), remoteRef.refId(), lID,
                    preferredMailType.getId());
            BuildResultCode resultCode = extractBuildResultCode(result);
            // Only BUILD_EXCEPTION becomes an exception; every other code, UNKNOWN included, goes
            // on to createContent.
            if (resultCode == BuildResultCode.BUILD_EXCEPTION)
            {
                throw createBuildException(result);
            }
            return createContent(remoteRef, result);
        }
        catch (RemoteException x)
        {
            // After notifying, build returns null instead of content.
            sc.notify(x);
            return null;
        }
    }


    /**
     * Releases the reference from the last successful parse; returns at once if no parse ever
     * succeeded.
     */
    public void close()
    {
        if (remoteRef == null)
        {
            return;
        }

        remoteRef.release(false);
    }


    /**
     * The int mode passed here is BuildMode.getId().
     */
    protected abstract P parse(SessionCxt sID, long pMailingID, int pBuildMode)
            throws RemoteException;


    protected abstract P parse(SessionCxt sID, long pMailingID, long pSendingID, int pBuildMode)
            throws RemoteException;


    protected abstract ParseResultCode extractParseResultCode(P parseResult);


    protected abstract RemoteRef extractRemoteRef(P parseResult);


    /**
     * pRendereID receives remoteRef.refId().
     */
    protected abstract B build(SessionCxt sID, String pRendereID, int pRecipientID, int pDefMailType)
            throws RemoteException;


    protected abstract BuildResultCode extractBuildResultCode(B buildResult);


    /**
     * The renderer reference is passed so that the content can reach the same server-side object
     * later.
     */
    protected abstract C createContent(RemoteRef rendererRef, B buildResult);


    protected abstract BX createBuildException(B buildResult);


    protected abstract PX createParseException(P parseResult);
}

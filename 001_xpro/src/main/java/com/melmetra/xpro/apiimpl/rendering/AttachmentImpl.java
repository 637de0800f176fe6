/*
 * Wraps attachment metadata from a build result together with the renderer reference that produced
 * it. Name, type and size are read directly from the metadata, while the bytes are fetched from
 * the remote service only when getContent is called.
 */
package com.melmetra.xpro.apiimpl.rendering;

import com.melmetra.xpro.api.rendering.Attachment;
import com.melmetra.xpro.apiimpl.RemoteRef;
import com.melmetra.xpro.apiimpl.core.RemoteInputStream;
import com.melmetra.xpro.apiservice.generalmailing.AttachmentData;
import com.melmetra.xpro.apiservice.generalmailing.GeneralMailingService;

import java.io.InputStream;
import java.rmi.RemoteException;

public class AttachmentImpl implements Attachment
{
    protected RemoteRef rendererRef;
    protected AttachmentData data;


    public AttachmentImpl(RemoteRef rendererRef, AttachmentData data)
    {
        this.rendererRef = rendererRef;
        this.data = data;
    }


    @Override
    public String getName()
    {
        return data.getName();
    }


    @Override
    public String getContentType()
    {
        return data.getContentType();
    }


    @Override
    public long getSize()
    {
        return data.getSize();
    }


    @Override
    public InputStream getContent()
    {
        try
        {
            final String gmServiceName = "GeneralMailingService";
            // Each call looks up the service by name and asks it for a stream on this renderer's
            // server-side object for the attachment's stream id. It then wraps the returned
            // reference id in a RemoteInputStream.
            GeneralMailingService service = (GeneralMailingService) this.rendererRef
                    .getService(gmServiceName);
            String remoteRefId = service.getInputStream(this.rendererRef.createCxt(),
                    this.rendererRef.refId(), this.data.getStreamId());

            return new RemoteInputStream(this.rendererRef.createRemoteRef(remoteRefId));
        }
        catch (RemoteException x)
        {
            // The failure goes to the reference's notify, and the caller gets null.
            this.rendererRef.notify(x);
            return null;
        }
    }
}

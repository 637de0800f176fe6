/*
 * Wraps attachment metadata from a mail build and answers name, content type and size straight
 * from that data. The content itself is fetched from the remote Mailing7Service only when
 * getContent is called. The service is asked to open a stream for the attachment's stream id under
 * the renderer reference, and the returned reference id is wrapped in a RemoteInputStream.
 */
package com.melmetra.xpro.apiimpl.mailing;

import com.melmetra.xpro.api.mail.Attachment;
import com.melmetra.xpro.apiimpl.RemoteRef;
import com.melmetra.xpro.apiimpl.core.RemoteInputStream;
import com.melmetra.xpro.apiservice.mailing7.AttachmentData;
import com.melmetra.xpro.apiservice.mailing7.Mailing7Service;

import java.io.InputStream;
import java.rmi.RemoteException;

public class AttachmentImpl implements Attachment {

  protected RemoteRef rendererRef;
  protected AttachmentData data;

  public AttachmentImpl(RemoteRef rendererRef, AttachmentData data) {
    this.rendererRef = rendererRef;
    this.data = data;
  }

  @Override
  public String getName() {
    return data.getName();
  }

  @Override
  public String getContentType() {
    return data.getContentType();
  }

  @Override
  public long getSize() {
    return data.getSize();
  }

  @Override
  public InputStream getContent() {
    try {
      Mailing7Service service = (Mailing7Service) rendererRef.getService("Mailing7Service");
      String refId = service.getInputStream(rendererRef.createCxt(), rendererRef.refId(),
          data.getStreamId());
      return new RemoteInputStream(rendererRef.createRemoteRef(refId));
    } catch (RemoteException e) {
      // A RemoteException is handed to rendererRef.notify and the caller gets null instead of a
      // stream, so callers of getContent must handle a null result.
      rendererRef.notify(e);
      return null;
    }
  }
}

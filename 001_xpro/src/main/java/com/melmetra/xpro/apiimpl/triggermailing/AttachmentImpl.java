/*
 * Wraps one attachment or embedded image of a built trigger mail. Name, type and size come
 * straight from the AttachmentData, while the bytes are fetched from the remote
 * TriggerMailingService only when getContent is called.
 */
package com.melmetra.xpro.apiimpl.triggermailing;

import com.melmetra.xpro.api.triggermail.Attachment;
import com.melmetra.xpro.apiimpl.RemoteRef;
import com.melmetra.xpro.apiimpl.core.RemoteInputStream;
import com.melmetra.xpro.apiservice.triggermailing.AttachmentData;
import com.melmetra.xpro.apiservice.triggermailing.TriggerMailingService;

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
			TriggerMailingService service = (TriggerMailingService) rendererRef
					.getService("TriggerMailingService");
			// The service returns a reference id for a server-side stream, chosen by this
			// renderer's ref id and the attachment's stream id. That id is wrapped as a new remote
			// reference.
			String refId = service.getInputStream(
					rendererRef.createCxt(),
					rendererRef.refId(),
					data.getStreamId());
			return new RemoteInputStream(rendererRef.createRemoteRef(refId));
		} catch (RemoteException x) {
			// A remote failure is handed to the renderer reference, and the caller sees only a
			// null stream.
			rendererRef.notify(x);
			return null;
		}
	}

}

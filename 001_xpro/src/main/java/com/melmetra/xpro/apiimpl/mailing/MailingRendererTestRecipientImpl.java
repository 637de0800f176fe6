/*
 * Renders mailings like MailingRendererImpl but builds content through the service's test
 * recipient build call, while parsing, error conversion and type mapping are inherited unchanged.
 */
package com.melmetra.xpro.apiimpl.mailing;

import com.melmetra.xpro.apiimpl.SessionContext;
import com.melmetra.xpro.apiservice.SessionCxt;
import com.melmetra.xpro.apiservice.mailing7.BuildResult;

import java.rmi.RemoteException;

public class MailingRendererTestRecipientImpl extends MailingRendererImpl {

    public MailingRendererTestRecipientImpl(SessionContext sc) {
        super(sc);
    }

    @Override
    protected BuildResult build(SessionCxt cxt, String refId,
            int recipientId, int preferredMailType) throws RemoteException {
        // Takes the same arguments as the parent hook; only the service method differs.
        return service.buildMailForTestRecipient(cxt, refId, recipientId,
                preferredMailType);
    }

}

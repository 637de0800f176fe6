/*
 * Behaves like the general mailing renderer except that each build goes to the service's
 * test-recipient build call, so the id given to build is sent as a test recipient id. Parsing is
 * inherited unchanged.
 */
package com.melmetra.xpro.apiimpl.rendering;

import com.melmetra.xpro.apiimpl.SessionContext;
import com.melmetra.xpro.apiservice.SessionCxt;
import com.melmetra.xpro.apiservice.generalmailing.BuildResult;

import java.rmi.RemoteException;

public class GeneralMailingRendererTestRecipientImpl extends GeneralMailingRendererImpl
{
    public GeneralMailingRendererTestRecipientImpl(SessionContext sc)
    {
        super(sc);
    }


    @Override
    protected BuildResult build(SessionCxt sID, String pRendereID, int pRecipientID,
            int pDefMailType) throws RemoteException
    {
        return this.service.buildMailForTestRecipient(sID,
                                                      pRendereID,
                                                      pRecipientID,
                                                      pDefMailType);
    }
}

/*
 * Renders trigger mailings like its parent, except that build requests go to the service's
 * test-recipient build call.
 */
package com.melmetra.xpro.apiimpl.triggermailing;

import com.melmetra.xpro.apiimpl.SessionContext;
import com.melmetra.xpro.apiservice.SessionCxt;
import com.melmetra.xpro.apiservice.triggermailing.BuildResult;

import java.rmi.RemoteException;

/**
 * Implementation of {@link TriggerMailingRenderer} that renders for a test recipient.
 * 
 */
public class TriggerMailingRendererTestRecipientImpl extends
    TriggerMailingRendererImpl {

  public TriggerMailingRendererTestRecipientImpl(SessionContext sc) {
    super(sc);
  }
  
  @Override
  protected BuildResult build(SessionCxt cxt, String refId, int recipientId, int preferredMailType) throws RemoteException {
    // Only this hook changes; parsing, result decoding and error mapping are inherited unchanged.
    return service.buildMailForTestRecipient(cxt, refId, recipientId, preferredMailType);
  }

}

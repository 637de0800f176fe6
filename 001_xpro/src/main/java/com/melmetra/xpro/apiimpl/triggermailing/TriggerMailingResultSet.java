/*
 * Holds trigger mailings selected by the service. The first batch arrives in ResultSetData and is
 * converted at construction. Later batches and removals go back to the service under the result
 * set's remote reference id.
 */
package com.melmetra.xpro.apiimpl.triggermailing;

import com.melmetra.xpro.api.triggermailing.TriggerMailing;
import com.melmetra.xpro.apiimpl.SessionContext;
import com.melmetra.xpro.apiimpl.core.AbstractBOResultSet;
import com.melmetra.xpro.apiservice.TInteger;
import com.melmetra.xpro.apiservice.triggermailing.ResultSetData;
import com.melmetra.xpro.apiservice.triggermailing.TriggerMailingService;

import java.rmi.RemoteException;

public class TriggerMailingResultSet extends AbstractBOResultSet<TriggerMailing> {

  /**
   * The corresponding service object of the server
   */
  protected TriggerMailingService service;
  protected final TriggerMailingManagerImpl triggerMailingManager;
  
  public TriggerMailingResultSet(SessionContext sc, ResultSetData resultSet, TriggerMailingManagerImpl triggerMailingManager) {
    // The converter gets the constructor parameter, not the field, because fields are assigned
    // only after super returns.
    super(sc, resultSet.getRemoteRefId(), resultSet.getSize(), TriggerMailingImpl.convert(sc, resultSet.getData(), triggerMailingManager));
    this.service = (TriggerMailingService)sc.getService("TriggerMailingService");
    this.triggerMailingManager = triggerMailingManager;
  }

  @Override
  protected int removeBOs(TInteger[] indexRanges) throws RemoteException {
    return service.removeBOs(_createCxt(), _refId(), indexRanges);
  }

  @Override
  protected TriggerMailing[] fetchBOs(int index, int direction) throws RemoteException {
    // Fetched rows are converted with the remote reference, whereas the first batch was converted
    // with the session context.
    return TriggerMailingImpl.convert(_remoteRef(), service.fetchBOs(_createCxt(), _refId(), index, direction), triggerMailingManager);
  }
  
}

/*
 * Lets the generic AbstractBOResultSet page through properties. The constructor passes it the
 * remote reference, the total size and the first page, wrapped through the PropertyContext.
 * fetchBOs loads further pages from PropertyService using the base class's session and reference
 * ids.
 */
package com.melmetra.xpro.apiimpl.property;

import com.melmetra.xpro.api.property.Property;
import com.melmetra.xpro.apiimpl.SessionContext;
import com.melmetra.xpro.apiimpl.core.AbstractBOResultSet;
import com.melmetra.xpro.apiservice.TInteger;
import com.melmetra.xpro.apiservice.property.PropertyService;
import com.melmetra.xpro.apiservice.property.ResultSetData;

import java.rmi.RemoteException;

public class PropertyResultSet extends AbstractBOResultSet<Property> {
  protected PropertyService service;
  protected PropertyContext context;

  public PropertyResultSet(SessionContext sc, ResultSetData resultSet, PropertyContext context) {
    super(sc, resultSet.getRemoteRefId(), resultSet.getSize(), context.convert(resultSet.getData()));
    this.context = context;
    this.service = (PropertyService) sc.getService("PropertyService");
  }

  @Override
  protected int removeBOs(TInteger[] indexRanges) throws RemoteException {
    // Removal is not forwarded to the service; -1 is returned for any ranges.
    return -1;
  }

  @Override
  protected Property[] fetchBOs(int index, int direction) throws RemoteException {
    return this.context.convert(this.service.fetch(_sessionId(), _refId(), index, direction));
  }

}

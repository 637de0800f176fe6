/*
 * Entry point for transformations: it creates unsaved TransformationImpl objects from a name,
 * loads one by id and lists all of them through the remote TransformationService. selectAll
 * returns a DelegateBOResultSet holding the first batch, the remote reference id and the size,
 * with this manager as the delegate whose fetchBOs pulls further batches under that reference. In
 * get and selectAll, RemoteExceptions are reported through the session's notify, and the method
 * then returns null.
 */
package com.melmetra.xpro.apiimpl.transformation;

import com.melmetra.xpro.api.BOResultSet;
import com.melmetra.xpro.api.DataException;
import com.melmetra.xpro.api.transformation.Transformation;
import com.melmetra.xpro.api.transformation.TransformationManager;
import com.melmetra.xpro.apiimpl.AbstractSession;
import com.melmetra.xpro.apiimpl.RemoteRef;
import com.melmetra.xpro.apiimpl.core.BOResultSetDelegate;
import com.melmetra.xpro.apiimpl.core.DelegateBOResultSet;
import com.melmetra.xpro.apiservice.TInteger;
import com.melmetra.xpro.apiservice.transformation.ResultSetData;
import com.melmetra.xpro.apiservice.transformation.TransformationData;
import com.melmetra.xpro.apiservice.transformation.TransformationService;

import java.rmi.RemoteException;

public class TransformationManagerImpl implements TransformationManager, BOResultSetDelegate<Transformation> {

    private final AbstractSession session;

    private final TransformationService service;

    public TransformationManagerImpl(AbstractSession session) {
        this.session = session;
        this.service = (TransformationService) session.getService("TransformationService");
    }

    public Transformation createTransformation(String name) {
        // A null name is rejected with a NullPointerException before any data object is built.
        if (name == null) {
            throw new NullPointerException("Name of Transformation must not be null.");
        }

        TransformationData transformationData = new TransformationData();
        // The name is set on the data directly, so no change flag is recorded for it, and nothing
        // reaches the service until commitUpdate runs on the returned object.
        transformationData.setName(name);
        return new TransformationImpl(session, transformationData);
    }

    @Override
    public Transformation get(int id) throws DataException {
        try {
            TransformationData data = service.get(session.createCxt(), id);
            if(data==null) {
                // This DataException is not caught by the RemoteException handler below and
                // reaches the caller.
                throw new DataException("No Transformation found for id: "+id);
            }

            return new TransformationImpl(session, data);
        } catch (RemoteException e) {
            session.notify(e);
            return null;
        }
    }

    @Override
    public BOResultSet<Transformation> selectAll() {
        try
        {
            ResultSetData rdata = service.selectAll(session.createCxt());
            return new DelegateBOResultSet<Transformation>(session, this, rdata.getRemoteRefId(), rdata.getSize(), TransformationImpl
                    .convert(session, rdata.getData()));
        }
        catch (RemoteException x)
        {
            session.notify(x);
            return null;
        }
    }

    @Override
    public Transformation[] fetchBOs(RemoteRef ref, int offset, int size) throws RemoteException {
        // Because convert drops null entries, the returned array can be shorter than the requested
        // size.
        return TransformationImpl.convert(session, service.fetchBOs(ref.createCxt(), ref.refId(), offset, size));    }

    @Override
    public boolean remove(int id) {
        throw new UnsupportedOperationException("the object does not support this method yet");
    }

    @Override
    public int removeBOs(RemoteRef ref, TInteger[] indexRanges) throws RemoteException {
        throw new UnsupportedOperationException("the object does not support this method yet");
    }
}

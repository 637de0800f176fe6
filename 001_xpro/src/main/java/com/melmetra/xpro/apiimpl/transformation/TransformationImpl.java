/*
 * Wraps one transformation record (name, XSLT text and timestamps) fetched from the remote
 * TransformationService. Only the XSLT can be changed, through updateXslt, which records the
 * change in a one-slot flag array. commitUpdate sends the data and flags to the service, and only
 * on success replaces the local data and clears the flags. reload fetches the record again by id.
 * On a RemoteException both report to the session's notify and return without changing the object.
 */
package com.melmetra.xpro.apiimpl.transformation;

import com.melmetra.xpro.api.DataException;
import com.melmetra.xpro.api.UpdateException;
import com.melmetra.xpro.api.transformation.Transformation;
import com.melmetra.xpro.apiimpl.AbstractSession;
import com.melmetra.xpro.apiservice.TConvert;
import com.melmetra.xpro.apiservice.transformation.TransformationData;
import com.melmetra.xpro.apiservice.transformation.TransformationDataHolder;
import com.melmetra.xpro.apiservice.transformation.TransformationService;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Date;

public class TransformationImpl implements Transformation {

    private AbstractSession session;
    private TransformationData data;

    private TransformationService service;

    protected boolean changedAttrs[];

    public TransformationImpl(AbstractSession sc, TransformationData data) {
        this.session = sc;
        this.data = data;
        this.service = (TransformationService) sc.getService("TransformationService");
    }

    @Override
    public int getId() {
        return data.getId();
    }

    @Override
    public void reload() throws DataException {

        TransformationData reloadData;
        try {
            reloadData = service.get(session.createCxt(), data.getId());
        } catch (RemoteException e) {
            session.notify(e);
            return;
        }
        // Flags are cleared even when the record turns out to be deleted, but the old data is kept
        // in that case because the assignment comes after the throw.
        changedAttrs = null;
        if (reloadData == null) {
            throw new DataException("transformation has been deleted");
        }
        this.data = reloadData;
    }

    @Override
    public String getName() {
        return data.getName();
    }

    @Override
    public String getXslt() {
        return data.getXslt();
    }

    @Override
    public Date getCreationDatetime() {
        return TConvert.convert(data.getCreationDatetime());
    }

    @Override
    public Date getModificationDatetime() {
        return TConvert.convert(data.getModificationDatetime());
    }

    protected static Transformation[] convert(AbstractSession session, TransformationData[] data) {
        if (data == null || data.length == 0) return new Transformation[0];

        // Null entries are dropped rather than kept as empty slots, so [a, null, b] becomes a
        // two-element array [A, B].
        ArrayList<Transformation> list = new ArrayList<Transformation>();
        for (int i=0; i<data.length; i++)
        {
            if (data[i] != null)
            {
                list.add(new TransformationImpl(session, data[i]));
            }
        }

        Transformation[] rs = new Transformation[list.size()];
        for (int i=0; i<list.size(); i++)
        {
            rs[i] = list.get(i);
        }
        return rs;
    }

    public Transformation updateXslt(String xslt)
    {
        if (xslt == null)
        {
            throw new IllegalArgumentException("String parameter xslt must not be null.");
        }
        // Index 0 is the XSLT flag, the only slot in the array that writeAccess creates.
        writeAccess(0);
        data.setXslt(xslt);
        return this;
    }

    @Override
    public void commitUpdate() throws UpdateException, DataException
    {
        // A record with no modification time yet is stamped with the current time before sending,
        // and an existing value is sent unchanged.
        if (data.getModificationDatetime() == null)
            data.setModificationDatetime(TConvert.convertDT(new Date()));

        TransformationDataHolder dataHolder;
        try
        {
            TransformationService ts = (TransformationService) session.getService("TransformationService");
            dataHolder = ts.update(session.createCxt(), data, TConvert.convertArray(changedAttrs));
            if (dataHolder.getExcDesc() != null)
            {
                throw new UpdateException(dataHolder.getExcDesc().getType(), dataHolder.getExcDesc().getSource(),
                        dataHolder.getExcDesc().getMsg());
            }

            // Both exceptions thrown here escape the RemoteException handler. Because they come
            // before the assignment below, data and pending flags stay as they were.
            if(dataHolder.getValue() == null) {
                throw new DataException("tranformation entry deleted");
            }
        }
        catch (RemoteException x)
        {
            session.notify(x);
            return;
        }
        data = dataHolder.getValue();
        changedAttrs = null;
    }

    protected void writeAccess(int attributeIndex)
    {
        if (changedAttrs == null)
        {
            changedAttrs = new boolean[1];
        }
        // Higher indexes are ignored instead of overflowing the one-element array, so
        // writeAccess(3) only creates the array if it is still null.
        if (attributeIndex < 1)
        {
            changedAttrs[attributeIndex] = true;
        }
    }
}

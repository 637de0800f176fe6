/*
 * Entry point for text modules: it builds new unsaved TextmoduleImpl objects, loads one by id,
 * removes by id and runs selections on the remote TextmoduleService. A selection returns a
 * DelegateBOResultSet seeded with the first batch of data plus a remote reference id and total
 * size. This manager is passed as its delegate, and its fetchBOs and removeBOs forward paging and
 * selection removal to the service under that reference. RemoteExceptions are handed to the
 * session's notify, and the method then returns null or false.
 */
package com.melmetra.xpro.apiimpl.textmodule;

import com.melmetra.xpro.api.BOResultSet;
import com.melmetra.xpro.api.DataException;
import com.melmetra.xpro.api.list.ListContext;
import com.melmetra.xpro.api.textmodule.Textmodule;
import com.melmetra.xpro.api.textmodule.TextmoduleManager;
import com.melmetra.xpro.apiimpl.RemoteRef;
import com.melmetra.xpro.apiimpl.SessionContext;
import com.melmetra.xpro.apiimpl.core.BOResultSetDelegate;
import com.melmetra.xpro.apiimpl.core.DelegateBOResultSet;
import com.melmetra.xpro.apiservice.TInteger;
import com.melmetra.xpro.apiservice.textmodule.ResultSetData;
import com.melmetra.xpro.apiservice.textmodule.TextmoduleData;
import com.melmetra.xpro.apiservice.textmodule.TextmoduleService;

import java.rmi.RemoteException;

public class TextmoduleManagerImpl implements TextmoduleManager, BOResultSetDelegate<Textmodule>
{
    protected SessionContext sc;
    protected TextmoduleService service;

    public TextmoduleManagerImpl(SessionContext sc)
    {
        this.sc = sc;
        this.service = (TextmoduleService) sc.getService("TextmoduleService");
    }

    public Textmodule[] fetchBOs(RemoteRef brs, int index, int len) throws RemoteException
    {
        // Converts the fetched batch using the reference as session context, and null entries keep
        // their positions in the returned array.
        return TextmoduleImpl.convert(brs, service.fetch(brs.createCxt(), brs.refId(), index, len));
    }

    public int removeBOs(RemoteRef brs, TInteger[] selection) throws RemoteException
    {
        return service.removeSelection(brs.createCxt(), brs.refId(), selection);
    }

    /**
     * Nothing is sent to the service here. The list context id and MIME type are recorded as
     * changed attributes 3 and 4, so they go out on the first commitUpdate of the returned object.
     */
    public Textmodule createTextmodule(ListContext listContext, int mimeType)
    {
        TextmoduleImpl textmodule = new TextmoduleImpl(this.sc, new TextmoduleData());
        textmodule.updateListContextId(listContext.getId());
        textmodule.updateMimeType(mimeType);
        return textmodule;
    }

    public BOResultSet<Textmodule> select(ListContext listContext)
    {
        return select(listContext, -1, -1);
    }

    public BOResultSet<Textmodule> select(ListContext listContext, int orderAttr, int orderType)
    {
        try
        {
            ResultSetData rdata = service.select(sc.createCxt(), listContext.getId(), orderAttr, orderType);
            return new DelegateBOResultSet<Textmodule>(sc, this, rdata.getRemoteRefId(), rdata.getSize(), TextmoduleImpl
                    .convert(sc, rdata.getData()));
        }
        catch (RemoteException x)
        {
            sc.notify(x);
            return null;
        }
    }

    public Textmodule get(int opId) throws DataException 
    {
        try {
            Textmodule bo = TextmoduleImpl.convert(sc, service.get(sc.createCxt(), opId));
            // A null from the service means there is no entry with that id. This DataException is
            // not caught by the RemoteException handler and reaches the caller.
            if (bo == null)
            {
                throw new DataException("textmodule deleted");
            }
            return bo;
        } catch (RemoteException x) {
            sc.notify(x);
            return null;
        }
    }

    public boolean remove(int id) 
    {
        try {
            return service.remove(sc.createCxt(), id);
        } catch (RemoteException x) {
            sc.notify(x);
            return false;
        }
    }

    public BOResultSet<Textmodule> selectAll()
    {
        try
        {
            // Uses 0 in place of a list context id and -1 for both ordering arguments.
            ResultSetData rdata = service.select(sc.createCxt(), 0, -1, -1);
            return new DelegateBOResultSet<Textmodule>(sc, this, rdata.getRemoteRefId(), rdata.getSize(), TextmoduleImpl
                    .convert(sc, rdata.getData()));
        }
        catch (RemoteException x)
        {
            sc.notify(x);
            return null;
        }
    }
}

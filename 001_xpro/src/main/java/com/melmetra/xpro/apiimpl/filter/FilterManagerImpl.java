/*
 * Serves as the entry point for filters on the remote filter service: creating new filters,
 * fetching by id, removing, and selecting them in optionally ordered result sets. The service is
 * looked up once at construction. Result sets get this manager as their delegate, so later page
 * fetches and bulk removals call fetchBOs and removeBOs with the set's remote reference. Remote
 * failures in get, remove and the select methods go to the session context's notify, followed by a
 * return of null or false.
 */
package com.melmetra.xpro.apiimpl.filter;

import com.melmetra.xpro.api.BOResultSet;
import com.melmetra.xpro.api.DataException;
import com.melmetra.xpro.api.filter.Filter;
import com.melmetra.xpro.api.filter.FilterManager;
import com.melmetra.xpro.api.list.ListContext;
import com.melmetra.xpro.apiimpl.RemoteRef;
import com.melmetra.xpro.apiimpl.SessionContext;
import com.melmetra.xpro.apiimpl.core.BOResultSetDelegate;
import com.melmetra.xpro.apiimpl.core.DelegateBOResultSet;
import com.melmetra.xpro.apiservice.TInteger;
import com.melmetra.xpro.apiservice.filter.FilterData;
import com.melmetra.xpro.apiservice.filter.FilterService;
import com.melmetra.xpro.apiservice.filter.ResultSetData;

import java.rmi.RemoteException;

public class FilterManagerImpl implements FilterManager, BOResultSetDelegate<Filter>
{
    protected SessionContext sc;

    protected FilterService service;

    public FilterManagerImpl(SessionContext sc)
    {
        this.sc = sc;
        service = (FilterService) sc.getService("FilterService");
    }

    public Filter createFilter(ListContext listContext)
    {
        // Nothing reaches the service here; the filter exists only locally until its commitUpdate
        // sends it, including the list context id flagged just below.
        FilterImpl f = new FilterImpl(sc, new FilterData());

        f.updateListContextId(listContext.getId());

        return f;
    }

    public Filter get(int id) throws DataException
    {
        try
        {
            // convert turns a null record into null, which is then reported as a deleted filter.
            Filter bo = FilterImpl.convert(sc, service.get(sc.createCxt(), id));
            if (bo == null)
                throw new DataException("filter deleted");

            return bo;
        }
        catch (RemoteException x)
        {
            sc.notify(x);
            return null;
        }
    }

    public boolean remove(int id)
    {
        try
        {
            return service.remove(sc.createCxt(), id);
        }
        catch (RemoteException x)
        {
            sc.notify(x);
            return false;
        }
    }

    public BOResultSet<Filter> selectAll()
    {
        try
        {
            // Uses list context id 0 with the same -1 ordering pair that the one-argument select
            // passes.
            ResultSetData rs = service.select(sc.createCxt(), 0, -1, -1);
            return new DelegateBOResultSet<Filter>(sc, this, rs.getRemoteRefId(), rs.getSize(), FilterImpl.convert(sc, rs.getData()));
        }
        catch (RemoteException x)
        {
            sc.notify(x);
            return null;
        }
    }

    public BOResultSet<Filter> select(ListContext listContext)
    {
        return select(listContext, -1, -1);
    }

    public BOResultSet<Filter> select(ListContext listContext, int orderAttribute, int orderType)
    {
        try
        {
            // Both ordering values go to the service unchanged; this manager gives them no meaning
            // of its own.
            ResultSetData rs = service.select(sc.createCxt(), listContext.getId(), orderAttribute, orderType);
            return new DelegateBOResultSet<Filter>(sc, this, rs.getRemoteRefId(), rs.getSize(), FilterImpl.convert(sc, rs.getData()));
        }
        catch (RemoteException x)
        {
            sc.notify(x);
            return null;
        }
    }

    public int removeBOs(RemoteRef resultSetRef, TInteger[] indexRanges) throws RemoteException
    {
        // The index ranges are forwarded as given, and the count from the service is returned
        // unchanged.
        return service.removeSelection(resultSetRef.createCxt(), resultSetRef.refId(), indexRanges);
    }

    public Filter[] fetchBOs(RemoteRef resultSetRef, int index, int direction) throws RemoteException
    {
        // As with design collections, the result-set reference is passed as the session context of
        // the fetched filters.
        return FilterImpl.convert(resultSetRef, service.fetch(resultSetRef.createCxt(), resultSetRef.refId(), index, direction));
    }
}

/*
 * Editable wrapper around one filter record. Update methods change the held record locally and
 * flag the changed attribute in changedAttrs. commitUpdate sends the record and those flags to the
 * filter service, then takes the record it returns and clears the flags. reload discards local
 * changes by fetching the record again by id, and the static converters build wrappers from
 * service data.
 */
package com.melmetra.xpro.apiimpl.filter;

import com.melmetra.xpro.api.DataException;
import com.melmetra.xpro.api.UpdateException;
import com.melmetra.xpro.api.filter.Filter;
import com.melmetra.xpro.apiimpl.SessionContext;
import com.melmetra.xpro.apiservice.TConvert;
import com.melmetra.xpro.apiservice.filter.FilterData;
import com.melmetra.xpro.apiservice.filter.FilterDataHolder;
import com.melmetra.xpro.apiservice.filter.FilterService;

import java.rmi.RemoteException;
import java.util.Date;

public class FilterImpl implements Filter
{
    protected SessionContext sc;

    protected FilterData data;

    /**
     * Created on the first update; slot 0 marks the name, 1 the statement and 3 the list context
     * id. Null means nothing has changed since the last commit or reload.
     */
    protected boolean[] changedAttrs;

    public FilterImpl(SessionContext sc, FilterData data)
    {
        this.sc = sc;
        this.data = data;
    }

    public int getId()
    {
        return data.getId();
    }

    public String getName()
    {
        return TConvert.convert(data.getName());
    }

    public String getStatement()
    {
        return TConvert.convert(data.getStmt());
    }

    public Date getCreationDatetime()
    {
        return TConvert.convert(data.getCreation());
    }

    public void updateName(String name)
    {
        writeAccess(0);
        data.setName(TConvert.convert(name));
    }

    public void updateStatement(String statement)
    {
        writeAccess(1);
        data.setStmt(TConvert.convert(statement));
    }

    public int getListContextId()
    {
        return data.getListContextId();
    }

    /**
     * Protected so the manager can set the list context of a new filter before it is first
     * committed.
     */
    protected void updateListContextId(int listContextId)
    {
        writeAccess(3);
        data.setListContextId(listContextId);
    }

    public void commitUpdate() throws UpdateException, DataException
    {
        try
        {
            FilterService service = (FilterService) sc.getService("FilterService");
            // The whole record travels to the service together with the per-attribute change
            // flags.
            FilterDataHolder r = service.update(sc.createCxt(), data, TConvert.convertArray(changedAttrs));
            // A server-side error becomes an UpdateException before data or the flags are touched,
            // so pending changes stay and the same commit can be retried.
            if (r.getExcDesc() != null)
                throw new UpdateException(r.getExcDesc().getType(), r.getExcDesc().getSource(),
                        r.getExcDesc().getMsg());
            // A null returned record means the entry no longer exists; it is reported as a
            // DataException after the flags are cleared.
            data = r.getValue();
            changedAttrs = null;

            if (data == null)
            {
                throw new DataException("filter entry deleted");
            }

        }
        catch (RemoteException x)
        {
            sc.notify(x);
        }
    }

    public void reload() throws DataException
    {
        try
        {
            FilterService service = (FilterService) sc.getService("FilterService");
            data = service.get(sc.createCxt(), data.getId());
            // Local edits are dropped together with the old record.
            changedAttrs = null;

            if (data == null)
                throw new DataException("textmodule entry deleted");
        }
        catch (RemoteException x)
        {
            sc.notify(x);
        }
    }

    protected void writeAccess(int attrIndex)
    {
        // Four slots cover the highest index used here, 3; a larger index would throw
        // ArrayIndexOutOfBoundsException.
        if (changedAttrs == null)
            changedAttrs = new boolean[4];
        changedAttrs[attrIndex] = true;
    }

    protected static Filter convert(SessionContext sc, FilterData data)
    {
        if (data == null)
            return null;

        return new FilterImpl(sc, data);
    }

    protected static Filter[] convert(SessionContext sc, FilterData[] data)
    {
        // A null or empty input gives an empty array, never null, while null elements inside a
        // non-empty input stay null in the result.
        if (data == null || data.length == 0)
            return new Filter[0];

        Filter[] rs = new Filter[data.length];
        for (int i = 0; i < rs.length; i++)
        {
            if (data[i] != null)
                rs[i] = new FilterImpl(sc, data[i]);
        }

        return rs;
    }

}

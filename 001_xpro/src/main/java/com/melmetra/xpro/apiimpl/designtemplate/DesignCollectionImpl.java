/*
 * Wraps one design collection record from the design template service and exposes it read-only.
 * Each getter converts a field of the held record through TConvert, and getTemplates wraps the
 * nested template records as TemplateImpl objects. The record changes only through reload, which
 * fetches it again by id from the service looked up through the session context. commitUpdate
 * always rejects changes.
 */
package com.melmetra.xpro.apiimpl.designtemplate;

import com.melmetra.xpro.api.DataException;
import com.melmetra.xpro.api.UpdateException;
import com.melmetra.xpro.api.designtemplate.DesignCollection;
import com.melmetra.xpro.api.designtemplate.Template;
import com.melmetra.xpro.apiimpl.SessionContext;
import com.melmetra.xpro.apiservice.TConvert;
import com.melmetra.xpro.apiservice.designtemplate2.DesignCollectionInformationData;
import com.melmetra.xpro.apiservice.designtemplate2.DesignTemplate2Service;
import com.melmetra.xpro.apiservice.designtemplate2.TemplateInformationData;

import java.rmi.RemoteException;
import java.util.Date;

public class DesignCollectionImpl implements DesignCollection
{
    private SessionContext sc;
    /**
     * Replaced as a whole by reload; every getter reads from whichever record is current at the
     * time of the call.
     */
    private DesignCollectionInformationData data;

    public DesignCollectionImpl(SessionContext sc, DesignCollectionInformationData data)
    {
        this.sc = sc;
        this.data = data;
    }

    @Override
    public Date getLastModificationDate()
    {
        return TConvert.convert(data.getLast_save_date());
    }

    @Override
    public String getName()
    {
        return TConvert.convert(data.getName());
    }

    @Override
    public String getDisplayName()
    {
        return TConvert.convert(data.getDisplayName());
    }

    @Override
    public Template[] getTemplates()
    {
        TemplateInformationData[] d = data.getTemplates();
        // The result array has the same length and order as the record's template array, one
        // wrapper per entry.
        Template[] ret = new Template[d.length];
        for (int i = 0; i < d.length; i++)
        {
            ret[i] = TemplateImpl.convert(d[i]);
        }
        return ret;
    }

    @Override
    public String getVendor()
    {
        return TConvert.convert(data.getVendor());
    }

    @Override
    public String getVendorURL()
    {
        return TConvert.convert(data.getVendor_url());
    }

    @Override
    public String getVersion()
    {
        return TConvert.convert(data.getVersion());
    }

    @Override
    public void commitUpdate() throws UpdateException, DataException
    {
        // a design collection has to be reimported to get a new version of it
        throw new UpdateException(-4, -1000,
                "No updates are allowed for DesignCollections. Please reimport the new DesignCollection.");
    }

    @Override
    public void reload() throws DataException
    {
        try
        {
            DesignTemplate2Service service = (DesignTemplate2Service) sc.getService("DesignTemplate2Service");
            // On a remote failure the assignment never happens, so the previous record stays in
            // place and the exception only goes to the session context's notify.
            data = service.get(sc.createCxt(), data.getId());
            if (data == null)
            {
                throw new DataException("design collection entry deleted");
            }

        }
        catch (RemoteException x)
        {
            sc.notify(x);
        }
    }

    @Override
    public int getId()
    {
        return data.getId();
    }

    public static DesignCollection[] convert(SessionContext sc, DesignCollectionInformationData[] data)
    {
        DesignCollection[] ret = new DesignCollection[data.length];
        for (int i = 0; i < data.length; i++)
        {
            // Null entries stay null, so the result keeps the input's length and positions; for
            // example {a, null, b} becomes {wrapper of a, null, wrapper of b}.
            ret[i] = data[i] != null ? new DesignCollectionImpl(sc, data[i]) : null;
        }
        return ret;
    }
}

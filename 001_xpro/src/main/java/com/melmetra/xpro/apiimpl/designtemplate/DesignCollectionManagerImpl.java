/*
 * Serves as the entry point for design collections on the remote design template service:
 * importing a collection from a stream, selecting, fetching by id, removing, and opening style
 * preview images. The service is looked up once in the constructor, and every call builds a fresh
 * call context from the session context. Select results are DelegateBOResultSet objects that hold
 * this manager as their delegate, so later paging and bulk removal come back through fetchBOs and
 * removeBOs. Most methods pass a RemoteException to the session context's notify and then return
 * null or false instead of throwing.
 */
package com.melmetra.xpro.apiimpl.designtemplate;

import com.melmetra.xpro.api.BOResultSet;
import com.melmetra.xpro.api.DataException;
import com.melmetra.xpro.api.FeatureNotAvailableException;
import com.melmetra.xpro.api.designtemplate.DesignCollection;
import com.melmetra.xpro.api.designtemplate.DesignCollectionManager;
import com.melmetra.xpro.api.designtemplate.ImportException;
import com.melmetra.xpro.api.designtemplate.Style;
import com.melmetra.xpro.api.list.ListContext;
import com.melmetra.xpro.apiimpl.RemoteRef;
import com.melmetra.xpro.apiimpl.SessionContext;
import com.melmetra.xpro.apiimpl.core.BOResultSetDelegate;
import com.melmetra.xpro.apiimpl.core.DelegateBOResultSet;
import com.melmetra.xpro.apiimpl.core.RemoteInputStream;
import com.melmetra.xpro.apiimpl.core.Uploader;
import com.melmetra.xpro.apiservice.TInteger;
import com.melmetra.xpro.apiservice.designtemplate2.DesignCollectionInformationData;
import com.melmetra.xpro.apiservice.designtemplate2.DesignTemplate2Service;
import com.melmetra.xpro.apiservice.designtemplate2.ErrorsAndWarnings;
import com.melmetra.xpro.apiservice.designtemplate2.ResultSetData;
import com.melmetra.xpro.apiservice.designtemplate2.UploadData;

import java.io.IOException;
import java.io.InputStream;
import java.rmi.RemoteException;

public class DesignCollectionManagerImpl implements DesignCollectionManager, BOResultSetDelegate<DesignCollection>
{
    private SessionContext sc;
    /**
     * Fetched once at construction and shared by every call of this manager.
     */
    private DesignTemplate2Service service;

    public DesignCollectionManagerImpl(SessionContext sc)
    {
        this.sc = sc;
        service = (DesignTemplate2Service) sc.getService("DesignTemplate2Service");
    }

    @Override
    public DesignCollection importDesignCollection(InputStream itcFile, ListContext listCxt)
            throws IOException, ImportException, FeatureNotAvailableException
    {
        if (itcFile == null)
            throw new IllegalArgumentException("itc file cannot be null");
        // Import takes two steps. First the service opens an upload slot that yields a remote
        // reference id and a maximum chunk size, and the stream is sent through that reference.
        // Then the same id is passed to importITC so the service imports the uploaded bytes.
        UploadData ud = service.createITCUpload(sc.createCxt());
        RemoteRef ref = sc.createRemoteRef(ud.getRemoteRefId());
        // The stream is sent in chunks no larger than the size the service reported for this
        // upload.
        Uploader.upload(ref, itcFile, ud.getMaxChunkSize(), false);
        if (listCxt == null)
            throw new IllegalArgumentException("ListContext cannot be null !!");
        ErrorsAndWarnings ew = null;
        try
        {
            ew = service.importITC(sc.createCxt(), ud.getRemoteRefId(), listCxt.getId());
        }
        catch (RemoteException e)
        {
            // a failing import is reported as a missing template feature
            throw new FeatureNotAvailableException("Template Feature");
        }
        // Any warning rejects the import, not only errors, and the warning, error and fatal groups
        // all go into the ImportException.
        if (ew.isHasErrorsOrWarnings())
        {
            throw new ImportException(ew.getType(),
                    "Import error occured. See warnings, errors or fatals for further information.", ew.getWarning(),
                    ew.getError(), ew.getFatal());
        }
        // On success the record returned by the import is wrapped directly, without a second
        // fetch.
        return new DesignCollectionImpl(sc, ew.getReturnValue());
    }

    @Override
    public BOResultSet<DesignCollection> select(ListContext listContext)
    {
        try
        {
            if (listContext == null)
                throw new IllegalArgumentException("ListContext cannot be null !!");
            ResultSetData rs = service.select(sc.createCxt(), listContext.getId());
            // The first page of data is converted right away; the remote reference id and total
            // size let the result set fetch further pages through this manager.
            return new DelegateBOResultSet<DesignCollection>(sc, this, rs.getRemoteRefId(), rs.getSize(),
                    DesignCollectionImpl.convert(sc, rs.getData()));
        }
        catch (RemoteException x)
        {
            sc.notify(x);
            return null;
        }
    }

    @Override
    public DesignCollection get(int id) throws DataException
    {
        try
        {
            DesignCollectionInformationData data = service.get(sc.createCxt(), id);
            if (data == null)
                throw new DataException("DesignCollection not available");
            return new DesignCollectionImpl(sc, data);
        }
        catch (RemoteException x)
        {
            sc.notify(x);
            return null;
        }
    }

    @Override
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

    @Override
    public BOResultSet<DesignCollection> selectAll()
    {
        try
        {
            // Passes list context id 0 where select otherwise sends the id of a given list
            // context.
            ResultSetData rs = service.select(sc.createCxt(), 0);
            return new DelegateBOResultSet<DesignCollection>(sc, this, rs.getRemoteRefId(), rs.getSize(),
                    DesignCollectionImpl.convert(sc, rs.getData()));
        }
        catch (RemoteException x)
        {
            sc.notify(x);
            return null;
        }

    }

    @Override
    public DesignCollection[] fetchBOs(RemoteRef resultSetRef, int index, int direction) throws RemoteException
    {
        // The result-set reference is passed where convert expects a session context, so
        // collections fetched while paging use that reference for their own later service calls.
        return DesignCollectionImpl.convert(resultSetRef,
                service.fetch(resultSetRef.createCxt(), resultSetRef.refId(), index, direction));
    }

    @Override
    public int removeBOs(RemoteRef resultSetRef, TInteger[] indexRanges) throws RemoteException
    {
        return service.removeSelection(resultSetRef.createCxt(), resultSetRef.refId(), indexRanges);
    }

    @Override
    public InputStream createPreviewImageStream(Style style)
    {
        String remoteRefID;
        try
        {
            remoteRefID = service.createPreviewImageStream(sc.createCxt(), style.getTemplateId(), style.getStyleName());
        }
        catch (RemoteException e)
        {
            sc.notify(e);
            return null;
        }
        // A null reference id from the service means no preview stream is opened and the caller
        // gets null.
        if (remoteRefID == null)
            return null;
        // The image bytes are read from the service through the remote reference as the caller
        // consumes the stream.
        return new RemoteInputStream(sc.createRemoteRef(remoteRefID));
    }
}

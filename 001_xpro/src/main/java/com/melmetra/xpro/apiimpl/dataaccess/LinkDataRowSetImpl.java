/*
 * Presents link records as an indexed row set of LinkDTO objects, labelled "link" for the base
 * class. The constructor passes the first rows, the row count and the remote reference id from a
 * LinkRowSetData. Further rows are fetched from the DataAccess3Service through doFetch. Each
 * getter calls checkExists before reading currentObject, and string fields pass through TConvert.
 */
package com.melmetra.xpro.apiimpl.dataaccess;

import com.melmetra.xpro.api.DataException;
import com.melmetra.xpro.api.dataaccess.LinkDataRowSet;
import com.melmetra.xpro.apiimpl.SessionContext;
import com.melmetra.xpro.apiimpl.util.AbstractInxRowSet;
import com.melmetra.xpro.apiservice.SessionCxt;
import com.melmetra.xpro.apiservice.TConvert;
import com.melmetra.xpro.apiservice.dataaccess3.DataAccess3Service;
import com.melmetra.xpro.apiservice.dataaccess3.LinkDTO;
import com.melmetra.xpro.apiservice.dataaccess3.LinkRowSetData;

import java.rmi.RemoteException;

public class LinkDataRowSetImpl extends AbstractInxRowSet<LinkDTO> implements
		LinkDataRowSet {

	private final DataAccess3Service service;

	protected LinkDataRowSetImpl(SessionContext sc, LinkRowSetData result) {
		// Reads from result directly, so a null LinkRowSetData fails here with a
		// NullPointerException.
		super(sc, result.getRemoteRefId(), result.getRowCount(),
				result.getData(), "link");
		this.service = (DataAccess3Service) sc.getService("DataAccess3Service");
	}

    public int getLinkId() throws DataException {
        checkExists();
        return currentObject.getLinkId();
    }

    public String getLinkName() throws DataException {
        checkExists();
        return TConvert.convert(currentObject.getLinkName());
    }

    public String getLinkUrl() throws DataException {
        checkExists();
        return TConvert.convert(currentObject.getLinkUrl());
    }

    public int getLinkType() throws DataException {
        checkExists();
        return currentObject.getLinkType();
    }

    public int getActionId() throws DataException {
        checkExists();
        return currentObject.getActionId();
    }

	public boolean isPermanent() throws DataException {
        checkExists();
        return currentObject.isPermanent();
	}

	public int getMailingId() throws DataException {
        checkExists();
        return currentObject.getMailing();
	}

    @Override
    protected LinkDTO[] doFetch(SessionCxt sc, String remoteRefId, int index,
        int direction) throws RemoteException {
        // Forwards the remote reference id, index and direction unchanged. The service context
        // comes from the caller rather than from a fresh createCxt.
        return service.fetchLink(sc, remoteRefId, index, direction);
    }

}

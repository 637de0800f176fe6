/*
 * Client view of a stored resource backed by a ResourceData snapshot. The getters read that
 * snapshot, reload replaces it with a fresh copy from the ResourceService, and getInputStream
 * opens the content as a remote stream. The static convert builds these wrappers for manager and
 * result-set code.
 */
package com.melmetra.xpro.apiimpl.resource;

import com.melmetra.xpro.api.DataException;
import com.melmetra.xpro.api.UpdateException;
import com.melmetra.xpro.api.resource.Resource;
import com.melmetra.xpro.apiimpl.SessionContext;
import com.melmetra.xpro.apiimpl.core.RemoteInputStream;
import com.melmetra.xpro.apiservice.TConvert;
import com.melmetra.xpro.apiservice.resource.ResourceData;
import com.melmetra.xpro.apiservice.resource.ResourceService;

import java.io.InputStream;
import java.rmi.RemoteException;
import java.util.Date;

public class ResourceImpl implements Resource {

	protected SessionContext sc;
	protected ResourceData data;

	public ResourceImpl(SessionContext sc, ResourceData data) {
		this.sc = sc;
		this.data = data;
	}

	public int getId() {
		return data.getId();
	}

	/**
	 * Performs only a reload, so it refreshes the snapshot without sending anything to the server.
	 */
	public void commitUpdate() throws UpdateException, DataException {
		reload();
	}

	public void reload() throws DataException {
		try {
			ResourceService rs = (ResourceService) sc.getService("ResourceService");
			ResourceData retData = rs.get(sc.sessionId(), data.getId());
			// A null reply means the server no longer returns this id; the old snapshot is kept
			// and DataException is thrown. A RemoteException is reported to the session context
			// and also leaves the old snapshot in place.
			if (retData == null) {
				throw new DataException("deleted object");
			}
			data = retData;
		} catch (RemoteException x) {
			sc.notify(x);
		}
	}

	public String getName() {
		return data.getName();
	}

	public Date getCreationDatetime() {
		return TConvert.convert(data.getCreationDatetime());
	}

	public long getSize() {
		return data.getSize();
	}

	public int getUserId() {
		return data.getUserId();
	}

	public int getListContextId() {
		return data.getListContextId();
	}

	public int getMailingId() {
		return data.getMailingId();
	}

	public int getSharingType() {
		return data.getSharingType();
	}

	public String getContentType() {
		return data.getContentType();
	}

	public InputStream getInputStream() {
		try {
			ResourceService rs = (ResourceService) sc.getService("ResourceService");
			return new RemoteInputStream(sc.createRemoteRef(rs.getInputStream(sc.sessionId(), data.getId())));
		} catch (RemoteException x) {
			sc.notify(x);
			return null;
		}
	}

	// converter

	public static Resource[] convert(SessionContext sc, ResourceData[] data) {
		// Keeps the input length and leaves a null slot for each null entry, so [d0, null, d2]
		// becomes [r0, null, r2]; null or empty input gives an empty array.
		if (data == null || data.length == 0) {
			return new Resource[0];
		}
		Resource[] rs = new Resource[data.length];
		for (int i = 0; i < rs.length; i++) {
			if (data[i] != null) {
				rs[i] = new ResourceImpl(sc, data[i]);
			}
		}
		return rs;
	}

}

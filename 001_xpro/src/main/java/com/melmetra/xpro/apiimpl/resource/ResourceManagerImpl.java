/*
 * Client manager for resources: lookups, removal, ordered selections and uploads go to the
 * ResourceService resolved once at construction. Each selection returns a DelegateBOResultSet
 * built from the reply's ref id, size and data, which calls back into removeBOs and fetchBOs here.
 * Public methods report remote failures to the session context and return null or false.
 */
package com.melmetra.xpro.apiimpl.resource;

import com.melmetra.xpro.api.BOResultSet;
import com.melmetra.xpro.api.DataException;
import com.melmetra.xpro.api.list.ListContext;
import com.melmetra.xpro.api.mailing.Mailing;
import com.melmetra.xpro.api.resource.Resource;
import com.melmetra.xpro.api.resource.ResourceManager;
import com.melmetra.xpro.apiimpl.RemoteRef;
import com.melmetra.xpro.apiimpl.SessionContext;
import com.melmetra.xpro.apiimpl.core.BOResultSetDelegate;
import com.melmetra.xpro.apiimpl.core.DelegateBOResultSet;
import com.melmetra.xpro.apiimpl.core.Uploader;
import com.melmetra.xpro.apiservice.TInteger;
import com.melmetra.xpro.apiservice.resource.ResourceData;
import com.melmetra.xpro.apiservice.resource.ResourceService;
import com.melmetra.xpro.apiservice.resource.ResultSetData;
import com.melmetra.xpro.apiservice.resource.UploadData;

import java.io.IOException;
import java.io.InputStream;
import java.rmi.RemoteException;

public class ResourceManagerImpl implements ResourceManager, BOResultSetDelegate<Resource> {

	protected SessionContext sc;
	protected ResourceService service;

	public ResourceManagerImpl(SessionContext sc) {
		this.sc = sc;
		this.service = (ResourceService) sc.getService("ResourceService");
	}

	public Resource get(int id) throws DataException {
		try {
			ResourceData data = service.get(sc.sessionId(), id);
			// A null reply is reported as DataException rather than returned as null.
			if (data == null) {
				throw new DataException("resource is orphaned");
			}
			return new ResourceImpl(sc, data);
		} catch (RemoteException x) {
			sc.notify(x);
			return null;
		}
	}

	public boolean remove(int id) {
		try {
			return service.remove(sc.sessionId(), id);
		} catch (RemoteException x) {
			sc.notify(x);
			return false;
		}
	}

	public BOResultSet<Resource> selectAll() {
		try {
			// Passes -1 for both order arguments, a value outside the attribute set that the
			// ordered overloads accept from callers.
			ResultSetData rs = service.selectAll(sc.sessionId(), -1, -1);
			return new DelegateBOResultSet<Resource>(sc, this, rs.getRemoteRefId(), rs.getSize(),
					ResourceImpl.convert(sc, rs.getData()));
		} catch (RemoteException x) {
			sc.notify(x);
			return null;
		}
	}

	public BOResultSet<Resource> select(Mailing mailing, int orderAttribute, int orderType) {
		try {
			// Only attributes 0, 1, 2, 4 and 5 pass; any other, such as 3, throws
			// IllegalArgumentException before a remote call, and that exception is not caught
			// here. orderType is passed through unchecked.
			switch (orderAttribute) {
				case 0:
				case 1:
				case 2:
				case 4:
				case 5:
					break;
				default:
					throw new IllegalArgumentException("illegal orderAttribute: " + orderAttribute);
			}
			ResultSetData rs = service.select(sc.sessionId(), mailing.getId(), mailing.getListContextId(), orderAttribute,
					orderType);
			return new DelegateBOResultSet<Resource>(sc, this, rs.getRemoteRefId(), rs.getSize(),
					ResourceImpl.convert(sc, rs.getData()));
		} catch (RemoteException x) {
			sc.notify(x);
			return null;
		}
	}

	public BOResultSet<Resource> selectAll(int orderAttribute, int orderType) {
		try {
			// Same attribute check as select(Mailing, ...); keep the two lists in step.
			switch (orderAttribute) {
				case 0:
				case 1:
				case 2:
				case 4:
				case 5:
					break;
				default:
					throw new IllegalArgumentException("illegal orderAttribute: " + orderAttribute);
			}
			ResultSetData rs = service.selectAll(sc.sessionId(), orderAttribute, orderType);
			return new DelegateBOResultSet<Resource>(sc, this, rs.getRemoteRefId(), rs.getSize(),
					ResourceImpl.convert(sc, rs.getData()));
		} catch (RemoteException x) {
			sc.notify(x);
			return null;
		}
	}

	@Override
	public Resource upload(Mailing owner, String filename, InputStream istream) {
		// Each overload fixes the sharing type and owner id: a mailing gives 0 with its id, a list
		// context 1 with its id, and the plain form 2 with owner 0.
		return upload(filename, 0, owner.getId(), istream);
	}

	public Resource upload(ListContext owner, String filename, InputStream istream) {
		return upload(filename, 1, owner.getId(), istream);
	}

	public Resource upload(String filename, InputStream istream) {
		return upload(filename, 2, 0, istream);
	}

	/**
	 * Three steps run in order: open an upload to get a remote ref and a chunk limit, stream the
	 * input in chunks of at most that size, then commit to obtain the new resource data. Once the
	 * ref exists, the finally block releases it on every exit, including after a null commit.
	 */
	protected Resource upload(String filename, int sharingType, int ownerId, InputStream istream) {
		if (filename == null || filename.length() == 0) {
			throw new IllegalArgumentException("illegal filename value");
		}
		RemoteRef remoteRef = null;
		try {
			UploadData data = service.upload(sc.sessionId(), sharingType, ownerId, filename);
			remoteRef = sc.createRemoteRef(data.getRemoteRefId());
			try {
				Uploader.upload(remoteRef, istream, data.getMaxChunkSize(), false);
				ResourceData resourceData = service.commitUpload(sc.sessionId(), remoteRef.refId());
				if (resourceData == null) {
					return null;
				}
				return new ResourceImpl(sc, resourceData);
			} catch (IOException x) {
				// A read or transfer failure returns null without notifying the session context,
				// unlike a RemoteException.
				return null;
			}
		} catch (RemoteException x) {
			sc.notify(x);
			return null;
		} finally {
			if (remoteRef != null) {
				remoteRef.release(false);
			}
		}
	}

	/**
	 * Callbacks used by DelegateBOResultSet; unlike the public methods, they let a RemoteException
	 * reach the result set.
	 */
	public int removeBOs(RemoteRef resultSetRef, TInteger[] indexRanges) throws RemoteException {
		return service.removeBOs(resultSetRef.sessionId(), resultSetRef.refId(), indexRanges);
	}

	/**
	 * The result set's RemoteRef serves as the SessionContext of each fetched resource.
	 */
	public Resource[] fetchBOs(RemoteRef resultSetRef, int index, int direction) throws RemoteException {
		return ResourceImpl.convert(resultSetRef,
				service.fetchBOs(resultSetRef.sessionId(), resultSetRef.refId(), index, direction));
	}
}

package com.melmetra.xpro.standin;

import com.melmetra.xpro.apiservice.TConvert;
import com.melmetra.xpro.apiservice.TInteger;
import com.melmetra.xpro.apiservice.resource.ResourceData;
import com.melmetra.xpro.apiservice.resource.ResourceService;
import com.melmetra.xpro.apiservice.resource.ResultSetData;
import com.melmetra.xpro.apiservice.resource.UploadData;

import java.net.URLConnection;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the xpro server: its {@link ResourceService} port, the uploaded resources (images,
 * scripts, ...) with their bytes, owned by a mailing (sharing type 0), a list (1) or no one (2).
 * <p>
 * All calls pass a plain session id first; the other arguments arrive in another order than the
 * port's parameter names say (see each method). Rows come in upload order; the order arguments of
 * the selects are not applied. The content type is guessed from the file name; the user id is that of
 * the uploading session's user.
 */
public class ResourceStandIn implements ResourceService {

    private final SessionStore sessions;

    /** resource id -> the stored bytes */
    private final Map<Integer, byte[]> contents = new HashMap<Integer, byte[]>();

    private final Entries<ResourceData> resources = new Entries<ResourceData>() {
        protected void removed(int id, ResourceData r) {
            synchronized (contents) {
                contents.remove(id);
            }
        }
    };

    public ResourceStandIn(SessionStore sessions) {
        this.sessions = sessions;
    }

    /** Called as (sessionId, sharingType, ownerId, fileName): opens an upload for that resource. */
    public UploadData upload(String sessionId, int sharingType, int ownerId, String fileName) throws RemoteException {
        ResourceData target = new ResourceData();
        target.setName(fileName);
        target.setSharingType(sharingType);
        target.setMailingId(sharingType == 0 ? ownerId : 0);
        target.setListContextId(sharingType == 1 ? ownerId : 0);
        UploadData data = new UploadData();
        data.setRemoteRefId(sessions.get(sessionId).put(new Streams.Upload(target)));
        data.setMaxChunkSize(Streams.MAX_CHUNK_SIZE);
        return data;
    }

    /** Called as (sessionId, upload ref): stores the written bytes as a new resource. */
    public ResourceData commitUpload(String sessionId, String uploadRef) throws RemoteException {
        SessionStore.ApiSession s = sessions.get(sessionId);
        Streams.Upload upload = s.get(uploadRef, Streams.Upload.class);
        s.remove(uploadRef);
        byte[] bytes = upload.bytes.toByteArray();
        ResourceData r = (ResourceData) upload.target;
        r.setSize(bytes.length);
        r.setUserId(s.user.id);
        r.setCreationDatetime(TConvert.convertDT(new Date()));
        String type = URLConnection.guessContentTypeFromName(r.getName());
        r.setContentType(type != null ? type : "application/octet-stream");
        synchronized (contents) {
            contents.put(resources.add(r).getId(), bytes);
        }
        return r;
    }

    /** Called as (sessionId, resource id): a download of the stored bytes. */
    public String getInputStream(String sessionId, int id) throws RemoteException {
        SessionStore.ApiSession s = sessions.get(sessionId);
        byte[] bytes;
        synchronized (contents) {
            bytes = contents.get(id);
        }
        if (bytes == null) {
            throw new RemoteException("DATA_EXCEPTION: no resource " + id);
        }
        return s.put(new Streams.Download(bytes));
    }

    public ResourceData get(String sessionId, int id) throws RemoteException {
        sessions.get(sessionId);
        return resources.get(id);
    }

    public boolean remove(String sessionId, int id) throws RemoteException {
        sessions.get(sessionId);
        return resources.remove(id);
    }

    /** Called as (sessionId, orderAttribute, orderType): every resource. */
    public ResultSetData selectAll(String sessionId, int orderAttribute, int orderType) throws RemoteException {
        return resources.select(sessions.get(sessionId), ResultSetData.class, ResourceData.class, r -> true);
    }

    /**
     * Called as (sessionId, mailingId, listContextId, orderAttribute, orderType): the resources of the
     * mailing and those shared in the mailing's list.
     */
    public ResultSetData select(String sessionId, int mailingId, int listId, int orderAttribute, int orderType) throws RemoteException {
        return resources.select(sessions.get(sessionId), ResultSetData.class, ResourceData.class,
                r -> r.getSharingType() == 0 && r.getMailingId() == mailingId || r.getSharingType() == 1 && r.getListContextId() == listId);
    }

    /** Called as (sessionId, result set ref, index, direction). */
    public ResourceData[] fetchBOs(String sessionId, String ref, int index, int direction) throws RemoteException {
        return Entries.fetch(sessions.get(sessionId), ref, index, direction);
    }

    /** Called as (sessionId, result set ref, index ranges): removes those resources. */
    public int removeBOs(String sessionId, String ref, TInteger[] ranges) throws RemoteException {
        return resources.removeSelection(sessions.get(sessionId), ref, ranges);
    }
}

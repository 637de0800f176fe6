package com.melmetra.xpro.standin;

import com.melmetra.xpro.apiservice.plugin.PluginService;
import com.melmetra.xpro.apiservice.plugin.UploadData;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the xpro server: its {@link PluginService} port, the plugin store: blobs by key for
 * each plugin installed per the settings ({@code plugin.<secretId>.lists}), named by its secret id.
 * A put is an upload (Core2 stream) that {@link #commitUpload} stores; a get answers a download.
 */
public class PluginStandIn implements PluginService {

    private final SessionStore sessions;

    /** plugin secret id -> key -> bytes */
    private final Map<String, Map<String, byte[]>> blobs = new HashMap<String, Map<String, byte[]>>();

    public PluginStandIn(SessionStore sessions) {
        this.sessions = sessions;
    }

    /** The ref of a download of the blob, or null when the key is unknown. */
    public String getInputStream(String sessionId, String secretId, String key) throws RemoteException {
        SessionStore.ApiSession s = sessions.get(sessionId);
        byte[] blob;
        synchronized (blobs) {
            blob = blobs(secretId).get(key);
        }
        return blob != null ? s.put(new Streams.Download(blob)) : null;
    }

    /** The keys of the plugin's blobs. */
    public String[] get(String sessionId, String secretId) throws RemoteException {
        sessions.get(sessionId);
        synchronized (blobs) {
            return blobs(secretId).keySet().toArray(new String[0]);
        }
    }

    public UploadData upload(String sessionId, String secretId, String key) throws RemoteException {
        SessionStore.ApiSession s = sessions.get(sessionId);
        synchronized (blobs) {
            blobs(secretId);
        }
        UploadData data = new UploadData();
        data.setRemoteRefId(s.put(new Streams.Upload(new String[] {secretId, key})));
        data.setMaxChunkSize(Streams.MAX_CHUNK_SIZE);
        return data;
    }

    /** Stores the uploaded bytes under the plugin and key of the upload (replacing a blob there). */
    public boolean commitUpload(String sessionId, String ref) throws RemoteException {
        SessionStore.ApiSession s = sessions.get(sessionId);
        Streams.Upload upload = s.get(ref, Streams.Upload.class);
        s.remove(ref);
        String[] target = (String[]) upload.target;
        synchronized (blobs) {
            blobs(target[0]).put(target[1], upload.bytes.toByteArray());
        }
        return true;
    }

    public void remove(String sessionId, String secretId, String key) throws RemoteException {
        sessions.get(sessionId);
        synchronized (blobs) {
            blobs(secretId).remove(key);
        }
    }

    public void removeAll(String sessionId, String secretId) throws RemoteException {
        sessions.get(sessionId);
        synchronized (blobs) {
            blobs(secretId).clear();
        }
    }

    /** The blobs of an installed plugin (callers hold the lock of {@code blobs}). */
    private Map<String, byte[]> blobs(String secretId) throws RemoteException {
        if (sessions.getPluginLists(secretId) == null) {
            throw new RemoteException("MISSING_PLUGIN: no plugin " + secretId + " installed");
        }
        Map<String, byte[]> map = blobs.get(secretId);
        if (map == null) {
            map = new LinkedHashMap<String, byte[]>();
            blobs.put(secretId, map);
        }
        return map;
    }
}

/*
 * Stores and retrieves byte streams under a secretId and key pair through PluginService, passing
 * the session id on each call. Reads come back as a RemoteInputStream over a remote reference.
 * Writes first open an upload on the service, stream the data to the returned reference in chunks,
 * and then commit it. Remote failures go to the session context's notify, and the methods return
 * null or false.
 */
package com.melmetra.xpro.apiimpl.plugin;

import com.melmetra.xpro.api.DataException;
import com.melmetra.xpro.api.plugin.PluginStore;
import com.melmetra.xpro.apiimpl.RemoteRef;
import com.melmetra.xpro.apiimpl.SessionContext;
import com.melmetra.xpro.apiimpl.core.RemoteInputStream;
import com.melmetra.xpro.apiimpl.core.Uploader;
import com.melmetra.xpro.apiservice.plugin.PluginService;
import com.melmetra.xpro.apiservice.plugin.UploadData;

import java.io.IOException;
import java.io.InputStream;
import java.rmi.RemoteException;

public class PluginStoreImpl implements PluginStore {

  private SessionContext sc;
  private PluginService service;

  public PluginStoreImpl(SessionContext sc) {
    this.sc = sc;
    this.service = (PluginService) sc.getService("PluginService");
  }

  public InputStream get(String secretId, String key) throws DataException {
    try {
      String remoteRef = this.service.getInputStream(this.sc.sessionId(), secretId, key);
      // A null reference means the service has no stream for this pair.
      if(remoteRef == null) {
        throw new DataException("not found");
      } else {
        return new RemoteInputStream(this.sc.createRemoteRef(remoteRef));
      }
    } catch(RemoteException e) {
      this.sc.notify(e);
      return null;
    }
  }

  public String[] getKeys(String secretId) {
    try {
      return this.service.get(this.sc.sessionId(), secretId);
    } catch(RemoteException e) {
      this.sc.notify(e);
      return null;
    }
  }

  public boolean put(String secretId, String key, InputStream is) {
    RemoteRef ref = null;
    try {
      UploadData ud = this.service.upload(this.sc.sessionId(), secretId, key);
      // ref is assigned before the copy starts, so the finally block can release it whether the
      // copy or the commit fails.
      ref = this.sc.createRemoteRef(ud.getRemoteRefId());
      try {
        // Chunks are limited to the size the service reports in UploadData.
        Uploader.upload(ref, is, ud.getMaxChunkSize(), false);
        return this.service.commitUpload(this.sc.sessionId(), ref.refId());
      } catch(IOException e) {
        return false;
      }
    } catch(RemoteException x) {
      this.sc.notify(x);
      return false;
    } finally {
      if(ref != null) {
        ref.release(false);
      }
    }
  }

  public void remove(String secretId, String key) {
    try {
      this.service.remove(this.sc.sessionId(), secretId, key);
    } catch (RemoteException x) {
      this.sc.notify(x);
    }
  }

  public void removeAll(String secretId) {
    try {
      this.service.removeAll(this.sc.sessionId(), secretId);
    } catch (RemoteException x) {
      this.sc.notify(x);
    }
  }

}

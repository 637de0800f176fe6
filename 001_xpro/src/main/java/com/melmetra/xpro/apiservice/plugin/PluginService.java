package com.melmetra.xpro.apiservice.plugin;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote port of the plugin store: keyed data per plugin secret id.
 */
public interface PluginService extends Remote {
	/**
	 * Returns the remote reference id of a stream over the stored data, or null if the key is unknown.
	 */
	public String getInputStream(String sessionId, String secretId, String key) throws RemoteException;

	/**
	 * Returns the keys stored for the plugin.
	 */
	public String[] get(String sessionId, String secretId) throws RemoteException;

	/**
	 * commitUpload takes only a remoteRefId, the field of that name in the UploadData that upload
	 * returns, and not the secret id or key.
	 */
	public UploadData upload(String sessionId, String secretId, String key) throws RemoteException;

	public boolean commitUpload(String sessionId, String remoteRefId) throws RemoteException;

	public void remove(String sessionId, String secretId, String key) throws RemoteException;

	public void removeAll(String sessionId, String secretId) throws RemoteException;
}

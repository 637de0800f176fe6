package com.melmetra.xpro.apiservice.resource;

import com.melmetra.xpro.apiservice.TInteger;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote interface whose operations all declare RemoteException, which is what java.rmi.Remote
 * requires, so every caller must handle a failed remote call. Uploading takes two calls: upload
 * takes the path, timestamp, size in bytes and a checksum and returns an UploadData, and
 * commitUpload then takes a key and the absolute path and returns the stored ResourceData.
 * Timestamps and sizes are passed as int. The select methods page their results with offset and
 * limit, and removeBOs reports how many entries it removed.
 */
public interface ResourceService extends Remote {

    /**
     * @param path
     *            The resource's [hierarchy key]name.
     * @param timestamp
     *            The last modified timestamp
     * @return A resource handle.
     * @throws java.rmi.RemoteException
     *             if the remote call fails.
     */
    public java.lang.String getInputStream(java.lang.String path, int timestamp) throws java.rmi.RemoteException;
    
    /**
     * @param path
     *            The resource's [hierarchy key]name.
     * @param timestamp
     *            The last modified timestamp
     * @return A {@link ResourceData} value object reflecting the result of the operation.
     * @throws java.rmi.RemoteException
     *             if the remote call fails.
     */
    public ResourceData get(java.lang.String path, int timestamp) throws java.rmi.RemoteException;

    /**
     * @param path
     *            The file's, directory's or hierarchy's [hierarchy key]name.
     * @param timestamp
     *            The last modified timestamp
     * @return <code>true</code> on success, otherwise <code>false</code>.
     * @throws java.rmi.RemoteException
     *             if the remote call fails.
     */
    public boolean remove(java.lang.String path, int timestamp) throws java.rmi.RemoteException;

    /**
     * @param prefix
     *            The entities that match this prefix will be selected.
     * @return A {@link ResultSetData} value object reflecting the result of the operation.
     * @throws java.rmi.RemoteException
     *             if the remote call fails.
     */
    public ResultSetData selectAll(java.lang.String prefix, int offset, int limit) throws java.rmi.RemoteException;

    /**
     * @param prefix
     *            The entities that match this prefix will be selected.
     * @return A {@link ResultSetData} value object reflecting the result of the operation.
     * @throws java.rmi.RemoteException
     *             if the remote call fails.
     */
    public ResultSetData select(java.lang.String prefix, int sort, int offset, int limit, int progress) throws java.rmi.RemoteException;

    /**
     * @param field
     *            The field to match the value against.
     * @param value
     *            The value to match.
     * @param ids
     *            Identifiers of the resources, directories or hierarchies that should be removed.
     * @return The number of removed resources, directories and hierarchies.
     * @throws java.rmi.RemoteException
     *             if the remote call fails.
     */
    public int removeBOs(java.lang.String field, java.lang.String value, TInteger[] ids) throws java.rmi.RemoteException;

    /**
     * @param path
     *            [prefix]directory_path i.e. [hierarchy_key]/path/of/the/example/.jpg
     * @param field
     *            The field to match against.
     * @param offset
     *            Offset you'd like to start fetching with.
     * @param limit
     *            The maximum size of the result set.
     * @return A matching result, as specified by the given values.
     * @throws RemoteException
     *             if the remote call fails.
     * @see com.melmetra.xpro.apiservice.resource.ResourceData
     */
    public ResourceData[] fetchBOs(java.lang.String path, java.lang.String field, int offset, int limit) throws java.rmi.RemoteException;

    /**
     * Prepares an upload.
     * @param path
     *            Path, including the resource's name and suffix: [hierarchy_key]/path/of/the/example.jpg
     * @param timestamp
     *            The last modified timestamp of the file to be uploaded.
     * @param size
     *            The uploaded file's content size in bytes.
     * @param checksum
     *            A checksum of the content being uploaded.
     * @return An UploadData response.
     * @throws RemoteException
     *             if the remote call fails.
     */
    public UploadData upload(java.lang.String path, int timestamp, int size, java.lang.String checksum) throws java.rmi.RemoteException;

    /**
     * Completes an upload.
     * @param key
     *            The key of the upload.
     * @param path
     *            Resource's absolute path name i.e. [hierarchy_key]/path/of/the/example.jpg
     * @return A {@link ResourceData} value object of the stored resource.
     * @throws RemoteException
     *             if the remote call fails.
     */
    public ResourceData commitUpload(java.lang.String key, java.lang.String path) throws java.rmi.RemoteException;
}

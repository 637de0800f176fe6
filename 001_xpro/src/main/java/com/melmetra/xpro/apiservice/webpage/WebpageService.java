/*
 * Declares remote lookups of web pages. A page can be fetched alone by int id. Several selections
 * return ResultSetData, optionally narrowed by a subtype string and split into JSPs and forms. A
 * fetch returns a slice of WebpageData for a selection key, start index and count.
 */
package com.melmetra.xpro.apiservice.webpage;

public interface WebpageService extends java.rmi.Remote {
    public com.melmetra.xpro.apiservice.webpage.WebpageData get(com.melmetra.xpro.apiservice.SessionCxt sessionCxt, int id) throws java.rmi.RemoteException;
    public com.melmetra.xpro.apiservice.webpage.ResultSetData selectAll(com.melmetra.xpro.apiservice.SessionCxt sessionCxt) throws java.rmi.RemoteException;
    public com.melmetra.xpro.apiservice.webpage.ResultSetData selectBySubType(com.melmetra.xpro.apiservice.SessionCxt sessionCxt, java.lang.String subtype) throws java.rmi.RemoteException;
    public com.melmetra.xpro.apiservice.webpage.ResultSetData selectAllJsps(com.melmetra.xpro.apiservice.SessionCxt sessionCxt) throws java.rmi.RemoteException;
    public com.melmetra.xpro.apiservice.webpage.ResultSetData selectAllForms(com.melmetra.xpro.apiservice.SessionCxt sessionCxt) throws java.rmi.RemoteException;
    public com.melmetra.xpro.apiservice.webpage.ResultSetData selectJspsBySubType(com.melmetra.xpro.apiservice.SessionCxt sessionCxt, java.lang.String subtype) throws java.rmi.RemoteException;
    public com.melmetra.xpro.apiservice.webpage.ResultSetData selectFormsBySubType(com.melmetra.xpro.apiservice.SessionCxt sessionCxt, java.lang.String subtype) throws java.rmi.RemoteException;
    /**
     * Besides get, this is the only call returning WebpageData. It takes a string key with a start
     * index and count rather than an int id.
     */
    public com.melmetra.xpro.apiservice.webpage.WebpageData[] fetch(com.melmetra.xpro.apiservice.SessionCxt sessionCxt, java.lang.String selectionKey, int startIndex, int count) throws java.rmi.RemoteException;
}

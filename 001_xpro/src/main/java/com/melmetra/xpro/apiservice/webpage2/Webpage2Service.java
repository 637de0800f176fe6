/*
 * Declares the same web page lookups as WebpageService, but against the webpage2 package's own
 * WebpageData and ResultSetData types. Results from the two services are therefore different
 * classes and cannot be passed between them.
 */
package com.melmetra.xpro.apiservice.webpage2;

public interface Webpage2Service extends java.rmi.Remote {
    public com.melmetra.xpro.apiservice.webpage2.WebpageData get(com.melmetra.xpro.apiservice.SessionCxt sessionCxt, int id) throws java.rmi.RemoteException;
    public com.melmetra.xpro.apiservice.webpage2.ResultSetData selectAll(com.melmetra.xpro.apiservice.SessionCxt sessionCxt) throws java.rmi.RemoteException;
    public com.melmetra.xpro.apiservice.webpage2.ResultSetData selectBySubType(com.melmetra.xpro.apiservice.SessionCxt sessionCxt, java.lang.String subtype) throws java.rmi.RemoteException;
    public com.melmetra.xpro.apiservice.webpage2.ResultSetData selectAllJsps(com.melmetra.xpro.apiservice.SessionCxt sessionCxt) throws java.rmi.RemoteException;
    public com.melmetra.xpro.apiservice.webpage2.ResultSetData selectAllForms(com.melmetra.xpro.apiservice.SessionCxt sessionCxt) throws java.rmi.RemoteException;
    public com.melmetra.xpro.apiservice.webpage2.ResultSetData selectJspsBySubType(com.melmetra.xpro.apiservice.SessionCxt sessionCxt, java.lang.String subtype) throws java.rmi.RemoteException;
    public com.melmetra.xpro.apiservice.webpage2.ResultSetData selectFormsBySubType(com.melmetra.xpro.apiservice.SessionCxt sessionCxt, java.lang.String subtype) throws java.rmi.RemoteException;
    /**
     * Pages results by a string selection key, a start index and a count, unlike get, which takes
     * an int id.
     */
    public com.melmetra.xpro.apiservice.webpage2.WebpageData[] fetch(com.melmetra.xpro.apiservice.SessionCxt sessionCxt, java.lang.String selectionKey, int startIndex, int count) throws java.rmi.RemoteException;
}

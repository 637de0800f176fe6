/*
 * Extends the JAX-RPC Service interface to hand out WebpageService stubs, either at the default
 * address or at a URL the caller supplies.
 */
package com.melmetra.xpro.apiservice.webpage;

public interface WebpageServiceSoap extends javax.xml.rpc.Service {
    public String getWebpageServiceAddress();

    public com.melmetra.xpro.apiservice.webpage.WebpageService getWebpageService() throws javax.xml.rpc.ServiceException;

    public com.melmetra.xpro.apiservice.webpage.WebpageService getWebpageService(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}

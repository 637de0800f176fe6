/*
 * Extends the JAX-RPC Service interface to hand out Webpage2Service stubs, either at the default
 * address or at a URL the caller supplies.
 */
package com.melmetra.xpro.apiservice.webpage2;

public interface Webpage2ServiceSoap extends javax.xml.rpc.Service {
    public String getWebpage2ServiceAddress();

    public com.melmetra.xpro.apiservice.webpage2.Webpage2Service getWebpage2Service() throws javax.xml.rpc.ServiceException;

    public com.melmetra.xpro.apiservice.webpage2.Webpage2Service getWebpage2Service(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}

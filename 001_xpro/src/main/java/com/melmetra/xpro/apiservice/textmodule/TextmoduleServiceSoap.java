/*
 * JAX-RPC service contract that hands out TextmoduleService stubs bound to an endpoint address.
 */
package com.melmetra.xpro.apiservice.textmodule;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface TextmoduleServiceSoap extends Service {
    public String getTextmoduleServiceAddress();

    public TextmoduleService getTextmoduleService() throws ServiceException;

    /**
     * Binds the stub to the given port URL instead of the address the no-argument form uses.
     */
    public TextmoduleService getTextmoduleService(URL portAddress) throws ServiceException;
}

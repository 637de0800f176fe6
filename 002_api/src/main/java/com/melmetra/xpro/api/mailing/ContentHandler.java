package com.melmetra.xpro.api.mailing;

/**
 * Super interface for mail part handler. The subinterface need to extend this interface.
 * 
 * @see MailContentHandlerFactory
 */
public interface ContentHandler {

}

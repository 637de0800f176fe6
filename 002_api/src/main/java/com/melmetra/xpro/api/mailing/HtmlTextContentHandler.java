package com.melmetra.xpro.api.mailing;

/**
 * Interface for mile part of type text/html.
 * @see MailContentHandlerFactory
 */
public interface HtmlTextContentHandler extends SinglePartContentHandler {

}

package com.melmetra.xpro.api.mailing;

/**
 * Interface for mile part of type text/plain.
 * @see MailContentHandlerFactory
 */
public interface PlainTextContentHandler extends SinglePartContentHandler {

}

package com.melmetra.xpro.api.triggermail;

/**
 * An attachment or embedded image of a built trigger mail.
 */
public interface Attachment extends com.melmetra.xpro.api.rendering.Attachment {
}

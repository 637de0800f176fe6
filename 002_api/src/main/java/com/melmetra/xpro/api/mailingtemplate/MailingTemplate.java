/*
 * Declares the contract of a stored mailing template: a name, a list context id, a MIME type code,
 * and separate HTML and plain-text bodies that can be read and replaced.
 */
package com.melmetra.xpro.api.mailingtemplate;

import com.melmetra.xpro.api.BusinessObject;

public interface MailingTemplate extends BusinessObject {
    /**
     * MIME type codes 0 to 2, as returned by getMimeType.
     */
    public final static int MIME_TYPE_HTML_TEXT = 0;
    public final static int MIME_TYPE_PLAIN_TEXT = 1;
    public final static int MIME_TYPE_MULTIPART = 2;

    /**
     * Attribute index codes 0 to 4, one per template property; they share numbers with the MIME
     * codes above, so the two sets must not be mixed.
     */
    public final static int ATTRIBUTE_NAME = 0;
    public final static int ATTRIBUTE_PLAIN_TEXT = 1;
    public final static int ATTRIBUTE_HTML_TEXT = 2;
    public final static int ATTRIBUTE_LIST_CONTEXT_ID = 3;
    public final static int ATTRIBUTE_MIME_TYPE = 4;

    public abstract String getName();
    public abstract void updateName(String newName);
    public abstract int getListContextId();
    public abstract int getMimeType();

    public abstract String getHtmlTextContent();
    public abstract void updateHtmlTextContent(String newContent);
    public abstract String getPlainTextContent();
    public abstract void updatePlainTextContent(String newContent);
}

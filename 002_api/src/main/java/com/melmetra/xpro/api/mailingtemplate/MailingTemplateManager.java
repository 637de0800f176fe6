/*
 * Declares how mailing templates are created for a list context with a MIME type code, and how a
 * list context's templates are selected, either all at once or one page at a time.
 */
package com.melmetra.xpro.api.mailingtemplate;

import com.melmetra.xpro.api.BOManager;
import com.melmetra.xpro.api.BOResultSet;
import com.melmetra.xpro.api.list.ListContext;

public interface MailingTemplateManager extends BOManager<MailingTemplate> {
    public abstract MailingTemplate createTemplate(ListContext listContext, int mimeType);
    public abstract BOResultSet<MailingTemplate> select(ListContext listContext);
    /**
     * Paged form: firstIndex and maxRows bound the returned rows.
     */
    public abstract BOResultSet<MailingTemplate> select(ListContext listContext, int firstIndex, int maxRows);
}

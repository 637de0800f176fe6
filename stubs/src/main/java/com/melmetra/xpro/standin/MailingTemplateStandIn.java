package com.melmetra.xpro.standin;

import com.melmetra.xpro.apiservice.mailingtemplate.MailingTemplateData;
import com.melmetra.xpro.apiservice.mailingtemplate.MailingTemplateDataHolder;
import com.melmetra.xpro.apiservice.mailingtemplate.MailingTemplateService;
import com.melmetra.xpro.apiservice.mailingtemplate.ResultSetData;

/**
 * Stand-in for the xpro server: its {@link MailingTemplateService} port, the mailing templates of
 * the lists (name, MIME type, plain and HTML text).
 */
public class MailingTemplateStandIn extends ListBeanPort<MailingTemplateData, ResultSetData, MailingTemplateDataHolder> implements MailingTemplateService {

    public MailingTemplateStandIn(SessionStore sessions) {
        super(sessions, MailingTemplateData.class, ResultSetData.class, MailingTemplateDataHolder.class,
                "name", "plainTextContent", "htmlTextContent", "listContextId", "mimeType");
    }
}

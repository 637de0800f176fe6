package com.melmetra.xpro.standin;

import com.melmetra.xpro.apiservice.textmodule.ResultSetData;
import com.melmetra.xpro.apiservice.textmodule.TextmoduleData;
import com.melmetra.xpro.apiservice.textmodule.TextmoduleDataHolder;
import com.melmetra.xpro.apiservice.textmodule.TextmoduleService;

/**
 * Stand-in for the xpro server: its {@link TextmoduleService} port, the text modules of the lists
 * (name, MIME type, plain and HTML text).
 */
public class TextmoduleStandIn extends ListBeanPort<TextmoduleData, ResultSetData, TextmoduleDataHolder> implements TextmoduleService {

    public TextmoduleStandIn(SessionStore sessions) {
        super(sessions, TextmoduleData.class, ResultSetData.class, TextmoduleDataHolder.class,
                "name", "plainTextContent", "htmlTextContent", "listContextId", "mimeType");
    }
}

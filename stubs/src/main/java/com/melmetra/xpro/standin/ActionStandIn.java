package com.melmetra.xpro.standin;

import com.melmetra.xpro.apiservice.action.ActionData;
import com.melmetra.xpro.apiservice.action.ActionDataHolder;
import com.melmetra.xpro.apiservice.action.ActionService;
import com.melmetra.xpro.apiservice.action.ResultSetData;

/**
 * Stand-in for the xpro server: its {@link ActionService} port, the actions of the lists (name,
 * event type, list, the commands as the client's command factory builds them), kept as sent.
 */
public class ActionStandIn extends ListBeanPort<ActionData, ResultSetData, ActionDataHolder> implements ActionService {

    public ActionStandIn(SessionStore sessions) {
        super(sessions, ActionData.class, ResultSetData.class, ActionDataHolder.class, "name", "eventType", "listContextId", "cmds");
    }
}

/*
 * Manager for Action objects. It creates an action bound to a list context, selects the actions of
 * one context and hands out the factory that builds their commands.
 */
package com.melmetra.xpro.api.action;

import com.melmetra.xpro.api.BOManager;
import com.melmetra.xpro.api.BOResultSet;
import com.melmetra.xpro.api.list.ListContext;

public interface ActionManager extends BOManager<Action> {
    Action createAction(ListContext context);

    public BOResultSet<Action> select(ListContext context);
    public CommandFactory getCommandFactory();
}

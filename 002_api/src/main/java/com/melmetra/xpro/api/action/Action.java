/*
 * Business object for an event-triggered rule. It belongs to one list context, reacts to one event
 * type and runs an array of commands. Its name, event type and commands can be changed through the
 * update methods, while the list context can only be read.
 */
package com.melmetra.xpro.api.action;

import com.melmetra.xpro.api.BusinessObject;

public interface Action extends BusinessObject {

    /**
     * Attribute indices for this object, numbered 0 to 3.
     */
    int ATTRIBUTE_NAME = 0;
    int ATTRIBUTE_EVENT_TYPE = 1;
    int ATTRIBUTE_LIST_CONTEXT_ID = 2;
    int ATTRIBUTE_COMMANDS = 3;

    int EVENT_TYPE_CLICK = 1;

    // Newsletter Versand
    int EVENT_TYPE_NEWSLETTER_SENT = 10;

    // Versendete Einzelmail
    int EVENT_TYPE_SINGLE_MAIL_SENT = 11;

    /**
     * Event codes are grouped by tens: 1 is a click, 10s are sends, 20s are bounces, 30s are
     * replies and 40s are subscription changes.
     */
    int EVENT_TYPE_HARD_BOUNCE = 20;
    int EVENT_TYPE_SOFT_BOUNCE = 21;
    int EVENT_TYPE_UNKNOWN_BOUNCE = 22;
    int EVENT_TYPE_AUTO_RESPONDER_BOUNCE = 23;

    int EVENT_TYPE_AUTO_RESPONDER_REPLY = 30;
    int EVENT_TYPE_FLAME_REPLY = 31;
    int EVENT_TYPE_UNKNOWN_REPLY = 32;

    int EVENT_TYPE_SUBSCRIBE = 40;
    int EVENT_TYPE_UNSUBSCRIBE = 41;

    public String getName();

    public void updateName(String name);

    public int getListContextId();

    public int getEventType();

    public void updateEventType(int eventType);

    public Command[] getCommands();

    public void updateCommands(Command[] commands);
}

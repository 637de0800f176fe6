/*
 * Carries one recipient change as a serializable bean with an email, a command type string,
 * optional data and a map from attribute names to values. The map starts empty. addAttribute
 * writes into it, and getAttributes returns that same map, so changes made through either one show
 * in both.
 */
package com.melmetra.xpro.sync;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One change of a recipient (email, command type, optional data such as a list name, attributes)
 * that a sync source sends to the sync agent.
 */
public class SyncCommand implements Serializable {

    private static final long serialVersionUID = 1L;

    private String email;

    private String commandType;

    private String optionalData;

    /**
     * LinkedHashMap keeps attributes in the order they were first added. Adding a name again
     * replaces its value but keeps its first position, and null names and values are accepted.
     */
    private Map<String, Object> attributes = new LinkedHashMap<String, Object>();

    /**
     * Leaves email, command type and optional data null until the setters fill them.
     */
    public SyncCommand() {
    }

    public SyncCommand(String email, String commandType, String optionalData) {
        this.email = email;
        this.commandType = commandType;
        this.optionalData = optionalData;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCommandType() {
        return commandType;
    }

    public void setCommandType(String commandType) {
        this.commandType = commandType;
    }

    public String getOptionalData() {
        return optionalData;
    }

    public void setOptionalData(String optionalData) {
        this.optionalData = optionalData;
    }

    public void addAttribute(String name, Object value) {
        attributes.put(name, value);
    }

    public Map<String, Object> getAttributes() {
        return attributes;
    }
}

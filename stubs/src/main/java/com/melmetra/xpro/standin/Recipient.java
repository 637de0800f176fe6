package com.melmetra.xpro.standin;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the xpro server: one recipient, its email and attributes, held in the {@link Store}.
 */
public class Recipient {

    private String email;

    private final Map<String, Object> attributes = new LinkedHashMap<String, Object>();

    public Recipient(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Map<String, Object> getAttributes() {
        return attributes;
    }

    public String toString() {
        return email + " " + attributes;
    }
}

package com.melmetra.xpro.standin;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the xpro server: one recipient, its id, email and attribute values by attribute
 * name, held in the {@link Store}.
 */
public class Recipient {

    private final int id;

    private String email;

    private Date modified = new Date();

    private final Map<String, Object> attributes = new LinkedHashMap<String, Object>();

    public Recipient(int id, String email) {
        this.id = id;
        this.email = email;
    }

    public int getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Date getModified() {
        return modified;
    }

    public void touch() {
        modified = new Date();
    }

    public Map<String, Object> getAttributes() {
        return attributes;
    }

    public String toString() {
        return id + " " + email + " " + attributes;
    }
}

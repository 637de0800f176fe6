package com.melmetra.xpro.standin;

/**
 * Stand-in for the xpro server: a test recipient of one list, with its name, in the {@link Store}.
 */
public class TestRecipient extends Recipient {

    public final int listId;

    public String name;

    public TestRecipient(int id, String email, int listId) {
        super(id, email);
        this.listId = listId;
    }
}

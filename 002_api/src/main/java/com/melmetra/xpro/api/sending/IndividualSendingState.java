package com.melmetra.xpro.api.sending;

/**
 * What happened to the mail of one recipient in a {@link Sending}.
 */
public enum IndividualSendingState {

    NOT_SENT(0),
    SENT(1),
    /**
     * UNKNOWN covers any id other than 0 and 1, which keeps byId from returning null.
     */
    UNKNOWN(-1);

    private final int id;

    private IndividualSendingState(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns UNKNOWN for an id not listed here, never null.
     */
    public static IndividualSendingState byId(int id) {
        for (IndividualSendingState value : values()) {
            if (value.getId() == id) {
                return value;
            }
        }
        return UNKNOWN;
    }
}

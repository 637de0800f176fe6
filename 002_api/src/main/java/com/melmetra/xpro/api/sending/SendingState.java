package com.melmetra.xpro.api.sending;

/**
 * The state of a {@link Sending}; the ids are those of the mailing states in {@link
 * com.melmetra.xpro.api.mailing.Mailing}.
 */
public enum SendingState {

    /**
     * The ids are powers of two, like the mailing state constants; UNKNOWN's -1 is not a state the
     * server stores.
     */
    SCHEDULED(8),
    SENDING(16),
    INTERRUPTED(32),
    SENT(64),
    SENDING_FAILED(128),
    UNKNOWN(-1);

    private final int id;

    private SendingState(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns UNKNOWN for an id not listed here, never null.
     */
    public static SendingState byId(int id) {
        for (SendingState value : values()) {
            if (value.getId() == id) {
                return value;
            }
        }
        // Unlisted ids land here instead of throwing, and byId(-1) also returns UNKNOWN through
        // the loop, so both paths agree.
        return UNKNOWN;
    }
}

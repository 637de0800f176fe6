package com.melmetra.xpro.api.sending;

/**
 * The type of the mailing a {@link Sending} sent; the ids are those of {@link
 * com.melmetra.xpro.api.generalmailing.MailingType}.
 */
public enum SendingMailingType {

    REGULAR_MAILING(0),
    ACTION_MAILING(1),
    TIME_TRIGGER_MAILING(2),
    SUBSCRIPTION_TRIGGER_MAILING(3),
    SPLIT_TEST_MAILING(4),
    SEQUENCE_MAILING(5),
    /**
     * UNKNOWN covers ids outside 0 to 5, so byId never returns null. Keep the ids in step with
     * MailingType.
     */
    UNKNOWN(-1);

    private final int id;

    private SendingMailingType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns UNKNOWN for an id not listed here, never null.
     */
    public static SendingMailingType byId(int id) {
        for (SendingMailingType value : values()) {
            if (value.getId() == id) {
                return value;
            }
        }
        return UNKNOWN;
    }
}

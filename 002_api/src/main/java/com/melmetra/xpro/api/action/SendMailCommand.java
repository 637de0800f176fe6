package com.melmetra.xpro.api.action;

/**
 * The type decides which id is filled in; the other may be null.
 */
public interface SendMailCommand extends Command {

    public static final int CMD_TYPE_SPECIFIC_MAILING = 0;
    public static final int CMD_TYPE_LAST_MAILING = 1;

    int getCmdType();

    /** Gefordert, wenn cmd-type CMD_TYPE_LAST_MAILING. */
    Integer getListContextId();

    /** Gefordert, wenn cmd-type CMD_TYPE_SPECIFIC_MAILING. */
    Integer getMailingId();
}

package com.melmetra.xpro.api.action;

/** @deprecated Stattdessen sollten {@link SubscriptionCommand} oder
 *             {@link UnsubscriptionCommand} verwendet werden. */
@Deprecated
public interface SubUnsubscriptionCommand extends Command {

    /**
     * Type codes for the deprecated combined command; UNSUBSCRIBE_ALL is 2 here and in
     * UnsubscriptionCommand too.
     */
    public static final int CMD_TYPE_SUBSCRIBE = 0;
    public static final int CMD_TYPE_UNSUBSCRIBE = 1;
    public static final int CMD_TYPE_UNSUBSCRIBE_ALL = 2;

    int getCmdType();

    Integer getListContextId();

    boolean isProcessingEnabled();
}

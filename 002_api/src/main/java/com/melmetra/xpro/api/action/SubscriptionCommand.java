/*
 * Command that subscribes to one list context; its type code 5 differs from the older combined
 * command's code 0.
 */
package com.melmetra.xpro.api.action;

public interface SubscriptionCommand extends Command {

    public static final int CMD_TYPE_SUBSCRIBE = 5;

    int getCmdType();

    Integer getListContextId();

    boolean isProcessingEnabled();
}

/*
 * Command that removes a subscription from one list context, or from all of them.
 */
package com.melmetra.xpro.api.action;

public interface UnsubscriptionCommand extends Command {

    public static final int CMD_TYPE_UNSUBSCRIBE = 6;
    /**
     * Has the value 2, the same as the older combined command's unsubscribe-all code, while a
     * single unsubscribe uses 6.
     */
    public static final int CMD_TYPE_UNSUBSCRIBE_ALL = 2;

    int getCmdType();

    Integer getListContextId();

    boolean isProcessingEnabled();
}

package com.melmetra.xpro.sync;

/**
 * Names shared by the sync service and the sync agent: command types and the success marker.
 */
public interface SyncConstants {

    String INSERT = "INSERT";

    String UPDATE = "UPDATE";

    String INS_UPD = "INS_UPD";

    String DELETE = "DELETE";

    String SUBSCRIBE = "SUBSCRIBE";

    String UNSUBSCRIBE = "UNSUBSCRIBE";

    String CHG_EMAIL = "CHG_EMAIL";

    /**
     * The sync agent shares this text, so changing it on one side alone breaks the match.
     */
    String SYNC_CALL_SUCCESSFUL_MSG = "sync call successful";
}

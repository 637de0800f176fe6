/*
 * Holds configuration key strings under the api.session and api.batchChannel prefixes; only the
 * key names are defined here.
 */
package com.melmetra.xpro.apiservice;

public interface PropertyConstants {

    String // public static final
        HEARTBEAT_IN_SEC             = "api.session.heartbeat",
        MAX_RELEASED_REFS            = "api.session.maxReleasedRefs",
        BATCH_CHANNEL_CHUNK_SIZE     = "api.batchChannel.chunkSize";
}

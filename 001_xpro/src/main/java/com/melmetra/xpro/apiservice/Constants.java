/*
 * Shared numeric codes and string identifiers for the service layer, readable by any class that
 * names this interface.
 */
package com.melmetra.xpro.apiservice;

public interface Constants {

	int // public static final
	    ID_UNSPECIFIED = 0,    
        FETCH_FORWARD_DIRECTION = 1,
        FETCH_BACKWARD_DIRECTION = -1,
        SYSTEM_LIST_CONTEXT_ID = 1;
    
    /**
     * Each string value equals its constant name, so the identifier compares and logs as the same
     * text.
     */
    String // public static final
        SERVER_RUNTIME_EXCEPTION = "SERVER_RUNTIME_EXCEPTION",
        SERVER_INACTIVE_EXCEPTION = "SERVER_INACTIVE_EXCEPTION",
        ILLEGAL_SESSION_EXCEPTION = "ILLEGAL_SESSION_EXCEPTION",
        ILLEGAL_REFERENCE_EXCEPTION = "ILLEGAL_REFERENCE_EXCEPTION",
        SECURITY_EXCEPTION = "SECURITY_EXCEPTION",
        MEMORY_EXCEPTION = "MEMORY_EXCEPTION";
    
    int LIST_ATTR_LIST_TYPE = 0;

    int LIST_ATTR_CREATION_DATETIME = 3;
}

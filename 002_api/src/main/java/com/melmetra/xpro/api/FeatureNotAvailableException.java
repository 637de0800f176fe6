/*
 * Message-only subtype of APIException that adds no state of its own.
 */
package com.melmetra.xpro.api;

public class FeatureNotAvailableException extends APIException {
    private static final long serialVersionUID = 7894745445791602260L;

    public FeatureNotAvailableException(String msg) {
        super(msg);
    }
}

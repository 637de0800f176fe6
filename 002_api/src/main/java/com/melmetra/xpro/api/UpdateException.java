/*
 * Checked exception for failed updates that carries two int codes beside its message: an error
 * type, taken from the negative constants below, and an error source, which callers read back
 * through the getters.
 */
package com.melmetra.xpro.api;

public class UpdateException extends Exception {
    private static final long serialVersionUID = -6424296075740386543L;

    public static final int ERROR_TYPE_PERSISTENCE = -1;
    public static final int ERROR_TYPE_ILLEGAL_VALUE = -2;
    public static final int ERROR_TYPE_DUPLICATE_KEY_VALUE = -3;
    public static final int ERROR_TYPE_ILLEGAL_OPERATION = -4;

    /**
     * Used as the error source when none is given; its value lies outside the type range -1 to -4.
     */
    public static final int ERROR_SOURCE_NOT_SPECIFIED = -1000;

    protected int errorType;
    protected int errorSource;

    public UpdateException(int errorType, int errorSource, String msg) {
        super(msg);
        this.errorType = errorType;
        this.errorSource = errorSource;
    }

    public int getErrorSource() {
        return this.errorSource;
    }

    public int getErrorType() {
        return this.errorType;
    }
}

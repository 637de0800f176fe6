/*
 * Checked exception that pairs a message with the LockTicket describing the lock involved.
 */
package com.melmetra.xpro.api;

/**
 * Exception to describe locking states.
 *
 */
public class LockException extends Exception {
    private static final long serialVersionUID = 4109655807010751849L;
    /**
     * Set once in the constructor and not checked, so it is null if null was passed.
     */
    private final LockTicket lockTicket;

    public LockException(String msg, LockTicket lockTicket) {
        super(msg);
        this.lockTicket = lockTicket;
    }
    
    public LockTicket getLockTicket() {
        return lockTicket;
    }
}

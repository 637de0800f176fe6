package com.melmetra.xpro.api;

import java.util.Date;

/**
 * All fields are final and set only in the constructor; there are no setters.
 */
public class LockTicket {
    private final int userId;
    private final String userName;
    private final String source;
    private final Date creationDatetime;
    private final boolean foreignLock;
    
    /**
     * Construct a LockTicket object with the given parameters
     * 
     * @param userId The id of the user who generated the ticket.
     * @param userName The name of the user who generated the ticket.
     * @param source A string describing the source of this ticket.
     * @param creationDatetime The time the ticket was created.
     * @param foreignLock Whether this ticket is a foreign lock.
     */
    public LockTicket(int userId, String userName, String source, Date creationDatetime, boolean foreignLock) {
        this.userId = userId;
        this.userName = userName;
        this.source = source;
        // The Date is stored as given, and the getter returns that same instance.
        this.creationDatetime = creationDatetime;
        // Distinguishes a lock held by someone else from one held by the current user.
        this.foreignLock = foreignLock;
    }
    
    public Date getCreationDatetime() {
        return creationDatetime;
    }
    
    public String getSource() {
        return source;
    }
    
    public int getUserId() {
        return userId;
    }
    
    /**
     * 
     * @return name of the user who generated this ticket.
     */
    public String getUserName() {
        return userName;
    }
    
    /**
     * 
     * @return <code>true</code> if this ticket is a foreign lock, <code>false</code> otherwise.
     */
    public boolean isForeignLock() {
        return foreignLock;
    }
}

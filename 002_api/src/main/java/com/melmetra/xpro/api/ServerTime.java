/*
 * Exposes the server's date, its time zone id and its GMT and DST offsets.
 */
package com.melmetra.xpro.api;

import java.util.Date;

public interface ServerTime {
    Date getDatetime();

    int getGMTOffset();

    int getDSTOffset();
    
    String getTimezoneId();
    
}

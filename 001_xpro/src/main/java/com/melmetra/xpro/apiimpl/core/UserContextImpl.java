/*
 * Caches the session user's rights, loading them from Core2Service on the first hasUserRight check
 * and again on each explicit refresh, and fetches the current user's details on demand.
 * refreshTimestamp also serves as the flag that the rights have been loaded.
 */
package com.melmetra.xpro.apiimpl.core;

import com.melmetra.xpro.api.User;
import com.melmetra.xpro.api.UserContext;
import com.melmetra.xpro.apiimpl.SessionContext;
import com.melmetra.xpro.apiservice.TConvert;
import com.melmetra.xpro.apiservice.core2.Core2Service;
import com.melmetra.xpro.apiservice.core2.UserDTO;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class UserContextImpl implements UserContext {

    protected final SessionContext sc;

    /**
     * Replaced as a whole by refresh and never modified in place.
     */
    protected Set<String> userRightSet = new HashSet<String>();

    protected Date refreshTimestamp = null;

    public UserContextImpl(SessionContext sc) {
        this.sc = sc;
    }

    public boolean hasUserRight(String userRight) {
        // Stays null until a refresh succeeds. After a failed load, checks answer false from the
        // empty set, and the next check tries to load again.
        if (refreshTimestamp == null) {
            refresh();
        }
        return userRightSet.contains(userRight);
    }

    public void refresh() {
        try {
            Core2Service cService = (Core2Service) sc
                    .getService("Core2Service");
            String[] urs = TConvert.convertArray(cService.getUserRights(sc
                    .sessionId()));
            // Set only after getUserRights has returned without throwing.
            refreshTimestamp = new Date();
            HashSet<String> set = new HashSet<String>();
            for (int i = 0; i < urs.length; i++) {
                set.add(urs[i]);
            }
            // The finished set is swapped in at the end, so a failed refresh leaves the previous
            // rights in place.
            userRightSet = set;
        } catch (RemoteException x) {
            sc.notify(x);
        }
    }

    public Date getLastRefresh() {
        return refreshTimestamp;
    }

    public User whoAmI() {
        try {
            Core2Service service = (Core2Service) sc
                    .getService("Core2Service");
            UserDTO udto = service.whoAmI(sc.sessionId());
            // Returns a new wrapper on each call; if the remote call fails, null is returned.
            return new UserImpl(udto);
        } catch (RemoteException x) {
            sc.notify(x);
            return null;
        }
    }
}

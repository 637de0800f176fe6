package com.melmetra.xpro.server.api;

import com.melmetra.xpro.api.APIException;
import com.melmetra.xpro.api.LoginException;
import com.melmetra.xpro.apiimpl.AxisSession;
import com.melmetra.xpro.standin.StandInServer;

import java.net.ConnectException;

/**
 * Stand-in for the xpro server's local session, which {@code Session.createLocalSession} loads: the
 * session of code that runs in the same JVM as the stand-in started last there with
 * {@link StandInServer#start}. It is a SOAP session on that stand-in's URL.
 */
public class LocalSession extends AxisSession {

    /** Logs in as that user. */
    public LocalSession(String username, String password) throws LoginException, ConnectException, APIException {
        super("http://localhost:" + StandInServer.last().getPort() + "/", username, password, false);
    }

    /** Logs in as the user that the stand-in's settings name under {@code local.user}. */
    public LocalSession() throws LoginException, ConnectException, APIException {
        this(setting("local.user"), setting("user." + setting("local.user") + ".password"));
    }

    private static String setting(String key) {
        return StandInServer.last().getSettings().getProperty(key);
    }
}

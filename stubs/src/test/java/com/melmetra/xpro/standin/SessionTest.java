package com.melmetra.xpro.standin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.melmetra.xpro.api.APIException;
import com.melmetra.xpro.api.LoginException;
import com.melmetra.xpro.api.PluginStatusService;
import com.melmetra.xpro.api.ServerTime;
import com.melmetra.xpro.api.Session;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collection;
import java.util.Properties;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;
import org.junit.runners.Parameterized.Parameters;

/**
 * Opens sessions against the xpro server stand-in the way a caller does, over SOAP (http://) and
 * Hessian (hessian://), with the sample settings of the stubs module.
 */
@RunWith(Parameterized.class)
public class SessionTest {

    @Parameters(name = "{0}")
    public static Collection<Object[]> transports() {
        return Arrays.asList(new Object[][] {{"http"}, {"hessian"}});
    }

    private final String transport;

    private StandInServer server;

    private String url;

    public SessionTest(String transport) {
        this.transport = transport;
    }

    /** Starts the stand-in on a free port with the sample settings and the given overrides (key, value, ...). */
    private void start(String... overrides) throws Exception {
        Properties settings = new Properties();
        InputStream in = new FileInputStream("standin.properties");
        settings.load(in);
        in.close();
        for (int i = 0; i < overrides.length; i += 2) {
            settings.setProperty(overrides[i], overrides[i + 1]);
        }
        server = StandInServer.start(0, settings);
        url = transport + "://localhost:" + server.getPort() + "/";
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void eachLoginOpensASession() throws Exception {
        start();
        String encrypted = Core2StandIn.md5("demo");
        assertSessionWorks(Session.createRemoteSession(url, "demo", "demo"));
        assertSessionWorks(Session.createRemoteSession(url, "demo", encrypted, true));
        assertSessionWorks(Session.createPluginSession(url, "demo-plugin", "demo", "demo", false));
        assertSessionWorks(Session.createPluginSession(url, "demo-plugin", "demo", encrypted, true));
        assertSessionWorks(Session.createPluginSession(url, "demo-token"));
    }

    private static void assertSessionWorks(Session session) {
        try {
            ServerTime time = session.getServerTime();
            assertTrue(Math.abs(time.getDatetime().getTime() - System.currentTimeMillis()) < 60000);
            assertEquals("Europe/Berlin", time.getTimezoneId());
            assertEquals(3600000, time.getGMTOffset());
            assertEquals("demo", session.getUserContext().whoAmI().getUsername());
            assertTrue(session.getUserContext().hasUserRight("list.show"));
        } finally {
            session.close();
        }
    }

    @Test
    public void wrongCredentialsEndInLoginException() throws Exception {
        start();
        assertLoginFails(LoginException.ILLEGAL_USERNAME_OR_PASSWORD, () -> Session.createRemoteSession(url, "demo", "wrong"));
        assertLoginFails(LoginException.ILLEGAL_USERNAME_OR_PASSWORD, () -> Session.createRemoteSession(url, "demo", Core2StandIn.md5("wrong"), true));
        assertLoginFails(LoginException.ILLEGAL_USERNAME_OR_PASSWORD, () -> Session.createRemoteSession(url, "nobody", "demo"));
        assertLoginFails(LoginException.MISSING_PLUGIN, () -> Session.createPluginSession(url, "no-plugin", "demo", "demo", false));
        Session.createPluginSession(url, "demo-token").close();
        // the token is used up
        assertLoginFails(LoginException.ILLEGAL_USERNAME_OR_PASSWORD, () -> Session.createPluginSession(url, "demo-token"));
    }

    private interface Login {
        Session open() throws Exception;
    }

    private static void assertLoginFails(int reason, Login login) throws Exception {
        try {
            login.open().close();
            fail("login succeeded");
        } catch (LoginException x) {
            assertEquals(x.getMessage(), reason, x.getReason());
        }
    }

    @Test
    public void closedSessionRefusesCalls() throws Exception {
        start();
        Session session = Session.createRemoteSession(url, "demo", "demo");
        session.close();
        assertIllegalSession(session);
        try {
            session.sessionId();
            fail();
        } catch (APIException x) {
            assertTrue(x.getMessage(), x.getMessage().startsWith("Illegal session state"));
        }
    }

    @Test
    public void expiredSessionReachesCallerAsRebuiltException() throws Exception {
        start("session.timeout", "1", "api.session.heartbeat", "60");
        Session session = Session.createRemoteSession(url, "demo", "demo");
        try {
            Thread.sleep(1500);
            assertIllegalSession(session);
        } finally {
            session.close();
        }
    }

    @Test
    public void heartbeatKeepsSessionAlive() throws Exception {
        start("session.timeout", "2", "api.session.heartbeat", "1");
        Session session = Session.createRemoteSession(url, "demo", "demo");
        try {
            Thread.sleep(2500);
            assertEquals("Europe/Berlin", session.getServerTime().getTimezoneId());
        } finally {
            session.close();
        }
    }

    /** The server's ILLEGAL_SESSION_EXCEPTION reaches the caller as the APIException rebuildException makes. */
    private static void assertIllegalSession(Session session) {
        try {
            session.getServerTime();
            fail("call accepted");
        } catch (APIException x) {
            assertTrue(x.getMessage(), x.getMessage().startsWith("ILLEGAL_SESSION_EXCEPTION"));
        }
    }

    @Test
    public void pluginStatusServiceAnswersFromSettings() throws Exception {
        start();
        PluginStatusService status = PluginStatusService.create(url);
        assertTrue(status.isPluginInstalled("demo-plugin"));
        assertFalse(status.isPluginInstalled("no-plugin"));
        assertTrue(status.isPluginActive("demo-plugin", 3));
        assertFalse(status.isPluginActive("demo-plugin", 2));
        assertArrayEquals(new int[] {1, 3}, status.getListContextIdsWherePluginActive("demo-plugin"));
        assertArrayEquals(new int[0], status.getListContextIdsWherePluginActive("no-plugin"));
    }
}

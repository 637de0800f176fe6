package com.melmetra.xpro.standin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.junit.Assume.assumeTrue;

import com.melmetra.xpro.api.APIException;
import com.melmetra.xpro.api.LoginException;
import com.melmetra.xpro.api.PluginStatusService;
import com.melmetra.xpro.api.ServerTime;
import com.melmetra.xpro.api.Session;

import java.util.Arrays;
import java.util.Collection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;
import org.junit.runners.Parameterized.Parameters;

/**
 * Opens sessions against the xpro server stand-in the way a caller does, over SOAP (http://) and
 * Hessian (hessian://), with the sample settings of the stubs module.
 */
@RunWith(Parameterized.class)
public class SessionTest extends StandInFixture {

    @Parameters(name = "{0}")
    public static Collection<Object[]> transports() {
        return Arrays.asList(new Object[][] {{"http"}, {"hessian"}});
    }

    public SessionTest(String transport) {
        super(transport);
    }

    @Test
    public void eachLoginOpensASession() throws Exception {
        String encrypted = "fe01ce2a7fbac8fafaed7c982a04e229"; // the lowercase hex MD5 of "demo"
        assertSessionWorks(session);
        assertSessionWorks(Session.createRemoteSession(url(), "demo", encrypted, true));
        assertSessionWorks(Session.createPluginSession(url(), "demo-plugin", "demo", "demo", false));
        assertSessionWorks(Session.createPluginSession(url(), "demo-plugin", "demo", encrypted, true));
        assertSessionWorks(Session.createPluginSession(url(), "demo-token"));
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
    public void localSessionsOpenOnTheStandInOfThisJvm() throws Exception {
        assumeTrue("a local session is a SOAP session: one run", url().startsWith("http:"));
        assertSessionWorks(Session.createLocalSession("demo", "demo"));
        assertSessionWorks(Session.createLocalSession());
        assertLoginFails(LoginException.ILLEGAL_USERNAME_OR_PASSWORD, () -> Session.createLocalSession("demo", "wrong"));
    }

    @Test
    public void wrongCredentialsEndInLoginException() throws Exception {
        assertLoginFails(LoginException.ILLEGAL_USERNAME_OR_PASSWORD, () -> Session.createRemoteSession(url(), "demo", "wrong"));
        // the lowercase hex MD5 of "wrong"
        assertLoginFails(LoginException.ILLEGAL_USERNAME_OR_PASSWORD, () -> Session.createRemoteSession(url(), "demo", "2bda2998d9b0ee197da142a0447f6725", true));
        assertLoginFails(LoginException.ILLEGAL_USERNAME_OR_PASSWORD, () -> Session.createRemoteSession(url(), "nobody", "demo"));
        assertLoginFails(LoginException.MISSING_PLUGIN, () -> Session.createPluginSession(url(), "no-plugin", "demo", "demo", false));
        Session.createPluginSession(url(), "demo-token").close();
        // the token is used up
        assertLoginFails(LoginException.ILLEGAL_USERNAME_OR_PASSWORD, () -> Session.createPluginSession(url(), "demo-token"));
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
        restart("session.timeout", "1", "api.session.heartbeat", "60");
        Thread.sleep(1500);
        assertIllegalSession(session);
    }

    @Test
    public void heartbeatKeepsSessionAlive() throws Exception {
        restart("session.timeout", "2", "api.session.heartbeat", "1");
        Thread.sleep(2500);
        assertEquals("Europe/Berlin", session.getServerTime().getTimezoneId());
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
        PluginStatusService status = PluginStatusService.create(url());
        assertTrue(status.isPluginInstalled("demo-plugin"));
        assertFalse(status.isPluginInstalled("no-plugin"));
        assertTrue(status.isPluginActive("demo-plugin", 3));
        assertFalse(status.isPluginActive("demo-plugin", 2));
        assertArrayEquals(new int[] {1, 3}, status.getListContextIdsWherePluginActive("demo-plugin"));
        assertArrayEquals(new int[0], status.getListContextIdsWherePluginActive("no-plugin"));
    }
}

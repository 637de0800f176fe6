package com.melmetra.xpro.standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melmetra.xpro.api.recipient.RecipientContext;
import com.melmetra.xpro.api.recipient.RecipientRowSet;
import com.melmetra.xpro.syncservice.SyncService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.TestName;

/**
 * Runs SyncService on a copy of the sample home against the xpro server stand-in, as a user starts it,
 * and reads what it sent through the session's recipient contexts.
 */
public class SyncServiceTest extends StandInFixture {

    private static final String PKG = "com.melmetra.xpro.syncservice.";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Rule
    public TestName testName = new TestName();

    private File home;
    private String dbUrl;
    private Thread service;
    private PrintStream origErr;
    private final ByteArrayOutputStream err = new ByteArrayOutputStream();

    public SyncServiceTest() {
        super("http");
    }

    @Before
    public void setUp() throws Exception {
        home = tmp.newFolder("home");
        File config = new File(home, "config");
        config.mkdir();
        for (File f : new File("../003_syncservice/home/config").listFiles()) {
            Files.copy(f.toPath(), new File(config, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        edit("config.properties", "sync.call.url", "http://localhost:" + server.getPort() + "/sync");
        edit("config.properties", "sync.shutdown.port", String.valueOf(freePort()));
        String script = new File(config, "sample-db.sql").getAbsolutePath().replace('\\', '/');
        dbUrl = "jdbc:h2:mem:" + testName.getMethodName() + ";DB_CLOSE_DELAY=-1;INIT=RUNSCRIPT FROM '" + script + "'";
        for (String f : new String[] {"test.properties", "sql.properties", "transfer.properties"}) {
            edit(f, "sync.source.interval", "1");
        }
        edit("sql.properties", "db.connectionURL", dbUrl);
        edit("transfer.properties", "db.connectionURL", dbUrl);

        origErr = System.err;
        System.setErr(new PrintStream(new TeeStream(origErr, err), true));
    }

    @After
    public void tearDown() throws Exception {
        try {
            if (service != null && service.isAlive()) {
                shutdown();
            }
        } finally {
            System.setErr(origErr);
        }
    }

    @Test
    public void testSourceSendsItsSample() throws Exception {
        run("TestSyncSource", "test.properties");
        // the sample goes in one call, applied at once
        waitFor(() -> emails(null).contains("member3@test.test"));

        assertEquals("123", value("member1@test.test", "attr1"));
        assertEquals("456", value("member2@test.test", "attr2"));
        assertEquals("123", value("member3@test.test", "attr2"));
        // member4 is inserted and deleted
        assertEquals(set("member1@test.test", "member2@test.test", "member3@test.test"), emails(null));
        assertEquals(set("member1@test.test", "member2@test.test", "member3@test.test"), emails("list1"));
        assertEquals(set("member2@test.test", "member3@test.test"), emails("list2"));
    }

    @Test
    public void sqlSourceSendsOnlyRowsPastLastSyncValue() throws Exception {
        run("SQLSyncSource", "sql.properties");
        waitFor(() -> emails("newsletter").size() == 3);
        assertEquals("Anna", value("anna@example.com", "firstname"));
        waitFor(() -> "3".equals(lastSyncValue()));

        sql("UPDATE customer SET firstname = 'Hanna' WHERE id = 1");
        sql("INSERT INTO customer VALUES (4, 'dan@example.com', 'Dan', 'Moor')");
        waitFor(() -> emails(null).contains("dan@example.com"));

        assertEquals("Moor", value("dan@example.com", "lastname"));
        assertTrue(emails("newsletter").contains("dan@example.com"));
        assertEquals("Anna", value("anna@example.com", "firstname"));
        waitFor(() -> "4".equals(lastSyncValue()));
    }

    @Test
    public void sqlSourceSendsAnUntypedColumnBeyondTheIntRangeWhole() throws Exception {
        edit("sql.properties", "sql.select", "SELECT id, email, firstname, id * 5000000000 FROM customer WHERE id > ? ORDER BY id");
        Properties p = load("sql.properties");
        p.remove("sql.columnIndex.type.2");
        store(p, "sql.properties");
        run("SQLSyncSource", "sql.properties");
        waitFor(() -> emails("newsletter").size() == 3);
        assertEquals("5000000000", value("anna@example.com", "lastname"));
    }

    @Test
    public void transferTableSourceDeletesTransferredRows() throws Exception {
        edit("config.properties", "sync.call.compress", "gzip");
        run("TransferTableSyncSource", "transfer.properties");
        waitFor(() -> emails(null).contains("dora.new@example.com") && count("sync_transfer") == 0);

        assertFalse(emails(null).contains("dora@example.com"));
        assertFalse(emails(null).contains("fred@example.com"));
        assertEquals("Emil", value("emil@example.com", "firstname"));
        assertEquals(set("dora.new@example.com"), emails("newsletter"));
        assertEquals(set("emil@example.com"), emails("offers"));
    }

    @Test
    public void missingPropertyIsFatal() throws Exception {
        Properties p = load("test.properties");
        p.remove("sync.source.interval");
        store(p, "test.properties");
        run("TestSyncSource", "test.properties");
        service.join(10000);

        assertFalse(service.isAlive());
        assertTrue(err.toString(), err.toString().contains(
                "FatalSyncSourceException: Property <sync.source.interval> not found"));
    }

    @Test
    public void answerWithoutSuccessMarkerIsSyncCallException() throws Exception {
        edit("sql.properties", "sync.source.name", "unknown-source");
        run("SQLSyncSource", "sql.properties");
        waitFor(() -> err.toString().contains("SyncCallException: unknown sync source [unknown-source]"));

        assertTrue(emails(null).isEmpty());
        assertEquals("0", lastSyncValue());
    }

    @Test
    public void shutdownEndsRunningService() throws Exception {
        run("TestSyncSource", "test.properties");
        waitFor(() -> emails(null).contains("member1@test.test"));
        shutdown();

        assertFalse(service.isAlive());
        waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> "SyncService".equals(t.getName())));
    }

    private void run(String sourceClass, String configFile) throws IOException {
        edit("config.properties", "sync.source.class", PKG + sourceClass);
        edit("config.properties", "sync.source.configfile", configFile);
        service = new Thread(() -> SyncService.main(new String[] {home.getPath(), "-run"}));
        service.start();
    }

    /** Sends -shutdown until the service ends (its port opens just after the first sync starts). */
    private void shutdown() throws InterruptedException {
        for (int i = 0; i < 20 && service.isAlive(); i++) {
            SyncService.main(new String[] {home.getPath(), "-shutdown"});
            service.join(500);
        }
        assertFalse("service still running", service.isAlive());
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }

    /**
     * The recipient's value of the user attribute, read through a new recipient context (one opened
     * before knows no attribute the sync added); null when there is no such recipient.
     */
    private Object value(String email, String attribute) throws Exception {
        RecipientContext rc = session.createRecipientContext();
        RecipientRowSet r = found(rc, email);
        Object value = r != null ? r.getObject(rc.getMetaData().getUserAttribute(attribute)) : null;
        rc.close();
        return value;
    }

    /** The emails of the list's subscribers (list by name; null: of all recipients), selected through a new recipient context. */
    private Set<Object> emails(String listName) throws Exception {
        RecipientContext rc = session.createRecipientContext();
        RecipientRowSet rs = listName == null ? rc.select() : rc.select(session.getListContextManager().findByName(listName));
        Set<Object> emails = new HashSet<Object>(column(rs, rc.getMetaData().getEmailAttribute()));
        rc.close();
        return emails;
    }

    private String lastSyncValue() throws IOException {
        return new String(Files.readAllBytes(new File(home, "config/lastSyncValue.txt").toPath())).trim();
    }

    private void sql(String stmt) throws Exception {
        try (Connection c = DriverManager.getConnection(dbUrl, "sa", ""); Statement s = c.createStatement()) {
            s.executeUpdate(stmt);
        }
    }

    private int count(String table) throws Exception {
        try (Connection c = DriverManager.getConnection(dbUrl, "sa", ""); Statement s = c.createStatement();
                ResultSet rs = s.executeQuery("SELECT COUNT(*) FROM " + table)) {
            rs.next();
            return rs.getInt(1);
        }
    }

    private void edit(String file, String key, String value) throws IOException {
        Properties p = load(file);
        p.setProperty(key, value);
        store(p, file);
    }

    private Properties load(String file) throws IOException {
        Properties p = new Properties();
        try (FileInputStream in = new FileInputStream(new File(home, "config/" + file))) {
            p.load(in);
        }
        return p;
    }

    private void store(Properties p, String file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(new File(home, "config/" + file))) {
            p.store(out, null);
        }
    }

    private static int freePort() throws IOException {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    private static HashSet<String> set(String... emails) {
        return new HashSet<String>(Arrays.asList(emails));
    }

    /** Writes to two streams: the console keeps its output while the test reads it. */
    private static class TeeStream extends OutputStream {
        private final OutputStream a;
        private final OutputStream b;

        TeeStream(OutputStream a, OutputStream b) {
            this.a = a;
            this.b = b;
        }

        public void write(int c) throws IOException {
            a.write(c);
            synchronized (b) {
                b.write(c);
            }
        }

        public void write(byte[] buf, int off, int len) throws IOException {
            a.write(buf, off, len);
            synchronized (b) {
                b.write(buf, off, len);
            }
        }
    }
}

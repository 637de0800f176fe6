package com.melmetra.xpro.standin;

import com.melmetra.xpro.api.DataException;
import com.melmetra.xpro.api.Session;
import com.melmetra.xpro.api.list.ListContext;
import com.melmetra.xpro.api.list.StandardListContext;
import com.melmetra.xpro.api.mailing.Mailing;
import com.melmetra.xpro.api.recipient.Attribute;
import com.melmetra.xpro.api.recipient.RecipientContext;
import com.melmetra.xpro.api.recipient.RecipientMetaData;
import com.melmetra.xpro.api.recipient.RecipientRowSet;
import com.melmetra.xpro.api.testprofiles.TestRecipientContext;
import com.melmetra.xpro.api.testprofiles.TestRecipientRowSet;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.function.Function;

import org.junit.After;
import org.junit.Before;

/**
 * Test support: before each test starts the xpro server stand-in in-process on a free port with the
 * sample settings ({@code standin.properties}) and opens a session on it through
 * {@link Session#createRemoteSession(String, String, String)}, as a caller does; closes both after
 * the test. Lists, mailings and recipients come from the session's managers.
 */
public abstract class StandInFixture {

    private final String transport;

    private final String[] overrides;

    protected StandInServer server;

    protected Store store;

    protected Session session;

    /** For tests over the transport ({@code http}: SOAP, {@code hessian}: Hessian) with these settings overrides (key, value, ...). */
    protected StandInFixture(String transport, String... overrides) {
        this.transport = transport;
        this.overrides = overrides;
    }

    @Before
    public void startStandIn() throws Exception {
        start(overrides);
    }

    /** Starts the stand-in anew with the sample settings and these overrides (key, value, ...) and opens a session. */
    protected void restart(String... overrides) throws Exception {
        stopStandIn();
        start(overrides);
    }

    private void start(String... overrides) throws Exception {
        Properties settings = new Properties();
        InputStream in = new FileInputStream("standin.properties");
        settings.load(in);
        in.close();
        for (int i = 0; i < overrides.length; i += 2) {
            settings.setProperty(overrides[i], overrides[i + 1]);
        }
        server = StandInServer.start(0, settings);
        store = server.getStore();
        session = open();
    }

    /** A new session of the demo user. */
    protected Session open() throws Exception {
        return Session.createRemoteSession(url(), "demo", "demo");
    }

    protected String url() {
        return transport + "://localhost:" + server.getPort() + "/";
    }

    @After
    public void stopStandIn() {
        if (session != null) {
            session.close();
        }
        if (server != null) {
            server.stop();
        }
    }

    /** The list of {@code standin.properties} (1 newsletter, 2 offers, 3 customers) as the list manager hands it out. */
    protected ListContext list(int id) throws DataException {
        return session.getListContextManager().get(id);
    }

    /** A list the caller still holds after it was removed. */
    protected StandardListContext removedList() throws Exception {
        StandardListContext gone = session.getListContextManager().createStandardList();
        gone.updateName("gone");
        gone.commitUpdate();
        session.getListContextManager().remove(gone.getId());
        return gone;
    }

    /** A committed empty mailing of the list, made through the mailing manager. */
    protected Mailing mailing(int listId) throws Exception {
        Mailing m = session.getMailingManager().createMailing(list(listId));
        m.commitUpdate();
        return m;
    }

    /** Inserts a recipient with this first name (null: none), subscribed to the lists, through a recipient context; its id. */
    protected int recipient(String email, String firstname, int... listIds) throws Exception {
        RecipientContext rc = session.createRecipientContext();
        RecipientMetaData md = rc.getMetaData();
        RecipientRowSet rs = rc.createRowSet();
        rs.moveToInsertRow();
        rs.updateString(md.getEmailAttribute(), email);
        if (firstname != null) {
            rs.updateString(md.getUserAttribute("firstname"), firstname);
        }
        for (int listId : listIds) {
            rs.updateDatetime(md.getSubscriptionAttribute(list(listId)), new Date());
        }
        rs.commitRowUpdate();
        int id = rs.getId();
        rc.close();
        return id;
    }

    /** The recipient with that email as the context finds it by its key: its row set on its row, or null when there is none. */
    protected static RecipientRowSet found(RecipientContext rc, String email) throws Exception {
        RecipientRowSet rs = rc.findByKey(email);
        return rs.next() ? rs : null;
    }

    /** The values of the attribute in the rows of the row set, from its first row on. */
    protected static List<Object> column(RecipientRowSet rs, Attribute a) throws Exception {
        List<Object> values = new ArrayList<Object>();
        rs.beforeFirstRow();
        while (rs.next()) {
            values.add(rs.getObject(a));
        }
        return values;
    }

    /** Inserts a test recipient of list 1 with this first name (null: none) through a test recipient context; its id. */
    protected int testRecipient(String email, String firstname) throws Exception {
        RecipientMetaData md = session.createRecipientContext().getMetaData();
        TestRecipientContext cxt = session.createTestRecipientContext();
        TestRecipientRowSet rs = cxt.createRowSet(list(1));
        rs.moveToInsertRow();
        rs.updateName("tester");
        rs.updateString(md.getEmailAttribute(), email);
        if (firstname != null) {
            rs.updateString(md.getUserAttribute("firstname"), firstname);
        }
        rs.commitRowUpdate();
        int id = rs.getId();
        cxt.close();
        return id;
    }

    /** One value of each business object of the result set, which it closes. */
    @SuppressWarnings("unchecked")
    protected static <R extends Iterable<?> & Closeable, T, V> List<V> values(R rs, Function<T, V> value) throws IOException {
        List<V> values = new ArrayList<V>();
        for (Object bo : rs) {
            values.add(value.apply((T) bo));
        }
        rs.close();
        return values;
    }

    /** Reads the stream to its end and closes it. */
    protected static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        for (int n; (n = in.read(buf)) > 0;) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}

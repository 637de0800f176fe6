package com.melmetra.xpro.standin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.melmetra.xpro.api.APIException;
import com.melmetra.xpro.api.Session;
import com.melmetra.xpro.api.reporting.ConfigDescriptor;
import com.melmetra.xpro.api.reporting.Control;
import com.melmetra.xpro.api.reporting.DownloadableResult;
import com.melmetra.xpro.api.reporting.ReportEngine;
import com.melmetra.xpro.api.reporting.ReportException;
import com.melmetra.xpro.api.reporting.ReportRequest;
import com.melmetra.xpro.api.reporting.ReportTicket;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Reports of the stand-in over Hessian: descriptor and time zones from its data file, the report
 * computed from the store's lists.
 */
public class ReportingTest {

    private StandInServer server;

    private Session session;

    private ReportEngine engine;

    @Before
    public void start() throws Exception {
        Properties settings = new Properties();
        InputStream in = new FileInputStream("standin.properties");
        settings.load(in);
        in.close();
        server = StandInServer.start(0, settings);
        session = Session.createRemoteSession("hessian://localhost:" + server.getPort() + "/", "demo", "demo");
        engine = session.getReportEngine();
    }

    @After
    public void tearDown() {
        session.close();
        server.stop();
    }

    @Test
    public void generatePollAndDownload() throws Exception {
        Store store = server.getStore();
        MailingList newsletter = store.getList(1);
        for (String email : new String[] {"anna@example.com", "ben@example.com", "cleo@example.com"}) {
            store.subscribe(newsletter, store.addRecipient(email));
        }
        store.unsubscribe(newsletter, store.getRecipient("cleo@example.com"));

        assertArrayEquals(new String[] {"subscribers"}, engine.getReportNames());
        ConfigDescriptor descriptor = engine.getDescriptor("subscribers", "en");
        assertEquals("Subscribers per list", descriptor.getTitle());
        assertEquals(1, descriptor.getControlUnitCount());
        Control control = descriptor.getControlUnit(0).getControl(0);
        assertEquals("listSelect", control.getType());
        assertEquals("listId", control.getProperty("parameter"));
        assertTrue(Arrays.asList(engine.getSupportedTimeZones()).contains("UTC"));

        ReportRequest request = new ReportRequest("subscribers", ReportRequest.OUTPUT_FORMAT_CSV, "en", "UTC");
        request.putParameter("listId", 1);
        ReportTicket ticket = engine.generate(request, true);
        DownloadableResult result = null;
        for (int i = 0; result == null && i < 10; i++) {
            result = ticket.fetchDownloadableResult();
        }
        assertEquals("text/csv", result.getContentType());
        InputStream report = result.getInputStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (int b; (b = report.read()) >= 0;) {
            bytes.write(b);
        }
        report.close();
        assertEquals("list id,list name,subscribers,unsubscribed\r\n1,newsletter,2,1\r\n", bytes.toString("UTF-8"));
        ticket.close();
    }

    @Test
    public void unknownOrFailingReportIsTheTicketsError() throws Exception {
        assertTicketError("no report nosuch", new ReportRequest("nosuch", ReportRequest.OUTPUT_FORMAT_CSV, "en", "UTC"));
        ReportRequest unknownList = new ReportRequest("subscribers", ReportRequest.OUTPUT_FORMAT_HTML, "en", "UTC");
        unknownList.putParameter("listId", 99);
        assertTicketError("no list 99", unknownList);
    }

    private void assertTicketError(String message, ReportRequest request) {
        ReportTicket ticket = engine.generate(request, false);
        try {
            ticket.fetchDownloadableResult();
            fail();
        } catch (ReportException x) {
            assertEquals(message, x.getMessage());
        }
        ticket.close();
    }

    @Test
    public void descriptorOfUnknownReportFails() {
        try {
            engine.getDescriptor("nosuch", "en");
            fail();
        } catch (APIException x) {
            assertTrue(x.getMessage(), x.getMessage().contains("no report nosuch"));
        }
    }
}

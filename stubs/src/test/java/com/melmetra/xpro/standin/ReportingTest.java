package com.melmetra.xpro.standin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.melmetra.xpro.api.APIException;
import com.melmetra.xpro.api.list.StandardListContext;
import com.melmetra.xpro.api.reporting.ConfigDescriptor;
import com.melmetra.xpro.api.reporting.Control;
import com.melmetra.xpro.api.reporting.DownloadableResult;
import com.melmetra.xpro.api.reporting.ReportEngine;
import com.melmetra.xpro.api.reporting.ReportException;
import com.melmetra.xpro.api.reporting.ReportRequest;
import com.melmetra.xpro.api.reporting.ReportTicket;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

/**
 * Reports of the stand-in over Hessian: descriptor and time zones from its data file, the report
 * computed from the store's lists.
 */
public class ReportingTest extends StandInFixture {

    private ReportEngine engine;

    public ReportingTest() {
        super("hessian");
    }

    @Before
    public void engine() {
        engine = session.getReportEngine();
    }

    @Test
    public void generatePollAndDownload() throws Exception {
        StandardListContext newsletter = (StandardListContext) list(1);
        for (String email : new String[] {"anna@example.com", "ben@example.com", "cleo@example.com"}) {
            session.getSubscriptionManager().processSubscription(newsletter, email);
        }
        session.getSubscriptionManager().processUnsubscription(newsletter, "cleo@example.com");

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
        assertEquals("list id,list name,subscribers,unsubscribed\r\n1,newsletter,2,1\r\n", new String(read(result.getInputStream()), "UTF-8"));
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

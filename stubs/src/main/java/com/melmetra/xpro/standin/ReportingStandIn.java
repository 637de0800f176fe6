package com.melmetra.xpro.standin;

import com.melmetra.xpro.api.reporting.ReportRequest;
import com.melmetra.xpro.apiservice.SessionCxt;
import com.melmetra.xpro.apiservice.TConvert;
import com.melmetra.xpro.apiservice.TMapData;
import com.melmetra.xpro.apiservice.reporting.ConfigDescData;
import com.melmetra.xpro.apiservice.reporting.ControlData;
import com.melmetra.xpro.apiservice.reporting.ControlUnitData;
import com.melmetra.xpro.apiservice.reporting.DownloadableResultData;
import com.melmetra.xpro.apiservice.reporting.ExcDesc;
import com.melmetra.xpro.apiservice.reporting.FetchData;
import com.melmetra.xpro.apiservice.reporting.ReportingService;
import com.melmetra.xpro.apiservice.reporting.TicketData;

import java.nio.charset.StandardCharsets;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeSet;

/**
 * Stand-in for the xpro server: its {@link ReportingService} port. The reports, their display names
 * and control units, and the supported time zones come from the data file
 * {@code reports.properties}; what a report holds is computed from the store when its ticket is
 * first polled. The stand-in computes the report {@code subscribers}: per list its id, name,
 * subscribers and unsubscribed recipients (parameter {@code listId}: only that list), as CSV or
 * HTML. A ticket holds the request and, once polled, its result or error.
 */
public class ReportingStandIn implements ReportingService {

    /** A report request and, once run, its outcome. */
    private static class Ticket {
        final String reportName;
        final Map<?, ?> parameters;
        final int format;
        final String timeZone;
        FetchData outcome;
        byte[] bytes;

        Ticket(String reportName, Map<?, ?> parameters, int format, String timeZone) {
            this.reportName = reportName;
            this.parameters = parameters;
            this.format = format;
            this.timeZone = timeZone;
        }
    }

    private final SessionStore sessions;

    private final Store store;

    private final Properties data = DataFile.properties("reports.properties");

    public ReportingStandIn(SessionStore sessions, Store store) {
        this.sessions = sessions;
        this.store = store;
    }

    public String[] getReportNames(SessionCxt cxt) throws RemoteException {
        sessions.get(cxt);
        List<String> names = new ArrayList<String>();
        for (String key : new TreeSet<String>(data.stringPropertyNames())) {
            String[] k = key.split("\\.");
            if (k.length == 3 && k[0].equals("report") && k[2].equals("title")) {
                names.add(k[1]);
            }
        }
        return names.toArray(new String[names.size()]);
    }

    /** Display name and control units (numbered from 1) with their controls (numbered from 1) of the data file. */
    public ConfigDescData getDescriptor(SessionCxt cxt, String reportName, String locale) throws RemoteException {
        sessions.get(cxt);
        String p = "report." + reportName + ".";
        if (data.getProperty(p + "title") == null) {
            throw new RemoteException("no report " + reportName);
        }
        List<ControlUnitData> units = new ArrayList<ControlUnitData>();
        for (int u = 1; data.getProperty(p + "unit." + u + ".title") != null; u++) {
            String up = p + "unit." + u + ".";
            List<ControlData> controls = new ArrayList<ControlData>();
            for (int c = 1; data.getProperty(up + "control." + c + ".type") != null; c++) {
                String cp = up + "control." + c + ".";
                List<String> keys = new ArrayList<String>(), values = new ArrayList<String>();
                for (String key : new TreeSet<String>(data.stringPropertyNames())) {
                    if (key.startsWith(cp) && !key.equals(cp + "type")) {
                        keys.add(key.substring(cp.length()));
                        values.add(data.getProperty(key));
                    }
                }
                ControlData control = new ControlData();
                control.setType(data.getProperty(cp + "type"));
                control.setPropKeys(keys.toArray(new String[keys.size()]));
                control.setPropValues(values.toArray(new String[values.size()]));
                controls.add(control);
            }
            ControlUnitData unit = new ControlUnitData();
            unit.setTitle(data.getProperty(up + "title"));
            unit.setControls(controls.toArray(new ControlData[controls.size()]));
            units.add(unit);
        }
        ConfigDescData desc = new ConfigDescData();
        desc.setDisplayName(data.getProperty(p + "title"));
        desc.setControlUnits(units.toArray(new ControlUnitData[units.size()]));
        return desc;
    }

    public String[] getSupportedTimeZones(SessionCxt cxt) throws RemoteException {
        sessions.get(cxt);
        return timeZones().toArray(new String[0]);
    }

    /** Answers a ticket whose report runs when it is first polled (the stand-in caches no reports, so ignoreCache changes nothing). */
    public TicketData generate(SessionCxt cxt, String reportName, TMapData parameters, int outputFormat, String outputLocale,
            String outputTimeZone, boolean ignoreCache) throws RemoteException {
        TicketData ticket = new TicketData();
        ticket.setRemoteRefId(sessions.get(cxt).put(new Ticket(reportName, TConvert.convert(parameters), outputFormat, outputTimeZone)));
        return ticket;
    }

    public FetchData fetch(SessionCxt cxt, String ticketRefId) throws RemoteException {
        Ticket t = sessions.get(cxt).get(ticketRefId, Ticket.class);
        synchronized (t) {
            if (t.outcome == null) {
                run(t);
            }
            return t.outcome;
        }
    }

    public String createStream(SessionCxt cxt, String ticketRefId) throws RemoteException {
        SessionStore.ApiSession session = sessions.get(cxt);
        Ticket t = session.get(ticketRefId, Ticket.class);
        synchronized (t) {
            if (t.bytes == null) {
                throw new RemoteException("report of ticket " + ticketRefId + " has no result");
            }
            return session.put(new Streams.Download(t.bytes));
        }
    }

    // --- helpers

    private List<String> timeZones() {
        return Arrays.asList(data.getProperty("timezones", "").trim().split("\\s*,\\s*"));
    }

    /** Computes the report of the ticket; what it cannot compute becomes the ticket's error. */
    private void run(Ticket t) {
        t.outcome = new FetchData();
        try {
            if (!"subscribers".equals(t.reportName) || data.getProperty("report." + t.reportName + ".title") == null) {
                throw new IllegalArgumentException("no report " + t.reportName);
            }
            if (t.timeZone != null && !timeZones().contains(t.timeZone)) {
                throw new IllegalArgumentException("time zone " + t.timeZone + " is not supported");
            }
            List<String[]> rows = new ArrayList<String[]>();
            rows.add(new String[] {"list id", "list name", "subscribers", "unsubscribed"});
            Object listId = t.parameters != null ? t.parameters.get("listId") : null;
            for (MailingList l : store.getLists()) {
                if (listId == null || String.valueOf(l.id).equals(listId.toString().trim())) {
                    synchronized (store) {
                        rows.add(new String[] {String.valueOf(l.id), l.name, String.valueOf(l.subscribers.size()), String.valueOf(l.unsubscribed.size())});
                    }
                }
            }
            if (listId != null && rows.size() == 1) {
                throw new IllegalArgumentException("no list " + listId);
            }
            DownloadableResultData result = new DownloadableResultData();
            result.setFormatType(render(t, rows));
            result.setCreationDate(TConvert.convertDT(new Date()));
            t.outcome.setReportResult(result);
        } catch (IllegalArgumentException x) {
            ExcDesc exc = new ExcDesc();
            exc.setMsg(x.getMessage());
            t.outcome.setReportExcDesc(exc);
        }
    }

    /** Writes the rows into the ticket's bytes in its output format and answers the content type. */
    private String render(Ticket t, List<String[]> rows) {
        StringBuilder out = new StringBuilder();
        String type;
        switch (t.format) {
        case ReportRequest.OUTPUT_FORMAT_CSV:
            type = "text/csv";
            for (String[] row : rows) {
                for (int i = 0; i < row.length; i++) {
                    String cell = row[i].replace("\"", "\"\"");
                    out.append(i > 0 ? "," : "").append(cell.matches("(?s).*[,\"\\r\\n].*") ? "\"" + cell + "\"" : cell);
                }
                out.append("\r\n");
            }
            break;
        case ReportRequest.OUTPUT_FORMAT_HTML:
        case ReportRequest.OUTPUT_FORMAT_HTML_INXLINKS:
            type = "text/html";
            out.append("<html><body><h1>").append(html(data.getProperty("report." + t.reportName + ".title"))).append("</h1><table>\n");
            for (int r = 0; r < rows.size(); r++) {
                String tag = r == 0 ? "th" : "td";
                out.append("<tr>");
                for (String cell : rows.get(r)) {
                    out.append('<').append(tag).append('>').append(html(cell)).append("</").append(tag).append('>');
                }
                out.append("</tr>\n");
            }
            out.append("</table></body></html>\n");
            break;
        default:
            throw new IllegalArgumentException("output format " + t.format + " is not supported by the stand-in");
        }
        t.bytes = out.toString().getBytes(StandardCharsets.UTF_8);
        return type;
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}

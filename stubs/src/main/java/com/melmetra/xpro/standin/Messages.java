package com.melmetra.xpro.standin;

import com.melmetra.xpro.apiservice.SessionCxt;
import com.melmetra.xpro.apiservice.TConvert;
import com.melmetra.xpro.apiservice.TDatetime;
import com.melmetra.xpro.apiservice.TInteger;
import com.melmetra.xpro.apiservice.TLong;

import java.nio.charset.StandardCharsets;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Stand-in for the xpro server: the received messages that its bounce and inbox ports serve, read
 * at start from a data file, and what both ports do with them. Each message of the file follows a
 * line {@code %%}: lines {@code key=value} ({@code category}, {@code date} as
 * {@code yyyy-MM-dd HH:mm Z}, {@code recipient} email, {@code list}, {@code mailing},
 * {@code sending} ids), a blank line, then the raw MIME text (header block, blank line, body). The
 * recipient email is matched against the store's recipients when a row is made: no email gives
 * state unknown, an email no recipient has gives state deleted. Subject, sender ({@code From}), headers and
 * flat text (the body) are read from the MIME text. Rows are the port's beans, filled through their
 * setters ({@code setId}, {@code setCategory}, ..., {@code setListId} where the bean has it) with
 * the requested recipient attributes of the message's recipient, ordered by them.
 */
public class Messages {

    /** Recipient states of a message: no recipient email, a recipient has it, none has it (any more). */
    public static final int UNKNOWN = 0, EXISTENT = 1, DELETED = 2;

    /** One received message. */
    public static class Message {
        public final int id;
        public final Map<String, String> meta;
        public final String mime;
        public final Date date;

        Message(int id, Map<String, String> meta, String mime, Date date) {
            this.id = id;
            this.meta = meta;
            this.mime = mime;
            this.date = date;
        }

        /** The value of a {@code key=value} line as a number (0 when absent). */
        public int number(String key) {
            return meta.containsKey(key) ? Integer.parseInt(meta.get(key)) : 0;
        }

        public String headers() {
            int end = mime.indexOf("\n\n");
            return end < 0 ? mime : mime.substring(0, end + 1);
        }

        public String body() {
            int end = mime.indexOf("\n\n");
            return end < 0 ? "" : mime.substring(end + 2);
        }

        /** The unfolded value of the first header with that name, or null. */
        public String header(String name) {
            for (String line : headers().replaceAll("\n[ \t]+", " ").split("\n")) {
                if (line.regionMatches(true, 0, name + ":", 0, name.length() + 1)) {
                    return line.substring(name.length() + 1).trim();
                }
            }
            return null;
        }

        /** The address of the From header. */
        public String sender() {
            String from = header("From");
            int lt = from != null ? from.indexOf('<') : -1;
            return lt >= 0 && from.indexOf('>', lt) > 0 ? from.substring(lt + 1, from.indexOf('>', lt)) : from;
        }
    }

    private final SessionStore sessions;

    private final Store store;

    private final Entries<Message> entries = new Entries<Message>();

    /** Reads the messages of the data file. */
    public Messages(SessionStore sessions, Store store, String dataFile) {
        this.sessions = sessions;
        this.store = store;
        String[] parts = DataFile.read(dataFile).replace("\r\n", "\n").split("(?m)^%%[ \t]*\n");
        for (int i = 1; i < parts.length; i++) {
            int end = parts[i].indexOf("\n\n");
            Map<String, String> meta = new HashMap<String, String>();
            for (String line : parts[i].substring(0, Math.max(0, end)).split("\n")) {
                int eq = line.indexOf('=');
                if (eq > 0) {
                    meta.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
                }
            }
            String mime = parts[i].substring(end + 2).replaceAll("\n+$", "\n");
            Date date = Entries.date(dataFile, meta.get("date"));
            entries.add(n -> new Message(n, meta, mime, date));
        }
    }

    /** The message as a row without recipient attributes, or null for an unknown id. */
    public <B> B get(SessionCxt cxt, int id, Class<B> rowType) throws RemoteException {
        sessions.get(cxt);
        Message m = entries.get(id);
        return m != null ? row(m, rowType, null) : null;
    }

    public boolean remove(SessionCxt cxt, int id) throws RemoteException {
        sessions.get(cxt);
        return entries.remove(id);
    }

    /**
     * Selects the messages that pass the test as rows with the requested attributes, ordered by their
     * recipients' values of those attributes (then by id), and sets the result's {@code typedIndices}.
     */
    public <R, B> R select(SessionCxt cxt, Class<R> resultType, Class<B> rowType, Predicate<Message> test, int[] attrIds) throws RemoteException {
        List<Message> selected = entries.matching(test);
        selected.sort((a, b) -> TypedRow.compare(store, recipient(a), recipient(b), attrIds));
        R rs = Entries.select(sessions.get(cxt), resultType, rowType, selected, m -> row(m, rowType, attrIds));
        invoke(rs, "setTypedIndices", int[].class, TypedRow.typedIndices(store, attrIds));
        return rs;
    }

    /** A test for messages received within the bounds (both included, null is open). */
    public static Predicate<Message> within(TDatetime from, TDatetime to) {
        return m -> Entries.within(m.date, from, to);
    }

    public <B> B[] fetch(SessionCxt cxt, String ref, int index, int direction) throws RemoteException {
        return Entries.fetch(sessions.get(cxt), ref, index, direction);
    }

    public int removeSelection(SessionCxt cxt, String ref, TInteger[] ranges) throws RemoteException {
        return entries.removeSelection(sessions.get(cxt), ref, ranges);
    }

    /** A download of the raw MIME text (UTF-8); answers its ref. */
    public String createStream(SessionCxt cxt, int id) throws RemoteException {
        SessionStore.ApiSession s = sessions.get(cxt);
        return s.put(new Streams.Download(message(id).mime.getBytes(StandardCharsets.UTF_8)));
    }

    public String getSubject(SessionCxt cxt, int id) throws RemoteException {
        sessions.get(cxt);
        return message(id).header("Subject");
    }

    public String getFlatText(SessionCxt cxt, int id) throws RemoteException {
        sessions.get(cxt);
        return message(id).body();
    }

    public String getHeaders(SessionCxt cxt, int id) throws RemoteException {
        sessions.get(cxt);
        return message(id).headers();
    }

    private Message message(int id) throws RemoteException {
        Message m = entries.get(id);
        if (m == null) {
            throw new RemoteException("DATA_EXCEPTION: no message " + id);
        }
        return m;
    }

    /** The recipient the message's email matches, or null. */
    private Recipient recipient(Message m) {
        String email = m.meta.get("recipient");
        return email != null ? store.getRecipient(email) : null;
    }

    private <B> B row(Message m, Class<B> rowType, int[] attrIds) {
        String email = m.meta.get("recipient");
        Recipient r = recipient(m);
        B row = Entries.newInstance(rowType);
        invoke(row, "setId", int.class, m.id);
        invoke(row, "setCategory", int.class, m.number("category"));
        invoke(row, "setReceptionDate", TDatetime.class, TConvert.convertDT(m.date));
        invoke(row, "setSender", String.class, m.sender());
        invoke(row, "setRecipientId", int.class, r != null ? r.getId() : 0);
        invoke(row, "setRecipientState", int.class, email == null ? UNKNOWN : r != null ? EXISTENT : DELETED);
        invoke(row, "setMatchedEmail", String.class, email);
        invoke(row, "setListId", int.class, m.number("list"));
        invoke(row, "setMailingId", int.class, m.number("mailing"));
        invoke(row, "setSendingId", TLong.class,
                m.meta.containsKey("sending") ? TConvert.convert(Long.valueOf(m.meta.get("sending"))) : null);
        return TypedRow.of(store, r, attrIds).applyTo(row);
    }

    /** Calls the bean's method with one argument; a method the bean lacks is skipped. */
    private static void invoke(Object bean, String name, Class<?> type, Object arg) {
        try {
            bean.getClass().getMethod(name, type).invoke(bean, arg);
        } catch (NoSuchMethodException x) {
            // e.g. inbox messages have no list, mailing or sending
        } catch (ReflectiveOperationException x) {
            throw new IllegalStateException(x);
        }
    }
}

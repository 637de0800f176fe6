package com.melmetra.xpro.standin;

import com.melmetra.xpro.api.mailing.Mailing;
import com.melmetra.xpro.apiservice.TConvert;
import com.melmetra.xpro.apiservice.TString;
import com.melmetra.xpro.apiservice.generalmailing.AttachmentData;
import com.melmetra.xpro.apiservice.generalmailing.BuildResult;
import com.melmetra.xpro.apiservice.generalmailing.HeaderData;
import com.melmetra.xpro.apiservice.generalmailing.ParseResult;
import com.melmetra.xpro.apiservice.generalmailing.RenderErrorData;
import com.melmetra.xpro.apiservice.mailing7.LazyData;
import com.melmetra.xpro.apiservice.mailing7.MailingData;
import com.melmetra.xpro.apiservice.splittestmailing.SplitTestMailingData;
import com.melmetra.xpro.apiservice.triggermailing.TriggerMailingData;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Array;
import java.nio.charset.StandardCharsets;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the xpro server: the rendering that the mailing ports share. Nothing is really
 * rendered: a parse checks the mailing's own texts and keeps a snapshot of them in the session's
 * ref table; a build answers that snapshot for one recipient, with {@code ${name}} placeholders
 * filled from the recipient's (or test recipient's) attribute values. Results come as
 * {@code generalmailing} beans; ports with beans of their own convert them ({@link #as}).
 * <p>
 * Parse error (error type 1): a {@code ${} without a closing brace in the subject, an address
 * or a text part; its mail part is the {@link Mailing} attribute constant of that part, its
 * position the line and column of the {@code ${}. Build error (error type 2): an unknown
 * recipient. Attachments come from the data file {@code mailing-attachments}.
 */
public class Rendering {

    /** Parse result types as the client reads them. */
    public static final int PARSE_OK = 1, PARSE_ERRORS = 2, MAILING_NOT_FOUND = 3, SENDING_NOT_FOUND = 4, SENDING_NOT_APPLICABLE = 5;

    public static final int BUILD_OK = 1, BUILD_ERROR = 2;

    public static final int ERROR_UNCLOSED_PLACEHOLDER = 1, ERROR_UNKNOWN_RECIPIENT = 2;

    /** Content types (mail types) of the client: html, plain, multipart. */
    public static final int HTML = 0, PLAIN = 1, MULTIPART = 2;

    private static final Pattern PLACEHOLDER = Pattern.compile("\\$\\{([^}]*)\\}");

    /** The parts of a mail, read from any mailing bean the stand-in keeps. */
    public static class Mail {
        public String name, subject, sender, replyTo, recipient, plain, html;
        public Integer priority;
        public int mailType = MULTIPART;
        /** The mailing's content mail type code. */
        public int contentMailType;

        /** The mail of a mailing bean (mailing, trigger mailing, split test mailing), or null for another object. */
        public static Mail of(Object bean) {
            Mail m = new Mail();
            if (bean instanceof MailingData) {
                MailingData d = (MailingData) bean;
                LazyData l = d.getLazyData() != null ? d.getLazyData() : new LazyData();
                m.set(d.getName(), d.getSubject(), d.getContentMailType());
                m.sender = TConvert.convert(l.getSenderAddress());
                m.replyTo = TConvert.convert(l.getReplyToAddress());
                m.recipient = TConvert.convert(l.getRecipientAddress());
                m.priority = TConvert.convert(l.getPriority());
                m.setTexts(l.getPlainText(), l.getHtmlText(), l.getXmlContent());
            } else if (bean instanceof TriggerMailingData) {
                TriggerMailingData d = (TriggerMailingData) bean;
                com.melmetra.xpro.apiservice.triggermailing.LazyData l = d.getLazyData() != null ? d.getLazyData()
                        : new com.melmetra.xpro.apiservice.triggermailing.LazyData();
                m.set(d.getName(), d.getSubject(), d.getContentMailType());
                m.sender = TConvert.convert(l.getSenderAddress());
                m.replyTo = TConvert.convert(l.getReplyToAddress());
                m.priority = TConvert.convert(l.getPriority());
                m.setTexts(l.getPlainText(), l.getHtmlText(), l.getXmlContent());
            } else if (bean instanceof SplitTestMailingData) {
                SplitTestMailingData d = (SplitTestMailingData) bean;
                m.set(d.getName(), d.getSubject(), 0);
            } else {
                return null;
            }
            return m;
        }

        /** Content mail type codes 100 plain, 101 html, 102 multipart, 103-105 the XSLT kinds of multipart, plain, html. */
        private void set(TString name, TString subject, int contentMailType) {
            this.name = TConvert.convert(name);
            this.subject = TConvert.convert(subject);
            this.contentMailType = contentMailType;
            this.mailType = contentMailType == 100 || contentMailType == 104 ? PLAIN
                    : contentMailType == 101 || contentMailType == 105 ? HTML : MULTIPART;
        }

        /** XSLT mailings are not transformed: their parts are the XML content. */
        private void setTexts(TString plain, TString html, TString xml) {
            this.plain = TConvert.convert(plain != null ? plain : xml);
            this.html = TConvert.convert(html != null ? html : xml);
        }
    }

    /** A parsed mailing, kept in the session's ref table under the renderer ref. */
    static class Parsed {
        final Mail mail;
        final List<String[]> attachments;

        Parsed(Mail mail, List<String[]> attachments) {
            this.mail = mail;
            this.attachments = attachments;
        }
    }

    private final Store store;

    /** Lines of the data file: {mailing name, file name, content type, content}. */
    private final List<String[]> attachments = new ArrayList<String[]>();

    public Rendering(Store store) {
        this.store = store;
        for (String line : DataFile.read("mailing-attachments").split("\r?\n")) {
            if (line.trim().length() > 0 && !line.startsWith("#")) {
                attachments.add(line.split("\\|", 4));
            }
        }
    }

    /** The parse errors of the mail (empty when it parses). */
    public static List<RenderErrorData> errors(Mail m) {
        List<RenderErrorData> errors = new ArrayList<RenderErrorData>();
        check(errors, Mailing.ATTRIBUTE_SUBJECT, m.subject);
        check(errors, Mailing.ATTRIBUTE_SENDER_ADDRESS, m.sender);
        check(errors, Mailing.ATTRIBUTE_RECIPIENT_ADDRESS, m.recipient);
        check(errors, Mailing.ATTRIBUTE_REPLY_TO_ADDRESS, m.replyTo);
        check(errors, Mailing.ATTRIBUTE_PLAIN_TEXT, m.plain);
        check(errors, Mailing.ATTRIBUTE_HTML_TEXT, m.html);
        return errors;
    }

    private static void check(List<RenderErrorData> errors, int part, String text) {
        for (int i = text != null ? text.indexOf("${") : -1; i >= 0; i = text.indexOf("${", i + 2)) {
            if (text.indexOf('}', i) < 0) {
                String before = text.substring(0, i);
                int line = before.split("\n", -1).length;
                int column = i - before.lastIndexOf('\n');
                errors.add(error(ERROR_UNCLOSED_PLACEHOLDER, part, line, column, text.substring(i)));
                return;
            }
        }
    }

    private static RenderErrorData error(int type, int part, int line, int column, String arg) {
        RenderErrorData e = new RenderErrorData();
        e.setErrorType(type);
        e.setMailPart(part);
        e.setBeginLine(line);
        e.setEndLine(line);
        e.setBeginColumn(column);
        e.setEndColumn(column);
        e.setMsgArgs(new TString[] {new TString(arg)});
        return e;
    }

    /**
     * Parses the mailing bean (null: not found), for the sending with that id when it is not -1; a
     * mail that parses is kept in the session under the answered ref.
     */
    public ParseResult parse(SessionStore.ApiSession s, Object bean, long mailingId, long sendingId) {
        ParseResult result = new ParseResult();
        Mail mail = Mail.of(bean);
        if (mail == null) {
            result.setResultType(MAILING_NOT_FOUND);
            return result;
        }
        if (sendingId != -1) {
            Sending sending = null;
            synchronized (store) {
                for (Sending each : store.sendings) {
                    sending = each.id == sendingId ? each : sending;
                }
            }
            if (sending == null || sending.mailingId != mailingId) {
                result.setResultType(sending == null ? SENDING_NOT_FOUND : SENDING_NOT_APPLICABLE);
                return result;
            }
        }
        List<RenderErrorData> errors = errors(mail);
        if (!errors.isEmpty()) {
            result.setResultType(PARSE_ERRORS);
            result.setErrors(errors.toArray(new RenderErrorData[errors.size()]));
            return result;
        }
        List<String[]> own = new ArrayList<String[]>();
        for (String[] a : attachments) {
            if (a.length == 4 && a[0].equals(mail.name)) {
                own.add(a);
            }
        }
        result.setResultType(PARSE_OK);
        result.setRemoteRefId(s.put(new Parsed(mail, own)));
        return result;
    }

    /**
     * Builds the parsed mail of the renderer ref for a recipient or test recipient, preferring the
     * content type (0 html, 1 plain, 2 multipart, else the mailing's own).
     */
    public BuildResult build(SessionStore.ApiSession s, String rendererRef, int recipientId, boolean testRecipient, int preferredType)
            throws RemoteException {
        Parsed parsed = s.get(rendererRef, Parsed.class);
        Mail mail = parsed.mail;
        List<String[]> files = parsed.attachments;
        BuildResult result = new BuildResult();
        Recipient r;
        synchronized (store) {
            r = testRecipient ? store.testRecipients.get(recipientId) : store.getRecipient(recipientId);
        }
        if (r == null) {
            result.setResultType(BUILD_ERROR);
            result.setErrors(error(ERROR_UNKNOWN_RECIPIENT, Mailing.ATTRIBUTE_RECIPIENT_ADDRESS, 0, 0, String.valueOf(recipientId)));
            return result;
        }
        int type = mail.mailType == MULTIPART && (preferredType == HTML || preferredType == PLAIN) ? preferredType : mail.mailType;
        String to = mail.recipient != null ? fill(mail.recipient, r) : r.getEmail();
        result.setResultType(BUILD_OK);
        result.setMailType(type);
        result.setMailPartSubject(TConvert.convert(fill(mail.subject, r)));
        result.setMailPartSender(TConvert.convert(fill(mail.sender, r)));
        result.setMailPartReplyTo(TConvert.convert(fill(mail.replyTo, r)));
        result.setMailPartRecipient(TConvert.convert(to));
        result.setMailPartPlainText(TConvert.convert(type != HTML ? fill(mail.plain, r) : null));
        result.setMailPartHtmlText(TConvert.convert(type != PLAIN ? fill(mail.html, r) : null));
        List<HeaderData> headers = new ArrayList<HeaderData>();
        header(headers, "From", fill(mail.sender, r));
        header(headers, "To", to);
        header(headers, "Reply-To", fill(mail.replyTo, r));
        header(headers, "Subject", fill(mail.subject, r));
        header(headers, "X-Priority", mail.priority != null ? mail.priority.toString() : null);
        result.setHeaders(headers.toArray(new HeaderData[headers.size()]));
        AttachmentData[] attached = new AttachmentData[files.size()];
        for (int i = 0; i < attached.length; i++) {
            attached[i] = new AttachmentData();
            attached[i].setName(files.get(i)[1]);
            attached[i].setContentType(files.get(i)[2]);
            attached[i].setSize(files.get(i)[3].getBytes(StandardCharsets.UTF_8).length);
            attached[i].setStreamId(String.valueOf(i));
        }
        result.setAttachments(attached);
        result.setEmbeddedImages(new AttachmentData[0]);
        return result;
    }

    private static void header(List<HeaderData> headers, String name, String value) {
        if (value != null) {
            HeaderData h = new HeaderData();
            h.setName(name);
            h.setValue(value);
            headers.add(h);
        }
    }

    /** The text with each {@code ${name}} replaced by the recipient's value of that attribute (empty when unknown or unset). */
    private String fill(String text, Recipient r) {
        if (text == null) {
            return null;
        }
        Matcher m = PLACEHOLDER.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            Attribute a = store.getAttribute(m.group(1).trim());
            Object value = a != null ? store.getValue(r, a) : null;
            m.appendReplacement(sb, Matcher.quoteReplacement(value != null ? value.toString() : ""));
        }
        return m.appendTail(sb).toString();
    }

    /**
     * The bean as a bean of the other type with the same properties (another port's bean of the same
     * shape): properties copied by name, nested beans and arrays of them converted.
     */
    @SuppressWarnings("unchecked")
    public static <T> T as(Object bean, Class<T> type) {
        if (bean == null || type.isPrimitive() || type.isInstance(bean)) {
            return (T) bean;
        }
        try {
            if (type.isArray()) {
                Object array = Array.newInstance(type.getComponentType(), Array.getLength(bean));
                for (int i = 0; i < Array.getLength(bean); i++) {
                    Array.set(array, i, as(Array.get(bean, i), type.getComponentType()));
                }
                return (T) array;
            }
            T to = Entries.newInstance(type);
            for (PropertyDescriptor p : Introspector.getBeanInfo(type, Object.class).getPropertyDescriptors()) {
                Object value = new PropertyDescriptor(p.getName(), bean.getClass()).getReadMethod().invoke(bean);
                p.getWriteMethod().invoke(to, as(value, p.getPropertyType()));
            }
            return to;
        } catch (ReflectiveOperationException | IntrospectionException x) {
            throw new IllegalStateException(x);
        }
    }

    /** Opens a download of the attachment (its stream id) of the renderer ref and answers its ref. */
    public String attachment(SessionStore.ApiSession s, String rendererRef, String streamId) throws RemoteException {
        List<String[]> files = s.get(rendererRef, Parsed.class).attachments;
        int i = streamId != null && streamId.matches("[0-9]+") ? Integer.parseInt(streamId) : -1;
        if (i < 0 || i >= files.size()) {
            throw new RemoteException("ILLEGAL_REF_EXCEPTION: no attachment " + streamId + " under ref " + rendererRef);
        }
        return s.put(new Streams.Download(files.get(i)[3].getBytes(StandardCharsets.UTF_8)));
    }
}

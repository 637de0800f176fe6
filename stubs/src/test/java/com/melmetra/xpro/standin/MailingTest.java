/*
 * Drives mailings through the manager taken before each test, over the "http" setting, mostly
 * starting from drafts that the create helper commits for list 1. The tests cover editing,
 * cloning, selection order, locks held across a second session from open(), approval and
 * scheduling states, sendings, rendering, temporary mails, and the exception each refused call
 * raises. The sendings and describe helpers turn each sending into a "STATE:[recipient ids]"
 * string and close the row sets they open.
 */
package com.melmetra.xpro.standin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.melmetra.xpro.api.BOResultSet;
import com.melmetra.xpro.api.DataException;
import com.melmetra.xpro.api.FilterStmtException;
import com.melmetra.xpro.api.IndexSelection;
import com.melmetra.xpro.api.LockException;
import com.melmetra.xpro.api.ROBOResultSet;
import com.melmetra.xpro.api.Session;
import com.melmetra.xpro.api.designtemplate.Style;
import com.melmetra.xpro.api.mail.Attachment;
import com.melmetra.xpro.api.mail.BuildException;
import com.melmetra.xpro.api.mail.MailContent;
import com.melmetra.xpro.api.mail.MailingRenderer;
import com.melmetra.xpro.api.mail.ParseException;
import com.melmetra.xpro.api.mailing.Mailing;
import com.melmetra.xpro.api.mailing.MailingManager;
import com.melmetra.xpro.api.mailing.MailingStateException;
import com.melmetra.xpro.api.mailing.MultiPartContentHandler;
import com.melmetra.xpro.api.mailing.PlainTextContentHandler;
import com.melmetra.xpro.api.mailing.SendException;
import com.melmetra.xpro.api.mailing.XsltMultiPartContentHandler;
import com.melmetra.xpro.api.sending.IndividualSendingRowSet;
import com.melmetra.xpro.api.sending.Sending;
import com.melmetra.xpro.api.util.TemporaryMail;
import com.melmetra.xpro.api.util.TemporaryMailSender;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * The mailing jobs through {@code Session.getMailingManager()} against the xpro server stand-in,
 * over SOAP.
 */
public class MailingTest extends StandInFixture {

    private MailingManager mailings;

    public MailingTest() {
        super("http");
    }

    @Before
    public void manager() {
        mailings = session.getMailingManager();
    }

    /** A committed multipart draft of list 1. */
    private Mailing create(String name, String subject, String plain) throws Exception {
        Mailing m = mailings.createMailing(list(1));
        m.setContentHandler(MultiPartContentHandler.class);
        ((MultiPartContentHandler) m.getContentHandler()).updatePlainTextContent(plain);
        ((MultiPartContentHandler) m.getContentHandler()).updateHtmlTextContent("<p>" + plain + "</p>");
        m.updateName(name);
        m.updateSubject(subject);
        m.updateSenderAddress("news@example.com");
        m.commitUpdate();
        return m;
    }

    private static List<Integer> ids(BOResultSet<Mailing> rs) throws Exception {
        return values(rs, Mailing::getId);
    }

    @Test
    public void createEditCloneRemoveAndSelect() throws Exception {
        Mailing m = create("welcome", "Welcome", "Hello");
        Mailing loaded = mailings.get(m.getId());
        assertEquals(Mailing.STATE_DRAFT, loaded.getState());
        assertEquals("Welcome", loaded.getSubject());
        assertEquals(1, loaded.getListContextId());
        assertEquals("Hello", ((MultiPartContentHandler) loaded.getContentHandler()).getPlainTextContent());

        loaded.updateSubject("Hi");
        loaded.updateRecipientAddress("${email}");
        loaded.updateReplyToAddress("reply@example.com");
        loaded.updateFilterIds(new int[] {3, 4}, Mailing.FILTER_OR);
        loaded.updatePriority(2);
        loaded.setContentHandler(XsltMultiPartContentHandler.class);
        ((XsltMultiPartContentHandler) loaded.getContentHandler()).updateXmlContent("<news/>");
        Style style = session.getDesignCollectionManager().importDesignCollection(new ByteArrayInputStream(ResourceTest.DESIGN.getBytes("UTF-8")), list(1))
                .getTemplates()[0].getHTMLStyles()[1];
        ((XsltMultiPartContentHandler) loaded.getContentHandler()).updateStyle(style);
        loaded.commitUpdate();
        m.reload();
        assertEquals("Hi", m.getSubject());
        assertEquals("news@example.com", m.getSenderAddress());
        assertEquals("${email}", m.getRecipientAddress());
        assertEquals("reply@example.com", m.getReplyToAddress());
        assertArrayEquals(new int[] {3, 4}, m.getFilterIds());
        assertEquals(Mailing.FILTER_OR, m.getFilterConcatinationType());
        assertEquals(Integer.valueOf(2), m.getPriority());
        XsltMultiPartContentHandler xslt = (XsltMultiPartContentHandler) m.getContentHandler();
        assertEquals("<news/>", xslt.getXmlContent());
        assertEquals(style.getTemplateId(), xslt.getStyle().getTemplateId());

        Mailing clone = mailings.cloneMailing(m.getId(), list(2));
        assertEquals(2, clone.getListContextId());
        assertEquals("Hi", clone.getSubject());
        assertEquals("<news/>", ((XsltMultiPartContentHandler) clone.getContentHandler()).getXmlContent());
        Mailing other = create("alpha", "Other", "Text");
        other.requestApproval();

        assertEquals(Arrays.asList(m.getId(), clone.getId(), other.getId()), ids(mailings.selectAll()));
        assertEquals(Arrays.asList(m.getId()), ids(mailings.select(list(1), Mailing.STATE_DRAFT)));
        assertEquals(Arrays.asList(m.getId(), other.getId()),
                ids(mailings.select(list(1), MailingManager.STATE_FILTER_ALL, Mailing.ATTRIBUTE_NAME, MailingManager.ORDER_DESC)));
        assertEquals(Arrays.asList(other.getId()),
                ids(mailings.select(list(1), MailingManager.STATE_FILTER_ALL, "subject = 'other' AND state = 2", Mailing.ATTRIBUTE_NAME, MailingManager.ORDER_ASC)));
        assertTrue(mailings.remove(clone.getId()));
        BOResultSet<Mailing> rest = mailings.selectAll();
        assertTrue(rest.remove(new IndexSelection(1)));
        assertEquals(1, rest.size());
        assertEquals(Arrays.asList(m.getId()), ids(mailings.selectAll()));
    }

    @Test
    public void lockAndApproval() throws Exception {
        Mailing m = create("welcome", "Welcome", "Hello");
        m.lock();
        assertTrue(m.isLocked());
        assertEquals("demo", m.getLockTicket().getUserName());
        assertFalse(m.getLockTicket().isForeignLock());
        assertTrue(m.unlock());
        assertFalse(m.isLocked());
        m.lock();
        Session other = open();
        try {
            Mailing seen = other.getMailingManager().get(m.getId());
            assertTrue(seen.getLockTicket().isForeignLock());
            assertFalse(seen.unlock());
            assertTrue(seen.unlock(true));
            assertFalse(seen.isLocked());
            m.reload();
            assertFalse(m.isLocked());
        } finally {
            other.close();
        }

        m.requestApproval();
        assertEquals(Mailing.STATE_TO_BE_APPROVE, m.getState());
        m.approve(1, "fine");
        assertEquals(Mailing.STATE_APPROVED, m.getState());
        m.revokeApproval("once more");
        assertEquals(Mailing.STATE_DRAFT, m.getState());
        Date escalation = new Date(System.currentTimeMillis() + 3600000L);
        Date deadline = new Date(System.currentTimeMillis() + 7200000L);
        m.requestEscalationApproval(escalation, deadline, new int[] {1}, null, false, "de");
        assertEquals(Mailing.STATE_TO_BE_APPROVE, m.getState());
        assertEquals(escalation.getTime() / 1000, m.getEscalationDatetime().getTime() / 1000);
        m.denyApprove(1, "no");
        assertEquals(Mailing.STATE_DRAFT, m.getState());
        m.requestIdenticalApproval(deadline, new int[] {1, 2}, null, false, "de");
        assertEquals(Mailing.STATE_TO_BE_APPROVE, m.getState());
        assertNull(m.getEscalationDatetime());
        assertEquals(deadline.getTime() / 1000, m.getDeadlineDatetime().getTime() / 1000);
    }

    @Test
    public void sendings() throws Exception {
        int anna = recipient("anna@example.com", "Anna", 1);
        int ben = recipient("ben@example.com", "Ben", 1);
        int tester = testRecipient("tester@example.com", null);
        Mailing m = create("welcome", "Welcome", "Hello ${firstname}");
        m.sendTestMail("qa@example.com", anna);
        m.sendTestMailWithTestprofile("qa@example.com", tester);
        try {
            m.sendTestMail("qa@example.com", 999);
            fail("sent for an unknown recipient");
        } catch (SendException x) {
            assertEquals("no recipient 999", x.getMessage());
        }
        m.approve(1, null);
        m.sendSingleMail(ben);
        Date future = new Date(System.currentTimeMillis() + 86400000L);
        m.scheduleMailing(future);
        assertEquals(Mailing.STATE_SCHEDULED, m.getState());
        assertEquals(future.getTime() / 1000, m.getScheduleDatetime().getTime() / 1000);
        m.unscheduleMailing();
        assertEquals(Mailing.STATE_APPROVED, m.getState());
        m.scheduleMailing(future);
        m.stopSending();
        assertEquals(Mailing.STATE_INTERRUPTED, m.getState());
        assertNull(session.getSendingHistoryManager().findNextSending(m.getId()));

        Mailing started = create("news", "News", "Hello");
        started.approve(1, null);
        started.scheduleMailing();
        assertNotNull(started.getScheduleDatetime());
        started.startSending();
        assertEquals(Mailing.STATE_SENT, started.getState());
        assertNotNull(started.getSentDatetime());
        assertEquals(2, started.getSendingInfo().getDeliveredMailsCount());
        assertEquals(3, m.getSendingInfo().getDeliveredMailsCount());

        // the recorded sendings through the mailings (state: recipients); the test sends went to their
        // addresses; the interrupted one was scheduled for tomorrow, so the single mail is m's last
        assertEquals(Arrays.asList("SENT:[" + anna + "]", "SENT:[]", "SENT:[" + ben + "]", "INTERRUPTED:[]"), sendings(m.findSendings()));
        assertEquals("SENT:[" + ben + "]", describe(m.findLastSending()));
        Sending last = started.findLastSending();
        assertEquals("SENT:[" + anna + ", " + ben + "]", describe(last));
        assertEquals(Arrays.asList(started.getId(), 2), Arrays.asList(last.getMailingId(), last.getReportData().getSentCountIncludingBounces()));
    }

    /** State and recipient ids of each sending of the result set, which it closes. */
    private static List<String> sendings(ROBOResultSet<Sending> rs) throws Exception {
        List<String> sendings = new ArrayList<String>();
        for (Sending s : rs) {
            sendings.add(describe(s));
        }
        rs.close();
        return sendings;
    }

    private static String describe(Sending s) throws Exception {
        IndividualSendingRowSet rows = s.findIndividualSendings();
        List<Integer> ids = new ArrayList<Integer>();
        while (rows.next()) {
            ids.add(rows.getRecipientId());
        }
        rows.close();
        return s.getState() + ":" + ids;
    }

    @Test
    public void renderForRecipientAndTestRecipient() throws Exception {
        int anna = recipient("anna@example.com", "Anna", 1);
        int tester = testRecipient("tester@example.com", null);
        Mailing m = create("welcome", "Welcome ${firstname}", "Hello ${firstname}");
        m.updateRecipientAddress("${email}");
        m.updatePriority(1);
        m.commitUpdate();

        MailingRenderer renderer = mailings.createRenderer();
        renderer.parse(m.getId(), MailingRenderer.BUILD_MODE_NORMAL);
        MailContent mail = renderer.build(anna);
        assertEquals(MailContent.MAIL_TYPE_MULTIPART, mail.getMailType());
        assertEquals("Welcome Anna", mail.getSubject());
        assertEquals("Hello Anna", mail.getPlainText());
        assertEquals("<p>Hello Anna</p>", mail.getHtmlText());
        assertEquals("news@example.com", mail.getSenderAddress());
        assertEquals("anna@example.com", mail.getRecipientAddress());
        assertEquals("1", mail.getHeader().get("X-Priority"));
        Attachment[] attachments = mail.getAttachments();
        assertEquals(2, attachments.length);
        assertEquals("terms.txt", attachments[0].getName());
        assertEquals("text/plain", attachments[0].getContentType());
        String terms = new String(read(attachments[0].getContent()), "UTF-8");
        assertTrue(terms, terms.startsWith("Terms of the newsletter"));
        assertEquals(terms.length(), attachments[0].getSize());
        renderer.close();

        MailingRenderer forTests = mailings.createRendererForTestRecipient();
        forTests.parse(m.getId(), MailingRenderer.BUILD_MODE_PREVIEW);
        MailContent test = forTests.build(tester, MailContent.MAIL_TYPE_PLAIN_TEXT);
        assertEquals(MailContent.MAIL_TYPE_PLAIN_TEXT, test.getMailType());
        assertEquals("Hello ", test.getPlainText());
        assertNull(test.getHtmlText());
        assertEquals("tester@example.com", test.getRecipientAddress());
        forTests.close();
    }

    @Test
    public void temporaryMail() throws Exception {
        int anna = recipient("anna@example.com", "Anna", 1);
        int tester = testRecipient("tester@example.com", null);
        TemporaryMailSender sender = session.getTemporaryMailSender();
        TemporaryMail mail = sender.createTemporaryMail(list(1));
        mail.updateSenderAddress("news@example.com");
        mail.updateSubject("Note");
        ((PlainTextContentHandler) mail.getContentHandler()).updateContent("Hello ${firstname}");
        assertFalse(sender.sendTemporaryMail(mail));
        assertTrue(sender.sendTemporaryMail(mail, anna));
        assertFalse(sender.sendTemporaryMail(mail, 999));
        mail.updateRecipientAddress("guest@example.com");
        assertTrue(sender.sendTemporaryMail(mail));

        assertTrue(session.getUtilities().existsTestRecipient(tester));
        assertFalse(session.getUtilities().existsTestRecipient(tester + 1));
    }

    // --- error paths

    @Test
    public void callInAForbiddenStateIsAMailingStateException() throws Exception {
        Mailing m = create("welcome", "Welcome", "Hello");
        try {
            m.startSending();
            fail("draft started");
        } catch (MailingStateException x) {
            assertEquals(Mailing.STATE_DRAFT, x.getCurrentState());
            assertFalse(x.isLocked());
        }
    }

    @Test
    public void lockHeldByAnotherSessionIsALockException() throws Exception {
        Mailing m = create("welcome", "Welcome", "Hello");
        m.lock();
        Session other = open();
        try {
            Mailing seen = other.getMailingManager().get(m.getId());
            try {
                seen.lock();
                fail("locked twice");
            } catch (LockException x) {
                assertTrue(x.getLockTicket().isForeignLock());
            }
            try {
                seen.requestApproval();
                fail("state changed under another session's lock");
            } catch (MailingStateException x) {
                assertTrue(x.isLocked());
            }
        } finally {
            other.close();
        }
    }

    @Test
    public void unclosedPlaceholderIsAParseException() throws Exception {
        Mailing m = create("welcome", "Welcome", "Hello\n  dear ${firstname");
        try {
            mailings.createRenderer().parse(m.getId(), MailingRenderer.BUILD_MODE_NORMAL);
            fail("parsed");
        } catch (ParseException x) {
            assertEquals(2, x.getErrorCount());
            assertEquals(Mailing.ATTRIBUTE_PLAIN_TEXT, x.getError(0).getMailPart());
            assertEquals(2, x.getError(0).getBeginLine());
            assertEquals(8, x.getError(0).getBeginColumn());
        }
    }

    @Test
    public void buildForUnknownRecipientIsABuildException() throws Exception {
        Mailing m = create("welcome", "Welcome", "Hello");
        MailingRenderer renderer = mailings.createRenderer();
        renderer.parse(m.getId(), MailingRenderer.BUILD_MODE_NORMAL);
        try {
            renderer.build(999);
            fail("built");
        } catch (BuildException x) {
            assertEquals(Rendering.ERROR_UNKNOWN_RECIPIENT, x.getError().getErrorType());
        }
    }

    @Test
    public void unreadableFilterIsAFilterStmtException() throws Exception {
        try {
            mailings.select(list(1), MailingManager.STATE_FILTER_ALL, "subject ~ 'x'", -1, -1);
            fail("selected");
        } catch (FilterStmtException x) {
            assertTrue(x.getMessage(), x.getMessage().contains("subject ~ 'x'"));
        }
    }

    @Test
    public void reloadOfARemovedMailingIsADataException() throws Exception {
        Mailing m = create("welcome", "Welcome", "Hello");
        assertTrue(mailings.remove(m.getId()));
        try {
            m.reload();
            fail("reloaded");
        } catch (DataException x) {
            assertEquals("deleted object", x.getMessage());
        }
    }
}

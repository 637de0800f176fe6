package com.melmetra.xpro.standin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.melmetra.xpro.api.APIException;
import com.melmetra.xpro.api.BOResultSet;
import com.melmetra.xpro.api.IndexSelection;
import com.melmetra.xpro.api.LockException;
import com.melmetra.xpro.api.ROBOResultSet;
import com.melmetra.xpro.api.Session;
import com.melmetra.xpro.api.UpdateException;
import com.melmetra.xpro.api.action.SetValueCommand;
import com.melmetra.xpro.api.list.ListContext;
import com.melmetra.xpro.api.mailing.MultiPartContentHandler;
import com.melmetra.xpro.api.mailing.PlainTextContentHandler;
import com.melmetra.xpro.api.sending.IndividualSendingRowSet;
import com.melmetra.xpro.api.sending.Sending;
import com.melmetra.xpro.api.triggermail.Attachment;
import com.melmetra.xpro.api.triggermail.BuildException;
import com.melmetra.xpro.api.triggermail.BuildMode;
import com.melmetra.xpro.api.triggermail.ParseException;
import com.melmetra.xpro.api.triggermail.TriggerMailContent;
import com.melmetra.xpro.api.triggermail.TriggerMailingContentType;
import com.melmetra.xpro.api.triggermail.TriggerMailingRenderer;
import com.melmetra.xpro.api.triggermailing.FilterConcatenationType;
import com.melmetra.xpro.api.triggermailing.SendException;
import com.melmetra.xpro.api.triggermailing.TriggerMailing;
import com.melmetra.xpro.api.triggermailing.TriggerMailingAttribute;
import com.melmetra.xpro.api.triggermailing.TriggerMailingManager;
import com.melmetra.xpro.api.triggermailing.TriggerMailingState;
import com.melmetra.xpro.api.triggermailing.TriggerMailingStateException;
import com.melmetra.xpro.api.triggermailing.TriggerState;
import com.melmetra.xpro.api.triggermailing.descriptor.TimeTriggerDispatchInterval;
import com.melmetra.xpro.api.triggermailing.descriptor.TimeTriggerOffset;
import com.melmetra.xpro.api.triggermailing.descriptor.TimeTriggerOffset.TimeTriggerOffsetType;
import com.melmetra.xpro.api.triggermailing.descriptor.TimeTriggerUnit;
import com.melmetra.xpro.api.triggermailing.descriptor.TriggerDescriptor;
import com.melmetra.xpro.api.triggermailing.descriptor.TriggerDescriptorBuilderFactory;
import com.melmetra.xpro.api.triggermailing.descriptor.TriggerInterval;
import com.melmetra.xpro.api.triggermailing.descriptor.TriggerIntervalBuilderFactory;
import com.melmetra.xpro.api.triggermailing.descriptor.TriggerType;
import com.melmetra.xpro.apiimpl.triggermailing.descriptor.TriggerDescriptorImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * Trigger mailings through {@code Session.getTriggerMailingManager()} against the xpro server
 * stand-in, over Hessian ({@code hessian://}).
 */
public class TriggerMailingTest extends StandInFixture {

    private TriggerMailingManager tm;

    private TriggerDescriptorBuilderFactory descriptors;

    private final Date start = new GregorianCalendar(2027, Calendar.MARCH, 1, 9, 30).getTime();

    private final Date end = new GregorianCalendar(2027, Calendar.DECEMBER, 31, 9, 30).getTime();

    public TriggerMailingTest() {
        super("hessian");
    }

    @Before
    public void manager() {
        tm = session.getTriggerMailingManager();
        descriptors = tm.getTriggerDescriptorBuilderFactory();
    }

    @Test
    public void descriptorOfEachKindReadsBackEqual() throws Exception {
        TriggerIntervalBuilderFactory intervals = tm.getTriggerIntervalBuilderFactory();
        SetValueCommand setter = session.getActionManager().getCommandFactory().createSetAbsoluteValueCmd(10, "yes");
        TimeTriggerOffset days = new TimeTriggerOffset(TimeTriggerOffsetType.IS_IN, TimeTriggerUnit.DAY, 3);
        TimeTriggerOffset daysAgo = new TimeTriggerOffset(TimeTriggerOffsetType.WAS_AGO, TimeTriggerUnit.DAY, 2);
        TimeTriggerOffset yearAgo = new TimeTriggerOffset(TimeTriggerOffsetType.WAS_AGO, TimeTriggerUnit.YEAR, 1);
        List<TriggerInterval> each = Arrays.asList(
                intervals.getHourlyIntervalBuilder().intervalCount(6).build(),
                intervals.getDailyIntervalBuilder().intervalCount(2).build(),
                intervals.getWeeklyIntervalBuilder().intervalCount(1).dispatchIntervals(EnumSet.of(TimeTriggerDispatchInterval.MONDAY, TimeTriggerDispatchInterval.FRIDAY)).build(),
                intervals.getMonthlyIntervalBuilder().intervalCount(1).dispatchInterval(TimeTriggerDispatchInterval.SPECIFIC_DAY_OF_MONTH).day(15).build(),
                intervals.getMonthlyIntervalBuilder().intervalCount(3).dispatchInterval(TimeTriggerDispatchInterval.LAST_DAY_OF_MONTH).build());
        List<TriggerDescriptor> sent = new ArrayList<TriggerDescriptor>(Arrays.asList(
                descriptors.createActionTriggerDescriptorBuilder().build(),
                descriptors.createBirthdayTriggerDescriptorBuilder().attribute(11).offset(days).startDate(start).sendingTime(start)
                        .attributeValueSetters(Collections.singletonList(setter)).build(),
                descriptors.createAnniversaryTriggerDescriptorBuilder().attribute(11).columnModificator(yearAgo).startDate(start).sendingTime(start).endDate(end).build(),
                descriptors.createReminderTriggerDescriptorBuilder().attribute(12).offset(days).startDate(start).sendingTime(start).build(),
                descriptors.createFollowUpTriggerDescriptorBuilder().attribute(12).offset(daysAgo).startDate(start).sendingTime(start).build()));
        for (TriggerInterval interval : each) {
            sent.add(descriptors.createIntervalTriggerDescriptorBuilder().interval(interval).startDate(start).sendingTime(start).endDate(end).build());
        }
        List<Integer> created = new ArrayList<Integer>();
        for (TriggerDescriptor d : sent) {
            TriggerMailing m = create(d, "kind " + d.getType(), "subject");
            created.add(m.getId());
            assertEquals(describe(d), describe(tm.get(m.getId()).getTriggerDescriptor()));
            assertEquals(d.getType(), m.getTriggerType());
        }
        TriggerMailing m = tm.get(created.get(0));
        m.updateTriggerDescriptor(sent.get(2));
        m.commitUpdate();
        assertEquals(describe(sent.get(2)), describe(tm.get(created.get(0)).getTriggerDescriptor()));
        assertEquals(TriggerType.TIME_TRIGGER_ANNIVERSARY_MAILING, m.getTriggerType());
    }

    @Test
    public void getCloneRemoveAndSelect() throws Exception {
        List<Integer> created = new ArrayList<Integer>();
        for (int i = 1; i <= 11; i++) {
            created.add(create(action(), "mailing " + (char) ('a' + i), "subject " + i).getId());
        }
        TriggerMailing approved = tm.get(created.get(1));
        approved.approveImmediately(null);
        TriggerMailing active = tm.get(created.get(2));
        active.approveImmediately(null);
        active.activateSending();

        TriggerMailing clone = tm.cloneMailing(created.get(2), list(2));
        assertEquals(created.get(10) + 1, clone.getId());
        assertEquals(2, clone.getListContextId());
        assertEquals("mailing d", clone.getName());
        assertEquals(TriggerMailingState.DRAFT, clone.getMailingState());
        assertEquals(TriggerState.INACTIVE, clone.getTriggerState());

        BOResultSet<TriggerMailing> all = tm.selectAll();
        assertEquals(12, all.size());
        assertEquals("subject 11", all.get(10).getSubject());
        assertTrue(all.remove(new IndexSelection(0)));
        assertTrue(tm.remove(clone.getId()));
        assertEquals(10, tm.selectAll().size());

        ListContext list = list(1);
        assertEquals(created.subList(1, 3), ids(tm.selectByState(list, tm.createMailingStateFilter(EnumSet.of(TriggerMailingState.APPROVED)))));
        assertEquals(created.subList(2, 3), ids(tm.selectByState(list, tm.createTriggerStateFilter(TriggerState.ACTIVE))));
        assertEquals(created.subList(1, 2), ids(tm.selectByState(list, tm.createStateFilter(EnumSet.of(TriggerMailingState.APPROVED), TriggerState.INACTIVE))));
        assertEquals(Arrays.asList(created.get(2), created.get(1)),
                ids(tm.selectByState(list, tm.createMailingStateFilter(EnumSet.of(TriggerMailingState.APPROVED)), TriggerMailingAttribute.NAME, 1)));
        assertEquals(10, tm.selectByState(list, tm.createAllMatchingStateFilter()).size());
        assertEquals(Arrays.asList(created.get(10), created.get(9), created.get(8)), ids(tm.selectByState(list, tm.createAllMatchingStateFilter(), "name >= 'mailing j'", TriggerMailingAttribute.NAME, 1)));
        assertEquals(created.subList(1, 4), ids(tm.selectByState(list, tm.createAllMatchingStateFilter(), "id <= " + created.get(3), TriggerMailingAttribute.SUBJECT, 0)));
    }

    @Test
    public void editedFieldsAndLazyDataAfterReload() throws Exception {
        TriggerMailing m = create(action(), "welcome", "Hello");
        m.updateSubject("Welcome");
        m.updateName("welcome mail");
        m.updateFilterIds(new int[] {4, 5}, FilterConcatenationType.OR);
        m.updatePriority(2);
        m.setContentHandler(MultiPartContentHandler.class);
        ((MultiPartContentHandler) m.getContentHandler()).updatePlainTextContent("plain");
        ((MultiPartContentHandler) m.getContentHandler()).updateHtmlTextContent("<p>html</p>");
        m.commitUpdate();

        m.reload();
        assertEquals("Welcome", m.getSubject());
        assertEquals("welcome mail", m.getName());
        assertArrayEquals(new int[] {4, 5}, m.getFilderIds());
        assertEquals(FilterConcatenationType.OR, m.getFilterConcatinationType());
        assertEquals(Integer.valueOf(2), m.getPriority());
        MultiPartContentHandler content = (MultiPartContentHandler) m.getContentHandler();
        assertEquals("plain", content.getPlainTextContent());
        assertEquals("<p>html</p>", content.getHtmlTextContent());
        assertNull(m.getSenderAddress());
        assertTrue(m.getCreationDatetime() != null && !m.getModificationDatetime().before(m.getCreationDatetime()));
    }

    @Test
    public void activationApprovalAndLock() throws Exception {
        TriggerMailing m = create(action(), "states", "subject");
        m.approveImmediately("ok");
        assertEquals(TriggerMailingState.APPROVED, m.getMailingState());
        m.activateSending();
        assertEquals(TriggerState.ACTIVE, m.getTriggerState());
        assertTrue(m.isActive());
        m.deactivateSending(false);
        assertEquals(TriggerState.INACTIVE, m.getTriggerState());
        m.activateSending();
        m.deactivateSending(true);
        assertFalse(m.isActive());

        m.revokeApproval();
        assertEquals(TriggerMailingState.DRAFT, m.getMailingState());
        Date deadline = new GregorianCalendar(2027, Calendar.JANUARY, 10, 12, 0).getTime();
        m.requestIdenticalApproval(deadline, new int[] {1}, new int[0], false, "en");
        assertEquals(TriggerMailingState.TO_BE_APPROVED, m.getMailingState());
        assertEquals(deadline, m.getDeadlineDatetime());
        m.denyApprove(1, "no");
        assertEquals(TriggerMailingState.DRAFT, m.getMailingState());
        m.requestEscalationApproval(start, deadline, new int[] {1, 2}, new int[0], false, "en");
        assertEquals(start, m.getEscalationDatetime());
        m.approve(1, "yes");
        assertEquals(TriggerMailingState.APPROVED, m.getMailingState());

        m.lock();
        assertTrue(m.isLocked());
        assertFalse(m.getLockTicket().isForeignLock());
        Session other = open();
        try {
            TriggerMailing theirs = other.getTriggerMailingManager().get(m.getId());
            assertTrue(theirs.getLockTicket().isForeignLock());
            try {
                theirs.lock();
                fail("locked twice");
            } catch (LockException x) {
                assertEquals("demo", x.getLockTicket().getUserName());
            }
            assertFalse(theirs.unlock());
            theirs.updateName("renamed");
            try {
                theirs.commitUpdate();
                fail("renamed under another session's lock");
            } catch (UpdateException x) {
                assertEquals(UpdateException.ERROR_TYPE_ILLEGAL_OPERATION, x.getErrorType());
            }
            try {
                theirs.revokeApproval();
                fail("revoked under another session's lock");
            } catch (TriggerMailingStateException x) {
                assertTrue(x.isLocked());
            }
            assertFalse(other.getTriggerMailingManager().remove(m.getId()));
            assertTrue(m.unlock());
            theirs.lock();
            m.reload();
            assertTrue(m.getLockTicket().isForeignLock());
            assertTrue(m.unlock(true));
            assertFalse(tm.get(m.getId()).isLocked());
        } finally {
            other.close();
        }
    }

    @Test
    public void testMailsRecordSendings() throws Exception {
        int r = recipient("ann@example.com", null);
        int profile = testRecipient("tess@example.com", null);
        TriggerMailing m = create(action(), "test mails", "subject");
        m.sendTestMail("check@example.com", r);
        m.sendTestMailWithTestprofile("check2@example.com", profile);
        try {
            m.sendTestMail("check@example.com", 999);
            fail("sent to an unknown recipient");
        } catch (SendException x) {
            assertTrue(x.getMessage().contains("unknown recipient"));
        }
        // the sendings through the trigger mailing, the latest last: to the recipient, then to the test profile's address
        ROBOResultSet<Sending> found = m.findSendings();
        List<String> seen = new ArrayList<String>();
        for (Sending s : found) {
            IndividualSendingRowSet rows = s.findIndividualSendings();
            seen.add(s.getMailingId() + " " + s.getListId() + " " + s.getType() + " " + s.getState() + " " + (rows.next() ? rows.getRecipientId() : "-"));
            rows.close();
        }
        assertEquals(Arrays.asList(m.getId() + " 1 ACTION_MAILING SENT " + r, m.getId() + " 1 ACTION_MAILING SENT -"), seen);
        assertEquals(found.get(1).getId(), m.findLastSending().getId());
        found.close();
    }

    @Test
    public void renderForRecipientAndTestRecipient() throws Exception {
        int r = recipient("ann@example.com", "Ann");
        int profile = testRecipient("tess@example.com", "Tess");
        TriggerMailing m = create(action(), "welcome", "Hello ${firstname}");
        m.setContentHandler(MultiPartContentHandler.class);
        ((MultiPartContentHandler) m.getContentHandler()).updatePlainTextContent("Dear ${firstname},\nwelcome.");
        ((MultiPartContentHandler) m.getContentHandler()).updateHtmlTextContent("<p>${email}</p>");
        m.updatePriority(1);
        m.commitUpdate();
        m.sendTestMail("check@example.com", r);

        TriggerMailingRenderer renderer = tm.createRenderer();
        renderer.parse(m.getId(), m.findLastSending().getId(), BuildMode.NORMAL);
        TriggerMailContent mail = renderer.build(r);
        assertEquals(TriggerMailingContentType.MULTIPART, mail.getContentType());
        assertEquals("Hello Ann", mail.getSubject());
        assertEquals("Dear Ann,\nwelcome.", mail.getPlainText());
        assertEquals("<p>ann@example.com</p>", mail.getHtmlText());
        assertEquals("ann@example.com", mail.getRecipientAddress());
        assertEquals("ann@example.com", mail.getHeader().get("To"));
        assertEquals("1", mail.getHeader().get("X-Priority"));
        Attachment[] attachments = mail.getAttachments();
        assertEquals(2, attachments.length);
        assertEquals("terms.txt", attachments[0].getName());
        assertEquals("text/plain", attachments[0].getContentType());
        String conditions = "Terms of the newsletter: you may unsubscribe at any time.";
        assertEquals(conditions.length(), attachments[0].getSize());
        assertEquals(conditions, new String(read(attachments[0].getContent()), "UTF-8"));
        TriggerMailContent plain = renderer.build(r, TriggerMailingContentType.PLAIN_TEXT);
        assertEquals(TriggerMailingContentType.PLAIN_TEXT, plain.getContentType());
        assertNull(plain.getHtmlText());
        renderer.close();

        TriggerMailingRenderer forTest = tm.createRendererForTestrecipient();
        forTest.parse(m.getId(), BuildMode.PREVIEW);
        TriggerMailContent html = forTest.build(profile, TriggerMailingContentType.HTML_TEXT);
        assertEquals(TriggerMailingContentType.HTML_TEXT, html.getContentType());
        assertEquals("Hello Tess", html.getSubject());
        assertEquals("<p>tess@example.com</p>", html.getHtmlText());
        forTest.close();
    }

    @Test
    public void callTheStateForbidsEndsInStateException() throws Exception {
        TriggerMailing m = create(action(), "draft", "subject");
        m.lock();
        try {
            m.activateSending();
            fail("activated a draft");
        } catch (TriggerMailingStateException x) {
            assertEquals(TriggerMailingState.DRAFT, x.getMailingState());
            assertEquals(TriggerState.INACTIVE, x.getTriggerState());
            assertTrue(x.isLocked());
        }
        m.approveImmediately(null);
        m.activateSending();
        try {
            m.revokeApproval();
            fail("revoked the approval of an active trigger");
        } catch (TriggerMailingStateException x) {
            assertEquals(TriggerMailingState.APPROVED, x.getMailingState());
            assertEquals(TriggerState.ACTIVE, x.getTriggerState());
        }
    }

    @Test
    public void descriptorTheBuilderRefusesIsRefused() throws Exception {
        TriggerDescriptor noAttribute = new TriggerDescriptorImpl(TriggerType.TIME_TRIGGER_BIRTHDAY_MAILING, start, start, null, null, null, null, null, null);
        int before = tm.selectAll().size();
        TriggerMailing created = tm.createTriggerMailing(list(1), noAttribute);
        try {
            created.commitUpdate();
            fail("stored a birthday mailing without attribute");
        } catch (UpdateException x) {
            assertEquals(UpdateException.ERROR_TYPE_ILLEGAL_VALUE, x.getErrorType());
            assertEquals("attribute must be specified", x.getMessage());
        }
        assertEquals(before, tm.selectAll().size());
        TriggerMailing m = create(action(), "action", "subject");
        m.updateTriggerDescriptor(noAttribute);
        try {
            m.commitUpdate();
            fail("stored a birthday mailing without attribute");
        } catch (UpdateException x) {
            assertEquals(TriggerType.ACTION_MAILING, tm.get(m.getId()).getTriggerType());
        }
    }

    @Test
    public void parseErrorsAndUnknownMailingOrSending() throws Exception {
        TriggerMailing m = create(action(), "broken", "Hello ${firstname");
        ((PlainTextContentHandler) m.getContentHandler()).updateContent("Dear ${firstname},\nyour ${code");
        m.commitUpdate();
        TriggerMailingRenderer renderer = tm.createRenderer();
        try {
            renderer.parse(m.getId(), BuildMode.NORMAL);
            fail("parsed unclosed placeholders");
        } catch (ParseException x) {
            assertEquals(2, x.getErrorCount());
            assertError(x.getError(0), 1, 1, 7, "${firstname");
            assertError(x.getError(1), 2, 2, 6, "${code");
        }
        try {
            renderer.parse(999, BuildMode.NORMAL);
            fail("parsed an unknown mailing");
        } catch (APIException x) {
            assertEquals("mailing not found: 999", x.getMessage());
        }
        try {
            renderer.parse(m.getId(), 999L, BuildMode.NORMAL);
            fail("parsed for an unknown sending");
        } catch (APIException x) {
            assertEquals("sending not found: 999", x.getMessage());
        }
    }

    @Test
    public void buildForUnknownRecipientEndsInBuildException() throws Exception {
        TriggerMailing m = create(action(), "fine", "Hello");
        TriggerMailingRenderer renderer = tm.createRenderer();
        renderer.parse(m.getId(), BuildMode.NORMAL);
        try {
            renderer.build(999);
            fail("built for an unknown recipient");
        } catch (BuildException x) {
            assertEquals(Rendering.ERROR_UNKNOWN_RECIPIENT, x.getError().getErrorType());
            assertArrayEquals(new String[] {"999"}, x.getError().getMsgArgs());
        } finally {
            renderer.close();
        }
    }

    // --- helpers

    private TriggerMailing create(TriggerDescriptor d, String name, String subject) throws Exception {
        TriggerMailing m = tm.createTriggerMailing(list(1), d);
        m.updateName(name);
        m.updateSubject(subject);
        m.commitUpdate();
        return m;
    }

    private TriggerDescriptor action() {
        return descriptors.createActionTriggerDescriptorBuilder().build();
    }

    private static List<Integer> ids(BOResultSet<TriggerMailing> rs) throws Exception {
        return values(rs, TriggerMailing::getId);
    }

    private static String describe(TriggerDescriptor d) {
        StringBuilder sb = new StringBuilder();
        sb.append(d.getType()).append(' ').append(d.getStartDate()).append(' ').append(d.getEndDate())
                .append(" attr ").append(d.getAttributeId()).append(describe(d.getOffset())).append(describe(d.getColumnModificator()));
        TriggerInterval i = d.getInterval();
        if (i != null) {
            sb.append(" every ").append(i.getIntervalCount()).append(' ').append(i.getIntervalUnit()).append(' ').append(i.getDispatchIntervals())
                    .append(" day ").append(i.getDayInterval());
        }
        for (int n = 0; d.getAttributeValueSetters() != null && n < d.getAttributeValueSetters().size(); n++) {
            SetValueCommand c = d.getAttributeValueSetters().get(n);
            sb.append(" set ").append(c.getAttributeId()).append(' ').append(c.getCmdType()).append(' ').append(c.getExpression());
        }
        return sb.toString();
    }

    private static String describe(TimeTriggerOffset o) {
        return o == null ? " -" : " " + o.getType() + " " + o.getValue() + " " + o.getUnit();
    }

    private static void assertError(com.melmetra.xpro.api.rendering.RenderError e, int part, int line, int column, String arg) {
        assertEquals(Rendering.ERROR_UNCLOSED_PLACEHOLDER, e.getErrorType());
        assertEquals(part, e.getMailPart());
        assertEquals(line, e.getBeginLine());
        assertEquals(column, e.getBeginColumn());
        assertArrayEquals(new String[] {arg}, e.getMsgArgs());
    }
}

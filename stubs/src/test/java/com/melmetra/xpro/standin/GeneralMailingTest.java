package com.melmetra.xpro.standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.melmetra.xpro.api.BOResultSet;
import com.melmetra.xpro.api.generalmailing.GeneralMailing;
import com.melmetra.xpro.api.generalmailing.GeneralMailingAttribute;
import com.melmetra.xpro.api.generalmailing.GeneralMailingManager;
import com.melmetra.xpro.api.generalmailing.MailingType;
import com.melmetra.xpro.api.mailing.HtmlTextContentHandler;
import com.melmetra.xpro.api.mailing.Mailing;
import com.melmetra.xpro.api.rendering.BuildMode;
import com.melmetra.xpro.api.rendering.Content;
import com.melmetra.xpro.api.rendering.ContentType;
import com.melmetra.xpro.api.rendering.GeneralMailingRenderer;
import com.melmetra.xpro.api.splittestmailing.SplitTestMailing;
import com.melmetra.xpro.api.triggermailing.TriggerMailing;
import com.melmetra.xpro.api.triggermailing.TriggerMailingManager;
import com.melmetra.xpro.api.triggermailing.descriptor.TimeTriggerOffset;
import com.melmetra.xpro.api.triggermailing.descriptor.TimeTriggerOffset.TimeTriggerOffsetType;
import com.melmetra.xpro.api.triggermailing.descriptor.TimeTriggerUnit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;

/**
 * The general mailing job through {@code Session.getGeneralMailingManager()} against the xpro server
 * stand-in, over Hessian: mailings made through the mailing and trigger mailing managers, and the
 * split test mailings of the split test port's data file.
 */
public class GeneralMailingTest extends StandInFixture {

    public GeneralMailingTest() {
        super("hessian");
    }

    private Mailing create(int listId, String name, String html) throws Exception {
        Mailing m = session.getMailingManager().createMailing(list(listId));
        m.setContentHandler(HtmlTextContentHandler.class);
        ((HtmlTextContentHandler) m.getContentHandler()).updateContent(html);
        m.updateName(name);
        m.updateSubject("About " + name);
        m.commitUpdate();
        return m;
    }

    @Test
    public void getSelectQueryAndRender() throws Exception {
        int anna = recipient("anna@example.com", "Anna");
        Mailing welcome = create(1, "welcome", "<p>Hello ${firstname}</p>");
        TriggerMailingManager tm = session.getTriggerMailingManager();
        TriggerMailing trigger = tm.createTriggerMailing(list(1), tm.getTriggerDescriptorBuilderFactory().createBirthdayTriggerDescriptorBuilder()
                .attribute(11).offset(new TimeTriggerOffset(TimeTriggerOffsetType.IS_IN, TimeTriggerUnit.DAY, 3)).startDate(new Date()).sendingTime(new Date()).build());
        trigger.updateName("birthday");
        trigger.updateSubject("Happy birthday");
        trigger.commitUpdate();
        // the data file's split test mailings: variants A and B (created 5 minutes apart) in list 1, one in list 2
        BOResultSet<SplitTestMailing> splits = session.getSplitTestMailingManager().selectAll();
        SplitTestMailing a = splits.get(0), b = splits.get(1), c = splits.get(2);
        // more mailings than one chunk, in id order
        List<Long> all = new ArrayList<Long>(Arrays.asList((long) a.getId(), (long) b.getId(), (long) c.getId(), (long) welcome.getId(), (long) trigger.getId()));
        for (int i = 0; i < 6; i++) {
            all.add((long) create(2, "more " + i, "<p>more</p>").getId());
        }

        GeneralMailingManager general = session.getGeneralMailingManager();
        GeneralMailing g = general.get(trigger.getId());
        assertEquals(MailingType.TIME_TRIGGER_MAILING, g.getMailingType());
        assertEquals("birthday", g.getName());
        assertEquals(1, g.getListContextId());
        assertEquals(MailingType.REGULAR_MAILING, general.get(welcome.getId()).getMailingType());

        assertEquals(all, values(general.selectAll(), GeneralMailing::getId));
        List<Long> found = values(general.createQuery()
                .mailingTypes(MailingType.REGULAR_MAILING, MailingType.TIME_TRIGGER_MAILING, MailingType.SPLIT_TEST_MAILING)
                .listIds(1).names("welcome", "birthday", a.getName(), b.getName(), c.getName())
                .createdAfter(new Date(a.getCreationDatetime().getTime() + 60000)).sort(GeneralMailingAttribute.NAME, 1).executeQuery(), GeneralMailing::getId);
        assertEquals(Arrays.asList((long) welcome.getId(), (long) b.getId(), (long) trigger.getId()), found);
        assertEquals(Arrays.asList((long) a.getId()), values(general.createQuery().mailingTypes(MailingType.SPLIT_TEST_MAILING)
                .subjects(a.getSubject(), c.getSubject()).listIds(1).executeQuery(), GeneralMailing::getId));

        GeneralMailingRenderer renderer = general.createRenderer();
        renderer.parse(welcome.getId(), BuildMode.NORMAL);
        Content content = renderer.build(anna, ContentType.MULTIPART);
        assertEquals(ContentType.HTML_TEXT, content.getContentType());
        assertEquals("<p>Hello Anna</p>", content.getHtmlText());
        assertNull(content.getPlainText());
        assertEquals("About welcome", content.getSubject());
        assertEquals("anna@example.com", content.getHeader().get("To"));
        assertEquals("card.html", content.getAttachments()[1].getName());
        assertEquals("<p>Welcome card</p>", new String(read(content.getAttachments()[1].getContent()), "UTF-8"));
        renderer.close();
    }
}

package com.melmetra.xpro.standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.melmetra.xpro.api.ROBOResultSet;
import com.melmetra.xpro.api.Session;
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
import com.melmetra.xpro.apiimpl.SessionContext;
import com.melmetra.xpro.apiimpl.list.ListImpl;
import com.melmetra.xpro.apiservice.TConvert;
import com.melmetra.xpro.apiservice.TString;
import com.melmetra.xpro.apiservice.list.ListData;
import com.melmetra.xpro.apiservice.splittestmailing.SplitTestMailingData;
import com.melmetra.xpro.apiservice.triggermailing.TriggerDescriptor;
import com.melmetra.xpro.apiservice.triggermailing.TriggerMailingData;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.Scanner;

import org.junit.After;
import org.junit.Test;

/**
 * The general mailing job through {@code Session.getGeneralMailingManager()} against the xpro server
 * stand-in, over Hessian: mailings made through the mailing manager, and the trigger and split test
 * mailing beans that their ports keep in the store.
 */
public class GeneralMailingTest {

    private StandInServer server;

    private Session session;

    @After
    public void stop() {
        if (session != null) {
            session.close();
        }
        server.stop();
    }

    private Mailing create(String name, String html) throws Exception {
        ListData list = new ListData();
        list.setId(1);
        Mailing m = session.getMailingManager().createMailing(new ListImpl((SessionContext) session, list));
        m.setContentHandler(HtmlTextContentHandler.class);
        ((HtmlTextContentHandler) m.getContentHandler()).updateContent(html);
        m.updateName(name);
        m.updateSubject("About " + name);
        m.commitUpdate();
        return m;
    }

    private static List<Long> ids(ROBOResultSet<GeneralMailing> rs) throws Exception {
        List<Long> ids = new ArrayList<Long>();
        for (int i = 0; i < rs.size(); i++) {
            ids.add(rs.get(i).getId());
        }
        return ids;
    }

    @Test
    public void getSelectQueryAndRender() throws Exception {
        Properties settings = new Properties();
        InputStream in = new FileInputStream("standin.properties");
        settings.load(in);
        in.close();
        server = StandInServer.start(0, settings);
        Store store = server.getStore();
        session = Session.createRemoteSession("hessian://localhost:" + server.getPort() + "/", "demo", "demo");
        Recipient anna = store.addRecipient("anna@example.com");
        store.setAttributes(anna, Collections.<String, Object>singletonMap("firstname", "Anna"));

        Date start = new Date(System.currentTimeMillis() - 1000);
        Mailing welcome = create("welcome", "<p>Hello ${firstname}</p>");
        TriggerMailingData trigger = new TriggerMailingData();
        trigger.setId(store.nextMailingId());
        trigger.setListContextId(1);
        trigger.setName(new TString("birthday"));
        trigger.setSubject(new TString("Happy birthday"));
        trigger.setTriggerDescriptor(new TriggerDescriptor());
        trigger.getTriggerDescriptor().setType(2);
        trigger.setCreateDatetime(TConvert.convertDT(new Date()));
        store.mailings.put(trigger.getId(), trigger);
        List<Long> splitIds = new ArrayList<Long>();
        for (int i = 0; i < 11; i++) {
            SplitTestMailingData split = new SplitTestMailingData();
            split.setId(store.nextMailingId());
            split.setListId(i == 0 ? 1 : 2);
            split.setName(new TString("split " + i));
            split.setSubject(new TString("Variant " + i));
            split.setCreationDatetime(TConvert.convertDT(new Date()));
            store.mailings.put(split.getId(), split);
            splitIds.add((long) split.getId());
        }

        GeneralMailingManager general = session.getGeneralMailingManager();
        GeneralMailing g = general.get(trigger.getId());
        assertEquals(MailingType.TIME_TRIGGER_MAILING, g.getMailingType());
        assertEquals("birthday", g.getName());
        assertEquals(1, g.getListContextId());
        assertEquals(MailingType.REGULAR_MAILING, general.get(welcome.getId()).getMailingType());

        List<Long> all = new ArrayList<Long>();
        for (Integer id : store.mailings.keySet()) {
            all.add((long) id);
        }
        assertEquals(all, ids(general.selectAll()));
        ROBOResultSet<GeneralMailing> found = general.createQuery()
                .mailingTypes(MailingType.REGULAR_MAILING, MailingType.TIME_TRIGGER_MAILING, MailingType.SPLIT_TEST_MAILING)
                .listIds(1).names("welcome", "birthday", "split 0", "split 1").createdAfter(start)
                .sort(GeneralMailingAttribute.NAME, 1).executeQuery();
        assertEquals(Arrays.asList((long) welcome.getId(), splitIds.get(0), (long) trigger.getId()), ids(found));
        assertEquals(Arrays.asList(splitIds.get(0)), ids(general.createQuery().mailingTypes(MailingType.SPLIT_TEST_MAILING)
                .subjects("Variant 0", "Variant 1").listIds(1).executeQuery()));

        GeneralMailingRenderer renderer = general.createRenderer();
        renderer.parse(welcome.getId(), BuildMode.NORMAL);
        Content content = renderer.build(anna.getId(), ContentType.MULTIPART);
        assertEquals(ContentType.HTML_TEXT, content.getContentType());
        assertEquals("<p>Hello Anna</p>", content.getHtmlText());
        assertNull(content.getPlainText());
        assertEquals("About welcome", content.getSubject());
        assertEquals("anna@example.com", content.getHeader().get("To"));
        assertEquals("card.html", content.getAttachments()[1].getName());
        try (Scanner s = new Scanner(content.getAttachments()[1].getContent(), "UTF-8")) {
            assertEquals("<p>Welcome card</p>", s.useDelimiter("\\A").next());
        }
        renderer.close();
    }
}

package com.melmetra.xpro.standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melmetra.xpro.api.DataException;
import com.melmetra.xpro.api.IndexSelection;
import com.melmetra.xpro.api.mailingtemplate.MailingTemplate;
import com.melmetra.xpro.api.mailingtemplate.MailingTemplateManager;
import com.melmetra.xpro.api.textmodule.Textmodule;
import com.melmetra.xpro.api.textmodule.TextmoduleManager;

import java.util.Arrays;

import org.junit.Test;

/**
 * Text modules and mailing templates of the xpro server stand-in, over SOAP
 * (http://), through the managers of a remote session.
 */
public class TextModuleTest extends StandInFixture {

    public TextModuleTest() {
        super("http");
    }

    @Test
    public void textModuleIsCreatedInAListChangedSelectedAndRemoved() throws Exception {
        TextmoduleManager tm = session.getTextmoduleManager();
        Textmodule greeting = tm.createTextmodule(list(1), 1);
        greeting.updateName("greeting");
        greeting.updatePlainTextContent("Hello");
        greeting.updateHtmlTextContent("<p>Hello</p>");
        greeting.commitUpdate();
        tm.createTextmodule(list(2), 0).commitUpdate();

        greeting.updateName("welcome");
        greeting.updatePlainTextContent("Welcome");
        greeting.commitUpdate();
        Textmodule stored = (Textmodule) tm.get(greeting.getId());
        assertEquals(Arrays.asList("welcome", "Welcome", "<p>Hello</p>", 1, 1), Arrays.asList(stored.getName(),
                stored.getPlainTextContent(), stored.getHtmlTextContent(), stored.getListContextId(), stored.getMimeType()));

        assertEquals(Arrays.asList("welcome"), values(tm.select(list(1)), Textmodule::getName));
        assertEquals(2, tm.selectAll().size());
        assertTrue(tm.remove(greeting.getId()));
        assertEquals(0, tm.select(list(1)).size());
    }

    @Test
    public void mailingTemplateIsCreatedInAListChangedSelectedAndRemoved() throws Exception {
        MailingTemplateManager mm = session.getMailingTemplateManager();
        MailingTemplate offer = mm.createTemplate(list(2), MailingTemplate.MIME_TYPE_MULTIPART);
        offer.updateName("offer");
        offer.updatePlainTextContent("Offer");
        offer.commitUpdate();
        mm.createTemplate(list(1), MailingTemplate.MIME_TYPE_HTML_TEXT).commitUpdate();

        offer.updateName("weekly offer");
        offer.updateHtmlTextContent("<h1>Offer</h1>");
        offer.commitUpdate();
        MailingTemplate stored = mm.get(offer.getId());
        assertEquals(Arrays.asList("weekly offer", "Offer", "<h1>Offer</h1>", 2, MailingTemplate.MIME_TYPE_MULTIPART), Arrays.asList(
                stored.getName(), stored.getPlainTextContent(), stored.getHtmlTextContent(), stored.getListContextId(), stored.getMimeType()));

        assertEquals(Arrays.asList("weekly offer"), values(mm.select(list(2)), MailingTemplate::getName));
        assertEquals(2, mm.selectAll().size());
        assertTrue(mm.selectAll().remove(new IndexSelection(0, 1)));
        assertEquals(0, mm.selectAll().size());
    }

    @Test(expected = DataException.class)
    public void reloadOfARemovedObjectEndsInDataException() throws Exception {
        TextmoduleManager tm = session.getTextmoduleManager();
        Textmodule gone = tm.createTextmodule(list(1), 1);
        gone.commitUpdate();
        tm.remove(gone.getId());
        gone.reload();
    }
}

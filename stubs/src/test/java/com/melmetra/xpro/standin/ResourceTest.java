package com.melmetra.xpro.standin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.melmetra.xpro.api.DataException;
import com.melmetra.xpro.api.UpdateException;
import com.melmetra.xpro.api.designtemplate.DesignCollection;
import com.melmetra.xpro.api.designtemplate.DesignCollectionManager;
import com.melmetra.xpro.api.designtemplate.ImportException;
import com.melmetra.xpro.api.designtemplate.Template;
import com.melmetra.xpro.api.mailing.Mailing;
import com.melmetra.xpro.api.resource.Resource;
import com.melmetra.xpro.api.resource.ResourceManager;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

import org.junit.Test;

/**
 * Resources and design collections of the xpro server stand-in, over SOAP (http://), through the
 * managers of a remote session.
 */
public class ResourceTest extends StandInFixture {

    static final String DESIGN = "name=spring\nvendor=Example Designs\nversion=1.0\n"
            + "template.1.name=newsletter\ntemplate.1.text=plain\ntemplate.1.html=light,dark\n"
            + "template.2.name=invitation\ntemplate.2.html=light\n";

    public ResourceTest() {
        super("http");
    }

    @Test
    public void resourcesOfMailingsListsAndNoOneComeBackUnchanged() throws Exception {
        ResourceManager rm = session.getResourceManager();
        byte[] image = new byte[10000];
        new Random(1).nextBytes(image);
        Mailing mailing = mailing(1);
        Resource ofMailing = rm.upload(mailing, "logo.png", new ByteArrayInputStream(image));
        Resource ofList = rm.upload(list(1), "style.css", new ByteArrayInputStream("p {}".getBytes()));
        Resource unbound = rm.upload("notes.txt", new ByteArrayInputStream(new byte[0]));
        assertEquals(Arrays.asList(0, mailing.getId(), 0, 10000L, "image/png"), Arrays.asList(ofMailing.getSharingType(),
                ofMailing.getMailingId(), ofMailing.getListContextId(), ofMailing.getSize(), ofMailing.getContentType()));
        assertEquals(Arrays.asList(1, 1, 4L), Arrays.asList(ofList.getSharingType(), ofList.getListContextId(), ofList.getSize()));
        assertEquals(2, unbound.getSharingType());

        assertEquals("logo.png", ((Resource) rm.get(ofMailing.getId())).getName());
        assertEquals(3, rm.selectAll(ResourceManager.ORDER_ASC, ResourceManager.ORDER_ASC).size());
        assertEquals(Arrays.asList("logo.png", "style.css"), values(rm.select(mailing, 1, ResourceManager.ORDER_ASC), Resource::getName));
        assertArrayEquals(image, read(((Resource) rm.get(ofMailing.getId())).getInputStream()));

        assertTrue(rm.remove(ofMailing.getId()));
        assertEquals(Arrays.asList("style.css", "notes.txt"), values(rm.selectAll(1, ResourceManager.ORDER_ASC), Resource::getName));
        try {
            rm.get(ofMailing.getId());
            fail();
        } catch (DataException expected) {
        }
    }

    @Test
    public void designCollectionImportedIntoAListIsReadBack() throws Exception {
        DesignCollectionManager dm = session.getDesignCollectionManager();
        DesignCollection imported = dm.importDesignCollection(new ByteArrayInputStream(DESIGN.getBytes(StandardCharsets.UTF_8)), list(1));
        assertEquals(Arrays.asList("spring"), values(dm.select(list(1)), DesignCollection::getName));
        assertEquals(0, dm.select(list(2)).size());

        DesignCollection c = dm.get(imported.getId());
        assertEquals(Arrays.asList("spring", "Example Designs", "1.0"), Arrays.asList(c.getName(), c.getVendor(), c.getVersion()));
        Template[] templates = c.getTemplates();
        assertEquals(Arrays.asList("newsletter", "invitation"), Arrays.asList(templates[0].getName(), templates[1].getName()));
        assertEquals("plain", templates[0].getTextStyles()[0].getStyleName());
        assertEquals("dark", templates[0].getHTMLStyles()[1].getStyleName());
        assertEquals(0, templates[1].getTextStyles().length);

        assertTrue(ImageIO.read(dm.createPreviewImageStream(templates[0].getHTMLStyles()[1])).getWidth() > 0);

        assertTrue(dm.remove(c.getId()));
        assertEquals(0, dm.selectAll().size());
    }

    @Test
    public void designFileWithErrorsEndsInImportException() throws Exception {
        String broken = "name=broken\ncolour=red\ntemplate.1.text=plain\n";
        try {
            session.getDesignCollectionManager().importDesignCollection(new ByteArrayInputStream(broken.getBytes()), list(1));
            fail();
        } catch (ImportException x) {
            assertEquals(ImportException.IMPORT_ERROR, x.getType());
            assertEquals(Arrays.asList("template.1.name missing", "unknown key colour", "vendor missing", "version missing"),
                    sorted(x.getErrors()));
        }
        assertEquals(0, session.getDesignCollectionManager().selectAll().size());
    }

    private static List<String> sorted(String[] errors) {
        List<String> l = new ArrayList<String>(Arrays.asList(errors));
        l.sort(null);
        return l;
    }

    @Test
    public void designCollectionRefusesCommitUpdate() throws Exception {
        DesignCollectionManager dm = session.getDesignCollectionManager();
        dm.importDesignCollection(new ByteArrayInputStream(DESIGN.getBytes()), list(2));
        try {
            dm.selectAll().get(0).commitUpdate();
            fail();
        } catch (UpdateException x) {
            assertEquals(UpdateException.ERROR_TYPE_ILLEGAL_OPERATION, x.getErrorType());
        }
    }
}

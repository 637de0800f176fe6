package com.melmetra.xpro.standin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.melmetra.xpro.api.BOResultSet;
import com.melmetra.xpro.api.DataException;
import com.melmetra.xpro.api.Session;
import com.melmetra.xpro.api.plugin.PluginStore;
import com.melmetra.xpro.api.webpage.Webpage;
import com.melmetra.xpro.api.webpage.WebpageManager;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * Webpage and plugin store jobs through {@link Session} against the xpro server stand-in, over SOAP
 * (http://); the webpages come from its data file, the plugin store is used by a plugin session.
 */
public class WebpageTest extends StandInFixture {

    public WebpageTest() {
        super("http");
    }

    @Test
    public void webpagesAreReadAndSelectedByKindAndSubtype() throws Exception {
        WebpageManager wm = session.getWebpageManager();
        Webpage confirmed = wm.get(4);
        assertEquals("subscribe confirmed", confirmed.getName());
        assertEquals(Webpage.TYPE_JSP, confirmed.getType());
        assertEquals("subscription", confirmed.getSubType());
        assertEquals("http://www.example.com/pages/subscribed.jsp", confirmed.getServerUrl());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm Z").parse("2026-01-11 10:00 +0100"), confirmed.getCreationDate());

        BOResultSet<Webpage> all = wm.selectAll();
        assertEquals(12, all.size());
        assertEquals(Webpage.TYPE_UNKNOWN, all.get(11).getType());
        assertEquals("subscribe", all.get(0).getName());
        assertEquals(Arrays.asList(1, 4, 7), ids(wm.selectBySubType("subscription")));
        assertEquals(Arrays.asList(4, 5, 6, 7, 9, 11), ids(wm.selectAllJsps()));
        assertEquals(Arrays.asList(1, 2, 3, 8, 10), ids(wm.selectAllForms()));
        assertEquals(Arrays.asList(6), ids(wm.selectJspsBySubType("profile")));
        assertEquals(Arrays.asList(3), ids(wm.selectFormsBySubType("profile")));
    }

    @Test
    public void pluginStoreKeepsBlobsByKey() throws Exception {
        Session pluginSession = openPluginSession();
        PluginStore plugins = pluginSession.getPluginStore();
        byte[] config = new byte[Streams.MAX_CHUNK_SIZE * 2 + 100];
        for (int i = 0; i < config.length; i++) {
            config[i] = (byte) i;
        }
        assertTrue(plugins.put("demo-plugin", "config", new ByteArrayInputStream(config)));
        assertTrue(plugins.put("demo-plugin", "state", new ByteArrayInputStream("on".getBytes("UTF-8"))));
        assertArrayEquals(config, read(plugins.get("demo-plugin", "config")));
        assertEquals(Arrays.asList("config", "state"), Arrays.asList(plugins.getKeys("demo-plugin")));
        plugins.remove("demo-plugin", "config");
        assertEquals(Arrays.asList("state"), Arrays.asList(plugins.getKeys("demo-plugin")));
        plugins.removeAll("demo-plugin");
        assertEquals(0, plugins.getKeys("demo-plugin").length);
        pluginSession.close();
    }

    @Test
    public void unknownWebpageAndBlobKeyEndInDataException() throws Exception {
        try {
            session.getWebpageManager().get(99);
            fail("unknown webpage");
        } catch (DataException x) {
            // no such page
        }
        Session pluginSession = openPluginSession();
        try {
            pluginSession.getPluginStore().get("demo-plugin", "nothing");
            fail("unknown key");
        } catch (DataException x) {
            // no such blob
        } finally {
            pluginSession.close();
        }
    }

    /** The plugin store as a plugin uses it: through a plugin session of the plugin installed per {@code standin.properties}. */
    private Session openPluginSession() throws Exception {
        return Session.createPluginSession(url(), "demo-plugin", "demo", "demo", false);
    }

    private static List<Integer> ids(BOResultSet<Webpage> rs) throws Exception {
        return values(rs, Webpage::getId);
    }
}

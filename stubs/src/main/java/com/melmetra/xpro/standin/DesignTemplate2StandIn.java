package com.melmetra.xpro.standin;

import com.melmetra.xpro.api.designtemplate.ImportException;
import com.melmetra.xpro.apiservice.SessionCxt;
import com.melmetra.xpro.apiservice.TConvert;
import com.melmetra.xpro.apiservice.TInteger;
import com.melmetra.xpro.apiservice.TString;
import com.melmetra.xpro.apiservice.designtemplate2.DesignCollectionInformationData;
import com.melmetra.xpro.apiservice.designtemplate2.DesignTemplate2Service;
import com.melmetra.xpro.apiservice.designtemplate2.ErrorsAndWarnings;
import com.melmetra.xpro.apiservice.designtemplate2.ResultSetData;
import com.melmetra.xpro.apiservice.designtemplate2.TemplateInformationData;
import com.melmetra.xpro.apiservice.designtemplate2.UploadData;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import javax.imageio.ImageIO;

/**
 * Stand-in for the xpro server: its {@link DesignTemplate2Service} port, the design collections
 * imported into the lists. Importing reads the uploaded design file in one plain form, properties
 * text (UTF-8):
 *
 * <pre>
 * name=spring                     the collection's name (required)
 * displayname=Spring designs      optional, default: the name
 * vendor=Example Designs          required
 * vendor.url=http://example.com/  optional
 * version=1.0                     required
 * template.1.name=newsletter      one or more templates, numbered, in number order (name required)
 * template.1.text=plain,compact   its text style names, comma separated
 * template.1.html=light,dark      its HTML style names, comma separated
 * </pre>
 *
 * A file that lacks a required key, holds another key or names an unknown list answers errors. The
 * preview of a style is a blank white PNG image.
 */
public class DesignTemplate2StandIn implements DesignTemplate2Service {

    private static final int PREVIEW_WIDTH = 160, PREVIEW_HEIGHT = 120;

    private final SessionStore sessions;

    private final Store store;

    private final Entries<DesignCollectionInformationData> collections = new Entries<DesignCollectionInformationData>();

    /** collection id -> list id */
    private final Map<Integer, Integer> listOf = new HashMap<Integer, Integer>();

    private int nextTemplateId = 1;

    public DesignTemplate2StandIn(SessionStore sessions, Store store) {
        this.sessions = sessions;
        this.store = store;
    }

    public UploadData createITCUpload(SessionCxt cxt) throws RemoteException {
        UploadData data = new UploadData();
        data.setRemoteRefId(sessions.get(cxt).put(new Streams.Upload(null)));
        data.setMaxChunkSize(Streams.MAX_CHUNK_SIZE);
        return data;
    }

    /** Called as (cxt, upload ref, listContextId): reads the uploaded design file into a new collection of the list. */
    public ErrorsAndWarnings importITC(SessionCxt cxt, String uploadRef, int listId) throws RemoteException {
        SessionStore.ApiSession s = sessions.get(cxt);
        Streams.Upload upload = s.get(uploadRef, Streams.Upload.class);
        s.remove(uploadRef);
        List<String> errors = new ArrayList<String>();
        if (store.getList(listId) == null) {
            errors.add("unknown list " + listId);
        }
        DesignCollectionInformationData collection = read(new String(upload.bytes.toByteArray(), StandardCharsets.UTF_8), errors);
        ErrorsAndWarnings result = new ErrorsAndWarnings();
        result.setWarning(new String[0]);
        result.setFatal(new String[0]);
        result.setError(errors.toArray(new String[errors.size()]));
        if (!errors.isEmpty()) {
            result.setHasErrorsOrWarnings(true);
            result.setType(ImportException.IMPORT_ERROR);
            return result;
        }
        synchronized (this) {
            for (TemplateInformationData t : collection.getTemplates()) {
                t.setId(nextTemplateId++);
            }
            listOf.put(collections.add(collection).getId(), listId);
        }
        result.setReturnValue(collection);
        return result;
    }

    /** The collection of the design file, with the problems it has added to the errors. */
    private static DesignCollectionInformationData read(String text, List<String> errors) {
        Properties p = new Properties();
        try {
            p.load(new StringReader(text));
        } catch (IOException | IllegalArgumentException x) {
            errors.add("unreadable design file: " + x.getMessage());
            return null;
        }
        DesignCollectionInformationData c = new DesignCollectionInformationData();
        c.setName(required(p, "name", errors));
        c.setDisplayName(new TString(p.getProperty("displayname", p.getProperty("name"))));
        c.setVendor(required(p, "vendor", errors));
        c.setVendor_url(new TString(p.getProperty("vendor.url")));
        c.setVersion(required(p, "version", errors));
        c.setLast_save_date(TConvert.convertDT(new Date()));
        Map<Integer, TemplateInformationData> templates = new TreeMap<Integer, TemplateInformationData>();
        for (String key : p.stringPropertyNames()) {
            String[] k = key.split("\\.");
            if (k.length == 3 && k[0].equals("template") && k[1].matches("\\d{1,9}") && Arrays.asList("name", "text", "html").contains(k[2])) {
                TemplateInformationData t = templates.get(Integer.valueOf(k[1]));
                if (t == null) {
                    t = new TemplateInformationData();
                    t.setText_styles(new String[0]);
                    t.setHtml_styles(new String[0]);
                    templates.put(Integer.valueOf(k[1]), t);
                }
                String value = p.getProperty(key).trim();
                if (k[2].equals("name")) {
                    t.setName(value);
                } else if (k[2].equals("text")) {
                    t.setText_styles(names(value));
                } else {
                    t.setHtml_styles(names(value));
                }
            } else if (!Arrays.asList("name", "displayname", "vendor", "vendor.url", "version").contains(key)) {
                errors.add("unknown key " + key);
            }
        }
        for (Map.Entry<Integer, TemplateInformationData> t : templates.entrySet()) {
            if (t.getValue().getName() == null || t.getValue().getName().isEmpty()) {
                errors.add("template." + t.getKey() + ".name missing");
            }
        }
        if (templates.isEmpty()) {
            errors.add("no template");
        }
        c.setTemplates(templates.values().toArray(new TemplateInformationData[templates.size()]));
        return c;
    }

    private static TString required(Properties p, String key, List<String> errors) {
        String value = p.getProperty(key, "").trim();
        if (value.isEmpty()) {
            errors.add(key + " missing");
        }
        return new TString(value);
    }

    private static String[] names(String list) {
        List<String> names = new ArrayList<String>();
        for (String name : list.split(",")) {
            if (!name.trim().isEmpty()) {
                names.add(name.trim());
            }
        }
        return names.toArray(new String[names.size()]);
    }

    /** Called as (cxt, listContextId (0: all lists)). */
    public ResultSetData select(SessionCxt cxt, int listId) throws RemoteException {
        SessionStore.ApiSession s = sessions.get(cxt);
        synchronized (this) {
            return collections.select(s, ResultSetData.class, DesignCollectionInformationData.class, c -> listId == 0 || listOf.get(c.getId()) == listId);
        }
    }

    public DesignCollectionInformationData get(SessionCxt cxt, int id) throws RemoteException {
        sessions.get(cxt);
        return collections.get(id);
    }

    public boolean remove(SessionCxt cxt, int id) throws RemoteException {
        sessions.get(cxt);
        return collections.remove(id);
    }

    /** Called as (cxt, result set ref, index, direction). */
    public DesignCollectionInformationData[] fetch(SessionCxt cxt, String ref, int index, int direction) throws RemoteException {
        return Entries.fetch(sessions.get(cxt), ref, index, direction);
    }

    /** Called as (cxt, result set ref, index ranges): removes those collections. */
    public int removeSelection(SessionCxt cxt, String ref, TInteger[] ranges) throws RemoteException {
        return collections.removeSelection(sessions.get(cxt), ref, ranges);
    }

    /** A download of a blank PNG image for a style of a template that exists, else null (no preview). */
    public String createPreviewImageStream(SessionCxt cxt, int templateId, String styleName) throws RemoteException {
        SessionStore.ApiSession s = sessions.get(cxt);
        for (DesignCollectionInformationData c : collections.matching(c -> true)) {
            for (TemplateInformationData t : c.getTemplates()) {
                if (t.getId() == templateId && (Arrays.asList(t.getText_styles()).contains(styleName) || Arrays.asList(t.getHtml_styles()).contains(styleName))) {
                    return s.put(new Streams.Download(blankPng()));
                }
            }
        }
        return null;
    }

    private static byte[] blankPng() {
        BufferedImage image = new BufferedImage(PREVIEW_WIDTH, PREVIEW_HEIGHT, BufferedImage.TYPE_INT_RGB);
        Arrays.fill(((DataBufferInt) image.getRaster().getDataBuffer()).getData(), 0xffffff);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException x) {
            throw new UncheckedIOException(x);
        }
        return out.toByteArray();
    }
}

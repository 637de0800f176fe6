/*
 * Reads webpages.properties once at construction and builds one WebpageData per id, taking each id
 * from the second dot-separated part of every key and going through the ids in ascending order.
 * The get, select and fetch calls first pass the caller's context to the session store, then
 * answer from the entries built at start.
 */
package com.melmetra.xpro.standin;

import com.melmetra.xpro.apiservice.SessionCxt;
import com.melmetra.xpro.apiservice.TConvert;
import com.melmetra.xpro.apiservice.webpage2.ResultSetData;
import com.melmetra.xpro.apiservice.webpage2.Webpage2Service;
import com.melmetra.xpro.apiservice.webpage2.WebpageData;

import java.rmi.RemoteException;
import java.util.Properties;
import java.util.TreeSet;
import java.util.function.Predicate;

/**
 * Stand-in for the xpro server: its {@link Webpage2Service} port over the webpages of the data file
 * {@code webpages.properties}, read at start: {@code webpage.<id>.name}, {@code .kind} ({@code jsp},
 * {@code form}, anything else is of unknown type), {@code .subtype}, {@code .url} and
 * {@code .created} ({@code yyyy-MM-dd HH:mm Z}).
 */
public class Webpage2StandIn implements Webpage2Service {

    private static final int JSP = 0, FORM = 1, UNKNOWN = 2;

    private final SessionStore sessions;

    private final Entries<WebpageData> pages = new Entries<WebpageData>();

    public Webpage2StandIn(SessionStore sessions) {
        this.sessions = sessions;
        Properties file = DataFile.properties("webpages.properties");
        TreeSet<Integer> ids = new TreeSet<Integer>();
        for (String key : file.stringPropertyNames()) {
            ids.add(Integer.valueOf(key.split("\\.")[1]));
        }
        for (int id : ids) {
            String p = "webpage." + id + ".";
            String kind = file.getProperty(p + "kind", "");
            WebpageData page = new WebpageData();
            page.setId(id);
            page.setName(file.getProperty(p + "name"));
            page.setType(kind.equalsIgnoreCase("jsp") ? JSP : kind.equalsIgnoreCase("form") ? FORM : UNKNOWN);
            page.setSubType(file.getProperty(p + "subtype"));
            page.setServerUrl(file.getProperty(p + "url"));
            page.setCreationDate(TConvert.convertDT(Entries.date("webpages.properties", file.getProperty(p + "created"))));
            pages.put(id, page);
        }
    }

    public WebpageData get(SessionCxt cxt, int id) throws RemoteException {
        sessions.get(cxt);
        return pages.get(id);
    }

    public ResultSetData selectAll(SessionCxt cxt) throws RemoteException {
        return select(cxt, page -> true);
    }

    public ResultSetData selectBySubType(SessionCxt cxt, String subType) throws RemoteException {
        return select(cxt, page -> subType.equals(page.getSubType()));
    }

    public ResultSetData selectAllJsps(SessionCxt cxt) throws RemoteException {
        return select(cxt, page -> page.getType() == JSP);
    }

    public ResultSetData selectAllForms(SessionCxt cxt) throws RemoteException {
        return select(cxt, page -> page.getType() == FORM);
    }

    public ResultSetData selectJspsBySubType(SessionCxt cxt, String subType) throws RemoteException {
        return select(cxt, page -> page.getType() == JSP && subType.equals(page.getSubType()));
    }

    public ResultSetData selectFormsBySubType(SessionCxt cxt, String subType) throws RemoteException {
        return select(cxt, page -> page.getType() == FORM && subType.equals(page.getSubType()));
    }

    public WebpageData[] fetch(SessionCxt cxt, String ref, int index, int direction) throws RemoteException {
        return Entries.fetch(sessions.get(cxt), ref, index, direction);
    }

    private ResultSetData select(SessionCxt cxt, Predicate<WebpageData> test) throws RemoteException {
        return pages.select(sessions.get(cxt), ResultSetData.class, WebpageData.class, test);
    }
}

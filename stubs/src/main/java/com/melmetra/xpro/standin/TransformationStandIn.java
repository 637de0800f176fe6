package com.melmetra.xpro.standin;

import com.melmetra.xpro.apiservice.SessionCxt;
import com.melmetra.xpro.apiservice.TBoolean;
import com.melmetra.xpro.apiservice.TConvert;
import com.melmetra.xpro.apiservice.transformation.ResultSetData;
import com.melmetra.xpro.apiservice.transformation.TransformationData;
import com.melmetra.xpro.apiservice.transformation.TransformationDataHolder;
import com.melmetra.xpro.apiservice.transformation.TransformationService;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.Properties;
import java.util.TreeSet;

/**
 * Stand-in for the xpro server: its {@link TransformationService} port, the XSLT transformations
 * of the data file {@code transformations.properties} ({@code <id>.name}, {@code <id>.xslt},
 * {@code <id>.created} as {@code yyyy-MM-dd HH:mm}), read at start. An update changes the XSLT
 * (the client's only change flag) and the modification time; one without id adds a transformation.
 */
public class TransformationStandIn implements TransformationService {

    static final String DATA_FILE = "transformations.properties";

    private final SessionStore sessions;

    private final Entries<TransformationData> transformations = new Entries<TransformationData>();

    public TransformationStandIn(SessionStore sessions, Properties settings) {
        this.sessions = sessions;
        Properties p = DataFile.properties(DATA_FILE);
        for (String key : new TreeSet<String>(p.stringPropertyNames())) {
            if (key.endsWith(".name")) {
                String id = key.substring(0, key.length() - ".name".length());
                TransformationData t = new TransformationData();
                t.setId(Integer.parseInt(id));
                t.setName(p.getProperty(key).trim());
                t.setXslt(p.getProperty(id + ".xslt"));
                t.setCreationDatetime(TConvert.convertDT(Entries.serverDate(settings, DATA_FILE, p.getProperty(id + ".created"))));
                t.setModificationDatetime(t.getCreationDatetime());
                transformations.add(t);
            }
        }
    }

    public TransformationData get(SessionCxt cxt, int id) throws RemoteException {
        sessions.get(cxt);
        return transformations.get(id);
    }

    public TransformationDataHolder update(SessionCxt cxt, TransformationData data, TBoolean[] changed) throws RemoteException {
        sessions.get(cxt);
        boolean added = data.getId() == 0;
        TransformationData t = transformations.update(data, changed, "xslt");
        if (t != null) {
            t.setModificationDatetime(TConvert.convertDT(new Date()));
            if (added) {
                t.setCreationDatetime(t.getModificationDatetime());
            }
        }
        return Entries.holder(TransformationDataHolder.class, t);
    }

    public ResultSetData selectAll(SessionCxt cxt) throws RemoteException {
        return transformations.select(sessions.get(cxt), ResultSetData.class, TransformationData.class, t -> true);
    }

    /** Called as (cxt, result set ref, index, direction). */
    public TransformationData[] fetchBOs(SessionCxt cxt, String ref, int index, int direction) throws RemoteException {
        return Entries.fetch(sessions.get(cxt), ref, index, direction);
    }
}

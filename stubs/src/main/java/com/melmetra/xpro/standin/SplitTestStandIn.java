package com.melmetra.xpro.standin;

import com.melmetra.xpro.apiservice.SessionCxt;
import com.melmetra.xpro.apiservice.TString;
import com.melmetra.xpro.apiservice.splittest.ResultSetData;
import com.melmetra.xpro.apiservice.splittest.SplitTestData;
import com.melmetra.xpro.apiservice.splittest.SplitTestService;

import java.rmi.RemoteException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.TreeSet;

/**
 * Stand-in for the xpro server: its {@link SplitTestService} port, read only, over the split tests
 * of the data file {@code splittests.properties} ({@code splittest.<id>.name=<name>}).
 */
public class SplitTestStandIn implements SplitTestService {

    private final SessionStore sessions;

    private final Map<Integer, SplitTestData> splitTests = new LinkedHashMap<Integer, SplitTestData>();

    public SplitTestStandIn(SessionStore sessions) {
        this.sessions = sessions;
        Properties data = DataFile.properties("splittests.properties");
        for (String key : new TreeSet<String>(data.stringPropertyNames())) {
            String[] k = key.split("\\.");
            if (k.length == 3 && k[0].equals("splittest") && k[2].equals("name")) {
                SplitTestData t = new SplitTestData();
                t.setId(Integer.parseInt(k[1]));
                t.setName(new TString(data.getProperty(key).trim()));
                splitTests.put(t.getId(), t);
            }
        }
    }

    public SplitTestData get(SessionCxt cxt, int id) throws RemoteException {
        sessions.get(cxt);
        return splitTests.get(id);
    }

    public ResultSetData selectAll(SessionCxt cxt) throws RemoteException {
        return Entries.select(sessions.get(cxt), ResultSetData.class, SplitTestData.class, splitTests.values(), r -> r);
    }

    public SplitTestData[] fetchBOs(SessionCxt cxt, String remoteRefId, int index, int direction) throws RemoteException {
        return (SplitTestData[]) sessions.get(cxt).get(remoteRefId, Selection.class).chunk(index, direction);
    }
}

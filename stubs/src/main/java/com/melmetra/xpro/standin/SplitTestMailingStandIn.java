package com.melmetra.xpro.standin;

import com.melmetra.xpro.api.sending.SendingMailingType;
import com.melmetra.xpro.api.sending.SendingState;
import com.melmetra.xpro.apiservice.SessionCxt;
import com.melmetra.xpro.apiservice.TConvert;
import com.melmetra.xpro.apiservice.TInteger;
import com.melmetra.xpro.apiservice.TString;
import com.melmetra.xpro.apiservice.splittestmailing.ResultSetData;
import com.melmetra.xpro.apiservice.splittestmailing.SplitTestMailingData;
import com.melmetra.xpro.apiservice.splittestmailing.SplitTestMailingService;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.TreeSet;

/**
 * Stand-in for the xpro server: its {@link SplitTestMailingService} port, read only, over the split
 * test mailings of the data file {@code splittests.properties}. At start each
 * {@code splittestmailing.<key>} ({@code .name}, {@code .subject}, {@code .list} list id,
 * {@code .splittest} split test id, {@code .created}, {@code .modified} dates
 * {@code yyyy-MM-dd HH:mm}) goes into the store's mailings under the next mailing id; with
 * {@code .sent=<date>} and {@code .recipients=<emails>} (comma separated) a sending of it (split
 * test type, state sent) to those recipients goes into the store's sendings (the recipients join it
 * on first use, see {@link Store#createSampleRecipients()}).
 */
public class SplitTestMailingStandIn implements SplitTestMailingService {

    private final SessionStore sessions;

    private final Store store;

    public SplitTestMailingStandIn(SessionStore sessions, Properties settings, Store store) {
        this.sessions = sessions;
        this.store = store;
        Properties data = DataFile.properties("splittests.properties");
        for (String key : new TreeSet<String>(data.stringPropertyNames())) {
            String[] k = key.split("\\.");
            if (k.length == 3 && k[0].equals("splittestmailing") && k[2].equals("name")) {
                String p = "splittestmailing." + k[1] + ".";
                SplitTestMailingData m = new SplitTestMailingData();
                m.setId(store.nextMailingId());
                m.setName(new TString(data.getProperty(key).trim()));
                m.setSubject(new TString(data.getProperty(p + "subject", "").trim()));
                m.setListId(Integer.parseInt(data.getProperty(p + "list").trim()));
                m.setSplitTestId(new TInteger(Integer.parseInt(data.getProperty(p + "splittest").trim())));
                m.setCreationDatetime(TConvert.convertDT(Entries.serverDate(settings, "splittests.properties", data.getProperty(p + "created"))));
                m.setModificationDatetime(TConvert.convertDT(Entries.serverDate(settings, "splittests.properties", data.getProperty(p + "modified"))));
                synchronized (store) {
                    store.mailings.put(m.getId(), m);
                    Date sent = Entries.serverDate(settings, "splittests.properties", data.getProperty(p + "sent"));
                    if (sent != null) {
                        Sending s = store.addSending(m.getId(), m.getListId(), SendingMailingType.SPLIT_TEST_MAILING.getId(), sent,
                                Collections.<Integer>emptyList(), Collections.<String>emptyList());
                        s.recipientEmails.addAll(SendingStandIn.emails(data.getProperty(p + "recipients", "")));
                        s.state = SendingState.SENT.getId();
                        s.endDate = sent;
                    }
                }
            }
        }
    }

    public SplitTestMailingData get(SessionCxt cxt, int id) throws RemoteException {
        sessions.get(cxt);
        synchronized (store) {
            Object m = store.mailings.get(id);
            return m instanceof SplitTestMailingData ? (SplitTestMailingData) m : null;
        }
    }

    public ResultSetData selectAll(SessionCxt cxt) throws RemoteException {
        List<SplitTestMailingData> rows = new ArrayList<SplitTestMailingData>();
        synchronized (store) {
            for (Object m : store.mailings.values()) {
                if (m instanceof SplitTestMailingData) {
                    rows.add((SplitTestMailingData) m);
                }
            }
        }
        return Entries.select(sessions.get(cxt), ResultSetData.class, SplitTestMailingData.class, rows, r -> r);
    }

    public SplitTestMailingData[] fetchBOs(SessionCxt cxt, String remoteRefId, int index, int direction) throws RemoteException {
        return (SplitTestMailingData[]) sessions.get(cxt).get(remoteRefId, Selection.class).chunk(index, direction);
    }
}

package com.melmetra.xpro.standin;

import com.melmetra.xpro.apiservice.TInteger;
import com.melmetra.xpro.apiservice.recipient.RecipientContextData;
import com.melmetra.xpro.apiservice.testrecipient.ExcDesc;
import com.melmetra.xpro.apiservice.testrecipient.RowSetData;
import com.melmetra.xpro.apiservice.testrecipient.TestrecipientData;
import com.melmetra.xpro.apiservice.testrecipient.TestrecipientDataHolder;
import com.melmetra.xpro.apiservice.testrecipient.TestrecipientService;
import com.melmetra.xpro.apiservice.testrecipient.TestrecipientUpdate;

import java.rmi.RemoteException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the xpro server: its {@link TestrecipientService} port over the test recipients of
 * the {@link Store}, each in one list, with its name (profile description) and values of the same
 * attribute catalogue, through the contexts and row sets of {@link RecipientView}. The email is
 * unique within a list; the blacklist does not apply. Selects read filter statements as the
 * {@link RecipientStandIn} does.
 */
public class TestrecipientStandIn implements TestrecipientService {

    private final SessionStore sessions;

    private final Store store;

    public TestrecipientStandIn(SessionStore sessions, Store store) {
        this.sessions = sessions;
        this.store = store;
    }

    public RecipientContextData fetchRecipientContext(String sessionId) throws RemoteException {
        return RecipientView.open(sessions.get(sessionId), store);
    }

    /** New test recipients of these rows go to the list. */
    public RowSetData createRowSet(String sessionId, String contextRefId, int listId) throws RemoteException {
        RecipientView v = sessions.get(sessionId).get(contextRefId, RecipientView.class);
        return rowSet(sessionId, new RecipientView.Rows(v, listId, Collections.<Recipient>emptyList()));
    }

    /** The test recipients of the list (all for 0) that the statement selects; an unknown list is the select error. */
    public RowSetData selectTestrecipients(String sessionId, String contextRefId, int listId, int filterId, String filterStmt) throws RemoteException {
        RecipientView v = sessions.get(sessionId).get(contextRefId, RecipientView.class);
        try {
            if (listId != 0 && store.getList(listId) == null) {
                throw new ParseException("unknown list " + listId, 0);
            }
            String stmt = store.filterStatement(filterId, filterStmt);
            return rowSet(sessionId, new RecipientView.Rows(v, listId, v.select(peers(listId), stmt, 0, 0, 0)));
        } catch (ParseException x) {
            ExcDesc exc = new ExcDesc();
            exc.setType(RecipientStandIn.SELECT_ERROR);
            exc.setMsg(x.getMessage());
            RowSetData d = new RowSetData();
            d.setSelectExcDesc(exc);
            return d;
        }
    }

    public TestrecipientData[] fetchRecipients(String sessionId, String rowSetRefId, int index, int direction) throws RemoteException {
        RecipientView.Rows rows = rows(sessionId, rowSetRefId);
        return data(rows, rows.chunk(index, direction));
    }

    public int deleteRecipients(String sessionId, String rowSetRefId, TInteger[] indexRanges) throws RemoteException {
        RecipientView.Rows rows = rows(sessionId, rowSetRefId);
        synchronized (store) {
            for (Recipient r : rows.remove(indexRanges)) {
                store.testRecipients.remove(r.getId());
            }
        }
        return rows.size();
    }

    /** Id 0 creates a test recipient in the list of the rows (an unknown list is an illegal value); the name comes with every update. */
    public TestrecipientDataHolder updateRecipient(String sessionId, String rowSetRefId, TestrecipientUpdate update) throws RemoteException {
        RecipientView.Rows rows = rows(sessionId, rowSetRefId);
        TestrecipientDataHolder h = new TestrecipientDataHolder();
        synchronized (store) {
            try {
                if (update.getId() == 0 && rows.listId != 0 && store.getList(rows.listId) == null) {
                    throw new RecipientView.Refused(RecipientView.ILLEGAL_VALUE, null, "unknown list " + rows.listId);
                }
                TestRecipient r = (TestRecipient) rows.view.apply(rows, update.getId(), store.testRecipients.get(update.getId()), update, peers(rows.listId), false,
                        email -> {
                            TestRecipient t = new TestRecipient(store.nextTestRecipientId(), email, rows.listId);
                            store.testRecipients.put(t.getId(), t);
                            return t;
                        });
                r.name = update.getProfileDescr();
                h.setValue(data(rows, new Recipient[] {r})[0]);
            } catch (RecipientView.Refused x) {
                h.setUpdExcDesc(x.desc());
            }
        }
        return h;
    }

    /** The test recipients of the list, all for 0. */
    private List<TestRecipient> peers(int listId) {
        List<TestRecipient> result = new ArrayList<TestRecipient>();
        synchronized (store) {
            for (TestRecipient t : store.testRecipients.values()) {
                if (listId == 0 || t.listId == listId) {
                    result.add(t);
                }
            }
        }
        return result;
    }

    private RowSetData rowSet(String sessionId, RecipientView.Rows rows) throws RemoteException {
        RowSetData d = new RowSetData();
        d.setRemoteRefId(sessions.get(sessionId).put(rows));
        d.setRowCount(rows.size());
        d.setData(data(rows, rows.first()));
        return d;
    }

    private static TestrecipientData[] data(RecipientView.Rows rows, Recipient[] chunk) {
        TestrecipientData[] data = new TestrecipientData[chunk.length];
        for (int i = 0; i < chunk.length; i++) {
            data[i] = rows.view.row(chunk[i], 0, new TestrecipientData());
            data[i].setId(chunk[i].getId());
            data[i].setProfileDescr(((TestRecipient) chunk[i]).name);
        }
        return data;
    }

    private RecipientView.Rows rows(String sessionId, String rowSetRefId) throws RemoteException {
        return sessions.get(sessionId).get(rowSetRefId, RecipientView.Rows.class);
    }
}

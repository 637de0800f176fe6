/*
 * Resolves each call's context or row set from the session's ref table by its ref, so a context
 * must be fetched before its selects and a select before its row-set calls. Selects collect
 * candidates, filter them through RecipientView.select and keep the result in the session as new
 * Rows, whose first chunk is returned. Writes go through RecipientView's check and write while
 * holding the store's lock. In batch, the recipient chosen by a select-type command stays current
 * for the commands after it, and values are taken in order from each data type's typed array, with
 * one cursor per type.
 */
package com.melmetra.xpro.standin;

import com.melmetra.xpro.api.recipient.BatchChannel;
import com.melmetra.xpro.apiservice.TConvert;
import com.melmetra.xpro.apiservice.TInteger;
import com.melmetra.xpro.apiservice.TString;
import com.melmetra.xpro.apiservice.recipient.AttrData;
import com.melmetra.xpro.apiservice.recipient.AttrUpdate;
import com.melmetra.xpro.apiservice.recipient.BatchUpdData;
import com.melmetra.xpro.apiservice.recipient.ExcDesc;
import com.melmetra.xpro.apiservice.recipient.RecipientContextData;
import com.melmetra.xpro.apiservice.recipient.RecipientData;
import com.melmetra.xpro.apiservice.recipient.RecipientDataHolder;
import com.melmetra.xpro.apiservice.recipient.RecipientService;
import com.melmetra.xpro.apiservice.recipient.RecipientUpdate;
import com.melmetra.xpro.apiservice.recipient.RowSetData;

import java.rmi.RemoteException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Stand-in for the xpro server: its {@link RecipientService} port over the recipients of the
 * {@link Store}, through the contexts and row sets of {@link RecipientView} in the session's ref
 * table. The key is the email, unique. A select reads its filter statement with {@link FilterStmt}
 * over the values of the context's attributes by lower-case name; a statement it cannot read, an
 * unknown list or a filter id answers the select error.
 * <p>
 * {@link #batch} answers one result per command: {@code BatchChannel.RESULT_COMMITTED}, a failure
 * code, or {@code RESULT_NOT_COMMITTED} for a write without a selected recipient, a write-if-null
 * of a set value and a subscribe-if-null of a recipient that is subscribed or has unsubscribed.
 */
public class RecipientStandIn implements RecipientService {

    /** The {@code ExcDesc} type of a select error. */
    public static final int SELECT_ERROR = 1;

    private static final int SELECT = 1, CREATE_AND_SELECT = 2, CREATE_OR_SELECT = 3, WRITE = 4, WRITE_IF_NULL = 5,
            SUBSCRIBE_IF_NULL = 6, UNSUBSCRIBE = 7, REMOVE = 10;

    private final SessionStore sessions;

    private final Store store;

    public RecipientStandIn(SessionStore sessions, Store store) {
        this.sessions = sessions;
        this.store = store;
    }

    // --- context

    public RecipientContextData fetchRecipientContext(String sessionId) throws RemoteException {
        return RecipientView.open(sessions.get(sessionId), store);
    }

    /** Also called with the ref of a test recipient context. */
    public AttrData[] fetchAttributes(String sessionId, String contextRefId, int startIndex) throws RemoteException {
        return view(sessionId, contextRefId).attrData(startIndex);
    }

    public boolean isUpToDate(String sessionId, String contextRefId) throws RemoteException {
        return view(sessionId, contextRefId).isUpToDate();
    }

    // --- selects

    public RowSetData find1(String sessionId, String contextRefId, int listContextId, int filterId, String filterStmt, int orderAttrId, int orderType)
            throws RemoteException {
        RecipientView v = view(sessionId, contextRefId);
        List<Recipient> candidates = new ArrayList<Recipient>();
        MailingList l = store.getList(listContextId);
        if (listContextId != 0 && l == null) {
            return selectError("unknown list " + listContextId);
        }
        for (Recipient r : store.getRecipients()) {
            if (l == null || l.subscribers.containsKey(r.getId())) {
                candidates.add(r);
            }
        }
        return select(sessionId, v, candidates, filterId, filterStmt, orderAttrId, orderType, 0);
    }

    /** The rows of the candidates the stored filter and the statement select, or the select error. */
    RowSetData select(String sessionId, RecipientView v, Collection<? extends Recipient> candidates, int filterId, String filterStmt, int orderAttrId,
            int orderType, int unsubscribedFrom) throws RemoteException {
        try {
            String stmt = store.filterStatement(filterId, filterStmt);
            return rowSet(sessionId, new RecipientView.Rows(v, unsubscribedFrom, v.select(candidates, stmt, orderAttrId, orderType, unsubscribedFrom)));
        } catch (ParseException x) {
            return selectError(x.getMessage());
        }
    }

    static RowSetData selectError(String msg) {
        ExcDesc exc = new ExcDesc();
        exc.setType(SELECT_ERROR);
        exc.setMsg(msg);
        RowSetData d = new RowSetData();
        d.setSelectExcDesc(exc);
        return d;
    }

    public RowSetData findByKey(String sessionId, String contextRefId, String key) throws RemoteException {
        return findByKeys(sessionId, contextRefId, new TString[] {new TString(key)});
    }

    /** The key is unique: the same as {@link #findByKey}. */
    public RowSetData findAllByKey(String sessionId, String contextRefId, String key) throws RemoteException {
        return findByKey(sessionId, contextRefId, key);
    }

    public RowSetData findByKeys(String sessionId, String contextRefId, TString[] keys) throws RemoteException {
        RecipientView v = view(sessionId, contextRefId);
        List<Recipient> found = new ArrayList<Recipient>();
        for (String key : TConvert.convertArray(keys)) {
            Recipient r = key != null ? store.getRecipient(key) : null;
            if (r != null && !found.contains(r)) {
                found.add(r);
            }
        }
        return rowSet(sessionId, new RecipientView.Rows(v, 0, found));
    }

    public RowSetData findAllByKeys(String sessionId, String contextRefId, TString[] keys) throws RemoteException {
        return findByKeys(sessionId, contextRefId, keys);
    }

    public RowSetData findByIds(String sessionId, String contextRefId, int[] recipientIds) throws RemoteException {
        RecipientView v = view(sessionId, contextRefId);
        List<Recipient> found = new ArrayList<Recipient>();
        for (int id : recipientIds) {
            Recipient r = store.getRecipient(id);
            if (r != null) {
                found.add(r);
            }
        }
        return rowSet(sessionId, new RecipientView.Rows(v, 0, found));
    }

    public RowSetData findBySending(String sessionId, String contextRefId, long sendingId) throws RemoteException {
        view(sessionId, contextRefId);
        List<Integer> ids = new ArrayList<Integer>();
        synchronized (store) {
            store.createSampleRecipients();
            for (Sending s : store.sendings) {
                if (s.id == sendingId) {
                    ids.addAll(s.recipientIds);
                }
            }
        }
        int[] recipientIds = new int[ids.size()];
        for (int i = 0; i < recipientIds.length; i++) {
            recipientIds[i] = ids.get(i);
        }
        return findByIds(sessionId, contextRefId, recipientIds);
    }

    public RowSetData createRowSet(String sessionId, String contextRefId) throws RemoteException {
        return rowSet(sessionId, new RecipientView.Rows(view(sessionId, contextRefId), 0, Collections.<Recipient>emptyList()));
    }

    /** Keeps the rows in the session and answers them with their first chunk. */
    RowSetData rowSet(String sessionId, RecipientView.Rows rows) throws RemoteException {
        RowSetData d = new RowSetData();
        d.setRemoteRefId(sessions.get(sessionId).put(rows));
        d.setRowCount(rows.size());
        d.setData(data(rows, rows.first()));
        return d;
    }

    private static RecipientData[] data(RecipientView.Rows rows, Recipient[] chunk) {
        RecipientData[] data = new RecipientData[chunk.length];
        for (int i = 0; i < chunk.length; i++) {
            data[i] = rows.view.recipientData(chunk[i], rows.listId);
        }
        return data;
    }

    // --- row sets

    /** Also serves the rows of unsubscribers. */
    public RecipientData[] fetchRecipients(String sessionId, String rowSetRefId, int index, int direction) throws RemoteException {
        RecipientView.Rows rows = rows(sessionId, rowSetRefId);
        return data(rows, rows.chunk(index, direction));
    }

    /** Deletes the recipients of the rows; also serves the rows of unsubscribers. */
    public int deleteRecipients(String sessionId, String rowSetRefId, TInteger[] indexRanges) throws RemoteException {
        RecipientView.Rows rows = rows(sessionId, rowSetRefId);
        synchronized (store) {
            for (Recipient r : rows.remove(indexRanges)) {
                if (store.getRecipient(r.getId()) == r) {
                    store.removeRecipient(r.getEmail());
                }
            }
        }
        return rows.size();
    }

    /** Id 0 inserts a recipient; also serves the rows of unsubscribers. */
    public RecipientDataHolder updateRecipient(String sessionId, String rowSetRefId, RecipientUpdate update) throws RemoteException {
        RecipientView.Rows rows = rows(sessionId, rowSetRefId);
        RecipientDataHolder h = new RecipientDataHolder();
        try {
            Recipient r = rows.view.apply(rows, update.getId(), store.getRecipient(update.getId()), update, store.getRecipients(), true, store::addRecipient);
            h.setValue(rows.view.recipientData(r, rows.listId));
        } catch (RecipientView.Refused x) {
            h.setUpdExcDesc(x.desc());
        }
        return h;
    }

    /** Sets the value on every recipient. */
    public boolean setAttributeValue(String sessionId, String contextRefId, AttrUpdate update) throws RemoteException {
        RecipientView v = view(sessionId, contextRefId);
        return setValue(v, store.getRecipients(), update);
    }

    public boolean setAttributeValue1(String sessionId, String rowSetRefId, AttrUpdate update) throws RemoteException {
        return setAttributeValue2(sessionId, rowSetRefId, update, null);
    }

    public boolean setAttributeValue2(String sessionId, String rowSetRefId, AttrUpdate update, TInteger[] indexRanges) throws RemoteException {
        RecipientView.Rows rows = rows(sessionId, rowSetRefId);
        return setValue(rows.view, rows.get(indexRanges), update);
    }

    private static boolean setValue(RecipientView v, List<Recipient> recipients, AttrUpdate update) {
        Attribute a = v.attribute(update.getId());
        return v.setValue(recipients, a, RecipientView.single(update, a.dataType));
    }

    // --- batch

    public TInteger[] batch(String sessionId, String contextRefId, BatchUpdData data) throws RemoteException {
        RecipientView v = view(sessionId, contextRefId);
        TInteger[] cmds = data.getCmdData();
        TInteger[] attrIds = data.getAttrIdData();
        TInteger[] results = new TInteger[cmds.length];
        int[] next = new int[13];
        Recipient r = null;
        synchronized (store) {
            for (int i = 0; i < cmds.length; i++) {
                Attribute a = v.attribute(attrIds[i].getValue());
                Object value = RecipientView.plain(RecipientView.typed(data, a.dataType)[next[a.dataType]++]);
                int cmd = cmds[i].getValue();
                int result = BatchChannel.RESULT_COMMITTED;
                try {
                    if (cmd == SELECT || cmd == CREATE_AND_SELECT || cmd == CREATE_OR_SELECT || cmd == REMOVE) {
                        r = v.find(a, value);
                        if (r == null && (cmd == SELECT || cmd == REMOVE)) {
                            result = BatchChannel.RESULT_FAILURE_KEY_NOT_FOUND;
                        } else if (r != null && cmd == CREATE_AND_SELECT) {
                            r = null;
                            result = BatchChannel.RESULT_FAILURE_DUPLICATE_KEY;
                        } else if (r == null) {
                            v.check(null, Collections.singletonMap(a, value), store.getRecipients(), true);
                            r = store.addRecipient((String) value);
                        } else if (cmd == REMOVE) {
                            store.removeRecipient(r.getEmail());
                            r = null;
                        }
                    } else if (r == null || cmd == WRITE_IF_NULL && v.value(r, a, 0) != null
                            || cmd == SUBSCRIBE_IF_NULL && (v.value(r, a, 0) != null || store.getList(a.listContextId).unsubscribed.containsKey(r.getId()))) {
                        result = BatchChannel.RESULT_NOT_COMMITTED;
                    } else if (cmd == UNSUBSCRIBE) {
                        MailingList l = store.getList(a.listContextId);
                        if (l.subscribers.containsKey(r.getId())) {
                            store.unsubscribe(l, r);
                            l.unsubscribed.put(r.getId(), (Date) value);
                        }
                    } else {
                        v.check(r, Collections.singletonMap(a, value), store.getRecipients(), true);
                        v.write(r, Collections.singletonMap(a, value));
                    }
                } catch (RecipientView.Refused x) {
                    result = x.type == RecipientView.DUPLICATE_KEY ? BatchChannel.RESULT_FAILURE_DUPLICATE_KEY
                            : x.type == RecipientView.BLACKLISTED ? BatchChannel.RESULT_FAILURE_BLOCKED_BY_BLACKLIST
                            : BatchChannel.RESULT_FAILURE_ILLEGAL_VALUE;
                }
                results[i] = new TInteger(result);
            }
        }
        return results;
    }

    // --- helpers

    private RecipientView view(String sessionId, String contextRefId) throws RemoteException {
        return sessions.get(sessionId).get(contextRefId, RecipientView.class);
    }

    private RecipientView.Rows rows(String sessionId, String rowSetRefId) throws RemoteException {
        return sessions.get(sessionId).get(rowSetRefId, RecipientView.Rows.class);
    }
}

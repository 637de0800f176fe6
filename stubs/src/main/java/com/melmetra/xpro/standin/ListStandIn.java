package com.melmetra.xpro.standin;

import com.melmetra.xpro.api.Features;
import com.melmetra.xpro.api.UpdateException;
import com.melmetra.xpro.api.list.FilterListContext;
import com.melmetra.xpro.api.list.ListContext;
import com.melmetra.xpro.apiservice.TBoolean;
import com.melmetra.xpro.apiservice.TConvert;
import com.melmetra.xpro.apiservice.TInteger;
import com.melmetra.xpro.apiservice.list.ExcDesc;
import com.melmetra.xpro.apiservice.list.FeatureResult;
import com.melmetra.xpro.apiservice.list.ListData;
import com.melmetra.xpro.apiservice.list.ListDataHolder;
import com.melmetra.xpro.apiservice.list.ListService;
import com.melmetra.xpro.apiservice.list.ListSizeDTO;
import com.melmetra.xpro.apiservice.list.ResultSetData;

import java.lang.reflect.Field;
import java.rmi.RemoteException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the xpro server: its {@link ListService} port over the lists of the {@link Store}.
 * <p>
 * Every list offers the features of {@link Features}; a feature is enabled until it is disabled.
 * A list's size is its subscriber count, a filter list's the number of recipients its
 * {@link FilterStmt} selects; the size is computed on the first request and when the caller asks
 * to compute it now, otherwise the last computed size is answered with the time it was computed.
 * System and administration lists cannot be removed.
 */
public class ListStandIn implements ListService {

    /** The feature ids every list offers: the constants of {@link Features}. */
    static final int[] FEATURES = featureIds();

    private final SessionStore sessions;

    private final Store store;

    /** list id -> the size last computed */
    private final Map<Integer, ListSizeDTO> sizes = new HashMap<Integer, ListSizeDTO>();

    public ListStandIn(SessionStore sessions, Store store) {
        this.sessions = sessions;
        this.store = store;
    }

    public ListData get(String sessionId, int listId) throws RemoteException {
        sessions.get(sessionId);
        return data(store.getList(listId));
    }

    public ListData findByName(String sessionId, String listName) throws RemoteException {
        sessions.get(sessionId);
        return data(store.getList(listName));
    }

    public ResultSetData selectAll(String sessionId) throws RemoteException {
        SessionStore.ApiSession s = sessions.get(sessionId);
        List<ListData> rows = new ArrayList<ListData>();
        for (MailingList l : store.getLists()) {
            rows.add(data(l));
        }
        return Entries.select(s, ResultSetData.class, ListData.class, rows, r -> r);
    }

    public ListData[] fetch(String sessionId, String resultSetRefId, int index, int direction) throws RemoteException {
        return Entries.fetch(sessions.get(sessionId), resultSetRefId, index, direction);
    }

    /** Removes the lists of the rows (those that can be removed) and the rows. */
    @SuppressWarnings("unchecked")
    public int removeSelection(String sessionId, String resultSetRefId, TInteger[] indexRanges) throws RemoteException {
        Selection<ListData> selection = sessions.get(sessionId).get(resultSetRefId, Selection.class);
        for (ListData row : selection.remove(indexRanges)) {
            remove(row.getId());
        }
        return selection.size();
    }

    public boolean remove(String sessionId, int listId) throws RemoteException {
        sessions.get(sessionId);
        return remove(listId);
    }

    private boolean remove(int listId) {
        synchronized (store) {
            MailingList l = store.getList(listId);
            if (l == null || l.type == MailingList.SYSTEM || l.type == MailingList.ADMINISTRATION) {
                return false;
            }
            store.removeList(listId);
            return true;
        }
    }

    /**
     * Changed flags: 0 a new list (of the data's type: the client creates standard and filter lists), 1 the name, 2 the description, 4 the
     * filter statement. An unknown list answers no value; a missing or taken name and a filter
     * statement the stand-in cannot read answer an error.
     */
    public ListDataHolder update(String sessionId, ListData data, TBoolean[] changedAttrs) throws RemoteException {
        sessions.get(sessionId);
        boolean[] changed = new boolean[5];
        for (int i = 0; changedAttrs != null && i < changedAttrs.length && i < changed.length; i++) {
            changed[i] = changedAttrs[i] != null && changedAttrs[i].isValue();
        }
        String filter = TConvert.convert(data.getFilterStmt());
        ListDataHolder holder = new ListDataHolder();
        synchronized (store) {
            MailingList l = changed[0] ? null : store.getList(data.getId());
            if (!changed[0] && l == null) {
                return holder;
            }
            if (changed[0] || changed[1]) {
                if (data.getName() == null || data.getName().trim().length() == 0) {
                    return failed(holder, UpdateException.ERROR_TYPE_ILLEGAL_VALUE, ListContext.ATTRIBUTE_NAME, "a list needs a name");
                }
                MailingList other = store.getList(data.getName());
                if (other != null && other != l) {
                    return failed(holder, UpdateException.ERROR_TYPE_DUPLICATE_KEY_VALUE, ListContext.ATTRIBUTE_NAME,
                            "a list named " + data.getName() + " exists");
                }
            }
            if (changed[4]) {
                try {
                    new FilterStmt(filter);
                } catch (ParseException x) {
                    return failed(holder, UpdateException.ERROR_TYPE_ILLEGAL_VALUE, FilterListContext.ATTRIBUTE_FILTER_STMT, x.getMessage());
                }
            }
            if (l == null) {
                l = store.addList(data.getName(), data.getListType());
            }
            if (changed[1]) {
                l.name = data.getName();
            }
            if (changed[0] || changed[2]) {
                l.description = TConvert.convert(data.getDescription());
            }
            if (changed[4] && l.type == MailingList.FILTER) {
                l.filterStmt = filter;
            }
            holder.setValue(data(l));
        }
        return holder;
    }

    private static ListDataHolder failed(ListDataHolder holder, int type, int source, String msg) {
        ExcDesc exc = new ExcDesc();
        exc.setType(type);
        exc.setSource(source);
        exc.setMsg(msg);
        holder.setExcDesc(exc);
        return holder;
    }

    /** Answers whether the feature's state changed, and the list's data. */
    public FeatureResult setFeatureEnabled(String sessionId, int listId, int featureId, boolean enabled) throws RemoteException {
        sessions.get(sessionId);
        FeatureResult result = new FeatureResult();
        synchronized (store) {
            MailingList l = store.getList(listId);
            if (l == null || !offers(featureId)) {
                ExcDesc exc = new ExcDesc();
                exc.setMsg(l == null ? "no list " + listId : "no feature " + featureId);
                result.setExcDesc(exc);
                return result;
            }
            result.setResult(isFeatureEnabled(l, featureId) != enabled);
            l.features.put(featureId, enabled);
            result.setListData(data(l));
        }
        return result;
    }

    /** An unknown list, or a filter statement the stand-in cannot read, answers an error. */
    public ListSizeDTO getListSizeRequest(String sessionId, int listId, boolean computeNow) throws RemoteException {
        sessions.get(sessionId);
        MailingList l = store.getList(listId);
        ListSizeDTO size = new ListSizeDTO();
        size.setExcDesc(new ExcDesc());
        size.getExcDesc().setMsg("no list " + listId);
        synchronized (sizes) {
            if (l != null && !computeNow && sizes.containsKey(listId)) {
                return sizes.get(listId);
            }
            try {
                if (l != null) {
                    size.setSize(size(l));
                    size.setCreationDatetime(TConvert.convertDT(new Date()));
                    size.setExcDesc(null);
                    sizes.put(listId, size);
                }
            } catch (ParseException x) {
                size.getExcDesc().setMsg(x.getMessage());
            }
        }
        return size;
    }

    /** The number of the list's subscribers, for a filter list of the recipients its statement selects. */
    private int size(MailingList l) throws ParseException {
        if (l.type != MailingList.FILTER) {
            return l.subscribers.size();
        }
        return new RecipientView(store).select(store.getRecipients(), l.filterStmt, 0, 0, 0).size();
    }

    /** Whether the list's feature is enabled (a feature is until it is disabled). */
    static boolean isFeatureEnabled(MailingList l, int featureId) {
        return !Boolean.FALSE.equals(l.features.get(featureId));
    }

    private static boolean offers(int featureId) {
        for (int id : FEATURES) {
            if (id == featureId) {
                return true;
            }
        }
        return false;
    }

    private static ListData data(MailingList l) {
        if (l == null) {
            return null;
        }
        ListData data = new ListData();
        data.setId(l.id);
        data.setListType(l.type);
        data.setName(l.name);
        data.setDescription(TConvert.convert(l.description));
        data.setCreationDatetime(TConvert.convertDT(l.created));
        data.setFilterStmt(TConvert.convert(l.filterStmt));
        TInteger[] ids = new TInteger[FEATURES.length];
        TBoolean[] enabled = new TBoolean[FEATURES.length];
        for (int i = 0; i < FEATURES.length; i++) {
            ids[i] = new TInteger(FEATURES[i]);
            enabled[i] = new TBoolean(isFeatureEnabled(l, FEATURES[i]));
        }
        data.setFeatureIds(ids);
        data.setFeatureEnabled(enabled);
        return data;
    }

    private static int[] featureIds() {
        Field[] fields = Features.class.getFields();
        int[] ids = new int[fields.length];
        try {
            for (int i = 0; i < ids.length; i++) {
                ids[i] = fields[i].getInt(null);
            }
        } catch (IllegalAccessException x) {
            throw new IllegalStateException(x);
        }
        Arrays.sort(ids);
        return ids;
    }
}

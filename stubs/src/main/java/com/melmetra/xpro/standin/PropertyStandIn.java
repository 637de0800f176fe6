package com.melmetra.xpro.standin;

import com.melmetra.xpro.api.property.ApprovalPropertyValue;
import com.melmetra.xpro.apiservice.TBoolean;
import com.melmetra.xpro.apiservice.TConvert;
import com.melmetra.xpro.apiservice.property.ApprovalPropertyData;
import com.melmetra.xpro.apiservice.property.ApprovalPropertyDataHolder;
import com.melmetra.xpro.apiservice.property.ExcDesc;
import com.melmetra.xpro.apiservice.property.InternalApprovalPropertyData;
import com.melmetra.xpro.apiservice.property.PropertyData;
import com.melmetra.xpro.apiservice.property.PropertyDataHolder;
import com.melmetra.xpro.apiservice.property.PropertyService;
import com.melmetra.xpro.apiservice.property.ResultSetData;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the xpro server: its {@link PropertyService} port, the properties of each list of
 * the {@link Store}.
 * <p>
 * Every list has the properties of the data file {@code list-properties} (one a line:
 * {@code <id> <name> <default value>}) and keeps a property's default until a caller changes it.
 * The approval value has the form {@code <type>|<primary approver id>|<secondary approver id>},
 * e.g. {@code 2|5|7}; the type is one of the {@link ApprovalPropertyValue} types 0..3.
 */
public class PropertyStandIn implements PropertyService {

    private final SessionStore sessions;

    private final Store store;

    /** property id -> {name, default value} */
    private final Map<Integer, String[]> defaults = new LinkedHashMap<Integer, String[]>();

    /** list id -> property id -> value */
    private final Map<Integer, Map<Integer, String>> values = new HashMap<Integer, Map<Integer, String>>();

    public PropertyStandIn(SessionStore sessions, Store store) {
        this.sessions = sessions;
        this.store = store;
        for (String line : DataFile.read("list-properties").split("\r?\n")) {
            String[] p = line.trim().split("\\s+", 3);
            if (p.length >= 2 && !p[0].startsWith("#")) {
                defaults.put(Integer.valueOf(p[0]), new String[] {p[1], p.length > 2 ? p[2] : ""});
            }
        }
    }

    public PropertyData get(String sessionId, int listContextId, int propertyId) throws RemoteException {
        sessions.get(sessionId);
        return data(listContextId, propertyId);
    }

    public PropertyData findByName(String sessionId, int listContextId, String propertyName) throws RemoteException {
        sessions.get(sessionId);
        for (Map.Entry<Integer, String[]> p : defaults.entrySet()) {
            if (p.getValue()[0].equals(propertyName)) {
                return data(listContextId, p.getKey());
            }
        }
        return null;
    }

    /** The properties of the list (none for an unknown list). */
    public ResultSetData selectAll(String sessionId, int listContextId) throws RemoteException {
        SessionStore.ApiSession s = sessions.get(sessionId);
        List<PropertyData> rows = new ArrayList<PropertyData>();
        for (int id : defaults.keySet()) {
            PropertyData data = data(listContextId, id);
            if (data != null) {
                rows.add(data);
            }
        }
        return Entries.select(s, ResultSetData.class, PropertyData.class, rows, r -> r);
    }

    public PropertyData[] fetch(String sessionId, String resultSetRefId, int index, int direction) throws RemoteException {
        return Entries.fetch(sessions.get(sessionId), resultSetRefId, index, direction);
    }

    /** Changed flag 1: the value. An unknown list or property answers no value. */
    public PropertyDataHolder update(String sessionId, int listContextId, PropertyData data, TBoolean[] changedAttrs) throws RemoteException {
        sessions.get(sessionId);
        PropertyDataHolder holder = new PropertyDataHolder();
        synchronized (values) {
            if (data(listContextId, data.getId()) != null) {
                if (changedAttrs != null && changedAttrs.length > 1 && changedAttrs[1] != null && changedAttrs[1].isValue()) {
                    if (!values.containsKey(listContextId)) {
                        values.put(listContextId, new HashMap<Integer, String>());
                    }
                    values.get(listContextId).put(data.getId(), TConvert.convert(data.getValue()));
                }
                holder.setValue(data(listContextId, data.getId()));
            }
        }
        return holder;
    }

    /** Decodes {@code <type>|<id1>|<id2>}; anything else answers an error. */
    public ApprovalPropertyData parseApprovalProperty(String sessionId, ApprovalPropertyDataHolder internalValue) throws RemoteException {
        sessions.get(sessionId);
        String value = internalValue != null ? TConvert.convert(internalValue.getValue()) : null;
        ApprovalPropertyData data = new ApprovalPropertyData();
        String[] p = value != null ? value.trim().split("\\|", -1) : new String[0];
        try {
            if (p.length != 3) {
                throw new NumberFormatException();
            }
            data.setApprovalType(Integer.parseInt(p[0].trim()));
            data.setId1(Integer.parseInt(p[1].trim()));
            data.setId2(Integer.parseInt(p[2].trim()));
            String error = checkApproval(data.getApprovalType(), data.getId1(), data.getId2());
            if (error != null) {
                data.setExcDesc(exc(error));
            }
        } catch (NumberFormatException x) {
            data.setExcDesc(exc("not an approval value <type>|<id1>|<id2>: " + value));
        }
        return data;
    }

    /** Encodes the approval value as {@code <type>|<id1>|<id2>}. */
    public InternalApprovalPropertyData getInternalApprovalPropertyValue(String sessionId, int approvalType, int primaryApproverId, int secondaryApproverId) throws RemoteException {
        sessions.get(sessionId);
        InternalApprovalPropertyData data = new InternalApprovalPropertyData();
        String error = checkApproval(approvalType, primaryApproverId, secondaryApproverId);
        if (error != null) {
            data.setExcDesc(exc(error));
        } else {
            data.setInternalValue(TConvert.convert(approvalType + "|" + primaryApproverId + "|" + secondaryApproverId));
        }
        return data;
    }

    private static String checkApproval(int type, int id1, int id2) {
        if (type < ApprovalPropertyValue.APPROVAL_TYPE_OFF || type > ApprovalPropertyValue.APPROVAL_TYPE_IDENTICAL) {
            return "unknown approval type " + type;
        }
        return id1 < 0 || id2 < 0 ? "illegal approver id" : null;
    }

    private static ExcDesc exc(String msg) {
        ExcDesc exc = new ExcDesc();
        exc.setMsg(msg);
        return exc;
    }

    /** The property of the list, or null when either is unknown. */
    private PropertyData data(int listId, int propertyId) {
        String[] p = defaults.get(propertyId);
        if (p == null || store.getList(listId) == null) {
            return null;
        }
        synchronized (values) {
            Map<Integer, String> set = values.get(listId);
            PropertyData data = new PropertyData();
            data.setId(propertyId);
            data.setName(p[0]);
            data.setValue(TConvert.convert(set != null && set.containsKey(propertyId) ? set.get(propertyId) : p[1]));
            return data;
        }
    }
}

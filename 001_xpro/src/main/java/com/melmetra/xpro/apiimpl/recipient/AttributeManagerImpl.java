/*
 * Manages recipient attribute definitions and their visibility by forwarding each call, with the
 * session id, to the remote Core2Service taken from the session context. When a reply holder
 * carries an exception description, it becomes a NameException. A RemoteException is handed to
 * sc.notify, and the method then returns -1, false, null or nothing, depending on its return type.
 * The list variants turn the attributes into an id array, in list order, and make a single remote
 * call.
 */
package com.melmetra.xpro.apiimpl.recipient;

import com.melmetra.xpro.api.NameException;
import com.melmetra.xpro.api.recipient.Attribute;
import com.melmetra.xpro.api.recipient.AttributeManager;
import com.melmetra.xpro.apiimpl.SessionContext;
import com.melmetra.xpro.apiservice.TBoolean;
import com.melmetra.xpro.apiservice.TConvert;
import com.melmetra.xpro.apiservice.TMap;
import com.melmetra.xpro.apiservice.core2.BoolHolder;
import com.melmetra.xpro.apiservice.core2.Core2Service;
import com.melmetra.xpro.apiservice.core2.IntHolder;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AttributeManagerImpl implements AttributeManager {

    protected SessionContext sc;
    protected Core2Service service;

    /**
     * The service is looked up by name and cast, so a wrongly typed registration fails here at
     * construction.
     */
    public AttributeManagerImpl(SessionContext sc) {
        this.sc = sc;
        service = (Core2Service) sc.getService("Core2Service");
    }

    /**
     * Returns the value from the service reply, or -1 after a RemoteException. The NameException
     * is thrown inside the try but is not caught, because the catch handles only RemoteException.
     */
    @Override
    public int create(String attributeName, int dataType,
            int maxStringLenth) throws NameException {
        try {
            IntHolder result =
                service.createAttribute(sc.sessionId(), attributeName, dataType, maxStringLenth);
            if (result.getExcDesc() != null) {
                throw new NameException(result.getExcDesc().getType(),
                                        result.getExcDesc().getMsg());
            }
            return result.getValue();
        } catch (RemoteException x) {
            sc.notify(x);
            return -1;
        }
    }

    /**
     * Same pattern as create: a reported error becomes NameException, and false is returned after
     * a RemoteException.
     */
    @Override
    public boolean rename(Attribute attribute, String attributeName) throws NameException {
        try {
            BoolHolder result =
                service.renameAttribute(sc.sessionId(), attribute.getId(), attributeName);
            if (result.getExcDesc() != null) {
                throw new NameException(result.getExcDesc().getType(),
                                        result.getExcDesc().getMsg());
            }
            return result.isValue();
        } catch (RemoteException x) {
            sc.notify(x);
            return false;
        }

    }

    @Override
    public boolean remove(Attribute attribute) {
        try {
            return service.removeAttribute(sc.sessionId(), attribute.getId());
        } catch (RemoteException x) {
            sc.notify(x);
            return false;
        }
    }

    @Override
    public boolean isAttributeVisibleInList(Attribute attribute, int listId) {
        try {
            return service.isAttributeVisibleInList(sc.sessionId(), attribute.getId(), listId);
        } catch (RemoteException x) {
            sc.notify(x);
            return false;
        }
    }

    /**
     * The reply map is keyed by attribute id and is re-keyed here by Attribute. For example, with
     * ids 4 and 9 and a reply containing only key "4", the result maps the first attribute to its
     * value and the second to null. Attributes with the same id share one lookup, and equal
     * attributes collapse into one entry.
     */
    @Override
    public Map<Attribute, Boolean> areAttributesVisibleInList(List<Attribute> attributes,
            int listId) {
        Integer[] attrIds = new Integer[attributes.size()];
        for (int i = 0; i < attrIds.length; i++) {
            attrIds[i] = attributes.get(i).getId();
        }
        try {
            TMap source =
                    service.areAttributesVisibleInList(sc.sessionId(),
                                                       TConvert.convertArray(attrIds), listId);
            Map<Integer, Boolean> target = new HashMap<>();
            convertMap(source, target);
            Map<Attribute, Boolean> ret = new HashMap<>();
            for (Attribute attribute : attributes) {
                ret.put(attribute, target.get(attribute.getId()));
            }
            return ret;
        } catch (RemoteException x) {
            sc.notify(x);
            return null;
        }
    }

    @Override
    public void setAttributeListVisibility(Attribute attribute, int listId, boolean visible) {
        try {
            service.setAttributeListVisibility(sc.sessionId(), attribute.getId(), listId, visible);
        } catch (RemoteException x) {
            sc.notify(x);
        }
    }

    /**
     * Sends all ids in one call instead of one call per attribute.
     */
    @Override
    public void setAttributeListVisibility(List<Attribute> attributes, int listId,
            boolean visible) throws IllegalArgumentException {
        Integer[] attrIds = new Integer[attributes.size()];
        for (int i = 0; i < attrIds.length; i++) {
            attrIds[i] = attributes.get(i).getId();
        }
        try {
            service.setAttributesListVisibility(sc.sessionId(), TConvert.convertArray(attrIds),
                                                listId, visible);
        } catch (RemoteException x) {
            sc.notify(x);
        }
    }

    @Override
    public void setGlobalAttributeVisibility(Attribute attribute, boolean visible) {
        try {
            service.setGlobalAttributeVisibility(sc.sessionId(), attribute.getId(), visible);
        } catch (RemoteException x) {
            sc.notify(x);
        }
    }

    @Override
    public void setGlobalAttributeVisibility(List<Attribute> attributes, boolean visible)
            throws IllegalArgumentException {
        Integer[] attrIds = new Integer[attributes.size()];
        for (int i = 0; i < attrIds.length; i++) {
            attrIds[i] = attributes.get(i).getId();
        }
        try {
            service.setGlobalAttributesVisibility(sc.sessionId(), TConvert.convertArray(attrIds),
                                                  visible);
        } catch (RemoteException x) {
            sc.notify(x);
        }
    }

    /**
     * A null source or null key array leaves target unchanged. Keys and values are parallel
     * arrays; the loop runs over values, so keys must be at least that long. Keys are parsed as
     * integers, and a non-numeric key throws NumberFormatException.
     */
    private void convertMap(TMap source, Map<Integer, Boolean> target) {
        if (source == null) {
            return;
        }
        String[] keys = source.getIntKeys();
        if (keys != null) {
            TBoolean[] values = source.getBoolValues();
            for (int i = 0; i < values.length; i++) {
                target.put(Integer.parseInt(keys[i]), TConvert.convert(values[i]));
            }
            return;
        }
    }

}

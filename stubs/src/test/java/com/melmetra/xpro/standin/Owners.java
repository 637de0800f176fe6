package com.melmetra.xpro.standin;

import com.melmetra.xpro.api.list.ListContext;
import com.melmetra.xpro.api.mailing.Mailing;

import java.lang.reflect.Proxy;

/**
 * Caller-side lists and mailings that only know their ids, as the managers of the resource, action,
 * text module, ... ports read them from an owner (the list and mailing ports are served elsewhere).
 */
final class Owners {

    private Owners() {
    }

    static ListContext list(int id) {
        return proxy(ListContext.class, id, 0);
    }

    static Mailing mailing(int id, int listId) {
        return proxy(Mailing.class, id, listId);
    }

    private static <T> T proxy(Class<T> type, int id, int listId) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (p, method, args) -> {
            switch (method.getName()) {
            case "getId":
                return id;
            case "getListContextId":
                return listId;
            default:
                throw new UnsupportedOperationException(method.getName());
            }
        }));
    }
}

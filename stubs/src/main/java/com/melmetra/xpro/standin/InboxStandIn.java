package com.melmetra.xpro.standin;

import com.melmetra.xpro.apiservice.SessionCxt;
import com.melmetra.xpro.apiservice.TDatetime;
import com.melmetra.xpro.apiservice.TInteger;
import com.melmetra.xpro.apiservice.inbox.InboxMessageData;
import com.melmetra.xpro.apiservice.inbox.InboxService;
import com.melmetra.xpro.apiservice.inbox.ResultSetData;

import java.rmi.RemoteException;

/**
 * Stand-in for the xpro server: its {@link InboxService} port over the inbox messages of the data
 * file {@code inbox.txt} (see {@link Messages}). As for bounces, the recipient context ref is not
 * read: the attribute ids are those of the store's catalogue.
 */
public class InboxStandIn implements InboxService {

    private final Messages messages;

    public InboxStandIn(SessionStore sessions, Store store) {
        this.messages = new Messages(sessions, store, "inbox.txt");
    }

    public ResultSetData selectAfter(SessionCxt cxt, TDatetime date, String rc, int[] attrIds) throws RemoteException {
        return select(cxt, date, null, attrIds);
    }

    public ResultSetData selectBefore(SessionCxt cxt, TDatetime date, String rc, int[] attrIds) throws RemoteException {
        return select(cxt, null, date, attrIds);
    }

    public ResultSetData selectBetween(SessionCxt cxt, TDatetime start, TDatetime end, String rc, int[] attrIds) throws RemoteException {
        return select(cxt, start, end, attrIds);
    }

    public ResultSetData selectAll(SessionCxt cxt, String rc, int[] attrIds) throws RemoteException {
        return select(cxt, null, null, attrIds);
    }

    public InboxMessageData get(SessionCxt cxt, int id) throws RemoteException {
        return messages.get(cxt, id, InboxMessageData.class);
    }

    public boolean remove(SessionCxt cxt, int id) throws RemoteException {
        return messages.remove(cxt, id);
    }

    public InboxMessageData[] fetch(SessionCxt cxt, String ref, int index, int direction) throws RemoteException {
        return messages.fetch(cxt, ref, index, direction);
    }

    public int removeSelection(SessionCxt cxt, String ref, TInteger[] ranges) throws RemoteException {
        return messages.removeSelection(cxt, ref, ranges);
    }

    public String getHeaders(SessionCxt cxt, int id) throws RemoteException {
        return messages.getHeaders(cxt, id);
    }

    public String getSubject(SessionCxt cxt, int id) throws RemoteException {
        return messages.getSubject(cxt, id);
    }

    public String getFlatText(SessionCxt cxt, int id) throws RemoteException {
        return messages.getFlatText(cxt, id);
    }

    public String createStream(SessionCxt cxt, int id) throws RemoteException {
        return messages.createStream(cxt, id);
    }

    private ResultSetData select(SessionCxt cxt, TDatetime from, TDatetime to, int[] attrIds) throws RemoteException {
        return messages.select(cxt, ResultSetData.class, InboxMessageData.class, Messages.within(from, to), attrIds);
    }
}

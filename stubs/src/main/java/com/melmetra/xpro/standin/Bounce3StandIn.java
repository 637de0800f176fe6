package com.melmetra.xpro.standin;

import com.melmetra.xpro.apiservice.SessionCxt;
import com.melmetra.xpro.apiservice.TDatetime;
import com.melmetra.xpro.apiservice.TInteger;
import com.melmetra.xpro.apiservice.bounce3.Bounce3Service;
import com.melmetra.xpro.apiservice.bounce3.BounceData;
import com.melmetra.xpro.apiservice.bounce3.ResultSetData;

import java.rmi.RemoteException;
import java.util.function.Predicate;

/**
 * Stand-in for the xpro server: its {@link Bounce3Service} port over the bounce messages of the
 * data file {@code bounces.txt} (see {@link Messages}). The selects are called with the recipient
 * context's ref and the ids of the attributes each row carries; the attribute ids are those of the
 * store's catalogue, so the context ref itself is not read.
 */
public class Bounce3StandIn implements Bounce3Service {

    private final Messages messages;

    public Bounce3StandIn(SessionStore sessions, Store store) {
        this.messages = new Messages(sessions, store, "bounces.txt");
    }

    public BounceData get(SessionCxt cxt, int id) throws RemoteException {
        return messages.get(cxt, id, BounceData.class);
    }

    public boolean remove(SessionCxt cxt, int id) throws RemoteException {
        return messages.remove(cxt, id);
    }

    public BounceData[] fetch(SessionCxt cxt, String ref, int index, int direction) throws RemoteException {
        return messages.fetch(cxt, ref, index, direction);
    }

    public ResultSetData selectAll(SessionCxt cxt, String rc, int[] attrIds) throws RemoteException {
        return select(cxt, m -> true, attrIds);
    }

    public ResultSetData selectAfter(SessionCxt cxt, TDatetime date, String rc, int[] attrIds) throws RemoteException {
        return select(cxt, Messages.within(date, null), attrIds);
    }

    public ResultSetData selectBefore(SessionCxt cxt, TDatetime date, String rc, int[] attrIds) throws RemoteException {
        return select(cxt, Messages.within(null, date), attrIds);
    }

    public ResultSetData selectBetween(SessionCxt cxt, TDatetime start, TDatetime end, String rc, int[] attrIds) throws RemoteException {
        return select(cxt, Messages.within(start, end), attrIds);
    }

    public ResultSetData selectByMailingId(SessionCxt cxt, int mailingId, String rc, int[] attrIds) throws RemoteException {
        return select(cxt, m -> m.number("mailing") == mailingId, attrIds);
    }

    public ResultSetData selectByListId(SessionCxt cxt, int listId, String rc, int[] attrIds) throws RemoteException {
        return select(cxt, m -> m.number("list") == listId, attrIds);
    }

    /** Called as (mailing ids, list ids, categories, start, end, context ref, attribute ids); a null filter or bound is open. */
    public ResultSetData selectBounceGeneric(SessionCxt cxt, int[] mailingIds, int[] listIds, int[] categories, TDatetime start, TDatetime end, String rc, int[] attrIds) throws RemoteException {
        return select(cxt, Messages.within(start, end).and(m -> Entries.in(mailingIds, m.number("mailing")) && Entries.in(listIds, m.number("list"))
                && Entries.in(categories, m.number("category"))), attrIds);
    }

    public int removeSelection(SessionCxt cxt, String ref, TInteger[] ranges) throws RemoteException {
        return messages.removeSelection(cxt, ref, ranges);
    }

    public String createStream(SessionCxt cxt, int id) throws RemoteException {
        return messages.createStream(cxt, id);
    }

    public String getSubject(SessionCxt cxt, int id) throws RemoteException {
        return messages.getSubject(cxt, id);
    }

    public String getFlatText(SessionCxt cxt, int id) throws RemoteException {
        return messages.getFlatText(cxt, id);
    }

    public String getHeaders(SessionCxt cxt, int id) throws RemoteException {
        return messages.getHeaders(cxt, id);
    }

    private ResultSetData select(SessionCxt cxt, Predicate<Messages.Message> test, int[] attrIds) throws RemoteException {
        return messages.select(cxt, ResultSetData.class, BounceData.class, test, attrIds);
    }
}

package com.melmetra.xpro.standin;

import com.melmetra.xpro.apiservice.TConvert;
import com.melmetra.xpro.apiservice.TDatetime;
import com.melmetra.xpro.apiservice.TInteger;
import com.melmetra.xpro.apiservice.recipient.RecipientData;
import com.melmetra.xpro.apiservice.recipient.RecipientDataHolder;
import com.melmetra.xpro.apiservice.recipient.RecipientUpdate;
import com.melmetra.xpro.apiservice.recipient.RowSetData;
import com.melmetra.xpro.apiservice.unsubscriber.UnsubscriberService;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the xpro server: its {@link UnsubscriberService} port over the recipients who
 * unsubscribed from a list ({@link MailingList#unsubscribed}). Their rows show the list's
 * subscription attribute as the date of the unsubscription; a resubscription writes the new
 * subscription date. Rows are read, deleted and updated as those of the {@link RecipientStandIn}.
 */
public class UnsubscriberStandIn implements UnsubscriberService {

    private final SessionStore sessions;

    private final Store store;

    private final RecipientStandIn recipients;

    public UnsubscriberStandIn(SessionStore sessions, Store store) {
        this.sessions = sessions;
        this.store = store;
        this.recipients = new RecipientStandIn(sessions, store);
    }

    /** Called as (session id, context ref, list id, filter id, filter statement, order attribute id, order type). */
    public RowSetData selectUnsubscriber(String sessionId, String contextRefId, int listId, int filterId, String filterStmt, int orderAttrId, int orderType)
            throws RemoteException {
        RecipientView v = sessions.get(sessionId).get(contextRefId, RecipientView.class);
        MailingList l = store.getList(listId);
        if (l == null) {
            return RecipientStandIn.selectError("unknown list " + listId);
        }
        List<Recipient> candidates = new ArrayList<Recipient>();
        synchronized (store) {
            for (int id : l.unsubscribed.keySet()) {
                candidates.add(store.getRecipient(id));
            }
        }
        return recipients.select(sessionId, v, candidates, filterId, filterStmt, orderAttrId, orderType, listId);
    }

    public RecipientData[] fetchRecipients(String sessionId, String rowSetRefId, int index, int direction) throws RemoteException {
        return recipients.fetchRecipients(sessionId, rowSetRefId, index, direction);
    }

    public int deleteRecipients(String sessionId, String rowSetRefId, TInteger[] indexRanges) throws RemoteException {
        return recipients.deleteRecipients(sessionId, rowSetRefId, indexRanges);
    }

    public RecipientDataHolder updateRecipient(String sessionId, String rowSetRefId, RecipientUpdate update) throws RemoteException {
        return recipients.updateRecipient(sessionId, rowSetRefId, update);
    }

    /** Resubscribes every row with the date. */
    public boolean setAttributeValue1(String sessionId, String rowSetRefId, TDatetime date) throws RemoteException {
        return setAttributeValue2(sessionId, rowSetRefId, date, null);
    }

    /** Resubscribes the rows of the index ranges with the date. */
    public boolean setAttributeValue2(String sessionId, String rowSetRefId, TDatetime date, TInteger[] indexRanges) throws RemoteException {
        RecipientView.Rows rows = sessions.get(sessionId).get(rowSetRefId, RecipientView.Rows.class);
        Attribute a = rows.view.attribute(Store.SUBSCRIPTION_ATTRIBUTES + rows.listId);
        return rows.view.setValue(rows.get(indexRanges), a, TConvert.convert(date));
    }
}

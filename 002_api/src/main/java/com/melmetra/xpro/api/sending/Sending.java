package com.melmetra.xpro.api.sending;

import com.melmetra.xpro.api.ReadOnlyBusinessObject;
import com.melmetra.xpro.api.dataaccess.ClickDataRowSet;
import com.melmetra.xpro.api.generalmailing.GeneralMailing;
import com.melmetra.xpro.api.recipient.Attribute;
import com.melmetra.xpro.api.recipient.RecipientContext;
import com.melmetra.xpro.api.recipient.RecipientRowSet;

import java.util.Date;

/**
 * One past or upcoming sending of a mailing to a list, with its state, report figures and the
 * recipients it reached.
 */
public interface Sending extends ReadOnlyBusinessObject {

    public int getMailingId();

    public int getListId();

    public Date getStartDate();

    public Date getEndDate();

    public Date getModificationDate();

    public SendingState getState();

    public SendingMailingType getType();

    public long getTotalSize();

    public SendingReport getReportData();

    public boolean isProtocolDeleted();

    public boolean isMailingDeleted();

    /**
     * These checks answer for the sending's mailing, not only for this sending.
     */
    public boolean hasOpened(int recipientId);

    /**
     * Like hasOpened, these answer for the whole mailing, not just this sending. The
     * SendingHistoryManager methods ending in Between limit the check to a date range.
     */
    public boolean hasClicked(int recipientId);

    public boolean hasBounced(int recipientId);

    public GeneralMailing findGeneralMailing();

    public IndividualSendingRowSet findIndividualSendings();

    public SendingRecipientRowSet findSendingRecipients(RecipientContext rc, Attribute[] attrs);

    public RecipientRowSet findRecipients(RecipientContext rc);

    /**
     * Declares the unchecked NullPointerException explicitly; callers are not forced to catch it.
     */
    public ClickDataRowSet findClicks(RecipientContext rc, Attribute[] attrs) throws NullPointerException;
}

package com.melmetra.xpro.api.sending;

import com.melmetra.xpro.api.DataException;
import com.melmetra.xpro.api.recipient.ReadOnlyRecipientRowSet;
import com.melmetra.xpro.api.recipient.RecipientState;

/**
 * Row set over the recipients of one {@link Sending} with the recipient attributes requested,
 * each row telling what happened to that recipient's mail.
 */
public interface SendingRecipientRowSet extends ReadOnlyRecipientRowSet {

    /**
     * Id of the recipient in the current row; every getter here reads the current row and declares
     * DataException for a failed read.
     */
    public int getRecipientId() throws DataException;

    public boolean hasBounced() throws DataException;

    public boolean hasOpened() throws DataException;

    public boolean hasClicked() throws DataException;

    /**
     * The outcome of this recipient's mail in the sending, kept apart from the recipient's own
     * RecipientState below.
     */
    public IndividualSendingState getState() throws DataException;

    public RecipientState getRecipientState() throws DataException;
}

package com.melmetra.xpro.api.sending;

import com.melmetra.xpro.api.DataException;
import com.melmetra.xpro.api.InxRowSet;

/**
 * Row set over the recipients of one {@link Sending}, each row telling what happened to that
 * recipient's mail.
 */
public interface IndividualSendingRowSet extends InxRowSet {

    /**
     * Each getter reads the current row and may throw DataException.
     */
    public int getRecipientId() throws DataException;

    public boolean hasBounced() throws DataException;

    public boolean hasOpened() throws DataException;

    public boolean hasClicked() throws DataException;

    public IndividualSendingState getState() throws DataException;
}

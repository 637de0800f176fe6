package com.melmetra.xpro.api.dataaccess;

import com.melmetra.xpro.api.DataException;
import com.melmetra.xpro.api.recipient.Attribute;

import java.util.Date;

/**
 * One row of click data, read through the cursor methods of DataRowSet. Every getter throws
 * DataException, so it has to be called while the row set is open and positioned on a row.
 * getRecipientState returns one of the three RECIPIENT_STATE constants, which match those in
 * Bounce. Once the recipient is deleted, the attribute getters may not return values even though
 * the click row remains.
 */
public interface ClickDataRowSet extends DataRowSet {

    /**
     * Indicates that the recipient state is unknown.
     *
     * @see #getRecipientState()
     */
    public static final int RECIPIENT_STATE_UNKNOWN = 0;

    /**
     * Indicates that the recipient exists.
     *
     * @see #getRecipientState()
     */
    public static final int RECIPIENT_STATE_EXISTENT = 1;

    /**
     * Indicates that the recipient has been deleted.
     *
     * @see #getRecipientState()
     */
    public static final int RECIPIENT_STATE_DELETED = 2;


    /**
     * Valid clicks have positive ids.
     */
    public int getClickId() throws DataException;

    public Date getClickTimestamp() throws DataException;

    public String getRemoteHost() throws DataException;

    public String getUserAgent() throws DataException;

    public int getLinkId() throws DataException;

    public int getRecipientId() throws DataException;

    /**
     * Returns the state of the recipient.
     *
     * @see #RECIPIENT_STATE_UNKNOWN
     * @see #RECIPIENT_STATE_EXISTENT
     * @see #RECIPIENT_STATE_DELETED
     */
    public int getRecipientState() throws DataException;

    /**
     * Boxed results allow null for a missing attribute value.
     */
    public Integer getInteger(Attribute attribute) throws DataException;

    public String getString(Attribute attribute) throws DataException;

    public Date getDatetime(Attribute attribute) throws DataException;

    public Date getDate(Attribute attribute) throws DataException;

    public Date getTime(Attribute attribute) throws DataException;

    public Double getDouble(Attribute attribute) throws DataException;

    public Boolean getBoolean(Attribute attribute) throws DataException;

    public Object getObject(Attribute attribute) throws DataException;

}

/*
 * Read-only interface for one bounced message. It exposes the bounce category, reception date,
 * sender, subject and text content, and the recipient, list and mailing ids. It also returns the
 * raw headers, a MIME message stream, the matched email address and the recipient state, plus
 * typed reads of recipient attributes.
 */
package com.melmetra.xpro.api.bounce;

import com.melmetra.xpro.api.BusinessObject;
import com.melmetra.xpro.api.recipient.Attribute;

import java.io.InputStream;
import java.util.Date;

public interface Bounce extends BusinessObject {

    /**
     * The three CATEGORY_ codes (0, 1, 2) are the values to compare with getCategory().
     */
    public static final int CATEGORY_HARD_BOUNCE = 0;

    public static final int CATEGORY_SOFT_BOUNCE = 1;

    public static final int CATEGORY_UNKNOWN_BOUNCE = 2;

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
     * Compare the result with the CATEGORY_ constants above.
     */
    public int getCategory();

    public Date getReceptionDate();

    public String getSender();

    public String getSubject();

    public String getTextContent();

    public int getRecipientId();

    public int getListId();

    public int getMailingId();

    public String getHeaders();

    public InputStream getMIMEMessageAsStream();

    public String getMatchedEmailAddress();

    /**
     * Compare the result with the RECIPIENT_STATE_ constants above.
     */
    public int getRecipientState();

    /**
     * Each typed getter reads the given recipient Attribute; the wrapper return types can hold
     * null.
     */
    public Integer getInteger(Attribute attribute);

    public String getString(Attribute attribute);

    public Date getDatetime(Attribute attribute);

    public Date getDate(Attribute attribute);

    public Date getTime(Attribute attribute);

    public Double getDouble(Attribute attribute);

    public Boolean getBoolean(Attribute attribute);

    public Object getObject(Attribute attribute);

}

/*
 * A received inbox message with category, reception date, sender, subject, text, headers and raw
 * MIME stream, tied to a recipient by id and state. Recipient attribute values are read through
 * typed getters that each take an Attribute, with getObject as the untyped fallback.
 */
package com.melmetra.xpro.api.inbox;

import com.melmetra.xpro.api.BusinessObject;
import com.melmetra.xpro.api.recipient.Attribute;

import java.io.InputStream;
import java.util.Date;

public interface InboxMessage extends BusinessObject {

  /**
   * Category codes 0 to 4, as returned by getCategory.
   */
  public static final int CATEGORY_AUTO_RESPONDER = 0;

  public static final int CATEGORY_FLAME = 1;

  public static final int CATEGORY_SPAM = 2;

  public static final int CATEGORY_UNCATEGORIZED = 3;

  public static final int CATEGORY_UNKNOWN = 4;

  /**
   * Recipient state codes 0 to 2 for getRecipientState; they overlap numerically with the category
   * codes, so keep the two apart.
   */
  public static final int RECIPIENT_STATE_UNKNOWN = 0;

  public static final int RECIPIENT_STATE_EXISTENT = 1;

  public static final int RECIPIENT_STATE_DELETED = 2;

  public abstract int getCategory();

  public abstract Date getReceptionDate();

  public abstract String getSender();

  public abstract String getSubject();

  public abstract String getTextContent();

  public abstract int getRecipientId();

  public abstract String getHeaders();

  public InputStream getMIMEMessageAsStream();

  public abstract String getMatchedEmailAddress();

  public int getRecipientState();

  public Integer getInteger(Attribute attribute);

  public String getString(Attribute attribute);

  public Date getDatetime(Attribute attribute);

  public Date getDate(Attribute attribute);

  public Date getTime(Attribute attribute);

  public Double getDouble(Attribute attribute);

  public Boolean getBoolean(Attribute attribute);

  public Object getObject(Attribute attribute);

}

/*
 * Represents one bounce backed by a BounceData snapshot. Plain fields come straight from the
 * snapshot, while headers, subject, flat text and the MIME stream are requested from
 * Bounce3Service by bounce id on every call; after a RemoteException these report to the session
 * context and return null. Attribute reads go through checkReadAccess, which takes the AttrGetter
 * from the map shared by the result set that created the object. Updates are refused, and reload
 * swaps in a fresh snapshot.
 */
package com.melmetra.xpro.apiimpl.bounce;

import com.melmetra.xpro.api.DataException;
import com.melmetra.xpro.api.UpdateException;
import com.melmetra.xpro.api.bounce.Bounce;
import com.melmetra.xpro.api.recipient.Attribute;
import com.melmetra.xpro.api.recipient.RecipientContext;
import com.melmetra.xpro.apiimpl.SessionContext;
import com.melmetra.xpro.apiimpl.bounce.BounceDelegateResultSet.AttrGetter;
import com.melmetra.xpro.apiimpl.core.RemoteInputStream;
import com.melmetra.xpro.apiimpl.recipient.ContextAttribute;
import com.melmetra.xpro.apiservice.TConvert;
import com.melmetra.xpro.apiservice.bounce3.Bounce3Service;
import com.melmetra.xpro.apiservice.bounce3.BounceData;

import java.io.InputStream;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.HashMap;

public class BounceImpl implements Bounce
{
  /**
   * Replaced by reload; all getters read whichever snapshot is current.
   */
  private BounceData data;
  private SessionContext sc;
  private Bounce3Service service;
  private HashMap<Attribute, AttrGetter> attrGetterMapping;
  private RecipientContext recipientContext;

  public BounceImpl(SessionContext sc, BounceData bounceData, RecipientContext rc,
      HashMap<Attribute, AttrGetter> attrGetterMapping
     )
  {
    this.sc = sc;
    this.data = bounceData;
    service = (Bounce3Service) sc.getService("Bounce3Service");
    recipientContext = rc;
    this.attrGetterMapping = attrGetterMapping;
  }

  public int getCategory()
  {
    return data.getCategory();
  }

  public String getHeaders()
  {
    try
    {
      // Each call makes a new remote request; nothing is cached here.
      return service.getHeaders(sc.createCxt(), data.getId());
    }
    catch(RemoteException e)
    {
      sc.notify(e);
      return null;
    }
  }

  public int getListId()
  {
    return data.getListId();
  }

  public InputStream getMIMEMessageAsStream()
  {
    try
    {
      // Takes two steps: the service opens a stream for this bounce and returns its reference id,
      // and that id is wrapped as a RemoteInputStream.
      String streamRefId = service.createStream(sc.createCxt(), data.getId());
      return new RemoteInputStream(sc.createRemoteRef(streamRefId));
    }
    catch(RemoteException e)
    {
      sc.notify(e);
      return null;
    }
  }

  public int getMailingId()
  {
    return data.getMailingId();
  }

  public Long getSendingId()
  {
    return TConvert.convert(data.getSendingId());
  }

  public Date getReceptionDate()
  {
    return TConvert.convert(data.getReceptionDate());
  }

  public int getRecipientId()
  {
    return data.getRecipientId();
  }

  public String getSender()
  {
    return data.getSender();
  }

  public String getSubject()
  {
    try
    {
      return service.getSubject(sc.createCxt(), data.getId());
    }
    catch(RemoteException e)
    {
      sc.notify(e);
      return null;
    }
  }

  public String getTextContent()
  {
    try
    {
      return service.getFlatText(sc.createCxt(), data.getId());
    }
    catch(RemoteException e)
    {
      sc.notify(e);
      return null;
    }
  }

  /* ------- BO-API ---------------*/

  public void commitUpdate() throws UpdateException, DataException
  {
    // Always throws, so a bounce cannot be changed through this object.
    throw new UpdateException(-4, -1000, "No updates are allowed for Bounces.");
  }

  public int getId()
  {
    return data.getId();
  }

  public void reload() throws DataException
  {
    try
    {
      // The snapshot is overwritten before the null check, so after the DataException this object
      // holds no snapshot.
      data = service.get(sc.createCxt(), data.getId());
      if(data == null)
      {
        throw new DataException("bounce deleted");
      }
    }
    catch(RemoteException x)
    {
      // On a remote failure the assignment above never ran, so the old snapshot stays in place and
      // no exception reaches the caller.
      sc.notify(x);
    }
  }

  public Boolean getBoolean(Attribute attr)
  {
    return checkReadAccess(attr).getBoolean(data);
  }

  /**
   * Objects built here have neither a recipient context nor a getter map, so every attribute
   * getter on them throws IllegalArgumentException; null input gives null.
   */
  protected static Bounce convert(SessionContext sc, BounceData bounceData)
  {
    if(bounceData == null) return null;
    return new BounceImpl(sc, bounceData, null, null);
  }

  public Date getDate(Attribute attr)
  {
    return checkReadAccess(attr).getDate(data);
  }

  public Date getDatetime(Attribute attr)
  {
    return checkReadAccess(attr).getDateTime(data);
  }

  public Double getDouble(Attribute attr)
  {
    return checkReadAccess(attr).getDouble(data);
  }

  public Integer getInteger(Attribute attr)
  {
    return checkReadAccess(attr).getInteger(data);
  }

  public int getRecipientState()
  {
    return data.getRecipientState();
  }

  public String getString(Attribute attr)
  {
    return checkReadAccess(attr).getString(data);
  }

  public Date getTime(Attribute attr)
  {
    return checkReadAccess(attr).getTime(data);
  }

  public Object getObject(Attribute attr)
  {
    return checkReadAccess(attr).getObject(data);
  }

  /**
   * Checks run in order: the object must carry a context and a map; the attribute's context must
   * be the same instance as this bounce's (an equal but different one fails with
   * IllegalStateException); and the attribute must have been requested at selection time. A wrong
   * value type is caught later by the getter itself.
   */
  private AttrGetter checkReadAccess(Attribute attr)
  {
    if(recipientContext == null || attrGetterMapping == null)
        throw new IllegalArgumentException("attribute not in fetch profile");
    ContextAttribute contextAttr = (ContextAttribute) attr;
    if(contextAttr.getContext() != recipientContext)
        throw new IllegalStateException("wrong context");
    AttrGetter ret = attrGetterMapping.get(attr);
    if(ret == null)
        throw new IllegalArgumentException("attribute not in fetch profile");
    return ret;
  }

  @Override
  public String getMatchedEmailAddress()
  {
    return data.getMatchedEmail();
  }
}

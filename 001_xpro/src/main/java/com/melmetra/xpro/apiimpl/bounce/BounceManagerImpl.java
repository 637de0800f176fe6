/*
 * Entry point for selecting, fetching and removing bounces through Bounce3Service. Each select
 * variant turns the optional recipient context into its remote reference id, or "-1" when absent,
 * and turns the optional attributes into ids. It then calls the matching service selection and
 * wraps the ResultSetData in a BounceDelegateResultSet, with this object as the delegate. As the
 * BOResultSetDelegate, fetchBounces and removeBOs address an existing result set by its remote
 * reference. A RemoteException is passed to sc.notify, and the method returns null or false
 * instead of throwing.
 */
package com.melmetra.xpro.apiimpl.bounce;

import com.melmetra.xpro.api.BOResultSet;
import com.melmetra.xpro.api.DataException;
import com.melmetra.xpro.api.bounce.Bounce;
import com.melmetra.xpro.api.bounce.BounceManager;
import com.melmetra.xpro.api.bounce.BounceQuery;
import com.melmetra.xpro.api.recipient.Attribute;
import com.melmetra.xpro.api.recipient.RecipientContext;
import com.melmetra.xpro.apiimpl.RemoteObject;
import com.melmetra.xpro.apiimpl.RemoteRef;
import com.melmetra.xpro.apiimpl.SessionContext;
import com.melmetra.xpro.apiimpl.core.BOResultSetDelegate;
import com.melmetra.xpro.apiservice.TConvert;
import com.melmetra.xpro.apiservice.TInteger;
import com.melmetra.xpro.apiservice.bounce3.Bounce3Service;
import com.melmetra.xpro.apiservice.bounce3.BounceData;
import com.melmetra.xpro.apiservice.bounce3.ResultSetData;

import java.rmi.RemoteException;
import java.util.Date;

public class BounceManagerImpl implements BounceManager,
    BOResultSetDelegate<Bounce>
{
  private SessionContext sc;

  private Bounce3Service service;

  public BounceManagerImpl(SessionContext sc)
  {
    this.sc = sc;
    // Looked up by name from the session; the cast assumes that name yields a Bounce3Service.
    service = (Bounce3Service) sc.getService("Bounce3Service");
  }

  public BOResultSet<Bounce> selectAfter(Date searchDate)
  {
    // The short variants pass no context or attributes, so bounces in the result throw
    // IllegalArgumentException for any attribute read.
    return selectAfter(searchDate, null, null);
  }

  public BOResultSet<Bounce> selectAfter(Date searchDate, 
      RecipientContext rc, Attribute[] attrs)
  {
    try
    {
      // "-1" is sent in place of a reference id when no recipient context is given.
      String rcId = "-1";
      if(rc != null)
        rcId = ((RemoteObject) rc)._remoteRef().refId();
      // Ids keep the order of attrs, which BounceDelegateResultSet relies on when it pairs
      // attributes with typed indices.
      int[] attrIds = convertAttributesToIds(attrs);
      ResultSetData rs = service.selectAfter(sc.createCxt(),
          TConvert.convertDT(searchDate), rcId, attrIds);
      // Hands rc and attrs to the result set so each Bounce can check and read the requested
      // attributes.
      return new BounceDelegateResultSet(sc, this, rs, rc, attrs);
    }
    catch(RemoteException x)
    {
      sc.notify(x);
      // Callers receive null instead of a result set after a remote failure.
      return null;
    }
  }

  public BOResultSet<Bounce> selectBefore(Date searchDate, 
      RecipientContext rc, Attribute[] attrs)
  {
    try
    {
      String rcId = "-1";
      if(rc != null)
        rcId = ((RemoteObject) rc)._remoteRef().refId();
      int[] attrIds = convertAttributesToIds(attrs);
      ResultSetData rs = service.selectBefore(sc.createCxt(),
          TConvert.convertDT(searchDate), rcId, attrIds);
      return new BounceDelegateResultSet(sc, this, rs, rc, attrs);
    }
    catch(RemoteException x)
    {
      sc.notify(x);
      return null;
    }
  }

  public BOResultSet<Bounce> selectBefore(Date searchDate)
  {
    return selectBefore(searchDate, null, null);
  }

  public BOResultSet<Bounce> selectBetween(Date startDate, Date stopDate)
  {
    return selectBetween(startDate, stopDate, null, null);
  }

  public BOResultSet<Bounce> selectBetween(Date startDate, Date stopDate, 
      RecipientContext rc, Attribute[] attrs)
  {
    try
    {
      String rcId = "-1";
      if(rc != null)
        rcId = ((RemoteObject) rc)._remoteRef().refId();
      int[] attrIds = convertAttributesToIds(attrs);
      ResultSetData rs = service.selectBetween(sc.createCxt(),
          TConvert.convertDT(startDate), TConvert.convertDT(stopDate),  rcId, attrIds);
      return new BounceDelegateResultSet(sc, this, rs, rc, attrs);
    }
    catch(RemoteException x)
    {
      sc.notify(x);
      return null;
    }
  }

  public Bounce get(int id) throws DataException
  {
    try
    {
      Bounce bounce = BounceImpl.convert(sc, service.get(sc.createCxt(), id));
      // A null from the service becomes a null bounce and then a DataException; a found bounce has
      // no attribute mapping.
      if(bounce == null) throw new DataException("bounce mail deleted");
      return bounce;
    }
    catch(RemoteException x)
    {
      sc.notify(x);
      return null;
    }
  }

  public boolean remove(int id)
  {
    try
    {
      // After a remote failure the false returned here looks the same as the service returning
      // false.
      return service.remove(sc.createCxt(), id);
    }
    catch(RemoteException x)
    {
      sc.notify(x);
      return false;
    }
  }

  public BOResultSet<Bounce> selectAll()
  {
    return selectAll(null, null);
  }

  public BOResultSet<Bounce> selectAll(RecipientContext rc, Attribute[] attrs)
  {
    try
    {
      String rcId = "-1";
      if(rc != null)
        rcId = ((RemoteObject) rc)._remoteRef().refId();
      int[] attrIds = convertAttributesToIds(attrs);
      ResultSetData rs = service.selectAll(sc.createCxt(), rcId, attrIds);
      return new BounceDelegateResultSet(sc, this, rs, rc, attrs);
    }
    catch(RemoteException x)
    {
      sc.notify(x);
      return null;
    }
  }

  public BounceData[] fetchBounces(RemoteRef resultSetRef, int index,
      int direction) throws RemoteException
  {
    // Builds the call context from the result set's own reference, not from the session context.
    return service.fetch(resultSetRef.createCxt(), resultSetRef.refId(),
        index, direction);
  }

  public int removeBOs(RemoteRef resultSetRef, TInteger[] indexRanges)
      throws RemoteException
  {
    // Forwards the index ranges unchanged for the referenced result set and returns the service's
    // int result.
    return service.removeSelection(resultSetRef.createCxt(), resultSetRef
        .refId(), indexRanges);

  }

  public BOResultSet<Bounce> selectByListId(int listId)
  {
    return selectByListId(listId, null, null);
  }

  public BOResultSet<Bounce> selectByListId(int listId, RecipientContext rc, Attribute[] attrs)
  {
    try
    {
      String rcId = "-1";
      if(rc != null)
        rcId = ((RemoteObject) rc)._remoteRef().refId();
      int[] attrIds = convertAttributesToIds(attrs);
      ResultSetData rs = service.selectByListId(sc.createCxt(), listId, rcId, attrIds);
      return new BounceDelegateResultSet(sc, this, rs, rc, attrs);
    }
    catch(RemoteException x)
    {
      sc.notify(x);
      return null;
    }
  }

  public BOResultSet<Bounce> selectByMailingId(int mailingId)
  {
    return selectByMailingId(mailingId, null, null);
  }

  public BOResultSet<Bounce> selectByMailingId(int mailingId, RecipientContext rc, Attribute[] attrs)
  {
    try
    {
      String rcId = "-1";
      if(rc != null)
        rcId = ((RemoteObject) rc)._remoteRef().refId();
      int[] attrIds = convertAttributesToIds(attrs);
      ResultSetData rs = service.selectByMailingId(sc.createCxt(), mailingId, rcId, attrIds);
      return new BounceDelegateResultSet(sc, this, rs, rc, attrs);
    }
    catch(RemoteException x)
    {
      sc.notify(x);
      return null;
    }
  }

  private int[] convertAttributesToIds(Attribute[] attrs)
  {
    // Null gives an empty id array; a null element inside attrs throws NullPointerException at
    // getId.
    if(attrs == null) return new int[0];
    int[] attrIds = new int[attrs.length];
    for(int i = 0; i < attrs.length; i++)
      attrIds[i] = attrs[i].getId();
    return attrIds;
  }

  public Bounce[] fetchBOs(RemoteRef resultSetRef, int index, int direction)
      throws RemoteException
  {
    // Always throws; BounceDelegateResultSet overrides its own fetchBOs to call fetchBounces, so
    // the delegate interface method is bypassed.
    throw new UnsupportedOperationException("method can not used!");
  }

  public BounceQuery createQuery()
  {
    // Passes this manager as the delegate, which satisfies the cast in BounceDelegateResultSet's
    // constructor.
    return new BounceQueryImpl(sc, this, null, null);
  }

  public BounceQuery createQuery(RecipientContext rc, Attribute[] attrs)
  {
    // Null elements are rejected here, before the query is built, rather than failing at getId
    // when executeQuery runs.
    if (attrs != null)
    {
      for (Attribute attr : attrs)
      {
        if (attr == null)
          throw new IllegalArgumentException("Attribute array must not contain null values.");
      }
    }
    return new BounceQueryImpl(sc, this, rc, attrs);
  }

}

/*
 * Builds a combined bounce selection: each setter records one filter and returns this, so calls
 * can be chained, and executeQuery sends all filters in a single selectBounceGeneric call. Filters
 * that were never set stay null and are passed on that way, with dates going through
 * TConvert.convertDT. The result is wrapped in a BounceDelegateResultSet with the manager as its
 * delegate, the same way the manager's own select methods do it.
 */
package com.melmetra.xpro.apiimpl.bounce;

import com.melmetra.xpro.api.BOResultSet;
import com.melmetra.xpro.api.bounce.Bounce;
import com.melmetra.xpro.api.bounce.BounceQuery;
import com.melmetra.xpro.api.recipient.Attribute;
import com.melmetra.xpro.api.recipient.RecipientContext;
import com.melmetra.xpro.apiimpl.RemoteObject;
import com.melmetra.xpro.apiimpl.SessionContext;
import com.melmetra.xpro.apiimpl.core.BOResultSetDelegate;
import com.melmetra.xpro.apiservice.TConvert;
import com.melmetra.xpro.apiservice.bounce3.Bounce3Service;
import com.melmetra.xpro.apiservice.bounce3.ResultSetData;

import java.rmi.RemoteException;
import java.util.Date;

public class BounceQueryImpl implements BounceQuery
{
  private final SessionContext sc;
  private final Bounce3Service service;
  private final BOResultSetDelegate<Bounce> delegate;
  private Date startDate;
  private Date endDate;
  /**
   * Holds the caller's varargs array by reference, so changing that array before executeQuery
   * changes the query.
   */
  private int[] mailingIds;
  private int[] listIds;
  private int[] categoryIds;
  private Attribute[] attrs;
  private RecipientContext rc;

  BounceQueryImpl(SessionContext sc, BOResultSetDelegate<Bounce> delegate, RecipientContext rc, Attribute[] attrs)
  {
    this.sc = sc;
    this.delegate = delegate;
    this.service = (Bounce3Service)sc.getService("Bounce3Service");
    this.rc = rc;
    this.attrs = attrs;
  }

  @Override
  public BounceQuery mailingIds(int... mailingIds)
  {
    this.mailingIds = mailingIds;
    return this;
  }

  @Override
  public BounceQuery listIds(int... listIds)
  {
    this.listIds = listIds;
    return this;
  }

  @Override
  public BounceQuery categoryIds(int... categoryIds)
  {
    checkCategoryIdsValid(categoryIds);
    this.categoryIds = categoryIds;
    return this;
  }

  @Override
  public BounceQuery before(Date date)
  {
    // before, after and between write the same two fields, so the latest call wins; for example,
    // after(a).before(b) equals between(a, b).
    this.endDate = date;
    return this;
  }

  @Override
  public BounceQuery after(Date date)
  {
    this.startDate = date;
    return this;
  }

  @Override
  public BounceQuery between(Date start, Date end)
  {
    this.startDate = start;
    this.endDate = end;
    return this;
  }

  @Override
  public BOResultSet<Bounce> executeQuery()
  {
    // Converted outside the try block, so a null attribute here surfaces as a NullPointerException
    // rather than through sc.notify.
    int[] attrIds = convertAttributesToIds(attrs);

    try
    {
      String rcId = "-1";
      if (rc != null)
        rcId = ((RemoteObject) rc)._remoteRef().refId();
      ResultSetData resultSetData =
          service.selectBounceGeneric(sc.createCxt(), mailingIds, listIds, categoryIds,
          TConvert.convertDT(startDate), TConvert.convertDT(endDate), rcId, attrIds);
      // The delegate is the manager that created this query, so later fetches go through its
      // fetchBounces.
      return new BounceDelegateResultSet(sc, delegate, resultSetData, rc, attrs);
    }
    catch (RemoteException e)
    {
      sc.notify(e);
      return null;
    }
  }

  private int[] convertAttributesToIds(Attribute[] attrs)
  {
    if (attrs == null)
    {
      return new int[0];
    }
    int[] attrIds = new int[attrs.length];
    for (int i = 0; i < attrs.length; i++)
      attrIds[i] = attrs[i].getId();
    return attrIds;
  }

  /**
   * A null array passes and clears the filter. The first value outside 0 to 4, such as 5, throws,
   * and because the check runs before the assignment, the earlier categoryIds stay unchanged.
   */
  private void checkCategoryIdsValid(int... categoryIds)
  {
    if (categoryIds != null)
    {
      for (int categoryId : categoryIds)
      {
        // valid bounce categories are 0 to 4
        if (!(categoryId == 0 ||
            categoryId == 1 ||
            categoryId == 2 ||
            categoryId == 3 ||
            categoryId == 4))
        {
          throw new IllegalArgumentException("Invalid bounce category: " + categoryId
              + " - see Bounce Object for valid bounce categories");
        }
      }
    }
  }

}

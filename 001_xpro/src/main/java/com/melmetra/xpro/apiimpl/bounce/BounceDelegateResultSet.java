/*
 * Wraps a remote bounce selection so that callers get Bounce objects that can return typed
 * attribute values. The constructor builds one AttrGetter per requested attribute, choosing the
 * subclass from the attribute's data type and recording which slot of the matching typed array in
 * BounceData holds that attribute. It then converts the rows that came back with the selection
 * call into the buffer at position 0. Later rows come through fetchBOs, which asks the
 * BounceManagerImpl delegate for more BounceData and runs the same conversion. Every BounceImpl
 * built here shares the one attribute-to-getter map and uses it to read attribute values from its
 * own BounceData.
 */
package com.melmetra.xpro.apiimpl.bounce;

import com.melmetra.xpro.api.bounce.Bounce;
import com.melmetra.xpro.api.recipient.Attribute;
import com.melmetra.xpro.api.recipient.RecipientContext;
import com.melmetra.xpro.apiimpl.SessionContext;
import com.melmetra.xpro.apiimpl.core.BOResultSetDelegate;
import com.melmetra.xpro.apiimpl.core.DelegateBOResultSet;
import com.melmetra.xpro.apiservice.TConvert;
import com.melmetra.xpro.apiservice.bounce3.BounceData;
import com.melmetra.xpro.apiservice.bounce3.ResultSetData;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.HashMap;

public class BounceDelegateResultSet extends DelegateBOResultSet<Bounce>
{
  /**
   * Reads a date attribute from BounceData's date array at this getter's typedIndex and converts
   * it with TConvert; getObject returns the same value as getDate.
   */
  static class DateGetter extends AttrGetter
  {

    public Object getObject(BounceData currentClick)
    {
      return getDate(currentClick);
    }

    public Date getDate(BounceData currentClick)
    {
      return TConvert.convert(currentClick.getDateData()[typedIndex]);
    }
  }

  /**
   * Like DateGetter, but reads the separate datetime array, so a datetime attribute is only
   * readable through getDatetime or getObject.
   */
  static class DateTimeGetter extends AttrGetter
  {

    public Object getObject(BounceData currentClick)
    {
      return getDateTime(currentClick);
    }

    public Date getDateTime(BounceData currentClick)
    {
      return TConvert.convert(currentClick.getDatetimeData()[typedIndex]);
    }
  }

  static class BooleanGetter extends AttrGetter
  {

    public Object getObject(BounceData currentClick)
    {
      return getBoolean(currentClick);
    }

    public Boolean getBoolean(BounceData currentClick)
    {
      return TConvert.convert(currentClick.getBooleanData()[typedIndex]);
    }
  }

  static class DoubleGetter extends AttrGetter
  {

    public Object getObject(BounceData currentClick)
    {
      return getDouble(currentClick);
    }

    public Double getDouble(BounceData currentClick)
    {
      return TConvert.convert(currentClick.getDoubleData()[typedIndex]);
    }
  }

  static class TimeGetter extends AttrGetter
  {

    public Object getObject(BounceData currentClick)
    {
      return getTime(currentClick);
    }

    public Date getTime(BounceData currentClick)
    {
      return TConvert.convert(currentClick.getTimeData()[typedIndex]);
    }
  }

  static class IntegerGetter extends AttrGetter
  {

    public Object getObject(BounceData currentClick)
    {
      return getInteger(currentClick);
    }

    public Integer getInteger(BounceData currentClick)
    {
      return TConvert.convert(currentClick.getIntegerData()[typedIndex]);
    }
  }

  static class StringGetter extends AttrGetter
  {

    public Object getObject(BounceData currentClick)
    {
      return getString(currentClick);
    }

    public String getString(BounceData currentClick)
    {
      return TConvert.convert(currentClick.getStringData()[typedIndex]);
    }
  }

  /**
   * Each subclass overrides getObject and only the one typed getter that matches its data type, so
   * asking for any other type ends in the IllegalStateException thrown here.
   */
  static abstract class AttrGetter
  {

    public abstract Object getObject(BounceData currentClick);

    public Boolean getBoolean(BounceData currentClick)
    {
      throw new IllegalStateException("attribute type mismatch");
    }

    public Date getDate(BounceData currentBounce)
    {
      throw new IllegalStateException("attribute type mismatch");
    }

    public Date getDateTime(BounceData currentClick)
    {
      throw new IllegalStateException("attribute type mismatch");
    }

    public Double getDouble(BounceData currentClick)
    {
      throw new IllegalStateException("attribute type mismatch");
    }

    public Date getTime(BounceData currentClick)
    {
      throw new IllegalStateException("attribute type mismatch");
    }

    public Integer getInteger(BounceData data)
    {
      throw new IllegalStateException("attribute type mismatch");
    }

    public String getString(BounceData data)
    {
      throw new IllegalStateException("attribute type mismatch");
    }

    /**
     * Set once by the result-set constructor from the server's typed indices; it indexes only the
     * array for this getter's own type, not the list of requested attributes.
     */
    protected int typedIndex;

    /**
     * Maps an attribute's data type to its getter; a data type that matches none of the seven
     * cases leaves the result null.
     */
    public static AttrGetter create(Attribute attr)
    {
      AttrGetter getter = null;
      // attribute data type codes
      switch(attr.getDataType())
      {
        case Attribute.DATA_TYPE_BOOLEAN:
          getter = new BooleanGetter();
          break;
        case Attribute.DATA_TYPE_DATE:
          getter = new DateGetter();
          break;
        case Attribute.DATA_TYPE_DATETIME:
          getter = new DateTimeGetter();
          break;
        case Attribute.DATA_TYPE_DOUBLE:
          getter = new DoubleGetter();
          break;
        case Attribute.DATA_TYPE_INTEGER:
          getter = new IntegerGetter();
          break;
        case Attribute.DATA_TYPE_TIME:
          getter = new TimeGetter();
          break;
        case Attribute.DATA_TYPE_STRING:
          getter = new StringGetter();
          break;
      }
      return getter;
    }
  }

  /**
   * Keyed by the Attribute objects the caller passed, so later lookups rely on Attribute equality;
   * the same map instance is handed to every BounceImpl this result set creates.
   */
  private HashMap<Attribute, AttrGetter> attrGetterMapping;
  private RecipientContext rc;
  private SessionContext sc;

  private BounceManagerImpl bm;

  public BounceDelegateResultSet(SessionContext sc,
      BOResultSetDelegate<Bounce> delegate, ResultSetData rs,
      RecipientContext rc, Attribute[] attrs)
  {
    // Passes the remote reference id and the total size to the superclass; the buffer used below
    // comes from that superclass.
    super(sc, delegate, rs.getRemoteRefId(), rs.getSize(), null);
    // The delegate must be a BounceManagerImpl, or this cast throws ClassCastException; fetchBOs
    // needs its fetchBounces method.
    bm = (BounceManagerImpl) delegate;
    attrGetterMapping = new HashMap<Attribute, AttrGetter>();
    this.rc = rc;
    this.sc = sc;
    if(attrs != null)
    {
      // Pairs attrs[i] with getTypedIndices()[i], so attrs must be in the same order as the
      // attribute ids the manager sent to the server.
      for(int i=0; i<attrs.length; i++)
      {
        AttrGetter getter = AttrGetter.create(attrs[i]);
        getter.typedIndex = rs.getTypedIndices()[i];
        attrGetterMapping.put(attrs[i], getter);
      }
    }
    // Seeds the buffer at position 0 with the rows returned by the selection call itself.
    buffer.setBuffer(0, convert(rs.getData()));
  }

  @Override
  protected Bounce[] fetchBOs(int index, int direction) throws RemoteException
  {
    // Passes this result set's remote reference, with index and direction unchanged, and converts
    // the returned rows with the shared getter map.
    return convert(bm.fetchBounces(_remoteRef(), index, direction));
  }

  public Bounce[] convert(BounceData[] data)
  {
    // Null or empty input gives an empty array. A null entry leaves a null slot rather than being
    // dropped, so positions stay aligned with the rows from the server.
    if(data == null || data.length == 0) return new BounceImpl[0];
    Bounce[] res = new Bounce[data.length];
    for(int i=0; i<res.length; i++)
    {
      if(data[i] != null)
        res[i] = new BounceImpl(sc, data[i], rc, attrGetterMapping);
    }
    return res;
  }

}

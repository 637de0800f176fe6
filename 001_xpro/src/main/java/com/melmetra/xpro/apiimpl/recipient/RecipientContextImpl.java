/*
 * Client-side proxy for a remote recipient context that also serves as its own metadata. The
 * constructor looks up RecipientService and UnsubscriberService from the session, records the
 * per-type attribute counts and fills the attribute table through initAllAttributes, fetching
 * further attribute batches from the service when needed. The select, find and set methods forward
 * to a remote service with _sessionId() and _refId() and wrap any returned RowSetData in a row-set
 * object bound to this context. A RemoteException is handed to _notify, and if that returns, the
 * method returns null or false. The metadata side builds empty RecipientData and packs changed
 * values into RecipientUpdate, using the per-type slot of each attribute.
 */
package com.melmetra.xpro.apiimpl.recipient;

import com.melmetra.xpro.api.filter.Filter;
import com.melmetra.xpro.api.list.ListContext;
import com.melmetra.xpro.api.recipient.Attribute;
import com.melmetra.xpro.api.recipient.AttributeNotFoundException;
import com.melmetra.xpro.api.recipient.BatchChannel;
import com.melmetra.xpro.api.recipient.RecipientContext;
import com.melmetra.xpro.api.recipient.RecipientMetaData;
import com.melmetra.xpro.api.recipient.RecipientRowSet;
import com.melmetra.xpro.api.recipient.SelectException;
import com.melmetra.xpro.api.recipient.UnsubscriptionRecipientRowSet;
import com.melmetra.xpro.apiimpl.RemoteObject;
import com.melmetra.xpro.apiimpl.SessionContext;
import com.melmetra.xpro.apiimpl.util.Utils;
import com.melmetra.xpro.apiservice.TBoolean;
import com.melmetra.xpro.apiservice.TConvert;
import com.melmetra.xpro.apiservice.TDate;
import com.melmetra.xpro.apiservice.TDatetime;
import com.melmetra.xpro.apiservice.TDouble;
import com.melmetra.xpro.apiservice.TInteger;
import com.melmetra.xpro.apiservice.TString;
import com.melmetra.xpro.apiservice.TTime;
import com.melmetra.xpro.apiservice.recipient.AttrData;
import com.melmetra.xpro.apiservice.recipient.RecipientContextData;
import com.melmetra.xpro.apiservice.recipient.RecipientData;
import com.melmetra.xpro.apiservice.recipient.RecipientService;
import com.melmetra.xpro.apiservice.recipient.RecipientUpdate;
import com.melmetra.xpro.apiservice.recipient.RowSetData;
import com.melmetra.xpro.apiservice.unsubscriber.UnsubscriberService;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.NoSuchElementException;

public class RecipientContextImpl extends RemoteObject implements RecipientContext, RecipientMetaData {   
    protected final RecipientService service;
    /**
     * Keys are attribute names lowercased in initAllAttributes, so getUserAttribute lowercases its
     * argument before looking it up, which makes lookup case-insensitive.
     */
    protected final HashMap<String, Attribute> attrNameMap;
    /**
     * Keys are the boxed attribute ids taken from AttrData.getId(), filled together with
     * attrNameMap.
     */
    protected final HashMap<Integer, Attribute> attrIdMap;
    protected final boolean keyUnique;
    
    /**
     * Indexed by each AttrData's array index, except the id attribute, which always takes the last
     * slot. Its length is updAttrCount + 1, so slots 0..updAttrCount-1 hold the updateable
     * attributes.
     */
    protected final ContextAttribute[] attributes;
    /**
     * The special attributes below are set only while initAllAttributes runs. Each stays null if
     * no received attribute matches its id or attribute type.
     */
    protected ContextAttribute idAttr;
    protected ContextAttribute keyAttr;
    protected ContextAttribute emailAttr;
    protected ContextAttribute lastModificationAttr;
    protected ContextAttribute hardbounceAttr;
    
    /**
     * These counts size the typed value arrays in RecipientData and RecipientUpdate; each
     * ContextAttribute's typeAttrIndex points into the array of its type.
     */
    protected final int stringAttrCount;
    protected final int booleanAttrCount;
    protected final int integerAttrCount;
    protected final int doubleAttrCount;
    protected final int dateAttrCount;
    protected final int timeAttrCount;
    protected final int datetimeAttrCount;
    /**
     * Sum of the seven type counts; it does not include the id attribute's extra slot.
     */
    protected final int updAttrCount;

    /**
     * Used only by findUnsubscriberInList.
     */
    private UnsubscriberService unsubscriberService;
    
    
    public RecipientContextImpl(SessionContext sc, RecipientContextData rc) {
        super(sc, rc.getRemoteRefId());
        // Services are looked up by name and cast, so a missing or mismatched registration in the
        // session fails here or on first use.
        service = (RecipientService) sc.getService("RecipientService");
        unsubscriberService = (UnsubscriberService)sc.getService("UnsubscriberService");
        
        keyUnique = rc.isKeyUnique();
        stringAttrCount = rc.getStringAttrCount();
        booleanAttrCount = rc.getBooleanAttrCount();
        integerAttrCount = rc.getIntegerAttrCount();
        doubleAttrCount = rc.getDoubleAttrCount();
        dateAttrCount = rc.getDateAttrCount();
        timeAttrCount = rc.getTimeAttrCount();
        datetimeAttrCount = rc.getDatetimeAttrCount();
        // Example: 3 string, 1 boolean and 2 integer attributes with all other counts 0 give
        // updAttrCount 6 and an attributes array of 7, whose index 6 is where initAllAttributes
        // puts the id attribute.
        updAttrCount = stringAttrCount + booleanAttrCount + integerAttrCount + doubleAttrCount + 
                        dateAttrCount + timeAttrCount + datetimeAttrCount;
        int attrCount = updAttrCount + 1; // es muss eine rowid dabei sein
        attributes = new ContextAttribute[attrCount];
        // Capacity of twice the entry count keeps every attribute under the default 0.75 load
        // factor, so filling the maps never rehashes.
        attrNameMap = new HashMap<String, Attribute>(attrCount * 2);
        attrIdMap = new HashMap<Integer, Attribute>(attrCount * 2);
        
        // Must run last: it writes into attributes and both maps created above and may call the
        // service with this object's session and reference ids.
        initAllAttributes(rc);
    }
   
    /* ---------------------------------------------------------------------------------
     * Find-Methoden
     */    
    public RecipientRowSet select() throws SelectException {
        // Every select overload funnels into findInList; null arguments and order type 0 stand for
        // no list, no Filter object, no filter text and no ordering.
        return findInList(null, null, null, null, 0);
    }

    public RecipientRowSet select(ListContext list) throws SelectException {
        return findInList(list, null, null, null, 0);
    }
    
    public RecipientRowSet select(ListContext list, String filter) throws SelectException {
        return findInList(list, null, filter, null, 0);
    }
    
    public RecipientRowSet select(String filter) throws SelectException {
        return findInList(null, null, filter, null, 0);
    }

    public RecipientRowSet select(ListContext list, Attribute orderAttribute, int orderType) throws SelectException {
        return findInList(list, null, null, orderAttribute, orderType);
    }
    
    public RecipientRowSet select(ListContext list, String filter, Attribute orderAttribute, int orderType) throws SelectException {
        return findInList(list, null, filter, orderAttribute, orderType);
    }
    
    
    public RecipientRowSet select(Attribute orderAttribute, int orderType) throws SelectException {
        return findInList(null, null, null, orderAttribute, orderType);
    }
    
    public RecipientRowSet select(String filter, Attribute orderAttribute, int orderType) throws SelectException {
        return findInList(null, null, filter, orderAttribute, orderType);
    }
       
  //-- ############  mit Filter ###############
    
    public RecipientRowSet select(ListContext list, Filter filter, String additionalFilter, Attribute orderAttribute, int orderType) throws SelectException {
    	return findInList(list, filter, additionalFilter, orderAttribute, orderType);
    }

    public RecipientRowSet select(ListContext list, Filter filter, String additionalFilter) throws SelectException {
    	return findInList(list, filter, additionalFilter, null, 0);
    }

    public RecipientRowSet select(ListContext list, Filter filter, Attribute orderAttribute, int orderType) throws SelectException {
    	return findInList(list, filter, null, orderAttribute, orderType);
    }

    public RecipientRowSet select(ListContext list, Filter filter) throws SelectException {
    	return findInList(list, filter, null, null, 0);
    }
    
    /**
     * Turns each absent argument into 0 or "", asks RecipientService.find1 for the rows, and
     * either wraps them or rethrows the server-reported select error as a SelectException.
     */
    private RecipientRowSet findInList(ListContext list, Filter filter, String filterStmt, Attribute orderAttribute, int orderType) throws SelectException {
    	try {
    		// An id of 0 is what the service receives for each part the caller left out.
    		int orderAttrId = (orderAttribute != null) ? orderAttribute.getId() : 0;
    		int listContextId = (list != null) ? list.getId() : 0;
    		int filterId = (filter != null) ? filter.getId() : 0;    		
    		// The filter text is always sent as a non-null string; a missing statement becomes "".
    		filterStmt = filterStmt == null ? "" : filterStmt;
            RowSetData data = service.find1(_sessionId(), _refId(), listContextId,
											filterId, filterStmt, orderAttrId, orderType);
            // A select error arrives inside the returned data rather than as a remote exception,
            // so it has to be checked before wrapping.
            if (data.getSelectExcDesc() == null) {
                return new RecipientRowSetImpl(this, data);
            } else {
                // SelectException is not a RemoteException, so the catch below lets it reach the
                // caller unchanged.
                throw new SelectException(data.getSelectExcDesc().getType(), data.getSelectExcDesc().getMsg());
            }
        } catch (RemoteException x) {
            _notify(x);
        }
        // Reached only when _notify returns after a remote failure.
        return null;
    }

    public RecipientRowSet findByKey(String key) {
        // Unlike findInList, the key lookups check the result for no in-band select error and wrap
        // whatever the service returns.
        try {
            RowSetData data = service.findByKey(_sessionId(), _refId(), key);
            return new RecipientRowSetImpl(this, data);
        } catch (RemoteException x) {
            _notify(x);
        }
        return null;
    }

    public RecipientRowSet findAllByKey(String key) {
        try {
            RowSetData data = service.findAllByKey(_sessionId(), _refId(), key);
            return new RecipientRowSetImpl(this, data);
        } catch (RemoteException x) {
            _notify(x);
        }
        return null;
    }

    public RecipientRowSet findByKeys(String[] keys) {
        try {
            // The String array is converted with TConvert.convertArray before it goes to the
            // service.
            RowSetData data = service.findByKeys(_sessionId(), _refId(), TConvert.convertArray(keys));
            return new RecipientRowSetImpl(this, data);
        } catch (RemoteException x) {
            _notify(x);
        }
        return null;
    }

    public RecipientRowSet findAllByKeys(String[] keys) {
        try {
            RowSetData data = service.findAllByKeys(_sessionId(), _refId(), TConvert.convertArray(keys));
            return new RecipientRowSetImpl(this, data);
        } catch (RemoteException x) {
            _notify(x);
        }
        return null;
    }

    public RecipientRowSet findByIds(int[] recipientIds) {
    	// The null check runs before any remote call, so a null array never reaches the service;
    	// an empty array is passed through.
    	if (recipientIds == null)
    		throw new NullPointerException("Given recipientIds must not be null!");
    	
    	try {
    		RowSetData data = service.findByIds(_sessionId(), _refId(), recipientIds);
    		return new RecipientRowSetImpl(this, data);
    	} catch (RemoteException x) {
    		_notify(x);
    	}
    	return null;
	}

    /*
     * (non-Javadoc)
     * @see com.melmetra.xpro.api.recipient.RecipientContext#findBySending(long)
     */
    public RecipientRowSet findBySending(long sendingId) {
		try {
			RowSetData data = service.findBySending(_sessionId(), _refId(), sendingId);
			return new RecipientRowSetImpl(this, data);
		} catch (RemoteException x) {
			_notify(x);
		}
		return null;
	}
    
    /* ---------------------------------------------------------------------------------
     * Set-Methoden
     */ 
    public boolean setAttributeValue(Attribute attr, Object newValue) {
        try {
            // The attribute must be a ContextAttribute, such as one handed out by this context, or
            // the cast throws ClassCastException. The attribute turns newValue into the update
            // sent to the service.
            return service.setAttributeValue(_sessionId(), _refId(), ((ContextAttribute)attr).createAttrUpdate(newValue));
        } catch (RemoteException x) {
            _notify(x);
        }
        // False here means only that the remote call failed and _notify returned.
        return false;
    }

    public RecipientRowSet createRowSet() {
        try {
            return new RecipientRowSetImpl(this, service.createRowSet(_sessionId(), _refId()));
        } catch (RemoteException x) {
            _notify(x);
        }
        return null;
    }

    public boolean isUpToDate() {
        try {
            // A remote failure also yields false, which callers cannot tell apart from not up to
            // date.
            return service.isUpToDate(_sessionId(), _refId());
        } catch (RemoteException x) {
            _notify(x);
        }
        return false;
    }
    
    public RecipientMetaData getMetaData() {
        // This object implements RecipientMetaData itself, so no separate metadata object is
        // created.
        return this;
    }

    public BatchChannel createBatchChannel() {
        // The channel selects by the key attribute, which is null if no received attribute had the
        // key attribute id.
        return new BatchChannelImpl(this, getKeyAttribute());
    }
    
    public BatchChannel createBatchChannel(Attribute selectAttribute) {
        if (selectAttribute == null) {
            throw new IllegalArgumentException("selectAttribute mustn't be null");
        }
        // 1 = string, 2 = integer
        if (selectAttribute.getDataType() != Attribute.DATA_TYPE_STRING && selectAttribute.getDataType() != Attribute.DATA_TYPE_INTEGER)  {
            throw new IllegalArgumentException("The type of the select attribute must be DATA_TYPE_STRING or DATA_TYPE_INTEGER");
        }
        return new BatchChannelImpl(this, selectAttribute);
    }

    public void close() {
        // Releases the remote reference through RemoteObject._release with true.
        _release(true);
    }

    /*-------------------------------------------------------------------------------
     *  inteface RecipientMetaData
     */
    public boolean isKeyUnique() {
        return keyUnique;
    }
    
    public RecipientData createNewRecipientData() {
        // A new recipient gets id 0 and one typed array per data type sized by the counts. All
        // elements start null, so only the slots the caller sets carry values.
        RecipientData rd = new RecipientData();
        rd.setId(0);;
        rd.setStringData(new TString[stringAttrCount]);
        rd.setBooleanData(new TBoolean[booleanAttrCount]);
        rd.setIntegerData(new TInteger[integerAttrCount]);
        rd.setDoubleData(new TDouble[doubleAttrCount]);
        rd.setDateData(new TDate[dateAttrCount]);
        rd.setTimeData(new TTime[timeAttrCount]);
        rd.setDatetimeData(new TDatetime[datetimeAttrCount]);
        return rd;
    }

    /**
     * Walks changedAttrFlag, which is indexed like attributes. For each set flag it records the
     * attribute index and the position in the compacted typed array, and copies the value from rd
     * using the attribute's typeAttrIndex. Example: flags set at 0 (string, typeAttrIndex 2) and 3
     * (integer, typeAttrIndex 0) give attrIndices [0,3], typeArrayIndices [0,0], stringData [rd
     * string 2] and integerData [rd integer 0].
     */
    public RecipientUpdate createRecipientUpdate(RecipientData rd, boolean[] changedAttrFlag) {    
        // These arrays are sized for the worst case and shortened to count once the loop is done.
        int[] attrIndeces = new int[updAttrCount];
        int[] typeArrayIndeces = new int[updAttrCount];
        TString[] stringAttrs = new TString[stringAttrCount];
        TBoolean[] booleanAttrs = new TBoolean[booleanAttrCount]; 
        TInteger[] integerAttrs = new TInteger[integerAttrCount];
        TDouble[] doubleAttrs = new TDouble[doubleAttrCount];
        TDate[] dateAttrs = new TDate[dateAttrCount];
        TTime[] timeAttrs = new TTime[timeAttrCount];
        TDatetime[] datetimeAttrs = new TDatetime[datetimeAttrCount];

        int count = 0, stringCount = 0, booleanCount = 0,
            doubleCount = 0, integerCount = 0, 
            dateCount = 0, timeCount = 0, datetimeCount = 0;        
        for (int i = 0; i < changedAttrFlag.length; i++) {
            if (changedAttrFlag[i]) {
                attrIndeces[count] = i;
                // The data type chooses which typed array and counter advance. An unknown type
                // throws IllegalStateException, which aborts the whole update.
                switch (attributes[i].getDataType()) {
                case Attribute.DATA_TYPE_STRING:
                    // The current per-type counter is the position this value takes in the
                    // compacted array, which is how the receiver pairs attrIndices with typed
                    // values.
                    typeArrayIndeces[count] = stringCount;
                    stringAttrs[stringCount++] = rd.getStringData()[attributes[i].typeAttrIndex];
                    break;
                case Attribute.DATA_TYPE_INTEGER:
                    typeArrayIndeces[count] = integerCount;
                    integerAttrs[integerCount++] = rd.getIntegerData()[attributes[i].typeAttrIndex];
                    break;
                case Attribute.DATA_TYPE_DOUBLE:
                    typeArrayIndeces[count] = doubleCount;
                    doubleAttrs[doubleCount++] = rd.getDoubleData()[attributes[i].typeAttrIndex];
                    break;
                case Attribute.DATA_TYPE_BOOLEAN:
                    typeArrayIndeces[count] = booleanCount;
                    booleanAttrs[booleanCount++] = rd.getBooleanData()[attributes[i].typeAttrIndex];    
                    break;
                case Attribute.DATA_TYPE_DATETIME:
                    typeArrayIndeces[count] = datetimeCount;
                    datetimeAttrs[datetimeCount++] = rd.getDatetimeData()[attributes[i].typeAttrIndex];
                    break;
                case Attribute.DATA_TYPE_DATE:
                    typeArrayIndeces[count] = dateCount;
                    dateAttrs[dateCount++] = rd.getDateData()[attributes[i].typeAttrIndex];
                    break;
                case Attribute.DATA_TYPE_TIME:
                    typeArrayIndeces[count] = timeCount;
                    timeAttrs[timeCount++] = rd.getTimeData()[attributes[i].typeAttrIndex];
                    break;                                                            
                default:
                    throw new IllegalStateException(); 
                }
                count++;
            }
        }
        RecipientUpdate ru = new RecipientUpdate();
        ru.setId(rd.getId());
        // Utils.trimEnd gets count, the number of changed attributes actually recorded, so unused
        // tail entries of the index arrays are not meant to be sent.
        ru.setAttrIndices(TConvert.convert(Utils.trimEnd(attrIndeces, count)));
        ru.setTypeArrayIndices(TConvert.convert(Utils.trimEnd(typeArrayIndeces, count)));
        // Each typed array is copied down to the number of values filled, so its length equals the
        // number of changed attributes of that type, and may be 0.
        TString[] tmpStringAttrs = new TString[stringCount];
        System.arraycopy(stringAttrs, 0, tmpStringAttrs, 0, stringCount);
        ru.setStringData(tmpStringAttrs);
        TBoolean[] tmpBooleanAttrs = new TBoolean[booleanCount];
        System.arraycopy(booleanAttrs, 0, tmpBooleanAttrs, 0, booleanCount);
        ru.setBooleanData(tmpBooleanAttrs);
        TInteger[] tmpIntegerAttrs = new TInteger[integerCount];
        System.arraycopy(integerAttrs, 0, tmpIntegerAttrs, 0, integerCount);
        ru.setIntegerData(tmpIntegerAttrs);
        TDouble[] tmpDoubleAttrs = new TDouble[doubleCount];
        System.arraycopy(doubleAttrs, 0, tmpDoubleAttrs, 0, doubleCount);
        ru.setDoubleData(tmpDoubleAttrs);
        TDate[] tmpDateAttrs = new TDate[dateCount];
        System.arraycopy(dateAttrs, 0, tmpDateAttrs, 0, dateCount);
        ru.setDateData(tmpDateAttrs);
        TTime[] tmpTimeAttrs = new TTime[timeCount];
        System.arraycopy(timeAttrs, 0, tmpTimeAttrs, 0, timeCount);
        ru.setTimeData(tmpTimeAttrs);
        TDatetime[] tmpDatetimeAttrs = new TDatetime[datetimeCount];
        System.arraycopy(datetimeAttrs, 0, tmpDatetimeAttrs, 0, datetimeCount);
        ru.setDatetimeData(tmpDatetimeAttrs);
        return ru;        
    }
    
     public int getUpdateableAttributeCount() {
        // Excludes the id attribute, so this is one less than getAttributeCount.
        return updAttrCount;
    }
    
    /*-------------------------------------------------------------------------------
     *  Attribute
     */
    public Attribute getIdAttribute() {
        return idAttr;
    }
    
    public Attribute getKeyAttribute() {
        return keyAttr;
    }

    public Attribute getEmailAttribute() {
        return emailAttr;
    }

    public Attribute getLastModificationAttribute() {
        return lastModificationAttr;
    }

    public Attribute getHardbounceAttribute() {
        return hardbounceAttr;
    }
    
    public Attribute getUserAttribute(String attributeName) throws AttributeNotFoundException {
        // A null name throws NullPointerException from toLowerCase; an unknown name raises
        // AttributeNotFoundException instead of returning null.
        Attribute attr = attrNameMap.get(attributeName.toLowerCase());
        if (attr != null) {
            return attr;
        } else {
            throw new AttributeNotFoundException("attribute name: " + attributeName);
        }
    }
    
    public Attribute getSubscriptionAttribute(ListContext list) throws AttributeNotFoundException {
        // Subscription attributes are found by the name "subscription_" followed by the list id,
        // matched against the lowercased names stored in attrNameMap; a null list throws
        // NullPointerException.
        Attribute attr = attrNameMap.get("subscription_"+list.getId());
        if (attr != null) {
            return attr;
        } else {
            throw new AttributeNotFoundException("suscription attribute from list: " + list.getName());
        }
    }
    
    public Attribute getAttribute(int attributeId) throws AttributeNotFoundException {
        // Ids are boxed to match the Integer keys stored by initAllAttributes.
        Attribute attr = attrIdMap.get(new Integer(attributeId));
        if (attr != null) {
            return attr;
        } else {
            throw new AttributeNotFoundException("attribute id: " + attributeId);
        }
    }

    public int getAttributeCount() {
        // Counts the id attribute's extra slot as well.
        return attributes.length;
    }
    
    public Iterator<Attribute> getAttributeIterator() {
        // Iterates attributes in array order, so the id attribute comes last; the iterator does
        // not support remove.
        return new Iterator<Attribute>() {
            int index = 0;
            public boolean hasNext() {
                if (index < attributes.length) {
                    return true;
                } else {
                    return false;
                }
            }
            public Attribute next() {
                try {
                    // Past the end the array access throws and is turned into
                    // NoSuchElementException, as the Iterator contract requires.
                    return attributes[index++];
                } catch (RuntimeException e) {
                    throw new NoSuchElementException();
                }
            }
            public void remove() {
                throw new UnsupportedOperationException();
            }
        };
    }
    
    public Iterator<Attribute> iterator() {
        // Lets the context be used in an enhanced for loop over its attributes.
        return getAttributeIterator();
    }    
    
    //--------------------------------------------------------------------------------
    protected void initAllAttributes(RecipientContextData rc) {
        int idAttrId = rc.getIdAttrId();
        int emailAttrId = rc.getEmailAttrId();
        int keyAttrId = rc.getKeyAttrId();
        AttrData[] as = rc.getAttrData();

        try {
            int attrCount = 0; // wenn as == null attrCount neu setzen und weiterzählen (ab)
            // attrCount counts attributes received so far, and the loop continues until it reaches
            // the table length.
            while (attrCount < attributes.length) {
                if (as == null) {
                    as = service.fetchAttributes(_sessionId(), _refId(), attrCount);
                }
                // attrCount advances with i, so after each batch it equals the total number of
                // attributes processed.
                for (int i = 0; i < as.length; i++, attrCount++) {
                    int attrId = as[i].getId();
                    int index = as[i].getArrayIndex();
                    switch (as[i].getDataType()) {
                    case Attribute.DATA_TYPE_STRING:
                        attributes[index] = new ContextAttribute.StringAttribute(this, as[i]);
                        break;
                    case Attribute.DATA_TYPE_BOOLEAN:
                        attributes[index] = new ContextAttribute.BooleanAttribute(this, as[i]);
                        break;
                    case Attribute.DATA_TYPE_INTEGER:
                        // The id attribute ignores its array index and is stored in the reserved
                        // last slot.
                        if (attrId == idAttrId) {
                            index = attributes.length - 1;
                            idAttr = new ContextAttribute.IdAttribute(this, as[i]);
                            attributes[index] = idAttr;
                        } else if (as[i].getAttrType() == Attribute.HARDBOUNCE_ATTRIBUTE_TYPE) {
                            hardbounceAttr = new ContextAttribute.HardbounceAttribute(this, as[i]);
                            attributes[index] = hardbounceAttr;
                        } else {
                            attributes[index] = new ContextAttribute.IntegerAttribute(this, as[i]);
                        }
                        break;
                    case Attribute.DATA_TYPE_DOUBLE:
                        attributes[index] = new ContextAttribute.DoubleAttribute(this, as[i]);
                        break;
                    case Attribute.DATA_TYPE_DATETIME:
                        // Only datetime attributes can become the last-modification attribute;
                        // other datetimes get the plain datetime wrapper.
                        if (as[i].getAttrType() == Attribute.LAST_MODIFICATION_ATTRIBUTE_TYPE) {
                            lastModificationAttr = new ContextAttribute.LastModificationAttribute(this, as[i]);
                            attributes[index] = lastModificationAttr;
                        } else {
                            attributes[index] = new ContextAttribute.DatetimeAttribute(this, as[i]);
                        }
                        break;
                    case Attribute.DATA_TYPE_DATE:
                        attributes[index] = new ContextAttribute.DateAttribute(this, as[i]);
                        break;
                    case Attribute.DATA_TYPE_TIME:
                        attributes[index] = new ContextAttribute.TimeAttribute(this, as[i]);
                        break;
                    default:
                        throw new IllegalStateException();
                    }
                    // Runs after the switch so it uses the final index, which for the id attribute
                    // is the last slot.
                    attrNameMap.put(as[i].getName().toLowerCase(), attributes[index]);
                    attrIdMap.put(new Integer(attrId), attributes[index]);
                    // Key and email are matched by id, whatever their data type, and may be the
                    // same attribute as one picked above.
                    if (attrId == keyAttrId) {
                        keyAttr = attributes[index];
                    }
                    if (attrId == emailAttrId) {
                        emailAttr = attributes[index];
                    }
                } // end for
                as = null;  
            } // end while
        } catch (RemoteException x) {
            // A remote failure stops filling, and any slot not yet reached stays null.
            _notify(x);
        }
    }


	/**
	 * Every selectUnsubscriber overload funnels into findUnsubscriberInList, using null and 0 for
	 * the parts the caller leaves out.
	 */
	public UnsubscriptionRecipientRowSet selectUnsubscriber(ListContext list)
			throws SelectException {
		return findUnsubscriberInList(list, null, null, null, 0);
	}


	public UnsubscriptionRecipientRowSet selectUnsubscriber(ListContext list,
			Attribute orderAttribute, int orderType) throws SelectException {
		return findUnsubscriberInList(list, null, null, orderAttribute, orderType);
	}
	
	public UnsubscriptionRecipientRowSet selectUnsubscriber(ListContext list,
			String additionalFilter) throws SelectException {
		return findUnsubscriberInList(list, null, additionalFilter, null, 0);
	}
	
	public UnsubscriptionRecipientRowSet selectUnsubscriber(ListContext list,
			String additionalFilter, Attribute orderAttribute, int orderType) 
	throws SelectException {
		return findUnsubscriberInList(list, null, additionalFilter, orderAttribute, orderType);
	}
	
	public UnsubscriptionRecipientRowSet selectUnsubscriber(ListContext list,
			Filter filter) throws SelectException {
		return findUnsubscriberInList(list, filter, null, null, 0);
	}
	
	public UnsubscriptionRecipientRowSet selectUnsubscriber(ListContext list,
			Filter filter, Attribute orderAttribute, int orderType) 
	throws SelectException {
		return findUnsubscriberInList(list, filter, null, orderAttribute, orderType);
	}
	
	public UnsubscriptionRecipientRowSet selectUnsubscriber(ListContext list,
			Filter filter, String additionalFilter) throws SelectException {
		return findUnsubscriberInList(list, filter, additionalFilter, null, 0);
	}
	
	public UnsubscriptionRecipientRowSet selectUnsubscriber(ListContext list,
			Filter filter, String additionalFilter, Attribute orderAttribute,
			int orderType) throws SelectException {
		return findUnsubscriberInList(list, filter, additionalFilter, orderAttribute, orderType);
	}
	
	/**
	 * Builds its arguments as findInList does, but queries UnsubscriberService.selectUnsubscriber
	 * and wraps the rows in an unsubscription row set that also receives the list.
	 */
	private UnsubscriptionRecipientRowSet findUnsubscriberInList(ListContext list, Filter filter, String filterStmt, Attribute orderAttribute, int orderType) throws SelectException {
    	try {
    		int orderAttrId = (orderAttribute != null) ? orderAttribute.getId() : 0;
    		int listContextId = (list != null) ? list.getId() : 0;
    		int filterId = (filter != null) ? filter.getId() : 0;    		
    		filterStmt = filterStmt == null ? "" : filterStmt;
            RowSetData data = unsubscriberService.selectUnsubscriber(_sessionId(), _refId(), listContextId,
											filterId, filterStmt, orderAttrId, orderType);
            if (data.getSelectExcDesc() == null) {
                // The list is passed on as given, so it can be null when the caller passed null.
                return new UnsubscriptionRecipientRowSetImpl(this, data, list);
            } else {
                // A server-reported select error is rethrown as SelectException, which the
                // RemoteException catch does not intercept.
                throw new SelectException(data.getSelectExcDesc().getType(), data.getSelectExcDesc().getMsg());
            }
        } catch (RemoteException x) {
            _notify(x);
        }
        return null;
    }

}

/*
 * Turns subscription and unsubscription requests and subscription-log queries into calls on the
 * Core2Service taken from the session context. Every call carries the session id, or a context
 * built from it. Attribute maps are split by value type into parallel key and value arrays inside
 * a TMap before they are sent. The unsubscription overloads that take a mailing id or a mailing
 * reference call different service variants. An error description in a service result becomes
 * FeatureNotAvailableException. A RemoteException goes to the session context and becomes -1 or
 * null. All log queries pass through one private method that resolves the list id and the
 * attribute ids.
 */
package com.melmetra.xpro.apiimpl.core;

import com.melmetra.xpro.api.FeatureNotAvailableException;
import com.melmetra.xpro.api.list.ListContext;
import com.melmetra.xpro.api.list.StandardListContext;
import com.melmetra.xpro.api.recipient.Attribute;
import com.melmetra.xpro.api.recipient.RecipientContext;
import com.melmetra.xpro.api.subscription.SubscriptionLogEntryRowSet;
import com.melmetra.xpro.api.subscription.SubscriptionManager;
import com.melmetra.xpro.apiimpl.RemoteObject;
import com.melmetra.xpro.apiimpl.SessionContext;
import com.melmetra.xpro.apiservice.TBoolean;
import com.melmetra.xpro.apiservice.TConvert;
import com.melmetra.xpro.apiservice.TDatetime;
import com.melmetra.xpro.apiservice.TDouble;
import com.melmetra.xpro.apiservice.TInteger;
import com.melmetra.xpro.apiservice.TMap;
import com.melmetra.xpro.apiservice.TString;
import com.melmetra.xpro.apiservice.core2.Core2Service;
import com.melmetra.xpro.apiservice.core2.IntHolder;
import com.melmetra.xpro.apiservice.core2.SubscriptionEntryRowSetData;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

public class SubscriptionManagerImpl implements SubscriptionManager {

    /**
     * Looked up once in the constructor under the name "Core2Service"; every request in this class
     * goes through this one instance.
     */
    protected final Core2Service service;

    /**
     * Supplies the session id sent with each request, the context object used for log queries, and
     * the notify hook that receives every RemoteException caught here.
     */
    protected final SessionContext sc;

    public SubscriptionManagerImpl(SessionContext sc) {
        this.sc = sc;
        // If the session context holds an object of another type under this name, construction
        // fails here with ClassCastException.
        service = (Core2Service) sc.getService("Core2Service");
    }

    /**
     * Subscribes emailAddress to the list by passing true as the subscribe flag to
     * processSubUnsubscription, together with the converted attributes, and returns the service's
     * integer result. A null or empty map still sends an empty TMap.
     */
    public int processSubscription(String sourceIdentifier,
                                   String remoteAddress, StandardListContext listContext, String emailAddress,
                                   Map<?, ?> attrKeyValuePairs) throws FeatureNotAvailableException {
        TMap attrs = new TMap();
        // Each supported value type gets its own key list and value list. Both lists grow in step,
        // so index i of a key list names the value at index i of the matching value list.
        if (attrKeyValuePairs != null && !attrKeyValuePairs.isEmpty()) {
            ArrayList<String> strKeys = new ArrayList<String>();
            ArrayList<TString> strValues = new ArrayList<TString>();
            ArrayList<String> boolKeys = new ArrayList<String>();
            ArrayList<TBoolean> boolValues = new ArrayList<TBoolean>();
            ArrayList<String> intKeys = new ArrayList<String>();
            ArrayList<TInteger> intValues = new ArrayList<TInteger>();
            ArrayList<String> doubleKeys = new ArrayList<String>();
            ArrayList<TDouble> doubleValues = new ArrayList<TDouble>();
            ArrayList<String> datetimeKeys = new ArrayList<String>();
            ArrayList<TDatetime> datetimeValues = new ArrayList<TDatetime>();

            Iterator<? extends Map.Entry<?,?>> iter = attrKeyValuePairs.entrySet().iterator();
            while (iter.hasNext()) {
            	// Keys must be Strings; any other key type fails the cast below with
            	// ClassCastException.
            	Map.Entry<?,?> value = iter.next();
                Object v = value.getValue();
                // A null value is filed in the string group with a null TString, so the key still
                // reaches the service. For example, {"city": null} gives strKeys ["city"] and
                // strValues [null].
                if (v == null) {
                    strKeys.add((String) value.getKey());
                    strValues.add(null);
                } else {
                    // Only String, Boolean, Integer, Double and Date values match a branch. An
                    // entry whose value is, say, a Long such as 30L matches none and is left out
                    // of the request.
                    if (v instanceof String) {
                        strKeys.add((String) value.getKey());
                        strValues.add(new TString((String) v));
                    } else if (v instanceof Boolean) {
                        boolKeys.add((String) value.getKey());
                        boolValues.add(((Boolean) v).booleanValue() ? TBoolean.TRUE
                                : TBoolean.FALSE);
                    } else if (v instanceof Integer) {
                        intKeys.add((String) value.getKey());
                        intValues.add(new TInteger(((Integer) v).intValue()));
                    } else if (v instanceof Double) {
                        doubleKeys.add((String) value.getKey());
                        doubleValues.add(new TDouble(((Double) v).doubleValue()));
                    } else if (v instanceof Date) {
                        // A Date is first turned into a calendar by TConvert.createCalendar and
                        // then wrapped as a TDatetime.
                        datetimeKeys.add((String) value.getKey());
                        datetimeValues.add(new TDatetime(TConvert
                                .createCalendar((Date) v)));
                    }
                }
            }
            // Setters run only for groups that received at least one entry. A map holding only
            // Booleans therefore leaves the string, integer, double and datetime arrays of the
            // TMap unset.
            if (!strKeys.isEmpty()) {
                attrs.setStrKeys(strKeys.toArray(new String[strKeys
                        .size()]));
                attrs.setStrValues(strValues.toArray(new TString[strValues
                        .size()]));
            }
            if (!boolKeys.isEmpty()) {
                attrs.setBoolKeys(boolKeys
                        .toArray(new String[boolKeys.size()]));
                attrs.setBoolValues(boolValues
                        .toArray(new TBoolean[boolValues.size()]));
            }
            if (!intKeys.isEmpty()) {
                attrs.setIntKeys(intKeys.toArray(new String[intKeys
                        .size()]));
                attrs.setIntValues(intValues
                        .toArray(new TInteger[intValues.size()]));
            }
            if (!doubleKeys.isEmpty()) {
                attrs.setDoubleKeys(doubleKeys
                        .toArray(new String[doubleKeys.size()]));
                attrs.setDoubleValues(doubleValues
                        .toArray(new TDouble[doubleValues.size()]));
            }
            if (!datetimeKeys.isEmpty()) {
                attrs.setDatetimeKeys(datetimeKeys
                        .toArray(new String[datetimeKeys.size()]));
                attrs.setDatetimeValues(datetimeValues
                        .toArray(new TDatetime[datetimeValues.size()]));
            }
        }
        try {
            IntHolder ret = service.processSubUnsubscription(sc.sessionId(),
                    true, sourceIdentifier, remoteAddress, listContext.getId(),
                    emailAddress, attrs);
            // A non-null error description in the holder is reported as
            // FeatureNotAvailableException with a fixed code; the value is returned only when no
            // error description is present.
            if (ret.getExcDesc() != null) {
                throw new FeatureNotAvailableException("10000");
            }
            return ret.getValue();
        } catch (RemoteException x) {
            // Remote failures do not propagate: the session context is notified and -1 is returned
            // in place of a service value.
            sc.notify(x);
            return -1;
        }
    }

    /**
     * Delegates with mailing id 0; the next overload then supplies a null attribute map, so this
     * call ends in processSubUnsubscription2.
     */
    public int processUnsubscription(String sourceIdentifier,
                                     String remoteAddress, StandardListContext listContext,
                                     String emailAddress) throws FeatureNotAvailableException {
        return processUnsubscription(sourceIdentifier, remoteAddress,
                listContext, emailAddress, 0);
    }

    public int processUnsubscription(String sourceIdentifier,
                                     String remoteAddress, ListContext listContext,
                                     String emailAddress, int mailingId) throws FeatureNotAvailableException {
  	 	// A null attribute map yields an empty TMap in the full overload.
  	 	return processUnsubscription(sourceIdentifier, remoteAddress, listContext, emailAddress,
	    		mailingId, null);
    }

    /**
     * Unsubscribes with attributes for a numeric mailing id. The attribute conversion is the same
     * as in processSubscription, but the call goes to processSubUnsubscription2 with false as the
     * subscribe flag and mailingId appended. This overload accepts any ListContext, not only a
     * StandardListContext.
     */
    public int processUnsubscription(String sourceIdentifier,
    		String remoteAddress, ListContext listContext, String emailAddress,
    		int mailingId, Map<?, ?> attrKeyValuePairs)
			throws FeatureNotAvailableException {
        TMap attrs = new TMap();
		// Same type grouping as in processSubscription. A change to the accepted value types has
		// to be repeated in all three copies, or subscription and unsubscription requests will
		// send the same map differently.
		if (attrKeyValuePairs != null && !attrKeyValuePairs.isEmpty()) {
			ArrayList<String> strKeys = new ArrayList<String>();
			ArrayList<TString> strValues = new ArrayList<TString>();
			ArrayList<String> boolKeys = new ArrayList<String>();
			ArrayList<TBoolean> boolValues = new ArrayList<TBoolean>();
			ArrayList<String> intKeys = new ArrayList<String>();
			ArrayList<TInteger> intValues = new ArrayList<TInteger>();
			ArrayList<String> doubleKeys = new ArrayList<String>();
			ArrayList<TDouble> doubleValues = new ArrayList<TDouble>();
			ArrayList<String> datetimeKeys = new ArrayList<String>();
			ArrayList<TDatetime> datetimeValues = new ArrayList<TDatetime>();

			Iterator<? extends Map.Entry<?,?>> iter = attrKeyValuePairs.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<?,?> value = iter.next();
				Object v = value.getValue();
				if (v == null) {
					strKeys.add((String) value.getKey());
					strValues.add(null);
				} else {
					if (v instanceof String) {
						strKeys.add((String) value.getKey());
						strValues.add(new TString((String) v));
					} else if (v instanceof Boolean) {
						boolKeys.add((String) value.getKey());
						boolValues.add(((Boolean) v).booleanValue() ? TBoolean.TRUE
								: TBoolean.FALSE);
					} else if (v instanceof Integer) {
						intKeys.add((String) value.getKey());
						intValues.add(new TInteger(((Integer) v).intValue()));
					} else if (v instanceof Double) {
						doubleKeys.add((String) value.getKey());
						doubleValues.add(new TDouble(((Double) v).doubleValue()));
					} else if (v instanceof Date) {
						datetimeKeys.add((String) value.getKey());
						datetimeValues.add(new TDatetime(TConvert
								.createCalendar((Date) v)));
					}
				}
			}
			if (!strKeys.isEmpty()) {
				attrs.setStrKeys(strKeys.toArray(new String[strKeys
						.size()]));
				attrs.setStrValues(strValues.toArray(new TString[strValues
						.size()]));
			}
			if (!boolKeys.isEmpty()) {
				attrs.setBoolKeys(boolKeys.toArray(new String[boolKeys
						.size()]));
				attrs.setBoolValues(boolValues
						.toArray(new TBoolean[boolValues.size()]));
			}
			if (!intKeys.isEmpty()) {
				attrs.setIntKeys(intKeys.toArray(new String[intKeys
						.size()]));
				attrs.setIntValues(intValues.toArray(new TInteger[intValues
						.size()]));
			}
			if (!doubleKeys.isEmpty()) {
				attrs.setDoubleKeys(doubleKeys
						.toArray(new String[doubleKeys.size()]));
				attrs.setDoubleValues(doubleValues
						.toArray(new TDouble[doubleValues.size()]));
			}
			if (!datetimeKeys.isEmpty()) {
				attrs.setDatetimeKeys(datetimeKeys
						.toArray(new String[datetimeKeys.size()]));
				attrs.setDatetimeValues(datetimeValues
						.toArray(new TDatetime[datetimeValues.size()]));
			}
		}
		try {
			IntHolder ret = service.processSubUnsubscription2(sc.sessionId(),
					false, sourceIdentifier, remoteAddress,
					listContext.getId(), emailAddress, attrs, mailingId);
			// Errors are handled exactly as in processSubscription: a server error description
			// throws, and a RemoteException yields -1.
			if (ret.getExcDesc() != null) {
				throw new FeatureNotAvailableException("10000");
			}
			return ret.getValue();
		} catch (RemoteException x) {
			sc.notify(x);
			return -1;
		}
	}

	/**
	 * Behaves like the numeric-mailing-id overload, except that the mailing is identified by the
	 * string mailingRef and the request goes to processSubUnsubscription3.
	 */
	public int processUnsubscription(String sourceIdentifier, String remoteAddress, ListContext listContext,
			String emailAddress, String mailingRef, Map<?, ?> attrKeyValuePairs) throws FeatureNotAvailableException {
		TMap attrs = new TMap();
		// Same attribute grouping and null handling as the other two attribute-converting methods.
		if (attrKeyValuePairs != null && !attrKeyValuePairs.isEmpty()) {
			ArrayList<String> strKeys = new ArrayList<String>();
			ArrayList<TString> strValues = new ArrayList<TString>();
			ArrayList<String> boolKeys = new ArrayList<String>();
			ArrayList<TBoolean> boolValues = new ArrayList<TBoolean>();
			ArrayList<String> intKeys = new ArrayList<String>();
			ArrayList<TInteger> intValues = new ArrayList<TInteger>();
			ArrayList<String> doubleKeys = new ArrayList<String>();
			ArrayList<TDouble> doubleValues = new ArrayList<TDouble>();
			ArrayList<String> datetimeKeys = new ArrayList<String>();
			ArrayList<TDatetime> datetimeValues = new ArrayList<TDatetime>();

			Iterator<? extends Map.Entry<?,?>> iter = attrKeyValuePairs.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<?,?> value = iter.next();
				Object v = value.getValue();
				if (v == null) {
					strKeys.add((String) value.getKey());
					strValues.add(null);
				} else {
					if (v instanceof String) {
						strKeys.add((String) value.getKey());
						strValues.add(new TString((String) v));
					} else if (v instanceof Boolean) {
						boolKeys.add((String) value.getKey());
						boolValues.add(((Boolean) v).booleanValue() ? TBoolean.TRUE
								: TBoolean.FALSE);
					} else if (v instanceof Integer) {
						intKeys.add((String) value.getKey());
						intValues.add(new TInteger(((Integer) v).intValue()));
					} else if (v instanceof Double) {
						doubleKeys.add((String) value.getKey());
						doubleValues.add(new TDouble(((Double) v).doubleValue()));
					} else if (v instanceof Date) {
						datetimeKeys.add((String) value.getKey());
						datetimeValues.add(new TDatetime(TConvert
								.createCalendar((Date) v)));
					}
				}
			}
			if (!strKeys.isEmpty()) {
				attrs.setStrKeys(strKeys.toArray(new String[strKeys
						.size()]));
				attrs.setStrValues(strValues.toArray(new TString[strValues
						.size()]));
			}
			if (!boolKeys.isEmpty()) {
				attrs.setBoolKeys(boolKeys.toArray(new String[boolKeys
						.size()]));
				attrs.setBoolValues(boolValues
						.toArray(new TBoolean[boolValues.size()]));
			}
			if (!intKeys.isEmpty()) {
				attrs.setIntKeys(intKeys.toArray(new String[intKeys
						.size()]));
				attrs.setIntValues(intValues.toArray(new TInteger[intValues
						.size()]));
			}
			if (!doubleKeys.isEmpty()) {
				attrs.setDoubleKeys(doubleKeys
						.toArray(new String[doubleKeys.size()]));
				attrs.setDoubleValues(doubleValues
						.toArray(new TDouble[doubleValues.size()]));
			}
			if (!datetimeKeys.isEmpty()) {
				attrs.setDatetimeKeys(datetimeKeys
						.toArray(new String[datetimeKeys.size()]));
				attrs.setDatetimeValues(datetimeValues
						.toArray(new TDatetime[datetimeValues.size()]));
			}
		}
		try {
			// The subscribe flag is false here too, so this overload only unsubscribes.
			IntHolder ret = service.processSubUnsubscription3(sc.sessionId(),
					false, sourceIdentifier, remoteAddress,
					listContext.getId(), emailAddress, attrs, mailingRef);
			if (ret.getExcDesc() != null) {
				throw new FeatureNotAvailableException("10000");
			}
			return ret.getValue();
		} catch (RemoteException x) {
			sc.notify(x);
			return -1;
		}
	}

    /**
     * Attribute-free subscription through the service's own processSubscription call. No source
     * identifier or remote address is sent.
     */
    public int processSubscription(StandardListContext listContext,
                                   String emailAddress) {
        try {
            IntHolder ret = service.processSubscription(sc.sessionId(),
                    listContext.getId(), emailAddress);
            // The error description is checked as in the other overloads, and a RemoteException
            // likewise returns -1.
            if (ret.getExcDesc() != null) {
                throw new FeatureNotAvailableException("10000");
            }
            return ret.getValue();
        } catch (RemoteException x) {
            sc.notify(x);
            return -1;
        }
    }

    /**
     * Attribute-free counterpart for unsubscription, using the service's processUnsubscription
     * call.
     */
    public int processUnsubscription(StandardListContext listContext,
                                     String emailAddress) {
        try {
            IntHolder ret = service.processUnsubscription(sc.sessionId(),
                    listContext.getId(), emailAddress);
            if (ret.getExcDesc() != null) {
                throw new FeatureNotAvailableException("10000");
            }
            return ret.getValue();
        } catch (RemoteException x) {
            sc.notify(x);
            return -1;
        }
    }

    /**
     * Each public log query checks rc and then fixes which filters apply. A null list becomes list
     * id 0 in getEntries, and a null date is passed on to TConvert.convertDT.
     */
    public SubscriptionLogEntryRowSet getAllLogEntries(RecipientContext rc,
                                                       Attribute[] attrs) {
        if (rc == null) {
            throw new NullPointerException("RecipientContext may not be null");
        }
        // No list and no date bounds: every log entry the service returns for this recipient.
        return getEntries(null, null, null, rc, attrs);
    }

    public SubscriptionLogEntryRowSet getLogEntriesAfter(Date after,
                                                         RecipientContext rc, Attribute[] attrs) {
        if (rc == null) {
            throw new NullPointerException("RecipientContext may not be null");
        }
        // Only a lower date bound is set.
        return getEntries(null, after, null, rc, attrs);
    }

    public SubscriptionLogEntryRowSet getLogEntriesAfterAndList(
            ListContext lc, Date after, RecipientContext rc, Attribute[] attrs) {
        if (rc == null) {
            throw new NullPointerException("RecipientContext may not be null");
        }
        // A lower date bound combined with a list filter.
        return getEntries(lc, after, null, rc, attrs);
    }

    public SubscriptionLogEntryRowSet getLogEntriesBefore(Date before,
                                                          RecipientContext rc, Attribute[] attrs) {
        if (rc == null) {
            throw new NullPointerException("RecipientContext may not be null");
        }
        // Only an upper date bound is set.
        return getEntries(null, null, before, rc, attrs);
    }

    public SubscriptionLogEntryRowSet getLogEntriesBeforeAndList(
            ListContext lc, Date before, RecipientContext rc, Attribute[] attrs) {
        if (rc == null) {
            throw new NullPointerException("RecipientContext may not be null");
        }
        // An upper date bound combined with a list filter.
        return getEntries(lc, null, before, rc, attrs);
    }

    public SubscriptionLogEntryRowSet getLogEntriesBetween(Date start,
                                                           Date end, RecipientContext rc, Attribute[] attrs) {
        if (rc == null) {
            throw new NullPointerException("RecipientContext may not be null");
        }
        // start becomes the lower bound and end the upper bound; their order is not checked here.
        return getEntries(null, start, end, rc, attrs);
    }

    public SubscriptionLogEntryRowSet getLogEntriesBetweenAndList(
            ListContext lc, Date start, Date end, RecipientContext rc,
            Attribute[] attrs) {
        if (rc == null) {
            throw new NullPointerException("RecipientContext may not be null");
        }
        // All three filters at once: list, lower bound and upper bound.
        return getEntries(lc, start, end, rc, attrs);
    }

    public SubscriptionLogEntryRowSet getLogEntriesForList(ListContext lc,
                                                           RecipientContext rc, Attribute[] attrs) {
        if (rc == null) {
            throw new NullPointerException("RecipientContext may not be null");
        }
        // List filter only, with neither date bound.
        return getEntries(lc, null, null, rc, attrs);
    }

    /**
     * Builds the query from the list id, the two converted dates, the recipient's remote reference
     * id and the attribute ids, then wraps the returned data, with the original rc and attrs, in a
     * SubscriptionLogEntryRowSetImpl. rc must be a RemoteObject, since its reference id is read
     * through that cast.
     */
    private SubscriptionLogEntryRowSet getEntries(ListContext lc, Date start,
                                                  Date end, RecipientContext rc, Attribute[] attrs) {
        try {
            int[] attrIds = convertAttributesToIds(attrs);
            int listId;
            if (lc == null) {
                listId = 0; // 0 means no list
            } else {
                listId = lc.getId();
            }
            // Unlike the subscription requests, this query sends sc.createCxt() rather than the
            // bare session id.
            SubscriptionEntryRowSetData rs = service.selectSubscriptionLogEntries(
                    sc.createCxt(), listId, TConvert.convertDT(start), TConvert
                            .convertDT(end), (((RemoteObject) rc)._remoteRef()
                            .refId()), attrIds);
            // The row set receives attrs as given, which may be null even though an empty id array
            // was sent.
            return new SubscriptionLogEntryRowSetImpl(sc, rc, attrs, rs);
        } catch (RemoteException x) {
            sc.notify(x);
            // On a remote failure this returns null, not an empty row set.
            return null;
        }
    }

    /**
     * Maps each attribute to its id in the same order; for example, attributes with ids 5 and 9
     * give [5, 9]. A null array gives an empty array, while a null element throws
     * NullPointerException.
     */
    private int[] convertAttributesToIds(Attribute[] attrs) {
        if (attrs == null) {
            return new int[0];
        }
        int[] attrIds = new int[attrs.length];
        for (int i = 0; i < attrs.length; i++) {
            attrIds[i] = attrs[i].getId();
        }
        return attrIds;
    }
}

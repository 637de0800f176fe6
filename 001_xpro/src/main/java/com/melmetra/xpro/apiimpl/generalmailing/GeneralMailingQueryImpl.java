/*
 * Collects search criteria for general mailings through chained setter calls and sends them to
 * GeneralMailingService.find in one remote call when executeQuery runs. Each setter only records
 * its value and returns this, so criteria may be set in any order, and a later call replaces an
 * earlier one for the same field; criteria never set are passed as null. Name and subject lists
 * are stripped of nulls and duplicates on entry, and mailing types and sort settings are checked
 * as they are set. The result wraps the first page of the reply in a result set whose later pages
 * come from the delegate given at construction.
 */
package com.melmetra.xpro.apiimpl.generalmailing;

import com.melmetra.xpro.api.ROBOResultSet;
import com.melmetra.xpro.api.generalmailing.GeneralMailing;
import com.melmetra.xpro.api.generalmailing.GeneralMailingAttribute;
import com.melmetra.xpro.api.generalmailing.GeneralMailingQuery;
import com.melmetra.xpro.api.generalmailing.MailingType;
import com.melmetra.xpro.apiimpl.AbstractSession;
import com.melmetra.xpro.apiimpl.core.DelegateROBOResultSet;
import com.melmetra.xpro.apiimpl.core.ROBOResultSetDelegate;
import com.melmetra.xpro.apiservice.TConvert;
import com.melmetra.xpro.apiservice.TDatetime;
import com.melmetra.xpro.apiservice.generalmailing.GeneralMailingService;
import com.melmetra.xpro.apiservice.generalmailing.ResultSetData;

import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class GeneralMailingQueryImpl implements GeneralMailingQuery {

    private final AbstractSession session;
    private final GeneralMailingService service;
    /**
     * Handed to every result set this query builds, where it serves the pages after the first.
     */
    private final ROBOResultSetDelegate<GeneralMailing> delegate;

    private MailingType[] mailingTypes;
    private int[] listIds;
    private long[] mailingIds;
    private String[] mailingNames;
    private String[] mailingSubjects;
    private Date createdStart;
    private Date createdEnd;
    private Date modifiedStart;
    private Date modifiedEnd;
    private GeneralMailingAttribute orderAttribute;
    /**
     * Stays 0 unless sort is called; together with a null orderAttribute, executeQuery then sorts
     * by MAILING_ID with order value 0.
     */
    private int orderType;

    public GeneralMailingQueryImpl(AbstractSession session, ROBOResultSetDelegate<GeneralMailing> delegate,
        GeneralMailingService service) {
        this.session = session;
        this.delegate = delegate;
        this.service = service;
    }

    @Override
    public GeneralMailingQuery mailingTypes(MailingType... types) throws IllegalArgumentException {
        // A null array is accepted and clears the filter. UNKNOWN anywhere in the array is
        // rejected before the field is touched, so a failed call leaves the previous types in
        // place.
        if (types != null && Arrays.asList(types).contains(MailingType.UNKNOWN)) {
            throw new IllegalArgumentException("MailingTypes must not contain UNKNOWN type!");
        }
        this.mailingTypes = types;
        return this;
    }

    @Override
    public GeneralMailingQuery listIds(int... listIds) {
        // The varargs array is stored as given, not copied, so any later changes the caller makes
        // to it show up when executeQuery runs.
        this.listIds = listIds;
        return this;
    }

    @Override
    public GeneralMailingQuery mailingIds(long... mailingIds) {
        this.mailingIds = mailingIds;
        return this;
    }

    @Override
    public GeneralMailingQuery names(String... names) {
        // For example, names("a", null, "a", "b") stores the two values "a" and "b", in no fixed
        // order.
        this.mailingNames = filterNullValues(names);
        return this;
    }

    @Override
    public GeneralMailingQuery subjects(String... subjects) {
        this.mailingSubjects = filterNullValues(subjects);
        return this;
    }

    @Override
    public GeneralMailingQuery createdAfter(Date since) {
        this.createdStart = since;
        return this;
    }

    @Override
    public GeneralMailingQuery createdBefore(Date until) {
        this.createdEnd = until;
        return this;
    }

    @Override
    public GeneralMailingQuery createdBetween(Date start, Date end) {
        // Sets both bounds in one call. Either may be null, which sends null for that bound, the
        // same as never setting it.
        this.createdStart = start;
        this.createdEnd = end;
        return this;
    }

    @Override
    public GeneralMailingQuery modifiedAfter(Date since) {
        this.modifiedStart = since;
        return this;
    }

    @Override
    public GeneralMailingQuery modifiedBefore(Date until) {
        this.modifiedEnd = until;
        return this;
    }

    @Override
    public GeneralMailingQuery modifiedBetween(Date start, Date end) {
        this.modifiedStart = start;
        this.modifiedEnd = end;
        return this;
    }

    @Override
    public GeneralMailingQuery sort(GeneralMailingAttribute attribute, int orderType) throws IllegalArgumentException {
        // A null attribute raises NullPointerException rather than the declared
        // IllegalArgumentException. An UNKNOWN attribute, or any order value other than 0 or 1,
        // raises IllegalArgumentException.
        if (attribute == null) {
            throw new NullPointerException("GeneralMailingAttribute for sorting must not be null!");
        }

        if (attribute == GeneralMailingAttribute.UNKNOWN) {
            throw new IllegalArgumentException("GeneralMailingAttribute for sorting must not be UNKNOWN!");
        }

        // 0 = ascending, 1 = descending
        if (orderType != 0 && orderType != 1) {
            throw new IllegalArgumentException("Order must be Ascending (Order.ASC) or Descending (Order.DESC)!");
        }

        // The fields are written only after all checks pass, so a rejected call keeps the earlier
        // sort.
        this.orderAttribute = attribute;
        this.orderType = orderType;

        return this;
    }

    @Override
    public ROBOResultSet<GeneralMailing> executeQuery() {
        try {
            int defaultOrderAttributeId = GeneralMailingAttribute.MAILING_ID.getId();
            // MAILING_ID is the fallback sort key when sort was never called.
            int orderAttributeId = this.orderAttribute == null ? defaultOrderAttributeId
                    : this.orderAttribute.getId();

            // Dates are converted into the service's TDatetime form here, at execution time, so
            // the latest values set on the query are the ones used.
            TDatetime createdStartDT = TConvert.convertDT(this.createdStart);
            TDatetime createdEndDT = TConvert.convertDT(this.createdEnd);
            TDatetime modifiedStartDT = TConvert.convertDT(this.modifiedStart);
            TDatetime modifiedEndDT = TConvert.convertDT(this.modifiedEnd);

            // All filters go out in one remote call. The query keeps its criteria afterwards, so
            // calling executeQuery again repeats the same search.
            ResultSetData result = service.find(session.createCxt(), MailingType.toIdArray(mailingTypes), listIds,
                mailingIds, mailingNames, mailingSubjects, createdStartDT, createdEndDT, modifiedStartDT, modifiedEndDT,
                orderAttributeId, orderType);

            return new DelegateROBOResultSet<>(session, delegate, result.getRemoteRefId(), result.getSize(),
                GeneralMailingImpl.convert(session, result.getData()));
        } catch (RemoteException e) {
            // A remote failure is reported to the session, and the caller gets null instead of a
            // result set.
            session.notify(e);
            return null;
        }
    }

    private String[] filterNullValues(String[] input) {
        // Null input stays null, so the filter stays unset. An array holding only nulls instead
        // becomes an empty array, which is passed on as a non-null filter.
        if (input == null) {
            return null;
        }

        // The HashSet drops duplicates, and nulls are skipped before insertion; the caller's
        // ordering is lost in the process.
        Set<String> valuesSet = new HashSet<>();
        for (String value : input) {
            if (value != null) {
                valuesSet.add(value);
            }
        }

        return valuesSet.toArray(new String[valuesSet.size()]);
    }

}

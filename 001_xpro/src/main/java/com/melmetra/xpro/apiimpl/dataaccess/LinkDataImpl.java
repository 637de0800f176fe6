/*
 * Runs link lookups through the DataAccess3Service and wraps each LinkRowSetData in a
 * LinkDataRowSetImpl. The newBehavior flag is fixed at construction; it switches the link-id,
 * mailing and recipient lookups to the service's selectNew variants, while the link-name lookups
 * ignore it. Each lookup builds a fresh service context with sc.createCxt(). A RemoteException is
 * reported through sc.notify and turned into a null return rather than thrown. createQuery offers
 * a filter-based alternative through LinkDataQueryImpl.
 */
package com.melmetra.xpro.apiimpl.dataaccess;

import com.melmetra.xpro.api.dataaccess.LinkData;
import com.melmetra.xpro.api.dataaccess.LinkDataQuery;
import com.melmetra.xpro.api.dataaccess.LinkDataRowSet;
import com.melmetra.xpro.apiimpl.SessionContext;
import com.melmetra.xpro.apiservice.dataaccess3.DataAccess3Service;
import com.melmetra.xpro.apiservice.dataaccess3.ExtendedLinkRowSetData;
import com.melmetra.xpro.apiservice.dataaccess3.LinkRowSetData;

import java.rmi.RemoteException;

public class LinkDataImpl implements LinkData {

    private SessionContext sc;

    private DataAccess3Service service;
    /**
     * Chosen by DataAccessImpl: true for getLinkDataWithNewLinkType, false for getLinkData.
     */
    private boolean newBehavior;

    public LinkDataImpl(SessionContext sc, boolean newBehavior) {
        this.sc = sc;
        this.service = (DataAccess3Service) sc
            .getService("DataAccess3Service");
        this.newBehavior = newBehavior;
    }

    public LinkDataRowSet selectByLink(int linkId) {
        try {
        	LinkRowSetData result = null;
        	if (newBehavior) {
                result = service.selectNewLinkByLinkRequest(sc.createCxt(), linkId);        		
        	} else {
                result = service.selectLinkByLinkRequest(sc.createCxt(), linkId);            		
        	}
            return new LinkDataRowSetImpl(sc, result);
        } catch (RemoteException e) {
            sc.notify(e);
            return null;
        }
    }

    /**
     * Links will be selected for the given mailing. The
     * {@link #selectByMailing(int, boolean)} may be used to only return
     * permanent links.
     */
    public LinkDataRowSet selectByMailing(int mailingId) {
    	return selectByMailing(mailingId, false);
    }

    /**
     * Links will be selected for the given mailing. If
     * <code>permanentLinksOnly</code> is true, only permanent links will be
     * returned.
     * @param mailingId a valid mailing id
     * @param permanentLinksOnly select only permanent links
     */
    public LinkDataRowSet selectByMailing(int mailingId,
        boolean permanentLinksOnly) {
        try {
            LinkRowSetData result = null;
            // true routes to selectPermanentLinks and false to selectNonPermanentLinks. Each
            // helper then picks the old or new service call by newBehavior, which gives four
            // possible remote requests.
            if (permanentLinksOnly) {
                result = selectPermanentLinks(mailingId);
            } else {
                result = selectNonPermanentLinks(mailingId);
            }
            return new LinkDataRowSetImpl(sc, result);
        } catch (RemoteException e) {
            sc.notify(e);
            return null;
        }
    }

    /**
     * Backs selectByMailing when permanentLinksOnly is false, calling the general by-mailing
     * request rather than a permanent-only one.
     */
    private LinkRowSetData selectNonPermanentLinks(int mailingId) throws RemoteException {
    	if (newBehavior) {
    		return service.selectNewLinkByMailingRequest(sc.createCxt(), mailingId);    		
    	} else {
    		return  service.selectLinkByMailingRequest(sc.createCxt(), mailingId);   		
    	}
    }

    private LinkRowSetData selectPermanentLinks(int mailingId) throws RemoteException {
    	if (newBehavior) {
    		return service.selectNewPermanentLinkByMailingRequest(sc.createCxt(), mailingId);    		
    	} else {
    		return  service.selectPermanentLinkByMailingRequest(sc.createCxt(), mailingId);  		
    	}
    }

    public LinkDataRowSet selectByRecipient(int recipient) {
        try {
        	LinkRowSetData result = null;
        	if (newBehavior) {
                result = service.selectNewLinkByRecipientRequest(sc.createCxt(), recipient);           		
        	} else {
                result = service.selectLinkByRecipientRequest(sc.createCxt(), recipient);           		
        	}
            return new LinkDataRowSetImpl(sc, result);
        } catch (RemoteException e) {
            sc.notify(e);
            return null;
        }
    }

    /**
     * Delegates with permanentLinksOnly false, which means the general by-name request is sent.
     */
    public LinkDataRowSet selectByLinkName(String linkName) {
    	return selectByLinkName(linkName, false);
    }

    public LinkDataRowSet selectByLinkName(String linkName,
        boolean permanentLinksOnly) {
        try {
            // By-name lookups return an ExtendedLinkRowSetData, which carries an exception
            // description besides the rows. newBehavior has no effect on which request is sent.
            ExtendedLinkRowSetData result;
            if (permanentLinksOnly) {
                result = service.selectPermanentLinkByLinkNameRequest(sc
                    .createCxt(), linkName);
            } else {
                result = service.selectLinkByLinkNameRequest(sc.createCxt(),
                    linkName);
            }
            // Any non-null exception description from the service becomes an
            // IllegalArgumentException, whatever its text. The RemoteException handler below does
            // not catch it, so it reaches the caller.
            if (result.getExcDesc()!= null) {
                throw new IllegalArgumentException(
                    "Parameter can not null or zero string.");
            }
            // Only the wrapped LinkRowSetData is handed to the row set; the exception description
            // is dropped.
            return new LinkDataRowSetImpl(sc, result.getData());
        } catch (RemoteException e) {
            sc.notify(e);
            return null;
        }
    }

	public LinkDataQuery createQuery() {
		return new LinkDataQueryImpl(sc);
	}

}

/*
 * Hands out data-access facades bound to one session: each call builds a new ClickDataImpl or
 * LinkDataImpl. The two link methods differ only in the flag that selects the service's selectNew
 * link queries.
 */
package com.melmetra.xpro.apiimpl.dataaccess;

import com.melmetra.xpro.api.dataaccess.ClickData;
import com.melmetra.xpro.api.dataaccess.DataAccess;
import com.melmetra.xpro.api.dataaccess.LinkData;
import com.melmetra.xpro.apiimpl.AbstractSession;

public class DataAccessImpl implements DataAccess {

    private AbstractSession sc;

    public DataAccessImpl(AbstractSession sc) {
        this.sc = sc;
    }

    @Override
    public ClickData getClickData() {
        return new ClickDataImpl(sc);
    }

	@Override
	public LinkData getLinkData() {
		return new LinkDataImpl(sc, false);
	}

	@Override
	public LinkData getLinkDataWithNewLinkType() {
		return new LinkDataImpl(sc, true);
	}

}

package com.melmetra.xpro.api.dataaccess;

/**
 * Entry point to the click and link data of a session.
 */
public interface DataAccess {

    /**
     * Click data and link data come from separate objects of the same session.
     */
    public ClickData getClickData();

    public LinkData getLinkData();

    /**
     * Like {@link #getLinkData()}, but selects with the new link type.
     */
    public LinkData getLinkDataWithNewLinkType();

}

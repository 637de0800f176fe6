/*
 * Maps the service's integer build result type to an enum; byId scans the values in order and
 * returns UNKNOWN for any unlisted id, such as 7.
 */
package com.melmetra.xpro.apiimpl.rendering;

public enum BuildResultCode
{
    BUILD_SUCCESSFUL(1), 
    BUILD_EXCEPTION(2),

    UNKNOWN(-1);


    private final int id;


    private BuildResultCode(int id)
    {
        this.id = id;
    }


    public int getId()
    {
        return this.id;
    }


    public static BuildResultCode byId(int id)
    {
        for (BuildResultCode result : values())
        {
            if (result.getId() == id)
            {
                return result;
            }
        }
        return UNKNOWN;
    }
}

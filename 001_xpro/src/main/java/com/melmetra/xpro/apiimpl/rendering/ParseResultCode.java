/*
 * Maps the service's integer parse result types to the cases that AbstractRenderer.parse switches
 * on; any other id, such as 0, becomes UNKNOWN, which parse rejects with IllegalArgumentException.
 */
package com.melmetra.xpro.apiimpl.rendering;

public enum ParseResultCode
{
    PARSE_SUCCESSFUL(1), 
    PARSE_EXCEPTION(2), 
    MAILING_NOT_FOUND(3), 
    SENDING_NOT_FOUND(4), 
    SENDING_NOT_APPLICABLE(5), 

    UNKNOWN(-1);


    private final int id;


    private ParseResultCode(int id)
    {
        this.id = id;
    }


    public int getId()
    {
        return this.id;
    }


    public static ParseResultCode byId(int id)
    {
        for (ParseResultCode result : values())
        {
            if (result.getId() == id)
            {
                return result;
            }
        }
        return UNKNOWN;
    }
}

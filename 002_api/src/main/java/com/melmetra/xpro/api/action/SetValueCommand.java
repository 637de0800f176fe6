/*
 * Command that sets an attribute value; getCmdType returns one of the three codes below, and that
 * code tells how getExpression is to be read.
 */
package com.melmetra.xpro.api.action;

public interface SetValueCommand extends Command {

    public static final int CMD_TYPE_ABSOLUTE = 0;
    public static final int CMD_TYPE_RELATIVE = 1;
    public static final int CMD_TYPE_FREE_EXPRESSION = 2;

    Integer getAttributeId();

    int getCmdType();

    String getExpression();
}

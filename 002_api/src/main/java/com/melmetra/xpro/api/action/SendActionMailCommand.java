/*
 * Command that sends one chosen mailing of a list context; both of its ids are returned as
 * nullable Integer.
 */
package com.melmetra.xpro.api.action;

public interface SendActionMailCommand extends Command{

    public Integer getListContextId();

    public Integer getMailingId();
}

package com.melmetra.xpro.api.action;

/**
 * Builds the Command objects stored in an Action; the commands get no id of their own.
 */
public interface CommandFactory {

    public DeleteRecipientCommand createDeleteRecipientCmd();

    /**
     * Free expression form; the absolute and relative methods below fix the kind of value instead.
     */
    SetValueCommand createSetValueCmd(int attributeId, String freeExpression);

    public SetValueCommand createSetAbsoluteValueCmd(int attributeId, String absoluteValue);

    /**
     * The offset is a String, changing the current value rather than replacing it.
     */
    public SetValueCommand createSetRelativeValueCmd(int attributeId, String offset);

    /** @deprecated Should be replaced by {@link #createSubscriptionCmd2(int, boolean)} */
    @Deprecated
    SubUnsubscriptionCommand createSubscriptionCmd(int listContextId, boolean processingEnabled);

    /** @deprecated Should be replaced by {@link #createUnsubscriptionCmd2(int, boolean)} */
    @Deprecated
    SubUnsubscriptionCommand createUnsubscriptionCmd(int listContextId, boolean processingEnabled);

    /** @deprecated Should be replaced by {@link #createUnsubscribeAllCmd2()} */
    @Deprecated
    public SubUnsubscriptionCommand createUnsubscribeAllCmd();

    /**
     * The flag sets whether an earlier subscriber may subscribe again.
     */
    public SubscriptionCommand createSubscriptionCmd2(int listContextId,
            boolean resubscribePermitted);

    /**
     * The flag sets whether the unsubscription takes effect at once.
     */
    public UnsubscriptionCommand createUnsubscriptionCmd2(int listContextId,
            boolean unsubscribeImmediately);

    /**
     * Takes no list id, because it removes the recipient from every list.
     */
    public UnsubscriptionCommand createUnsubscribeAllCmd2();

    /**
     * Erzeugt einen Command, der beim ausgefuehrten Event das zuletzt versendete Mailing der
     * Liste versendet.
     */
    public SendMailCommand createSendLastNewsletterCmd(int listContextId);

    /**
     * Erzeugt einen Command, der beim ausgefuehrten Event ein spezifisches Mailing versendet.
     */
    public SendMailCommand createSendMailCmd(int listContextId, int mailingId);

    /**
     * Erzeugt einen Command, der beim ausgefuehrten Event ein spezifisches Aktionsmailing
     * versendet.
     */
    public SendActionMailCommand createSendActionMailCmd(int listContextId, int mailingId);
}

package com.melmetra.xpro.api.action;

/**
 * Carries no data, because the recipient comes from the event.
 */
public interface DeleteRecipientCommand extends Command {
    // zur Zeit keine weiteren parameter nötig
}

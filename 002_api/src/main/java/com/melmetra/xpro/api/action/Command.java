package com.melmetra.xpro.api.action;

/** Allgemeine Cmd-Schnittstelle. */
public interface Command {
    // tag interface
}

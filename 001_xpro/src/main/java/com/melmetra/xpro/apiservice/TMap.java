package com.melmetra.xpro.apiservice;

/**
 * A map of typed values, as the services take and return it.
 */
public class TMap extends TMapData {
}

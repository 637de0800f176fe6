/*
 * Renderer lifecycle; only PARSED permits building.
 */
package com.melmetra.xpro.apiimpl.rendering;

enum RendererState
{
    NOT_INITIALIZED, 
    PARSE_FAILED, 
    PARSED;
}

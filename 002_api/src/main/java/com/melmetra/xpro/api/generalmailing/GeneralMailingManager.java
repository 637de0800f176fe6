package com.melmetra.xpro.api.generalmailing;

import com.melmetra.xpro.api.ROBOManager;
import com.melmetra.xpro.api.rendering.GeneralMailingRenderer;

/**
 * Read-only manager for general mailings; searches are built with the GeneralMailingQuery from
 * createQuery.
 */
public interface GeneralMailingManager extends ROBOManager<GeneralMailing> {
  
  /**
   * Creates a new {@link GeneralMailingQuery} instance to find
   * {@link GeneralMailing} instances.
   * 
   * @return {@link GeneralMailingQuery} instance
   */
  public GeneralMailingQuery createQuery();

  public GeneralMailingRenderer createRenderer();
  
  public GeneralMailingRenderer createRendererForTestRecipient();
  
}

package com.melmetra.xpro.api.splittestmailing;

import com.melmetra.xpro.api.BOManager;

/**
 * Manager of the split test mailings.
 */
public interface SplitTestMailingManager extends BOManager<SplitTestMailing> {
}

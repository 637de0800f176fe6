package com.melmetra.xpro.api.splittest;

import com.melmetra.xpro.api.BOManager;

/**
 * Manager of the split tests.
 */
public interface SplitTestManager extends BOManager<SplitTest> {
}

/*
 * Manages design collections in a list context: importing one from a stream, selecting those of a
 * list context, and streaming a preview image for one template style.
 */
package com.melmetra.xpro.api.designtemplate;

import com.melmetra.xpro.api.BOManager;
import com.melmetra.xpro.api.BOResultSet;
import com.melmetra.xpro.api.FeatureNotAvailableException;
import com.melmetra.xpro.api.list.ListContext;

import java.io.IOException;
import java.io.InputStream;

public interface DesignCollectionManager extends BOManager<DesignCollection> {

  /**
   * Failures surface as ImportException, whose negative type code and message arrays carry the
   * details.
   */
  public DesignCollection importDesignCollection(InputStream inputStream, ListContext context) throws IOException,
      ImportException, FeatureNotAvailableException;

  public BOResultSet<DesignCollection> select(ListContext context);

  public InputStream createPreviewImageStream(Style style);

}

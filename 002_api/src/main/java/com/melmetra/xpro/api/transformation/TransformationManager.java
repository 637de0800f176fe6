package com.melmetra.xpro.api.transformation;

import com.melmetra.xpro.api.BOManager;

/**
 * Manager of the XSLT transformations.
 */
public interface TransformationManager extends BOManager<Transformation> {
}

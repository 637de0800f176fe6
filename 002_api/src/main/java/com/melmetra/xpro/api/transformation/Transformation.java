/*
 * Exposes a named XSLT stylesheet with its creation and modification times; TransformationManager
 * manages these objects.
 */
package com.melmetra.xpro.api.transformation;

import com.melmetra.xpro.api.BusinessObject;

import java.util.Date;

/**
 * XSLT transformation business object.
 */
public interface Transformation extends BusinessObject {

	public String getName();

	public String getXslt();

	public Date getCreationDatetime();

	public Date getModificationDatetime();
}

/*
 * Names one style of a template, linked back to it by template id.
 */
package com.melmetra.xpro.api.designtemplate;

public interface Style {

	public int getTemplateId();

	public String getStyleName();

}

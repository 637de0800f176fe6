/*
 * Value object naming one style of a template by template id and style name, the pair a preview
 * image request sends to the service.
 */
package com.melmetra.xpro.apiimpl.designtemplate;

import com.melmetra.xpro.api.designtemplate.Style;

public class StyleImpl implements Style
{
    private String styleName;
    private int templateID;

    public StyleImpl(int templateIdIn, String styleNameIn)
    {
        this.templateID = templateIdIn;
        this.styleName = styleNameIn;
    }

    @Override
    public String getStyleName()
    {
        return styleName;
    }

    @Override
    public int getTemplateId()
    {
        return templateID;
    }

    @Override
    public boolean equals(Object o)
    {
        // Only another StyleImpl can be equal, and both the style name and the template id must
        // match.
        if (o != null && o instanceof StyleImpl)
        {
            StyleImpl b = (StyleImpl) o;
            if (b.styleName.equals(this.styleName) && b.templateID == this.templateID)
            {
                return true;
            }
            return false;
        }
        return false;
    }
    
    @Override
    public int hashCode()
    {
        // Uses the same two fields as equals, so equal styles hash alike; for example, a name hash
        // of 100 and id 7 give 107.
        return styleName.hashCode() + templateID;
    }
}

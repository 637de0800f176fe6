/*
 * Read-only wrapper around one template record that reports its name and id and turns its HTML and
 * text style name lists into Style objects.
 */
package com.melmetra.xpro.apiimpl.designtemplate;

import com.melmetra.xpro.api.designtemplate.Style;
import com.melmetra.xpro.api.designtemplate.Template;
import com.melmetra.xpro.apiservice.designtemplate2.TemplateInformationData;

public class TemplateImpl implements Template
{
    private TemplateInformationData data;

    public TemplateImpl(TemplateInformationData data)
    {
        this.data = data;
    }

    @Override
    public Style[] getHTMLStyles()
    {
        String[] names = data.getHtml_styles();
        Style[] s = new Style[names.length];
        for (int i = 0; i < names.length; i++)
        {
            // Each style carries this template's id, so a Style alone is enough to request its
            // preview image from the design collection manager.
            s[i] = new StyleImpl(getId(), names[i]);
        }
        return s;
    }

    @Override
    public String getName()
    {
        return data.getName();
    }

    @Override
    public Style[] getTextStyles()
    {
        String[] names = data.getText_styles();
        Style[] s = new Style[names.length];
        for (int i = 0; i < names.length; i++)
        {
            // Same wrapping as for the HTML styles: the array length and order follow the record's
            // text style name list.
            s[i] = new StyleImpl(getId(), names[i]);
        }
        return s;
    }

    @Override
    public int getId()
    {
        return data.getId();
    }

    public static Template convert(TemplateInformationData data)
    {
        // Wraps the given record in a new TemplateImpl, which keeps a reference to that same
        // record object.
        return new TemplateImpl(data);
    }
}

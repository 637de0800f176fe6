package com.melmetra.xpro.apiimpl.rendering;

import com.melmetra.xpro.api.rendering.Attachment;
import com.melmetra.xpro.api.rendering.Content;
import com.melmetra.xpro.api.rendering.ContentType;
import com.melmetra.xpro.api.rendering.HeaderField;
import com.melmetra.xpro.apiimpl.RemoteRef;
import com.melmetra.xpro.apiservice.TConvert;
import com.melmetra.xpro.apiservice.generalmailing.AttachmentData;
import com.melmetra.xpro.apiservice.generalmailing.BuildResult;
import com.melmetra.xpro.apiservice.generalmailing.HeaderData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The data transfer object for the result of building a mail.
 */
public class ContentImpl implements Content
{
    private final BuildResult result;
    private final Attachment[] attachments;
    private final Attachment[] embeddedImages;
    private final Map<String, String> header;
    private final List<HeaderField> headerList;


    public ContentImpl(RemoteRef rendererRef, BuildResult result)
    {
        this.result = result;
        
        // Attachments and embedded images share the renderer reference so their streams can be
        // opened after construction.
        this.attachments = createAttachments(rendererRef, result.getAttachments());
        this.embeddedImages = createAttachments(rendererRef, result.getEmbeddedImages());
        
        HeaderData[] headers = result.getHeaders();
        // The same header array feeds both views: the map keeps the last value per name, the list
        // keeps every entry in order.
        this.header = createHeaderInfo(headers);
        this.headerList = createHeaderList(headers);
    }


    private static Attachment[] createAttachments(RemoteRef rendererRef,
            AttachmentData[] attachmentData)
    {
        if (attachmentData == null)
        {
            // A missing array yields an empty array, so callers never get null.
            return new Attachment[0];
        }

        Attachment[] attachments = new Attachment[attachmentData.length];
        for (int i = 0; i < attachmentData.length; i++)
        {
            attachments[i] = new AttachmentImpl(rendererRef, attachmentData[i]);
        }
        return attachments;
    }


    /**
     * Constructs and fills out a {@link Map} of header names (names as
     * {@link String}) and values (values as {@link String}) contained in the
     * supplied {@link HeaderData} array.
     * 
     * @param headers
     *            the content of this array will be put in the map returned by
     *            this method.
     * @return a map containing header names (as {@link String}) and
     *         corresponding header values (as {@link String}). If a given
     *         header name occurs more than once in the supplied array, the
     *         value of the last occurrence will be kept. The values of earlier
     *         occurrences will be discareded (i.e. overwritten).
     */
    private static Map<String, String> createHeaderInfo(HeaderData[] headers)
    {
        if (headers == null)
        {
            return new HashMap<String, String>(0);
        }

        // Sized to the header count since each entry adds at most one key.
        Map<String, String> result = new HashMap<String, String>(headers.length);

        for (HeaderData headerData : headers)
        {
            // A repeated name overwrites: headers A=1, A=2 leave the map with A=2.
            result.put(headerData.getName(), headerData.getValue());
        }

        return result;
    }


    /**
     * Constructs and fills out a {@link List} of {@link HeaderField} objects
     * defined by the supplied {@link HeaderData} array. No value has been
     * {@link TConvert#convert(String) converted} by this method so it may be
     * <code>null</code>.
     * 
     * @param headers
     *            the content of this array will be put in the list returned by
     *            this method.
     * @return a list with the same number of objects as the supplied array
     */
    private static List<HeaderField> createHeaderList(HeaderData[] headers)
    {
        if (headers == null)
        {
            // A missing array yields an empty list rather than null.
            return new ArrayList<HeaderField>(0);
        }

        List<HeaderField> result = new ArrayList<HeaderField>(headers.length);

        for (HeaderData headerData : headers)
        {
            result.add(new HeaderField(headerData.getName(), headerData.getValue()));
        }

        return result;
    }


    @Override
    public ContentType getContentType()
    {
        // The mail type id is mapped through ContentType.byId on each call.
        return ContentType.byId(this.result.getMailType());
    }


    @Override
    public String getHtmlText()
    {
        // Text parts are passed through TConvert.convert on every access rather than stored
        // converted.
        return TConvert.convert(this.result.getMailPartHtmlText());
    }


    @Override
    public String getPlainText()
    {
        return TConvert.convert(this.result.getMailPartPlainText());
    }


    @Override
    public String getSubject()
    {
        return TConvert.convert(this.result.getMailPartSubject());
    }


    @Override
    public String getSenderAddress()
    {
        return TConvert.convert(this.result.getMailPartSender());
    }


    @Override
    public String getReplyToAddress()
    {
        return TConvert.convert(this.result.getMailPartReplyTo());
    }


    @Override
    public String getBounceAddress()
    {
        return TConvert.convert(this.result.getMailPartBounce());
    }


    @Override
    public String getRecipientAddress()
    {
        return TConvert.convert(this.result.getMailPartRecipient());
    }


    @Override
    public Attachment[] getAttachments()
    {
        // The stored array is returned directly, so callers share it.
        return this.attachments;
    }


    @Override
    public Attachment[] getEmbeddedImages()
    {
        return this.embeddedImages;
    }


    @Override
    public Map<String, String> getHeader()
    {
        return this.header;
    }


    @Override
    public List<HeaderField> getMultipleHeaders()
    {
        return this.headerList;
    }
}

/*
 * Gives a read-only view of a mail build result. Text parts such as subject, sender and bodies are
 * passed through TConvert on every call. Attachments, embedded images and headers are turned into
 * API objects once, in the constructor, and the same arrays, map and list are then returned on
 * each call. Every attachment wrapper shares the renderer reference, so its content can later be
 * fetched from the remote service.
 */
package com.melmetra.xpro.apiimpl.mailing;

import com.melmetra.xpro.api.mail.Attachment;
import com.melmetra.xpro.api.mail.HeaderField;
import com.melmetra.xpro.api.mail.MailContent;
import com.melmetra.xpro.apiimpl.RemoteRef;
import com.melmetra.xpro.apiservice.TConvert;
import com.melmetra.xpro.apiservice.mailing7.AttachmentData;
import com.melmetra.xpro.apiservice.mailing7.BuildResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MailContentImpl implements MailContent {

  protected RemoteRef rendererRef;
  protected BuildResult result;
  protected Attachment[] attachments;
  protected Attachment[] embeddedImages;
  protected Map<String, String> header;
  protected List<HeaderField> headerList;

  public MailContentImpl(RemoteRef rendererRef, BuildResult result) {
    this.rendererRef = rendererRef;
    this.result = result;
    attachments = create(rendererRef, result.getAttachments());
    embeddedImages = create(rendererRef, result.getEmbeddedImages());
    header = new HashMap<String, String>();
    headerList = new ArrayList<HeaderField>();
    // Headers fill two structures. The map keeps only the last value per name because put
    // overwrites, while the list keeps every header in order. For example, two headers both named
    // Received give one map entry but two list entries.
    if (result.getHeaders() != null)
      for (int i = 0; i < result.getHeaders().length; ++i) {
        header.put(result.getHeaders()[i].getName(), result.getHeaders()[i].getValue());
        headerList.add(
            new HeaderField(result.getHeaders()[i].getName(), result.getHeaders()[i].getValue()));
      }
  }

  /**
   * A null data array yields an empty array rather than null, so the attachment getters hand out
   * an empty array instead of null; element i wraps datas[i], keeping the server's order.
   */
  protected static Attachment[] create(RemoteRef rendererRef, AttachmentData[] datas) {
    if (datas == null)
      return new Attachment[0];
    Attachment[] attachments = new Attachment[datas.length];
    for (int i = 0; i < datas.length; ++i) {
      attachments[i] = new AttachmentImpl(rendererRef, datas[i]);
    }
    return attachments;
  }

  @Override
  public int getMailType() {
    return result.getMailType();
  }

  @Override
  public String getHtmlText() {
    return TConvert.convert(result.getMailPartHtmlText());
  }

  @Override
  public String getPlainText() {
    return TConvert.convert(result.getMailPartPlainText());
  }

  @Override
  public String getSubject() {
    return TConvert.convert(result.getMailPartSubject());
  }

  @Override
  public String getSenderAddress() {
    return TConvert.convert(result.getMailPartSender());
  }

  @Override
  public String getReplyToAddress() {
    return TConvert.convert(result.getMailPartReplyTo());
  }

  @Override
  public String getBounceAddress() {
    return TConvert.convert(result.getMailPartBounce());
  }

  @Override
  public String getRecipientAddress() {
    return TConvert.convert(result.getMailPartRecipient());
  }

  @Override
  public Attachment[] getAttachments() {
    // Returns the internal array itself, so a caller that writes into it changes what later calls
    // and other callers see.
    return attachments;
  }

  @Override
  public Attachment[] getEmbeddedImages() {
    return embeddedImages;
  }

  @Override
  public Map<String, String> getHeader() {
    return header;
  }

  @Override
  public List<HeaderField> getMultipleHeaders() {
    return headerList;
  }
}

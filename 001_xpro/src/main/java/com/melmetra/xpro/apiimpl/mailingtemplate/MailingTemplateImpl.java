/*
 * Wraps one mailing template record from MailingTemplateService and tracks which of its fields the
 * caller has edited. Getters read the held data and pass text through TConvert. Each update method
 * flags its field through writeAccess and changes only the local data. commitUpdate sends the data
 * and those flags to the service and swaps in the returned record, while reload replaces the
 * record with a fresh copy; both clear the flags. The static convert helpers turn service records
 * into API objects for the manager.
 */
package com.melmetra.xpro.apiimpl.mailingtemplate;

import com.melmetra.xpro.api.DataException;
import com.melmetra.xpro.api.UpdateException;
import com.melmetra.xpro.api.mailingtemplate.MailingTemplate;
import com.melmetra.xpro.apiimpl.SessionContext;
import com.melmetra.xpro.apiservice.TConvert;
import com.melmetra.xpro.apiservice.mailingtemplate.MailingTemplateData;
import com.melmetra.xpro.apiservice.mailingtemplate.MailingTemplateDataHolder;
import com.melmetra.xpro.apiservice.mailingtemplate.MailingTemplateService;

import java.rmi.RemoteException;

public class MailingTemplateImpl
implements MailingTemplate {

  protected SessionContext sc;
  protected MailingTemplateData data;
  /**
   * One flag per attribute index: 0 name, 1 plain text, 2 HTML text, 3 list context id, 4 MIME
   * type. It is null until the first edit and is reset to null after each commit or reload.
   */
  protected boolean[] changedAttrs;

  private static final int MAX_ATTRIBUTES = 5;

  public MailingTemplateImpl(SessionContext sc, MailingTemplateData data) {
    this.sc = sc;
    this.data = data;
  }

  public int getId() {
    return data.getId();
  }

  public String getName() {
    return TConvert.convert(data.getName());
  }

  public String getHtmlTextContent() {
    return TConvert.convert(data.getHtmlTextContent());
  }

  public int getListContextId() {
    return data.getListContextId();
  }

  public int getMimeType() {
    return data.getMimeType();
  }

  public String getPlainTextContent() {
    return TConvert.convert(data.getPlainTextContent());
  }

  public void updateHtmlTextContent(String htmlTextContent) {
    writeAccess(2);
    data.setHtmlTextContent(TConvert.convert(htmlTextContent));
  }

  public void updateName(String name) {
    writeAccess(0);
    data.setName(TConvert.convert(name));
  }

  public void updatePlainTextContent(String plainTextContent) {
    writeAccess(1);
    data.setPlainTextContent(TConvert.convert(plainTextContent));
  }

  public void commitUpdate()
      throws UpdateException,
      DataException {
    try {
      MailingTemplateService service = (MailingTemplateService) this.sc.getService("MailingTemplateService");
      MailingTemplateDataHolder r =
          service.update(this.sc.createCxt(), this.data, TConvert.convertArray(this.changedAttrs));
      // An error description in the reply throws before data and the flags are replaced, so the
      // local edits stay pending for another commit.
      if(r.getExcDesc() != null) {
        throw new UpdateException(r.getExcDesc().getType(), r.getExcDesc().getSource(), r.getExcDesc().getMsg());
      }
      this.data = r.getValue();
      // Flags are cleared before the null check, so a deleted record also leaves nothing pending.
      this.changedAttrs = null;
      if(this.data == null) {
        throw new DataException("mailing template entry deleted");
      }
    } catch (RemoteException x) {
      this.sc.notify(x);
    }
  }

  public void reload()
      throws DataException {
    try {
      MailingTemplateService service = (MailingTemplateService) this.sc.getService("MailingTemplateService");
      this.data = service.get(this.sc.createCxt(), this.data.getId());
      this.changedAttrs = null;
      if(this.data == null) {
        throw new DataException("mailing template entry deleted");
      }
    } catch (RemoteException x) {
      this.sc.notify(x);
    }
  }

  /**
   * Allocates the flag array lazily, so an object that is never edited keeps changedAttrs null. An
   * index of 5 or more throws ArrayIndexOutOfBoundsException.
   */
  protected void writeAccess(int attrIndex) {
    if(this.changedAttrs == null) {
      this.changedAttrs = new boolean[MAX_ATTRIBUTES];
    }
    this.changedAttrs[attrIndex] = true;
  }

  protected static MailingTemplate convert(SessionContext sc, MailingTemplateData data) {
    if(data == null) {
      return null;
    } else {
      return new MailingTemplateImpl(sc, data);
    }
  }

  /**
   * A null or empty input gives an empty array. Otherwise rs has data's length, and null elements
   * stay null at the same position.
   */
  protected static MailingTemplate[] convert(SessionContext sc, MailingTemplateData[] data) {
    if(data == null || data.length == 0) {
      return new MailingTemplate[0];
    }
    MailingTemplate[] rs = new MailingTemplate[data.length];
    for(int i = 0; i < rs.length; i++) {
      if(data[i] != null) {
        rs[i] = new MailingTemplateImpl(sc, data[i]);
      }
    }
    return rs;
  }

  /**
   * The manager's createTemplate calls this and updateMimeType, so indices 3 and 4 are flagged and
   * sent on the first commitUpdate.
   */
  protected void updateListContextId(int listContextId) {
    writeAccess(3);
    data.setListContextId(listContextId);
  }

  protected void updateMimeType(int mimeType) {
    writeAccess(4);
    data.setMimeType(mimeType);
  }

}

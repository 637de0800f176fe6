/*
 * Finds, creates and deletes mailing templates through MailingTemplateService, which is looked up
 * once at construction. The select methods return a DelegateBOResultSet holding the first page of
 * templates and the remote reference id. That result set later calls back fetchBOs and removeBOs
 * on this object to load more pages or delete index ranges. Remote failures are passed to the
 * session context's notify, after which the method returns null or false.
 */
package com.melmetra.xpro.apiimpl.mailingtemplate;

import com.melmetra.xpro.api.BOResultSet;
import com.melmetra.xpro.api.DataException;
import com.melmetra.xpro.api.list.ListContext;
import com.melmetra.xpro.api.mailingtemplate.MailingTemplate;
import com.melmetra.xpro.api.mailingtemplate.MailingTemplateManager;
import com.melmetra.xpro.apiimpl.RemoteRef;
import com.melmetra.xpro.apiimpl.SessionContext;
import com.melmetra.xpro.apiimpl.core.BOResultSetDelegate;
import com.melmetra.xpro.apiimpl.core.DelegateBOResultSet;
import com.melmetra.xpro.apiservice.TInteger;
import com.melmetra.xpro.apiservice.mailingtemplate.MailingTemplateData;
import com.melmetra.xpro.apiservice.mailingtemplate.MailingTemplateService;
import com.melmetra.xpro.apiservice.mailingtemplate.ResultSetData;

import java.rmi.RemoteException;

public class MailingTemplateManagerImpl
implements MailingTemplateManager,
BOResultSetDelegate<MailingTemplate> {

  protected SessionContext sc;

  protected MailingTemplateService service;

  public MailingTemplateManagerImpl(SessionContext sc) {
    this.sc = sc;
    this.service = (MailingTemplateService) this.sc.getService("MailingTemplateService");
  }

  @Override
  public MailingTemplate[] fetchBOs(RemoteRef resultSetRef,
      int index,
      int direction)
      throws RemoteException {
    // resultSetRef is handed to convert where a SessionContext is expected, so templates on later
    // pages use the result set's reference as their session context.
    return MailingTemplateImpl.convert(resultSetRef, this.service.fetch(resultSetRef.createCxt(), resultSetRef.refId(), index, direction));
  }

  @Override
  public int removeBOs(RemoteRef resultSetRef,
      TInteger[] indexRanges)
      throws RemoteException {
    return this.service.removeSelection(resultSetRef.createCxt(), resultSetRef.refId(), indexRanges);
  }

  public MailingTemplate createTemplate(ListContext listContext, int mimeType) {
    // Nothing reaches the service here. The template exists remotely only after its commitUpdate,
    // which sends the list context id and MIME type flagged by the two update calls.
    MailingTemplateImpl template = new MailingTemplateImpl(this.sc, new MailingTemplateData());
    template.updateListContextId(listContext.getId());
    template.updateMimeType(mimeType);
    return template;
  }

  public BOResultSet<MailingTemplate> select(ListContext listContext) {
    // Delegates with -1 for orderAttribute and orderType, the same values selectAll passes.
    return select(listContext, -1, -1);
  }

  public BOResultSet<MailingTemplate> select(ListContext listContext, int orderAttribute, int orderType) {
    try {
      ResultSetData rs = this.service.select(this.sc.createCxt(), listContext.getId(), orderAttribute, orderType);
      return new DelegateBOResultSet<MailingTemplate>(this.sc, this, rs.getRemoteRefId(), rs.getSize(), MailingTemplateImpl.convert(this.sc, rs.getData()));
    } catch (RemoteException x) {
      this.sc.notify(x);
      return null;
    }
  }

  @Override
  public MailingTemplate get(int id)
      throws DataException {
    try {
      // A null reply from the service becomes a null bo through convert and is reported as a
      // deletion. After a remote failure the method falls through and returns null instead.
      MailingTemplate bo = MailingTemplateImpl.convert(this.sc, this.service.get(this.sc.createCxt(), id));
      if(bo == null) {
        throw new DataException("mailing template deleted");
      } else {
        return bo;
      }
    } catch (RemoteException x) {
      this.sc.notify(x);
    }
    return null;
  }

  public boolean remove(int id) {
    try {
      return this.service.remove(this.sc.createCxt(), id);
    } catch(RemoteException x) {
      this.sc.notify(x);
    }
    return false;
  }

  public BOResultSet<MailingTemplate> selectAll() {
    try {
      // Differs from select only in passing 0 as the list context id.
      ResultSetData rs = this.service.select(this.sc.createCxt(), 0, -1, -1);
      return new DelegateBOResultSet<MailingTemplate>(this.sc, this, rs.getRemoteRefId(), rs.getSize(), MailingTemplateImpl.convert(this.sc, rs.getData()));
    } catch (RemoteException x) {
      this.sc.notify(x);
      return null;
    }
  }

}

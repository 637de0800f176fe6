/*
 * Binds a session and one list context id to every PropertyService call, so PropertyImpl and
 * PropertyResultSet can read and write properties without holding that state themselves. It loads
 * single properties and whole selections, sends updates, and wraps raw records into PropertyImpl
 * objects. It also converts approval values between the API form and the service's internal string
 * in both directions. Service-reported errors become UpdateException or IllegalArgumentException;
 * remote failures are passed to notify and the method returns null.
 */
package com.melmetra.xpro.apiimpl.property;

import com.melmetra.xpro.api.BOResultSet;
import com.melmetra.xpro.api.UpdateException;
import com.melmetra.xpro.api.property.ApprovalPropertyValue;
import com.melmetra.xpro.api.property.Property;
import com.melmetra.xpro.apiimpl.SessionContext;
import com.melmetra.xpro.apiservice.TConvert;
import com.melmetra.xpro.apiservice.property.ApprovalPropertyData;
import com.melmetra.xpro.apiservice.property.ApprovalPropertyDataHolder;
import com.melmetra.xpro.apiservice.property.InternalApprovalPropertyData;
import com.melmetra.xpro.apiservice.property.PropertyData;
import com.melmetra.xpro.apiservice.property.PropertyDataHolder;
import com.melmetra.xpro.apiservice.property.PropertyService;

import java.rmi.RemoteException;

public class PropertyContext {

  private SessionContext sc;
  private PropertyService service;
  private int listContextId;

  public PropertyContext(SessionContext sc, int listContextId) {
    this.sc = sc;
    this.listContextId = listContextId;
    this.service = (PropertyService) sc.getService("PropertyService");
  }

  public PropertyData findByName(String propertyName) {
    try {
      return this.service.findByName(this.sc.sessionId(), this.listContextId, propertyName);
    } catch (RemoteException x) {
      this.sc.notify(x);
      return null;
    }
  }

  public BOResultSet<Property> selectAll() {
    try {
      // The result set receives this context so it can wrap later pages the same way.
      return new PropertyResultSet(this.sc, this.service.selectAll(this.sc.sessionId(), this.listContextId), this);
    } catch (RemoteException x) {
      this.sc.notify(x);
      return null;
    }
  }

  public PropertyData get(int id) {
    try {
      return this.service.get(this.sc.sessionId(), this.listContextId, id);
    } catch (RemoteException x) {
      this.sc.notify(x);
      return null;
    }
  }

  /**
   * Returns the record the service sends back. A null can come both from that value and from a
   * remote failure, and PropertyImpl treats either as a deletion.
   */
  public PropertyData update(PropertyData upd, boolean[] changedAttrs) throws UpdateException {
    try {
      PropertyDataHolder h = this.service.update(this.sc.sessionId(), this.listContextId, upd, TConvert.convertArray(changedAttrs));
      if(h.getExcDesc() != null) {
        throw new UpdateException(h.getExcDesc().getType(), h.getExcDesc().getSource(), h.getExcDesc().getMsg());
      } else {
        return h.getValue();
      }
    } catch (RemoteException x) {
      this.sc.notify(x);
      return null;
    }
  }

  public PropertyImpl[] convert(PropertyData[] datas) {
    // A null array yields an empty result. Null elements are wrapped as well, whereas
    // MailingTemplateImpl.convert leaves them null.
    int length = datas == null ? 0 : datas.length;
    PropertyImpl[] ps = new PropertyImpl[length];
    for(int i = 0; i < length; i++) {
      ps[i] = new PropertyImpl(this, datas[i]);
    }
    return ps;
  }

  public ApprovalPropertyValue parseApprovalProperty(String internalValue) {
    try {
      ApprovalPropertyData apd = this.service.parseApprovalProperty(this.sc.sessionId(), new ApprovalPropertyDataHolder(TConvert.convert(internalValue)));
      if(apd.getExcDesc() != null) {
        // The service's parse error message becomes the exception text.
        throw new IllegalArgumentException(apd.getExcDesc().getMsg());
      } else {
        // The three fields of the reply become the ApprovalPropertyValue;
        // createApprovalPropertyValue sends the same three parts the other way.
        return new ApprovalPropertyValue(apd.getApprovalType(), apd.getId1(), apd.getId2());
      }
    } catch (RemoteException x) {
      this.sc.notify(x);
      return null;
    }
  }

  public String createApprovalPropertyValue(ApprovalPropertyValue value) {
    try {
      InternalApprovalPropertyData iapd = this.service.getInternalApprovalPropertyValue(this.sc.sessionId(), value.getApprovalType(), value.getPrimaryApproverId(), value.getSecondaryApproverId());
      if(iapd.getExcDesc() != null) {
        throw new IllegalArgumentException(iapd.getExcDesc().getMsg());
      } else if(iapd.getInternalValue() == null) {
        return null;
      } else {
        return TConvert.convert(iapd.getInternalValue());
      }
    } catch (RemoteException x) {
      this.sc.notify(x);
      return null;
    }
  }

  protected PropertyService getService() {
    return this.service;
  }
}

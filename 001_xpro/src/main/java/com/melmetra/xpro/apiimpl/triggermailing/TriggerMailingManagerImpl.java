/*
 * Manages trigger mailings through the remote trigger mailing service: each method builds a fresh
 * call context with createCxt and wraps the returned data in TriggerMailingImpl or
 * TriggerMailingResultSet objects that keep a reference back to this manager. Remote failures are
 * not thrown; they go to session.notify, and the method then returns null or false, so callers
 * must check for those values. The selectByState overloads turn an optional StateFilter into two
 * int codes, with -1 for an absent part, and the ordered variants reject attributes that cannot be
 * used for ordering before any remote call. Renderers, state filters and descriptor factories are
 * handed out without contacting the service.
 */
package com.melmetra.xpro.apiimpl.triggermailing;

import com.melmetra.xpro.api.BOResultSet;
import com.melmetra.xpro.api.DataException;
import com.melmetra.xpro.api.FilterStmtException;
import com.melmetra.xpro.api.ROBOResultSet;
import com.melmetra.xpro.api.list.ListContext;
import com.melmetra.xpro.api.sending.Sending;
import com.melmetra.xpro.api.triggermail.TriggerMailingRenderer;
import com.melmetra.xpro.api.triggermailing.StateFilter;
import com.melmetra.xpro.api.triggermailing.TriggerMailing;
import com.melmetra.xpro.api.triggermailing.TriggerMailingAttribute;
import com.melmetra.xpro.api.triggermailing.TriggerMailingManager;
import com.melmetra.xpro.api.triggermailing.TriggerMailingState;
import com.melmetra.xpro.api.triggermailing.TriggerState;
import com.melmetra.xpro.api.triggermailing.descriptor.TriggerDescriptor;
import com.melmetra.xpro.api.triggermailing.descriptor.TriggerDescriptorBuilderFactory;
import com.melmetra.xpro.api.triggermailing.descriptor.TriggerIntervalBuilderFactory;
import com.melmetra.xpro.apiimpl.AbstractSession;
import com.melmetra.xpro.apiimpl.triggermailing.descriptor.TriggerDescriptorBuilderFactoryImpl;
import com.melmetra.xpro.apiimpl.triggermailing.descriptor.TriggerIntervalBuilderFactoryImpl;
import com.melmetra.xpro.apiservice.TConvert;
import com.melmetra.xpro.apiservice.triggermailing.MailingExcDesc;
import com.melmetra.xpro.apiservice.triggermailing.ResultSetDataHolder;
import com.melmetra.xpro.apiservice.triggermailing.TriggerMailingData;
import com.melmetra.xpro.apiservice.triggermailing.TriggerMailingDataHolder;
import com.melmetra.xpro.apiservice.triggermailing.TriggerMailingService;

import java.rmi.RemoteException;
import java.util.Set;

/**
 * Represents a manager that can be used to create, find and delete triggermailings. 
 *
 */
public class TriggerMailingManagerImpl implements TriggerMailingManager {
  
  /**
   * Shared with every object this manager creates; it supplies the per-call context, receives
   * remote errors and gives access to the sending history manager.
   */
  private final AbstractSession session;
  
  /**
   * Looked up once by name in the constructor and reused for every call; the cast throws
   * ClassCastException if the session returns a service of another type.
   */
  private final TriggerMailingService mService;
  

  public TriggerMailingManagerImpl(AbstractSession session) {
    this.session = session;
    this.mService = (TriggerMailingService)session.getService("TriggerMailingService");
  }
  
  @Override
  public TriggerMailing get(int id) throws DataException {
    try {
      TriggerMailingData md = mService.get(session.createCxt(), id);
      // A null answer for an id is reported as a DataException rather than returned, so a non-null
      // result always wraps real data.
      if( md == null) {
        throw new DataException("mailing is orphaned");
      }
      return new TriggerMailingImpl(session, md, this);
    }
    catch(RemoteException x) {
      // After notifying the session the method returns null, so callers get null for a remote
      // failure and an exception for missing data.
      session.notify(x);
      return null;
    }
  }
  
  public boolean remove(int id) {
    try {
      // Passes the service's boolean through; a remote failure also yields false, so false alone
      // does not tell the service's answer from a failed call.
      return mService.remove(session.createCxt(), id);
    }
    catch(RemoteException x) {
      session.notify(x);
      return false;
    }
  }
  
  
  public BOResultSet<TriggerMailing> selectAll() {
    try {
      return new TriggerMailingResultSet(session, mService.selectAll(session.createCxt()), this);
    }
    catch(RemoteException x) {
      session.notify(x);
      return null;
    }
  }
  
  public BOResultSet<TriggerMailing> selectByState(ListContext listContext, StateFilter stateFilter) {
    try {
      // A null filter, or a filter without a mailing-state set, becomes -1; otherwise the set is
      // packed into one int by TriggerMailingState.toBitPattern.
      int mailingStateFilter = stateFilter == null || stateFilter.getMailingStateFilter() == null ? -1 : TriggerMailingState.toBitPattern(stateFilter.getMailingStateFilter());
      // The trigger state is sent as its id, or as -1 when the filter or its trigger part is null.
      int triggerStateFilter = stateFilter == null || stateFilter.getTriggerStateFilter() == null ? -1 : stateFilter.getTriggerStateFilter().getId();
      
      // No ordering is requested here: both the order attribute and the order type are sent as -1.
      return new TriggerMailingResultSet(session, mService.select(session.createCxt(), listContext.getId(), mailingStateFilter, triggerStateFilter, -1, -1), this);
    }
    catch(RemoteException x) {
      session.notify(x);
      return null;
    }
  }
  
  public BOResultSet<TriggerMailing> selectByState(ListContext listContext, StateFilter stateFilter, TriggerMailingAttribute orderAttribute, int orderType) {
    // Checked before the remote call so a bad attribute fails with IllegalArgumentException; a
    // null orderAttribute throws NullPointerException here.
    if( ! orderAttribute.isOrderAttribute()) {
      throw new IllegalArgumentException("The given attribute may not be used for ordering");
    }
    try {
      int mailingStateFilter = stateFilter == null || stateFilter.getMailingStateFilter() == null ? -1 : TriggerMailingState.toBitPattern(stateFilter.getMailingStateFilter());
      int triggerStateFilter = stateFilter == null || stateFilter.getTriggerStateFilter() == null ? -1 : stateFilter.getTriggerStateFilter().getId();

      return new TriggerMailingResultSet(session, 
                          mService.select(session.createCxt(), 
                                          listContext.getId(), 
                                          mailingStateFilter,
                                          triggerStateFilter,
                                          orderAttribute.getId(), 
                                          orderType),
                          this);
    }
    catch(RemoteException x) {
      session.notify(x);
      return null;
    }
  }
  
  public BOResultSet<TriggerMailing> selectByState(ListContext listContext, StateFilter stateFilter, String filter, TriggerMailingAttribute orderAttribute, int orderType) throws FilterStmtException {
    if( ! orderAttribute.isOrderAttribute()) {
      throw new IllegalArgumentException("The given attribute may not be used for ordering");
    }
    try {
      int mailingStateFilter = stateFilter == null || stateFilter.getMailingStateFilter() == null ? -1 : TriggerMailingState.toBitPattern(stateFilter.getMailingStateFilter());
      int triggerStateFilter = stateFilter == null || stateFilter.getTriggerStateFilter() == null ? -1 : stateFilter.getTriggerStateFilter().getId();
      // The filter text is converted with TConvert.convert before sending; problems with the
      // filter come back inside the holder rather than as a remote exception.
      ResultSetDataHolder holder = mService.selectWithFilter(session.createCxt(), 
                                                               listContext.getId(), 
                                                               mailingStateFilter,
                                                               triggerStateFilter,
                                                               TConvert.convert(filter),
                                                               orderAttribute.getId(),
                                                               orderType);
      // When the holder carries an error description, its type and message become a
      // FilterStmtException and no result set is built.
      if( holder.getUpdExcDesc() != null) {
        throw new FilterStmtException(holder.getUpdExcDesc().getType(), holder.getUpdExcDesc().getMsg());
      }
      return new TriggerMailingResultSet(session, holder.getReultSet(), this);
    }
    catch(RemoteException x) {
      session.notify(x);
      return null;
    }
  }
  
  public TriggerMailing createTriggerMailing(ListContext listContext, TriggerDescriptor descriptor) {
    // Builds the mailing from the list context id, the fixed value 10001 and the descriptor; this
    // method itself makes no service call.
    return new TriggerMailingImpl(session, listContext.getId(), 10001, descriptor, this);
  }

  public TriggerMailingRenderer createRenderer() {
    return new TriggerMailingRendererImpl(session);
  }
  
  public TriggerMailingRenderer createRendererForTestrecipient() {
    return new TriggerMailingRendererTestRecipientImpl(session);
  }

  public TriggerMailing cloneMailing(int mailingId, ListContext lc) throws DataException {
    try {
      // Cloning happens on the service side into the given list context; an error description in
      // the holder is raised as a DataException with its message.
      TriggerMailingDataHolder h = mService.cloneMailing(session.createCxt(), mailingId, lc.getId());
      MailingExcDesc desc = h.getMailingExcDesc();
      if( desc != null) {
        throw new DataException(desc.getMsg());
      }
      return new TriggerMailingImpl(session, h.getValue(), this);
    }
    catch(RemoteException x) {
      session.notify(x);
      return null;
    }
  }

  public StateFilter createMailingStateFilter(Set<TriggerMailingState> stateFilter) {
    return StateFilterImpl.createMailingStateFilter(stateFilter);
  }

  public StateFilter createTriggerStateFilter(TriggerState stateFilter) {
    return StateFilterImpl.createTriggerStateFilter(stateFilter);
  }

  public StateFilter createStateFilter(Set<TriggerMailingState> mailingStateFilter, TriggerState triggerStateFilter) {
    return StateFilterImpl.createStateFilter(mailingStateFilter, triggerStateFilter);
  }
  public StateFilter createAllMatchingStateFilter() {
    return StateFilterImpl.getAllMatchingStateFilter();
  }
  
  public TriggerDescriptorBuilderFactory getTriggerDescriptorBuilderFactory() {
    return TriggerDescriptorBuilderFactoryImpl.getInstance();
  }
  
  public TriggerIntervalBuilderFactory getTriggerIntervalBuilderFactory() {
    return TriggerIntervalBuilderFactoryImpl.getInstance();
  }
  
  
  /**
   * Both sending lookups delegate to the session's sending history manager and are protected, so
   * only this package and subclasses can call them.
   */
  protected ROBOResultSet<Sending> findSendingsByMailing(int mailingId) {
    return session.getSendingHistoryManager().findSendingsByMailing(mailingId);
  }
  
  protected Sending findLastSendingForMailing(int mailingId) {
    return session.getSendingHistoryManager().findLastSendingForMailing(mailingId);
  }
  
}

/*
 * Declares what a session offers its callers: its id, a new SessionCxt, RemoteRef handles made
 * from an id, java.rmi.Remote services looked up by name, integer properties and a callback for
 * RemoteExceptions.
 */
package com.melmetra.xpro.apiimpl;

import com.melmetra.xpro.apiservice.SessionCxt;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface SessionContext {
  /**
   * Service names as plain String values; because getService accepts any Object, each can be
   * passed to it. DESIGN_COLLECTION_SERVICE's value differs from its constant name.
   */
  String CORE_SERVICE = "CoreService";
  String RECIPIENT_SERVICE = "RecipientService";
  String LIST_SERVICE = "ListService";
  String MAILING_SERVICE = "MailingService";
  String MAILING2_SERVICE = "Mailing2Service";
  String MAILING3_SERVICE = "Mailing3Service";
  String MAILING4_SERVICE = "Mailing4Service";
  String MAILING5_SERVICE = "Mailing5Service";
  String PROPERTY_SERVICE = "PropertyService";
  String RESOURCE_SERVICE = "ResourceService";
  String REPORTING_SERVICE = "ReportingService";
  String BLACKLIST_SERVICE = "BlacklistService";
  String FILTER_SERVICE = "FilterService";
  String ACTION_SERVICE = "ActionService";
  String TEXTMODULE_SERVICE = "TextmoduleService";
  String MAILING_TEMPLATE_SERVICE = "MailingTemplateService";
  String DATAACCESS_SERVICE = "DataAccessService";
  String DESIGN_COLLECTION_SERVICE = "DesignTemplateService";
  String BOUNCE_SERVICE = "BounceService";
  String APPROVER_SERVICE = "ApproverService";
  String TESTPROFILES_SERVICE = "TestrecipientService";
  String UNSUBSCRIBER_SERVICE = "UnsubscriberService";
  String BOUNCE2_SERVICE = "Bounce2Service";
  String PLUGIN_SERVICE = "PluginService";

  String sessionId();

  SessionCxt createCxt();

  RemoteRef createRemoteRef(String refId);

  Remote getService(Object serviceName);

  /**
   * The return type is a primitive int, so a missing key cannot be reported as null.
   */
  int getIntProperty(Object key);

  void notify(RemoteException x);
}

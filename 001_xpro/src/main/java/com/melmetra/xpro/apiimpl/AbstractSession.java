package com.melmetra.xpro.apiimpl;

import com.melmetra.xpro.api.APIException;
import com.melmetra.xpro.api.LoginException;
import com.melmetra.xpro.api.ServerTime;
import com.melmetra.xpro.api.Session;
import com.melmetra.xpro.api.UserContext;
import com.melmetra.xpro.api.action.ActionManager;
import com.melmetra.xpro.api.approval.ApproverManager;
import com.melmetra.xpro.api.blacklist.BlacklistManager;
import com.melmetra.xpro.api.bounce.BounceManager;
import com.melmetra.xpro.api.dataaccess.DataAccess;
import com.melmetra.xpro.api.designtemplate.DesignCollectionManager;
import com.melmetra.xpro.api.filter.FilterManager;
import com.melmetra.xpro.api.generalmailing.GeneralMailingManager;
import com.melmetra.xpro.api.inbox.InboxManager;
import com.melmetra.xpro.api.list.ListContextManager;
import com.melmetra.xpro.api.mailing.MailingManager;
import com.melmetra.xpro.api.mailingtemplate.MailingTemplateManager;
import com.melmetra.xpro.api.plugin.PluginStore;
import com.melmetra.xpro.api.recipient.AttributeManager;
import com.melmetra.xpro.api.recipient.RecipientContext;
import com.melmetra.xpro.api.reporting.ReportEngine;
import com.melmetra.xpro.api.resource.ResourceManager;
import com.melmetra.xpro.api.sending.SendingHistoryManager;
import com.melmetra.xpro.api.splittest.SplitTestManager;
import com.melmetra.xpro.api.splittestmailing.SplitTestMailingManager;
import com.melmetra.xpro.api.subscription.SubscriptionManager;
import com.melmetra.xpro.api.testprofiles.TestRecipientContext;
import com.melmetra.xpro.api.textmodule.TextmoduleManager;
import com.melmetra.xpro.api.transformation.TransformationManager;
import com.melmetra.xpro.api.triggermailing.TriggerMailingManager;
import com.melmetra.xpro.api.util.TemporaryMailSender;
import com.melmetra.xpro.api.util.Utilities;
import com.melmetra.xpro.api.webpage.WebpageManager;
import com.melmetra.xpro.apiimpl.action.ActionManagerImpl;
import com.melmetra.xpro.apiimpl.approval.ApproverManagerImpl;
import com.melmetra.xpro.apiimpl.blacklist.BlacklistManagerImpl;
import com.melmetra.xpro.apiimpl.bounce.BounceManagerImpl;
import com.melmetra.xpro.apiimpl.core.SubscriptionManagerImpl;
import com.melmetra.xpro.apiimpl.core.UserContextImpl;
import com.melmetra.xpro.apiimpl.dataaccess.DataAccessImpl;
import com.melmetra.xpro.apiimpl.designtemplate.DesignCollectionManagerImpl;
import com.melmetra.xpro.apiimpl.filter.FilterManagerImpl;
import com.melmetra.xpro.apiimpl.generalmailing.GeneralMailingManagerImpl;
import com.melmetra.xpro.apiimpl.inbox.InboxManagerImpl;
import com.melmetra.xpro.apiimpl.list.ListManagerImpl;
import com.melmetra.xpro.apiimpl.mailing.MailingManagerImpl;
import com.melmetra.xpro.apiimpl.mailingtemplate.MailingTemplateManagerImpl;
import com.melmetra.xpro.apiimpl.plugin.PluginStoreImpl;
import com.melmetra.xpro.apiimpl.recipient.AttributeManagerImpl;
import com.melmetra.xpro.apiimpl.recipient.RecipientContextImpl;
import com.melmetra.xpro.apiimpl.reporting.ReportEngineImpl;
import com.melmetra.xpro.apiimpl.resource.ResourceManagerImpl;
import com.melmetra.xpro.apiimpl.sending.SendingHistoryManagerImpl;
import com.melmetra.xpro.apiimpl.splittest.SplitTestManagerImpl;
import com.melmetra.xpro.apiimpl.splittestmailing.SplitTestMailingManagerImpl;
import com.melmetra.xpro.apiimpl.testprofiles.TestRecipientContextImpl;
import com.melmetra.xpro.apiimpl.textmodule.TextmoduleManagerImpl;
import com.melmetra.xpro.apiimpl.transformation.TransformationManagerImpl;
import com.melmetra.xpro.apiimpl.triggermailing.TriggerMailingManagerImpl;
import com.melmetra.xpro.apiimpl.util.UtilitiesImpl;
import com.melmetra.xpro.apiimpl.webpage.WebpageManagerImpl;
import com.melmetra.xpro.apiservice.SessionCxt;
import com.melmetra.xpro.apiservice.action.ActionService;
import com.melmetra.xpro.apiservice.action.ActionServiceSoapBindingStub;
import com.melmetra.xpro.apiservice.approver.ApproverService;
import com.melmetra.xpro.apiservice.approver.ApproverServiceSoapBindingStub;
import com.melmetra.xpro.apiservice.blacklist.BlacklistService;
import com.melmetra.xpro.apiservice.blacklist.BlacklistServiceSoapBindingStub;
import com.melmetra.xpro.apiservice.bounce3.Bounce3Service;
import com.melmetra.xpro.apiservice.bounce3.Bounce3ServiceSoapBindingStub;
import com.melmetra.xpro.apiservice.core2.Core2Service;
import com.melmetra.xpro.apiservice.core2.Core2ServiceSoapBindingStub;
import com.melmetra.xpro.apiservice.core2.LoginData;
import com.melmetra.xpro.apiservice.core2.ServerTimeDTO;
import com.melmetra.xpro.apiservice.dataaccess3.DataAccess3Service;
import com.melmetra.xpro.apiservice.dataaccess3.DataAccess3ServiceSoapBindingStub;
import com.melmetra.xpro.apiservice.designtemplate2.DesignTemplate2Service;
import com.melmetra.xpro.apiservice.designtemplate2.DesignTemplate2ServiceSoapBindingStub;
import com.melmetra.xpro.apiservice.filter.FilterService;
import com.melmetra.xpro.apiservice.filter.FilterServiceSoapBindingStub;
import com.melmetra.xpro.apiservice.generalmailing.GeneralMailingService;
import com.melmetra.xpro.apiservice.generalmailing.GeneralMailingServiceSoapBindingStub;
import com.melmetra.xpro.apiservice.inbox.InboxService;
import com.melmetra.xpro.apiservice.inbox.InboxServiceSoapBindingStub;
import com.melmetra.xpro.apiservice.list.ListService;
import com.melmetra.xpro.apiservice.list.ListServiceSoapBindingStub;
import com.melmetra.xpro.apiservice.mailing7.Mailing7Service;
import com.melmetra.xpro.apiservice.mailing7.Mailing7ServiceSoapBindingStub;
import com.melmetra.xpro.apiservice.mailingtemplate.MailingTemplateService;
import com.melmetra.xpro.apiservice.mailingtemplate.MailingTemplateServiceSoapBindingStub;
import com.melmetra.xpro.apiservice.plugin.PluginService;
import com.melmetra.xpro.apiservice.plugin.PluginServiceSoapBindingStub;
import com.melmetra.xpro.apiservice.property.PropertyService;
import com.melmetra.xpro.apiservice.property.PropertyServiceSoapBindingStub;
import com.melmetra.xpro.apiservice.recipient.RecipientService;
import com.melmetra.xpro.apiservice.recipient.RecipientServiceSoapBindingStub;
import com.melmetra.xpro.apiservice.reporting.ReportingService;
import com.melmetra.xpro.apiservice.reporting.ReportingServiceSoapBindingStub;
import com.melmetra.xpro.apiservice.resource.ResourceService;
import com.melmetra.xpro.apiservice.resource.ResourceServiceSoapBindingStub;
import com.melmetra.xpro.apiservice.sending.SendingService;
import com.melmetra.xpro.apiservice.sending.SendingServiceSoapBindingStub;
import com.melmetra.xpro.apiservice.splittest.SplitTestService;
import com.melmetra.xpro.apiservice.splittest.SplitTestServiceSoapBindingStub;
import com.melmetra.xpro.apiservice.splittestmailing.SplitTestMailingService;
import com.melmetra.xpro.apiservice.splittestmailing.SplitTestMailingServiceSoapBindingStub;
import com.melmetra.xpro.apiservice.testrecipient.TestrecipientService;
import com.melmetra.xpro.apiservice.testrecipient.TestrecipientServiceSoapBindingStub;
import com.melmetra.xpro.apiservice.textmodule.TextmoduleService;
import com.melmetra.xpro.apiservice.textmodule.TextmoduleServiceSoapBindingStub;
import com.melmetra.xpro.apiservice.transformation.TransformationService;
import com.melmetra.xpro.apiservice.transformation.TransformationServiceSoapBindingStub;
import com.melmetra.xpro.apiservice.triggermailing.TriggerMailingService;
import com.melmetra.xpro.apiservice.triggermailing.TriggerMailingServiceSoapBindingStub;
import com.melmetra.xpro.apiservice.unsubscriber.UnsubscriberService;
import com.melmetra.xpro.apiservice.unsubscriber.UnsubscriberServiceSoapBindingStub;
import com.melmetra.xpro.apiservice.webpage2.Webpage2Service;
import com.melmetra.xpro.apiservice.webpage2.Webpage2ServiceSoapBindingStub;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.HashMap;

/**
 * Abstract implementation of the {@link Session} class.
 * 
 */
public abstract class AbstractSession extends Session implements SessionContext {
	/**
	 * Each descriptor pairs a service name, which is also its key in the service map, with its
	 * namespace, interface and stub class.
	 */
	static protected final ServiceDescriptor CORE2_DESC = 
		new ServiceDescriptor(
			"Core2Service",
			"http://core2.apiservice.xpro.melmetra.com",
			Core2Service.class,
			Core2ServiceSoapBindingStub.class);
	
	static protected final ServiceDescriptor RECIPIENT_DESC = 
		new ServiceDescriptor(
			"RecipientService",
			"http://recipient.apiservice.xpro.melmetra.com",
			RecipientService.class,
			RecipientServiceSoapBindingStub.class);

	static protected final ServiceDescriptor LIST_DESC = 
		new ServiceDescriptor(
			"ListService",
			"http://list.apiservice.xpro.melmetra.com",
			ListService.class,
			ListServiceSoapBindingStub.class);

	static protected final ServiceDescriptor MAILING7_DESC =
		new ServiceDescriptor(
			"Mailing7Service",
			"http://mailing7.apiservice.xpro.melmetra.com",
			Mailing7Service.class,
			Mailing7ServiceSoapBindingStub.class);
	
	static protected final ServiceDescriptor TRIGGER_MAILING_DESC =
		new ServiceDescriptor(
			"TriggerMailingService",
			"http://triggermailing.apiservice.xpro.melmetra.com",
			TriggerMailingService.class,
			TriggerMailingServiceSoapBindingStub.class);

	static protected final ServiceDescriptor GENERAL_MAILING_DESC =
		new ServiceDescriptor(
			"GeneralMailingService",
			"http://generalmailing.apiservice.xpro.melmetra.com",
			GeneralMailingService.class,
			GeneralMailingServiceSoapBindingStub.class);

	static protected final ServiceDescriptor PROPERTY_DESC = 
		new ServiceDescriptor(
			"PropertyService",
			"http://property.apiservice.xpro.melmetra.com",
			PropertyService.class,
			PropertyServiceSoapBindingStub.class);

	static protected final ServiceDescriptor RESOURCE_DESC = 
		new ServiceDescriptor(
			"ResourceService",
			"http://resource.apiservice.xpro.melmetra.com",
			ResourceService.class,
			ResourceServiceSoapBindingStub.class);

	static protected final ServiceDescriptor BLACKLIST_DESC = 
		new ServiceDescriptor(
			"BlacklistService",
			"http://blacklist.apiservice.xpro.melmetra.com",
			BlacklistService.class,
			BlacklistServiceSoapBindingStub.class);

	static protected final ServiceDescriptor FILTER_DESC = 
		new ServiceDescriptor(
			"FilterService",
			"http://filter.apiservice.xpro.melmetra.com",
			FilterService.class,
			FilterServiceSoapBindingStub.class);
	
	static protected final ServiceDescriptor ACTION_DESC = 
		new ServiceDescriptor(
			"ActionService",
			"http://action.apiservice.xpro.melmetra.com",
			ActionService.class,
			ActionServiceSoapBindingStub.class);

	static protected final ServiceDescriptor REPORTING_DESC = 
		new ServiceDescriptor(
			"ReportingService",
			"http://reporting.apiservice.xpro.melmetra.com",
			ReportingService.class,
			ReportingServiceSoapBindingStub.class);

	static protected final ServiceDescriptor TEXTMODULE_DESC = 
		new ServiceDescriptor(
			"TextmoduleService",
			"http://textmodule.apiservice.xpro.melmetra.com",
			TextmoduleService.class,
			TextmoduleServiceSoapBindingStub.class);

	static protected final ServiceDescriptor TEMPLATE_DESC = 
		new ServiceDescriptor(
			"MailingTemplateService",
			"http://mailingtemplate.apiservice.xpro.melmetra.com",
			MailingTemplateService.class,
			MailingTemplateServiceSoapBindingStub.class);
	
	static protected final ServiceDescriptor DESIGN_COLLECTION2_DESC = 
		new ServiceDescriptor(
			"DesignTemplate2Service",
			"http://designtemplate2.apiservice.xpro.melmetra.com",
			DesignTemplate2Service.class,
			DesignTemplate2ServiceSoapBindingStub.class);
	
	static protected final ServiceDescriptor DATAACCESS3_DESC = 
		new ServiceDescriptor(
				"DataAccess3Service",
				"http://dataaccess3.apiservice.xpro.melmetra.com",
				DataAccess3Service.class,
				DataAccess3ServiceSoapBindingStub.class);
	static protected final ServiceDescriptor BOUNCE3_DESC = 
		new ServiceDescriptor(
				"Bounce3Service",
				"http://bounce3.apiservice.xpro.melmetra.com",
				Bounce3Service.class,
				Bounce3ServiceSoapBindingStub.class);	
	static protected final ServiceDescriptor APPROVER_DESC =
		new ServiceDescriptor(
				"ApproverService",
				"http://approver.apiservice.xpro.melmetra.com",
				ApproverService.class,
				ApproverServiceSoapBindingStub.class);
    static protected final ServiceDescriptor TESTPROFILES_DESC =
    	new ServiceDescriptor(
    			"TestrecipientService",
    			"http://testrecipient.apiservice.xpro.melmetra.com",
    			TestrecipientService.class,
    			TestrecipientServiceSoapBindingStub.class);
    static protected final ServiceDescriptor UNSUBSCRIBER_DESC =
    	new ServiceDescriptor(
    			"UnsubscriberService",
    			"http://unsubscriber.apiservice.xpro.melmetra.com",
    			UnsubscriberService.class,
    			UnsubscriberServiceSoapBindingStub.class);
	static protected final ServiceDescriptor PLUGIN_DESC = 
		new ServiceDescriptor(
			"PluginService",
			"http://plugin.apiservice.xpro.melmetra.com",
			PluginService.class,
			PluginServiceSoapBindingStub.class);
	static protected final ServiceDescriptor INBOX_DESC = 
		new ServiceDescriptor(
			"InboxService",
			"http://inbox.apiservice.xpro.melmetra.com",
			InboxService.class,
			InboxServiceSoapBindingStub.class);
		static protected final ServiceDescriptor WEBPAGE2_DESC =
		new ServiceDescriptor(
			"Webpage2Service",
			"http://webpage2.apiservice.xpro.melmetra.com",
			Webpage2Service.class,
			Webpage2ServiceSoapBindingStub.class);
	static protected final ServiceDescriptor SENDING_DESC =
		new ServiceDescriptor(
			"SendingService",
			"http://sending.apiservice.xpro.melmetra.com",
			SendingService.class,
			SendingServiceSoapBindingStub.class);
	static protected final ServiceDescriptor TRANSFORMATION_DESC =
		new ServiceDescriptor(
		    "TransformationService",
			"http://transformation.apiservice.xpro.melmetra.com",
			TransformationService.class,
			TransformationServiceSoapBindingStub.class);
	static protected final ServiceDescriptor SPLITTESTMAILING_DESC =
		new ServiceDescriptor(
			"SplitTestMailingService",
			"http://splittestmailing.apiservice.xpro.melmetra.com",
			SplitTestMailingService.class,
			SplitTestMailingServiceSoapBindingStub.class);
	static protected final ServiceDescriptor SPLITTEST_DESC =
		new ServiceDescriptor(
			"SplitTestService",
			"http://splittest.apiservice.xpro.melmetra.com",
			SplitTestService.class,
			SplitTestServiceSoapBindingStub.class);

	
    /**
     * Lists every service descriptor of this class; a new descriptor that is left out of this
     * array is not included wherever the array is used.
     */
    static protected final ServiceDescriptor[] SERVICE_DESCS = {
		CORE2_DESC,
        RECIPIENT_DESC, LIST_DESC, MAILING7_DESC, TRIGGER_MAILING_DESC,
        PROPERTY_DESC, RESOURCE_DESC, BLACKLIST_DESC, FILTER_DESC,
        ACTION_DESC, REPORTING_DESC,DATAACCESS3_DESC,TEXTMODULE_DESC, TEMPLATE_DESC,
    	DESIGN_COLLECTION2_DESC, APPROVER_DESC, TESTPROFILES_DESC,
    	UNSUBSCRIBER_DESC, BOUNCE3_DESC, 
        PLUGIN_DESC, INBOX_DESC, WEBPAGE2_DESC, SENDING_DESC, GENERAL_MAILING_DESC,
        TRANSFORMATION_DESC, SPLITTESTMAILING_DESC, SPLITTEST_DESC
    };
    
    
	/**
	 * service key -> service map
	 */
	protected final HashMap<String, Remote> serviceMap= new HashMap<String, Remote>();
	
	/**
	 * property key -> property value map
	 */
	protected HashMap<String, Integer> propertyMap;
	
    /** The lazily initialized {@link com.melmetra.xpro.api.list.ListContextManager}. */
	protected ListContextManager listManager;
    
	/** The lazily initialized {@link com.melmetra.xpro.api.recipient.AttributeManager}. */
	protected AttributeManager attributeManager;
	
	/** The lazily initialized {@link com.melmetra.xpro.api.mailing.MailingManager}. */
	protected MailingManagerImpl mailingManager;

	/** The lazily initialized {@link com.melmetra.xpro.api.triggermailing.TriggerMailingManager}. */
	protected TriggerMailingManagerImpl triggerMailingManager;

	/** The lazily initialized {@link com.melmetra.xpro.api.generalmailing.GeneralMailingManager}. */
	protected GeneralMailingManager generalMailingManager;
		
	/** The lazily initialized {@link com.melmetra.xpro.api.sending.SendingHistoryManager}. */
	protected SendingHistoryManager sendingHistoryManager;
	
	/** The lazily initialized {@link com.melmetra.xpro.api.subscription.SubscriptionManager}. */
	protected SubscriptionManager subscriptionManager;
	
	/** The lazily initialized {@link com.melmetra.xpro.api.resource.ResourceManager}. */
	protected ResourceManager resourceManager;
	
	/** The lazily initialized {@link com.melmetra.xpro.api.reporting.ReportEngine}. */
	protected ReportEngine reportEngine;
	
	/** The lazily initialized {@link com.melmetra.xpro.api.blacklist.BlacklistManager}. */
	protected BlacklistManager blacklistManager;

	/** The lazily initialized {@link com.melmetra.xpro.api.filter.FilterManager}. */
	protected FilterManager filterManager;
	
	/** The lazily initialized {@link com.melmetra.xpro.api.action.ActionManager}. */
	protected ActionManager actionManager;
	
	/** The lazily initialized {@link com.melmetra.xpro.api.transformation.TransformationManager}. */
	protected TransformationManager transformationManager;
	
	/** The lazily initialized {@link com.melmetra.xpro.api.splittestmailing.SplitTestMailingManager}. */
	protected SplitTestMailingManager splitTestMailingManager;

	/** The lazily initialized {@link com.melmetra.xpro.api.splittest.SplitTestManager}. */
	protected SplitTestManager splitTestManager;

	/** The lazily initialized {@link com.melmetra.xpro.api.UserContext}. */
	protected UserContext userContext;
	
	/** The application url */
	protected String applicationUrl;

	/** The session Id held internally in this object. */
	protected String sessionId;

	/** state variable indicating if this session is closed */
	protected volatile boolean sessionClosed = true;
	
	/**
	 * Remote method reference implementation.
	 * 
	 * 
	 */
	protected class RemoteRefImpl implements RemoteRef {
		protected String remoteRefId;
		
		public RemoteRefImpl(String remoteRefId) {
			this.remoteRefId = remoteRefId;
		}
		/**
		 * A released reference has a null id, and any further use of it throws instead of sending
		 * a null id to the server.
		 */
		public String refId() {
			if (remoteRefId == null) {
				throw new APIException("Remote ref is released");
			} else {
				return remoteRefId;
			}
		}
		
		/**
		 * The id is refused once the session is closed, even though the field itself still holds
		 * the old value.
		 */
		public String sessionId() {
			if (sessionClosed) {
				throw new APIException("Illegal session state: session is closed");
			} else {
				return sessionId;
			}
		}
		
		/**
		 * Each context carries the ids released since the last request, so building one also
		 * drains the release queue; create it only when a request will really be sent.
		 */
		public SessionCxt createCxt() {
			if (sessionClosed) {
				throw new APIException("Illegal session state: session is closed");
			} else {
				return new SessionCxt(sessionId, fetchReleasedRemoteRefs());
			}
		}
		
		/**
		 * Releasing twice is harmless: the id is cleared after the first release and later calls
		 * return without doing anything.
		 */
		public void release(boolean immediate) {
			if (remoteRefId == null) {
				return;
			} else {
				// The id is handed to the session before being cleared, so a failure in
				// releaseRemoteRef leaves the reference unreleased and a later release can try
				// again.
				releaseRemoteRef(remoteRefId, immediate);
				remoteRefId = null;
			}
		}
		public boolean isReleased() {
			if (remoteRefId == null) {
				return true;
			} else {
				return false;
			}
		}
		public RemoteRef createRemoteRef(String remoteRefId) {
			return new RemoteRefImpl(remoteRefId);
		}
		public Remote getService(Object key) {
			return serviceMap.get(key);
		}
		/**
		 * Unboxing throws NullPointerException for a key the server did not send, and before login
		 * the map itself is null.
		 */
		public int getIntProperty(Object key) {
			return propertyMap.get(key).intValue();
		}
		public void notify(RemoteException x) {
			rebuildException(x);
		}
		/**
		 * A reference that is dropped without release is queued, not released immediately, so the
		 * release travels with the next request instead of making a call from the finalizer.
		 */
		protected void finalize() throws Throwable {
			try {
				release(false);
			} finally {
				super.finalize();
			}
		}
	}

	/**
	 * Schedule the heartbeat task.
	 * 
	 * @param heartbeatInterval the heartbeat interval in milliseconds.
	 */
	abstract protected void scheduleHeartbeat(long heartbeatInterval);
	
	/**
	 * Cancel the heartbeat task.
	 */
	abstract protected void cancelHeartbeat();
	
	/**
	 * Releases the service proxy object with the specified id.
	 * 
	 * @param id the id of the service proxy object to release.
	 * @param immediate <code>true</code> if the remote ref should be released
	 *   immediately and <code>false</code> if the remote ref should be queued and
	 *   released with the next request issued from the client to the server. The
	 *   second mode is usually preferable.
	 */
	abstract protected void releaseRemoteRef(String id, boolean immediate);
	
	/**
	 * Fetches the service proxy object ids that have been released since the last 
	 * request.
	 * 
	 * @return the service proxy object ids.
	 */
	abstract protected String[] fetchReleasedRemoteRefs();
	
	/**
	 * Rebuilds an exception which can be thrown to the client.
	 * 
	 * @param x the remote exception on the server.
	 */
	abstract protected void rebuildException(RemoteException x);
	
	protected void login(String username, String password, Boolean pwdEncrypted, String apiId) throws LoginException, RemoteException {
		Core2Service core2Service = (Core2Service)getService("Core2Service");
		LoginData login;
		
		// A null flag takes the secure path, so only an explicit false sends the password in plain
		// form to the plain login call.
		if ( pwdEncrypted == null || pwdEncrypted ) {
			// The secure login is a two-step exchange: the first call returns parameters, and the
			// first element is passed back as the handle of this login attempt while the whole
			// array drives the password encoding.
			String[] params = core2Service.newInitSecureLogin(username, apiId);
			SecureLogin sl = new SecureLogin(params);
			login = core2Service.newSecureLogin(params[0], username, sl.encodePassword(password));
		} else {
			login = core2Service.login(username, password, apiId);
		}
		
		checkAndStartSession(login);
	}
	
	protected void login(String pluginSecretId, String username, String password,
			Boolean pwdEncrypted, String apiId) throws LoginException, RemoteException {
		Core2Service core2Service = (Core2Service)getService("Core2Service");
		LoginData login;
		
		// As in the other login, null or true selects the two-step secure login; only false uses
		// the plain plugin login.
		if ( pwdEncrypted == null || pwdEncrypted ) {
			String[] params = core2Service.newInitSecureLogin(username, apiId);
			SecureLogin sl = new SecureLogin(params);
			login = core2Service.newPluginSecureLogin(pluginSecretId, params[0], username, sl.encodePassword(password));
		} else {
			login = core2Service.pluginLogin(pluginSecretId, username, password, apiId);
		}
		
		checkAndStartSession(login);
	}
	
	/**
	 * Token login has no password step; the token alone is exchanged for login data and then
	 * checked like the other logins.
	 */
	protected void login(String loginToken, String apiId) throws LoginException, RemoteException {
		Core2Service core2Service = (Core2Service)getService("Core2Service");
		LoginData login = core2Service.loginWithToken(loginToken, apiId);
		
		checkAndStartSession(login);
	}

	/**
	 * Checks the specified login result and starts the session.
	 * 
	 * @param login the login result.
	 * @throws LoginException if the login failed.
	 */
	protected void checkAndStartSession(LoginData login)
			throws LoginException {
		// check login data
		if (login.getExcDesc() != null) {
			throw new LoginException(
				login.getExcDesc().getType(),
				login.getExcDesc().getMsg());
		}

		// The session id is taken only after the error check above, so a failed login leaves the
		// previous id untouched and throws instead.
		sessionId = login.getSessionId();

		// create property map
		propertyMap = new HashMap<String, Integer>();
		// Keys and values are parallel arrays read by the same index; a values array shorter than
		// the keys array throws ArrayIndexOutOfBoundsException here, and a repeated key keeps the
		// last value.
		for (int i = 0; i < login.getPropKeys().length; i++) {
			propertyMap.put(
				login.getPropKeys()[i],
				new Integer(login.getPropValues()[i].getValue()));
		}

		// initialize heartbeat timer
		int heartbeatInterval = getIntProperty("api.session.heartbeat") * 1000;
		// The server property is in seconds and is multiplied to milliseconds here, so 30 becomes
		// 30000. If the login data lacks "api.session.heartbeat", getIntProperty throws
		// NullPointerException before the heartbeat is scheduled.
		scheduleHeartbeat(heartbeatInterval);
	}

	/**
	 * Creates a {@link RecipientContext} for this session.
	 * 
	 * @return the recipient context of this session.
	 */
	public RecipientContext createRecipientContext() {
		// On a remote failure, notify hands the exception to rebuildException and null is returned
		// only if that call itself returns.
		try {
			RecipientService rs = (RecipientService)getService("RecipientService");
			return new RecipientContextImpl(this, rs.fetchRecipientContext(sessionId));
		} catch (RemoteException x) {
			// rebuildException is abstract here; whether it throws or returns decides whether
			// callers ever see the null below.
			notify(x);
			return null;
		}
	}
	
	/**
	 * Returns a {@link com.melmetra.xpro.api.list.ListContextManager} for this session.
	 * 
	 * @return the list context manager of this session.
	 */
	public ListContextManager getListContextManager() {
		// The manager is created once and cached without locking, so two threads calling at the
		// same time can each create an instance.
		if (listManager == null) {
			listManager = new ListManagerImpl(this);
		}
		return listManager;
	}
	
	/**
	 * Returns a {@link com.melmetra.xpro.api.recipient.AttributeManager} 
	 * for this session.
	 *  
	 * @return the attribute manager of this session.
	 */
	public AttributeManager getAttributeManager() {
		if (attributeManager == null) {
			attributeManager = new AttributeManagerImpl(this);
		}
		return attributeManager;
	}
	
	/**
	 * Returns a {@link com.melmetra.xpro.api.mailing.MailingManager} 
	 * for this session.
	 * 
	 * @return the mailing manager of this session
	 */
	public MailingManager getMailingManager() {
		if (mailingManager == null) {
			mailingManager = new MailingManagerImpl(this);
		}
		return mailingManager;
	}
	/**
	 * Returns a {@link com.melmetra.xpro.api.triggermailing.TriggerMailingManager} 
	 * for this session.
	 *
	 * @return the trigger mailing manager of this session
	 */
    public TriggerMailingManager getTriggerMailingManager() {
        if ( triggerMailingManager == null ) {
            triggerMailingManager = new TriggerMailingManagerImpl( this );
        }
        return triggerMailingManager;
    }


    /**
     * Returns a {@link com.melmetra.xpro.api.generalmailing.GeneralMailingManager} 
     * for this session.
     *
     * @return the general mailing manager of this session
     */
    public GeneralMailingManager getGeneralMailingManager() {
        if ( generalMailingManager == null ) {
        	generalMailingManager = new GeneralMailingManagerImpl( this );
        }
        return generalMailingManager;
    }
	
	/**
	 * Returns a {@link com.melmetra.xpro.api.splittestmailing.SplitTestMailingManager} for this session.
	 * @return the SplitTestMailingManager for this session.
	 */
	public SplitTestMailingManager getSplitTestMailingManager(){
		if ( splitTestMailingManager == null ){
			splitTestMailingManager = new SplitTestMailingManagerImpl(this);
		}
		return splitTestMailingManager;
	} 

	/**
	 * Returns a {@link SplitTestManager} for this session.
	 * @return the SplitTestManager for this session.
	 */
	public SplitTestManager getSplitTestManager(){
		if ( splitTestManager == null ) {
			splitTestManager = new SplitTestManagerImpl(this);
		}
		return splitTestManager;
	}
	
	/**
	 * Returns a {@link com.melmetra.xpro.api.sending.SendingHistoryManager} 
	 * for this session.
	 * 
	 * @return the sending history manager of this session
	 */
	public SendingHistoryManager getSendingHistoryManager() {
		if (sendingHistoryManager == null) {
			sendingHistoryManager = new SendingHistoryManagerImpl(this);
		}
		return sendingHistoryManager;
	}
	
	/**
	 * Returns a {@link com.melmetra.xpro.api.subscription.SubscriptionManager} for this session.
	 * 
	 * @return the subscription manager of this session.
	 */
	public SubscriptionManager getSubscriptionManager() {
		if (subscriptionManager == null) {
			subscriptionManager = new SubscriptionManagerImpl(this);
		}
		return subscriptionManager;
	}
	
	/**
	 * Returns a {@link com.melmetra.xpro.api.resource.ResourceManager} for this session.
	 * 
	 * @return the resource manager of this session.
	 */
	public ResourceManager getResourceManager() {
		if (resourceManager == null) {
			resourceManager = new ResourceManagerImpl(this);
		}
		return resourceManager;
	}
	
	/**
	 * Returns a {@link com.melmetra.xpro.api.reporting.ReportEngine} for this session.
	 * 
	 * @return the report engine of this session.
	 */
	public ReportEngine getReportEngine() {
		if (reportEngine == null) {
			reportEngine = new ReportEngineImpl(this);
		}
		return reportEngine;
	}
	
	/**
	 * Returns a {@link BlacklistManager} for this session.
	 * 
	 * @return the {@link BlacklistManager} for this session.
	 */
	public BlacklistManager getBlacklistManager() {
		if (blacklistManager == null) {
			blacklistManager = new BlacklistManagerImpl(this);
		}
		return blacklistManager;
	}
	
	/**
	 * Returns a {@link FilterManager} for this session.
	 * 
	 * @return the {@link FilterManager} for this session.
	 */
	public FilterManager getFilterManager() {
		if (filterManager == null) {
			filterManager = new FilterManagerImpl(this);
		}
		return filterManager;
	}
	
	/**
	 * Returns {@link InboxManager} for this session.
	 * @return  the {@link InboxManager} for this session.
	 */
	public InboxManager getInboxManager() {
		// Unlike the cached managers, this getter and several below build a new instance on every
		// call.
		return new InboxManagerImpl(this);
	}

	public TextmoduleManager getTextmoduleManager() {
		return new TextmoduleManagerImpl(this);
	}

	public MailingTemplateManager getMailingTemplateManager() {
		return new MailingTemplateManagerImpl(this);
	}

	public DesignCollectionManager getDesignCollectionManager() {
		return new DesignCollectionManagerImpl(this);
	}

	public ActionManager getActionManager() {
		if (actionManager == null) {
			actionManager = new ActionManagerImpl(this);
		}
		return actionManager;
	}

	/**
	 * The temporary mail sender is the same cached mailing manager object, so it shares its
	 * instance with getMailingManager.
	 */
	public TemporaryMailSender getTemporaryMailSender() {
		if (mailingManager == null) {
			mailingManager = new MailingManagerImpl(this);
		}
		return mailingManager;
	}

	public UserContext getUserContext() {
		if (userContext == null) {
			userContext = new UserContextImpl(this);
		}
		return userContext;
	}

	public DataAccess getDataAccess() {
		return new DataAccessImpl(this);
	}

	public BounceManager getBounceManager() {
		return new BounceManagerImpl(this);
	}

	public Utilities getUtilities() {
		return new UtilitiesImpl(this);
	}

	public WebpageManager getWebpageManager() {
		return new WebpageManagerImpl(this);
	}
	/**
	 * Returns the session id of this session.
	 * 
	 * @return the session id.
	 */
	public String sessionId() {
		if (sessionClosed) {
			throw new APIException("Illegal session state: session is closed");
		} else {
			return sessionId;
		}
	}
	
	/**
	 * Creates a new web service context object for this session.
	 * 
	 * @return the newly created context object.
	 */
	public SessionCxt createCxt() {
		if (sessionClosed) {
			throw new APIException("Illegal session state: session is closed");
		} else {
			return new SessionCxt(sessionId, fetchReleasedRemoteRefs());
		}
	}
	
	/**
	 * Creates a new remote ref with the specified id.
	 * 
	 * @param remoteRefId the id of the remote ref.
	 * @return the newly created remote ref.
	 */
	public RemoteRef createRemoteRef(String remoteRefId) {
		return new RemoteRefImpl(remoteRefId);
	}
	

	/**
	 * Returns the service object with the specified key.
	 * 
	 * @param key the service key.
	 * @return the service object with the specified key.
	 */
	public Remote getService(Object key) {
		// Keys are the service names given in the descriptors, such as "Core2Service"; an unknown
		// key returns null, and the caller's cast then fails with NullPointerException on first
		// use.
		return serviceMap.get(key);
	}

	/**
	 * Returns a numerical property from the property map.
	 * 
	 * @param key the numerical property key.
	 * @return the numerical property.
	 */
	public int getIntProperty(Object key) {
		// Throws NullPointerException for a key missing from the login properties, or when called
		// before a successful login has filled the map.
		return propertyMap.get(key).intValue();
	}


	/**
	 * Notifies this object that an exception has been received.
	 * 
	 * @param x the exception thrown from the server.
	 */
	public void notify(RemoteException x) {
		rebuildException(x);
	}
	

	/**
	 * Logout and close this session
	 */
	public void close() {
		if(sessionClosed)
			return;
		
		// The flag is set before the heartbeat is cancelled and logout is sent, so a second close
		// returns early and no new context can be created with the id while logout is in progress.
		sessionClosed = true;
		
		// Cancelling is wrapped so that a failure there still lets the logout call below run.
		try {
			cancelHeartbeat();
		} catch (Exception x) {
			// ignore
		}
		
		// A failed logout is ignored; the session counts as closed locally whatever the server
		// answers.
		try {
			Core2Service service = (Core2Service)getService("Core2Service");
			service.logout(sessionId);
		} catch (RemoteException x) {
			// ignore
		}
		
	}
	
	/**
	 * Returns the current time on the server. Use this method for example when setting or
	 * checking the sendout time of a mailing. 
	 * 
	 * @return the server time
	 */
	public ServerTime getServerTime() {
		try {
			Core2Service service = (Core2Service)getService("Core2Service");
			ServerTimeDTO serverTimeDTO = service.getServerTime(sessionId);
			// Both offsets are passed on as the server sends them; the date is taken from the
			// server value, not from the local clock.
			int gmtOffset = serverTimeDTO.getGmtOffset();
			int dstOffset = serverTimeDTO.getDstOffset();
			Date datetime = serverTimeDTO.getDateTime().getValue().getTime();
			String timeZone = serverTimeDTO.getTimeZone();
			return new ServerTimeImpl(datetime, gmtOffset, dstOffset, timeZone);
		} catch (RemoteException x) {
			// As in the other remote calls, null is returned only when rebuildException does not
			// throw.
			notify(x);
			return null;
		}
	}

    public com.melmetra.xpro.api.approval.ApproverManager getApproverManager() {
    	return new ApproverManagerImpl( this );
    }

	public TransformationManager getTransformationManager() {
		if (transformationManager == null) {
			transformationManager = new TransformationManagerImpl( this );
		}
		return transformationManager;
	}

	public PluginStore getPluginStore() {
		return new PluginStoreImpl(this);
	}

	public TestRecipientContext createTestRecipientContext() {
		try {
			// The test recipient service supplies the context data; it is wrapped in an ordinary
			// recipient context before the test wrapper is built around it.
			TestrecipientService rs = (TestrecipientService)getService("TestrecipientService");
			RecipientContextImpl rc = new RecipientContextImpl(this, rs.fetchRecipientContext(sessionId));
			return new TestRecipientContextImpl(this, rc);
		} catch (RemoteException x) {
			notify(x);
			return null;
		}
	}

	/**
	 * Returns the stored application url, which stays null until a subclass sets it.
	 */
	public String getConnectionUrl() {
		return applicationUrl;
	}
	
	/**
	 * Closing from finalize logs out a session that was never closed explicitly; close returns at
	 * once when the session is already closed.
	 */
	protected void finalize() throws Throwable {
		try {
			close();
		} finally {
			super.finalize();
		}
	}
}

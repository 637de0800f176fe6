package com.melmetra.xpro.api;

/**
 * Each constant is the string passed to UserContext.hasUserRight; the values are keys, so changing
 * one breaks every existing grant of that right.
 */
public interface UserRights {

	// Right, um Empfaenger anzuzeigen
	public static final String RECIPIENT_VIEW = "com.melmetra.xpro.MemberContainer.view";
	// Right, um Empfaenger hinzuzufuegen
	public static final String RECIPIENT_ADD = "com.melmetra.xpro.MemberContainer.add";
	// Right, um Empfaenger zu aendern
	public static final String RECIPIENT_UPDATE = "com.melmetra.xpro.MemberContainer.update";
	// Right, um Empfaenger zu reaktivieren
	public static final String RECIPIENT_RESUBSCRIBE = "com.melmetra.xpro.MemberContainer.changeState";
	// Right, um Empfaenger zu loeschen
	public static final String RECIPIENT_REMOVE = "com.melmetra.xpro.MemberContainer.remove";
    // Right, um den System-Verteiler zu verwenden
	public static final String RECIPIENT_USE_SYSTEM = "com.melmetra.xpro.MemberContainer.useSystemContainer";

    // Right, um Listenkontexte hinzuzufuegen
	public static final String LISTCONTEXT_ADD = "com.melmetra.xpro.ListContextContainer.add";
	// Right, um Listenkontexte zu aktualisieren
	public static final String LISTCONTEXT_UPDATE = "com.melmetra.xpro.ListContextContainer.update";
	// Right, um Listenkontexte zu loeschen
	public static final String LISTCONTEXT_REMOVE = "com.melmetra.xpro.ListContextContainer.remove";

    /**
     * Deprecated; the admin and advanced rights below cover this area.
     */
    @Deprecated
    public static final String PROPERTY_SYSTEM_UPDATE = "com.melmetra.xpro.PropertyContainer.System.update";

	// Right, um Einstellungsdaten des Systems zu aktualisieren
	public static final String PROPERTY_ADMIN_UPDATE = "com.melmetra.xpro.PropertyContainer.admin.update";
	// Right, um Einstellungsdaten des Systems zu aktualisieren
	public static final String PROPERTY_ADVANCED_UPDATE = "com.melmetra.xpro.PropertyContainer.advanced.update";

    // Right, um Listeneigenschaften zu aktualisieren
	public static final String PROPERTY_LIST_UPDATE = "com.melmetra.xpro.PropertyContainer.list.update";
	/**
	 * Lets a user use list properties without the right to change them, unlike
	 * PROPERTY_LIST_UPDATE.
	 */
	public static final String PROPERTY_LIST_USE = "com.melmetra.xpro.PropertyContainer.list.use";
	// Right, um Systemeigenschaften zu aktualisieren
	@Deprecated
    public static final String PROPERTY_UPDATE = "com.melmetra.xpro.PropertyContainer.update";
    // Rechte fuer Attribute
	public static final String ATTRIBUTE_ADD = "com.melmetra.xpro.AttributeContainer.add";
	/**
	 * Attribute rights share the AttributeContainer prefix; store is a right of its own, apart
	 * from update.
	 */
	public static final String ATTRIBUTE_UPDATE = "com.melmetra.xpro.AttributeContainer.update";
	public static final String ATTRIBUTE_REMOVE = "com.melmetra.xpro.AttributeContainer.remove";
	public static final String ATTRIBUTE_STORE = "com.melmetra.xpro.AttributeContainer.store";

    // Right, um die Features des Mailings (das Modul) zu verwenden
	public static final String MAILING_FEATURE_USE = "com.melmetra.xpro.server.agent.SendmailAgentImpl.use";
	/**
	 * Sending test mails and real mails are separate rights, so a user may test without being able
	 * to send.
	 */
	public static final String MAILING_FEATURE_TEST_SEND = "com.melmetra.xpro.agent.SendmailAgent.sendTestEMail";
	public static final String MAILING_FEATURE_SEND = "com.melmetra.xpro.agent.SendmailAgent.sendEMail";
	/**
	 * Creating an inbox preview is granted apart from sending.
	 */
	public static final String MAILING_INBOX_PREVIEW_USE = "com.melmetra.xpro.agent.SendmailAgent.createInboxPreview";
	public static final String MAILING_MANAGE_TESTGROUPS = "com.melmetra.xpro.agent.SendmailAgent.manageTestmailGroups";

    // Right, um die Filter zu pflegen
	public static final String FILTER_ADD = "com.melmetra.xpro.agent.FilterAgent.add";
	/**
	 * Filter add and remove keep the agent prefix, while using the filter feature goes by the
	 * server implementation name.
	 */
	public static final String FILTER_REMOVE = "com.melmetra.xpro.agent.FilterAgent.remove";

    /**
     * Updating a filter is granted apart from adding or removing one.
     */
    public static final String FILTER_UPDATE = "com.melmetra.xpro.agent.FilterAgent.update";
    public static final String FILTER_FEATURE_USE = "com.melmetra.xpro.server.agent.FilterAgentImpl.use";

    // Right, um die Funktionen fuer die Blacklist zu verwenden
	public static final String BLACKLIST_FEATURE_USE = "com.melmetra.xpro.server.agent.BlackListAgentImpl.use";

    // Right, um die Funktionen von den Events/Actions zu verwenden
	public static final String ACTION_FEATURE_USE = "com.melmetra.xpro.server.agent.ActionAgentImpl.use";

    // Right, um die Textmodule andern zu können
	public static final String TEXTMODULE_ADD = "com.melmetra.xpro.server.agent.TextModuleAgentImpl.add";
	/**
	 * Text modules are granted per operation; TEXTMODULE_FEATURE_USE covers only using them.
	 */
	public static final String TEXTMODULE_REMOVE = "com.melmetra.xpro.server.agent.TextModuleAgentImpl.remove";
	public static final String TEXTMODULE_UPDATE = "com.melmetra.xpro.server.agent.TextModuleAgentImpl.update";
    // Right, um die Textmodule verwenden zu können
	public static final String TEXTMODULE_FEATURE_USE = "com.melmetra.xpro.server.agent.TextModuleAgentImpl.use";

    // Right, um die Email Vorlagen andern zu können
	public static final String TEMPLATE_ADD = "com.melmetra.xpro.server.agent.TemplateAgentImpl.add";
	/**
	 * Template rights mirror the text module rights, plus a separate ITC right.
	 */
	public static final String TEMPLATE_REMOVE = "com.melmetra.xpro.server.agent.TemplateAgentImpl.remove";
	public static final String TEMPLATE_UPDATE = "com.melmetra.xpro.server.agent.TemplateAgentImpl.update";
    // Right, um die Email Vorlagen ITC freizugeben
	public static final String TEMPLATE_ITC_USE = "com.melmetra.xpro.server.agent.TemplateAgentImpl.itc_management";
	// Right, um die Email Vorlagen zu verwenden
	public static final String TEMPLATE_FEATURE_USE = "com.melmetra.xpro.server.agent.TemplateAgentImpl.use";

    // Right, um die externen Datenquellen erzeugen, lesen, veraendern u. loeschen zu koennen
	@Deprecated
    public static final String EXTERNALDATA_ADD = "com.melmetra.xpro.agent.ExternalDataAgent.add";
	/**
	 * Managing external data now takes one right in place of the deprecated add, remove and update
	 * rights.
	 */
	public static final String EXTERNALDATA_MANAGE = "com.melmetra.xpro.agent.ExternalDataAgent.manage";
    @Deprecated
    public static final String EXTERNALDATA_REMOVE = "com.melmetra.xpro.agent.ExternalDataAgent.remove";
    @Deprecated
    public static final String EXTERNALDATA_UPDATE = "com.melmetra.xpro.agent.ExternalDataAgent.update";
	// Right, um die Redirect-Funktion zu benutzen
	@Deprecated
    public static final String REDIRECT_FEATURE_USE = "com.melmetra.xpro.agent.redirect.RedirectAgentImpl.use";

    // Right, um einen Report zu erstellen, zu aendern und zu loeschen
	@Deprecated
    public static final String REPORT_ADD = "com.melmetra.xpro.agent.report.ReportAgent.add";
    /**
     * Deprecated with REPORT_ADD; only REPORT_FEATURE_USE is still live for reporting.
     */
    @Deprecated
    public static final String REPORT_REMOVE = "com.melmetra.xpro.agent.report.ReportAgent.remove";
    @Deprecated
    public static final String REPORT_UPDATE = "com.melmetra.xpro.agent.report.ReportAgent.update";
	// Right, um die Reportingfeatures zu verwenden
	public static final String REPORT_FEATURE_USE = "com.melmetra.xpro.server.agent.ReportAgentImpl.use";

    // Rechte fuer Resourcen und Web-Space-Seiten
	public static final String RESOURCE_CREATE_PAGE = "com.melmetra.xpro.agent.ResourceAgent.createpage";
    /**
     * Each resource operation is a separate right: embedding, attaching, publishing and deleting.
     */
    public static final String RESOURCE_EMBED_IMAGE = "com.melmetra.xpro.agent.ResourceAgent.embedimage";
    public static final String RESOURCE_ATTACH_FILE = "com.melmetra.xpro.agent.ResourceAgent.attachfile";
    public static final String RESOURCE_PUBLISH_PAGE = "com.melmetra.xpro.agent.ResourceAgent.publishpage";
    public static final String RESOURCE_DELETE_PAGE = "com.melmetra.xpro.agent.ResourceAgent.deletepage";
    /**
     * The value ends in deletefile although the name says remove; grants go by the value.
     */
    public static final String RESOURCE_REMOVE = "com.melmetra.xpro.agent.ResourceAgent.deletefile";
	/**
	 * Upload rights are split by sharing scope: one list, one mailing or the whole system.
	 */
	public static final String RESOURCE_UPLOAD_LIST_SHARING = "com.melmetra.xpro.agent.ResourceAgent.uploadtolist";
	public static final String RESOURCE_UPLOAD_MAILING_SHARING = "com.melmetra.xpro.agent.ResourceAgent.uploadtotask";
	public static final String RESOURCE_UPLOAD_SYSTEM_SHARING = "com.melmetra.xpro.agent.ResourceAgent.uploadtoall";

	// Right, um die Resourcenfeatures zu verwenden
	public static final String RESOURCE_FEATURE_USE = "com.melmetra.xpro.server.agent.ResourceAgentImpl.use";


    // Rechte fuer Web-Space-Seiten, Verwalten
	public static final String RESOURCE_MANAGE_WEBSPACE = "com.melmetra.xpro.agent.ResourceAgent.webspaceManage";
    /**
     * Using web space is granted apart from managing it.
     */
    public static final String RESOURCE_WEBSPACE_USE = "com.melmetra.xpro.agent.ResourceAgent.webspaceUse";


	// Right, um auf alle Listen zugreifen zu koennen
	public static final String USER_ACCESS_ALL_LISTS = "com.melmetra.xpro.agent.UserAgent.all_list_access";

    // Right, um die API benutzen zu koennen
    public static final String API_USE = "com.melmetra.xpro.ApiAgentImpl.use";

    // Right, um die Maileinstellungen bearbeiten zu koennen
    public static final String MAIL_TRANSPORT_MANAGEMENT_USE = "com.melmetra.xpro.MailTransportContainer.manage";

    /**
     * Feature rights named after a server agent, ending in .use, allow the module as a whole.
     */
    public static final String SEQUENCE_FEATURE_USE = "com.melmetra.xpro.server.agent.SequenceAgentImpl.use";
    public static final String DISCUSSION_FEATURE_USE = "com.melmetra.xpro.server.agent.DiscussionAgentImpl.use";
    public static final String ERRORMAIL_FEATURE_USE = "com.melmetra.xpro.server.agent.ErrormailAgentImpl.use";
    public static final String SUBSCRIPTION_FEATURE_USE = "com.melmetra.xpro.server.agent.SubscriptionAgentImpl.use";
    public static final String SYNC_FEATURE_USE = "com.melmetra.xpro.server.agent.SyncAgentImpl.use";
    public static final String TESTPROFILE_FEATURE_USE = "com.melmetra.xpro.server.agent.TestprofileAgentImpl.use";
    public static final String USER_FEATURE_USE = "com.melmetra.xpro.server.agent.UserAgentImpl.use";
    public static final String EXTERNAL_DATA_FEATURE_USE = "com.melmetra.xpro.server.agent.ExternalDataAgentImpl.use";
    /**
     * The constant is named USER, but its value grants the right to manage users.
     */
    public static final String USER = "com.melmetra.xpro.UserContainer.manage";

    public static final String PROPERTY_SYSTEM_USE = "com.melmetra.xpro.PropertyContainer.system.use";
    /**
     * Lets a user reset a recipient's hard bounce state, apart from the general update right.
     */
    public static final String RECIPIENT_CHANGE_HARDBOUNCE_STATE = "com.melmetra.xpro.MemberContainer.resetHardbounceState";

    /**
     * Sending without approval needs this right beyond MAILING_FEATURE_SEND.
     */
    public static final String MAILING_FEATURE_SEND_UNAPPROVED = "com.melmetra.xpro.agent.SendmailAgent.sendWithoutApproval";

    /**
     * Managing test profiles is granted apart from using them.
     */
    public static final String TESTPROFILE_FEATURE_MANAGE = "com.melmetra.xpro.agent.TestprofileAgent.manage";

    // Right, um Plug-Ins zu verwalten
    public static final String PLUGIN_FEATURE_MANAGE = "com.melmetra.xpro.PluginContainer.manage";

    // Right, um Plug-Ins in Listen hinzuzufuegen oder zu loeschen
    public static final String PLUGIN_FEATURE_LIST_ADD_DELETE = "com.melmetra.xpro.PluginContainer.listAddDelete";

    // Right, um untrusted Plug-Ins zu installieren
    public static final String PLUGIN_FEATURE_INSTALL_UNTRUSTED = "com.melmetra.xpro.PluginContainer.installUntrusted";

    /**
     * Grants access to global settings, apart from the rights on each list.
     */
    public static final String USER_ACCESS_GLOBAL_SETTINGS = "com.melmetra.xpro.agent.UserAgent.global_settings_access";

	/**
	 * Allows the split test module.
	 */
	public static final String SPLIT_TEST_FEATURE_USE = "com.melmetra.xpro.server.agent.SplitTestAgentImpl.use";
}

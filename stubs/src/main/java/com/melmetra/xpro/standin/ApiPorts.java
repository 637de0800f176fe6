package com.melmetra.xpro.standin;

import com.melmetra.xpro.apiservice.blacklist.BlacklistService;
import com.melmetra.xpro.apiservice.bounce3.Bounce3Service;
import com.melmetra.xpro.apiservice.core2.Core2Service;
import com.melmetra.xpro.apiservice.list.ListService;
import com.melmetra.xpro.apiservice.property.PropertyService;
import com.melmetra.xpro.apiservice.dataaccess3.DataAccess3Service;
import com.melmetra.xpro.apiservice.generalmailing.GeneralMailingService;
import com.melmetra.xpro.apiservice.mailing7.Mailing7Service;
import com.melmetra.xpro.apiservice.filter.FilterService;
import com.melmetra.xpro.apiservice.inbox.InboxService;
import com.melmetra.xpro.apiservice.plugin.PluginService;
import com.melmetra.xpro.apiservice.webpage2.Webpage2Service;
import com.melmetra.xpro.apiservice.reporting.ReportingService;
import com.melmetra.xpro.apiservice.sending.SendingService;
import com.melmetra.xpro.apiservice.splittest.SplitTestService;
import com.melmetra.xpro.apiservice.splittestmailing.SplitTestMailingService;
import com.melmetra.xpro.apiservice.triggermailing.TriggerMailingService;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Stand-in for the xpro server: the api ports it serves (those with a stand-in object) over SOAP
 * and Hessian; any other path, e.g. the HEAD the client sends to the application URL, answers 200.
 */
public class ApiPorts {

    public static void register(HttpServer server, Properties settings, Store store) {
        SessionStore sessions = new SessionStore(settings);
        Map<Class<?>, Object> ports = new LinkedHashMap<Class<?>, Object>();
        ports.put(Core2Service.class, new Core2StandIn(sessions, settings, store));
        ports.put(ListService.class, new ListStandIn(sessions, store));
        ports.put(PropertyService.class, new PropertyStandIn(sessions, store));
        ports.put(com.melmetra.xpro.apiservice.recipient.RecipientService.class, new RecipientStandIn(sessions, store));
        ports.put(com.melmetra.xpro.apiservice.unsubscriber.UnsubscriberService.class, new UnsubscriberStandIn(sessions, store));
        ports.put(com.melmetra.xpro.apiservice.testrecipient.TestrecipientService.class, new TestrecipientStandIn(sessions, store));
        ports.put(DataAccess3Service.class, new DataAccess3StandIn(sessions, settings, store));
        ports.put(com.melmetra.xpro.apiservice.resource.ResourceService.class, new ResourceStandIn(sessions));
        ports.put(com.melmetra.xpro.apiservice.action.ActionService.class, new ActionStandIn(sessions));
        ports.put(com.melmetra.xpro.apiservice.approver.ApproverService.class, new ApproverStandIn(sessions));
        ports.put(com.melmetra.xpro.apiservice.textmodule.TextmoduleService.class, new TextmoduleStandIn(sessions));
        ports.put(com.melmetra.xpro.apiservice.mailingtemplate.MailingTemplateService.class, new MailingTemplateStandIn(sessions));
        ports.put(com.melmetra.xpro.apiservice.designtemplate2.DesignTemplate2Service.class, new DesignTemplate2StandIn(sessions, store));
        ports.put(com.melmetra.xpro.apiservice.transformation.TransformationService.class, new TransformationStandIn(sessions, settings));
        ports.put(Mailing7Service.class, new Mailing7StandIn(sessions, store));
        ports.put(GeneralMailingService.class, new GeneralMailingStandIn(sessions, store));
        ports.put(BlacklistService.class, new BlacklistStandIn(sessions, store));
        ports.put(Bounce3Service.class, new Bounce3StandIn(sessions, store));
        ports.put(InboxService.class, new InboxStandIn(sessions, store));
        ports.put(FilterService.class, new FilterStandIn(sessions, store));
        ports.put(Webpage2Service.class, new Webpage2StandIn(sessions));
        ports.put(PluginService.class, new PluginStandIn(sessions));
        ports.put(SendingService.class, new SendingStandIn(sessions, settings, store));
        ports.put(SplitTestService.class, new SplitTestStandIn(sessions));
        ports.put(SplitTestMailingService.class, new SplitTestMailingStandIn(sessions, settings, store));
        ports.put(ReportingService.class, new ReportingStandIn(sessions, store));
        ports.put(TriggerMailingService.class, new TriggerMailingStandIn(sessions, store));
        server.createContext(AxisAgent.PATH, new AxisAgent(ports));
        server.createContext(HessianAgent.PATH, new HessianAgent(ports));
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                exchange.sendResponseHeaders(200, -1);
                exchange.close();
            }
        });
    }
}

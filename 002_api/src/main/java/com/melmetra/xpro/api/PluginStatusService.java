package com.melmetra.xpro.api;

import com.melmetra.xpro.apiimpl.ServiceDescriptor;
import com.melmetra.xpro.apiservice.core.CoreService;
import com.melmetra.xpro.apiservice.core.CoreServiceSoapBindingStub;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.ConnectException;
import java.rmi.RemoteException;

/**
 * Allows access to the Installation Status of a plugin.
 * To get an instance of this class use the create() method with the public_plugin_api_url of your Plugin.
 * Access to this Class does not require a valid session.
 */
public abstract class PluginStatusService {

  protected CoreService service;
  protected static final ServiceDescriptor CORE_DESC = new ServiceDescriptor("CoreService", "http://core.apiservice.xpro.melmetra.com", CoreService.class, CoreServiceSoapBindingStub.class);

  /**
   * @param applicationUrl the public plugin_api_url
   * @return an instance of a Service to acces the Plugin Status
   */
  public static PluginStatusService create(String applicationUrl) throws ConnectException {
    try {
      String className;
      // Same scheme rule as the Session factories. hessian and hessians become http and https for
      // the Hessian implementation. Any other URL goes unchanged to the Axis one.
      if (applicationUrl.startsWith("hessian://")) {
        applicationUrl = applicationUrl.replaceFirst("hessian://", "http://");
        className = "com.melmetra.xpro.apiimpl.HessianPluginStatusService";
      } else if (applicationUrl.startsWith("hessians://")) {
        applicationUrl = applicationUrl.replaceFirst("hessians://", "https://");
        className = "com.melmetra.xpro.apiimpl.HessianPluginStatusService";
      } else {
        className = "com.melmetra.xpro.apiimpl.AxisPluginStatusService";
      }
      Class clazz = Class.forName(className);
      Constructor c = clazz.getConstructor(new Class[]{String.class});

      // Unlike the Session factories, the redirect check runs after the constructor lookup. Its
      // IOException, a ConnectException included, is wrapped by the generic clause below.
      applicationUrl = Session.detectTargetUrl(applicationUrl);
      return (PluginStatusService) c.newInstance(new Object[]{applicationUrl});
    } catch (InvocationTargetException x) {
      // Constructor failures arrive wrapped. APIException and ConnectException reach the caller as
      // thrown.
      if (x.getCause() instanceof APIException) {
        throw (APIException) x.getCause();
      } else if (x.getCause() instanceof ConnectException) {
        throw (ConnectException) x.getCause();
      } else {
        throw new APIException(x.getCause().getClass().getName() + " - " + x.getCause().getMessage(), x.getCause());
      }
    } catch (Exception x) {
      throw new APIException("Unknown error in PluginStatusService.class", x);
    }
  }

  
  /**
   * Check if a plugin is installed in the server system
   * @param pluginSecretId
   * @return true if the plugin with this ID is installed
   */
  public boolean isPluginInstalled(String pluginSecretId) throws RemoteException {
    try {
      return service.isPluginInstalled(pluginSecretId);
    } catch (RemoteException x) {
      rebuildException(x);
    }
    // Reached only when rebuildException returns without throwing.
    return false;
  }
  
  
  /**
   * Checks if a plugin is active in a list
   * @param pluginSecretId
   * @param listContextId
   * @return true if the plugin in active in this list 
   */
  public boolean isPluginActive(String pluginSecretId, int listContextId) {
    try {
      return service.isPluginActive(pluginSecretId, listContextId);
    } catch (RemoteException x) {
      rebuildException(x);
    }
    return false;
  }
  
  
  /**
   * @param pluginSecretId
   * @return a list of listContextIds where this plugin is active 
   */
  public int[] getListContextIdsWherePluginActive(String pluginSecretId){
    try {
      return service.getListContextIdsWherePluginActive(pluginSecretId);
    } catch (RemoteException x) {
      rebuildException(x);
    }
    // null, not an empty array, when rebuildException returns.
    return null;
  }


  /**
   * Turns a remote failure into an exception. If it returns normally, the calling method answers
   * false or null.
   */
  protected abstract void rebuildException(RemoteException x);

}

/*
 * Holds the per-session settings used to reach a change request web servlet: the base URL, role,
 * router identifier, central-mode flag, two timeouts and an access token. The constructor does all
 * network work up front, in this order: resolve the base URL, fetch the role, probe central mode,
 * get a router token, then exchange it for the access token. Every later getter only reads fields.
 * The token is the one mutable field; refreshChangeSynergyToken replaces it, and getToken shares
 * its lock.
 */
package com.torlavex.cm.internal.crapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.crapi.ChangeRequestToolConfigurationException;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.internal.crapi.utils.ChangeRequestUtilsClientServices;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.util.JavaUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;

@Version("%full_filespec: ChangeCrapiContext.java,2:java:J#1 %")
public final class ChangeCrapiContext
  implements CrapiContext
{
  private static final long serialVersionUID = 1L;
  private static Properties ccmProperties = null; 
  private static final String CHANGE_TOOL_TIMEOUT = "ccm.changerequesttool.timeout";
  
  private final ClientSessionContext sessionContext;
  private final URL baseUrl;
  private final int timeOut;
  private final int timeOutPostStartUp;
  private final String role;
  private final String routerIdentifier;
  private final boolean centralServerMode;

  public ChangeCrapiContext(ClientSessionContext sessionContext,
    URL externalBaseUrl, int timeOut)
    throws BusinessLogicException, ServerCommunicationException
  {
    this.sessionContext = sessionContext;
    this.timeOut = timeOut;
    ChangeRequestUtilsPrivate crUtils = ChangeRequestUtilsClientServices.changeRequestUtilsPrivate();
    // The internal URL supplies the path. An external URL, when given, supplies only scheme, host
    // and port.
    URL internalBaseUrl = crUtils.getBaseUrl(sessionContext);
    if (externalBaseUrl == null) {
      baseUrl = internalBaseUrl;
    } else {
      try {
        baseUrl = new URL(externalBaseUrl, internalBaseUrl.getPath());
      } catch (MalformedURLException e) {
        throw new ChangeRequestToolConfigurationException(new CcmError(CrapiCcmErrorDefs.CHANGE_REQUEST_TOOL_CONFIGURATION));
      }
    }
    role = crUtils.getRole(sessionContext);
    // Probed against the resolved baseUrl, so it must come after the URL is chosen. It uses the
    // caller's startup timeout.
    centralServerMode = crUtils.isCentralMode(baseUrl, timeOut);
    // Example: user "u1" on database "db" gives "u1@db". The same string is sent again on every
    // token refresh.
    routerIdentifier = sessionContext.getUsername() + "@" + sessionContext.getDatabase();
    // The router token must be obtained first, because the access-token request carries it.
    String routerToken = getRouterToken(sessionContext, routerIdentifier);
    token = getChangeSynergyToken(sessionContext, baseUrl, role, 
      routerIdentifier, routerToken, timeOut);
    // The startup timeout serves as the fallback when ccm.properties has no usable value.
    timeOutPostStartUp = getTimeOutFromProperties(timeOut);
  }
  
  /**
   * Static and synchronized, so the properties are loaded once per class loader and shared by
   * every instance. Returns defaultTimeout when the resource is absent, unreadable, lacks the key
   * or holds a non-integer.
   */
  private static synchronized int getTimeOutFromProperties(int defaultTimeout) {
    // Read the ccm.properties file to get timeout
    if(ccmProperties == null) {
      InputStream in = null;
      try {
        in = CrapiContext.class.getResourceAsStream("/ccm.properties");
        // Nothing is cached on this path, so a later call looks for the resource again.
        if (in == null) {
          return defaultTimeout;
        }
        ccmProperties = new Properties();
        ccmProperties.load(in);
      } catch (IOException e) {
        return defaultTimeout;
      } finally {
        JavaUtils.close(in);
      }
    }
    String timeOutStr = ccmProperties.getProperty(CHANGE_TOOL_TIMEOUT);
    if(timeOutStr == null) {
      return defaultTimeout;
    }
    try {
      // Example: "120" gives 120, while "2m" throws and falls back to the default.
      return Integer.parseInt(timeOutStr);
    } catch(NumberFormatException e) {
      return defaultTimeout;
    }
  } 
  
  public ClientSessionContext getClientSessionContext()
  {
    return sessionContext;
  }
  
  public String getUsername()
  {
    return sessionContext.getUsername();
  }
  
  private static String getRouterToken(ClientSessionContext sessionContext, String routerIdentifier)
    throws ServerCommunicationException, BusinessLogicException
  {
    ChangeRequestUtilsPrivate crUtils = ChangeRequestUtilsClientServices.changeRequestUtilsPrivate();
    return crUtils.getRouterToken(sessionContext, routerIdentifier);
  }

  private static String getChangeSynergyToken(ClientSessionContext sessionContext, URL baseUrl, String role,
      String routerName, String routerToken, int timeOut)
    throws ServerCommunicationException, BusinessLogicException
  {
    CrapiWebServletConnection servletCall = new CrapiWebServletConnection(baseUrl, sessionContext);
    return servletCall.getChangeSynergyToken(sessionContext.getUsername(), role, sessionContext.getDatabase(), routerToken, routerName, timeOut);
  }
  
  /**
   * Repeats the constructor's two-step exchange with the stored identifier, role and URL, and
   * always uses the startup timeout. If either call throws, the old token is kept.
   */
  public synchronized void refreshChangeSynergyToken()
    throws ServerCommunicationException, BusinessLogicException
  {
    String routerToken = getRouterToken(sessionContext, routerIdentifier);
    token = getChangeSynergyToken(sessionContext, baseUrl, role, routerIdentifier, routerToken, timeOut);
  }

  /**
   * The only field that changes after construction. Reads and writes go through synchronized
   * methods, so callers see either the old token or the new one.
   */
  private String token;

  public synchronized String getToken()
  {
    return token;
  }
  
  public String getRole()
  {
    return role;
  }
  
  public URL getBaseUrl()
  {
    return baseUrl;
  }
  
  public int getTimeOut()
  {
    return timeOut;
  }
  
  public int getTimeOutPostStartUp()
  {
    return timeOutPostStartUp;
  }
  
  public boolean isCentralServer()
  {
    return centralServerMode;
  }
  
  public String toString()
  {
    return "CrapiContext: " + baseUrl + " " + routerIdentifier; 
  }
}

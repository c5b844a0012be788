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

/**
 * The {@code ChangeCrapiContext} defines the context which is required for
 * CRAPI communication with the change request server.
 */
@Version("%full_filespec: ChangeCrapiContext.java,0.1:java:J#1 %")
public final class ChangeCrapiContext implements CrapiContext {
  /**
   * Serial version ID.
   */
  private static final long serialVersionUID = 1L;

  /**
   * Properties loaded from 'ccm.properties'.
   */
  private static Properties ccmProperties;

  /**
   * Defines a property for the change request tool time-out.
   */
  private static final String CHANGE_TOOL_TIMEOUT = 
                                          "ccm.changerequesttool.timeout";

  /**
   * {@link ClientSessionContext} used by this context.
   */
  private final ClientSessionContext sessionContext;

  /**
   * CRAPI base url.
   */
  private final URL baseUrl;

  /**
   * The time to wait before the connection to change request tool times out
   * during login process.
   */
  private final int timeOut;

  /**
   * The time to wait before the connection to change request tool times out
   * after login has been performed.
   */
  private final int timeOutPostStartUp;

  /**
   * User role used for CRAPI communication.
   */
  private final String role;

  /**
   * Router identifier used for CRAPI communication.
   */
  private final String routerIdentifier;

  /**
   * The flag indicating if CCMA is running in central server mode.
   */
  private final boolean centralServerMode;

  /**
   * The security token used by this context.
   */
  private String token;

  /**
   * Creates instance of {@code ChangeCrapiContext}.
   *
   * @param sessionContext A session context.
   * @param timeOut The time to wait before the connection to change request
   *    tool times out during login process.
   * @param urlOverride If not null, its values override those of the base
   *    URL of the change request tool.
   *
   * @throws BusinessLogicException If one or more errors occurred.
   * @throws ServerCommunicationException If one or more errors occurred.
   */
  public ChangeCrapiContext(ClientSessionContext sessionContext,
                            URL urlOverride, int timeOut)
      throws BusinessLogicException, ServerCommunicationException {
    this.sessionContext = sessionContext;
    this.timeOut = timeOut;
    ChangeRequestUtilsPrivate util =
        ChangeRequestUtilsClientServices.changeRequestUtilsPrivate();
    URL url = util.getBaseUrl(sessionContext);
    
    if (urlOverride == null) {
      this.baseUrl = url;
    } else {
      try {
      this.baseUrl = new URL(urlOverride, url.getPath());
      } catch (MalformedURLException e) {
        throw new ChangeRequestToolConfigurationException(new CcmError(
          CrapiCcmErrorDefs.changeRequestToolConfiguration));
      }
    }
    this.role = util.getRole(sessionContext);
    
    // Check whether the base URL belongs to a central server.
    this.centralServerMode = util.isCentralMode(baseUrl, timeOut);
    
    // The identifier has the form user@database, for example "u1@db1". It names the router token
    // and is reused on every refresh.
    this.routerIdentifier = sessionContext.getUsername() + "@" 
        + sessionContext.getDatabase();
    String routerToken = getRouterToken(sessionContext, 
                                        this.routerIdentifier);
    // The router token is fetched first because it is passed to the login as the passport.
    this.token = getChangeSynergyToken(
        sessionContext, baseUrl, this.role, this.routerIdentifier, 
                                                    routerToken, timeOut);
    // The login above always uses the constructor timeout. The configured value applies only after
    // start-up.
    timeOutPostStartUp = getTimeOutFromProperties(timeOut);
  }

  /**
   * Gets the CR tool timeout from the 'ccm.properties' file. 
   * If the timeout is missing or invalid, the default timeout is returned.
   *
   * @param defaultTimeout the default timeout.
   *
   * @return The timeout.
   */
  private static synchronized int getTimeOutFromProperties(int defaultTimeout) {
    // The file is loaded at most once per class, guarded by the class lock. A missing resource
    // leaves an empty set, so the default is returned.
    if (ccmProperties == null) {
      InputStream is = null;

      try {
        is = CrapiContext.class.getResourceAsStream("/ccm.properties");
        ccmProperties = new Properties();
        if (is != null) {
          ccmProperties.load(is);
        }
      } catch (IOException e) {
        // failure to load the properties file is not an error.
        return defaultTimeout;
      } finally {
        JavaUtils.close(is);
      }
    }

    String propertyValue = ccmProperties.getProperty(CHANGE_TOOL_TIMEOUT);
    if (propertyValue == null) {
      return defaultTimeout;
    }
    try {
      // A non-numeric value falls back to the default. A numeric one is used as is, including zero
      // or a negative number.
      return Integer.parseInt(propertyValue);
    } catch (NumberFormatException nfe) {
      return defaultTimeout;
    }
  }

  @Override
  public ClientSessionContext getClientSessionContext() {
    return sessionContext;
  }

  /**
   * Returns the Synergy user name.
   */
  @Override
  public String getUsername() {
    return sessionContext.getUsername();
  }

  /**
   * Returns the Router token generated with the specified identifier.
   *
   * @param context An instance of {@link ClientSessionContext}.
   * @param routerId The username@database for which the token is generated.
   *
   * @return The Router token.
   *
   * @throws BusinessLogicException If one or more errors occurred.
   * @throws ServerCommunicationException If one or more errors occurred.
   */
  private static String getRouterToken(ClientSessionContext context,
                                       String routerId)
      throws ServerCommunicationException, BusinessLogicException {
    ChangeRequestUtilsPrivate util =
        ChangeRequestUtilsClientServices.changeRequestUtilsPrivate();

    return util.getRouterToken(context, routerId);
  }

  /**
   * Returns the CRMS generated token.
   *
   * @param context An instance of {@link ClientSessionContext}.
   * @param baseurl The base URL of CRMS.
   * @param role The role.
   * @param routerId The username@database for which the token is generated.
   * @param passport The routerToken used during token generation.
   * @param timeOut The timeout value.
   *
   * @return A token string, or exception, if one or more errors occurred.
   *
   * @throws ServerCommunicationException If one or more errors occurred.
   * @throws BusinessLogicException If one or more errors occurred.
   */
  private static String getChangeSynergyToken(
      ClientSessionContext context, URL baseurl, String role, String routerId,
      String passport, int timeOut)
      throws ServerCommunicationException, BusinessLogicException {
    CrapiWebServletConnection connection =
        new CrapiWebServletConnection(baseurl, context);

    return connection.getChangeSynergyToken(context.getUsername(), role,
        context.getDatabase(), passport, routerId, timeOut);
  }

  /**
   * Refreshes the Change Synergy token.
   */
  @Override
  public synchronized void refreshChangeSynergyToken()
      throws ServerCommunicationException, BusinessLogicException {
    // A fresh router token is fetched on each refresh rather than reusing the one from
    // construction.
    String routerToken = getRouterToken(sessionContext,
                                                        this.routerIdentifier);
    // The token is written under the same lock that getToken takes, so readers see the refreshed
    // value.
    this.token = getChangeSynergyToken(sessionContext, this.baseUrl,
        this.role, this.routerIdentifier, routerToken, timeOut);
  }

  @Override
  public synchronized String getToken() {
    return this.token;
  }

  @Override
  public String getRole() {
    return this.role;
  }

  @Override
  public URL getBaseUrl() {
    return this.baseUrl;
  }

  @Override
  public int getTimeOut() {
    return this.timeOut;
  }

  @Override
  public int getTimeOutPostStartUp() {
    return this.timeOutPostStartUp;
  }
  
  @Override
  public boolean isCentralServer() {
    return this.centralServerMode;
  }

  @Override
  public String toString() {
    // Only the URL and user@database are shown, never the token.
    return "CrapiContext: " + this.baseUrl + " " + this.routerIdentifier;
  }
}

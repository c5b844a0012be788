/*
 * Holds one client login session: its credentials and directories, the engine host, a
 * ServerContext of key/value entries, the active role and privileges, listeners, cookies and
 * change request tool contexts. The static factories pick trusted, SSO or named credentials and
 * build each instance from a new SessionContext and ServerContext. setRole, useDefaultRole and
 * useAutoPrivileges keep activePrivilegeSet, activeRoleName and the ActivePrivilege/ActiveRole
 * server context entries in step. The change server getters first check through
 * validateCrapiSession that a CrapiContext was set. The CVM context, OIS helper map and default CR
 * tool display name are fetched on first use and then cached.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.commons.GeneralUtils;
import com.torlavex.cm.crapi.CrToolContext;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.errorapi.commons.CcmAccessException;
import com.torlavex.cm.internal.objectapi.error.AccentErrorHelper;
import com.torlavex.cm.jrfc.objreg.CcmObjectListener;
import com.torlavex.cm.objectapi.CmRootFactory;
import com.torlavex.cm.util.JavaUtils;
import java.util.Collection;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.commons.StringUtils;
import com.torlavex.cm.crapi.NoChangeRequestToolException;
import com.torlavex.cm.cvm.CVMApi;
import com.torlavex.cm.cvm.CVMContext;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmInvalidLoginException;
import com.torlavex.cm.internal.crapi.CrapiCcmErrorDefs;
import com.torlavex.cm.internal.crapi.CrapiContext;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.internal.objectapi.helper.RemoteWarningListenerWrapper;
import com.torlavex.cm.internal.objectapi.util.RemoteWarningListener;
import com.torlavex.cm.internal.security.CcmSecurityException;
import com.torlavex.cm.internal.security.CmUserRegistry;
import com.torlavex.cm.internal.security.RoleRegistry;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmRootImpl;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.access.CmUser;
import com.torlavex.cm.objectapi.access.UserPrivilegeSet;
import com.torlavex.cm.objectapi.exception.MissingPasswordException;
import com.torlavex.cm.objectapi.exception.SetWarningListenerFailedException;
import com.torlavex.cm.objectapi.helper.LogFileInterval;
import com.torlavex.cm.objectapi.helper.ServerContext;
import com.torlavex.cm.server.CcmServer;
import com.torlavex.cm.service.ServiceException;
import com.torlavex.cm.service.util.FileReceiveService;
import com.torlavex.cm.service.util.FileTransferUtils;
import com.torlavex.cm.sessionmgr.CcmSessionMgrErrorDef;
import com.torlavex.cm.sessionmgr.CcmUserCredentials;
import com.torlavex.cm.sessionmgr.SessionContext;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.event.WarningListener;

import java.io.File;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implementation of the ClientSessionContext.
 * @see com.torlavex.cm.objectapi.ClientSessionContext
 */
@Version(value="%full_filespec: ClientSessionContextImpl.java,13.1.1:java:J#2 %")
public class ClientSessionContextImpl implements ClientSessionContext
{
    /**
     * Server context key under which setActivePrivilegeSet stores the active privilege bit mask as
     * a decimal string; clearActivePrivilegeSet removes it.
     */
    private static final String ACTIVE_PRIVILEGE_KEY = "ActivePrivilege";
    /**
     * Server context key holding the role name chosen by setRole; useAutoPrivileges removes it.
     */
    private static final String ACTIVE_ROLE_KEY = "ActiveRole";
    /**
     * Default Serialization version.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Supplies credentials, user home, local database path and log home, and is one of the values
     * equals and hashCode compare.
     */
    private final SessionContext _sessionContext;
    private final String _engineHost;
  /**
   * Replaced by setWarningListener and nulled by unsetWarningListener; all three accessors
   * synchronize on this object.
   */
  private RemoteWarningListener listener;
  private final ServerContext _serverContext;

  /**
   * Transient, so after deserialization it is null until setCcmCommandHandler is called again.
   */
  private transient CcmCommandHandler ccmCommandHandler = null;
  /**
   * Null until the first getCvmContext call; writeObject forces that call for 7.0 contexts so the
   * value is serialized with the object.
   */
  private CVMContext cvmContext = null;
    /**
     * Null means automatic privileges, as isAutoPrivilegesOn reports; set through
     * setActivePrivilegeSet so the ActivePrivilege server entry always matches.
     */
    private UserPrivilegeSet activePrivilegeSet;
  private String activeRoleName;
  /**
   * Passed in by the factories; makes isLocalDatabase report false on Windows and takes part in
   * equals.
   */
  private final boolean isWindows;
  /**
   * When null or blank, getCanonicalDatabase falls back to the credential's database name.
   */
  private String canonicalDatabase;

  /**
   * Protected, so instances come from the static factories or from subclasses.
   */
  protected ClientSessionContextImpl(final SessionContext sessionContext, final String engineHost, final boolean isWindows, final ServerContext serverContext)
    {
        _sessionContext = sessionContext;
        _engineHost = engineHost;
    this.isWindows = isWindows;
    _serverContext = serverContext;
    if(isWindows) _serverContext.setIsWindowsClient();

    // System properties are process-wide, so every new context overwrites the value the previous
    // one set.
    System.setProperty("user.work.area.home", sessionContext.getUserHome());
    }

  public void setCanonicalDatabase(final String canonicalDatabase)
  {
    this.canonicalDatabase = canonicalDatabase;
  }

  /**
   * Non-null only after setCrapiContext; isChangeServerEnabled tests it, and each change server
   * getter checks it first through validateCrapiSession.
   */
  private CrapiContext crapiContext;

  public void setCrapiContext (final CrapiContext crapiContext) {
    this.crapiContext = crapiContext;
    // Also kept as the "cs" change request tool context, where the later code looks it up.
    setCrToolContext("cs", crapiContext);
  }

  /**
   * Standard factory method that creates SSO contexts
   *
   * @param database
   *          the CM Database name
   * @param engineHost
   *          the Change Manager Server name
   * @param username
   *          Change Manager username
   * @param userHome
   *          The user home
   * @return an SSO security context.
   *
   */
  public static ClientSessionContextImpl forSingleSignOn(final String database, final String engineHost,
      final String username, final String userHome)
  {
    // A null userHome falls back to the JVM's user.home property; the uidb directory always sits
    // directly under the chosen home.
    final File provUserHome = extractUserHome(userHome);
    final File provUserUidbHome = new File(provUserHome, "uidb");
    // Detects Windows by "Windows" appearing in os.name, e.g. "Windows Server" gives true and
    // "Linux" gives false.
    final boolean isWindows = System.getProperty("os.name").indexOf("Windows") != -1;
    // The underscore flag handed to SessionContext is true only for non-Windows hosts.
    final boolean useUnderscore = !isWindows;
    final CcmUserCredentials sso = CcmUserCredentials.getSSOCredentials(username, database);
    final SessionContext sessionContext = new SessionContext(sso, provUserHome.getAbsolutePath(), provUserUidbHome
        .getAbsolutePath(), useUnderscore);
    final ServerContext serverContext = new ServerContext();
    // Unlike the Windows and Unix factories, this one derives isWindows from the running OS.
    return new ClientSessionContextImpl(sessionContext, engineHost, isWindows, serverContext);
  }

  /**
   * Computes the user home path/file for the given string.
   *
   * @param userHome
   * @return the passed in path or the default user home if the path is null.
   */
  private static File extractUserHome(final String userHome)
  {
    return userHome == null ? new File(System.getProperty("user.home")) : new File(userHome);
  }

  /**
   * Standard factory method that creates Windows client contexts
   *
   * @param database
   *          the CM Database name
   * @param engineHost
   *          the Change Manager Server name
   * @param username
   *          Change Manager username
   * @param password
   *          Change Manager passwrod
   * @param userHome
   *          The user home
   * @return a security context for windows clients
   * @throws MissingPasswordException
   *
   */
  public static ClientSessionContextImpl forWindowsClient(final String database, final String engineHost,
      final String username, final String password, final String userHome) throws MissingPasswordException
  {
    final File provUserHome = extractUserHome(userHome);
    final File provUserUidbHome = new File(provUserHome, "uidb");

    if (database == null) throw new IllegalArgumentException("database");
    if (engineHost == null) throw new IllegalArgumentException("engineHost");
    // Named credentials are required when the client is not trusted, a username other than the OS
    // user is given, or a non-empty password is given; e.g. a trusted client with username null
    // and password "" takes the trusted branch.
    if (!(CmRootImpl.getInstance().isClientTrusted()) || ((username != null) && !username.equals(System.getProperty("user.name")))
        || ((password != null) && !password.equals("")))
    {
      // In the named branch a missing username is an IllegalArgumentException, but a missing
      // password raises MissingPasswordException with MISSING_PASSWORD.
      if (username == null) throw new IllegalArgumentException("username");
      if (password == null)
      {
        throw new MissingPasswordException(new CcmError(ProductAPIErrors.MISSING_PASSWORD));
      }
      final SessionContext sessionContext = new SessionContext(username, password, database,
          provUserHome.getAbsolutePath(), provUserUidbHome.getAbsolutePath(), false);
      final ServerContext serverContext = new ServerContext();
      // Both branches pass isWindows true, so the server context is marked as a Windows client
      // even when the JVM runs elsewhere.
      return new ClientSessionContextImpl(sessionContext, engineHost, true, serverContext);
    }
    else
    {
      // The trusted branch ignores username and password entirely and builds the credential from
      // the database name alone.
      final CcmUserCredentials trusted = CcmUserCredentials.CreateTrustedCredential(database);
      final SessionContext sessionContext = new SessionContext(trusted, provUserHome.getAbsolutePath(), provUserUidbHome
          .getAbsolutePath(), false);
      final ServerContext serverContext = new ServerContext();
      return new ClientSessionContextImpl(sessionContext, engineHost, true, serverContext);
    }

  }

  /**
   * Standard factory method for Unix client Context.
   *
   * @param database
   *          the CM Database name
   * @param engineHost
   *          the Change Manager Server name
   * @param username
   *          Change Manager username
   * @param userHome
   *          The user home
   * @return a security context for unix clients
   * @throws CcmInvalidLoginException
   *
   */
  public static ClientSessionContextImpl forUnixClient(final String database, final String engineHost,
      final String username, final String userHome) throws CcmInvalidLoginException
  {
    final File provUserHome = extractUserHome(userHome);
    final File provUserUidbHome = new File(provUserHome, "uidb");

    if (database == null) throw new IllegalArgumentException("database");
    if (engineHost == null) throw new IllegalArgumentException("engineHost");
    // The trusted credential is used only when the client is trusted and username is null or
    // empty; any other case builds named credentials.
    if (!(CmRootImpl.getInstance().isClientTrusted()) || ((username != null) && !username.equals("")))
    {
        
      //  Cancel the login if the server requires a password
      //  and none was provided.
      //
      if(CcmServer.requiresPassword() && username == null)
      {
        final CcmError ccmError = new CcmError(CcmSessionMgrErrorDef.LOGIN_ERROR);
        throw new CcmInvalidLoginException(ccmError);
      }

      final SessionContext sessionContext = new SessionContext(System.getProperty("user.name"), username, database,
          provUserHome.getAbsolutePath(), provUserUidbHome.getAbsolutePath(), true);
      final ServerContext serverContext = new ServerContext();
      return new ClientSessionContextImpl(sessionContext, engineHost, false, serverContext);
    }
    else
    {
      final CcmUserCredentials trusted = CcmUserCredentials.CreateTrustedCredential(database);
      final SessionContext sessionContext = new SessionContext(trusted, provUserHome.getAbsolutePath(), provUserUidbHome
          .getAbsolutePath(), true);

      final ServerContext serverContext = new ServerContext();
      return new ClientSessionContextImpl(sessionContext, engineHost, false, serverContext);
    }
  }

  /*
     *
     * @see com.torlavex.cm.objectapi.ClientSessionContext#setLocalCacheLocation(java.io.File)
     */
    @Override
    public void setLocalCacheLocation(final File location)
    {
        // Stores the absolute path, so a relative File is resolved against the working directory
        // at the time of this call.
        _sessionContext.setLocalDBPath(location.getAbsolutePath());
    }

    /*
     *
     * @see com.torlavex.cm.objectapi.ClientSessionContext#getLocalCacheLocation()
     */
    @Override
    public File getLocalCacheLocation()
    {
        // Returns a new File built from the stored path on each call.
        return new File(_sessionContext.getLocalDBPath());
    }

    @Override
    public File getUserHome()
    {
        return new File(_sessionContext.getUserHome());
    }

    /*
     * (non-Javadoc)
     *
     * @see com.torlavex.cm.objectapi.ClientSessionContext#setLogHome(java.io.File)
     */
    @Override
    public void setLogHome(final File location)
    {
        _sessionContext.setLogHome(location.getAbsolutePath());
    }

    /*
     * (non-Javadoc)
     *
     * @see com.torlavex.cm.objectapi.ClientSessionContext#getLogHome()
     */
    @Override
    public File getLogHome()
    {
        return new File(_sessionContext.getLogHome());
    }

    @Override
    public String getUsername()
    {
        return _sessionContext.getCredential().getUser();
    }

    /*
     * (non-Javadoc)
     *
     * @see com.torlavex.cm.objectapi.ClientSessionContext#getSessionContext()
     */
    @Override
    public SessionContext getSessionContext()
    {
        return _sessionContext;
    }

    /**
     * Get server context.
     *
     * @return ServerContext to facilitate communication.
     */
    @Override
    public ServerContext getServerContext()
    {
        return this._serverContext;
    }

    @Override
    public String getDatabase()
    {
        return _sessionContext.getCredential().getDatabase();
    }

    @Override
    public String getCanonicalDatabase()
  {
    // e.g. canonicalDatabase "  " is blank, so the credential's database name is returned instead.
    return StringUtils.isNullOrBlank(canonicalDatabase) ? getDatabase() : canonicalDatabase;
  }

  @Override
  public void setLocalDatabase(final boolean localdb)
  {
    _sessionContext.setUseLinkWorkArea(localdb);
  }

  @Override
  public boolean isLocalDatabase()
  {
    // The link work area flag is ignored on Windows clients, where this always returns false.
    return (!isWindows) && _sessionContext.getUseLinkWorkArea();
  }

  /*
     * (non-Javadoc)
     *
     * @see com.torlavex.cm.objectapi.ClientSessionContext#equals(java.lang.Object)
     */
    @Override
    public boolean equals(final Object obj)
    {
        if (this == obj) return true;
        if (!(obj instanceof ClientSessionContextImpl)) return false;
        final ClientSessionContextImpl other = (ClientSessionContextImpl) obj;
    // Compares platform flag, session context and engine host only; server context, role,
    // listeners and CR tool contexts do not affect equality.
    return isWindows == other.isWindows && _sessionContext.equals(other._sessionContext) && _engineHost.equals(other._engineHost);
    }

    @Override
    public int hashCode()
    {
        // Omits isWindows, which keeps the contract because equal objects still have equal session
        // contexts and hosts.
        return _sessionContext.hashCode() ^ _engineHost.hashCode();
    }

    @Override
    public String getEngineHost()
    {
        return _engineHost;
    }

    /**
     * Converst the underlying byte[] to a string.
     *
     * @return the password as a string
     */
    @Override
    public String getPassword()
    {

        final byte[] pwb = _sessionContext.getPassword();
        String pass;
        if (pwb == null) pass = null;
        else
        {
            // new String(byte[]) decodes with the platform default charset.
            pass = new String(pwb);
            // After the string is built, the byte array received from the session context is
            // filled with zeros.
            Arrays.fill(pwb, (byte)0);
        }
        return pass;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.torlavex.cm.objectapi.ClientSessionContext#toString()
     */
    @Override
    public String toString()
    {
    StringBuffer buffer = new StringBuffer("Context: " + _sessionContext + " " + _engineHost);
    // The change request context appears in the text only when one was set.
    if (crapiContext != null) buffer.append(" " + crapiContext);
    return buffer.toString();
    }

    /**
   * Installs a listener to listen for remote warning events.
   * @param oldListener The oldListener.
   * @exception SetWarningListenerFailedException is thrown if there's a problem with the network connection.
   * @see com.torlavex.cm.util.event.WarningListener
     */
  @Override
  public synchronized void setWarningListener(final WarningListener oldListener) throws SetWarningListenerFailedException
    {
    try
    {
      // An existing listener is dropped first; unsetWarningListener only nulls the field.
      if (listener != null) unsetWarningListener();
      listener = new RemoteWarningListenerWrapper(oldListener);
    }
    catch (ServerCommunicationException e)
    {
      // Only the message of the ServerCommunicationException is carried into
      // SetWarningListenerFailedException; the cause itself is not passed on.
      throw new SetWarningListenerFailedException(e.getMessage());
    }
    }

    /*
   * @see com.torlavex.cm.objectapi.ClientSessionContext#unsetWarningListener()
     */
  @Override
  public synchronized void unsetWarningListener()
    {
    listener = null;
    }

    /**
     * Gets the RemoteWarningListener.
     *
     * @return Returns the listener.
     * @see com.torlavex.cm.internal.objectapi.util.RemoteWarningListener
     */
  @Override
  public synchronized RemoteWarningListener getWarningListener()
    {
    return listener;
    }

    /*
     *
     * @see com.torlavex.cm.objectapi.ClientSessionContext#getCvmContext()
     */
  @Override
  public synchronized CVMContext getCvmContext()
  {
    // Created once; the method lock keeps concurrent first calls from creating two contexts.
    if (cvmContext == null)
    {
      final CVMApi cvmApi = CVMApi.getCVMApi(_sessionContext.getCredential().getUser(), getDatabase(), null);
      cvmContext = cvmApi.getCVMContext();
      // On first creation the CVM identifier and this JVM's File.separator are copied into the
      // server context.
      _serverContext.setCVMContext(cvmContext.getCVMIdentifier());
      _serverContext.setPathSeparator(File.separator);

      // ClientHome is written only if absent, so a value set earlier in the server context is
      // kept.
      if (!_serverContext.hasContext("ClientHome")) _serverContext.setContext("ClientHome", _sessionContext.getUserHome());
    }
    return cvmContext;
  }



    /*
     * (non-Javadoc)
     *
     * @see com.torlavex.cm.objectapi.ClientSessionContext#is70Context()
     */
    @Override
    public boolean is70Context()
    {
        final Pattern httpPattern = Pattern.compile("^https?://.*", Pattern.CASE_INSENSITIVE);
        final Matcher httpMatcher = httpPattern.matcher(_engineHost);
        return httpMatcher.matches();
    }

    /**
     *
     * @see com.torlavex.cm.objectapi.ClientSessionContext#getCcmCommandHandler()
     */
    @Override
    public CcmCommandHandler getCcmCommandHandler()
    {
        return ccmCommandHandler;
    }

    /**
     *
     * @see com.torlavex.cm.objectapi.ClientSessionContext#setCcmCommandHandler(com.torlavex.cm.objectapi.ClientSessionContext.CcmCommandHandler)
     */
    @Override
    public void setCcmCommandHandler(final CcmCommandHandler ccmCommandHandler)
    {
        this.ccmCommandHandler = ccmCommandHandler;
    }

    // /////////////////////////////////////////////////////////////////////////
    // Caches the CvmContext of 7.0 contexts before serialization
    //////////////////////////////////////////////////////////////////////////
    private void writeObject(final ObjectOutputStream stream) throws IOException
    {
        // Before default serialization a 7.0 context creates its CVM context so that it is written
        // out; other contexts serialize whatever is already cached.
        if (is70Context())
        {
            getCvmContext();
        }
        stream.defaultWriteObject();
    }

  private UserPrivilegeSet getActivePrivilegeSet()
    {
      return activePrivilegeSet;
    }

  private void setActivePrivilegeSet(final UserPrivilegeSet privSet)
    {
    activePrivilegeSet = privSet;
    // privSet must not be null, since its bit mask is read here to fill the ActivePrivilege entry.
    _serverContext.setContext(ACTIVE_PRIVILEGE_KEY, Integer.toString(getActivePrivilegeSet().getBitMask()));
    }

    private void clearActivePrivilegeSet()
  {
    activePrivilegeSet = null;
    _serverContext.removeContext(ACTIVE_PRIVILEGE_KEY);
  }
    /*
     *
     * @see com.torlavex.cm.objectapi.ClientSessionContext#setRole(java.lang.String)
     */
  @Override
  public void setRole(final String roleName) throws BusinessLogicException, ServerCommunicationException, CcmSecurityException
  {
    // Resolves the current user's record through the user registry for this context.
    final CmUser user = CmUserRegistry.forContext(this).getUser(getUsername());
    // An invalid role throws CcmSecurityException with INVALID_ROLE and a message naming role and
    // user, leaving the current role and privileges unchanged.
    if (!user.isValidRole(roleName))
    {
      final String errorSubmsgs = "The role \'" + roleName + "\' is not valid for the given user \'" + user.getName() + "\'";
      throw new CcmSecurityException(new CcmError(ProductAPIErrors.INVALID_ROLE, "", errorSubmsgs, ""));
    }
    final String roleid = roleName;
    // Privileges are set before the role entry and name, so a failure in the role lookup leaves
    // all three unchanged.
    setActivePrivilegeSet(new UserPrivilegeSet(RoleRegistry.forContext(this).getRole(roleid).getUserPrivileges()));
    _serverContext.setContext(ACTIVE_ROLE_KEY, roleName);
    activeRoleName = roleName;
  }

    /*
     *
     * @see com.torlavex.cm.objectapi.ClientSessionContext#getRole()
     */
  @Override
  public String getRole()
  {
    return activeRoleName;
  }

    /*
     *
     * @see com.torlavex.cm.objectapi.ClientSessionContext#useDefaultRole()
     */
  @Override
  public void useDefaultRole() throws BusinessLogicException, ServerCommunicationException, CcmSecurityException
  {
    final CmUser user = CmUserRegistry.forContext(this).getUser(getUsername());
    final String defaultRole = user.getDefaultRole();
    // An empty default role is rejected with INVALID_ROLE instead of being handed to setRole.
    if (defaultRole.isEmpty())
    {
      final String errorSubmsgs = "There is no default role for the given user '" + user.getName() + "'";
      throw new CcmSecurityException(new CcmError(ProductAPIErrors.INVALID_ROLE, "", errorSubmsgs, ""));
    }
    // Delegates so the role is validated and the privilege set, server entries and name are all
    // updated in one place.
    setRole(defaultRole);
  }

    /*
     *
     * @see com.torlavex.cm.objectapi.ClientSessionContext#useAutoPrivileges()
     */
  @Override
  public void useAutoPrivileges()
    {
      // Clearing the privilege set is what makes isAutoPrivilegesOn true; the role entry and name
      // are cleared as well.
      clearActivePrivilegeSet();
    _serverContext.removeContext(ACTIVE_ROLE_KEY);
    activeRoleName = null;
    }

    /*
     *
     * @see com.torlavex.cm.objectapi.ClientSessionContext#isAutoPrivilegesOn()
     */
  @Override
  public boolean isAutoPrivilegesOn()
    {
      return activePrivilegeSet == null;
    }

  @Override
  public synchronized List<File> getDebugLogs(final File targetPath, final LogFileInterval interval) throws ServerCommunicationException, BusinessLogicException
  {
    // The time-named directory is created before the file service is obtained.
    final File tempDir = generateNewTempDirectory(targetPath);
    final FileReceiveService fileService;
    try
    {
      fileService = FileTransferUtils.getStandardFileReceiveService();
    }
    catch (ServiceException e)
    {
      // A service lookup failure is wrapped as ServerCommunicationException.
      throw new ServerCommunicationException(e);
    }
    // The directory path is passed on with a trailing separator.
    final String outDir = tempDir.getAbsolutePath() + File.separator;

    // Transfers the log files into the temporary directory.
    final List<String> transfers = InternalCmRoot.internalModelUtils().getDebugLogs(this, outDir, new Date(System.currentTimeMillis()), interval, fileService);
    final List<File> finishedTransfers = new ArrayList<File>();
    // Only names whose files exist afterwards are returned, in the given order; e.g. three names
    // with one file missing yield two Files.
    for (final String transferName : transfers)
    {
      final File fin = new File(transferName);
      if (fin.exists()) finishedTransfers.add(fin);
    }
    return finishedTransfers;
  }

  // Creates a new directory named after the current time, with a suffix while that name is taken.
  private static File generateNewTempDirectory(final File targetPath)
  {
    final Date now = new Date(System.currentTimeMillis());
    // Names end in the time and AM/PM marker, e.g. "..._14_05_09PM". If that name is taken, a
    // numeric suffix is appended and increased until a free name is found.
    final DateFormat dateFormat = new SimpleDateFormat("yyyy_MM_dd__HH_mm_ssa");
    final String name = dateFormat.format(now);
    File f = new File(targetPath, name);
    // e.g. if "…PM" and "…PM_1" already exist, the loop stops at "…PM_2".
    for (int suffix = 1; f.exists(); suffix++) f = new File(targetPath, name + "_" + suffix);
    f.mkdir();
    return f;
  }

  @Override
  public synchronized void refreshChangeSynergyToken() throws ServerCommunicationException, BusinessLogicException
  {
    // Throws NoChangeRequestToolException before the token refresh when no change request context
    // was set.
    validateCrapiSession();
    crapiContext.refreshChangeSynergyToken();
  }

  @Override
  public boolean isChangeServerEnabled() { return this.crapiContext != null; }

  private void validateCrapiSession() throws NoChangeRequestToolException
  {
    if (!isChangeServerEnabled()) throw new NoChangeRequestToolException(new CcmError(CrapiCcmErrorDefs.CHANGE_SERVER_NOT_ENABLED));
  }

  @Override
  public synchronized String getToken() throws NoChangeRequestToolException
  {
    validateCrapiSession();
    return crapiContext.getToken();
  }

  /**
   * Guarded by this object's lock through the synchronized accessors.
   */
  private final Map<String, String> cookies = Factories.hashMap();

  @Override
  public synchronized Map<String, String> getCookies() {
    // A copy is returned, so callers cannot change the stored cookies through it.
    return Factories.hashMap(cookies); // Defensive copy.
  }
  @Override
  public synchronized void putCookies(final Map<String, String> cookies) { this.cookies.putAll(cookies);}

  @Override
  public String getCrapiRole() throws NoChangeRequestToolException
  {
    validateCrapiSession();
    return crapiContext.getRole();
  }

  @Override
  public URL getBaseUrl() throws NoChangeRequestToolException
  {
    validateCrapiSession();
    return crapiContext.getBaseUrl();
  }

  @Override
  public int getTimeout() throws NoChangeRequestToolException
  {
    validateCrapiSession();
    return crapiContext.getTimeOut();
  }

  @Override
  public boolean isCentralServer() throws NoChangeRequestToolException
  {
    validateCrapiSession();
    return crapiContext.isCentralServer();
  }

    /**
     * Only stored and returned by its accessors.
     */
    private boolean cacheServerEnabled = false;

    private String defaultCrToolName;

    private String defaultCrToolDisplayName;

    /**
     * Keyed by tool name, with setCrapiContext storing under "cs"; guarded by synchronizing on the
     * map itself, not on this object.
     */
    private final Map<String, CrToolContext> crToolContexts = Factories.hashMap();

    private ClientEventListener clientEventListener;

    @com.torlavex.cm.annotations.SuppressWarnings(value = "SE", justification = "The map will be serializable, and the keys and values are strings so are serializable.")
    private Map<String, String> oisHelperDataMap;

    /**
     * Trusted credentials are used when the client is trusted and the password is null or empty,
     * whatever the username; otherwise named credentials are built unless the server requires a
     * password and none was given. e.g. untrusted client, server requiring a password, password
     * null gives CcmInvalidLoginException with LOGIN_ERROR.
     */
    public static ClientSessionContextImpl forUnixClient(final String database,
            final String engineHost, final String username, final String password,
            final String userHome) throws CcmInvalidLoginException, CcmIOException
    {
        File extractUserHome = extractUserHome(userHome);
        File uidbFile = new File(extractUserHome, "uidb");
        JavaUtils.verifyRequiredParameter(database, "database");
        JavaUtils.verifyRequiredParameter(engineHost, "engineHost");

        // if the client is trusted and no password is given, log in with a
        // trusted credential for the current system user
        if (CmRootFactory.getCmRoot().isClientTrusted() && (password == null || password.equals("")))
        {
            // The trusted credential is for the user this JVM runs as.
            CcmUserCredentials ccmCredential = CcmUserCredentials.CreateTrustedCredential(database);
            SessionContext privateSessionContext = new SessionContext(ccmCredential,
                    extractUserHome.getAbsolutePath(), uidbFile.getAbsolutePath(), true);
            ServerContext serverContext = new ServerContext();
            return new ClientSessionContextImpl(privateSessionContext, engineHost, false,
                    serverContext);
        }

        // a password must be given if the server requires one
        if (!CcmServer.requiresPassword() || password != null)
        {
            // An empty password reaches this branch only for untrusted clients.
            SessionContext privateSessionContext = new SessionContext(username, password, database,
                    extractUserHome.getAbsolutePath(), uidbFile.getAbsolutePath(), true);
            ServerContext serverContext = new ServerContext();
            return new ClientSessionContextImpl(privateSessionContext, engineHost, false,
                    serverContext);
        }
        else
        {
            CcmError error = new CcmError(CcmSessionMgrErrorDef.LOGIN_ERROR);
            throw new CcmInvalidLoginException(error);
        }
    }

    @Override
    public int getTimeoutPostStartUp() throws NoChangeRequestToolException
    {
        validateCrapiSession();
        // Reads the context stored under "cs", which is the crapiContext field unless that key was
        // replaced through setCrToolContext.
        return getChangeContext().getTimeOutPostStartUp();
    }

    @Override
    public boolean isOnlyCentralServer() throws NoChangeRequestToolException
    {
        // isCentralServer throws NoChangeRequestToolException when no change server is set.
        if (!isCentralServer())
        {
            return false;
        }
        synchronized (crToolContexts)
        {
            // e.g. only "cs" registered gives true; registering a second tool makes it false.
            return crToolContexts.size() == 1;
        }
    }

    public CrToolContext getCrToolContext(String key)
    {
        synchronized (crToolContexts)
        {
            return crToolContexts.get(key);
        }
    }

    public void setCrToolContext(String key, CrToolContext crToolContext)
    {
        synchronized (crToolContexts)
        {
            crToolContexts.put(key, crToolContext);
        }
    }

    public String getDefaultCrToolName()
    {
        return defaultCrToolName;
    }

    public void setDefaultCrToolName(String defaultCrToolName)
            throws BusinessLogicException, ServerCommunicationException
    {
        this.defaultCrToolName = defaultCrToolName;
        // The cached display name is cleared and fetched again at once, so lookup errors other
        // than NoChangeRequestToolException surface from this setter.
        defaultCrToolDisplayName = null;

        // refresh the cached display name for the new default CR tool
        getDefaultCrToolDisplayName();
    }

    public String getDefaultCrToolDisplayName() throws BusinessLogicException,
            ServerCommunicationException
    {
        // The value is cached only if non-blank; a null or blank result is looked up again on the
        // next call.
        if (StringUtils.isNullOrBlank(defaultCrToolDisplayName))
        {
            try
            {
                defaultCrToolDisplayName = CmRootFactory.getCmRoot().databaseUtils()
                        .getChangeToolDisplayName(this, defaultCrToolName);
            }
            catch (NoChangeRequestToolException e)
            {
                // With no change request tool the message is printed and the current, blank value
                // is returned.
                System.out.println("No change request tool is configured.");
            }
        }
        return defaultCrToolDisplayName;
    }

    private CrapiContext getChangeContext()
    {
        // Throws ClassCastException if "cs" holds a CrToolContext that is not a CrapiContext.
        return (CrapiContext) getCrToolContext("cs");
    }

    @Override
    public synchronized Map<String, String> getOisHelperDataMap()
            throws ServerCommunicationException, BusinessLogicException
    {
        // Fetched once per context under the method lock; later calls return the same map object,
        // not a copy.
        if (oisHelperDataMap == null)
        {
            oisHelperDataMap = CmRootFactory.getCmRoot().objectIdentificationUtils()
                    .getOisClientHelperDataMap(this);
        }
        return oisHelperDataMap;
    }

    public ClientEventListener getClientEventListener()
    {
        return clientEventListener;
    }

    @Override
    public void setEventListener(CcmObjectListener listener, String attributeName)
    {
        // Replaces any earlier listener and attribute name.
        clientEventListener = new ClientEventListener(listener, attributeName);
    }

    public boolean isCacheServerEnabled()
    {
        return cacheServerEnabled;
    }

    public void setCacheServerEnabled(boolean cacheServerEnabled)
    {
        this.cacheServerEnabled = cacheServerEnabled;
    }
}

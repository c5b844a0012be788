/*
 * Holds one client's login session to the server: a session context with credentials and paths,
 * the engine host, a platform flag, and a key/value server context that mirrors the active role
 * and privilege state. Static factories choose single sign-on, trusted or username/password
 * credentials from the platform, trust and password inputs, then build the instance. Later calls
 * fill the CVM context, the object-identification helper map and the change-request tool display
 * name on first use and cache each in a field. Change-request calls go through the tool context
 * stored under key "cs" and throw NoChangeRequestToolException while none is set.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.commons.GeneralUtils;
import com.torlavex.cm.commons.StringUtils;
import com.torlavex.cm.crapi.CrToolContext;
import com.torlavex.cm.crapi.NoChangeRequestToolException;
import com.torlavex.cm.cvm.CVMApi;
import com.torlavex.cm.cvm.CVMContext;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.errorapi.CcmInvalidLoginException;
import com.torlavex.cm.errorapi.commons.CcmAccessException;
import com.torlavex.cm.internal.crapi.CrapiCcmErrorDefs;
import com.torlavex.cm.internal.crapi.CrapiContext;
import com.torlavex.cm.internal.objectapi.error.AccentErrorHelper;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.internal.objectapi.helper.RemoteWarningListenerWrapper;
import com.torlavex.cm.internal.objectapi.util.RemoteWarningListener;
import com.torlavex.cm.internal.security.CcmSecurityException;
import com.torlavex.cm.internal.security.CmUserRegistry;
import com.torlavex.cm.internal.security.RoleRegistry;
import com.torlavex.cm.jrfc.objreg.CcmObjectListener;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmRootFactory;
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
import com.torlavex.cm.util.JavaUtils;
import com.torlavex.cm.util.event.WarningListener;

import java.io.File;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

@Version("%full_filespec: ClientSessionContextImpl.java,31.1.5:java:J#2 %")
public class ClientSessionContextImpl implements ClientSessionContext
{
    /**
     * Server context key for the active privilege bit mask, stored as a decimal string only while
     * a role is set.
     */
    private static final String ACTIVE_PRIVILEGE_KEY = "ActivePrivilege";
    /**
     * Server context key for the active role name; setRole writes it and useAutoPrivileges removes
     * it.
     */
    private static final String ACTIVE_ROLE_KEY = "ActiveRole";
    private static final long serialVersionUID = 1L;

    private final SessionContext sessionContext;
    private final String engineHost;
    /**
     * Null until the first getCvmContext call, which builds and caches it.
     */
    private CVMContext cvmContext;
    private final ServerContext serverContext;
    private RemoteWarningListener listener;
    /**
     * Null means auto privileges are on, as isAutoPrivilegesOn reports.
     */
    private UserPrivilegeSet activePrivilegeSet;
    private String activeRoleName;
    /**
     * Transient, so a deserialized instance has no handler until setCcmCommandHandler is called
     * again.
     */
    private transient CcmCommandHandler ccmCommandHandler;
    /**
     * Optional override; getCanonicalDatabase falls back to getDatabase while this is null or
     * blank.
     */
    private String canonicalDatabase;
    private boolean cacheServerEnabled = false;
    private String defaultCrToolName;
    private String defaultCrToolDisplayName;
    private final boolean isWindows;
    /**
     * Change-request tool contexts by key. Every access synchronizes on this map rather than on
     * the instance, and key "cs" holds the CrapiContext used by the token, role, URL and timeout
     * methods.
     */
    private final Map<String, CrToolContext> crToolContexts = Factories.hashMap();
    private ClientEventListener clientEventListener;
    @com.torlavex.cm.annotations.SuppressWarnings(value = "SE", justification = "The map will be serializable, and the keys and values are strings so are serializable.")
    private Map<String, String> oisHelperDataMap;

    @com.torlavex.cm.annotations.SuppressWarnings(value = "SE", justification = "The map will be serializable, and the keys and values are strings so are serializable.")
    private final Map<String, String> cookies = Factories.hashMap();

    /**
     * Protected constructor, to prevent users of the public API from
     * instantiating ClientSessionContext objects directly. Users instantiate a
     * ClientSessionContext by invoking one of the appropriate factory methods,
     * depending on whether the client is a Windows client or a Unix client.
     * 
     * @param privateSessionContext
     * @param engineHost
     */
    protected ClientSessionContextImpl(SessionContext privateSessionContext, String engineHost,
            boolean isWindows, ServerContext serverContext)
    {
        this.sessionContext = privateSessionContext;
        this.engineHost = engineHost;
        this.isWindows = isWindows;
        this.serverContext = serverContext;
        // The platform flag is also recorded in the server context, so both places carry it.
        if (isWindows)
        {
            this.serverContext.setIsWindowsClient();
        }
        // This sets a JVM-wide system property, so when several instances exist the most recently
        // constructed one decides its value.
        System.setProperty("user.work.area.home", privateSessionContext.getUserHome());
    }

    public void setCanonicalDatabase(String canonicalDatabase)
    {
        this.canonicalDatabase = canonicalDatabase;
    }

    public void setCrapiContext(CrapiContext crapiContext)
    {
        // Uses key "cs", the same key that validateCrapiSession and getChangeContext read.
        setCrToolContext("cs", crapiContext);
    }

    public static ClientSessionContextImpl forSingleSignOn(final String database,
            final String engineHost, final String username, final String userHome)
    {
        File extractUserHome = extractUserHome(userHome);
        File uidbFile = new File(extractUserHome, "uidb");
        // Any os.name containing "Windows" counts as Windows; every other platform gets a local
        // database.
        boolean isWindows = System.getProperty("os.name").indexOf("Windows") != -1;
        boolean isLocalDatabase = !isWindows;
        CcmUserCredentials ccmCredential = CcmUserCredentials.getSSOCredentials(username, database);
        SessionContext privateSessionContext = new SessionContext(ccmCredential, extractUserHome
                .getAbsolutePath(), uidbFile.getAbsolutePath(), isLocalDatabase);
        ServerContext serverContext = new ServerContext();
        return new ClientSessionContextImpl(privateSessionContext, engineHost, isWindows,
                serverContext);
    }

    /**
     * A null userHome falls back to the JVM's user.home property; any other value is used as
     * given.
     */
    private static File extractUserHome(final String userHome)
    {
        File extractedUserHome;
        if (userHome == null)
        {
            extractedUserHome = new File(System.getProperty("user.home"));
        }
        else
        {
            extractedUserHome = new File(userHome);
        }
        return extractedUserHome;
    }

    public static ClientSessionContextImpl forWindowsClient(final String database,
            final String engineHost, final String username, final String password,
            final String userHome) throws MissingPasswordException, CcmIOException
    {
        File extractUserHome = extractUserHome(userHome);
        File uidbFile = new File(extractUserHome, "uidb");
        JavaUtils.verifyRequiredParameter(database, "database");
        JavaUtils.verifyRequiredParameter(engineHost, "engineHost");

        // A full login is needed when a username other than the OS user is given, a non-empty
        // password is given, or the client is not trusted. Example: a trusted client with username
        // null and password "" gives false, so the trusted credential path below is taken.
        boolean isTrustedUserButNotForDefaultUser = (username != null && !username.equals(System
                .getProperty("user.name")))
                || (password != null && !password.equals("")) || !CmRootFactory.getCmRoot()
                .isClientTrusted();
        if (isTrustedUserButNotForDefaultUser)
        {
            JavaUtils.verifyRequiredParameter(username, "username");
            // Only a null password is rejected here; an empty string passes, for instance when the
            // username differs from the OS user.
            if (password == null)
            {
                throw new MissingPasswordException(new CcmError(ProductAPIErrors.MISSING_PASSWORD));
            }
            SessionContext privateSessionContext = new SessionContext(username, password, database,
                    extractUserHome.getAbsolutePath(), uidbFile.getAbsolutePath(), false);
            ServerContext serverContext = new ServerContext();
            return new ClientSessionContextImpl(privateSessionContext, engineHost, true,
                    serverContext);
        }

        CcmUserCredentials ccmCredential;
        try
        {
            // On this path the username may be null. Access failures are rewrapped as
            // CcmIOException with no error object.
            ccmCredential = CcmUserCredentials.createTrustedCredential(username, database);
        }
        catch (CcmAccessException e)
        {
            throw new CcmIOException(null, e);
        }
        SessionContext privateSessionContext = new SessionContext(ccmCredential, extractUserHome
                .getAbsolutePath(), uidbFile.getAbsolutePath(), false);
        ServerContext serverContext = new ServerContext();
        return new ClientSessionContextImpl(privateSessionContext, engineHost, true, serverContext);
    }

    /**
     * Logs in as the current OS user.
     */
    public static ClientSessionContextImpl forUnixClient(final String database,
            final String engineHost, final String password, final String userHome)
            throws CcmInvalidLoginException, CcmIOException
    {
        return forUnixClient(database, engineHost, System.getProperty("user.name"), password,
                userHome);
    }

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
            CcmUserCredentials ccmCredential;
            try
            {
                // The trusted credential always uses the OS user name, ignoring the username
                // argument, and marks the session as local.
                ccmCredential = CcmUserCredentials.createTrustedCredential(System
                        .getProperty("user.name"), database);
            }
            catch (CcmAccessException e)
            {
                // Credential failures surface as invalid logins rather than I/O errors.
                throw new CcmInvalidLoginException(null, e);
            }
            SessionContext privateSessionContext = new SessionContext(ccmCredential,
                    extractUserHome.getAbsolutePath(), uidbFile.getAbsolutePath(), true);
            ServerContext serverContext = new ServerContext();
            return new ClientSessionContextImpl(privateSessionContext, engineHost, false,
                    serverContext);
        }

        // a password must be given if the server requires one
        if (!CcmServer.requiresPassword() || password != null)
        {
            // A null password reaches here only when the server does not require one. An empty
            // string counts as given, since trusted clients with an empty password were handled
            // above.
            SessionContext privateSessionContext = new SessionContext(username, password, database,
                    extractUserHome.getAbsolutePath(), uidbFile.getAbsolutePath(), true);
            ServerContext serverContext = new ServerContext();
            return new ClientSessionContextImpl(privateSessionContext, engineHost, false,
                    serverContext);
        }
        else
        {
            // Reached only when the server requires a password and none was given.
            CcmError error = new CcmError(CcmSessionMgrErrorDef.LOGIN_ERROR);
            throw new CcmInvalidLoginException(error);
        }
    }

    public void setLocalCacheLocation(File localCacheLocation)
    {
        // Stores the absolute path; getLocalCacheLocation builds a new File from that path on each
        // call.
        sessionContext.setLocalDBPath(localCacheLocation.getAbsolutePath());
    }

    public File getLocalCacheLocation()
    {
        return new File(this.sessionContext.getLocalDBPath());
    }

    public File getUserHome()
    {
        return new File(sessionContext.getUserHome());
    }

    public void setLogHome(File logHome)
    {
        // Stored as an absolute path in the session context.
        sessionContext.setLogHome(logHome.getAbsolutePath());
    }

    /**
     * @see ClientSessionContext#getLogHome()
     */
    public File getLogHome()
    {
        return new File(sessionContext.getLogHome());
    }

    public String getUsername()
    {
        return sessionContext.getCredential().getUser();
    }

    public SessionContext getSessionContext()
    {
        return this.sessionContext;
    }

    public ServerContext getServerContext()
    {
        return this.serverContext;
    }

    public String getDatabase()
    {
        return sessionContext.getCredential().getDatabase();
    }

    public String getCanonicalDatabase()
    {
        // Example: canonicalDatabase null or "  " returns the credential's database; any non-blank
        // value is returned unchanged.
        return StringUtils.isNullOrBlank(canonicalDatabase) ? getDatabase() : canonicalDatabase;
    }

    public void setLocalDatabase(boolean b)
    {
        // Only the session flag changes; isLocalDatabase still reports false on Windows whatever
        // is set here.
        sessionContext.setUseLinkWorkArea(b);
    }

    /**
     * Whether a local database is being used versus a central database.
     */
    public boolean isLocalDatabase()
    {
        // Windows clients never report a local database, even when the session flag is on.
        return !isWindows && sessionContext.getUseLinkWorkArea();
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (!(obj instanceof ClientSessionContextImpl))
        {
            return false;
        }
        ClientSessionContextImpl rhs = (ClientSessionContextImpl) obj;
        // Identity is platform, session context and engine host only; role, cookies, tool contexts
        // and listeners do not affect equality.
        return (isWindows == rhs.isWindows && sessionContext.equals(rhs.sessionContext) && engineHost
                .equals(rhs.engineHost));
    }

    @Override
    public int hashCode()
    {
        // The platform flag is left out, which stays consistent with equals because equal
        // instances share the other two values.
        return sessionContext.hashCode() ^ engineHost.hashCode();
    }

    /**
     * @see ClientSessionContext#getEngineHost()
     */
    public String getEngineHost()
    {
        return this.engineHost;
    }

    public String getPassword()
    {
        // A null array yields null. Otherwise the characters are copied into a String and that
        // array is then overwritten with spaces.
        char[] passwordChars = this.sessionContext.getPassword();
        String stringPassword;
        if (passwordChars == null)
        {
            stringPassword = null;
        }
        else
        {
            stringPassword = new String(passwordChars);
            // make the password char array blank.
            Arrays.fill(passwordChars, ' ');
        }
        return stringPassword;
    }

    @Override
    public String toString()
    {
        StringBuilder buffer = new StringBuilder("Context: " + sessionContext + " " + engineHost);
        // The change context is added only when a "cs" tool context has been set.
        if (getChangeContext() != null)
        {
            buffer.append(" ");
            buffer.append(getChangeContext());
        }
        return buffer.toString();
    }

    public synchronized void setWarningListener(WarningListener warningListener)
            throws SetWarningListenerFailedException
    {
        try
        {
            // The old listener is dropped first. If building the new wrapper fails, no listener
            // stays registered and only the message of the communication error is passed on.
            if (listener != null)
            {
                unsetWarningListener();
            }
            listener = new RemoteWarningListenerWrapper(warningListener);
        }
        catch (ServerCommunicationException e)
        {
            throw new SetWarningListenerFailedException(e.getMessage());
        }
    }

    public synchronized void unsetWarningListener()
    {
        listener = null;
    }

    public synchronized RemoteWarningListener getWarningListener()
    {
        return listener;
    }

    public synchronized CVMContext getCvmContext()
    {
        // Built once under the instance lock. The CVM identifier and this JVM's file separator are
        // then recorded in the server context.
        if (cvmContext == null)
        {
            CVMApi cvmApi = CVMApi.getCVMApi(sessionContext.getCredential().getUser(),
                    this.getDatabase(), null);
            cvmContext = cvmApi.getCVMContext();
            serverContext.setCVMContext(cvmContext.getCVMIdentifier());
            serverContext.setPathSeparator(File.separator);
            // ClientHome is set only when absent, so a value placed in the server context earlier
            // is kept.
            if (!serverContext.hasContext("ClientHome"))
            {
                serverContext.setContext("ClientHome", sessionContext.getUserHome());
            }
        }
        return cvmContext;
    }

    @Deprecated
    public boolean is70Context()
    {
        return Pattern.compile("^https?://.*", Pattern.CASE_INSENSITIVE).matcher(
                engineHost).matches();
    }

    public CcmCommandHandler getCcmCommandHandler()
    {
        return ccmCommandHandler;
    }

    public void setCcmCommandHandler(CcmCommandHandler ccmCommandHandler)
    {
        this.ccmCommandHandler = ccmCommandHandler;
    }

    private void writeObject(java.io.ObjectOutputStream out) throws IOException
    {
        // make sure the CVM context is initialized before serializing
        getCvmContext();
        // Writes all non-transient fields, including the CVM context just built; the command
        // handler is skipped because it is transient.
        out.defaultWriteObject();
    }

    private UserPrivilegeSet getActivePrivilegeSet()
    {
        return activePrivilegeSet;
    }

    private void setActivePrivilegeSet(UserPrivilegeSet userPrivilegeSet)
    {
        activePrivilegeSet = userPrivilegeSet;
        // The set must be non-null. Its mask is mirrored as a decimal string, so a mask of 5 is
        // stored as "5".
        serverContext.setContext(ACTIVE_PRIVILEGE_KEY, Integer.toString(getActivePrivilegeSet()
                .getBitMask()));
    }

    private void clearActivePrivilegeSet()
    {
        activePrivilegeSet = null;
        // Removes the server context entry as well, so the server no longer sees a privilege mask.
        serverContext.removeContext(ACTIVE_PRIVILEGE_KEY);
    }

    @Override
    public void setRole(String roleName) throws BusinessLogicException,
            ServerCommunicationException, CcmSecurityException
    {
        // The user is looked up by this session's username in the registry for this context.
        CmUserRegistry userRegistry = CmUserRegistry.forContext(this);
        CmUser user = userRegistry.getUser(getUsername());
        // Validation runs before any state changes, so a rejected role leaves the previous role
        // and privileges in place.
        if (!user.isValidRole(roleName))
        {
            throw new CcmSecurityException(new CcmError(ProductAPIErrors.INVALID_ROLE, "",
                    AccentErrorHelper.getAccentMarkedString("The role '" + roleName
                            + "' is not valid for the given user '" + user.getName() + "'"), ""));
        }
        RoleRegistry rolesRegistry = RoleRegistry.forContext(this);
        // The privilege set comes from the role's privileges; the mask, then the role name, are
        // written to the server context, and the field is set last.
        UserPrivilegeSet privilegeSet = new UserPrivilegeSet(rolesRegistry.getRole(roleName)
                .getUserPrivileges());
        setActivePrivilegeSet(privilegeSet);
        serverContext.setContext(ACTIVE_ROLE_KEY, roleName);
        this.activeRoleName = roleName;
    }

    @Override
    public String getRole()
    {
        return activeRoleName;
    }

    @Override
    public void useAutoPrivileges()
    {
        // Reverses setRole: clears the privilege set, both server context keys and the role name.
        clearActivePrivilegeSet();
        serverContext.removeContext(ACTIVE_ROLE_KEY);
        this.activeRoleName = null;
    }

    @Override
    public boolean isAutoPrivilegesOn()
    {
        return (this.activePrivilegeSet == null);
    }

    @Override
    public synchronized List<File> getDebugLogs(final File parentDirectory,
            final LogFileInterval interval) throws ServerCommunicationException,
            BusinessLogicException
    {
        // make a new directory to save the logs to.
        File tempDirectory = generateNewTempDirectory(parentDirectory);

        // set up a file receive service.
        FileReceiveService receiveService;
        try
        {
            // A failure to set up the receive service is reported as a communication error.
            receiveService = FileTransferUtils.getStandardFileReceiveService();
        }
        catch (ServiceException e)
        {
            throw new ServerCommunicationException(e);
        }

        // get the logs.
        long currentTime = System.currentTimeMillis();
        // The current time is read once and passed with the interval. The target path ends with a
        // separator so received file names can be appended directly.
        Collection<String> copiedFiles = InternalCmRoot.internalModelUtils().getDebugLogs(this,
                tempDirectory.getAbsolutePath() + File.separator, new Date(currentTime), interval,
                receiveService);

        List<File> fullyProcessedFiles = Factories.arrayList();
        // Only names whose files exist on disk are returned; any others are dropped without an
        // error.
        for (String file : copiedFiles)
        {
            File processedFile = new File(file);
            if (processedFile.exists())
            {
                fullyProcessedFiles.add(processedFile);
            }
        }

        return fullyProcessedFiles;
    }

    /**
     * Makes a new temporary directory. The new directory is guaranteed to be
     * new.
     * 
     * @param parent
     *            the parent of the directory.
     * @return A File representing the new directory.
     */
    private static File generateNewTempDirectory(File parent)
    {
        Date date = new Date(System.currentTimeMillis());
        // The name holds year, month, day, 24-hour hour, minutes, seconds and the AM/PM marker, so
        // two calls within the same second produce the same base name.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy_MM_dd__HH_mm_ssa");
        String newDirectoryName = dateFormat.format(date);
        File newDirectory = new File(parent, newDirectoryName);
        // If the name is taken, a numeric suffix is appended and increased until a name is found
        // whose directory does not exist yet.
        if (newDirectory.exists())
        {
            // Example: if the base name and base_1 exist, base_2 is tried next and used once it is
            // free.
            int suffix = 1;
            File candidate;
            do
            {
                candidate = new File(parent, newDirectoryName + "_" + suffix++);
            }
            while (candidate.exists());
            // The mkdir result is ignored, so the File is returned even when the directory could
            // not be created.
            GeneralUtils.ignore(candidate.mkdir());
            return candidate;
        }
        else
        {
            GeneralUtils.ignore(newDirectory.mkdir());
            return newDirectory;
        }
    }

    @Override
    public synchronized void refreshChangeSynergyToken() throws ServerCommunicationException,
            BusinessLogicException
    {
        // Throws NoChangeRequestToolException when no "cs" context is set, before the token
        // refresh is attempted.
        validateCrapiSession();
        getChangeContext().refreshChangeSynergyToken();
    }

    @Override
    public boolean isChangeServerEnabled()
    {
        synchronized (crToolContexts)
        {
            // Needs at least one tool context of any key and a non-blank default tool name; a "cs"
            // entry is not required.
            return !crToolContexts.isEmpty() && !StringUtils.isNullOrBlank(defaultCrToolName);
        }
    }

    private void validateCrapiSession() throws NoChangeRequestToolException
    {

        // Every change-request call checks this first, so getChangeContext is not null after it
        // passes.
        if (getCrToolContext("cs") == null)
        {
            CcmError error = new CcmError(CrapiCcmErrorDefs.CHANGE_SERVER_NOT_ENABLED,
                    "Rational Change", null, null);
            throw new NoChangeRequestToolException(error);
        }
    }

    @Override
    public synchronized String getToken() throws NoChangeRequestToolException
    {
        validateCrapiSession();
        return getChangeContext().getToken();
    }

    @Override
    public synchronized Map<String, String> getCookies()
    {
        // Callers get a new map built from the cookies rather than the field itself.
        return Factories.hashMap(cookies);
    }

    @Override
    public synchronized void putCookies(Map<String, String> cookies)
    {
        // For a key that is already present, the new value replaces the old one.
        this.cookies.putAll(cookies);
    }

    @Override
    public String getCrapiRole() throws NoChangeRequestToolException
    {
        validateCrapiSession();
        return getChangeContext().getRole();
    }

    @Override
    public URL getBaseUrl() throws NoChangeRequestToolException
    {
        validateCrapiSession();
        return getChangeContext().getBaseUrl();
    }

    @Override
    public int getTimeout() throws NoChangeRequestToolException
    {
        validateCrapiSession();
        return getChangeContext().getTimeOut();
    }

    @Override
    public int getTimeoutPostStartUp() throws NoChangeRequestToolException
    {
        validateCrapiSession();
        return getChangeContext().getTimeOutPostStartUp();
    }

    @Override
    public boolean isCentralServer() throws NoChangeRequestToolException
    {
        validateCrapiSession();
        return getChangeContext().isCentralServer();
    }

    @Override
    public boolean isOnlyCentralServer() throws NoChangeRequestToolException
    {
        // This also throws when no "cs" context is set. The size check takes the map lock
        // separately, after the central-server check.
        if (!isCentralServer())
        {
            return false;
        }
        synchronized (crToolContexts)
        {
            // Example: a central server with only "cs" registered gives true; with a second tool
            // context it gives false.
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
        // The cached display name is cleared before the lookup so the old tool's name cannot
        // remain. If the lookup throws, the new tool name is already stored.
        this.defaultCrToolName = defaultCrToolName;
        defaultCrToolDisplayName = null;

        // refresh the cached display name for the new default CR tool
        getDefaultCrToolDisplayName();
    }

    public String getDefaultCrToolDisplayName() throws BusinessLogicException,
            ServerCommunicationException
    {
        // Looks up the name only while the cache is null or blank, so a blank result is looked up
        // again on the next call.
        if (StringUtils.isNullOrBlank(defaultCrToolDisplayName))
        {
            try
            {
                defaultCrToolDisplayName = CmRootFactory.getCmRoot().databaseUtils()
                        .getChangeToolDisplayName(this, defaultCrToolName);
            }
            catch (NoChangeRequestToolException e)
            {
                // When no tool is configured, a message is printed and the cached value, still
                // null or blank, is returned.
                System.out.println("No change request tool is configured.");
            }
        }
        return defaultCrToolDisplayName;
    }

    private CrapiContext getChangeContext()
    {
        // Returns null when nothing is stored under "cs". The cast fails if another CrToolContext
        // type was stored under that key.
        return (CrapiContext) getCrToolContext("cs");
    }

    @Override
    public synchronized Map<String, String> getOisHelperDataMap()
            throws ServerCommunicationException, BusinessLogicException
    {
        // Fetched once and cached; a null result would be fetched again on the next call.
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
        // Replaces any previous listener; only one listener and attribute name are kept at a time.
        clientEventListener = new ClientEventListener(listener, attributeName);
    }

    public boolean isCacheServerEnabled()
    {
        return cacheServerEnabled;
    }

    public void setCacheServerEnabled(boolean cacheServerEnabled)
    {
        // Plain flag with no side effects; it defaults to false.
        this.cacheServerEnabled = cacheServerEnabled;
    }
}

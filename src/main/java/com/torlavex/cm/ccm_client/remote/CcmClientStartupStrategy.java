package com.torlavex.cm.ccm_client.remote;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.PreferencesManager;
import com.torlavex.cm.ccm_client.util.CcmClientErrorDef;
import com.torlavex.cm.client_util.CcmBranding;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.errorapi.CcmFileException;
import com.torlavex.cm.errorapi.UserCancelledException;
import com.torlavex.cm.server.CcmServer;
import com.torlavex.cm.server.CcmServerStartException;
import com.torlavex.cm.server.RemoteServerStartupStrategy;
import com.torlavex.cm.shared_client.ClientCreationException;
import com.torlavex.cm.shared_client.ClientCreationStrategy;
import com.torlavex.cm.shared_client.SharedClient;
import com.torlavex.cm.shared_client.util.SharedClientPasserImpl;
import com.torlavex.cm.util.Environment;
import com.torlavex.cm.util.JavaUtils;
import com.torlavex.cm.util.LocalRegistry;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

/**
 * Startup code for the CcmClient.
 * Provides the mechanism for starting up the remote CcmClient
 */
@Version("%full_filespec: CcmClientStartupStrategy.java,50:java:J#1 %")
public class CcmClientStartupStrategy implements RemoteServerStartupStrategy
    , ClientCreationStrategy
{
    private static final long serialVersionUID = 1L;
    /**
     * Default representation for the local host.
     */
    private static final String LOCAL_HOST_NAME             = "localhost";

    /**
     * Preference description for specifying that the host name of the local host is
     * to be dynamically found.
     */
    private static final String USE_HOSTNAME_FOR_LOCAL_HOST_NAME
                                                            = "|hostname|";


    /**
     * Used when the ccm.remote.startup.timeout preference is missing or is not a valid long. It is
     * passed to the client passer as its wait limit.
     */
    private static final long DEFAULT_TIMEOUT               = 90000;

    /**
     * Set once when the class loads, so later changes to the preference have no effect here.
     */
    private static final long timeout;

    /**
     * username and databasePath must be non-null, or IllegalArgumentException is thrown. password
     * and hostName may be null. Throws CcmFileException with BAD_CCM_HOME if the CCM home is not a
     * directory or cannot be canonicalized.
     */
    public CcmClientStartupStrategy(
        String cmUsername,
        String password,
        String databasePath,
        String hostName
        )
        throws CcmFileException
    {
        final String ccmHome = CcmClient.getCcmHome();

        verifyNonNull(cmUsername);
        verifyNonNull(databasePath);
        final boolean unixClient = Environment.isOSWindows() == false;
        try
        {
            File f = new File(ccmHome);
            if (f.isDirectory())
            {
                // Canonical form, so the same home reached through different paths compares equal
                // in matches().
                cmsHome = f.getCanonicalFile();
                this.username = unixClient ? System.getProperty("user.name") : cmUsername;   // overwrite username if unix client
                
                // set password only if user-supplied and either a windows client or the server requires one
                if (JavaUtils.isEmpty(password))
                    sealedPassword = null;
                else
                    if (!unixClient || CcmServer.requiresPassword())
                {
                    sealedPassword = SealedPassword.seal(password);
                }
                else
                {
                    // don't set (meant for unix-unix)
                    sealedPassword = null;
                }
                this.databasePath = databasePath;
                // May be null; equals() and matches() treat a null engine host as a separate case.
                this.engineHost = hostName;
            }
            else
            {
                String[] parms = new String[] {CcmBranding.getProductNickName()};
                throw new CcmFileException(new CcmError(CcmClientErrorDef.BAD_CCM_HOME, parms, new String[] { ccmHome }, parms));
            }
        }
        catch (IOException ex)
        {
            String[] parms = new String[] {CcmBranding.getProductNickName()};
            throw new CcmFileException(new CcmError(CcmClientErrorDef.BAD_CCM_HOME, parms, new String[] { ccmHome }, parms), ex);
        }
    }
    /**
     * Any failure reading or parsing the preference falls back to DEFAULT_TIMEOUT, including a
     * missing value, which makes parseLong throw. For example, "abc" gives 90000.
     */
    static
    {
        String timeoutStr;
        long temp;
        try
        {
            timeoutStr = PreferencesManager.getInstance().getPreference( "ccm.remote.startup.timeout" );
            temp = Long.parseLong( timeoutStr );
        }
        catch( Exception x)
        {
            temp = DEFAULT_TIMEOUT;
        }
        timeout = temp;
    }
    private void verifyNonNull(Object arg)
        throws IllegalArgumentException
    {
        if (arg == null)
        {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Hashes only username and databasePath. matches() checks both, so objects that are equal
     * always hash equally.
     */
    private static int calculateHashCode(CcmClientStartupStrategy client)
    {
        // Intentionally do not hash the password.
        // This and equals() are used to determine if CcmClientStartupStrategy objects match.
        return client.username.hashCode() + client.databasePath.hashCode();
    }

    /**
     * Stricter than matches(): also requires equal sealed passwords and the same presence or
     * absence of an engine host. Hosts "a" and null match but are not equal. Hosts "a" and "b" do
     * neither.
     */
    @Override public boolean equals(Object other)
    {
        if (other == null)
        {
            return false;
        }
        if (other == this)
        {
            return true;
        }
        if (other.getClass() != getClass())
        {
            return false;
        }
        CcmClientStartupStrategy ths = (CcmClientStartupStrategy) other;

        if (!matches(ths))
        {
            return false;
        }
        if (sealedPassword == null)
        {
            if (ths.sealedPassword != null)
            {
               return false;
            }
        }
        else if (!sealedPassword.equals(ths.sealedPassword))
        {
            return false;
        }

        if ((null == engineHost && null != ths.engineHost) || (null != engineHost && null == ths.engineHost))
            return false;

        return true;
    }

    /**
     * Strategies of any other type never match.
     */
    public boolean matches(ClientCreationStrategy that)
    {
        if (!(that instanceof CcmClientStartupStrategy))
        {
            return false;
        }

        return matches((CcmClientStartupStrategy) that);
    }

    /**
     * Requires the same home, username and database. A null engine host on either side matches any
     * host; only two different non-null hosts fail.
     */
    private final boolean matches(CcmClientStartupStrategy ths)
    {
        if (!cmsHome.equals(ths.cmsHome))
        {
            return false;
        }
        if (!username.equals(ths.username))
        {
            return false;
        }
        if (!databasePath.equals(ths.databasePath))
        {
            return false;
        }

        // Trace output only; it does not affect the result.
        Logger tracer = Logger.getLogger(CcmClientStartupStrategy.class.getName());
        tracer.finer("(engineHost != null)=" + (null != engineHost));
        tracer.finer("(that.engineHost != null)=" + (null != ths.engineHost));
        tracer.finer("(!JavaUtils.nullSafeEquals(engineHost, that.engineHost))=" + (!JavaUtils.nullSafeEquals(engineHost, ths.engineHost)));

        if (null != engineHost && null != ths.engineHost && !JavaUtils.nullSafeEquals(engineHost, ths.engineHost)  )
            return false;

        return true;
    }

    /**
     * False only when both a sealed password and an engine host are set.
     */
    public boolean acceptsMatches()
    {
        // Do not permit match for this current-host client: presumably if there were already one,
        // then it would have been reused.  For "foreign" clients, a password could eventually be stored and then
        // reused, so multiple windows on its project could then be allowed.  A CCM Engine can support client sessions
        // of different projects, so if this CcmClient is connected to a "foreign" engine and a sealedPassword is
        // stored, then allow multiple CcmClient windows on multiple projects.
        return sealedPassword == null || engineHost == null;
    }

    @Override public int hashCode()
    {
        return calculateHashCode(this);
    }
    
    public String getTargetClientName()
    {
        return CcmBranding.getProductName();
    }
    /**
     * Start the remote CcmClient and connect to the CcmServer.
     * @return A reference to the remote CcmClient object for this strategy
     * @throws UserCancelledException If the user cancels the startup via
     *                                the user interface of the client
     * @throws ClientCreationException If there is an internal error creating
     *                                 the remote client.
     */
    public SharedClient create()
        throws UserCancelledException
             , ClientCreationException
    {
        RemoteClient result = null;

        Process creatorProcess = null;
        try
        {
            LocalRegistry rmiReg = LocalRegistry.getInstance();

            SharedClientPasserImpl clientPasser
                = new SharedClientPasserImpl(
                    CcmClientStartupStrategy.class.getName(), timeout);
            // Bound before the child starts, because the child is given this RMI name on its
            // command line and hands the client back through it.
            rmiReg.bind(clientPasser.getGeneratedRmiName(), clientPasser);

            // The child must be able to reach the registry through this host name.
            String rmiUrl = formatAsRmiUrl(getLocalHostName(), rmiReg.getPort(),
                            clientPasser.getGeneratedRmiName());

            File executable;

            // The child is launched as <home>/bin/cmsynergy -notify <rmi url>.
            executable = new File(new File(cmsHome, "bin"), "cmsynergy");

            List<String> cmds = new ArrayList<String>(3);
            cmds.add(executable.getCanonicalPath());
            cmds.add("-notify");
            cmds.add(rmiUrl);

            try
            {
                creatorProcess = Runtime.getRuntime()
                    .exec(cmds.toArray(new String[cmds.size()]));
            }
            catch (IOException e)
            {
                String[] parms = new String[] { CcmBranding.getProductName() };
                throw new ClientCreationException(
                    new CcmError(CcmClientErrorDef.BAD_EXECUTABLE_PATH, parms,
                        new String[] { getMessageFromException(e) }, null),
                    e);
            }

            final SharedClientPasserImpl cp = clientPasser;
            // If the child exits before handing over a client, the passer is cancelled so
            // receive() does not keep waiting for a client that cannot arrive.
            TerminationHandler processTerminationHandler = new TerminationHandler(creatorProcess,
                new Runnable() {
                    public void run()
                    {
                        cp.cancel();
                    }
                });

            result = (RemoteClient) clientPasser.receive();

            result.startup(username, sealedPassword, databasePath, engineHost
                           , false, true, clientPasser);

            // Called only after a successful startup. From here on, the child exiting no longer
            // cancels the passer.
            processTerminationHandler.cancel();
        }
        catch (UserCancelledException e)
        {
            // Every failure path shuts down the received client and the child before propagating.
            // Cancellation is rethrown as is rather than wrapped.
            killSubprocesses(result, creatorProcess);
            throw e;
        }
        catch (CcmException e)
        {
            killSubprocesses(result, creatorProcess);
            // Wrapped with no CcmError of its own; the cause carries the details.
            throw new ClientCreationException(null, e);
        }
        catch (Exception e)
        {
            // Anything else ends up here, such as an IOException from getCanonicalPath or a passer
            // result that is not a RemoteClient. It is reported as CLIENT_STARTUP.
            e.printStackTrace();
            killSubprocesses(result, creatorProcess);
            String[] parms = new String[] { CcmBranding.getProductName() };
            throw new ClientCreationException(
                new CcmError(CcmClientErrorDef.CLIENT_STARTUP, parms,
                    new String[] { getMessageFromException(e) }, null), e);
        }

        return result;
    }

    /**
     * Falls back to the class name, so the error text is never null.
     */
    private String getMessageFromException(Throwable t)
    {
        String msg = t.getMessage();
        if (null == msg)
        {
            return t.getClass().getName();
        }
        else
        {
            return msg;
        }
    }

    /**
     * Sends remote exit notice to the remote client via
     * <code>RemoteClient.exit()</code>, if possible.  Then
     * kills the given process if it isn't null.
     * @param client the remote client, may be null
     * @param creatorProcess the started process, may be null
     */
    private void killSubprocesses(RemoteClient client,
        Process creatorProcess)
    {
        // A RemoteException from exit() is ignored so that the process is still destroyed.
        try
        {
            if (client != null)
            {
                client.exit();
            }
        }
        catch (RemoteException e)
        {
        }

        if (null != creatorProcess)
        {
            creatorProcess.destroy();
        }
    }

    /**
     * Runs the startup code.
     * See the code for the create method for the implemented details.
     * @throws CcmServerStartException If there is an error during startup
     */
    public void run()
        throws CcmServerStartException
    {
        // Adapts create() for RemoteServerStartupStrategy. The created client is discarded, and a
        // CcmException becomes a CcmServerStartException.
        try
        {
            create();
        }
        catch (CcmException e)
        {
            throw new CcmServerStartException(null, e);
        }
    }

    /**
     * Host "localhost", port 1099 and name N give "//localhost:1099/N".
     */
    private String formatAsRmiUrl(String hostName, int portNumber,
        String generatedName)
    {
        StringBuilder buff = new StringBuilder(256);

        buff.append("//").append(hostName).append(":")
            .append(String.valueOf(portNumber))
            .append("/").append(generatedName);
        return buff.toString();
    }

    @Override public String toString()
    {
        // The password is deliberately left out.
        return "runarea=" + cmsHome + ", username=" + username + ", database=" + databasePath + ", engine=" + engineHost;
    }

    private final File   cmsHome;
    private final String     username;
    private final SealedPassword sealedPassword;
    private final String     databasePath;
    private final String     engineHost;

    public final File getCmsHome()
    {
        return cmsHome;
    }

    /**
     * Return the value of the preference
     * <code>ccm.remote.startup.hostname</code>.  If that preference is not set,
     * use "localhost".  If it is "|hostname|", try to find and use the local
     * host's name.
     * @return the host name to use for the local host
     */
    private static String getLocalHostName()
    {
        // If the preference is unset, "localhost" is used. "|hostname|" uses this machine's
        // resolved name, or "localhost" if resolution fails. Any other value is used as is.
        String prop = PreferencesManager.getInstance().getPreference("ccm.remote.startup.hostname");
        if (null != prop)
        {
            if (prop.equals(USE_HOSTNAME_FOR_LOCAL_HOST_NAME))
            {
                try
                {
                    return InetAddress.getLocalHost().getHostName();
                }
                catch (UnknownHostException ex)
                {
                    // fall through
                }
            }
            else
            {
                return prop;
            }
        }
        return LOCAL_HOST_NAME;
    }

    /**
     * Runs handler once proc exits, unless cancel() is called first. The thread is a daemon so it
     * never keeps the JVM alive.
     */
    private static class TerminationHandler
    {
        private final Process proc;
        private final Runnable handler;
        private final Thread waitingThread;

        public TerminationHandler(Process proc, Runnable handler)
        {
            this.proc = proc;
            this.handler = handler;

            waitingThread = new Thread(new Runnable() {
                    public void run()
                    {
                        waitForTermination();
                    }
                }, "Termination handler for " + proc);
            waitingThread.setDaemon(true);

            waitingThread.start();
        }

        private void waitForTermination()
        {
            try
            {
                // An interrupt from cancel() arrives here and skips the handler.
                proc.waitFor();
                handler.run();
            }
            catch (InterruptedException e)
            {
            }
        }

        public void cancel()
        {
            waitingThread.interrupt();
        }
    }
}

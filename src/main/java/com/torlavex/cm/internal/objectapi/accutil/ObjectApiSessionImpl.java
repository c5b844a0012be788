/*
 * Runs object API requests over one local RFC session by sending every call through the server's
 * generic entry point, and tracks those calls for status monitoring. Sessions come only from
 * getObjectApiSession, which connects to the server, reads the OR event propagation setting once
 * and starts the shared client event dispatcher before it allocates the local session. callAccent
 * adds transport entries to the caller's server context, records the call in a process-wide
 * monitor, and invokes apigen:ApiEntryPoint. On an IO failure it reads the entry point's return
 * code to choose a more specific exception. The monitor's three status resources for each database
 * read from the same call records that callAccent adds and removes.
 */
package com.torlavex.cm.internal.objectapi.accutil;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cvm.CVMContext;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.errorapi.CcmFileException;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.errorapi.CcmResourceException;
import com.torlavex.cm.internal.objectapi.ClientEventDispatcher;
import com.torlavex.cm.internal.objectapi.ClientEventListener;
import com.torlavex.cm.internal.objectapi.error.AccentErrorHelper;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.jrfc.CcmJRFCErrorDef;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.Acc_StringArray;
import com.torlavex.cm.jrfc.types.RFCType;
import com.torlavex.cm.jrfc.utils.JGen_Array;
import com.torlavex.cm.logging.LogUtils;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.exception.IllegalPrivilegeException;
import com.torlavex.cm.objectapi.exception.ServerResourceException;
import com.torlavex.cm.objectapi.helper.ServerContext;
import com.torlavex.cm.server.CcmServer;
import com.torlavex.cm.server.ServerFactory;
import com.torlavex.cm.service.ServiceLocator;
import com.torlavex.cm.service.ServiceNotFoundException;
import com.torlavex.cm.servicesenv.ServerProperties;
import com.torlavex.cm.sessionmgr.CcmSession;
import com.torlavex.cm.sessionmgr.CcmSessionAccessException;
import com.torlavex.cm.svm.SVM;
import com.torlavex.cm.util.CcmProperties;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.StatusMonitor;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Wraps the local RFC connection (a CcmSession) and routes API calls through the
 * server's API entry point.
 */
@Version("%full_filespec: ObjectApiSessionImpl.java,36:java:J#1 %")
public final class ObjectApiSessionImpl implements ObjectApiSession {

    /**
     * The class name used as the source class in logger operations.
     */
    private static String sourceClass = ObjectApiSessionImpl.class.getName();

    /**
     * The logger for this class.
     */
    private static Logger logger = Logger.getLogger(sourceClass);

    /**
     * Local SVM reference.
     */
    private static SVM svm = null;

    /**
     * Server context key that carries the client event listener's RFC address to the server when
     * OR event propagation is enabled.
     */
    private static final String CLIENT_EVENT_HANDLER_ADDR = "ClientEventHandlerAddr";

    /**
     * Server property read once by getObjectApiSession; it defaults to true when the property is
     * absent or cannot be read.
     */
    private static final String PROPAGATE_OR_EVENTS_KEY = "PropagateOREvents";

    /**
     * Result codes returned by apigen:ApiEntryPointReturnCode after a failed call. callAccent acts
     * only on the illegal privilege and lost connection codes; on any other code it rethrows the
     * original IO exception.
     */
    private final static int API_ENTRY_POINT_SUCCESS = 0;
    private final static int API_ENTRY_POINT_UNKNOWN_ERROR = 1;
    private final static int API_ENTRY_POINT_ILLEGAL_PRIVILEGE_ERROR = 2;
    private final static int API_ENTRY_POINT_LOST_OR_CONNECTION_ERROR = 3;

    /**
     * Used to generate unique IDs for call monitoring.
     */
    private static AtomicInteger nextKey = new AtomicInteger(1);

    /**
     * One monitor is shared by all sessions in the process; its lock guards the active call map,
     * the history list and the known database set.
     */
    private static APICallMonitor apiCallMonitor = new APICallMonitor();

    /**
     * Encapsulates the local RFC connection in this class as a CcmSession.
     *
     * @see com.torlavex.cm.sessionmgr.CcmSession
     */
    private final CcmSession ccmSession;

    /**
     * Stays null until the first getObjectApiSession call, which sets it to true or false;
     * callAccent unboxes it, so sessions must come from that factory.
     */
    private static Boolean propagateOREvents = null;

    /**
     * Started lazily by getObjectApiSession and shared by all sessions, which add and remove
     * listeners on it around each call.
     */
    private static ClientEventDispatcher clientEventDispatcher = null;
    
    /**
     * Private, so getObjectApiSession is the only way to obtain an instance; that factory also
     * initialises the static state that callAccent depends on.
     */
    private ObjectApiSessionImpl(CcmSession session) {
        ccmSession = session;
    }

    /**
     * Non-reentrant variant: delegates with reentrant=false, so the entry point is invoked through
     * the session's plain callAccent.
     */
    @Override
    public <T extends Acc_Object> T callAccent(ClientSessionContext context, String module, String function, RFC_Argument[] args, boolean wait,
        RFCType<T> returnType) throws CcmSessionAccessException, CcmIOException, BusinessLogicException {
        return callAccent(context, module, function, args, wait, returnType, false);
    }

    /**
     * Same as callAccent, but passes reentrant=true, so the entry point call goes through the
     * session's callAccentReentrant.
     */
    @Override
    public <T extends Acc_Object> T callAccentReentrant(ClientSessionContext context, String module, String function, RFC_Argument[] args, boolean wait,
        RFCType<T> returnType) throws CcmSessionAccessException, CcmIOException, BusinessLogicException {
        return callAccent(context, module, function, args, wait, returnType, true);
    }

    /**
     * Keeps two views of API calls: existingCalls holds the calls currently in flight, keyed by
     * call id, and previousCalls holds a time-ordered history that is trimmed from the front. The
     * status resources read from both views under the monitor's lock.
     */
    private static final class APICallMonitor {
        // Remove all records older than this time.
        private static final long STATISTIC_CUT_OFF_INTERVAL = 1000 * 60;
        // Default warning time (in seconds)
        private static final long LONG_CALL_WARNING_SEC = 60;
        // Map of currently active calls. Note: This map is protected on a synchronized APICallMonitor instance;
        private Map<Integer, CallInfo> existingCalls = new TreeMap<Integer, CallInfo>();
        // Set of databases for which the monitoring (resources) are set
        private Set<String> knownDatabases = Factories.hashSet();
        // Timestamp when cleanup was performed for previosCalls list. 
        // Note: This timestamp is protected on a synchronized APICallMonitor instance;
        private long lastCleanupTime =  System.currentTimeMillis();
        // Records of all previous calls, not more than 2 minutes old (call time, context).
        // If there were calls before that they are cleaned up from the list.
        // Note: This map is protected on a synchronized APICallMonitor instance
        private LinkedList<CallInfo> previousCalls = new LinkedList<CallInfo>();

        /**
         * Appends to the history and registers the call as active. previousCalls stays in time
         * order because each call is stamped just before it is recorded, so trimming can stop at
         * the first record that is recent enough.
         */
        private synchronized void calling(final Integer id, final CallInfo info) {
            // Record and cleanup
            previousCalls.add(info);
            // Cleanup every two minutes (or more) and keep all records from last minute (STATISTIC_CUT_OFF_INTERVAL). 
            if (info.timeCalled > lastCleanupTime + 2 * STATISTIC_CUT_OFF_INTERVAL) {
                // Worked example: with lastCleanupTime at 0 and a call at 130000 ms, 130000 >
                // 120000 triggers a cleanup with keepCallSince=70000, so every record older than
                // 70 s is dropped. The history therefore always covers at least the last minute
                // and, between cleanups, at most about three minutes.
                long keepCallSince = info.timeCalled - STATISTIC_CUT_OFF_INTERVAL;
                // The loop always ends: the record just added has timeCalled >= keepCallSince, so
                // peek never reaches an empty list.
                while (previousCalls.peek().timeCalled < keepCallSince) {
                    previousCalls.pop();
                }
                lastCleanupTime = info.timeCalled;
            }
            // Register active call
            existingCalls.put(id, info);
            // The three status resources are registered only the first time a database name is
            // seen.
            // The resources go to the system status monitor, which only a process that created one
            // has (a client has none); the calls are tracked either way.
            if (!knownDatabases.contains(info.clientContext.getDatabase())
                    && StatusMonitor.getSystemStatusMonitor() != null) {
                // Register resource for new database, if not already registered
                final String database = info.clientContext.getDatabase();
                StatusMonitor sm = StatusMonitor.getSystemStatusMonitor();
                long longCallWarning;
                try {
                    // The property is given in seconds and converted here to milliseconds, so a
                    // value of 90 gives a 90000 ms threshold. If the properties file cannot be
                    // read, the 60 s default is used.
                    longCallWarning = ServerProperties.getInstance().getLongProperty("long.call.monitor", LONG_CALL_WARNING_SEC) * 1000;
                } catch (CcmFileException e) {
                    longCallWarning = LONG_CALL_WARNING_SEC * 1000;
                }
                // The anonymous resource below needs an effectively final copy of the threshold.
                final long longCallWarningTimeout = longCallWarning;
                // Active users
                sm.addResource(new StatusMonitor.MonitorableResource() {
                    public String getResourceGroupName() {
                        return "active_users";
                    }
                    public String getResourceName() {
                        return "Active users for " + database;
                    }
                    public String getResourceDisplayName() {
                        try {
                            return CcmProperties.getCcmLocaleProperties().getFormatedProperty("active.users.monitor", new String[] { database });
                        } catch (IOException e) {
                            return getResourceName();
                        }
                    }
                    public void setMonitor(boolean start) {}
                    public float getUsage() {
                        // Counts distinct client contexts with at least one call in the last
                        // minute, so a user who makes many calls counts once, provided their
                        // context objects are equal.
                        return getActiveUsers(database, System.currentTimeMillis() - STATISTIC_CUT_OFF_INTERVAL).size();
                    }
                });
                
                // Average api calls / minute
                sm.addResource(new StatusMonitor.MonitorableResource() {
                    public String getResourceGroupName() {
                        return "api_performance";
                    }
                    public String getResourceName() {
                        return "Served API calls for " + database;
                    }
                    public String getResourceDisplayName() {
                        try {
                            return CcmProperties.getCcmLocaleProperties().getFormatedProperty("api.call.monitor", new String[] { database });
                        } catch (IOException e) {
                            return getResourceName();
                        }
                    }
                    public void setMonitor(boolean start) {}
                    public float getUsage() {
                        // Counts calls recorded for this database in the last minute, including
                        // calls that have already finished.
                        return getTotalCalls(database, System.currentTimeMillis() - STATISTIC_CUT_OFF_INTERVAL);
                    }
                });

                // Number of long API calls
                sm.addResource(new StatusMonitor.MonitorableResource() {
                    public String getResourceGroupName() {
                        return "long_api_calls";
                    }
                    public String getResourceName() {
                        return "Long calls for " + database;
                    }
                    public String getResourceDisplayName() {
                        try {
                            return CcmProperties.getCcmLocaleProperties().getFormatedProperty("long.call.monitor", new String[] { database });
                        } catch (IOException e) {
                            return getResourceName();
                        }
                    }
                    public void setMonitor(boolean start) {}
                    public float getUsage() {
                        // Counts calls still in flight that began more than the configured
                        // threshold ago.
                        return getLongCalls(database, System.currentTimeMillis() - longCallWarningTimeout);
                    }
                });
                // The database is marked as known only after its resources are added, and because
                // this runs under the monitor lock, each database name registers its resources at
                // most once per process.
                knownDatabases.add(info.clientContext.getDatabase());
            }
        }
        /**
         * Called from the finally block of callAccent, so a call leaves the active map whether it
         * succeeds or fails; its history record remains for the statistics.
         */
        private synchronized void done(final Integer keys) { existingCalls.remove(keys); }
        /**
         * Returns the live map rather than a copy, so callers must hold the monitor's lock while
         * they iterate it, as dump does.
         */
        private synchronized Map<Integer, CallInfo> getExistingCalls() { return existingCalls; }
        /**
         * Only history records are scanned, so a user whose call started more than a minute ago
         * and is still running is not counted.
         */
        private synchronized Set<ClientSessionContext> getActiveUsers(String databaseName, long since) {
            Set<ClientSessionContext> users = Factories.hashSet();
            for (CallInfo ci : previousCalls) {
                if (ci.timeCalled > since) {
                    if (ci.clientContext.getDatabase().equals(databaseName)) {
                        users.add(ci.clientContext);
                    }
                }
            }
            return users;
        }
        private synchronized int getTotalCalls(String database, long since) {
            int count = 0;
            for (CallInfo ci : previousCalls) {
                if (ci.timeCalled > since) {
                    if (ci.clientContext.getDatabase().equals(database)) {
                        count++;
                    }
                }
            }
            return count;
        }
        // Counts active calls that were started before the given time.
        private synchronized int getLongCalls(String database, long since) {
            int count = 0;
            for (CallInfo ci : existingCalls.values()) {
                if (ci.timeCalled < since) {
                    if (ci.clientContext.getDatabase().equals(database)) {
                        count++;
                    }
                }
            }
            return count;
        }
    }

    /**
     * Immutable snapshot of one API call, used both as a monitoring record and to build log and
     * dump text.
     */
    private static class CallInfo {
        /**
         * ISO-8601-style pattern with milliseconds and a numeric zone offset, used by getCallTime.
         */
        private static SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        private final long timeCalled;
        private final ClientSessionContext clientContext;
        private final String moduleName;
        private final String functionName;
        private final RFC_Argument[] args;
        private final boolean synchronous;
        private final boolean reentrant;
        private final String rfcAddress;
        CallInfo(long timeCalled, ClientSessionContext clientCtx, String module, String function, RFC_Argument[] args, boolean synchronous, boolean reentrant, String rfcAddr) {
            this.timeCalled = timeCalled;
            this.clientContext = clientCtx;
            this.moduleName = module;
            this.functionName = function;
            this.args = args;
            this.synchronous = synchronous;
            this.reentrant = reentrant;
            this.rfcAddress = rfcAddr;
        }
        @Override
        public String toString() {
            StringBuffer sb = new StringBuffer("Calling " + functionName + ":" + moduleName + "() from context:'" + clientContext + "' to RFC address '" + rfcAddress + "' synchronous:'" + synchronous + "' reentrant:'" + reentrant + "' \n\t");
            // Makes an empty argument list visible in the text instead of leaving the line blank.
            if (args.length == 0) {
                sb.append("No arguments passed in ");
            }
            for (int i = 0; i < args.length; ++i) {
                // Each argument is prefixed by its index, e.g. "0-[...] 1-[...]".
                sb.append(i + "-[" + args[i].toString() + "] ");
            }
            return sb.toString();
        }
        public String getCallTime() {
            return formatter.format(new Date(timeCalled));
        }
    }
    
    /**
     * Proxy to the RFC based call method.
     *
     * @param context The SessionContext from the user.
     * @param module The name of the module.
     * @param function The name of the function to call.
     * @param args An Rfc_Agument array from the caller.
     * @param wait If this call is synchronous.
     * @param returnType The expected return type.
     * @param reentrant Reentrant boolean value
     * @return A new Acc_Object (or subclass) for the Rfc_Type.
     * @throws CcmSessionAccessException
     * @throws CcmIOException
     */
    private <T extends Acc_Object> T callAccent(ClientSessionContext context, String module, String function, RFC_Argument[] args, boolean wait,
        RFCType<T> returnType, boolean reentrant) throws CcmSessionAccessException, CcmIOException, BusinessLogicException {
        // The counter starts at 1 and is incremented before it is read, so the first call id is 2.
        // Ids only need to be unique among active calls.
        Integer callId = nextKey.incrementAndGet();
        // The call is stamped with the current time before any logging or context work, so
        // monitoring measures the whole callAccent duration.
        CallInfo callInfo = new CallInfo(System.currentTimeMillis(), context, module, function, args, wait, reentrant, ccmSession.getBackendRfcAddress().toString());
        if (logger.isLoggable(Level.FINE))
            logger.logp(Level.FINE, sourceClass, "callAccent", "Calling {0}:{1}() from context {2}",
                	        new Object[] { module, function, context });
        else if (logger.isLoggable(Level.FINEST)) {
            logger.logp(Level.FINE, sourceClass, "callAccent", callInfo.toString());
        }

        // The following steps add transport entries to this server context before its keys and
        // values are serialized.
        ServerContext serverContext = context.getServerContext();

        boolean is70CtxPassed = false;
        ClientEventListener clientEventListener = null;
        // Applies only to 70-style contexts: it forwards the event listener address, ensures the
        // local SVM is known and registers the CVM context with it. It also enables the privilege
        // error mapping that follows a failed call.
        if (context.is70Context()) {
            // check wheter OR event propagation is enabled
            clientEventListener = context.getClientEventListener();
            if (propagateOREvents && clientEventListener != null) {
                serverContext.setContext(CLIENT_EVENT_HANDLER_ADDR, clientEventListener.getClientRfcAddr());
            }

            // Get the local SVM service
            if (svm == null) {
                // The SVM is looked up by a name built from the local host address, with version
                // "0.1". The result is cached in the static field, so after a success the lookup
                // is skipped.
                String hostAddr = "";
                try {
                    hostAddr = InetAddress.getLocalHost().getHostAddress();	                
                    System.out.println("Looking up SVM with 'SVM for " + hostAddr + "'");
                    svm = (SVM)ServiceLocator.locateServiceByName("SVM for " + hostAddr, "0.1");
                } catch (ServiceNotFoundException e) {
                    System.out.println("ServiceNotFoundException 'SVM for " + hostAddr + "'");
                } catch (UnknownHostException e) {
                    System.out.println("UnknownHostException 'SVM for " + hostAddr + "'");
                }
                if (svm == null) {
                    // If the lookup fails, svm stays null, so every later 70-context call retries
                    // the lookup and throws again until the service becomes available.
                    throw new IllegalStateException("SVM service 'SVM for " + hostAddr + "' is not available");
                }
            }
            
            // Set the SVMRFCAddr in the SVM context
            if (!serverContext.hasContext("SVMAddress")) {
                // This is done only while the context lacks the key, so a server context fetches
                // the SVM address once. An empty address leaves the key unset, and a later call
                // asks again.
                String svmRfcAddr = svm.getRFCAddress();
                if (!svmRfcAddr.equals("")) {
                    serverContext.setContext("SVMAddress", svmRfcAddr);
                }
            }

            //context to send to server
            CVMContext c70Context = context.getCvmContext();
            // Marks that a 70 context went to the server, which lets the failure handler report an
            // illegal privilege error with the user's name and role.
            is70CtxPassed = true;

            //register c70Context to SVM
            svm.registerCVMContext(c70Context);
        }
        // Set on every call, whatever the context type, so the server always receives the encoding
        // entry.
        serverContext.setContext("database.encoding", "UTF-8");
        if (context.isCacheServerEnabled()) {
            serverContext.setContext("CacheServerEnabled", "");
        }

        String threadLogLevels = LogUtils.getThreadLogLevelsAsString(); // XXX: Only get these once? Every request?
        String[] keys;
        String[] values;
        // Without thread log levels, the server context's own parallel arrays are sent unchanged.
        if (threadLogLevels == null) {
            keys = serverContext.getKeys();
            values = serverContext.getValues();
        } else {
            // Add RemoteLogging field to server context
            keys = new String[serverContext.getKeys().length + 1];
            values = new String[serverContext.getValues().length + 1];
            // The original entries are shifted one slot to the right, leaving index 0 free for
            // RemoteLogging. For example, two context keys become a three-element array with the
            // originals at indexes 1 and 2. Keys and values must stay the same length and order.
            System.arraycopy(serverContext.getKeys(), 0, keys, 1, keys.length-1);
            System.arraycopy(serverContext.getValues(), 0, values, 1, values.length-1);
            keys[0] = "RemoteLogging";
            values[0] = threadLogLevels;
        }
        // The entry point receives five arguments in a fixed order: target module, target
        // function, the caller's arguments wrapped as one array, and the parallel context key and
        // value arrays.
        RFC_Argument[] arrArgs = new RFC_Argument[] {
            new Acc_String(module),
            new Acc_String(function),
            new JGen_Array(args),
            new Acc_StringArray(keys),
            new Acc_StringArray(values) };
        
        synchronized(apiCallMonitor) {
            apiCallMonitor.calling(callId, callInfo);
        }

        // register a new client context listener to the ClientEventDispatcher
        if (clientEventListener != null) {
           // The listener is registered only for the duration of this call; the finally block
           // removes it.
           clientEventDispatcher.addClientEventListener(clientEventListener); 
        }

        try {
            T ret = null;
            if (reentrant) {
                ret = ccmSession.callAccentReentrant("apigen", "ApiEntryPoint", arrArgs, wait, returnType);
            } else {
                ret = ccmSession.callAccent("apigen", "ApiEntryPoint", arrArgs, wait, returnType);
            }
            if (logger.isLoggable(Level.FINE))
                logger.logp(Level.FINE, sourceClass, "callAccent",
                    	        "Return from {0}:{1}() with return value:{2} from context {3}",
                    	        new Object[] { module, function, ret, context });
            return ret;
        } catch (CcmIOException e) {
            // The failed call is followed by a second synchronous call on the same session to ask
            // the entry point why it failed. That call can throw its own IO or session exception,
            // which then replaces the original one.
            int returnCode = getEntryPointReturnCode();
            // A lost connection is reported as an IllegalPrivilegeException carrying the
            // OBJREG_DOWN error, whatever the context type.
            if (returnCode == API_ENTRY_POINT_LOST_OR_CONNECTION_ERROR) {
                throw new IllegalPrivilegeException(new CcmError(CcmJRFCErrorDef.OBJREG_DOWN,
                        null,
                        new String[] { "" },
                        null));
            } else if (is70CtxPassed && returnCode == API_ENTRY_POINT_ILLEGAL_PRIVILEGE_ERROR) {
                throw new IllegalPrivilegeException(new CcmError(ProductAPIErrors.ILLEGAL_PRIVILEGE_ERROR,
                        null,
                        AccentErrorHelper.getAccentMarkedString(new String[] { context.getUsername(), context.getRole() }),
                        null));
            }
            
            // Codes that are not mapped, including an illegal privilege code for a non-70 context,
            // rethrow the original IO exception unchanged.
            throw e;
        } finally {
            synchronized(apiCallMonitor) {
                apiCallMonitor.done(callId);
            }

            // unregister the previously registered client context listener from the ClientEventDispatcher
            if (clientEventListener != null) {
               clientEventDispatcher.removeClientEventListener(clientEventListener); 
            }
        }
    }

    /**
     * Takes no arguments and waits synchronously for an integer result; it is meaningful only
     * right after an ApiEntryPoint failure on the same session.
     */
    private int getEntryPointReturnCode() throws CcmSessionAccessException, CcmIOException {
        return ccmSession.callAccent("apigen", "ApiEntryPointReturnCode",
                new RFC_Argument[] {},
                true, RFCType.INTEGER_TYPE).getValue();    
    }

    /**
     * Returns a CcmServer instance with the same properties as the context.
     *
     * @param context
     * @return A CcmServer instance.
     */
    public static CcmServer getServer(ClientSessionContext context) throws ServerCommunicationException {
        // The context is checked for null before any connection attempt. Apart from that check it
        // is unused, since the server is obtained from the global factory.
        if (null == context) {
            throw new NullPointerException(ClientSessionContext.class.getName());
        }

        CcmServer server = null;

        try {
            // A connection is made before getServer is called; any CcmException from either step
            // is wrapped as a ServerCommunicationException with no error of its own.
            ServerFactory.connectToServer();
            server = ServerFactory.getServer();
        } catch (CcmException e) {
            throw new ServerCommunicationException(null, e);
        }

        return server;
    }

    /**
     * Synchronized so the one-time initialisation of the propagation flag and the event dispatcher
     * happens once, even when the first calls are concurrent.
     */
    public static synchronized ObjectApiSession getObjectApiSession(ClientSessionContext context) throws ServerCommunicationException {
        CcmServer server = getServer(context);

        if(propagateOREvents == null) {
            // read setting from server.properties
            try {
                // Any exception while reading the setting, not only a missing file, falls back to
                // true, with a warning logged.
                propagateOREvents = Boolean.parseBoolean(ServerProperties.getInstance().getProperty(PROPAGATE_OR_EVENTS_KEY, "true"));
            } catch (Exception e) {
                logger.log(Level.WARNING, "Can not read " + PROPAGATE_OR_EVENTS_KEY + " setting. Default to true.", e);
                propagateOREvents = true;
            }
        }

        try {
            // start global ClientEventDispatcher if not already running
            if(clientEventDispatcher == null) clientEventDispatcher = ClientEventDispatcher.startClientEventDispatcher();
            
            // The local session is allocated for the context's session context and engine host.
            // Resource failures become ServerResourceException; any other CcmException becomes
            // ServerCommunicationException.
            return new ObjectApiSessionImpl(server.allocLocalSession(context.getSessionContext(), context.getEngineHost()));
        } catch (CcmResourceException e) {
            throw new ServerResourceException(null, e);
        } catch (CcmException e) {
            throw new ServerCommunicationException(null, e);
        }
    }

    @Override
    public void stopOperation() throws CcmIOException {
        // Asks the backend synchronously to stop its current operation by calling
        // api_error:stop_operation directly, bypassing the entry point; the boolean result is
        // discarded.
        ccmSession.getAccentInterface().Call("api_error", "stop_operation", new RFC_Argument[] {}, true, Acc_Boolean.getRfcType());
    }

    @Override
    public void free() {
        ccmSession.free();
    }

    @Override
    public List<File> getLogFiles() {
        return ccmSession.getLogFiles();
    }

    /**
     * Lists the calls currently in flight, ordered by call id because the map is a TreeMap, each
     * with its start time. The text is both logged at INFO and returned.
     */
    public static String dump() {
        StringBuffer buf = new StringBuffer("Existing calls: \n");
        // The lock is held for the whole iteration, because getExistingCalls returns the live map
        // that callAccent changes concurrently.
        synchronized (apiCallMonitor) {
            for (Iterator it = apiCallMonitor.getExistingCalls().entrySet().iterator(); it.hasNext();) {
                Map.Entry entry = (Map.Entry)it.next();
                CallInfo ci = (CallInfo)entry.getValue();
                buf.append(ci.getCallTime() + " " + ci.toString() + "\n");
            }
        }
        String result = buf.toString();
        logger.logp(Level.INFO, sourceClass, "dump", result);
        return result;
    }

    /**
     * Asks the server whether this context's session owns single-user mode on its engine host.
     * Failures to reach the server propagate from getServer, and IO failures during the query are
     * wrapped as ServerCommunicationException.
     */
    public static boolean isSingleUserAdminMode(ClientSessionContext context) throws ServerCommunicationException {
        boolean result = false;
        try {
            CcmServer server = getServer(context);
            result = server.isOwnerOfSingleUserMode(context.getSessionContext(), context.getEngineHost());
        } catch (CcmIOException e) {
            throw new ServerCommunicationException(null, e);
        }
        return result;
    }
}

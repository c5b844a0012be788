/*
 * Manages backend sessions against a local CCM home directory. The constructor checks that
 * directory and reads the recycling limits. acquireSession gets a SessionUsage from the inherited
 * alloc, built by LocalSessionStarter, and swaps out usages that exceed the limits or have
 * expired. It wraps the survivor in a CcmSession tied to a releaser, which stays tracked in
 * allocatedSessions until released or pruned.
 */
package com.torlavex.cm.sessionmgr;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmFileException;
import com.torlavex.cm.errorapi.CcmInvalidDatabaseException;
import com.torlavex.cm.errorapi.CcmInvalidLoginException;
import com.torlavex.cm.errorapi.CcmResourceException;
import com.torlavex.cm.jrfc.utils.AccentUserInterface;
import com.torlavex.cm.servicesenv.ServerProperties;
import com.torlavex.cm.util.JavaUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Session manager implementation for local sessions.
 */
@Version("%full_filespec: LocalSessionManager.java,60:java:J#1 %")
class LocalSessionManager extends AbstractSessionManager {

    /**
     * Non-static so it can read the enclosing manager's localCcmHome and logger; the constructor
     * creates one instance, which every alloc call reuses.
     */
    private final class LocalSessionStarter implements SessionStarter {

        LocalSessionStarter() {
        }

        /**
         * The three declared checked exceptions are logged at FINE and rethrown unchanged. Any
         * other Exception, runtime ones included, is wrapped in a CcmSessionStartException with a
         * null first argument.
         */
        @Override
        public BackendSession startSession(SessionContext sessionContext, final HostManager.HostHandle hostHandle)
                throws CcmSessionStartException, CcmInvalidLoginException, CcmInvalidDatabaseException,
                CcmResourceException {
            logger.log(Level.FINE, "Starting a new session for {0}.", sessionContext.getCredential());
            
            try {
                return new BackendSession(sessionContext, hostHandle, localCcmHome);
            } catch (CcmSessionStartException cse) {
                logger.log(Level.FINE, "Caught exception when attempting to start a session for "
                        + sessionContext.getCredential() + '.', cse);
                throw cse;
            } catch (CcmInvalidLoginException ile) {
                logger.log(Level.FINE, "Caught exception when attempting to start a session for "
                        + sessionContext.getCredential() + '.', ile);
                throw ile;
            } catch (CcmInvalidDatabaseException ide) {
                logger.log(Level.FINE, "Caught exception when attempting to start a session for "
                        + sessionContext.getCredential() + '.', ide);
                throw ide;
            } catch (Exception e) {
                throw new CcmSessionStartException(null, e);
            }
        }
    }

    /**
     * Values are weak references, so a session its callers drop can still be garbage collected.
     * Every access synchronizes on the map itself.
     */
    private final Map<SessionManager.SessionReleaser, WeakReference<CcmSession>> allocatedSessions = new HashMap<SessionManager.SessionReleaser, WeakReference<CcmSession>>();

    private final String localCcmHome;

    private final SessionStarter sessionStarter;

    /**
     * Multiplied by 60*1000 before use, so 15 becomes 900000. Recycling happens only while
     * recycle_time is positive, whatever recycle_gap holds.
     */
    private int recycle_time = -1;
    private int recycle_gap  = -1;

    private final Logger logger;

    /**
     * A bad home aborts construction before the starter is created or any recycle setting is read.
     */
    LocalSessionManager(SessionMgrConfiguration sessionMgrConfig, String localCcmHome) throws CcmInvalidCcmHomeException, CcmResourceException {
        super(sessionMgrConfig);
        logger = Logger.getLogger(LocalSessionManager.class.getPackage().getName());
        this.localCcmHome = localCcmHome;
        verifyCcmHome();
        sessionStarter = new LocalSessionStarter();
        
        initRecycleProperties();
        
    }

    /**
     * If ServerProperties throws CcmFileException, the fallbacks apply instead: recycling off and
     * a gap of 15.
     */
    private void initRecycleProperties() 
    {
    	try {
    		ServerProperties serverProps = ServerProperties.getInstance();
    		recycle_time = serverProps.getIntProperty("cm.webserver.recycle.time", -1);
    		recycle_gap = serverProps.getIntProperty("cm.webserver.recycle.gap_time", 15);
    		
    		logger.fine("cm.webserver.recycle.time : " + recycle_time) ;
        	logger.fine("cm.webserver.recycle.gap_time " + recycle_gap );
    	}
    	catch(CcmFileException cfe) {
    		recycle_time = -1;
    		recycle_gap=15;
    	}
	}

	/**
	 * Rejects an empty value per JavaUtils.isEmpty, then a path that is missing or names a
	 * non-directory; only the second error carries the path.
	 */
	private void verifyCcmHome() throws CcmInvalidCcmHomeException {
        if (JavaUtils.isEmpty(localCcmHome)) {
            CcmError error = new CcmError(CcmSessionMgrErrorDef.CCM_HOME_ERROR);
            throw new CcmInvalidCcmHomeException(error);
        }
        final File file = new File(localCcmHome);
        if (!file.exists() || !file.isDirectory()) {
            CcmError error = new CcmError(CcmSessionMgrErrorDef.CCM_HOME_ERROR,
                    null, localCcmHome, null);
            throw new CcmInvalidCcmHomeException(error);
        }
    }

    @Override
    public CcmSession acquireSession(final SessionContext context)
        throws CcmInvalidLoginException, CcmInvalidDatabaseException,
            CcmResourceException, CcmSessionStartException {

        long startTime = System.currentTimeMillis();

        SessionUsage usage = alloc(context, sessionStarter);
        // sessions are recycled only when cm.webserver.recycle.time is positive
        if( recycle_time > 0 )
        {
        	while( usage.usedAtLeast(recycle_gap*60*1000) || usage.runningAtLeast( recycle_time*60*1000) )
        	{
        		logger.fine("Terminate recycled candidate session after usage of : " + usage.getTotalUsageTime());
        		terminateSession (usage,context);
        		usage = alloc(context, sessionStarter);
        	}
        }
        	
        long endTime = System.currentTimeMillis();
        // The timing covers allocation and recycling only; the expiry loop below falls outside it.
        if( (endTime-startTime) > 5000 )
        	logger.fine("Time taken to acquire a session is " + (endTime-startTime));
        	
        // Repeats, with no retry limit, until alloc yields a backend that is not expired.
        while( usage.getBackendSession().isSessionExpilred() )// session expired
        {
        	logger.fine("Terminate expired session.");
    		terminateSession (usage,context);
    		usage = alloc(context, sessionStarter);
        }
        
        usage.setAllocTime(System.currentTimeMillis());

        // The anonymous releaser can capture only effectively final locals, and usage was
        // reassigned above, hence this copy.
        final SessionUsage initialUsage = usage;
        
        final SessionManager.SessionReleaser sessionReleaser = new SessionManager.SessionReleaser() {

            // Mutable so that replaceBackend can repoint it; a later releaseSession then releases
            // the replacement.
            private SessionUsage sessionUsage = initialUsage;

            @Override
            public synchronized void releaseSession(CcmSession closingSessionIgnore) {
                synchronized (allocatedSessions) {
                    allocatedSessions.remove(this);
                }
                release(sessionUsage, context);
            }

            @Override
            public synchronized AccentUserInterface replaceBackend(CcmSession ccmSession) 
            		throws CcmInvalidLoginException, CcmInvalidDatabaseException,
            	   CcmSessionStartException, CcmResourceException {

            	do {
            		logger.fine("Swapping out bad session.");
            		terminateSession (sessionUsage, context);
            		sessionUsage = alloc(context, sessionStarter);

            	} while( sessionUsage.getBackendSession().isSessionExpilred() );
                return sessionUsage.getBackendSession().getAccentInterface();
            }
        };
        
        CcmSession session = new CcmSession(usage.getBackendSession(), context, sessionReleaser, localCcmHome);

        synchronized (allocatedSessions) {
            allocatedSessions.put(sessionReleaser, new WeakReference<CcmSession>(session));
        }

        return session;
    }

    /**
     * Returns a fresh HashSet built under the lock and, as a side effect, removes entries whose
     * session was collected.
     */
    Collection<CcmSession> getAllocatedSessions() {
        final Collection<CcmSession> sessions;
        synchronized (allocatedSessions) {
            sessions = new HashSet<CcmSession>();
            for (final Iterator<Map.Entry<SessionManager.SessionReleaser, WeakReference<CcmSession>>> i = allocatedSessions
                    .entrySet().iterator(); i.hasNext();) {
                final Map.Entry<SessionManager.SessionReleaser, WeakReference<CcmSession>> entry = i
                        .next();
                final CcmSession session = entry.getValue().get();
                if (null == session) {
                    // drop entries whose session has been garbage collected
                    i.remove();
                    continue;
                }

                sessions.add(session);
            }
        }

        return sessions;
    }

    /**
     * The setter is static on BackendSession, so the options are not specific to this manager.
     */
    static void setStartupOptions(String startupOptions) {
        BackendSession.setStartupOptions(startupOptions);
    }

}

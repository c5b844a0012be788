/*
 * Hands out pooled back-end sessions for a locally installed back end and guards them with a
 * single-user mode. acquireSession checks the mode, allocates a usage from the inherited pool
 * through LocalSessionStarter, and discards usages whose session qualifier is below the caller's.
 * It then wraps the result in a CcmSession whose releaser returns or swaps the usage. Entering or
 * resetting single-user mode first proves administrator rights by acquiring a session and reading
 * its privilege bits. The in-memory owner changes under this manager's monitor, and the
 * database-wide mode is set through DatabaseUtilsFactory after that.
 */
package com.torlavex.cm.sessionmgr;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.errorapi.CcmInvalidDatabaseException;
import com.torlavex.cm.errorapi.CcmInvalidLoginException;
import com.torlavex.cm.errorapi.CcmResourceException;
import com.torlavex.cm.errorapi.commons.CcmAccessException;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.router.DatabaseMode;
import com.torlavex.cm.jrfc.router.DatabaseUtilsFactory;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.utils.AccentUserInterface;
import com.torlavex.cm.util.JavaUtils;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Handle session pooling on a session-by-session basis.
 *
 * This implementation assumes the back end is running locally.
 */
@Version("%full_filespec: LocalSessionManager.java,53:java:J#1 %")
class LocalSessionManager extends AbstractSessionManager implements SingleSessionModeProvider
{
    private static final int ADMIN_PRIVILEGE = 0x2000; // administrator privilege bit

    private final String localCcmHome;
    private final SessionStarter sessionStarter;
    private final Logger logger = Logger.getLogger(LocalSessionManager.class.getPackage().getName());
    /**
     * When non-null, single-user mode is active and only contexts with the same credential id may
     * acquire sessions; it is read and written only under this manager's monitor.
     */
    private SessionContext singleUserContext;
    /**
     * Reason given to enterSingleUserMode, inserted with the owner's user name into the errors
     * that other callers receive.
     */
    private String singleUserModeReasonMessage;

    /**
     * Pool callback that builds one BackendSession from the caller's context, the allocated host
     * handle and localCcmHome.
     */
    private class LocalSessionStarter implements SessionStarter
    {
        /**
         * {@inheritDoc}
         */
        @Override
        public BackendSession startSession(SessionContext sessionContext,
                                           HostManager.HostHandle hostHandle) throws CcmSessionStartException,
                                                                                     CcmInvalidLoginException,
                                                                                     CcmInvalidDatabaseException,
                                                                                     CcmResourceException
        {
            logger.log(Level.FINE, "Starting a new session for {0}.", sessionContext.getCredential());

            // Login, database and start failures are logged at FINE and rethrown unchanged; any
            // other exception, checked or unchecked, is wrapped in a CcmSessionStartException with
            // no error definition.
            try
            {
                BackendSession newSession = new BackendSession(sessionContext, hostHandle, localCcmHome);
                return newSession;
            }
            catch (CcmSessionStartException e)
            {
                logger.log(Level.FINE,
                        "Caught exception when attempting to start a session for " +
                                sessionContext.getCredential() + ".", e);

                throw e;
            }
            catch (CcmInvalidLoginException e)
            {
                logger.log(Level.FINE,
                        "Caught exception when attempting to start a session for " +
                                sessionContext.getCredential() + ".", e);

                throw e;
            }
            catch (CcmInvalidDatabaseException e)
            {
                logger.log(Level.FINE,
                        "Caught exception when attempting to start a session for " +
                                sessionContext.getCredential() + ".", e);

                throw e;
            }
            catch (Exception e)
            {
                throw new CcmSessionStartException(null, e);
            }
        }
    }

    /**
     * Initialize a session manager.
     *
     * @param configuration    Session manager configuration
     * @param localCcmHome    CCM_HOME pointing to the back end installation.
     * @throws com.torlavex.cm.sessionmgr.CcmInvalidCcmHomeException
     * @throws com.torlavex.cm.errorapi.CcmResourceException
     */
    LocalSessionManager(SessionMgrConfiguration configuration,
                        String localCcmHome) throws CcmInvalidCcmHomeException, CcmResourceException
    {
        super(configuration);
        // Must be assigned before verifyCcmHome, which reads it; if verification throws, no
        // manager is built and sessionStarter is never created.
        this.localCcmHome = localCcmHome;

        // Verify the ccm_home.
        verifyCcmHome();

        sessionStarter = new LocalSessionStarter();
    }

    /**
     * Verify the local ccm_home.
     *
     * @throws com.torlavex.cm.sessionmgr.CcmInvalidCcmHomeException
     */
    private void verifyCcmHome() throws CcmInvalidCcmHomeException
    {
        // An empty home fails without the path in the error, while a path that is missing or names
        // a plain file fails with the path as an error argument.
        if (JavaUtils.isEmpty(localCcmHome))
        {
            CcmError error = new CcmError(CcmSessionMgrErrorDef.CCM_HOME_ERROR);
            throw new CcmInvalidCcmHomeException(error);
        }

        File file = new File(localCcmHome);

        if (!file.exists() || !file.isDirectory())
        {
            CcmError error = new CcmError(CcmSessionMgrErrorDef.CCM_HOME_ERROR,
                    null, localCcmHome, null);

            throw new CcmInvalidCcmHomeException(error);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public CcmSession acquireSession(final SessionContext context) throws CcmInvalidLoginException,
                                                                          CcmInvalidDatabaseException,
                                                                          CcmResourceException,
                                                                          CcmSessionStartException
    {
        // Stop new requests from other users while in single user mode.
        synchronized (this) {
            // Test and message are built under the monitor, so the owner can't be cleared between
            // them; the lock is released before alloc, so pool allocation runs without this
            // manager's monitor.
            if (singleUserContext != null && !isOwnerOfSingleUserMode(context)) {
                throw new CcmResourceException(new CcmError(CcmSessionMgrErrorDef.DATABASE_IN_SINGLE_USER_MODE_ERROR, null,
                        new String[] { singleUserContext.getCredential().getUser(), singleUserModeReasonMessage }, null));
            }
        }
        // Attempt to get a usable session, retry if the pool hands us
        // an expired session.
        SessionUsage usage = alloc(context, sessionStarter);
        // Example: with a context qualifier of 3, a pooled session with qualifier 2 is terminated
        // and another allocated, while qualifier 3 or higher is kept; the loop ends only when
        // alloc yields a fresh enough session or throws.
        while (usage.getBackendSession().getSessionQualifier() < context.getSessionQualifier())
        {
            logger.fine("Terminate expired session.");

            terminateSession(usage, context);
            usage = alloc(context, sessionStarter);
        }

        // Copy into a final variable so the anonymous releaser can use it.
        final SessionUsage usage_ = usage;

        // Create a session releaser for this guy.
        SessionManager.SessionReleaser releaser = new SessionManager.SessionReleaser()
        {
            // Start out with given session context and backend,
            // when we swap in a backend we may reassign this reference.
            private SessionUsage sessionUsage = usage_;

            /**
             * {@inheritDoc}
             */
            @Override
            public synchronized void releaseSession(CcmSession session)
            {
                // Release the session back into the shared pool.
                LocalSessionManager.this.release(sessionUsage, context);
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public synchronized AccentUserInterface replaceBackend(CcmSession session) throws CcmInvalidLoginException,
                                                                                              CcmInvalidDatabaseException,
                                                                                              CcmSessionStartException,
                                                                                              CcmResourceException
            {
                // The do-while terminates the current usage at least once, even if its qualifier
                // already suffices; reassigning sessionUsage makes a later releaseSession return
                // the replacement rather than the terminated usage. Both releaser methods lock the
                // releaser object, so a release and a swap on it don't interleave.
                do
                {
                    // Terminate the bad session and grab another one.
                    logger.fine("Swapping out bad session.");
                    LocalSessionManager.this.terminateSession(sessionUsage, context);
                    sessionUsage = LocalSessionManager.this.alloc(context, LocalSessionManager.this.sessionStarter);
                }
                while (sessionUsage.getBackendSession().getSessionQualifier() < context.getSessionQualifier());

                return sessionUsage.getBackendSession().getAccentInterface();
            }
        };

        // The CcmSession starts on usage_'s backend; any later replacement reaches it only as the
        // Accent interface returned by replaceBackend.
        return new CcmSession(usage_.getBackendSession(), context, releaser, localCcmHome);
    }

    /**
     * Uses an ordinary pooled session, so the check is subject to the single-user guard: while
     * another credential holds the mode, acquireSession throws CcmResourceException, which
     * surfaces here as CcmIOException. Login failures propagate unchanged; start and database
     * failures also become CcmIOException.
     */
    private boolean checkAdminPrivilege(SessionContext userContext)
            throws CcmInvalidLoginException, CcmIOException {
        CcmSession session = null;
        try {
            session = acquireSession(userContext);
        } catch (CcmSessionStartException e) {
            throw new CcmIOException(null, e);
        } catch (CcmResourceException e) {
            throw new CcmIOException(null, e);
        } catch (CcmInvalidDatabaseException e) {
            throw new CcmIOException(null, e);
        }
        try {
            // The ADMIN_PRIVILEGE bit of the returned integer decides the answer, e.g. 0x2001
            // gives true and 0x0001 gives false; the finally block frees the session even when the
            // call fails.
            return (session.callAccent("privileges", "Get_perm_privilege", new RFC_Argument[0],
                    true, Acc_Integer.getRfcType()).getValue() & ADMIN_PRIVILEGE) != 0;
        } catch (CcmSessionAccessException e) {
            throw new CcmIOException(null, e);
        } finally {
            session.free();
        }
    }

    @Override
    public void enterSingleUserMode(SessionContext sessionContext, String reasonMessage)
            throws CcmInvalidLoginException, CcmAccessException, StateTransitionException,
            CcmIOException {
        // A null context is rejected like a non-administrator; the privilege check runs before the
        // lock is taken.
        if (sessionContext == null || !checkAdminPrivilege(sessionContext)) {
            throw new CcmAccessException(new CcmError(
                    CcmSessionMgrErrorDef.INSUFFICIENT_PRIVILEGE_ERROR, null,
                    new String[] { "administrator" }, null));
        }
        // Test and set share one synchronized block, so of two administrators racing, only one
        // sets singleUserContext and the other gets StateTransitionException naming the winner.
        synchronized (this) {
            // Can not move to single user mode when it is already in single user mode
            if (singleUserContext != null) {
                throw new StateTransitionException(new CcmError(
                        CcmSessionMgrErrorDef.DATABASE_ALREADY_IN_SINGLE_USER_MODE_ERROR, null,
                        new String[] { singleUserContext.getCredential().getUser(),
                                singleUserModeReasonMessage }, null));
            }
            singleUserContext = sessionContext;
            singleUserModeReasonMessage = reasonMessage;
        }
        // Runs outside the lock after the owner is recorded, so acquireSession already rejects
        // other credentials before the database mode changes.
        logger.config("Database " + sessionContext.getCredential().getDatabase() + " has been changed to "
                + DatabaseMode.SINGLE_USER_MODE);
        DatabaseUtilsFactory.getDatabaseUtils().setDatabaseMode(sessionContext.getCredential().getDatabase(),
                DatabaseMode.SINGLE_USER_MODE);
    }

    /**
     * Clears the owner under the lock, then switches the database to multi-user. Java monitors are
     * reentrant, so the public overload may call this while holding the monitor, and in that case
     * setDatabaseMode runs with it held.
     */
    private void leaveSingleUserMode(String databasePath) throws CcmIOException {
        synchronized (this) {
            singleUserContext = null;
            logger.config("Database " + databasePath + " has been changed to "
                    + DatabaseMode.MULTI_USER_MODE);
        }
        DatabaseUtilsFactory.getDatabaseUtils().setDatabaseMode(databasePath,
                DatabaseMode.MULTI_USER_MODE);
    }

    @Override
    public void leaveSingleUserMode(SessionContext sessionContext)
            throws StateTransitionException, CcmIOException {
        synchronized (this) {
            // Without an active mode this returns quietly for any context, including null.
            if (singleUserContext == null) {
                // idempotent enough
                return;
            }
            // Only the owning credential id may leave; any other context, or null, gets
            // StateTransitionException naming the owner.
            if (!isOwnerOfSingleUserMode(sessionContext)) {
                throw new StateTransitionException(new CcmError(
                        CcmSessionMgrErrorDef.DATABASE_IN_SINGLE_USER_MODE_ERROR, null,
                        new String[] { singleUserContext.getCredential().getUser(),
                                singleUserModeReasonMessage }, null));
            }
            // Takes the database from the stored owner context rather than the caller's.
            leaveSingleUserMode(singleUserContext.getCredential().getDatabase());
        }
    }

    /**
     * Every session of this manager is its user's own back end, so an administrator resets the mode.
     */
    @Override
    public void resetSingleUserMode(SessionContext sessionContext)
            throws CcmInvalidLoginException, CcmAccessException, CcmIOException {
        // No ownership test follows: an administrator context clears the mode for the database
        // named in its own credential.
        if (sessionContext == null || !checkAdminPrivilege(sessionContext)) {
            throw new CcmAccessException(new CcmError(
                    CcmSessionMgrErrorDef.INSUFFICIENT_PRIVILEGE_ERROR, null,
                    new String[] { "administrator" }, null));
        }
        leaveSingleUserMode(sessionContext.getCredential().getDatabase());
    }

    @Override
    public synchronized boolean isOwnerOfSingleUserMode(SessionContext sessionContext) {
        // Compares credential ids with equals; false when no mode is active or the context is
        // null, so null never counts as owner.
        return singleUserContext != null && sessionContext != null
                && sessionContext.getCredential().getCredentialId()
                        .equals(singleUserContext.getCredential().getCredentialId());
    }

    /**
     * Use the startup options command out of the properties file if any specified.
     */
    static void setStartupOptions(String sessionStartupOptions)
    {
        BackendSession.setStartupOptions(sessionStartupOptions);
    }
}

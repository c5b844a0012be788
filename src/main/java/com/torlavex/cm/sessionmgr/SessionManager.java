package com.torlavex.cm.sessionmgr;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmInvalidDatabaseException;
import com.torlavex.cm.errorapi.CcmInvalidLoginException;
import com.torlavex.cm.errorapi.CcmResourceException;
import com.torlavex.cm.jrfc.AccentCallSpec;
import com.torlavex.cm.jrfc.utils.AccentUserInterface;

/**
 * Contract for obtaining an {@link CcmSession} instance on a specific host
 * Instances of this type are typically created using
 * {@link SessionManagerFactory}. Implementations are typically strongly associated with the connection
 * to a single server host. Thread safe.
 */
@Version("%full_filespec: SessionManager.java,4:java:J#2 %")
public interface SessionManager
{
    /**
     * Request a session from this SessionManager
     * @param context the request to make
     * @return a usable CcmSession
     * @throws CcmInvalidLoginException A username/password combination was bad
     * @throws CcmInvalidDatabaseException The database could not be found on the host associated with this SessionManager
     * @throws CcmResourceException A resource could not be loaded, or a required system property is missing
     * @throws CcmSessionStartException A CM Engine could not be started
     */
    CcmSession acquireSession(SessionContext context) throws CcmInvalidLoginException,
            CcmInvalidDatabaseException, CcmResourceException, CcmSessionStartException;

    /**
     * Tell the engines that their connections are being closed from the client
     * side.
     */
    void terminateAllSessions();

    /**
     * Broadcast an AccentCall to all managed engines.
     * Clients should have no need to use this method.
     * @param call an instance that encapsulates a method call
     */
    void accentBroadcast(AccentCallSpec<?> call);

    /**
     * Callback a session uses to hand itself back or to get a new backend for itself.
     */
    static interface SessionReleaser {
        void releaseSession(CcmSession session);
        /**
         * Gives an existing session a fresh backend. It can fail for the same reasons as
         * acquireSession.
         */
        AccentUserInterface replaceBackend(CcmSession session)
                throws CcmInvalidLoginException, CcmInvalidDatabaseException,
                CcmSessionStartException, CcmResourceException;
    }
}

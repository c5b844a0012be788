package com.torlavex.cm.sessionmgr;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmInvalidDatabaseException;
import com.torlavex.cm.errorapi.CcmInvalidLoginException;
import com.torlavex.cm.errorapi.CcmResourceException;

/**
 * Starts backend sessions
 */
@Version("%full_filespec: SessionStarter.java,11:java:J#1 %")
interface SessionStarter
{
    /**
     * Create, initialize, and return an Engine.
     *
     * @param ctx the context describing the session to start
     * @param handle the host to start the session on
     * @throws CcmSessionStartException there was a problem starting an engine
     */
    BackendSession startSession(SessionContext ctx, HostManager.HostHandle handle)
    throws CcmSessionStartException, CcmInvalidLoginException, CcmInvalidDatabaseException, CcmResourceException;
}

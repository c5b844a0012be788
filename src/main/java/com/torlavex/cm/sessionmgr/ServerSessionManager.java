package com.torlavex.cm.sessionmgr;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmInvalidDatabaseException;
import com.torlavex.cm.errorapi.CcmInvalidLoginException;
import com.torlavex.cm.errorapi.CcmResourceException;

/**
 * Minimal interface for management of ccm session from an application.
 */

@Version("%full_filespec: ServerSessionManager.java,1:java:J#1 %")
public interface ServerSessionManager
{
    /**
     * Allocates a session for administrative use of the database.
     *
     * @param databasePath
     * @return session object for the caller to use.
     * @throws CcmSessionStartException
     * @throws CcmResourceException an unrecoverable error
     * @throws CcmInvalidDatabaseException
     * @throws CcmInvalidLoginException if the credentials are invalid
     */
    public abstract CcmSession allocSessionForAdminUser(String databasePath)
        throws CcmSessionStartException, CcmResourceException, CcmInvalidLoginException, CcmInvalidDatabaseException;
}

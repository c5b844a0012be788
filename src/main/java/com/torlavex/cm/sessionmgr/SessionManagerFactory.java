package com.torlavex.cm.sessionmgr;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmResourceException;

/**
 * The factory used to obtain SessionManager instances.
 */
@Version("%full_filespec: SessionManagerFactory.java,4:java:J#1 %")
public interface SessionManagerFactory {

    /**
     * Obtain a SessionManager instance.
     * @param cmHome The CM installation to use
     * @return A SessionManager associated with the installation
     * @throws CcmResourceException
     * @throws CcmSessionStartException
     */
    SessionManager getManager(String cmHome, String useJdbcDriver, String throttleCpuRatio)
            throws CcmResourceException, CcmSessionStartException;

}

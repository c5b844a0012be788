package com.torlavex.cm.eventservices;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.database.DatabaseUtils;

/**
 * Factory class used to get the CCM Event Services object.
 * 
 */
@Version("%full_filespec: CcmEventServicesFactory.java,13:java:J#1 %")
public final class CcmEventServicesFactory {

    /**
     * Holds the single shared instance. It stays null until a construction succeeds.
     */
    private static CcmEventServices ccmEventServices = null;

    /**
     * Returns a CCM Event Services object. If one has already been created,
     * the instance that was created first will be returned.
     * 
     * @param databaseUtils {@link DatabaseUtils} object representing a database
     *                                            connection
     * @param csc {@link ClientSessionContext} representing the {@link ClientSessionContext}
     *                                         for CM clients.
     * @return CcmEventServices An object used to monitor the events that occur on a database
     *                                based on interest criteria
     * @throws CcmEventServicesException Thrown if an exception occurs
     */
    public static synchronized CcmEventServices getCcmEventServices(DatabaseUtils databaseUtils, ClientSessionContext csc)
                                                throws  CcmEventServicesException {
        // This check and the assignment are safe against concurrent callers because the method is
        // synchronized on the class. If the constructor throws, the field stays null and the next
        // call tries again.
        if(ccmEventServices == null) {
            ccmEventServices = new CcmEventServices(databaseUtils, csc);
        }
        // Once created, the arguments of later calls are ignored, even when they name another
        // database or session.
        return ccmEventServices;
    }
}

package com.torlavex.cm.eventservices;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmErrorDef;

/**
 * Class containing CCM Event Services error definitions
 */
@Version("%full_filespec: CcmEventServicesErrorDef.java,12:java:J#1 %")
public class CcmEventServicesErrorDef {

    /** DATABASE_ERROR */
    public static final CcmErrorDef DATABASE_ERROR = new CcmErrorDef(
        8192,
        3, 
        1, 
        "APPSERVICES", 
        "Unable to find database name.", 
        "Event Services was unable to determine the name of the database being used. This may be due to a network problem or an invalid Database or ClientSessionContext {0}",
        "Verify the ACcent processes are running and the Database and ClientSessionContext are correct.");

    /** DATABASE_REMOTE_ERROR */
    public static final CcmErrorDef DATABASE_REMOTE_ERROR = new CcmErrorDef(
        8194,
        3, 
        1, 
        "APPSERVICES", 
        "Unable to find database name.", 
        "Event Services was unable to determine the name of the database being used due to a RemoteException. {0}",
        "Verify the server is running.");

    /** OBJREG_ADDR_ERROR */
    public static final CcmErrorDef OBJREG_ADDR_ERROR = new CcmErrorDef(
        8193,
        3, 
        1, 
        "APPSERVICES", 
        "Unable to find object registrar address.", 
        "The object registrar''s address could not be found. This may be due to a network problem or an invalid Database or ClientSessionContext. {0}",
        "Verify the ACcent processes are running and the Database and ClientSessionContext are correct.");

    /** OBJREG_ADDR_REMOTE_ERROR */
    public static final CcmErrorDef OBJREG_ADDR_REMOTE_ERROR = new CcmErrorDef(
        8195,
        3, 
        1, 
        "APPSERVICES", 
        "Unable to find object registrar address.", 
        "The object registrar''s address could not be found due to a RemoteException. {0}",
        "Verify the server is running.");

    /** OBJREG_INIT_ERROR */
    public static final CcmErrorDef OBJREG_INIT_ERROR = new CcmErrorDef(
        8196,
        3, 
        1, 
        "APPSERVICES", 
        "Unable to initialize the object registrar.", 
        "The object registrar could not be initialized. {0}",
        "Verify the ACcent services are running and the database and object registrar''s RFC addresss are correct.");

    /** OBJREG_DOWN */
    public static final CcmErrorDef OBJREG_DOWN = new CcmErrorDef(
        8197,
        3, 
        1, 
        "APPSERVICES", 
        "Object registrar down.", 
        "The object registrar cannot be reached. It may have gone down. {0}",
        "Restart the accent object registrar.");

    /** THREAD_START */
    public static final CcmErrorDef THREAD_START = new CcmErrorDef(
        8198,
        3, 
        1, 
        "APPSERVICES", 
        "Report events thread failed.", 
        "The thread to report events could not be started. {0}",
        "Try again.");

}

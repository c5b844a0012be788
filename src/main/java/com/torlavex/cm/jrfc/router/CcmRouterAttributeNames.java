package com.torlavex.cm.jrfc.router;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.jrfc.types.Acc_String;

/**
 * Represents names of architecture attributes. These names are used for CCM
 * processes registered with the Router.
 */
@Version("%full_filespec: CcmRouterAttributeNames.java,2:java:UJ#1 %")
public final class CcmRouterAttributeNames
{
    // This class is not instantiated.
    private CcmRouterAttributeNames()
    {
        // Do nothing.
    }

    /**
     * RFC_ADDRESS_ATTR is the name of the attribute to refer to the RFC address.
     */
    public static final Acc_String RFC_ADDRESS_ATTR = new Acc_String("rfc_address");

    /**
     * PROCESS_ATTR is the name of the attribute to refer to the process name.
     */
    public static final Acc_String PROCESS_ATTR = new Acc_String("process");

    /**
     * PID_ATTR is the name of the attribute to refer to the process id.
     */
    public static final Acc_String PID_ATTR = new Acc_String("pid");

    /**
     * HOST_ATTR is the name of the attribute to refer to the host name.
     */
    public static final Acc_String HOST_ATTR = new Acc_String("host");

    /**
     * USER_ATTR is the name of the attribute to refer to the user.
     */
    public static final Acc_String USER_ATTR = new Acc_String("user");

    /**
     * DATABASE_ATTR is the name of the attribute to refer to the database.
     */
    public static final Acc_String DATABASE_ATTR = new Acc_String("database");

    /**
     * DISPLAY_NAME_ATTR is the name of the attribute to refer to the display name.
     */
    public static final Acc_String DISPLAY_NAME_ATTR = new Acc_String("display_name");
}

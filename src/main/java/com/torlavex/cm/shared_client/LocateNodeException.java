package com.torlavex.cm.shared_client;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;

/**
 * An exception for failures in the process of finding a node
 */
@Version("%full_filespec: LocateNodeException.java,10:java:J#1 %")
public class LocateNodeException extends CcmException
{
    /**
     * Ctor.
     */
    public LocateNodeException() {
        // Carries no error definition and no cause.
        super();
    }

    /**
     * Ctor. Exception message with specified errorDef.
     * @param errorDef - specified error definition.
     */
    public LocateNodeException(CcmError errorDef) {
        super(errorDef);
    }

    /**
     * Ctor. Expanded error message with specified errorDef.
     * @param errorDef - specified error definition.
     * @param cause the explanation from the initial failed operation
     */
    public LocateNodeException(CcmError errorDef, CcmException cause) {
        // A CcmException cause binds here, and any other Throwable binds to the next constructor.
        // Both reach the same superclass call.
        super(errorDef, cause);
    }

    /**
     * Ctor.
     * @param errorDef - specified error definition.
     * @param cause - the Throwable that caused this exception
     */
    public LocateNodeException(CcmError errorDef, Throwable cause) {
        super(errorDef, cause);
    }
}

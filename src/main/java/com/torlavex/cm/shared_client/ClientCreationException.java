package com.torlavex.cm.shared_client;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;

/**
 * Instances of this type describe the most recent creation failure
 * for a SharedClientManager
 */
@Version("%full_filespec: ClientCreationException.java,10:java:J#1 %")
public class ClientCreationException extends CcmException {
    /**
     * Fixed so serialized forms stay compatible across class changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Constructor.
     * @param errorDef error definition
     */
    public ClientCreationException(CcmError errorDef){
        // Error definition only, with no cause.
        super(errorDef);
    }

    /**
     * Constructor.
     * @param errorDef error definition
     * @param exception the cause for the failed client start
     */
    public ClientCreationException(CcmError errorDef, CcmException exception){
        // A CcmException cause picks this overload at compile time, and any other Throwable picks
        // the next one. Both pass the cause to the superclass.
        super(errorDef, exception);
    }

    /**
     * Constructor.
     * @param errorDef error definition
     * @param exception the cause for the failed client start
     */
    public ClientCreationException(CcmError errorDef, Throwable exception){
        super(errorDef, exception);
    }
}

/*
 * Exception for an unknown action; the constructors taking a CcmError pass it, with an optional
 * cause, on to CcmException.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;

/**
 * Exception for an unknown action.
 */
@Version( "%full_filespec: UnknownActionException.java,9:java:J#1 %")
public class UnknownActionException extends CcmException {

    public UnknownActionException( ) {
    }

    public UnknownActionException( String action ) {
    }
    
    public UnknownActionException( CcmError e ) {
        super(e);
    }

    public UnknownActionException( CcmError e, CcmException cause ) {
        super(e, cause);
    }


}

/*
 * A BusinessLogicException subtype with three constructors that forward to the superclass,
 * including a no-argument one that supplies neither a CcmError nor a cause.
 */
package com.torlavex.cm.objectapi.exception;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.BusinessLogicException;

/**	
 * Exception which is thrown when an unknown type is used.
 */
@Version("%full_filespec: UnknownTypeException.java,1:java:BJ#1 %")
public class UnknownTypeException extends BusinessLogicException {

    /**
     * Calls the superclass no-argument constructor, so no CcmError is given.
     */
    public UnknownTypeException() {
        super();
    }

    public UnknownTypeException(CcmError error) {
        super(error);
    }
    
    public UnknownTypeException(CcmError error, CcmException cause) {
        super(error, cause);
    }

}

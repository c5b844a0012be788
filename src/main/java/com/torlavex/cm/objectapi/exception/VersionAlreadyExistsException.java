/*
 * Signals that a database item already exists for a given version string. Its five constructors
 * only forward to BusinessLogicException and keep no state of their own. They accept no arguments,
 * one error, an error with a Throwable or a CcmException cause, or a stack of errors.
 */
package com.torlavex.cm.objectapi.exception;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.BusinessLogicException;

import java.util.Stack;

/**
 * Thrown when a database item exist for a given version string.
 * 
 *
 */
@Version("%full_filespec: VersionAlreadyExistsException.java,5:java:J#2 %")
public class VersionAlreadyExistsException extends BusinessLogicException
{

    public VersionAlreadyExistsException()
    {
        super();
    }

    public VersionAlreadyExistsException(CcmError error)
    {
        super(error);
    }

    public VersionAlreadyExistsException(CcmError error, Throwable cause)
    {
        super(error, cause);
    }


    public VersionAlreadyExistsException(Stack<CcmError> errors)
    {
        super(errors);
    }    
    
    /**
     * A CcmException cause selects this overload over the Throwable one, since Java picks the most
     * specific parameter type.
     */
    public VersionAlreadyExistsException(CcmError error, CcmException cause) {
        super(error,cause);
    }
}

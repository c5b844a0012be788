package com.torlavex.cm.objectapi.exception;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.BusinessLogicException;

/**
 * <p>
 * Thrown when a release transition request was not completely successful.
 * </p>
 * 
 *
 */
@Version("%full_filespec: TransitionException.java,6:java:J#1 %")
public class TransitionException extends BusinessLogicException
{
    /**
     * @param error the error causing the exception.
     */
    public TransitionException(CcmError error)
    {
        // Also covers partial success: it is raised whenever a transition did not fully complete.
        super(error);
    }

    /**
     * @param error the error causing the exception.
     * @param cause the exception causing the exception.
     */
    public TransitionException(CcmError error, CcmException cause)
    {
        // Keeps the CcmException behind the incomplete transition as the cause.
        super(error, cause);
    }

}

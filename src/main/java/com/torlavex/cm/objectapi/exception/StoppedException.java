package com.torlavex.cm.objectapi.exception;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.BusinessLogicException;

/**
 * Thrown from a listener thread, if the thread has stopped (i.e. The 
 * clientIsDead method is called)
 *
 * Note: This might disappear from the official API!
 *
 */
@Version("%full_filespec: StoppedException.java,BJ#7:java:J#1 %")
public class StoppedException extends BusinessLogicException
{

    /**
     * Signals that the listener thread has stopped. No cause is chained.
     */
    public StoppedException(CcmError error)
    {
        super(error);
    }

    /**
     * Same, but keeps the CcmException seen when stopping.
     */
    public StoppedException(CcmError error, CcmException cause)
    {
        super(error, cause);
    }

}

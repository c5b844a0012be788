package com.torlavex.cm.objectapi.exception;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;

/**
 * Thrown when a given resource can't be modified because similar changes also exist for
 * the same final release(s). This error exist on releases from the sets of
 * impacted (by the given resource) initial and final releases.<br>
 * <br>
 * 
 *
 */
@Version("%full_filespec: ParallelWithinReleaseException.java,13:java:J#1 %")
public class ParallelWithinReleaseException extends CheckOutException
{
    /**
     * This is a CheckOutException subtype, so handlers that catch CheckOutException also receive
     * this parallel-change case.
     */
    public ParallelWithinReleaseException(CcmError error)
    {
        super(error);
    }

    /**
     * Keeps the underlying CcmException as the cause.
     */
    public ParallelWithinReleaseException(CcmError error, CcmException cause)
    {
        super(error, cause);
    }

}

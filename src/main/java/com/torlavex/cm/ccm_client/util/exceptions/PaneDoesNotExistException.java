/*
 * CcmException subtype for a pane that does not exist. The constructors taking a CcmError pass it,
 * and an optional cause, to CcmException; the no-argument and pane-name constructors call its
 * no-argument constructor.
 */
package com.torlavex.cm.ccm_client.util.exceptions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;

@Version("%full_filespec: PaneDoesNotExistException.java,9:java:J#1 %")
public final class PaneDoesNotExistException extends CcmException
{
    public PaneDoesNotExistException()
    {
    }

    public PaneDoesNotExistException(String paneName)
    {
    }

    public PaneDoesNotExistException(CcmError error)
    {
        super(error);
    }
    
    public PaneDoesNotExistException(CcmError error, CcmException cause)
    {
        super(error, cause);
    }
}

/*
 * CcmException subtype for a menu that does not exist, constructed bare, from a CcmError, or from
 * a CcmError with a causing CcmException.
 */
package com.torlavex.cm.ccm_client.util.exceptions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;

@Version("%full_filespec: MenuDoesNotExistException.java,8:java:J#1 %")
public final class MenuDoesNotExistException extends CcmException
{
    public MenuDoesNotExistException()
    {
    }
    
    public MenuDoesNotExistException(CcmError error)
    {
        super(error);
    }
    
    public MenuDoesNotExistException(CcmError error, CcmException cause)
    {
        super(error, cause);
    }
}

/*
 * CcmException subtype for tool failures. Only the constructor taking a CcmError passes anything
 * to CcmException; the others call its no-argument constructor.
 */
package com.torlavex.cm.ccm_client.util.exceptions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;

import java.rmi.RemoteException;

@Version("%full_filespec: CcmToolException.java,8:java:J#1 %")
public final class CcmToolException extends CcmException
{
    public CcmToolException()
    {
    }
    
    public CcmToolException(String toolName)
    {
    }

    public CcmToolException(RemoteException remoteException)
    {
    }

    public CcmToolException(CcmError error)
    {
        super(error);
    }
}

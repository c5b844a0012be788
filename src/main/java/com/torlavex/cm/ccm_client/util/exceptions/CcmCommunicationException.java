/*
 * CcmException subtype for communication failures, built from a CcmError, optionally with a
 * causing CcmException, or directly from a RemoteException.
 */
package com.torlavex.cm.ccm_client.util.exceptions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.util.CcmClientErrorDef;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;

import java.rmi.RemoteException;

@Version("%full_filespec: CcmCommunicationException.java,10:java:J#1 %")
public final class CcmCommunicationException extends CcmException
{
    public CcmCommunicationException(RemoteException remoteException)
    {
        // Converts the RemoteException into a CcmError through CcmClientErrorDef.BAD_COMM_ERROR
        // and then delegates to the CcmError constructor.
        this(CcmClientErrorDef.BAD_COMM_ERROR(remoteException));
    }

    public CcmCommunicationException(CcmError error)
    {
        super(error);
    }
    
    public CcmCommunicationException(CcmError error, CcmException cause)
    {
        super(error, cause);
    }
}

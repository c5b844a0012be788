/*
 * Checked CcmException subtype for failures in communicating with a remote client; each
 * constructor hands its error and optional cause straight to the matching CcmException
 * constructor.
 */
package com.torlavex.cm.ccm_client.remote;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;

@Version("%full_filespec: ClientCommunicationException.java,7:java:J#1 %")
public class ClientCommunicationException extends CcmException
{
    public ClientCommunicationException()
    {
    }

    public ClientCommunicationException(CcmError err)
    {
        super(err);
    }

    public ClientCommunicationException(CcmError err, CcmException cause)
    {
        super(err, cause);
    }

    /**
     * Unlike the overload above, this accepts any Throwable as the cause, not just a CcmException.
     */
    public ClientCommunicationException(CcmError err, Throwable t) {
		super(err, t);
	}

}

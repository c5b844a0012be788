package com.torlavex.cm.shared_client;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;

/**
 * Throw to indicate that a client cannot be shared
 */
@Version("%full_filespec: ClientSharingException.java,8:java:J#1 %")
public class ClientSharingException extends CcmException {

    /**
     * Carries no error definition.
     */
    public ClientSharingException() {
        super();
    }

    /**
     * Ctor.
     * @param def the error def to use
     */
    public ClientSharingException(CcmError def) {
        super(def);
    }

    /**
     * Ctor.
     * @param def the error def to use
     * @param cause the cause for the failure
     */
    public ClientSharingException(CcmError def, CcmException cause) {
        // A CcmException cause binds here. Any other Exception binds to the next constructor.
        super(def, cause);
    }

    /**
     * Ctor.
     * @param def the error def to use
     * @param cause the cause for the failure
     */
    public ClientSharingException(CcmError def, Exception cause) {
        super(def, cause);
    }
}

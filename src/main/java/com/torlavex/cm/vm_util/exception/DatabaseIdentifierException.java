package com.torlavex.cm.vm_util.exception;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmException;

/**
 * Used when problems related to database identifier was detected
 */
@Version("%full_filespec: DatabaseIdentifierException.java,3:java:J#1 %")
public class DatabaseIdentifierException extends CcmException {

    /**
     * The serialized form is tied to this ID; editing it breaks older saved copies.
     */
    private static final long serialVersionUID = 1L;

}

package com.torlavex.cm.vm_util.exception;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmException;

/**
 * Used when problems related to write protection was detected
 */
@Version("%full_filespec: WriteProtectionException.java,1:java:J#1 %")
public class WriteProtectionException extends CcmException {

    /**
     * Leave this ID as is, or instances serialized under it can no longer be read.
     */
    private static final long serialVersionUID = 1L;

}

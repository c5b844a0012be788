package com.torlavex.cm.vm_util.exception;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmException;

/**
 * Used when problems related to read protection was detected
 */
@Version("%full_filespec: ReadProtectionException.java,1:java:J#1 %")
public class ReadProtectionException extends CcmException {

    /**
     * Serialization compatibility depends on this value staying 1L across class changes.
     */
    private static final long serialVersionUID = 1L;

}

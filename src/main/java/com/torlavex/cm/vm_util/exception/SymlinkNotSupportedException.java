package com.torlavex.cm.vm_util.exception;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmException;

/**
 * Symbolic links is not supported on this platform
 */
@Version("%full_filespec: SymlinkNotSupportedException.java,1:java:J#1 %")
public class SymlinkNotSupportedException extends CcmException {

    /**
     * Altering this ID makes instances serialized before the change fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

}

/*
 * Stateless CcmException subtype for handlers to catch by type; only the serialization version is
 * declared here.
 */
package com.torlavex.cm.vm_util.exception;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmException;

/**
 * Symbolic links related exception
 */
@Version("%full_filespec: SymlinkException.java,1:java:J#1 %")
public class SymlinkException extends CcmException {

    private static final long serialVersionUID = 1L;

}

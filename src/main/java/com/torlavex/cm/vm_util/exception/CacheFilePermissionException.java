/*
 * A distinct CcmException subtype with only the implicit no-argument constructor, so callers
 * cannot pass it a message.
 */
package com.torlavex.cm.vm_util.exception;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmException;

/**
 * Problems with cache files and permissions
 */
@Version("%full_filespec: CacheFilePermissionException.java,1:java:J#1 %")
public class CacheFilePermissionException extends CcmException {

    private static final long serialVersionUID = 1L;

}

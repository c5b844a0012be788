/*
 * A stateless CcmException subtype, letting handlers tell this case apart from others by its type.
 */
package com.torlavex.cm.vm_util.exception;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmException;

/**
 * File is locked
 *
 */
@Version("%full_filespec: FileIsLockedException.java,1:java:J#1 %")
public class FileIsLockedException extends CcmException {

    private static final long serialVersionUID = 1L;

}

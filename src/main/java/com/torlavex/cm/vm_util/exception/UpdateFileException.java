package com.torlavex.cm.vm_util.exception;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmException;

/**
 * Failed to update file from Torlavex Synergy...
 */
@Version("%full_filespec: UpdateFileException.java,1:java:J#1 %")
public class UpdateFileException extends CcmException {

    /**
     * Keep this value unchanged so previously serialized instances still deserialize.
     */
    private static final long serialVersionUID = 1L;

}

/*
 * A bare CcmException subtype adding no state or behaviour, so any message comes from the
 * superclass.
 */
package com.torlavex.cm.vm_util.exception;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmException;

@Version(value="%full_filespec: IllegalTimeException.java,1:java:J#1 %")
public class IllegalTimeException extends CcmException {

    private static final long serialVersionUID = 1L;
}

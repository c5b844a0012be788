/*
 * A CcmException subtype that callers can catch separately; it adds no fields or behaviour.
 */
package com.torlavex.cm.vm_util.exception;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmException;

@Version("%full_filespec: AutoReconcileException.java,3:java:J#1 %")
public class AutoReconcileException extends CcmException {

    private static final long serialVersionUID = 1L;

}

/*
 * A distinct CcmException subtype to throw and catch; it declares only its serialization version.
 */
package com.torlavex.cm.vm_util.exception;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmException;

@Version("%full_filespec: CVMExecutionException.java,3:java:J#1 %")
public class CVMExecutionException extends CcmException {

    private static final long serialVersionUID = 1L;

}

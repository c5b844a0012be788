/*
 * A stateless CcmException subtype; throwing code can only use its implicit no-argument
 * constructor.
 */
package com.torlavex.cm.vm_util.exception;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmException;

@Version("%full_filespec: NoWorkAreaException.java,3:java:J#1 %")
public class NoWorkAreaException extends CcmException {

    private static final long serialVersionUID = 1L;

}

/*
 * Stateless CcmException subtype; its only member is a fixed serialVersionUID, and it has no
 * explicit constructor.
 */
package com.torlavex.cm.vm_util.exception;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmException;

@Version("%full_filespec: WorkAreaProjectMissmatchException.java,3:java:J#1 %")
public class WorkAreaProjectMissmatchException extends CcmException {

    private static final long serialVersionUID = 1L;

}

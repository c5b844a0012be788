/*
 * A CcmException subtype with no fields or methods, set apart from sibling exceptions only by its
 * class.
 */
package com.torlavex.cm.vm_util.exception;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmException;

@Version("%full_filespec: UnknownCommandException.java,3:java:J#1 %")
public class UnknownCommandException extends CcmException {

    private static final long serialVersionUID = 1L;

}

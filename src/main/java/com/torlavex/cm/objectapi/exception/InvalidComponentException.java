package com.torlavex.cm.objectapi.exception;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.objectapi.BusinessLogicException;

/**
 * The specified component cannot be found. Unable to locate a project
 * associated with the component. This usually happens if the parent project is
 * not under configuration management or if all tasks were deleted from the
 * directory.
 * 
 * 
 */
@Version("%full_filespec: InvalidComponentException.java,5:java:J#1 %")
public class InvalidComponentException extends BusinessLogicException {
	/**
	 * Constructor that includes an CCME.
	 * 
	 * @param ccme
	 *            - Error that caused this Exception to be thrown
	 */
	public InvalidComponentException(CcmError ccme) {
		// Only an error-code constructor exists, so a caught CcmException cannot be chained as the
		// cause here.
		super(ccme);
	}
}

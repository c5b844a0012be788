package com.torlavex.cm.eventservices;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;

/**
 * Base class for all CCM Event Services exceptions
 */
@Version("%full_filespec: CcmEventServicesException.java,9:java:J#1 %")
public class CcmEventServicesException extends CcmException {

	/**
	 * Fixed at 1 so the serialized form stays compatible as long as the fields this class adds do
	 * not change.
	 */
	private static final long serialVersionUID = 1L;

	/**
     * Constructs a <CODE>CcmEventServicesException</CODE>. 
     * 
     * @param error <code>CcmError</code> from which to contruct
     */
    public CcmEventServicesException(CcmError error) {
		// Wraps the given error with no cause.
		super(error);
    }

    /**
     * Constructs a <CODE>CcmEventServicesException</CODE>. 
     * 
     * @param error <code>CcmError</code> from which to contruct
     * @param cause <code>CcmException</code> which caused the constructed exception
     */
    public CcmEventServicesException(CcmError error, CcmException cause) {
		super(error, cause);
    }
}

/*
 * Declares a BusinessLogicException subtype that adds nothing but its own type and a fixed serial
 * version, forwarding both constructors to the superclass.
 */
package com.torlavex.cm.objectapi.exception;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.BusinessLogicException;

@Version("%full_filespec: SecurityUpdateException.java,BJ#2:java:J#1 %")
public class SecurityUpdateException extends BusinessLogicException  {

	/**
	 * Set explicitly so the serialized form does not rely on an identifier computed from the
	 * class.
	 */
	private static final long serialVersionUID = 1L;

	public SecurityUpdateException(CcmError error) {
        super(error);
    }

    public SecurityUpdateException(CcmError error, CcmException ccmException) {
        super(error, ccmException);
    }

}

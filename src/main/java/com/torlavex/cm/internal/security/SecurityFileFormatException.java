package com.torlavex.cm.internal.security;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;

/**
 * This indicates that an security attribute is syntactically incorrect.
 */
@Version("%full_filespec: SecurityFileFormatException.java,BJ#9:java:J#1 %")
public class SecurityFileFormatException extends CcmSecurityException {

    /**
	 * serial version id 
	 */
	private static final long serialVersionUID = 1L;

	/**
     * Constructor.
     */
    public SecurityFileFormatException() {
        // All constructors only delegate to the superclass. The subclass adds no state, so its
        // type alone marks a malformed security attribute.
        super();
    }
    
    
    /**
     * Constructor parameterized by a CcmError.
     * @param error receives the error
     */
    public SecurityFileFormatException( CcmError error ) {
        super( error );
    }


    /**
     * Constructor parameterized by a CcmError and a CcmException.
     * @param error the error
     * @param cause  the cause
     */
    public SecurityFileFormatException( CcmError error, CcmException cause ) {
        super( error, cause );
    }


}

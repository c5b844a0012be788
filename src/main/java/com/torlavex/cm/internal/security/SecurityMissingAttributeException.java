package com.torlavex.cm.internal.security;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;

/**
 * This indicates that an object is missing one of the attributes it needs to be properly evaluated by SecurityEngine.
 */
@Version("%full_filespec: SecurityMissingAttributeException.java,BJ#10:java:J#1 %")
public class SecurityMissingAttributeException extends CcmSecurityException {

    /**
	 * serial version id 
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * No constructor sets this field. It stays null until setAttributeName is called.
	 */
	private String attributeName;
    
    /**
     * Constructor.
     */
    public SecurityMissingAttributeException() {
        super();
    }
    
    
    /**
     * Constructor parameterized by a CcmError.
     * @param error receives the error
     */
    public SecurityMissingAttributeException( CcmError error ) {
        super( error );
    }


    /**
     * Constructor parameterized by a CcmError and a CcmException.
     * @param error the error
     * @param cause  the cause
     */
    public SecurityMissingAttributeException( CcmError error, CcmException cause ) {
        super( error, cause );
    }
    
    
    public void setAttributeName( String name ) {
        this.attributeName = name;
    }
    
    
    public String getAttributeName() {
        return this.attributeName;
    }

    
    @Override
    public String toString() {
        // String concatenation prints "(null)" when no attribute name has been set.
        return super.toString() + " (" + attributeName + ")";
    }
}

package com.torlavex.cm.errorapi;

import com.torlavex.cm.annotations.Version;

/**
 * Thrown when the user indicates they want to cancel an operation.
 */
@Version("%full_filespec: UserCancelledException.java,6:java:J#1 %")
public class UserCancelledException extends CcmException
{
	/**
	 * Uninitialized exception.
	 */
    public UserCancelledException()
    {
    }
	
	/**
	 * Normal constructor.
	 * 
	 * @param error the CcmError describing this exception
	 */
    public UserCancelledException(CcmError error)
    {
        // Description and cause handling belong to CcmException.
        super(error);
    }
    
	/**
	 * Normal constructor. This form is useful for passing embedded exceptions.
	 * 
	 * @param error the CcmError describing this exception
	 * @param cause the embedded exception
	 */
    public UserCancelledException(CcmError error, CcmException cause)
    {
        // The cause is typed CcmException, so only CcmException subclasses can be chained through
        // this constructor.
        super(error, cause);
    }
}

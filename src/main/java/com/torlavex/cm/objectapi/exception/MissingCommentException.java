package com.torlavex.cm.objectapi.exception;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;

import java.util.Collections;

/**
 * This Exception indicates that the required "comment" attribute was not
 * provided.
 * 
 * 
 */
@Version("%full_filespec: MissingCommentException.java,15:java:J#1 %")
public class MissingCommentException extends MissingAttributeException {
	
	/**
	 * Constructor that includes a CCME.
	 *  
	 * @param ccme - Error that caused this Exception to be thrown
	 */
	public MissingCommentException(CcmError ccme) {
		// Skips message parsing: the missing list is always exactly "comment", whatever the error
		// description says.
		super(ccme, Collections.singletonList("comment")); //$NON-NLS-1$
	}
}

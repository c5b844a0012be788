package com.torlavex.cm.objectapi.exception;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.VersionedObject;

/**
 * This is an exception that can be thrown after some merge error situations.
 * It carries the merged objects.
 * 
 */
@Version("%full_filespec: MergeSucceededButConflictsException.java,BJ#6:java:J#1 %")
public class MergeSucceededButConflictsException extends BusinessLogicException {
	/** The merged objects */
	private final VersionedObject vowa;
	
	/**
	 * Constructor
	 * 
	 * @param ccme - Error that caused this Exception to be thrown
	 * @param vowa The merged objects
	 */
	public MergeSucceededButConflictsException(CcmError ccme, VersionedObject vowa) {
		// No cause is chained; only the error code and the merged objects are kept.
		super(ccme);
		// Stored exactly as given, and a null argument is kept as null.
		this.vowa = vowa;
	}

	/**
	 * Constructor
	 * 
	 * @param ccme - Error that caused this Exception to be thrown
	 * @param cause Internal Concurrent Versions System error that caused this exception to be thrown
	 * @param vowa The merged objects
	 */
	public MergeSucceededButConflictsException(CcmError ccme, CcmException cause, VersionedObject vowa) {
		// The same as the form above, but it also passes the caught CcmException up as the cause.
		super(ccme,cause);
		// The field is final, so the merged objects set here cannot be replaced later.
		this.vowa = vowa;
	}

	/**
	 * The merged objects
	 * 
	 * @return the merged objects
	 */
	public VersionedObject getMergedObjects() {
		// Returns the same object given to the constructor, which is null if null was passed.
		return vowa;
	}
	
}

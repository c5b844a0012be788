package com.torlavex.cm.objectapi.exception;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.BusinessLogicException;

/**
 * <p>
 * Thrown when file path failed to resolve to database object.
 * </p>
 * 
 *
 */
@Version("%full_filespec: PathResolutionException.java,10:java:J#1 %")
public class PathResolutionException extends BusinessLogicException {

	/**
	 * For a file path that maps to no database object, with no chained cause.
	 */
	public PathResolutionException(CcmError error) {
		super(error);
	}

	/**
	 * Keeps the CcmException from the failed lookup as the cause.
	 */
	public PathResolutionException(CcmError error, CcmException cause) {
		super(error, cause);
	}
}

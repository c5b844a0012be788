package com.torlavex.cm.objectapi.exception;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;

import java.util.List;

/**
 * Thrown if a required attribute is missing from an associated object.
 *
 */
@Version("%full_filespec: AssociatedObjectMissingAttributeException.java,4:java:J#1 %")
public class AssociatedObjectMissingAttributeException extends MissingAttributeException
{

	/**
	 * Constructs an {@code AssociatedObjectMissingAttributeException}
	 * 
	 * @param error
	 *            {@code CcmError} that represents this exception.
	 */
	public AssociatedObjectMissingAttributeException(CcmError error)
	{
		super(error);
	}

	/**
	 * Constructs an {@code AssociatedObjectMissingAttributeException}
	 * 
	 * @param error
	 * @param missingAttributes
	 */
	public AssociatedObjectMissingAttributeException(CcmError error, List<String> missingAttributes)
	{
		// The list of missing attribute names is handed on unchanged to MissingAttributeException;
		// this class adds no state.
		super(error, missingAttributes);
	}

}

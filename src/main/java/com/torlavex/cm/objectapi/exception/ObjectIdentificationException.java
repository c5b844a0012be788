package com.torlavex.cm.objectapi.exception;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.internal.objectapi.helper.ObjectSpecificationUtils;
import com.torlavex.cm.objectapi.BusinessLogicException;

/**
 * A problem was encountered model building an object's specification string.
 * Use getInvalidSpecificationString to obtain the Invalid Object Specification String
 */
@Version("%full_filespec: ObjectIdentificationException.java,7:java:BJ#1 % %date_created: Tue Dec 02 13:33:25 2008 %")
public class ObjectIdentificationException extends BusinessLogicException {
	/**
	 * Not final: the setter can replace it after construction, and toString reports the current
	 * value.
	 */
	private String invalidSpecificationString;

	/**
	 * Constructor
	 * 
	 * @param ccme
	 *            - Error that caused this Exception to be thrown
	 * @param specificationString -
	 *            The bad object specification
	 */
	public ObjectIdentificationException(CcmError ccme,
			String specificationString) {
		// No cause is chained; the bad specification is kept alongside the error code.
		super(ccme);
		// Stored as given; null is allowed and is reported as NULL by toString.
		this.invalidSpecificationString = specificationString;
	}

	/**
	 * Takes the error and specification of an earlier identification failure, with a further
	 * cause (e.g. the IOException reading a file of specifications).
	 * 
	 * @param details
	 *            - the earlier failure
	 * @param cause
	 *            - what went wrong afterwards
	 */
	public ObjectIdentificationException(ObjectIdentificationException details, Throwable cause) {
		super(details.getTopError(), cause);
		this.invalidSpecificationString = details.getInvalidSpecificationString();
	}

	/**
	 * Return the requested Invalid ObjectSpecification
	 */
	public String getInvalidSpecificationString() {
		// May return null if null was passed in or set.
		return this.invalidSpecificationString;
	}

	/**
	 * Set this object's invalid Specification String
	 * 
	 * @param specificationString
	 *            Object specification String
	 */
	public void setInvalidSpecificationString(String specificationString) {
		// Replaces the value reported by toString; null is accepted.
		this.invalidSpecificationString = specificationString;
	}

	/**
	 * toString
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();

		// Null is reported separately as NULL, apart from the empty case below.
		if (invalidSpecificationString == null)
			sb.append("Invalid Specification string = NULL");
		else {
			// Null was handled above, so this branch only separates out values the helper treats
			// as empty.
			if (ObjectSpecificationUtils
					.isNullOrEmpty(invalidSpecificationString))
				sb.append("Invalid Specification string = 'EMPTY STRING'");
			else
				sb.append("Invalid Specification string = " + invalidSpecificationString);

		}

		// The top error may be null, so it is printed as NULL rather than dereferenced.
		CcmError ccmError = this.getTopError();
		if (ccmError != null)
			sb.append(", Ccm Error = " + ccmError.toString());		
		else
			sb.append(", Ccm Error = NULL");
		
		// For the spec "x" and no error, this gives "Invalid Specification string = x, Ccm Error =
		// NULL". The class name and message are not included.
		return sb.toString();
	}
}

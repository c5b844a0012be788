/*
 * Serializable carrier for one error, pairing a numeric code with an exception and a message, all
 * final and set once by the constructor.
 */
package com.torlavex.cm.vm_util;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmException;

import java.io.Serializable;

@Version("%full_filespec: VMError.java,9:java:J#1 %")
public class VMError implements Serializable {
	private static final long serialVersionUID = 1L;
	private final Integer errorCode;
	private final CcmException errorData;
	private final String errorMsg;

	public VMError(Integer errorCode, CcmException errorData, String errorMsg) {
		this.errorCode = errorCode;
		this.errorData = errorData;
		this.errorMsg = errorMsg;
	}
	/**
	 * Unboxes errorCode, so a null code passed to the constructor throws NullPointerException
	 * here.
	 */
	public int getErrorCode() {
		return this.errorCode;
	}
	public CcmException getErrorData() {
		return this.errorData;
	}
	public String getErrorMessage() {
		return this.errorMsg;
	}
}

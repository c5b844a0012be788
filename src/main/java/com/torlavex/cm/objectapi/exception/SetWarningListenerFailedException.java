package com.torlavex.cm.objectapi.exception;

import com.torlavex.cm.annotations.Version;

/**
 * <p>
 * Thrown when BOS was not able to set warning listener for ContentFile 
 * </p>
 * 
 *
 */
@Version("%full_filespec: SetWarningListenerFailedException.java,2:java:J#1 %")
public class SetWarningListenerFailedException extends Exception {

	/**
	 * Checked, and carries only a message, not a CcmError like most exceptions here.
	 */
	public SetWarningListenerFailedException(String message) {
		super(message);
	}

}

package com.torlavex.cm.crapi;

import com.torlavex.cm.annotations.Version;

/**
 * Timeout in communication with Change Request tool.
 * When tool did not respond in defined timeout.
 * 
 *
 */
@Version("%full_filespec: TimeoutException.java,BJ#7:java:J#1 %")
public class TimeoutException extends Exception {
	private static final long serialVersionUID = 1L;
	
	/**
	 * This is checked and unrelated to ChangeRequestToolTimeoutException, so neither type's
	 * handler catches the other.
	 */
	public TimeoutException(String msg)
	{
		super(msg);
	}

}

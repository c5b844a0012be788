package com.torlavex.cm.util;

import com.torlavex.cm.annotations.Version;

/**
 * Wrapper <code>Exception</code> for failures while handling MAC keys.
 *
 */
@Version("%full_filespec: MacException.java,4:java:J#1 %")
public class MacException extends Exception {
	
	public MacException(Exception e) {
		super(e);
	}
	
	public MacException(String message) {
		super(message);	
	}
}

/*
 * An unchecked exception that always carries a cause, optionally with a message; both constructors
 * only forward to RuntimeException.
 */
package com.torlavex.cm.service;

import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: RuntimeServiceNotFoundException.java,6:java:J#1 %")
public class RuntimeServiceNotFoundException extends RuntimeException
{
	public RuntimeServiceNotFoundException (final Throwable cause) {
		super (cause);
	}
	
	public RuntimeServiceNotFoundException (final String msg, final Throwable cause) {
		super (msg, cause);
	}
}

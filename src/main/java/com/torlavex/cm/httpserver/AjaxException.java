package com.torlavex.cm.httpserver;

import com.torlavex.cm.annotations.Version;

/**
 * This exception is used to report exceptional server condition to AJAX clients.
 */
@Version("%full_filespec: AjaxException.java,1:java:J#1 %")
public class AjaxException extends Exception
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * The cause must not be null, because its message is read to become this exception's message.
	 */
	public AjaxException( Throwable cause ) {
		super( cause.getMessage(), cause );
		}
		
	public AjaxException( String message ) {
		super( message );
		}
		
	public AjaxException( String message, Throwable cause ) {
		super( message, cause );
		}
		
	/**
	 * Returns the exception's detail message.
	 */
	public String toString() { return getMessage(); } 
	}

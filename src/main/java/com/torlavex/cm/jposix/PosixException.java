package com.torlavex.cm.jposix;

import com.torlavex.cm.annotations.Version;

import java.io.IOException;

/***********************************************************************
 * Class PosixException
 *
 * This is a subclass of IOException to indicate a problem with
 * the native underpinnings of the POSIX library, or to capture
 * the error message and code returned by the POSIX library.
 **********************************************************************/
@Version("%full_filespec: PosixException.java,2:java:J#1 %")
public class PosixException
	extends IOException
{
	/**
	 * The error number and error message associated with
	 * a POSIX call.
	 */
	private final int		errno;
	private final String	errmsg;
	
	/**
	 * Constructor: PosixException
	 *
	 * @param where A message indicating where the exception happened.
	 * @param errno An errno that may be interpreted in some way.
	 * @param errmsg An error message, primarily intended for
	 * display if the exception gets handled.
	 **/
	PosixException(String where, int errno, String errmsg)
	{
		// The location becomes the message, so getMessage returns it without the errno or errmsg.
		super(where);
		
		// The constructor is package-private, so only code in this package, including native code,
		// creates these. The errno is stored as given and not checked.
		this.errno	= errno;
		this.errmsg = errmsg;
	}
	
	/***********************************************************************
	 * Method: getErrno
	 * 
	 * Return the error number associated with the POSIX processing
	 * that created this exception.
	 *
	 * @return The errno (some interpretation may be possible).
	 **********************************************************************/
	public int getErrno()
	{
		return errno;
	}
	
	/***********************************************************************
	 * Method: getErrmsg
	 *
	 * Return an error message associated with the POSIX processing
	 * that resulted in this exception.
	 * 
	 * @return The String containing the error message
	 **********************************************************************/
	public String getErrmsg()
	{
		return errmsg;
	}
	
	/***********************************************************************
	 * Method: toString
	 * 
	 * OVERRIDE
	 * Returns a String representation of this Exception including
	 * the errno and error message.
	 *
	 * @return a formatted string representation of this Exceptions internals
	 **********************************************************************/
	public String toString()
	{
		// For example, where "lstat", errno 13 and errmsg "msg" give
		// "com.torlavex.cm.jposix.PosixException: lstat: 13 (msg)".
		return String.format("%s: %d (%s)", super.toString(), errno, errmsg);
	}
}

// Stand-in for the directory-server client library's com.torlavex.tds.common.TDSException (the
// maker's library, not served): the base of the errors the client reports.
package com.torlavex.tds.common;

public class TDSException extends Exception
{
	private static final long serialVersionUID = 1L;

	public TDSException(String message)
	{
		super(message);
	}

	public TDSException(String message, Throwable cause)
	{
		super(message, cause);
	}
}

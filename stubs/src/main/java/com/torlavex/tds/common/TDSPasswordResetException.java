// Stand-in for the directory-server client library's com.torlavex.tds.common.TDSPasswordResetException
// (the maker's library, not served): the password was reset and must be changed.
package com.torlavex.tds.common;

public class TDSPasswordResetException extends TDSException
{
	private static final long serialVersionUID = 1L;

	public TDSPasswordResetException(String message)
	{
		super(message);
	}

	public TDSPasswordResetException(String message, Throwable cause)
	{
		super(message, cause);
	}
}

// Stand-in for the directory-server client library's com.torlavex.tds.common.TDSInvalidCredentialsException
// (the maker's library, not served): the user name or password is wrong.
package com.torlavex.tds.common;

public class TDSInvalidCredentialsException extends TDSException
{
	private static final long serialVersionUID = 1L;

	public TDSInvalidCredentialsException(String message)
	{
		super(message);
	}

	public TDSInvalidCredentialsException(String message, Throwable cause)
	{
		super(message, cause);
	}
}

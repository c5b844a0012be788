// Stand-in for the directory-server client library's com.torlavex.tds.common.TDSPasswordExpiredException
// (the maker's library, not served): the user's password has expired.
package com.torlavex.tds.common;

public class TDSPasswordExpiredException extends TDSException
{
	private static final long serialVersionUID = 1L;

	public TDSPasswordExpiredException(String message)
	{
		super(message);
	}

	public TDSPasswordExpiredException(String message, Throwable cause)
	{
		super(message, cause);
	}
}

// Stand-in for the directory-server client library's com.torlavex.tds.common.TDSPasswordLockOutException
// (the maker's library, not served): the account is locked after failed logins.
package com.torlavex.tds.common;

public class TDSPasswordLockOutException extends TDSException
{
	private static final long serialVersionUID = 1L;

	public TDSPasswordLockOutException(String message)
	{
		super(message);
	}

	public TDSPasswordLockOutException(String message, Throwable cause)
	{
		super(message, cause);
	}
}

// Stand-in for the directory-server client library's com.torlavex.tds.common.TDSPasswordInHistoryException
// (the maker's library, not served): the new password was used before.
package com.torlavex.tds.common;

public class TDSPasswordInHistoryException extends TDSException
{
	private static final long serialVersionUID = 1L;

	public TDSPasswordInHistoryException(String message)
	{
		super(message);
	}

	public TDSPasswordInHistoryException(String message, Throwable cause)
	{
		super(message, cause);
	}
}

// Stand-in for the directory-server client library's com.torlavex.tds.common.TDSNoSuchObjectException
// (the maker's library, not served): the directory holds no such entry.
package com.torlavex.tds.common;

public class TDSNoSuchObjectException extends TDSException
{
	private static final long serialVersionUID = 1L;

	public TDSNoSuchObjectException(String message)
	{
		super(message);
	}

	public TDSNoSuchObjectException(String message, Throwable cause)
	{
		super(message, cause);
	}
}

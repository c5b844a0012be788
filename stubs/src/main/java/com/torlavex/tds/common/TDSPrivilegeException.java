// Stand-in for the directory-server client library's com.torlavex.tds.common.TDSPrivilegeException
// (the maker's library, not served): the bound user may not make the change.
package com.torlavex.tds.common;

public class TDSPrivilegeException extends TDSException
{
	private static final long serialVersionUID = 1L;

	public TDSPrivilegeException(String message)
	{
		super(message);
	}

	public TDSPrivilegeException(String message, Throwable cause)
	{
		super(message, cause);
	}
}

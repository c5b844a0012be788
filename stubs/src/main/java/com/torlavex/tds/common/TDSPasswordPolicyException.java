// Stand-in for the directory-server client library's com.torlavex.tds.common.TDSPasswordPolicyException
// (the maker's library, not served): the new password breaks the password policy.
package com.torlavex.tds.common;

public class TDSPasswordPolicyException extends TDSException
{
	private static final long serialVersionUID = 1L;

	public TDSPasswordPolicyException(String message)
	{
		super(message);
	}

	public TDSPasswordPolicyException(String message, Throwable cause)
	{
		super(message, cause);
	}
}

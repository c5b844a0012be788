// Stand-in for the directory-server client library's PasswordPolicy (the maker's library, not
// served): the directory's password rules, read by TDSManager.getPasswordPolicy from the
// attributes of the same names on the policy entry.
package com.torlavex.tds.engine.ldap.jndi;

public class PasswordPolicy
{
	private final boolean checkSyntax;
	private final int minLength;
	private final int minNumbers;
	private final int minSymbols;
	private final int minDiffChars;
	private final int maxRepeatedChars;

	PasswordPolicy(boolean checkSyntax, int minLength, int minNumbers, int minSymbols, int minDiffChars, int maxRepeatedChars)
	{
		this.checkSyntax = checkSyntax;
		this.minLength = minLength;
		this.minNumbers = minNumbers;
		this.minSymbols = minSymbols;
		this.minDiffChars = minDiffChars;
		this.maxRepeatedChars = maxRepeatedChars;
	}

	public boolean getPasswordCheckSyntax()
	{
		return checkSyntax;
	}

	public int getPasswordMinLength()
	{
		return minLength;
	}

	public int getPasswordMinNumbers()
	{
		return minNumbers;
	}

	public int getPasswordMinSymbols()
	{
		return minSymbols;
	}

	public int getPasswordMinDiffChars()
	{
		return minDiffChars;
	}

	public int getPasswordMaxRepeatedChars()
	{
		return maxRepeatedChars;
	}
}

package com.torlavex.cm.internal.security;

import com.torlavex.cm.annotations.Version;

/**
 * This class results in an evaluation of a Security Result.
 *
 */
@Version("%full_filespec: ResultEval.java,BJ#15:java:J#1 %")
abstract class ResultEval
	implements SecurityRuleResult
{
	/**
	 * Keyword printed before the modifier, as in "eval security_method".
	 */
	private static final String KEYWORD = "eval";
	
	private String modifier;
	
	/**
	 * The constructed instance holds onto the modifier 
	 * so that it can perform with that modifier.
	 */
	ResultEval(String modifier)
	{
		// The modifier is the text that instance(String) matches when picking the subclass.
		this.modifier = modifier;
	}
	
	String getModifier()
	{
		return modifier;
	}

	public String toString()
	{
		return keyword()  + " " + getModifier();
	}

	public static String keyword()
	{
		return KEYWORD;
	}
	
	/**
	 * This determines which evaluation modifier to use.
	 * 
	 */
	static ResultEval instance(String modifier)
	{
		// Exact, case-sensitive match; modifier must be non-null. Each known modifier maps to a
		// single shared instance.
		if (modifier.equals(ResultEvalSecurityMethod.instance().getModifier()))
		{
			return ResultEvalSecurityMethod.instance();
		}
		
		if (modifier.equals(ResultEvalTaskSecurityMethod.instance().getModifier()))
		{
			return ResultEvalTaskSecurityMethod.instance();
		}
		if (modifier.equals(ResultEvalSecurityMethodWithErrNum.instance().getModifier()))
		{
			return ResultEvalSecurityMethodWithErrNum.instance();
		}
		// Any modifier that is not recognised falls through to the unknown-attribute result and
		// does not throw.
		return ResultEvalUnknownAttribute.instance();
	}
}

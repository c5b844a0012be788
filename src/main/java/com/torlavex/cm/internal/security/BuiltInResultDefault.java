/*
 * Fallback result for security operations that have no defined check: one shared instance grants
 * every evaluation, and is handed out both as a general result and as a task result.
 */
package com.torlavex.cm.internal.security;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmObject;
import com.torlavex.cm.objectapi.helper.Attribute;

import java.util.Map;

/**
 * Default return value for undefined security methods.
 */
@Version("%full_filespec: BuiltInResultDefault.java,BJ#18:java:J#1 %")
final class BuiltInResultDefault 
	implements BuiltInTaskResult
{
	private static BuiltInResult instance = new BuiltInResultDefault();

	private BuiltInResultDefault()
	{
	}

	@Override
	public boolean evaluate(ClientSessionContext sessionContext, CmObject pluralObject, SecurityArguments securityArguments,
		Map<String, Attribute> contextAttributes) throws CcmSecurityException
	{
		// With assertions enabled this throws AssertionError, so an undefined operation gets
		// noticed; otherwise the method grants access.
		assert false : "calling undefined security operation; defaults to true"; 
		return true;
	}

	public static BuiltInResult instance()
	{
		return instance;
	}

	public static BuiltInTaskResult taskInstance()
	{
		// The cast always succeeds because the shared object's class implements the task
		// interface.
		return (BuiltInTaskResult)instance;
	}
}

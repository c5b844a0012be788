package com.torlavex.cm.internal.security;

import com.torlavex.cm.annotations.Version;

/**
 * Marker interface for built-in security methods on tasks.
 */
@Version("%full_filespec: BuiltInTaskResult.java,6:java:J#1 %")
interface BuiltInTaskResult
	extends BuiltInResult
{
}

/*
 * Abstract RFC_Callable base for Accent callables; it only forwards its id to RFC_Callable.
 */
package com.torlavex.cm.jrfc;

import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: AccentCallable.java,9:java:J#1 %")
public abstract class AccentCallable
		extends RFC_Callable
{
	protected AccentCallable(String id) throws CcmJRFCException {
		super(id);
	}
}

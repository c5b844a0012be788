package com.torlavex.cm.internal.security;

import com.torlavex.cm.annotations.Version;

/**
 * Something that stands in an object state of a StateTable.
 */
@Version("%full_filespec: HasState.java,1:java:J#1 %")
public interface HasState
{
	StateTable.State getState();
}

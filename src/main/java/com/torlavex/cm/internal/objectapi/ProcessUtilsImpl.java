/*
 * Provides a ProcessUtils whose only method, getProcessCreateCmd, ignores its session and name and
 * always throws UnsupportedOperationException, so no ProcessCreateCmd is ever returned.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.update.ProcessUtils;
import com.torlavex.cm.objectapi.update.command.ProcessCreateCmd;

/**
 * Implementation of {@link ProcessUtils}
 */
@Version("%full_filespec: ProcessUtilsImpl.java,5:java:J#1 %")
public class ProcessUtilsImpl implements ProcessUtils {
	public ProcessCreateCmd getProcessCreateCmd(ClientSessionContext session,
			String name) {
		// No argument is checked before the throw, so callers get the same exception whatever they
		// pass.
		throw new UnsupportedOperationException("ProcessUtilsImpl.getProcessCreateCmd not yet implemented");
	}
}

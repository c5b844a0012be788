/*
 * Implements ObjectMakeUtils by rejecting every request: getCcmMakeCmd always throws
 * UnsupportedOperationException, whatever its arguments.
 */
package com.torlavex.cm.internal.objectapi.make;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.make.ObjectMakeUtils;
import com.torlavex.cm.objectapi.make.command.CcmMakeCmd;

@Version("%full_filespec: ObjectMakeUtilsImpl.java,4:java:J#1 %")
public class ObjectMakeUtilsImpl implements ObjectMakeUtils {
	public CcmMakeCmd getCcmMakeCmd(final ClientSessionContext context, final String currentWorkingDir,
			final String arguments) {
		throw new UnsupportedOperationException( "ObjectMakeUtilsImpl.getCcmMakeCmd not yet implemented" );
	}
}

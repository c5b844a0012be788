/*
 * Holds four public Acc_String constants, each wrapping a fixed name string under the field names
 * JAVA_CLI, JAVA_GUI, CLASSIC_CLIENT_CLI and CLASSIC_CLIENT_GUI; the private constructor keeps the
 * final class from being instantiated.
 */
package com.torlavex.cm.jrfc.router;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.jrfc.types.Acc_String;

@Version("%full_filespec: CcmRouterProcessNames.java,1:java:UJ#1 %")
public final class CcmRouterProcessNames {
	public static final Acc_String JAVA_CLI		= new Acc_String("usr_cmd_interface");
	public static final Acc_String JAVA_GUI		= new Acc_String("dev_clnt_interface");
	public static final Acc_String CLASSIC_CLIENT_CLI = new Acc_String("cmd_interface");
	public static final Acc_String CLASSIC_CLIENT_GUI = new Acc_String("gui_interface");

	
	private CcmRouterProcessNames() {
		// Disable construction of this class.  It only contains constants.
	}
	
}

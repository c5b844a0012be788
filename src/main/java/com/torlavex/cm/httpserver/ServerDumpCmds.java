/*
 * Defines four debug dump commands and registers them with CcmDebugUtil by name when init is
 * called. Three of them return the dump text of one server component each; server_status looks up
 * several dumps by name and joins them into one report.
 */
package com.torlavex.cm.httpserver;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.httpsocket.HttpServerSocketImpl;
import com.torlavex.cm.internal.objectapi.accutil.ObjectApiSessionImpl;
import com.torlavex.cm.jrfc.utils.CcmDebugUtil;
import com.torlavex.cm.jrfc.utils.RequestManager;

/**
 * A set of dump commands for getting server debug information.
 */
@Version("%full_filespec: ServerDumpCmds.java,2:java:J#1 %")
public class ServerDumpCmds {
	/**
	 * These names are the keys CcmDebugUtil looks handlers up by, and server_status reuses them.
	 */
	static final String DUMP_PENDING_API_CALLS_CMD = "api_calls";
	static final String DUMP_WORKAREA_REQUESTS_CMD = "workarea_requests";
	static final String DUMP_CLIENT_CONNECTIONS_CMD = "client_connections";
	static final String DUMP_SERVER_STATUS_CMD = "server_status";
	
	private ServerDumpCmds(){}
	public static void init(){
		CcmDebugUtil.addDumpCommand(new DumpPendingAPICallsCmd());
		CcmDebugUtil.addDumpCommand(new DumpWorkAreaRequestsCmd());
		CcmDebugUtil.addDumpCommand(new DumpClientConnectionsCmd());
		CcmDebugUtil.addDumpCommand(new DumpServerStatusCmd());
	}

	/**
	 * Like the two handlers below, ignores its arguments and returns one component's dump text.
	 */
	private static class DumpPendingAPICallsCmd implements CcmDebugUtil.CommandHandler{
		@Override
		public String execute(String[] args) {
			return ObjectApiSessionImpl.dump();
		}

		@Override
		public String getCommandName() {
			return DUMP_PENDING_API_CALLS_CMD;
		}
	}
	
	private static class DumpWorkAreaRequestsCmd implements CcmDebugUtil.CommandHandler{
		@Override
		public String execute(String[] args) {
			return RequestManager.dump();
		}
		
		@Override
		public String getCommandName() {
			return DUMP_WORKAREA_REQUESTS_CMD;
		}
	}
	
	private static class DumpClientConnectionsCmd implements CcmDebugUtil.CommandHandler{
		@Override
		public String execute(String[] args) {
			return HttpServerSocketImpl.dump();
		}

		@Override
		public String getCommandName() {
			return DUMP_CLIENT_CONNECTIONS_CMD;
		}
	}

	private static class DumpServerStatusCmd implements CcmDebugUtil.CommandHandler{
		@Override
		public String execute(String[] args) {
			// resource_usage and threads are not registered in this class; their handlers are
			// found by name like the others.
			String[] dumpNames = new String[]{
				"resource_usage",
				DUMP_PENDING_API_CALLS_CMD,
				DUMP_WORKAREA_REQUESTS_CMD,
				"threads",
				DUMP_CLIENT_CONNECTIONS_CMD
			};
			StringBuffer result = new StringBuffer();
			for(String dumpName : dumpNames){
				CcmDebugUtil.CommandHandler cmdHandler = CcmDebugUtil.getDumpCommandHandler(dumpName);
				// Each handler gets a single empty-string argument; a name with no handler yields
				// null, which StringBuffer appends as the text null.
				String info = cmdHandler == null ? null : cmdHandler.execute(new String[]{""});
				// Five names give five newline-ended sections, in the listed order.
				result.append(info).append("\n");
			}
			return result.toString();
		}
		@Override
		public String getCommandName() {
			return DUMP_SERVER_STATUS_CMD;
		}
	}

}

/*
 * Stand-in for the native CM engine: the session functions that sessionmgr/BackendSession,
 * jrfc/utils/AccentUserInterface.stopSession, internal/objectapi/InternalModelUtilsImpl and
 * objectapi/ObjectApiEntryPoint call: register the client's connection, add router attributes,
 * validate the session's user, give the canonical database path, the database's path, name and
 * engine path, the product version, and the change request tool's
 * base URL (none), take and release the command lock, run "quit", log off.
 */
package standin.engine;

import com.torlavex.cm.client_util.CcmBranding;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.Acc_StringArray;
import com.torlavex.cm.jrfc.types.Acc_TableEntry;
import com.torlavex.cm.jrfc.types.Acc_Void;
import com.torlavex.cm.jrfc.utils.JApiBoolMsg;
import com.torlavex.cm.jrfc.utils.JApiStrMsg;
import com.torlavex.cm.jrfc.utils.JStrIntTbl;
import com.torlavex.cm.jrfc.utils.RfcAttrList;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class SessionFunctions {

	private SessionFunctions() {
	}

	static void addTo() {
		EngineFunctions.add("uiscontext:Uis_register_permanent_conn", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				call.getSession().setClientAddress(call.stringArg(0));
				return Acc_Void.INSTANCE;
			}
		});
		EngineFunctions.add("uiscontext:Uis_use_personal_trace_files", new EngineFunction() {
			public Acc_Object call(EngineCall call) {
				call.getSession().setPersonalTraceFiles(true);
				return Acc_Boolean.getBoolean(true);
			}
		});
		EngineFunctions.add("acrfc:add_new_attrs", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				RfcAttrList attrs = call.arg(0, RfcAttrList.SEED);
				Map<String, String> m = new LinkedHashMap<String, String>();
				for (Acc_String key : attrs.getKeys()) {
					m.put(key.getValue(), attrs.getValue(key).getValue());
				}
				return Acc_Boolean.getBoolean(call.getSession().addRouterAttributes(m));
			}
		});
		EngineFunctions.add("ciserver:get_lock", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				return new Acc_Integer(call.getSession().getLock(call.stringArg(0)) ? 0 : 1);
			}
		});
		EngineFunctions.add("ciserver:release_lock", new EngineFunction() {
			public Acc_Object call(EngineCall call) {
				call.getSession().releaseLock();
				return Acc_Void.INSTANCE;
			}
		});
		// (user, session, command): answers [status, output]. The stand-in runs "quit" only.
		EngineFunctions.add("ciserver:recv_cmd_str_capture", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				String command = call.stringArg(2).trim();
				if (command.equals("quit")) {
					call.getSession().quitAfterReply();
					return new Acc_StringArray(new String[] { "0", "" });
				}
				return new Acc_StringArray(new String[] { "1", "Engine stand-in: unknown command: " + command });
			}
		});
		EngineFunctions.add("db_util:Db_logoff", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				if (call.getSession().getUser().equals(call.stringArg(0))) {
					call.getSession().quitAfterReply();
				}
				return Acc_Void.INSTANCE;
			}
		});
		EngineFunctions.add("apigen:ApiEntryPointReturnCode", new EngineFunction() {
			public Acc_Object call(EngineCall call) {
				return new Acc_Integer(call.getSession().getApiReturnCode());
			}
		});
		// The session's user must be a user of the stand-in (etc/standin.properties).
		EngineFunctions.addApi("apigen:Api_validate_user", new EngineFunction() {
			public Acc_Object call(EngineCall call) {
				EngineSession s = call.getSession();
				if (s.getConfig().isUser(s.getUser())) {
					return boolMsg(true, null);
				}
				return boolMsg(false, "User " + s.getUser() + " is not a valid user of database " + s.getDatabase() + ".");
			}
		});
		// The session's database path without trailing slashes or a trailing /db.
		EngineFunctions.addApi("apigen:api_get_canonical_db_path", new EngineFunction() {
			public Acc_Object call(EngineCall call) {
				String path = call.getSession().getDatabase();
				while (path.length() > 1 && path.endsWith("/")) {
					path = path.substring(0, path.length() - 1);
				}
				if (path.endsWith("/db")) {
					path = path.substring(0, path.length() - 3);
				}
				return new JApiStrMsg(Acc_Boolean.getBoolean(true), new Acc_String(path), errorStack(null));
			}
		});
		// The session's database as "ccm database -show -active" formats it (internal/objectapi/
		// DatabaseUtilsImpl): %path the database path, %name its last folder, %enginepath the path
		// the engine registers with the router (<path>/db; cli StartCommandExecutor registers it too).
		EngineFunctions.addApi("apigen:Api_get_db_path", new EngineFunction() {
			public Acc_Object call(EngineCall call) {
				return strMsg(canonicalPath(call.getSession().getDatabase()));
			}
		});
		EngineFunctions.addApi("apigen:Api_get_db_name", new EngineFunction() {
			public Acc_Object call(EngineCall call) {
				String path = canonicalPath(call.getSession().getDatabase());
				return strMsg(path.substring(path.lastIndexOf('/') + 1));
			}
		});
		EngineFunctions.addApi("apigen:Api_get_db_engine_path", new EngineFunction() {
			public Acc_Object call(EngineCall call) {
				return strMsg(canonicalPath(call.getSession().getDatabase()) + "/db");
			}
		});
		// The engine's product version (cli StartCommandExecutor's start message): the release of
		// the product whose classes the stand-in runs (client_util/CcmBranding.getRelease).
		EngineFunctions.addApi("apigen:Api_getProductVersion", new EngineFunction() {
			public Acc_Object call(EngineCall call) {
				return strMsg(CcmBranding.getRelease());
			}
		});
		// Asked at logon (ObjectApiEntryPoint.setUpCrapiContext): the stand-in has no change request
		// tool, and an empty base URL says so (internal/crapi/ChangeRequestUtilsImpl.getBaseUrl).
		EngineFunctions.addApi("crapi:Crapi_getBaseUrl", new EngineFunction() {
			public Acc_Object call(EngineCall call) {
				return new JApiStrMsg(Acc_Boolean.getBoolean(true), new Acc_String(""), errorStack(null));
			}
		});
	}

	/** The database path without trailing slashes or a trailing /db. */
	static String canonicalPath(String path) {
		while (path.length() > 1 && path.endsWith("/")) {
			path = path.substring(0, path.length() - 1);
		}
		if (path.endsWith("/db")) {
			path = path.substring(0, path.length() - 3);
		}
		return path;
	}

	/** A successful JApiStrMsg with the value and an empty error stack. */
	static JApiStrMsg strMsg(String value) {
		return new JApiStrMsg(Acc_Boolean.getBoolean(true), new Acc_String(value), errorStack(null));
	}

	/** A JApiBoolMsg: the status, the same value, and the message (if any) on the error stack. */
	static JApiBoolMsg boolMsg(boolean ok, String message) {
		return new JApiBoolMsg(Acc_Boolean.getBoolean(ok), Acc_Boolean.getBoolean(ok), errorStack(message));
	}

	/** An error stack holding the message, or empty. */
	static JStrIntTbl errorStack(String message) {
		JStrIntTbl errors = new JStrIntTbl();
		List<Acc_TableEntry<Acc_String, Acc_Integer>> rows = new ArrayList<Acc_TableEntry<Acc_String, Acc_Integer>>();
		if (message != null) {
			rows.add(new Acc_TableEntry<Acc_String, Acc_Integer>(new Acc_String(message), new Acc_Integer(0)));
		}
		errors.setContents(rows);
		return errors;
	}
}

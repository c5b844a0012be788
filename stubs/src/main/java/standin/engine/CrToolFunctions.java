/*
 * Stand-in for the native CM engine: the object API functions by which a database keeps its
 * change-request tools (internal/crapi DelegatingChangeRequestUtils, AbstractChangeRequestUtils,
 * as CrToolInitializeCmdImpl and the cli CrTool* executors reach them). Each tool is an object of
 * type "admin" (instance 1, version 1) named like the tool, whose attributes hold its settings
 * (pt_app, tool_displayname, integration_enabled, ...; internal/crapi/CrToolConfigurationImpl reads
 * them); the database's master admin object "cs" (made with the database, ObjectStore) holds
 * default_tool and installed_tools. The engine makes a tool's admin object the first time the
 * tool's base URL is asked (CrToolInitializeCmdImpl.causeAdminObjCreate relies on that).
 * Creating or changing a tool needs single user admin mode, which sessionmgr/LocalSessionManager
 * grants on the user's permanent privileges (privileges:Get_perm_privilege).
 */
package standin.engine;

import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.objectapi.access.UserPrivilege;

import java.util.Arrays;

final class CrToolFunctions {

	/** The type of the change-request tools' admin objects. */
	static final String ADMIN_TYPE = "admin";

	/** The name of the database's master admin object. */
	static final String MASTER = "cs";

	private CrToolFunctions() {
	}

	static void addTo() {
		// (): the user's permanent privileges: the CCM admin bit (objectapi/access
		// UserPrivilege.PRIVILEGE_TRADITIONAL_CCM_ADMIN) when one of the user's roles is ccm_admin.
		EngineFunctions.add("privileges:Get_perm_privilege", new EngineFunction() {
			public Acc_Object call(EngineCall call) {
				EngineSession s = call.getSession();
				return new Acc_Integer(Arrays.asList(s.getConfig().getRoles(s.getUser()).split("\\s+")).contains("ccm_admin")
						? UserPrivilege.PRIVILEGE_TRADITIONAL_CCM_ADMIN.getPrivilegeBits() : 0);
			}
		});
		// (): the database's change-request tool: the master object's default_tool, else "cs".
		EngineFunctions.addApi("crapi:Crapi_getToolNameForDatabase", new EngineFunction() {
			public Acc_Object call(EngineCall call) {
				String tool = adminObject(call.getSession(), MASTER).get("default_tool");
				return SessionFunctions.strMsg(tool == null || tool.trim().length() == 0 ? MASTER : tool);
			}
		});
		// (tool name): the tool's base URL, its admin object's pt_app ("" while none is set); the
		// tool's admin object is made when it has none.
		EngineFunctions.addApi("crapi:Crapi_getCrBaseUrl", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				String url = adminObject(call.getSession(), call.stringArg(0)).get("pt_app");
				return SessionFunctions.strMsg(ModelFunctions.valueOrEmpty(url));
			}
		});
	}

	/** The admin object of that name (instance 1, version 1), made for the session's user when there is none. */
	static ObjectStore.Obj adminObject(EngineSession session, String name) {
		ObjectStore store = ObjectStore.of(session);
		synchronized (store) {
			ObjectStore.Obj o = store.find(name, "1", ADMIN_TYPE, "1");
			if (o == null) {
				store.defineType(ADMIN_TYPE, ObjectStore.CLASS_CM_OBJECT);
				o = store.create(name, "1", ADMIN_TYPE, "1", session.getUser());
				// The settings a tool's admin object holds (internal/crapi CrToolConfigurationImpl).
				o.set("integration_enabled", "boolean", "FALSE");
				for (String attr : new String[] { "tool_displayname", "pt_app", "rtc_project_area" }) {
					o.set(attr, "string", "");
				}
				for (String attr : new String[] { "rtc_allowed_wi_states_to_link", "rtc_allowed_wi_types_to_link", "cached_attribute_names" }) {
					o.set(attr, "text", "");
				}
			}
			return o;
		}
	}
}

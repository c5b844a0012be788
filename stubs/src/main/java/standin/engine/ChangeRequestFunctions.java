/*
 * Stand-in for the native CM engine: the object API functions that list a database's
 * change-request tools for the task and baseline change request listings (internal/crapi
 * DelegatingChangeRequestUtils asks which tools are installed, then each tool). The master admin
 * object "cs" (CrToolFunctions) is the change server's tool, installed while its pt_app holds a
 * URL; the tools of its installed_tools (joined by "|") are each installed; each is enabled as
 * its admin object's integration_enabled says.
 */
package standin.engine;

import com.torlavex.cm.internal.objectapi.accenttypes.JApiStrBoolTblMsg;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.Acc_TableEntry;
import com.torlavex.cm.jrfc.utils.JStrBooleanTbl;

import java.util.ArrayList;
import java.util.List;

final class ChangeRequestFunctions {

	private ChangeRequestFunctions() {
	}

	static void addTo() {
		// (): the installed change-request tools, each with whether it is enabled.
		EngineFunctions.addApi("crapi:Crapi_getInstalledToolsForDatabase", new EngineFunction() {
			public Acc_Object call(EngineCall call) {
				List<String> names = new ArrayList<String>();
				if (ModelFunctions.valueOrEmpty(CrToolFunctions.adminObject(call.getSession(), CrToolFunctions.MASTER).get("pt_app")).length() > 0) {
					names.add(CrToolFunctions.MASTER);
				}
				for (String tool : ModelFunctions.valueOrEmpty(CrToolFunctions.adminObject(call.getSession(), CrToolFunctions.MASTER).get("installed_tools")).split("\\|")) {
					if (tool.length() > 0 && !names.contains(tool)) {
						names.add(tool);
					}
				}
				List<Acc_TableEntry<Acc_String, Acc_Boolean>> tools = new ArrayList<Acc_TableEntry<Acc_String, Acc_Boolean>>();
				for (String tool : names) {
					boolean enabled = Boolean.parseBoolean(CrToolFunctions.adminObject(call.getSession(), tool).get("integration_enabled"));
					tools.add(new Acc_TableEntry<Acc_String, Acc_Boolean>(new Acc_String(tool), Acc_Boolean.getBoolean(enabled)));
				}
				JStrBooleanTbl table = new JStrBooleanTbl();
				table.setContents(tools);
				return new JApiStrBoolTblMsg(Acc_Boolean.getBoolean(true), table, SessionFunctions.errorStack(null));
			}
		});
	}
}

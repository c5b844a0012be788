/*
 * Stand-in for the native CM engine: the object API functions that list a database's
 * change-request tools for the task and baseline change request listings (internal/crapi
 * DelegatingChangeRequestUtils asks which tools are installed, then each tool). The master admin
 * object "cs" (CrToolFunctions) is the change server's tool, installed while its pt_app holds a
 * URL; the tools of its installed_tools (joined by "|") are each installed; each is enabled as
 * its admin object's integration_enabled says. A baseline's change requests: those that hold its
 * tasks. And the change of an integration server's URL in
 * the change requests the database holds (ccm update_urls_in_change: the ghost objects of
 * standin.crserver.ChangeRequests).
 */
package standin.engine;

import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.internal.objectapi.accenttypes.JApiStrBoolTblMsg;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.Acc_StringArray;
import com.torlavex.cm.jrfc.types.Acc_TableEntry;
import com.torlavex.cm.jrfc.types.CV;
import com.torlavex.cm.jrfc.types.RFCType;
import com.torlavex.cm.jrfc.utils.JStrIntTbl;
import com.torlavex.cm.jrfc.utils.JStrBooleanTbl;

import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.util.ArrayList;
import java.util.Arrays;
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
		// (baseline, attribute names): the change requests that hold tasks of the baseline, those
		// with every task in it first (fully included), then those with only some.
		EngineFunctions.addApi("api_baseline:api_get_included_change_requests", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore store = ObjectStore.of(call.getSession());
				standin.crserver.ChangeRequests.ghosts(store);
				List<ObjectStore.Obj> tasks = store.relatedFrom("baseline_task", call.arg(0, CV.SEED).getCvid());
				String[] names = call.arg(1, Acc_StringArray.SEED).getValue();
				List<String> full = new ArrayList<String>();
				List<String> partial = new ArrayList<String>();
				for (ObjectStore.Obj cr : store.byType("problem")) {
					List<ObjectStore.Obj> held = store.relatedFrom(standin.crserver.ChangeRequests.ASSOCIATED_TASK, cr.getCvid());
					if (!java.util.Collections.disjoint(held, tasks)) {
						(tasks.containsAll(held) ? full : partial).add(ReleaseFunctions.objectString(cr, names));
					}
				}
				return new TwoLists(new Acc_Object[] { Acc_Boolean.getBoolean(true), new Acc_StringArray(full.toArray(new String[full.size()])),
						new Acc_StringArray(partial.toArray(new String[partial.size()])), SessionFunctions.errorStack(null) });
			}
		});
		// (old server name (a regular expression), new server name, scope (ChangeCLMServerRenameCmd
		// ObjectTypeScope: problems, work items, both), RTC tool name, attribute names, client
		// address, progress listener, message listener): in the change requests of the database
		// (objects of type problem; no work items are held), the attributes named (none: every one)
		// get the new server name in place of the old; a message tells how many changed.
		EngineFunctions.addApi("crapi:Crapi_oslc_server_rename", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore store = ObjectStore.of(call.getSession());
				List<String> names = Arrays.asList(call.arg(4, Acc_StringArray.SEED).getValue());
				int changed = 0;
				if (call.arg(2, Acc_Integer.SEED).getValue() != 1) {
					synchronized (store) {
						for (ObjectStore.Obj cr : store.byType("problem")) {
							for (String name : names.isEmpty() ? cr.attributeNames() : names) {
								String value = cr.get(name);
								String renamed = value == null ? null : value.replaceAll(call.stringArg(0), java.util.regex.Matcher.quoteReplacement(call.stringArg(1)));
								if (renamed != null && !renamed.equals(value)) {
									cr.set(name, renamed);
									changed++;
								}
							}
						}
					}
				}
				AdminFunctions.sendMessages(call.stringArg(5), call.arg(7, Acc_Integer.SEED).getValue(),
						Arrays.asList(changed + " attribute value(s) of change requests updated."));
				TaskFunctions.closeListeners(call, 5, 6);
				return SessionFunctions.boolMsg(true, null);
			}
		});
	}

	/** status, two string arrays, error stack (jrfc/utils/AccApiTwoStrArr, which has no constructor for a reply). */
	static final class TwoLists extends Acc_Composite implements RfcConstructor<TwoLists> {
		static final TwoLists SEED = new TwoLists(null);
		static final RFCType<TwoLists> RFC_TYPE = RFCType.createCompType(new RFCType<?>[] { Acc_Boolean.getRfcType(),
				Acc_StringArray.RFC_TYPE, Acc_StringArray.RFC_TYPE, JStrIntTbl.RFC_TYPE }, SEED);

		private final Acc_Object[] values;

		TwoLists(Acc_Object[] values) {
			this.values = values;
		}

		public RFCType<TwoLists> getType() {
			return RFC_TYPE;
		}

		public void writetoRFC(OutputStream out) throws CcmIOException {
			write(out, values);
		}

		public TwoLists createfromRFC(PushbackInputStream in) throws CcmIOException {
			return new TwoLists(read(in, Acc_Boolean.SEED, Acc_StringArray.SEED, Acc_StringArray.SEED, JStrIntTbl.SEED));
		}

		public Class<TwoLists> getTargetClass() {
			return TwoLists.class;
		}

		public TwoLists getUninitializedValue() {
			return new TwoLists(null);
		}
	}
}

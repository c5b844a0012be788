/*
 * Stand-in for the native CM engine: the object API functions that only the Swing client's
 * history, compare and conflict panes reach (internal/objectapi VersionedObjectUtilsImpl.getHistory
 * for the history pane, ...). Answers come from the shared ObjectStore: the versions of an object
 * and their "successor" relations.
 */
package standin.engine;

import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.CV;
import com.torlavex.cm.jrfc.utils.JApiHistoryArrMsg;
import com.torlavex.cm.jrfc.utils.JHistory;
import com.torlavex.cm.jrfc.utils.JHistoryArray;

import java.util.ArrayList;
import java.util.List;

final class GuiPaneFunctions {

	private GuiPaneFunctions() {
	}

	static void addTo() {
		// (object descriptor "name-version:type:instance", attribute names): as Api_getHistory,
		// every version of the object with its predecessors and successors.
		EngineFunctions.addApi("apiobj:Api_getHistoryByDescriptor", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore store = ObjectStore.of(call.getSession());
				String descriptor = call.stringArg(0);
				// The object family's descriptor "instance/type/name" (ccm_client ClientCmObject), or one version's.
				String[] family = descriptor.split("/", 3);
				List<ObjectStore.Obj> versions = family.length == 3 ? store.versions(family[2], family[1], family[0]) : null;
				ObjectStore.Obj o = versions != null && !versions.isEmpty() ? versions.get(0) : QueryFunctions.resolve(store, descriptor);
				if (o == null) {
					return new JApiHistoryArrMsg(Acc_Boolean.getBoolean(false), new JHistoryArray(new JHistory[0]),
							SessionFunctions.errorStack("Object version specified in query " + descriptor + " not found"));
				}
				List<String> names = ObjectFunctions.strings(call, 1);
				List<JHistory> nodes = new ArrayList<JHistory>();
				for (ObjectStore.Obj v : store.versions(o.getName(), o.getType(), o.getInstance())) {
					nodes.add(new JHistory(new CV(v.getCvid()), ObjectFunctions.attributes(v, names),
							ObjectFunctions.cvs(store.relatedTo("successor", v.getCvid())),
							ObjectFunctions.cvs(store.relatedFrom("successor", v.getCvid()))));
				}
				return new JApiHistoryArrMsg(Acc_Boolean.getBoolean(true), new JHistoryArray(nodes.toArray(new JHistory[nodes.size()])),
						SessionFunctions.errorStack(null));
			}
		});
	}
}

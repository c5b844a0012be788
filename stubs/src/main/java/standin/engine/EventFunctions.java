/*
 * Stand-in for the native CM engine: the ActiveCM functions of the object API
 * (internal/objectapi/DefaultActiveCmUtilities, which the Swing client's RemoteClientImpl calls).
 * activecm:Acm_monitor_project(project CV, start) starts or stops monitoring the project's work
 * area; activecm:Acm_is_project_monitored(project CV) tells whether it is monitored. The flag is a
 * per-database value of the shared ObjectStore ("activecm.monitored.<cvid>"), so every session of
 * the database sees it. A cvid that is no project of the database is refused.
 */
package standin.engine;

import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_Void;
import com.torlavex.cm.jrfc.types.CV;

final class EventFunctions {

	private EventFunctions() {
	}

	static void addTo() {
		EngineFunctions.addApi("activecm:Acm_monitor_project", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore store = ObjectStore.of(call.getSession());
				ObjectStore.Obj project = project(store, call.arg(0, CV.SEED).getCvid());
				store.setValue(key(project), call.arg(1, Acc_Boolean.SEED).getValue() ? Boolean.TRUE : null);
				return Acc_Void.INSTANCE;
			}
		});
		EngineFunctions.addApi("activecm:Acm_is_project_monitored", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore store = ObjectStore.of(call.getSession());
				ObjectStore.Obj project = project(store, call.arg(0, CV.SEED).getCvid());
				return Acc_Boolean.getBoolean(store.getValue(key(project)) != null);
			}
		});
	}

	private static ObjectStore.Obj project(ObjectStore store, int cvid) throws EngineError {
		ObjectStore.Obj o = store.get(cvid);
		if (o == null || !"project".equals(o.getType())) {
			throw new EngineError("Object " + (o == null ? String.valueOf(cvid) : o.getObjectName()) + " is not a project.");
		}
		return o;
	}

	private static String key(ObjectStore.Obj project) {
		return "activecm.monitored." + project.getCvid();
	}
}

/*
 * Stand-in for the native CM engine: the object API functions that the web server's OSLC SCM
 * resources (objectapi/oslc/resources: ChangeSet, Baseline, Configuration, FileVersion,
 * DirectoryVersion) reach beyond the object functions of ObjectFunctions and QueryFunctions,
 * answered from the database's ObjectStore.
 */
package standin.engine;

import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_StringArray;
import com.torlavex.cm.jrfc.utils.AccQuery;

import java.util.Arrays;
import java.util.List;

final class OslcFunctions {

	private OslcFunctions() {
	}

	static void addTo() {
		// (CV): the object's display name (a task: its number).
		EngineFunctions.addApi("apiobj:Api_getDisplayName", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				return SessionFunctions.strMsg(ObjectFunctions.object(call, 0).getDisplayName());
			}
		});
		// (CV, relation name, attribute names): the objects that the relation leads to from the object
		// (a task's "associated_cv": its changed objects), in string form.
		EngineFunctions.addApi("apiobj:Api_getObjectsRelatedFrom", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore.Obj o = ObjectFunctions.object(call, 0);
				List<String> names = Arrays.asList(call.arg(2, Acc_StringArray.SEED).getValue());
				return ObjectFunctions.stringObjects(
						ObjectStore.of(call.getSession()).relatedFrom(call.stringArg(1), o.getCvid()), names);
			}
		});
		// (AccQuery of type task, attribute names): the tasks that the query selects, in string form
		// (internal/objectapi/TaskUtilsImpl.queryTasks).
		EngineFunctions.addApi("apitask:api_query_public_tasks", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				AccQuery query = call.arg(0, AccQuery.SEED);
				List<String> names = Arrays.asList(call.arg(1, Acc_StringArray.SEED).getValue());
				try {
					return ObjectFunctions.stringObjects(QueryFunctions.query(call.getSession(), query), names);
				} catch (QueryFunctions.QueryException e) {
					return QueryFunctions.failedList(e.getMessage());
				}
			}
		});
	}
}

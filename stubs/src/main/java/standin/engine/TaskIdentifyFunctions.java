/*
 * Stand-in for the native CM engine: apitask:Api_taskIdentify, by which
 * internal/objectapi/TaskUtilsImpl.getTask finds a task by its number (the migrate harness's
 * migrate.task). Tasks are those of TaskFunctions in the shared ObjectStore.
 */
package standin.engine;

import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_StringArray;

final class TaskIdentifyFunctions {

	private TaskIdentifyFunctions() {
	}

	/** (task number, DCM database id, return attributes): the task with those attributes. */
	static void addTo() {
		EngineFunctions.addApi("apitask:Api_taskIdentify", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore.Obj task = ObjectStore.of(call.getSession()).find("task" + call.stringArg(0), "1", "task",
						TaskFunctions.TASK_INSTANCE);
				if (task == null) {
					return TaskFunctions.cvError("Task " + call.stringArg(0) + " does not exist.");
				}
				return TaskFunctions.cvMsg(task, call.arg(2, Acc_StringArray.SEED).getValue());
			}
		});
	}
}

/*
 * Stand-in for the native CM engine: the task functions (module apitask) that
 * internal/objectapi TaskCreateCmdImpl, TaskImpl, TaskCompleteCmdImpl and TaskModifyCmdImpl call
 * for cli task -create, -modify, -current, ci -task, and the identification of task and change
 * request specifications. Tasks live in the shared ObjectStore as "task<N>-1:task:probtrac" with
 * the attributes the object API sends (task_synopsis, task_description, resolver, release,
 * priority, platform, task_subsys, est_duration, est_completion_date), their number in
 * task_number and as displayname, their state in status and their resolver also as owner (the
 * task queries ask for the owner). The objects a task holds are "associated_cv" relations from
 * the task. Change requests are ghost objects of type problem with "associated_task" relations to
 * the tasks they hold (standin.crserver.ChangeRequests).
 */
package standin.engine;

import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Generic;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.Acc_StringArray;
import com.torlavex.cm.jrfc.types.Acc_Time;
import com.torlavex.cm.jrfc.types.Acc_Void;
import com.torlavex.cm.jrfc.types.CV;
import com.torlavex.cm.jrfc.utils.JApiCvMsg;
import com.torlavex.cm.jrfc.utils.JAttrArr;
import com.torlavex.cm.jrfc.utils.JAttribute;
import com.torlavex.cm.jrfc.utils.JApiCollectionOperationTblMsg;
import com.torlavex.cm.jrfc.utils.JCollectionOperationTbl;
import com.torlavex.cm.jrfc.utils.JCvWithAttributes;
import com.torlavex.cm.jrfc.utils.JCvWithAttributesArray;
import com.torlavex.cm.jrfc.utils.JStrIntTbl;
import com.torlavex.cm.jrfc.utils.CVArray;
import com.torlavex.cm.jrfc.types.Acc_TableEntry;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class TaskFunctions {

	/** The instance of task objects. */
	static final String TASK_INSTANCE = "probtrac";

	/** The task type's attributes (name, type) that a new task has, with no value, when not given. */
	private static final String[][] TYPE_ATTRIBUTES = { { "task_synopsis", "string" }, { "task_description", "text" },
			{ "resolver", "string" }, { "priority", "string" }, { "platform", "string" }, { "task_subsys", "string" },
			{ "est_duration", "string" }, { "actual_duration", "string" }, { "est_completion_date", "time" },
			{ "completion_date", "time" }, { "assignment_date", "time" } };

	/** The attributes api_create_task takes first, by position (null: the initial state). */
	private static final String[] CREATE_ATTRIBUTES = { "task_synopsis", "task_description", "resolver", null, "release",
			"priority", "platform", "task_subsys", "est_duration", "est_completion_date" };

	private TaskFunctions() {
	}

	static void addTo() {
		// (synopsis, description, resolver, initial state, release, priority, platform, subsystem,
		// estimated duration, estimated completion date, task to fix, exclude fixed task, return
		// attributes): the new task with the return attributes. A task with a resolver starts
		// task_assigned unless the state asked is registered.
		EngineFunctions.addApi("apitask:api_create_task", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore store = ObjectStore.of(call.getSession());
				ObjectStore.Obj task;
				synchronized (store) {
					task = newTask(store, call, 0, null);
					CV fixed = call.arg(10, CV.SEED);
					if (!fixed.equals(CV.NULL_CV)) {
						store.relate("fix", task.getCvid(), fixed.getCvid(), null);
					}
				}
				return cvMsg(task, call.arg(12, Acc_StringArray.SEED).getValue());
			}
		});
		// (task to copy, synopsis, description, resolver, initial state, release, priority, platform,
		// subsystem, estimated duration, estimated completion date, associate objects, return
		// attributes): a new task with the values given, else the copied task's; with associate,
		// the copied task's objects are associated with the new task too.
		EngineFunctions.addApi("apitask:api_copy_task", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore store = ObjectStore.of(call.getSession());
				ObjectStore.Obj task;
				synchronized (store) {
					ObjectStore.Obj copied = store.get(call.arg(0, CV.SEED).getCvid());
					if (copied == null) {
						return cvError("The task to copy does not exist.");
					}
					task = newTask(store, call, 1, copied);
					if (call.arg(11, Acc_Boolean.SEED).getValue()) {
						for (ObjectStore.Obj o : store.relatedFrom("associated_cv", copied.getCvid())) {
							store.relate("associated_cv", task.getCvid(), o.getCvid(), null);
						}
					}
				}
				return cvMsg(task, call.arg(12, Acc_StringArray.SEED).getValue());
			}
		});
		// (tasks, synopsis, description, resolver, release, priority, platform, subsystem,
		// estimated duration, estimated completion date, replace, return attributes, other
		// attribute names, values and types, progress address, progress listener, message
		// listener): the tasks with the values given (empty: unchanged); the description is
		// appended to the one there unless replace. A new resolver assigns a registered task.
		EngineFunctions.addApi("api_obj_collection:api_modify_tasks", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore store = ObjectStore.of(call.getSession());
				List<ObjectStore.Obj> tasks = objects(store, call.arg(0, CVArray.SEED).getValue());
				boolean replace = call.arg(10, Acc_Boolean.SEED).getValue();
				String[] names = call.arg(12, Acc_StringArray.SEED).getValue();
				String[] values = call.arg(13, Acc_StringArray.SEED).getValue();
				String[] types = call.arg(14, Acc_StringArray.SEED).getValue();
				synchronized (store) {
					for (ObjectStore.Obj task : tasks) {
						for (int i = 0; i < CREATE_ATTRIBUTES.length; i++) {
							String value = i == 3 ? null : call.stringArg(i < 3 ? i + 1 : i);
							if (CREATE_ATTRIBUTES[i] == null || value == null || value.length() == 0) {
								continue;
							}
							String old = task.get(CREATE_ATTRIBUTES[i]);
							if (CREATE_ATTRIBUTES[i].equals("task_description") && !replace && old != null && old.length() > 0) {
								value = old + "\n" + value;
							}
							task.set(CREATE_ATTRIBUTES[i], value);
						}
						String resolver = call.stringArg(3);
						if (resolver != null && resolver.length() > 0) {
							task.setOwner(resolver);
							if (task.getStatus().equals("registered")) {
								task.setStatus("task_assigned");
							}
						}
						for (int i = 0; i < names.length && i < values.length; i++) {
							task.set(names[i], i < types.length && types[i].length() > 0 ? types[i] : "string", values[i]);
						}
					}
				}
				closeListeners(call, 15, 16, 17);
				return collectionMsg(tasks, call.arg(11, Acc_StringArray.SEED).getValue(), new LinkedHashMap<ObjectStore.Obj, String>());
			}
		});
		// (task, description, replace, progress address, progress listener): the task's working
		// objects are checked in (status integrate) with their work area files, and the task is
		// completed.
		EngineFunctions.addApi("apitask:api_complete_task_with_progress", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore store = ObjectStore.of(call.getSession());
				ObjectStore.Obj task = store.get(call.arg(0, CV.SEED).getCvid());
				String message = null;
				synchronized (store) {
					if (task == null || !task.getType().equals("task")) {
						message = "Engine stand-in: no task with cvid " + call.arg(0, CV.SEED).getCvid();
					} else if (task.getStatus().equals("completed")) {
						message = "Task " + task.get("displayname") + " is already completed.";
					} else {
						String description = call.stringArg(1);
						if (description != null && description.length() > 0) {
							String old = task.get("task_description");
							boolean replace = call.arg(2, Acc_Boolean.SEED).getValue();
							task.set("task_description", replace || old == null || old.length() == 0 ? description : old + "\n" + description);
						}
						for (ObjectStore.Obj o : store.relatedFrom("associated_cv", task.getCvid())) {
							if (o.getStatus().equals("working")) {
								WorkAreaFunctions.readWorkingFile(store, o);
								o.setStatus("integrate");
								WorkAreaFunctions.writeCheckedIn(store, o);
							}
						}
						task.setStatus("completed");
						task.set("completion_date", "time", Long.toString(System.currentTimeMillis()));
					}
				}
				closeListeners(call, 3, 4);
				return SessionFunctions.boolMsg(message == null, message);
			}
		});
		addPredicates();
		// Task specifications ("2", "1,3", "1..3", a four-part name, a cv id), as
		// ReleaseFunctions identifies its objects: tasks by their number (displayname).
		ReleaseFunctions.addIdentify("ApiIdentifyAsTasks", "task", "task");
		// Change requests are objects of type problem: the ghosts of the change server stand-in's
		// change requests (standin.crserver.ChangeRequests), by their id.
		ReleaseFunctions.addIdentify("ApiIdentifyAsChangeRequests", "change request", standin.crserver.ChangeRequests::ghosts, "problem");
	}

	private static void addPredicates() {
		// (task, attributes): the task it fixes ("fix" relation from the fixing task), or a null object.
		EngineFunctions.addApi("apitask:api_get_fixed_task", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				List<ObjectStore.Obj> fixed = ObjectStore.of(call.getSession()).relatedFrom("fix", task(call, 0).getCvid());
				return cvMsg(fixed.isEmpty() ? null : fixed.get(0), call.arg(1, Acc_StringArray.SEED).getValue());
			}
		});
		// (task, attributes): the tasks that fix it.
		EngineFunctions.addApi("apitask:api_get_tasks_that_fix", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				return ReleaseFunctions.objList(ObjectStore.of(call.getSession()).relatedTo("fix", task(call, 0).getCvid()),
						call.arg(1, Acc_StringArray.SEED).getValue());
			}
		});
		// (task): whether the session's user is the task's resolver.
		EngineFunctions.addApi("apitask:Api_isTaskAssignedToCurrentUser", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore.Obj task = task(call, 0);
				return ModelFunctions.boolValue(call.getSession().getUser().equals(task.get("resolver")));
			}
		});
		// (task, user): whether the user is the task's resolver.
		EngineFunctions.addApi("apitask:Api_isTaskAssignedTo", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				return ModelFunctions.boolValue(call.stringArg(1).equals(task(call, 0).get("resolver")));
			}
		});
		// (task): a task may change until it is completed (or excluded), by its resolver.
		EngineFunctions.addApi("apitask:Api_isTaskModifiable", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore.Obj task = task(call, 0);
				String state = task.getStatus();
				return ModelFunctions.boolValue(!state.equals("completed") && !state.equals("excluded")
						&& (state.equals("registered") || call.getSession().getUser().equals(task.get("resolver"))));
			}
		});
	}

	/** The task of the CV argument at the index; an engine error when there is none. */
	static ObjectStore.Obj task(EngineCall call, int index) throws Exception {
		CV cv = call.arg(index, CV.SEED);
		ObjectStore.Obj task = ObjectStore.of(call.getSession()).get(cv.getCvid());
		if (task == null || !task.getType().equals("task")) {
			throw new EngineError("Engine stand-in: no task with cvid " + cv.getCvid());
		}
		return task;
	}

	/**
	 * Closes the client's listeners of a long call: the argument at the first index is the
	 * client's RFC address, the ones after it the listener ids (as AdminFunctions.sendMessages
	 * does it, with no message).
	 */
	static void closeListeners(EngineCall call, int addressIndex, int... idIndexes) throws Exception {
		if (call.argCount() <= idIndexes[idIndexes.length - 1]) {
			return;
		}
		String address = call.stringArg(addressIndex);
		for (int i : idIndexes) {
			AdminFunctions.sendMessages(address, call.arg(i, Acc_Integer.SEED).getValue(), new ArrayList<String>());
		}
	}

	/**
	 * A new task from the arguments of api_create_task (or api_copy_task) from index first on, in
	 * the order of CREATE_ATTRIBUTES; an empty value takes the attribute of the task copied, if any.
	 * A task with a resolver starts task_assigned unless the state asked is registered.
	 */
	private static ObjectStore.Obj newTask(ObjectStore store, EngineCall call, int first, ObjectStore.Obj copied) throws Exception {
		int number = nextTaskNumber(store);
		ObjectStore.Obj task = store.create("task" + number, "1", "task", TASK_INSTANCE, call.getSession().getUser());
		task.set("task_number", Integer.toString(number));
		task.set("displayname", Integer.toString(number));
		task.set("groups", "uptext", "");
		task.set("release", "");
		for (int i = 0; i < CREATE_ATTRIBUTES.length; i++) {
			String value = call.stringArg(first + i);
			if (CREATE_ATTRIBUTES[i] != null && (value == null || value.length() == 0) && copied != null) {
				value = copied.get(CREATE_ATTRIBUTES[i]);
			}
			if (CREATE_ATTRIBUTES[i] != null && value != null && value.length() > 0) {
				task.set(CREATE_ATTRIBUTES[i], value);
			}
		}
		for (String[] a : TYPE_ATTRIBUTES) {
			if (!task.has(a[0])) {
				task.set(a[0], a[1], null);
			}
		}
		String state = call.stringArg(first + 3);
		String resolver = task.get("resolver");
		if (resolver != null && resolver.length() > 0) {
			task.setOwner(resolver);
		}
		if (state == null || state.length() == 0) {
			state = resolver != null && resolver.length() > 0 ? "task_assigned" : "registered";
		}
		task.setStatus(state);
		return task;
	}

	private static int nextTaskNumber(ObjectStore store) {
		Object last = store.getValue("task.last_number");
		int number = last == null ? 1 : ((Integer) last).intValue() + 1;
		store.setValue("task.last_number", Integer.valueOf(number));
		return number;
	}

	/** A JApiCvMsg for a call that ran: the object (null: the null object) and the attributes asked. */
	static JApiCvMsg cvMsg(ObjectStore.Obj o, String[] names) {
		if (o == null) {
			return new JApiCvMsg(Acc_Boolean.getBoolean(true), CV.NULL_CV, new JAttrArr(new JAttribute[0]), SessionFunctions.errorStack(null));
		}
		return new JApiCvMsg(Acc_Boolean.getBoolean(true), new CV(o.getCvid()), attributes(o, names), SessionFunctions.errorStack(null));
	}

	/** A failed JApiCvMsg with the engine's message. */
	static JApiCvMsg cvError(String message) {
		return new JApiCvMsg(Acc_Boolean.getBoolean(false), CV.NULL_CV, new JAttrArr(new JAttribute[0]), SessionFunctions.errorStack(message));
	}

	/** The object's attributes of those names, in that order (a null attribute for one it lacks). */
	static JAttrArr attributes(ObjectStore.Obj o, String[] names) {
		JAttribute[] attrs = new JAttribute[names.length];
		for (int i = 0; i < names.length; i++) {
			attrs[i] = attribute(o.getAttr(names[i]));
		}
		return new JAttrArr(attrs);
	}

	/** One attribute as the wire carries it: its type, its base type and its value. */
	static JAttribute attribute(ObjectStore.Attr a) {
		if (a == null || a.value == null) {
			return new JAttribute(new Acc_String(""), new Acc_String(""), new Acc_Generic(Acc_Void.INSTANCE));
		}
		String base = a.baseType();
		Acc_Object value;
		if (base.equals("integer")) {
			value = new Acc_Integer(Integer.parseInt(a.value.trim()));
		} else if (base.equals("boolean")) {
			value = Acc_Boolean.getBoolean(Boolean.parseBoolean(a.value.trim()));
		} else if (base.equals("time")) {
			value = new Acc_Time(new Date(Long.parseLong(a.value.trim())));
		} else {
			value = new Acc_String(a.value);
		}
		return new JAttribute(new Acc_String(a.type), new Acc_String(base), new Acc_Generic(value));
	}

	/**
	 * The reply of a collection operation (module api_obj_collection): the objects that it ran
	 * on with the attributes asked, and an error stack for each object that failed.
	 */
	static JApiCollectionOperationTblMsg collectionMsg(List<ObjectStore.Obj> objects, String[] names, Map<ObjectStore.Obj, String> errors) {
		JCvWithAttributes[] done = new JCvWithAttributes[objects.size()];
		for (int i = 0; i < done.length; i++) {
			done[i] = cvWithAttributes(objects.get(i), names);
		}
		List<Acc_TableEntry<JCvWithAttributes, JStrIntTbl>> rows = new ArrayList<Acc_TableEntry<JCvWithAttributes, JStrIntTbl>>();
		for (Map.Entry<ObjectStore.Obj, String> e : errors.entrySet()) {
			rows.add(new Acc_TableEntry<JCvWithAttributes, JStrIntTbl>(cvWithAttributes(e.getKey(), names),
					SessionFunctions.errorStack(e.getValue())));
		}
		JCollectionOperationTbl table = new JCollectionOperationTbl();
		table.setContents(rows);
		return new JApiCollectionOperationTblMsg(Acc_Boolean.getBoolean(errors.isEmpty()), table, new JCvWithAttributesArray(done));
	}

	/** One object with the attributes of those names. */
	static JCvWithAttributes cvWithAttributes(ObjectStore.Obj o, String[] names) {
		return new JCvWithAttributes(new CV(o.getCvid()), new Acc_String(o.getType()), attributes(o, names), new Acc_StringArray(names));
	}

	/** The store's objects of the cvids given (those that exist). */
	static List<ObjectStore.Obj> objects(ObjectStore store, CV[] cvs) {
		List<ObjectStore.Obj> result = new ArrayList<ObjectStore.Obj>();
		for (CV cv : cvs) {
			ObjectStore.Obj o = store.get(cv.getCvid());
			if (o != null) {
				result.add(o);
			}
		}
		return result;
	}
}

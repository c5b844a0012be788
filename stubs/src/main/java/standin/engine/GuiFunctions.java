/*
 * Stand-in for the native CM engine: the object API functions that only the Swing client's panes
 * and dialogs reach (internal/objectapi DatabaseUtilsImpl for the task dialogs, SavedQueryUtilsImpl
 * and SavedQueryImpl for the query pane's saved queries and the explorers, ...). Answers come from
 * the stand-in's state: the model's users, the object store's objects. A saved query is an object
 * of type "saved_query" (name: the query's name, owner: who saved it, boolean attribute "shared");
 * the query itself (jrfc/utils AccQuery) is kept as the store's value "saved_query.<cvid>".
 */
package standin.engine;

import com.torlavex.cm.internal.objectapi.dbconfig.TaskStates;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.Acc_StringArray;
import com.torlavex.cm.jrfc.types.CV;
import com.torlavex.cm.jrfc.utils.AccQuery;
import com.torlavex.cm.jrfc.utils.JApiQueryMsg;
import com.torlavex.cm.objectapi.helper.AttributeValues;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class GuiFunctions {

	/** One user entry of the model's "users" attribute: "user <name> = <role> ...;". */
	private static final Pattern USER_ENTRY = Pattern.compile("user\\s+(\\S+)\\s*=");

	private GuiFunctions() {
	}

	static void addTo() {
		addSavedQueries();
		addProjectDialogs();
		// (object name, attribute names; the work pane's Show Project): the object the name names
		// (QueryFunctions.resolve), with those attributes; none: the null object.
		EngineFunctions.addApi("apiobj:Api_identifyObject", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore.Obj o = QueryFunctions.resolve(ObjectStore.of(call.getSession()), call.stringArg(0));
				return ObjectFunctions.cvMsg(o, ObjectFunctions.strings(call, 1));
			}
		});
		// The users a task can be assigned to: the database's users (the model's users attribute).
		EngineFunctions.addApi("apigen:Api_get_task_resolvers", new EngineFunction() {
			public Acc_Object call(EngineCall call) {
				return ModelFunctions.strList(users(call.getSession()));
			}
		});
		// The subsystems the tasks of the database have (a task's instance part is its subsystem).
		EngineFunctions.addApi("apigen:Api_get_task_subsystems", new EngineFunction() {
			public Acc_Object call(EngineCall call) {
				TreeSet<String> subsystems = new TreeSet<String>();
				for (ObjectStore.Obj task : ObjectStore.of(call.getSession()).byType("task")) {
					subsystems.add(task.getInstance());
				}
				return ModelFunctions.strList(new ArrayList<String>(subsystems));
			}
		});
		// The platforms and priorities a task can have: the model's task_platforms and task_priorities
		// (etc/standin.properties model.task_platforms=..., space separated).
		EngineFunctions.addApi("apigen:Api_get_task_platforms", new EngineFunction() {
			public Acc_Object call(EngineCall call) {
				return ModelFunctions.strList(ModelFunctions.words(ModelFunctions.modelAttribute(call.getSession(), "task_platforms")));
			}
		});
		EngineFunctions.addApi("apigen:Api_get_task_priorities", new EngineFunction() {
			public Acc_Object call(EngineCall call) {
				return ModelFunctions.strList(ModelFunctions.words(ModelFunctions.modelAttribute(call.getSession(), "task_priorities")));
			}
		});
		// (type): the attributes an object of the type must have: the type definition's (the store's
		// "cvtype" object of that name) required_attributes, space separated; none: none.
		EngineFunctions.addApi("apigen:api_get_required_attributes_for_type", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				String type = call.stringArg(0);
				for (ObjectStore.Obj def : ObjectStore.of(call.getSession()).byType("cvtype")) {
					if (def.getName().equals(type)) {
						return ModelFunctions.strList(ModelFunctions.words(def.get("required_attributes")));
					}
				}
				return ModelFunctions.strList(new ArrayList<String>());
			}
		});
		// The types of the database: the types the store defines and the types of its objects.
		EngineFunctions.addApi("apigen:Api_get_valid_type", new EngineFunction() {
			public Acc_Object call(EngineCall call) {
				ObjectStore store = ObjectStore.of(call.getSession());
				TreeSet<String> types = new TreeSet<String>(store.typeClasses().keySet());
				for (ObjectStore.Obj o : store.all()) {
					types.add(o.getType());
				}
				return ModelFunctions.strList(new ArrayList<String>(types));
			}
		});
		// The states a task can be in: the product's task states (dbconfig/TaskStates).
		EngineFunctions.addApi("apitask:Api_getValidStates", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				List<String> states = new ArrayList<String>();
				for (Field f : TaskStates.class.getFields()) {
					if (Modifier.isStatic(f.getModifiers()) && f.getType() == TaskStates.KnownState.class) {
						states.add(f.get(null).toString());
					}
				}
				return ModelFunctions.strList(states);
			}
		});
		// The states a versioned object can be in: the member object states of objectapi AttributeValues.
		EngineFunctions.addApi("apiobj:Api_getValidStates", new EngineFunction() {
			public Acc_Object call(EngineCall call) {
				return ModelFunctions.strList(Arrays.asList(AttributeValues.STATUS_WORKING, AttributeValues.STATUS_PREP,
						AttributeValues.STATUS_RELEASED, AttributeValues.STATUS_INTEGRATE, AttributeValues.STATUS_CHECKPOINT,
						AttributeValues.STATUS_VISIBLE, AttributeValues.STATUS_REJECTED, AttributeValues.STATUS_PUBLIC,
						AttributeValues.STATUS_SQA, AttributeValues.STATUS_READONLY, AttributeValues.STATUS_SHARED,
						AttributeValues.STATUS_TEST));
			}
		});
	}

	/**
	 * What the project create, copy and properties dialogs ask: the purposes a project of a release
	 * may have, a project's purpose and subprojects, and the default work area path.
	 */
	private static void addProjectDialogs() {
		// (release): the purposes the release has a process rule for; no release: every purpose.
		EngineFunctions.addApi("apigen:Api_getPurposesForReleaseForUser", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				return ReleaseFunctions.purposeMsg(releasePurposes(ObjectStore.of(call.getSession()), call.stringArg(0)), null);
			}
		});
		// (object, release): as Api_getPurposesForReleaseForUser.
		EngineFunctions.addApi("apiobj:Api_getValidPurposesForRelease", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				return ReleaseFunctions.purposeMsg(releasePurposes(ObjectStore.of(call.getSession()), call.stringArg(1)), null);
			}
		});
		// (project): its purpose (attribute purpose); one the database does not define (a project
		// made without one has the empty purpose) with the working states.
		EngineFunctions.addApi("apiproj:Api_getProjectPurpose", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				String name = ModelFunctions.valueOrEmpty(WorkAreaFunctions.project(call, 0).get("purpose"));
				String[] p = ReleaseFunctions.purposes(ObjectStore.of(call.getSession())).get(name);
				return ReleaseFunctions.purposeMsg(Arrays.<String[]>asList(p != null ? p : new String[] { name, "working", "working", "false" }), null);
			}
		});
		// (project, attribute names): the grouping the project is in (GroupingFunctions.addProject),
		// the null object when none.
		EngineFunctions.addApi("apiproj:Api_getProjectGrouping", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore store = ObjectStore.of(call.getSession());
				List<ObjectStore.Obj> groupings = store.relatedTo("pg_project", WorkAreaFunctions.project(call, 0).getCvid());
				return TaskFunctions.cvMsg(groupings.isEmpty() ? null : groupings.get(0), call.arg(1, Acc_StringArray.SEED).getValue());
			}
		});
		// (project): whether a member of it is a project.
		EngineFunctions.addApi("apiproj:api_has_subproject", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				for (ObjectStore.Obj o : ObjectStore.of(call.getSession()).relatedFrom("member", WorkAreaFunctions.project(call, 0).getCvid())) {
					if (o.getType().equals("project")) {
						return ModelFunctions.boolValue(true);
					}
				}
				return ModelFunctions.boolValue(false);
			}
		});
		// The work area path template, as ProjectFunctions.defaultWorkAreaPath expands it (the
		// client's DefaultWorkAreaPath keywords).
		EngineFunctions.addApi("apiproj:Api_getWorkAreaPathTemplate", new EngineFunction() {
			public Acc_Object call(EngineCall call) {
				return SessionFunctions.strMsg("%home/ccm_wa/%database");
			}
		});
		// (project): its default work area path.
		EngineFunctions.addApi("apiproj:Api_expandWorkAreaPathTemplate", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore.Obj project = WorkAreaFunctions.project(call, 0);
				return SessionFunctions.strMsg(ProjectFunctions.defaultWorkAreaPath(call.getSession(), project.getName(), project.getVersion()));
			}
		});
	}

	/** The purposes the release has a process rule for; every purpose when no release is given. */
	private static List<String[]> releasePurposes(ObjectStore store, String releaseName) {
		if (releaseName == null || releaseName.length() == 0) {
			return new ArrayList<String[]>(ReleaseFunctions.purposes(store).values());
		}
		List<String[]> result = new ArrayList<String[]>();
		ObjectStore.Obj release = ReleaseFunctions.release(store, releaseName);
		for (ObjectStore.Obj rule : release == null ? new ArrayList<ObjectStore.Obj>() : store.relatedFrom("process_rule", release.getCvid())) {
			String[] p = ReleaseFunctions.purposes(store).get(rule.get("purpose"));
			if (p != null) {
				result.add(p);
			}
		}
		return result;
	}

	/** The saved query functions (api_saved_query), from the store. */
	static void addSavedQueries() {
		EngineFunctions.addApi("api_saved_query:api_get_all_my_queries", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				return ReleaseFunctions.objList(savedQueries(call, false, null), call.arg(0, Acc_StringArray.SEED).getValue());
			}
		});
		EngineFunctions.addApi("api_saved_query:api_get_all_shared_queries", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				return ReleaseFunctions.objList(savedQueries(call, true, null), call.arg(0, Acc_StringArray.SEED).getValue());
			}
		});
		// (query string, attributes): the saved queries the query string selects.
		EngineFunctions.addApi("api_saved_query:api_query_for_my_queries", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				return ReleaseFunctions.objList(savedQueries(call, false, call.stringArg(0)), call.arg(1, Acc_StringArray.SEED).getValue());
			}
		});
		EngineFunctions.addApi("api_saved_query:api_query_for_shared_queries", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				return ReleaseFunctions.objList(savedQueries(call, true, call.stringArg(0)), call.arg(1, Acc_StringArray.SEED).getValue());
			}
		});
		// (name, attributes): the saved query of that name, or a null object.
		EngineFunctions.addApi("api_saved_query:api_get_my_query", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				return ReleaseFunctions.cvMsg(savedQuery(call, false, call.stringArg(0)), call.arg(1, Acc_StringArray.SEED).getValue());
			}
		});
		EngineFunctions.addApi("api_saved_query:api_get_shared_query", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				return ReleaseFunctions.cvMsg(savedQuery(call, true, call.stringArg(0)), call.arg(1, Acc_StringArray.SEED).getValue());
			}
		});
		// (name, query, attributes): a new saved query.
		EngineFunctions.addApi("api_saved_query:api_create_my_query", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				return createSavedQuery(call, false);
			}
		});
		EngineFunctions.addApi("api_saved_query:api_create_shared_query", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				return createSavedQuery(call, true);
			}
		});
		// (saved query, "query"): the query it holds.
		EngineFunctions.addApi("api_saved_query:api_get_query", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore store = ObjectStore.of(call.getSession());
				Object query = store.getValue(queryKey(call.arg(0, CV.SEED)));
				if (!(query instanceof AccQuery)) {
					return new JApiQueryMsg(Acc_Boolean.getBoolean(false), null, SessionFunctions.errorStack("Object not found."));
				}
				return new JApiQueryMsg(Acc_Boolean.getBoolean(true), (AccQuery) query, SessionFunctions.errorStack(null));
			}
		});
		// (saved query, "query", query): replaces the query it holds.
		EngineFunctions.addApi("api_saved_query:api_set_query", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore store = ObjectStore.of(call.getSession());
				CV cv = call.arg(0, CV.SEED);
				if (store.get(cv.getCvid()) == null) {
					return ReleaseFunctions.fail("Object not found.");
				}
				store.setValue(queryKey(cv), call.arg(2, AccQuery.SEED));
				return ReleaseFunctions.ok();
			}
		});
		EngineFunctions.addApi("api_saved_query:api_is_shared", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore.Obj q = ObjectStore.of(call.getSession()).get(call.arg(0, CV.SEED).getCvid());
				return ModelFunctions.boolValue(q != null && "TRUE".equals(q.get("shared")));
			}
		});
		EngineFunctions.addApi("api_saved_query:api_share", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore.Obj q = ObjectStore.of(call.getSession()).get(call.arg(0, CV.SEED).getCvid());
				if (q == null) {
					return ReleaseFunctions.fail("Object not found.");
				}
				q.set("shared", "boolean", "TRUE");
				return ReleaseFunctions.ok();
			}
		});
		// (saved query, new name).
		EngineFunctions.addApi("api_saved_query:api_rename_saved_query", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore.Obj q = ObjectStore.of(call.getSession()).get(call.arg(0, CV.SEED).getCvid());
				if (q == null) {
					return ReleaseFunctions.fail("Object not found.");
				}
				q.setName(call.stringArg(1));
				return ReleaseFunctions.ok();
			}
		});
	}

	private static String queryKey(CV cv) {
		return "saved_query." + cv.getCvid();
	}

	/**
	 * The saved queries that are shared (shared true) or the user's own (shared false), and that
	 * the query string selects when there is one, by name.
	 */
	private static List<ObjectStore.Obj> savedQueries(EngineCall call, boolean shared, String queryString) throws Exception {
		ObjectStore store = ObjectStore.of(call.getSession());
		List<ObjectStore.Obj> selected = null;
		if (queryString != null && queryString.trim().length() > 0) {
			selected = QueryFunctions.evaluate(store, queryString);
		}
		List<ObjectStore.Obj> result = new ArrayList<ObjectStore.Obj>();
		for (ObjectStore.Obj q : store.byType("saved_query")) {
			boolean isShared = "TRUE".equals(q.get("shared"));
			if (isShared == shared && (shared || call.getSession().getUser().equals(q.getOwner()))
					&& (selected == null || selected.contains(q))) {
				result.add(q);
			}
		}
		return result;
	}

	private static ObjectStore.Obj savedQuery(EngineCall call, boolean shared, String name) throws Exception {
		for (ObjectStore.Obj q : savedQueries(call, shared, null)) {
			if (q.getName().equals(name)) {
				return q;
			}
		}
		return null;
	}

	/** (name, query, attributes): refused when a saved query of the name exists already. */
	private static Acc_Object createSavedQuery(EngineCall call, boolean shared) throws Exception {
		String name = call.stringArg(0);
		AccQuery query = call.arg(1, AccQuery.SEED);
		String[] names = call.arg(2, Acc_StringArray.SEED).getValue();
		ObjectStore store = ObjectStore.of(call.getSession());
		synchronized (store) {
			if (savedQuery(call, shared, name) != null) {
				return ReleaseFunctions.failCv("A query named " + name + " already exists.");
			}
			ObjectStore.Obj q = store.create(name, "1", "saved_query", "1", call.getSession().getUser());
			q.set("shared", "boolean", shared ? "TRUE" : "FALSE");
			store.setValue(queryKey(new CV(q.getCvid())), query);
			return ReleaseFunctions.cvMsg(q, names);
		}
	}

	/** The user names of the model's users attribute, in its order. */
	static List<String> users(EngineSession session) {
		List<String> users = new ArrayList<String>();
		String text = ModelFunctions.modelAttribute(session, "users");
		if (text != null) {
			Matcher m = USER_ENTRY.matcher(text);
			while (m.find()) {
				users.add(m.group(1));
			}
		}
		return users;
	}
}

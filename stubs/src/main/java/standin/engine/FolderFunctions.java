/*
 * Stand-in for the native CM engine: folders and folder templates, as the object API calls them
 * (internal/objectapi FolderCreateCmdImpl, FolderModifyCmdImpl, FolderImpl, FolderUtilsImpl,
 * FolderTemplateCreateCmdImpl, FolderTemplateModifyCmdImpl, FolderTemplateImpl). Kept in the
 * database's ObjectStore:
 * - a folder is an object of type "folder" named by its number (the next free one), with the
 *   attributes description and status (working_folder, prep_folder, shared_folder,
 *   readonly_folder), query_based and add_tasks_manually (booleans) and, for a query-based folder, its task query (the
 *   string in "query", the query itself in the store's value "query.<cvid>"); its tasks are
 *   related from it by "task_in_folder" (info: the time they were added, milliseconds);
 * - a folder template is an object of type "folder_temp" named as given, with description,
 *   writable_by, query_based, add_tasks_manually, must_be_local and its task query likewise; the folders made from it
 *   are related from it by "template_folder".
 */
package standin.engine;

import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.Acc_StringArray;
import com.torlavex.cm.jrfc.types.CV;
import com.torlavex.cm.jrfc.utils.AccQuery;
import com.torlavex.cm.jrfc.utils.AccQueryClause;
import com.torlavex.cm.jrfc.utils.AccQueryClauseArray;
import com.torlavex.cm.jrfc.utils.CVArray;
import com.torlavex.cm.jrfc.utils.JApiQueryMsg;

import java.util.ArrayList;
import java.util.List;

final class FolderFunctions {

	static final String FOLDER_TYPE = "folder";
	static final String TEMPLATE_TYPE = "folder_temp";

	private FolderFunctions() {
	}

	static void addTo() {
		addFolders();
		addTemplates();
		ReleaseFunctions.addIdentify("ApiIdentifyAsFolders", "folder", FOLDER_TYPE);
		ReleaseFunctions.addIdentify("ApiIdentifyAsFolderTemplates", "folder template", TEMPLATE_TYPE);
	}

	private static void addFolders() {
		// (description, task query, status, query based, tasks, attribute names): the new folder.
		EngineFunctions.addApi("api_folder:api_create_folder", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore store = ReleaseFunctions.store(call);
				synchronized (store) {
					int number = 1;
					for (ObjectStore.Obj f : store.byType(FOLDER_TYPE)) {
						number = Math.max(number, Integer.parseInt(f.getName()) + 1);
					}
					ObjectStore.Obj folder = store.create(Integer.toString(number), "1", FOLDER_TYPE, "1", call.getSession().getUser());
					folder.set("displayname", folder.getName());
					folder.set("description", ReleaseFunctions.valueOr(call.stringArg(0), ""));
					folder.set("status", ReleaseFunctions.valueOr(call.stringArg(2), "working_folder"));
					boolean queryBased = call.arg(3, Acc_Boolean.SEED).getValue();
					ReleaseFunctions.setBoolean(folder, "query_based", queryBased);
					ReleaseFunctions.setBoolean(folder, "add_tasks_manually", !queryBased);
					setQuery(store, folder, call.arg(1, AccQuery.SEED));
					if (queryBased) {
						refresh(store, folder);
					} else {
						addTasks(store, folder, call.arg(4, CVArray.SEED).getValue());
					}
					return ReleaseFunctions.cvMsg(folder, call.arg(5, Acc_StringArray.SEED).getValue());
				}
			}
		});
		// (folder, description, query, status, query based, modify, add tasks, remove tasks, set
		// tasks, query changed, tasks, update contents, attribute names): the folder.
		EngineFunctions.addApi("api_folder:api_modify_folder", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore store = ReleaseFunctions.store(call);
				synchronized (store) {
					ObjectStore.Obj folder = store.get(call.arg(0, CV.SEED).getCvid());
					if (folder == null || !FOLDER_TYPE.equals(folder.getType())) {
						return ReleaseFunctions.failCv("The folder does not exist.");
					}
					ReleaseFunctions.setIfGiven(folder, "description", call.stringArg(1));
					ReleaseFunctions.setIfGiven(folder, "status", call.stringArg(3));
					if (call.arg(5, Acc_Boolean.SEED).getValue()) {
						ReleaseFunctions.setBoolean(folder, "query_based", call.arg(4, Acc_Boolean.SEED).getValue());
						ReleaseFunctions.setBoolean(folder, "add_tasks_manually", !call.arg(4, Acc_Boolean.SEED).getValue());
					}
					if (call.arg(9, Acc_Boolean.SEED).getValue()) {
						setQuery(store, folder, call.arg(2, AccQuery.SEED));
					}
					boolean queryBased = ReleaseFunctions.isTrue(folder.get("query_based"));
					CV[] tasks = call.arg(10, CVArray.SEED).getValue();
					boolean add = call.arg(6, Acc_Boolean.SEED).getValue();
					boolean remove = call.arg(7, Acc_Boolean.SEED).getValue();
					boolean set = call.arg(8, Acc_Boolean.SEED).getValue();
					if (queryBased && (add || remove || set)) {
						return ReleaseFunctions.failCv("Tasks cannot be added to or removed from a query based folder.");
					}
					if (set) {
						for (ObjectStore.Obj t : store.relatedFrom("task_in_folder", folder.getCvid())) {
							store.unrelate("task_in_folder", folder.getCvid(), t.getCvid());
						}
					}
					if (add || set) {
						addTasks(store, folder, tasks);
					}
					if (remove) {
						for (CV t : tasks) {
							store.unrelate("task_in_folder", folder.getCvid(), t.getCvid());
						}
					}
					if (queryBased && call.arg(11, Acc_Boolean.SEED).getValue()) {
						refresh(store, folder);
					}
					return ReleaseFunctions.cvMsg(folder, call.arg(12, Acc_StringArray.SEED).getValue());
				}
			}
		});
		// (folder, attribute names): its tasks.
		EngineFunctions.addApi("api_folder:api_get_tasks", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				return ReleaseFunctions.objList(ReleaseFunctions.store(call).relatedFrom("task_in_folder", call.arg(0, CV.SEED).getCvid()),
						call.arg(1, Acc_StringArray.SEED).getValue());
			}
		});
		// (folder, "task_query"): its query.
		EngineFunctions.addApi("api_folder:api_get_query", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				return queryMsg(ReleaseFunctions.store(call), call.arg(0, CV.SEED).getCvid());
			}
		});
		EngineFunction manual = new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore.Obj o = ReleaseFunctions.store(call).get(call.arg(0, CV.SEED).getCvid());
				return ModelFunctions.boolValue(o != null && !ReleaseFunctions.isTrue(o.get("query_based")));
			}
		};
		EngineFunctions.addApi("api_folder:api_is_folder_manual", manual);
		EngineFunctions.addApi("api_foldertemp:api_is_folder_template_manual", manual);
		EngineFunction mode = new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore.Obj o = ReleaseFunctions.store(call).get(call.arg(0, CV.SEED).getCvid());
				String status = o == null ? null : FOLDER_TYPE.equals(o.getType()) ? o.get("status") : o.get("writable_by");
				return SessionFunctions.strMsg(ModelFunctions.valueOrEmpty(status));
			}
		};
		EngineFunctions.addApi("api_folder:api_get_modifiable_mode", mode);
		EngineFunctions.addApi("api_foldertemp:api_get_modifiable_mode", mode);
		EngineFunctions.addApi("api_folder:api_get_folderid", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore.Obj o = ReleaseFunctions.store(call).get(call.arg(0, CV.SEED).getCvid());
				return SessionFunctions.strMsg(o == null ? "" : o.getName());
			}
		});
		// (id): the folder of that number.
		EngineFunctions.addApi("api_folder:api_get_folder_from_id", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore.Obj f = ReleaseFunctions.store(call).find(call.stringArg(0), "1", FOLDER_TYPE, "1");
				return f == null ? ReleaseFunctions.failCv("No folder is found with the name '" + call.stringArg(0) + "'.")
						: ReleaseFunctions.cvMsg(f, new String[0]);
			}
		});
		EngineFunctions.addApi("api_folder:api_get_folder_template", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore.Obj t = ReleaseFunctions.first(ReleaseFunctions.store(call).relatedTo("template_folder", call.arg(0, CV.SEED).getCvid()));
				return ReleaseFunctions.cvMsg(t, call.arg(1, Acc_StringArray.SEED).getValue());
			}
		});
		// (folder, description, query, status, query based, mode changed, query changed): whether the
		// change parts a folder made from a template from it.
		EngineFunctions.addApi("api_folder:api_will_break_from_template", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore store = ReleaseFunctions.store(call);
				ObjectStore.Obj folder = store.get(call.arg(0, CV.SEED).getCvid());
				boolean fromTemplate = folder != null && !store.relatedTo("template_folder", folder.getCvid()).isEmpty();
				return ModelFunctions.boolValue(fromTemplate && (call.arg(5, Acc_Boolean.SEED).getValue() || call.arg(6, Acc_Boolean.SEED).getValue()
						|| !ReleaseFunctions.valueOr(call.stringArg(1), "").equals(ReleaseFunctions.valueOr(folder.get("description"), ""))));
			}
		});
		EngineFunction exists = new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				return ModelFunctions.boolValue(ReleaseFunctions.store(call).get(call.arg(0, CV.SEED).getCvid()) != null);
			}
		};
		EngineFunctions.addApi("api_folder:api_is_folder_modifiable", exists);
		EngineFunctions.addApi("api_foldertemp:api_is_folder_template_modifiable", exists);
		// A folder or template that a process rule uses stays.
		EngineFunction deletable = new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore store = ReleaseFunctions.store(call);
				int cvid = call.arg(0, CV.SEED).getCvid();
				return ModelFunctions.boolValue(store.get(cvid) != null && store.relatedTo("folder", cvid).isEmpty()
						&& store.relatedTo("folder_template", cvid).isEmpty());
			}
		};
		EngineFunctions.addApi("api_folder:api_is_folder_deletable", deletable);
		EngineFunctions.addApi("api_foldertemp:api_is_folder_template_deletable", deletable);
		// (object, attribute names): the process rules that name it.
		EngineFunction ruleUse = new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore store = ReleaseFunctions.store(call);
				int cvid = call.arg(0, CV.SEED).getCvid();
				List<ObjectStore.Obj> rules = new ArrayList<ObjectStore.Obj>(store.relatedTo("folder", cvid));
				rules.addAll(store.relatedTo("folder_template", cvid));
				return ReleaseFunctions.objList(rules, call.arg(1, Acc_StringArray.SEED).getValue());
			}
		};
		EngineFunctions.addApi("api_folder:api_finduse_in_processrules", ruleUse);
		EngineFunctions.addApi("api_foldertemp:api_finduse_in_processrules", ruleUse);
		EngineFunctions.addApi("api_folder:api_finduse_in_project_groupings", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				return ReleaseFunctions.objList(ReleaseFunctions.store(call).relatedTo("pg_folder", call.arg(0, CV.SEED).getCvid()),
						call.arg(1, Acc_StringArray.SEED).getValue());
			}
		});
		EngineFunctions.addApi("api_folder:api_finduse_in_projects", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				return ReleaseFunctions.objList(ReleaseFunctions.store(call).relatedTo("update_folder", call.arg(0, CV.SEED).getCvid()),
						call.arg(1, Acc_StringArray.SEED).getValue());
			}
		});
	}

	private static void addTemplates() {
		// (name, description, writable by, query based, query, must be local, unique name,
		// attribute names): the new template.
		EngineFunctions.addApi("api_foldertemp:api_create_folder_temp", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore store = ReleaseFunctions.store(call);
				synchronized (store) {
					String name = call.stringArg(0);
					if (name == null || name.trim().length() == 0) {
						return ReleaseFunctions.failCv("A folder template needs a name.");
					}
					if (store.find(name, "1", TEMPLATE_TYPE, "1") != null) {
						if (!call.arg(6, Acc_Boolean.SEED).getValue()) {
							return ReleaseFunctions.failCv("Folder template '" + name + "' already exists.");
						}
						String base = name;
						for (int i = 2; store.find(name, "1", TEMPLATE_TYPE, "1") != null; i++) {
							name = base + " (" + i + ")";
						}
					}
					ObjectStore.Obj t = store.create(name, "1", TEMPLATE_TYPE, "1", call.getSession().getUser());
					t.set("displayname", name);
					t.set("description", ReleaseFunctions.valueOr(call.stringArg(1), ""));
					t.set("writable_by", ReleaseFunctions.valueOr(call.stringArg(2), "working_folder"));
					ReleaseFunctions.setBoolean(t, "query_based", call.arg(3, Acc_Boolean.SEED).getValue());
					ReleaseFunctions.setBoolean(t, "add_tasks_manually", !call.arg(3, Acc_Boolean.SEED).getValue());
					setQuery(store, t, call.arg(4, AccQuery.SEED));
					ReleaseFunctions.setBoolean(t, "must_be_local", call.arg(5, Acc_Boolean.SEED).getValue());
					return ReleaseFunctions.cvMsg(t, call.arg(7, Acc_StringArray.SEED).getValue());
				}
			}
		});
		// (template, name, description, writable by, query based changed, query based, query
		// changed, query, must be local changed, must be local, attribute names): the template.
		EngineFunctions.addApi("api_foldertemp:api_modify_folder_temp", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore store = ReleaseFunctions.store(call);
				synchronized (store) {
					ObjectStore.Obj t = store.get(call.arg(0, CV.SEED).getCvid());
					if (t == null || !TEMPLATE_TYPE.equals(t.getType())) {
						return ReleaseFunctions.failCv("The folder template does not exist.");
					}
					String name = call.stringArg(1);
					if (name != null && name.length() > 0 && !name.equals(t.getName())) {
						if (store.find(name, "1", TEMPLATE_TYPE, "1") != null) {
							return ReleaseFunctions.failCv("Folder template '" + name + "' already exists.");
						}
						t.setName(name);
						t.set("displayname", name);
					}
					ReleaseFunctions.setIfGiven(t, "description", call.stringArg(2));
					ReleaseFunctions.setIfGiven(t, "writable_by", call.stringArg(3));
					if (call.arg(4, Acc_Boolean.SEED).getValue()) {
						ReleaseFunctions.setBoolean(t, "query_based", call.arg(5, Acc_Boolean.SEED).getValue());
						ReleaseFunctions.setBoolean(t, "add_tasks_manually", !call.arg(5, Acc_Boolean.SEED).getValue());
					}
					if (call.arg(6, Acc_Boolean.SEED).getValue()) {
						setQuery(store, t, call.arg(7, AccQuery.SEED));
					}
					if (call.arg(8, Acc_Boolean.SEED).getValue()) {
						ReleaseFunctions.setBoolean(t, "must_be_local", call.arg(9, Acc_Boolean.SEED).getValue());
					}
					return ReleaseFunctions.cvMsg(t, call.arg(10, Acc_StringArray.SEED).getValue());
				}
			}
		});
		EngineFunctions.addApi("api_foldertemp:api_get_template_query", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				return queryMsg(ReleaseFunctions.store(call), call.arg(0, CV.SEED).getCvid());
			}
		});
		EngineFunctions.addApi("api_foldertemp:api_get_folders", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				return ReleaseFunctions.objList(ReleaseFunctions.store(call).relatedFrom("template_folder", call.arg(0, CV.SEED).getCvid()),
						call.arg(1, Acc_StringArray.SEED).getValue());
			}
		});
		// (template, release, attribute names): its folders made for the release.
		EngineFunctions.addApi("api_foldertemp:api_find_folders_for_release", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				List<ObjectStore.Obj> folders = new ArrayList<ObjectStore.Obj>();
				for (ObjectStore.Relation r : ReleaseFunctions.store(call).relationsFrom("template_folder", call.arg(0, CV.SEED).getCvid())) {
					if (call.stringArg(1).equals(r.getInfo())) {
						folders.add(ReleaseFunctions.store(call).get(r.to));
					}
				}
				return ReleaseFunctions.objList(folders, call.arg(2, Acc_StringArray.SEED).getValue());
			}
		});
	}

	/** Keeps the query (its string as attribute "query"). */
	private static void setQuery(ObjectStore store, ObjectStore.Obj o, AccQuery query) {
		store.setValue("query." + o.getCvid(), query);
		o.set("query", ReleaseFunctions.valueOr(query.getQueryString(), ""));
	}

	private static JApiQueryMsg queryMsg(ObjectStore store, int cvid) {
		AccQuery query = (AccQuery) store.getValue("query." + cvid);
		if (query == null) {
			query = new AccQuery(new Acc_Integer(0), new Acc_String(""), new AccQueryClauseArray(new AccQueryClause[0]), new Acc_Integer(-1));
		}
		return new JApiQueryMsg(Acc_Boolean.getBoolean(true), query, SessionFunctions.errorStack(null));
	}

	private static void addTasks(ObjectStore store, ObjectStore.Obj folder, CV[] tasks) {
		for (CV t : tasks) {
			ObjectStore.Obj task = store.get(t.getCvid());
			if (task != null) {
				store.relate("task_in_folder", folder.getCvid(), task.getCvid(), Long.toString(System.currentTimeMillis()));
			}
		}
	}

	/**
	 * A query-based folder holds the tasks its query names: the tasks whose attributes match
	 * every "name=value" clause of the query (the forms TaskQueryExpressionGenerator writes).
	 */
	private static void refresh(ObjectStore store, ObjectStore.Obj folder) {
		AccQuery query = (AccQuery) store.getValue("query." + folder.getCvid());
		for (ObjectStore.Obj t : store.relatedFrom("task_in_folder", folder.getCvid())) {
			store.unrelate("task_in_folder", folder.getCvid(), t.getCvid());
		}
		if (query == null) {
			return;
		}
		for (ObjectStore.Obj task : store.byType("task")) {
			boolean match = true;
			for (AccQueryClause c : query.getQueryClauses()) {
				String value = task.get(c.getKeyName());
				if ("=".equals(c.getOperator()) && !String.valueOf(c.getValue()).equals(value)) {
					match = false;
				}
			}
			if (match && query.getQueryClauses().length > 0) {
				store.relate("task_in_folder", folder.getCvid(), task.getCvid(), Long.toString(System.currentTimeMillis()));
			}
		}
	}
}

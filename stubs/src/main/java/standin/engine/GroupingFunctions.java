/*
 * Stand-in for the native CM engine: project groupings, as the object API calls them (module
 * project_grouping_api: internal/objectapi ProjectGroupingImpl, ProjectGroupingUtilsImpl). A
 * grouping is an object of type "project_grouping" in the database's ObjectStore, one per owner,
 * release and purpose (name "<owner>:<release>:<purpose>", display name "<purpose> for
 * <release>"), with the attributes owner, release, purpose, created_in (the database),
 * refresh_time and auto_refresh_baseline_and_tasks. It is made when a project with a release and
 * a purpose joins it (addProject, for the project functions; projects that are in no grouping yet
 * join theirs before a grouping is identified). Relations from it: "pg_project"
 * (its projects), "pg_baseline" (its baseline: the last one of its release at a refresh, or the
 * one set), "pg_task_auto" (the completed tasks of its release at the last refresh),
 * "pg_task_added" and "pg_task_removed" (tasks added and removed by hand). Its tasks are the
 * automatic and added ones less the removed ones.
 */
package standin.engine;

import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Array;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_StringArray;
import com.torlavex.cm.jrfc.types.Acc_Time;
import com.torlavex.cm.jrfc.types.CV;
import com.torlavex.cm.jrfc.types.RFCType;
import com.torlavex.cm.jrfc.utils.CVArray;
import com.torlavex.cm.jrfc.utils.JApiBaselineWithTasksPreviewMsg;
import com.torlavex.cm.jrfc.utils.JCvWithAttributes;
import com.torlavex.cm.jrfc.utils.JCvWithAttributesArray;
import com.torlavex.cm.jrfc.utils.JStrIntTbl;

import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class GroupingFunctions {

	static final String GROUPING_TYPE = "project_grouping";

	private GroupingFunctions() {
	}

	/**
	 * The project joins the grouping of its owner, release and purpose (attributes of the
	 * project), which is made when there is none; the grouping, or null when the project has no
	 * release or purpose.
	 */
	static ObjectStore.Obj addProject(ObjectStore store, ObjectStore.Obj project) {
		String release = project.get("release");
		String purpose = project.get("purpose");
		if (release == null || release.length() == 0 || purpose == null || purpose.length() == 0) {
			return null;
		}
		synchronized (store) {
			ObjectStore.Obj pg = grouping(store, project.getOwner(), release, purpose);
			store.relate("pg_project", pg.getCvid(), project.getCvid(), null);
			return pg;
		}
	}

	/** Every project with a release and a purpose that is in no grouping joins its grouping. */
	static void addProjects(ObjectStore store) {
		synchronized (store) {
			for (ObjectStore.Obj project : store.byType("project")) {
				if (store.relationsTo("pg_project", project.getCvid()).isEmpty()) {
					addProject(store, project);
				}
			}
		}
	}

	/** The owner's grouping of the release and purpose, made when there is none. */
	static ObjectStore.Obj grouping(ObjectStore store, String owner, String release, String purpose) {
		synchronized (store) {
			String name = owner + ":" + release + ":" + purpose;
			ObjectStore.Obj pg = store.find(name, "1", GROUPING_TYPE, "1");
			if (pg == null) {
				pg = store.create(name, "1", GROUPING_TYPE, "1", owner);
				pg.set("displayname", purpose + " for " + release);
				pg.set("release", release);
				pg.set("purpose", purpose);
				pg.set("created_in", store.getDatabase());
				ReleaseFunctions.setBoolean(pg, "auto_refresh_baseline_and_tasks", false);
			}
			return pg;
		}
	}

	static void addTo() {
		ReleaseFunctions.addIdentify("ApiIdentifyAsProjectGroupings", "project grouping", new java.util.function.Consumer<ObjectStore>() {
			public void accept(ObjectStore store) {
				addProjects(store);
			}
		}, GROUPING_TYPE);
		// (grouping, attribute names): its projects, its tasks (all, added, removed, automatic).
		related("api_get_projects", "pg_project");
		related("api_get_added_tasks", "pg_task_added");
		related("api_get_removed_tasks", "pg_task_removed");
		related("api_get_automatic_tasks", "pg_task_auto");
		related("api_get_saved_tasks", "pg_task_auto");
		EngineFunctions.addApi("project_grouping_api:api_get_all_tasks", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore store = ReleaseFunctions.store(call);
				return ReleaseFunctions.objList(new ArrayList<ObjectStore.Obj>(tasks(store, call.arg(0, CV.SEED).getCvid())),
						call.arg(1, Acc_StringArray.SEED).getValue());
			}
		});
		EngineFunctions.addApi("project_grouping_api:api_get_folders", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore store = ReleaseFunctions.store(call);
				ObjectStore.Obj rule = rule(store, store.get(call.arg(0, CV.SEED).getCvid()));
				List<ObjectStore.Obj> folders = rule == null ? new ArrayList<ObjectStore.Obj>() : store.relatedFrom("folder", rule.getCvid());
				return ReleaseFunctions.objList(folders, call.arg(1, Acc_StringArray.SEED).getValue());
			}
		});
		EngineFunctions.addApi("project_grouping_api:api_get_process_rule", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore store = ReleaseFunctions.store(call);
				return ReleaseFunctions.cvMsg(rule(store, store.get(call.arg(0, CV.SEED).getCvid())), call.arg(1, Acc_StringArray.SEED).getValue());
			}
		});
		EngineFunctions.addApi("project_grouping_api:api_get_purpose", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore store = ReleaseFunctions.store(call);
				ObjectStore.Obj pg = store.get(call.arg(0, CV.SEED).getCvid());
				String[] p = pg == null ? null : ReleaseFunctions.purposes(store).get(pg.get("purpose"));
				return ReleaseFunctions.purposeMsg(p == null ? new ArrayList<String[]>() : Arrays.<String[]>asList(p),
						p == null ? "The project grouping has no purpose." : null);
			}
		});
		EngineFunctions.addApi("project_grouping_api:api_get_baseline", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore store = ReleaseFunctions.store(call);
				return ReleaseFunctions.cvMsg(ReleaseFunctions.first(store.relatedFrom("pg_baseline", call.arg(0, CV.SEED).getCvid())),
						call.arg(1, Acc_StringArray.SEED).getValue());
			}
		});
		EngineFunctions.addApi("project_grouping_api:api_set_custom_baseline", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore store = ReleaseFunctions.store(call);
				synchronized (store) {
					int pg = call.arg(0, CV.SEED).getCvid();
					setBaseline(store, pg, store.get(call.arg(1, CV.SEED).getCvid()));
					return ReleaseFunctions.ok();
				}
			}
		});
		EngineFunctions.addApi("project_grouping_api:api_is_auto_refresh", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore.Obj pg = ReleaseFunctions.store(call).get(call.arg(0, CV.SEED).getCvid());
				return ModelFunctions.boolValue(pg != null && ReleaseFunctions.isTrue(pg.get("auto_refresh_baseline_and_tasks")));
			}
		});
		// (grouping, on or off, address, message listener).
		EngineFunctions.addApi("project_grouping_api:api_set_auto_refresh", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ReleaseFunctions.closeListeners(call.stringArg(2), call.arg(3, Acc_Integer.SEED).getValue());
				ObjectStore.Obj pg = ReleaseFunctions.store(call).get(call.arg(0, CV.SEED).getCvid());
				if (pg == null) {
					return ReleaseFunctions.fail("The project grouping does not exist.");
				}
				ReleaseFunctions.setBoolean(pg, "auto_refresh_baseline_and_tasks", call.arg(1, Acc_Boolean.SEED).getValue());
				return ReleaseFunctions.ok();
			}
		});
		EngineFunctions.addApi("project_grouping_api:api_get_refresh_time", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore.Obj pg = ReleaseFunctions.store(call).get(call.arg(0, CV.SEED).getCvid());
				String time = pg == null ? null : pg.get("refresh_time");
				List<Date> times = new ArrayList<Date>();
				if (time != null) {
					times.add(new Date(Long.parseLong(time)));
				}
				return new Times(times);
			}
		});
		// (grouping, address, message listener): its baseline and tasks are brought up to date.
		EngineFunctions.addApi("project_grouping_api:api_refresh_baseline_and_tasks", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ReleaseFunctions.closeListeners(call.stringArg(1), call.arg(2, Acc_Integer.SEED).getValue());
				ObjectStore store = ReleaseFunctions.store(call);
				ObjectStore.Obj pg = store.get(call.arg(0, CV.SEED).getCvid());
				if (pg == null) {
					return ReleaseFunctions.fail("The project grouping does not exist.");
				}
				refresh(store, pg);
				return ReleaseFunctions.ok();
			}
		});
		// (grouping, include automatic tasks, baseline and task attribute names): the baseline a
		// refresh would give it and its tasks then (the automatic ones only when asked); nothing
		// changes.
		EngineFunctions.addApi("project_grouping_api:api_refresh_baseline_and_tasks_preview", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore store = ReleaseFunctions.store(call);
				ObjectStore.Obj pg = store.get(call.arg(0, CV.SEED).getCvid());
				List<String> baselineNames = Arrays.asList(call.arg(2, Acc_StringArray.SEED).getValue());
				List<String> taskNames = Arrays.asList(call.arg(3, Acc_StringArray.SEED).getValue());
				if (pg == null || !GROUPING_TYPE.equals(pg.getType())) {
					return new JApiBaselineWithTasksPreviewMsg(Acc_Boolean.getBoolean(false), ObjectFunctions.cvWithAttributes(null, baselineNames),
							new JCvWithAttributesArray(new JCvWithAttributes[0]), SessionFunctions.errorStack("The project grouping does not exist."));
				}
				synchronized (store) {
					List<ObjectStore.Obj> refreshed = refreshed(store, pg);
					ObjectStore.Obj baseline = refreshed.remove(0);
					Set<ObjectStore.Obj> tasks = new LinkedHashSet<ObjectStore.Obj>(call.arg(1, Acc_Boolean.SEED).getValue() ? refreshed
							: new ArrayList<ObjectStore.Obj>());
					tasks.addAll(store.relatedFrom("pg_task_added", pg.getCvid()));
					tasks.removeAll(store.relatedFrom("pg_task_removed", pg.getCvid()));
					List<JCvWithAttributes> rows = new ArrayList<JCvWithAttributes>();
					for (ObjectStore.Obj t : tasks) {
						rows.add(ObjectFunctions.cvWithAttributes(t, taskNames));
					}
					return new JApiBaselineWithTasksPreviewMsg(Acc_Boolean.getBoolean(true), ObjectFunctions.cvWithAttributes(baseline, baselineNames),
							new JCvWithAttributesArray(rows.toArray(new JCvWithAttributes[rows.size()])), SessionFunctions.errorStack(null));
				}
			}
		});
		// (grouping, checks..., undo, address, two message listeners): its projects are updated.
		EngineFunctions.addApi("project_grouping_api:api_reconfigure_project_grouping", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ReleaseFunctions.closeListeners(call.stringArg(5), call.arg(6, Acc_Integer.SEED).getValue(), call.arg(7, Acc_Integer.SEED).getValue());
				ObjectStore store = ReleaseFunctions.store(call);
				ObjectStore.Obj pg = store.get(call.arg(0, CV.SEED).getCvid());
				if (pg == null) {
					return ReleaseFunctions.fail("The project grouping does not exist.");
				}
				if (ReleaseFunctions.isTrue(pg.get("auto_refresh_baseline_and_tasks"))) {
					refresh(store, pg);
				}
				for (ObjectStore.Obj project : store.relatedFrom("pg_project", pg.getCvid())) {
					project.set("reconfigure_time", "time", Long.toString(System.currentTimeMillis()));
				}
				return ReleaseFunctions.ok();
			}
		});
		// (grouping, tasks, address, progress and message listeners).
		EngineFunctions.addApi("project_grouping_api:api_add_tasks", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ReleaseFunctions.closeListeners(call.stringArg(2), call.arg(3, Acc_Integer.SEED).getValue(), call.arg(4, Acc_Integer.SEED).getValue());
				ObjectStore store = ReleaseFunctions.store(call);
				synchronized (store) {
					int pg = call.arg(0, CV.SEED).getCvid();
					for (CV t : call.arg(1, CVArray.SEED).getValue()) {
						store.unrelate("pg_task_removed", pg, t.getCvid());
						store.relate("pg_task_added", pg, t.getCvid(), Long.toString(System.currentTimeMillis()));
					}
					return ReleaseFunctions.ok();
				}
			}
		});
		// (grouping, tasks, address, message listener).
		EngineFunctions.addApi("project_grouping_api:api_remove_tasks", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ReleaseFunctions.closeListeners(call.stringArg(2), call.arg(3, Acc_Integer.SEED).getValue());
				ObjectStore store = ReleaseFunctions.store(call);
				synchronized (store) {
					int pg = call.arg(0, CV.SEED).getCvid();
					Set<ObjectStore.Obj> current = tasks(store, pg);
					for (CV t : call.arg(1, CVArray.SEED).getValue()) {
						ObjectStore.Obj task = store.get(t.getCvid());
						if (task == null || !current.contains(task)) {
							return ReleaseFunctions.fail("Task " + (task == null ? t.getCvid() : task.getDisplayName()) + " is not in the project grouping.");
						}
						if (!store.unrelate("pg_task_added", pg, t.getCvid())) {
							store.relate("pg_task_removed", pg, t.getCvid(), null);
						}
					}
					return ReleaseFunctions.ok();
				}
			}
		});
		EngineFunctions.addApi("project_grouping_api:api_clear_added_tasks", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ReleaseFunctions.closeListeners(call.stringArg(1), call.arg(2, Acc_Integer.SEED).getValue());
				clear(ReleaseFunctions.store(call), call.arg(0, CV.SEED).getCvid(), "pg_task_added");
				return ReleaseFunctions.ok();
			}
		});
		EngineFunctions.addApi("project_grouping_api:api_restore_removed_tasks", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				clear(ReleaseFunctions.store(call), call.arg(0, CV.SEED).getCvid(), "pg_task_removed");
				return ReleaseFunctions.ok();
			}
		});
		EngineFunctions.addApi("project_grouping_api:api_clear_all_tasks", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ReleaseFunctions.closeListeners(call.stringArg(1), call.arg(2, Acc_Integer.SEED).getValue());
				ObjectStore store = ReleaseFunctions.store(call);
				int pg = call.arg(0, CV.SEED).getCvid();
				clear(store, pg, "pg_task_added");
				clear(store, pg, "pg_task_removed");
				clear(store, pg, "pg_task_auto");
				return ReleaseFunctions.ok();
			}
		});
		// (grouping, other grouping, attribute names): only in the first, only in the other, in both.
		EngineFunctions.addApi("project_grouping_api:api_compare_pg_tasks", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore store = ReleaseFunctions.store(call);
				return BaselineFunctions.threeLists(new ArrayList<ObjectStore.Obj>(tasks(store, call.arg(0, CV.SEED).getCvid())),
						new ArrayList<ObjectStore.Obj>(tasks(store, call.arg(1, CV.SEED).getCvid())), call.arg(2, Acc_StringArray.SEED).getValue());
			}
		});
		EngineFunctions.addApi("project_grouping_api:api_compare_pg_projects", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore store = ReleaseFunctions.store(call);
				return BaselineFunctions.threeLists(store.relatedFrom("pg_project", call.arg(0, CV.SEED).getCvid()),
						store.relatedFrom("pg_project", call.arg(1, CV.SEED).getCvid()), call.arg(2, Acc_StringArray.SEED).getValue());
			}
		});
		EngineFunctions.addApi("project_grouping_api:api_is_baseline_per_project", new EngineFunction() {
			public Acc_Object call(EngineCall call) {
				return ModelFunctions.boolValue(false);
			}
		});
		EngineFunctions.addApi("project_grouping_api:api_is_baseline_selectable", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				return ModelFunctions.boolValue(ReleaseFunctions.store(call).get(call.arg(0, CV.SEED).getCvid()) != null);
			}
		});
	}

	private static void related(String function, final String relation) {
		EngineFunctions.addApi("project_grouping_api:" + function, new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				return ReleaseFunctions.objList(ReleaseFunctions.store(call).relatedFrom(relation, call.arg(0, CV.SEED).getCvid()),
						call.arg(1, Acc_StringArray.SEED).getValue());
			}
		});
	}

	/** Automatic and added tasks, less the removed ones. */
	static Set<ObjectStore.Obj> tasks(ObjectStore store, int pg) {
		synchronized (store) {
			Set<ObjectStore.Obj> tasks = new LinkedHashSet<ObjectStore.Obj>(store.relatedFrom("pg_task_auto", pg));
			tasks.addAll(store.relatedFrom("pg_task_added", pg));
			tasks.removeAll(store.relatedFrom("pg_task_removed", pg));
			return tasks;
		}
	}

	/** The release's rule for the grouping's purpose, or null. */
	private static ObjectStore.Obj rule(ObjectStore store, ObjectStore.Obj pg) {
		if (pg == null) {
			return null;
		}
		return store.find(pg.get("release") + ReleaseFunctions.RULE_DELIMITER + pg.get("purpose"), "1", ReleaseFunctions.RULE_TYPE, "1");
	}

	private static void setBaseline(ObjectStore store, int pg, ObjectStore.Obj baseline) {
		for (ObjectStore.Obj old : store.relatedFrom("pg_baseline", pg)) {
			store.unrelate("pg_baseline", pg, old.getCvid());
		}
		if (baseline != null) {
			store.relate("pg_baseline", pg, baseline.getCvid(), null);
		}
	}

	private static void clear(ObjectStore store, int pg, String relation) {
		synchronized (store) {
			for (ObjectStore.Obj t : store.relatedFrom(relation, pg)) {
				store.unrelate(relation, pg, t.getCvid());
			}
		}
	}

	/**
	 * The grouping's baseline becomes the newest baseline of its release that is not marked for
	 * deletion, and its automatic tasks the completed tasks of its release (and the tasks of the
	 * folders of its release's rule for its purpose) that the baseline does not hold.
	 */
	static void refresh(ObjectStore store, ObjectStore.Obj pg) {
		synchronized (store) {
			List<ObjectStore.Obj> refreshed = refreshed(store, pg);
			setBaseline(store, pg.getCvid(), refreshed.remove(0));
			clear(store, pg.getCvid(), "pg_task_auto");
			for (ObjectStore.Obj t : refreshed) {
				store.relate("pg_task_auto", pg.getCvid(), t.getCvid(), null);
			}
			pg.set("refresh_time", "time", Long.toString(System.currentTimeMillis()));
		}
	}

	/** What a refresh gives the grouping: its baseline (null: none), then its automatic tasks. */
	private static List<ObjectStore.Obj> refreshed(ObjectStore store, ObjectStore.Obj pg) {
		synchronized (store) {
			String release = pg.get("release");
			ObjectStore.Obj baseline = null;
			for (ObjectStore.Obj b : store.byType(BaselineFunctions.BASELINE_TYPE)) {
				if (release.equals(b.get("release")) && !"deleted".equals(b.getStatus())) {
					baseline = b;
				}
			}
			List<ObjectStore.Obj> inBaseline = baseline == null ? new ArrayList<ObjectStore.Obj>() : store.relatedFrom("baseline_task", baseline.getCvid());
			Set<ObjectStore.Obj> auto = new LinkedHashSet<ObjectStore.Obj>();
			for (ObjectStore.Obj t : store.byType("task")) {
				if (release.equals(t.get("release")) && "completed".equals(t.getStatus())) {
					auto.add(t);
				}
			}
			ObjectStore.Obj rule = rule(store, pg);
			if (rule != null) {
				for (ObjectStore.Obj folder : store.relatedFrom("folder", rule.getCvid())) {
					auto.addAll(store.relatedFrom("task_in_folder", folder.getCvid()));
				}
			}
			auto.removeAll(inBaseline);
			List<ObjectStore.Obj> result = new ArrayList<ObjectStore.Obj>();
			result.add(baseline);
			result.addAll(auto);
			return result;
		}
	}

	/** status, times, error stack (jrfc/utils/AccApiTimeArray, which cannot be written). */
	static final class Times extends Acc_Composite implements RfcConstructor<Times> {
		static final Times SEED = new Times(new ArrayList<Date>());
		static final RFCType<Times> RFC_TYPE = RFCType.createCompType(new RFCType<?>[] { Acc_Boolean.getRfcType(), TimeList.RFC_TYPE,
				JStrIntTbl.RFC_TYPE }, SEED);

		private final List<Date> times;

		Times(List<Date> times) {
			this.times = times;
		}

		public RFCType<Times> getType() {
			return RFC_TYPE;
		}

		public void writetoRFC(OutputStream out) throws CcmIOException {
			Acc_Time[] values = new Acc_Time[times.size()];
			for (int i = 0; i < values.length; i++) {
				values[i] = new Acc_Time(times.get(i));
			}
			write(out, new Acc_Object[] { Acc_Boolean.getBoolean(true), new TimeList(values), SessionFunctions.errorStack(null) });
		}

		public Times createfromRFC(PushbackInputStream in) throws CcmIOException {
			throw new UnsupportedOperationException();
		}

		public Class<Times> getTargetClass() {
			return Times.class;
		}

		public Times getUninitializedValue() {
			return new Times(new ArrayList<Date>());
		}
	}

	static final class TimeList extends Acc_Array<Acc_Time> implements RfcConstructor<TimeList> {
		static final TimeList SEED = new TimeList(new Acc_Time[0]);
		static final RFCType<TimeList> RFC_TYPE = RFCType.createArrayType(Acc_Time.getRfcType(), SEED);

		private final Acc_Time[] elements;

		TimeList(Acc_Time[] elements) {
			super(Acc_Time.getRfcType());
			this.elements = elements;
		}

		public void writetoRFC(OutputStream out) throws CcmIOException {
			write(out, elements);
		}

		public TimeList createfromRFC(PushbackInputStream in) throws CcmIOException {
			return new TimeList(read(in, Acc_Time.SEED));
		}

		public Class<TimeList> getTargetClass() {
			return TimeList.class;
		}

		public RFCType<TimeList> getType() {
			return RFC_TYPE;
		}

		public TimeList getUninitializedValue() {
			return new TimeList(new Acc_Time[0]);
		}
	}
}

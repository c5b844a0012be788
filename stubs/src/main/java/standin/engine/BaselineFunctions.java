/*
 * Stand-in for the native CM engine: baselines, as the object API calls them (internal/objectapi
 * BaselineCreateCmdImpl, BaselineModifyCmdImpl, BaselineReleaseCmdImpl, BaselineImpl,
 * BaselineUtilsImpl). A baseline is an object of type "baseline" in the database's ObjectStore,
 * named as given (or by the date, yyyyMMdd, made unique), with the attributes release, purpose,
 * description, build, version_template and status (its state: test_baseline,
 * published_baseline, released, rejected; a baseline marked for deletion is "deleted" and keeps
 * its earlier state in deleted_from); its projects are related from it by "baseline_project" and
 * its tasks, the tasks associated with the projects' members when it was made, by
 * "baseline_task".
 */
package standin.engine;

import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_StringArray;
import com.torlavex.cm.jrfc.types.CV;
import com.torlavex.cm.jrfc.types.RFCType;
import com.torlavex.cm.jrfc.utils.CVArray;
import com.torlavex.cm.jrfc.utils.JStrIntTbl;

import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class BaselineFunctions {

	static final String BASELINE_TYPE = "baseline";
	static final String DEFAULT_STATE = "published_baseline";

	private BaselineFunctions() {
	}

	static void addTo() {
		ReleaseFunctions.addIdentify("ApiIdentifyAsBaselines", "baseline", BASELINE_TYPE);
		// (projects, release, purpose, name, description, initial state, build, project scope,
		// version template, baselines, project groupings, attribute names, address, progress and
		// message listeners): the new baseline.
		EngineFunctions.addApi("api_baseline:api_create_baseline", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ReleaseFunctions.closeListeners(call.stringArg(12), call.arg(13, Acc_Integer.SEED).getValue(), call.arg(14, Acc_Integer.SEED).getValue());
				ObjectStore store = ReleaseFunctions.store(call);
				synchronized (store) {
					String release = call.stringArg(1);
					if (release != null && release.length() > 0 && ReleaseFunctions.release(store, release) == null) {
						return ReleaseFunctions.failCv("No release is found with the name '" + release + "'.");
					}
					String purpose = call.stringArg(2);
					if (purpose != null && purpose.length() > 0 && !ReleaseFunctions.purposes(store).containsKey(purpose)) {
						return ReleaseFunctions.failCv("Purpose '" + purpose + "' does not exist.");
					}
					String name = call.stringArg(3);
					if (name == null || name.length() == 0) {
						String base = new SimpleDateFormat("yyyyMMdd").format(new Date());
						name = base;
						for (int i = 1; store.find(name, "1", BASELINE_TYPE, "1") != null; i++) {
							name = base + "_" + i;
						}
					} else if (store.find(name, "1", BASELINE_TYPE, "1") != null) {
						return ReleaseFunctions.failCv("Baseline " + name + " already exists.");
					}
					Set<ObjectStore.Obj> projects = new LinkedHashSet<ObjectStore.Obj>();
					for (CV cv : call.arg(0, CVArray.SEED).getValue()) {
						ObjectStore.Obj p = store.get(cv.getCvid());
						if (p != null) {
							projects.add(p);
						}
					}
					// Projects of the baselines and groupings the new one is made from.
					for (CV cv : call.arg(9, CVArray.SEED).getValue()) {
						projects.addAll(store.relatedFrom("baseline_project", cv.getCvid()));
					}
					for (CV cv : call.arg(10, CVArray.SEED).getValue()) {
						projects.addAll(store.relatedFrom("pg_project", cv.getCvid()));
					}
					ObjectStore.Obj b = store.create(name, "1", BASELINE_TYPE, "1", call.getSession().getUser());
					b.set("displayname", name);
					b.set("release", ModelFunctions.valueOrEmpty(release));
					b.set("purpose", ModelFunctions.valueOrEmpty(purpose));
					b.set("description", "text", ModelFunctions.valueOrEmpty(call.stringArg(4)));
					b.set("status", ReleaseFunctions.valueOr(call.stringArg(5), DEFAULT_STATE));
					b.set("build", ModelFunctions.valueOrEmpty(call.stringArg(6)));
					b.set("version_template", ModelFunctions.valueOrEmpty(call.stringArg(8)));
					for (ObjectStore.Obj p : projects) {
						store.relate("baseline_project", b.getCvid(), p.getCvid(), null);
					}
					for (ObjectStore.Obj t : tasksOf(store, projects)) {
						store.relate("baseline_task", b.getCvid(), t.getCvid(), null);
					}
					return ReleaseFunctions.cvMsg(b, call.arg(11, Acc_StringArray.SEED).getValue());
				}
			}
		});
		// (baseline, version template, name, build, modify versions..., attribute names, address,
		// progress and message listeners): the baseline.
		EngineFunctions.addApi("api_baseline:api_modify_baseline", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ReleaseFunctions.closeListeners(call.stringArg(8), call.arg(9, Acc_Integer.SEED).getValue(), call.arg(10, Acc_Integer.SEED).getValue());
				ObjectStore store = ReleaseFunctions.store(call);
				synchronized (store) {
					ObjectStore.Obj b = baseline(store, call);
					if (b == null) {
						return ReleaseFunctions.failCv("The baseline does not exist.");
					}
					String name = call.stringArg(2);
					if (name != null && name.length() > 0 && !name.equals(b.getName())) {
						if (store.find(name, "1", BASELINE_TYPE, "1") != null) {
							return ReleaseFunctions.failCv("Baseline " + name + " already exists.");
						}
						b.setName(name);
						b.set("displayname", name);
					}
					ReleaseFunctions.setIfGiven(b, "version_template", call.stringArg(1));
					ReleaseFunctions.setIfGiven(b, "build", call.stringArg(3));
					return ReleaseFunctions.cvMsg(b, call.arg(7, Acc_StringArray.SEED).getValue());
				}
			}
		});
		EngineFunctions.addApi("api_baseline:api_rename_baseline", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore store = ReleaseFunctions.store(call);
				synchronized (store) {
					ObjectStore.Obj b = baseline(store, call);
					String name = call.stringArg(1);
					if (b == null || store.find(name, "1", BASELINE_TYPE, "1") != null) {
						return ReleaseFunctions.fail("Baseline " + name + " already exists.");
					}
					b.setName(name);
					b.set("displayname", name);
					return ReleaseFunctions.ok();
				}
			}
		});
		// State changes: publish (test -> published), release (-> released), mark for deletion
		// (-> deleted), undelete (back to the state it had).
		EngineFunctions.addApi("api_baseline:api_publish_baseline", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				return change(call, "test_baseline", "published_baseline", "published");
			}
		});
		EngineFunctions.addApi("api_baseline:api_release_baseline", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ReleaseFunctions.closeListeners(call.stringArg(2), call.arg(3, Acc_Integer.SEED).getValue(), call.arg(4, Acc_Integer.SEED).getValue());
				ObjectStore store = ReleaseFunctions.store(call);
				synchronized (store) {
					ObjectStore.Obj b = baseline(store, call);
					String comment = call.stringArg(1);
					if (b != null && comment != null && comment.length() > 0) {
						b.set("comment", "text", comment);
					}
					return change(call, null, "released", "released");
				}
			}
		});
		EngineFunctions.addApi("api_baseline:api_mark_baseline_for_deletion", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore store = ReleaseFunctions.store(call);
				synchronized (store) {
					ObjectStore.Obj b = baseline(store, call);
					if (b == null || "deleted".equals(b.getStatus())) {
						return ReleaseFunctions.fail("The baseline is already marked for deletion.");
					}
					b.set("deleted_from", b.getStatus());
					b.setStatus("deleted");
					return ReleaseFunctions.ok();
				}
			}
		});
		EngineFunctions.addApi("api_baseline:api_undelete_baseline", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore store = ReleaseFunctions.store(call);
				synchronized (store) {
					ObjectStore.Obj b = baseline(store, call);
					if (b == null || !"deleted".equals(b.getStatus())) {
						return ReleaseFunctions.fail("Baseline " + (b == null ? "" : b.getName()) + " is not marked for deletion.");
					}
					b.setStatus(ReleaseFunctions.valueOr(b.get("deleted_from"), DEFAULT_STATE));
					b.remove("deleted_from");
					return ReleaseFunctions.ok();
				}
			}
		});
		EngineFunctions.addApi("api_baseline:api_can_publish_baseline", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore.Obj b = baseline(ReleaseFunctions.store(call), call);
				return ModelFunctions.boolValue(b != null && "test_baseline".equals(b.getStatus()));
			}
		});
		EngineFunctions.addApi("api_baseline:api_can_release_baseline", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore.Obj b = baseline(ReleaseFunctions.store(call), call);
				return ModelFunctions.boolValue(b != null && !"released".equals(b.getStatus()) && !"deleted".equals(b.getStatus()));
			}
		});
		EngineFunctions.addApi("api_baseline:api_can_mark_baseline_for_deletion", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore.Obj b = baseline(ReleaseFunctions.store(call), call);
				return ModelFunctions.boolValue(b != null && !"deleted".equals(b.getStatus()));
			}
		});
		EngineFunctions.addApi("api_baseline:api_get_name", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore.Obj b = baseline(ReleaseFunctions.store(call), call);
				return SessionFunctions.strMsg(b == null ? "" : b.getName());
			}
		});
		// (baseline, attribute names): its projects, its tasks.
		EngineFunctions.addApi("api_baseline:api_get_projects", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				return ReleaseFunctions.objList(ReleaseFunctions.store(call).relatedFrom("baseline_project", call.arg(0, CV.SEED).getCvid()),
						call.arg(1, Acc_StringArray.SEED).getValue());
			}
		});
		EngineFunctions.addApi("api_baseline:api_get_tasks", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				return ReleaseFunctions.objList(ReleaseFunctions.store(call).relatedFrom("baseline_task", call.arg(0, CV.SEED).getCvid()),
						call.arg(1, Acc_StringArray.SEED).getValue());
			}
		});
		// (left, right, attribute names): only in left, only in right, in both.
		compare("api_baseline:api_compare_baseline_projects", "baseline_project");
		compare("api_baseline:api_compare_baseline_tasks", "baseline_task");
		EngineFunctions.addApi("api_baseline:api_finduse_in_process_rules", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				return ReleaseFunctions.objList(ReleaseFunctions.store(call).relatedTo("rule_baseline", call.arg(0, CV.SEED).getCvid()),
						call.arg(1, Acc_StringArray.SEED).getValue());
			}
		});
		EngineFunctions.addApi("api_baseline:api_finduseInProjectGroupings", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				return ReleaseFunctions.objList(ReleaseFunctions.store(call).relatedTo("pg_baseline", call.arg(0, CV.SEED).getCvid()),
						call.arg(1, Acc_StringArray.SEED).getValue());
			}
		});
	}

	private static ObjectStore.Obj baseline(ObjectStore store, EngineCall call) throws CcmIOException {
		ObjectStore.Obj b = store.get(call.arg(0, CV.SEED).getCvid());
		return b != null && BASELINE_TYPE.equals(b.getType()) ? b : null;
	}

	/** The baseline goes from the state (any but released and deleted when null) to the new one. */
	private static Acc_Object change(EngineCall call, String from, String to, String verb) throws CcmIOException {
		ObjectStore store = ReleaseFunctions.store(call);
		synchronized (store) {
			ObjectStore.Obj b = baseline(store, call);
			if (b == null) {
				return ReleaseFunctions.fail("The baseline does not exist.");
			}
			String status = b.getStatus();
			boolean allowed = from != null ? from.equals(status) : !"released".equals(status) && !"deleted".equals(status);
			if (!allowed) {
				return ReleaseFunctions.fail("Baseline " + b.getName() + " cannot be " + verb + ": its state is " + status + ".");
			}
			b.setStatus(to);
			return ReleaseFunctions.ok();
		}
	}

	/** The tasks associated with members of the projects (relations "member", "associated_cv"). */
	static Set<ObjectStore.Obj> tasksOf(ObjectStore store, Set<ObjectStore.Obj> projects) {
		Set<ObjectStore.Obj> tasks = new LinkedHashSet<ObjectStore.Obj>();
		for (ObjectStore.Obj p : projects) {
			for (ObjectStore.Obj member : store.relatedFrom("member", p.getCvid())) {
				for (ObjectStore.Obj t : store.relatedTo("associated_cv", member.getCvid())) {
					if ("task".equals(t.getType())) {
						tasks.add(t);
					}
				}
			}
		}
		return tasks;
	}

	private static void compare(String function, final String relation) {
		EngineFunctions.addApi(function, new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore store = ReleaseFunctions.store(call);
				List<ObjectStore.Obj> left = store.relatedFrom(relation, call.arg(0, CV.SEED).getCvid());
				List<ObjectStore.Obj> right = store.relatedFrom(relation, call.arg(1, CV.SEED).getCvid());
				return threeLists(left, right, call.arg(2, Acc_StringArray.SEED).getValue());
			}
		});
	}

	/** Only in left, only in right, in both (jrfc/utils/AccApiThreeStrArr, string objects). */
	static ThreeLists threeLists(List<ObjectStore.Obj> left, List<ObjectStore.Obj> right, String[] names) {
		List<String> onlyLeft = new ArrayList<String>();
		List<String> onlyRight = new ArrayList<String>();
		List<String> both = new ArrayList<String>();
		for (ObjectStore.Obj o : left) {
			(right.contains(o) ? both : onlyLeft).add(ReleaseFunctions.objectString(o, names));
		}
		for (ObjectStore.Obj o : right) {
			if (!left.contains(o)) {
				onlyRight.add(ReleaseFunctions.objectString(o, names));
			}
		}
		return new ThreeLists(new Acc_Object[] { Acc_Boolean.getBoolean(true), strings(onlyLeft), strings(onlyRight), strings(both),
				SessionFunctions.errorStack(null) });
	}

	private static Acc_StringArray strings(List<String> values) {
		return new Acc_StringArray(values.toArray(new String[values.size()]));
	}

	/** status, three string arrays, error stack (AccApiThreeStrArr, which has no constructor for a reply). */
	static final class ThreeLists extends Acc_Composite implements RfcConstructor<ThreeLists> {
		static final ThreeLists SEED = new ThreeLists(null);
		static final RFCType<ThreeLists> RFC_TYPE = RFCType.createCompType(new RFCType<?>[] { Acc_Boolean.getRfcType(),
				Acc_StringArray.RFC_TYPE, Acc_StringArray.RFC_TYPE, Acc_StringArray.RFC_TYPE, JStrIntTbl.RFC_TYPE }, SEED);

		private final Acc_Object[] values;

		ThreeLists(Acc_Object[] values) {
			this.values = values;
		}

		public RFCType<ThreeLists> getType() {
			return RFC_TYPE;
		}

		public void writetoRFC(OutputStream out) throws CcmIOException {
			write(out, values);
		}

		public ThreeLists createfromRFC(PushbackInputStream in) throws CcmIOException {
			return new ThreeLists(read(in, Acc_Boolean.SEED, Acc_StringArray.SEED, Acc_StringArray.SEED, Acc_StringArray.SEED, JStrIntTbl.SEED));
		}

		public Class<ThreeLists> getTargetClass() {
			return ThreeLists.class;
		}

		public ThreeLists getUninitializedValue() {
			return new ThreeLists(null);
		}
	}
}

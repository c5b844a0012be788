/*
 * Stand-in for the native CM engine: the functions that the Swing client's compare panes (baseline,
 * project, folder, process rule) and parallels view reach, with the baseline query's choices
 * (internal/objectapi BaselineUtilsImpl, ReleaseUtilsImpl, ...). Answers come from the shared
 * ObjectStore: baselines, releases, purposes, versions and their "successor" relations.
 */
package standin.engine;

import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_StringArray;
import com.torlavex.cm.jrfc.types.CV;
import com.torlavex.cm.jrfc.types.RFCType;
import com.torlavex.cm.jrfc.utils.JStrIntTbl;

import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class ComparePaneFunctions {

	private ComparePaneFunctions() {
	}

	static void addTo() {
		// (): the states a baseline can be in (BaselineFunctions: made, published, released, rejected).
		EngineFunctions.addApi("api_baseline:api_get_all_baseline_states", new EngineFunction() {
			public Acc_Object call(EngineCall call) {
				return ModelFunctions.strList(Arrays.asList("test_baseline", BaselineFunctions.DEFAULT_STATE, "released", "rejected"));
			}
		});
		// (release name, "" for all): the purposes of the baselines made for that release.
		EngineFunctions.addApi("apigen:Api_getBaselinePurposesForRelease", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore store = ReleaseFunctions.store(call);
				String release = call.stringArg(0);
				Set<String> used = new LinkedHashSet<String>();
				for (ObjectStore.Obj b : store.byType(BaselineFunctions.BASELINE_TYPE)) {
					if (release == null || release.length() == 0 || release.equals(b.get("release"))) {
						used.add(b.get("purpose"));
					}
				}
				List<String[]> result = new ArrayList<String[]>();
				for (String[] p : ReleaseFunctions.purposes(store).values()) {
					if (used.contains(p[0])) {
						result.add(p);
					}
				}
				return ReleaseFunctions.purposeMsg(result, null);
			}
		});
		// (baseline, baseline, attribute names): the members of each baseline's projects, only in
		// the first, only in the second, in both.
		EngineFunctions.addApi("api_baseline:api_compare_baseline_objects", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore store = ReleaseFunctions.store(call);
				return BaselineFunctions.threeLists(members(store, call.arg(0, CV.SEED).getCvid()),
						members(store, call.arg(1, CV.SEED).getCvid()), call.arg(2, Acc_StringArray.SEED).getValue());
			}
		});
		// (folder, folder, attribute names): their tasks, only in the first, only in the second, in both.
		EngineFunctions.addApi("api_folder:api_compare_folder_tasks", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore store = ReleaseFunctions.store(call);
				return BaselineFunctions.threeLists(store.relatedFrom("task_in_folder", call.arg(0, CV.SEED).getCvid()),
						store.relatedFrom("task_in_folder", call.arg(1, CV.SEED).getCvid()), call.arg(2, Acc_StringArray.SEED).getValue());
			}
		});
		// (rule, rule, attribute names): their folders, then their folder templates, each as only in
		// the first, only in the second, in both.
		EngineFunctions.addApi("api_process_rule:api_compare_folders_and_folder_templates", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore store = ReleaseFunctions.store(call);
				int left = call.arg(0, CV.SEED).getCvid();
				int right = call.arg(1, CV.SEED).getCvid();
				String[] names = call.arg(2, Acc_StringArray.SEED).getValue();
				Acc_StringArray[] folders = threeArrays(store.relatedFrom("folder", left), store.relatedFrom("folder", right), names);
				Acc_StringArray[] templates = threeArrays(store.relatedFrom("folder_template", left), store.relatedFrom("folder_template", right), names);
				return new SixLists(new Acc_Object[] { Acc_Boolean.getBoolean(true), folders[0], folders[1], folders[2], templates[0],
						templates[1], templates[2], SessionFunctions.errorStack(null) });
			}
		});
		// (version, original parallels too, attribute names): the parallels of the version for its
		// check-in, the other versions of the object that are neither its predecessors nor its
		// successors (ShowParallelsAction).
		EngineFunctions.addApi("apiobj:Api_getParallelForCheckIn", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore store = ReleaseFunctions.store(call);
				ObjectStore.Obj o = store.get(call.arg(0, CV.SEED).getCvid());
				List<ObjectStore.Obj> parallels = new ArrayList<ObjectStore.Obj>();
				if (o != null) {
					Set<Integer> line = ObjectFunctions.ancestors(store, o);
					List<ObjectStore.Obj> todo = new ArrayList<ObjectStore.Obj>(store.relatedFrom("successor", o.getCvid()));
					while (!todo.isEmpty()) {
						ObjectStore.Obj v = todo.remove(todo.size() - 1);
						if (line.add(v.getCvid())) {
							todo.addAll(store.relatedFrom("successor", v.getCvid()));
						}
					}
					for (ObjectStore.Obj v : store.versions(o.getName(), o.getType(), o.getInstance())) {
						if (!line.contains(v.getCvid())) {
							parallels.add(v);
						}
					}
				}
				return ObjectFunctions.stringObjects(parallels, Arrays.asList(call.arg(2, Acc_StringArray.SEED).getValue()));
			}
		});
		// (): the component names of the releases.
		EngineFunctions.addApi("api_release:api_get_all_components", new EngineFunction() {
			public Acc_Object call(EngineCall call) {
				Set<String> names = new LinkedHashSet<String>();
				for (ObjectStore.Obj r : ReleaseFunctions.store(call).byType(ReleaseFunctions.RELEASE_TYPE)) {
					names.add(ReleaseFunctions.valueOr(r.get("component_name"), ""));
				}
				return ModelFunctions.strList(new ArrayList<String>(names));
			}
		});
	}

	/** status, six string arrays, error stack (jrfc/utils AccApiPrComparison, which has no constructor for a reply). */
	static final class SixLists extends Acc_Composite implements RfcConstructor<SixLists> {
		static final SixLists SEED = new SixLists(null);
		static final RFCType<SixLists> RFC_TYPE = RFCType.createCompType(new RFCType<?>[] { Acc_Boolean.getRfcType(),
				Acc_StringArray.RFC_TYPE, Acc_StringArray.RFC_TYPE, Acc_StringArray.RFC_TYPE, Acc_StringArray.RFC_TYPE,
				Acc_StringArray.RFC_TYPE, Acc_StringArray.RFC_TYPE, JStrIntTbl.RFC_TYPE }, SEED);

		private final Acc_Object[] values;

		SixLists(Acc_Object[] values) {
			this.values = values;
		}

		public RFCType<SixLists> getType() {
			return RFC_TYPE;
		}

		public void writetoRFC(OutputStream out) throws CcmIOException {
			write(out, values);
		}

		public SixLists createfromRFC(PushbackInputStream in) throws CcmIOException {
			return new SixLists(read(in, Acc_Boolean.SEED, Acc_StringArray.SEED, Acc_StringArray.SEED, Acc_StringArray.SEED,
					Acc_StringArray.SEED, Acc_StringArray.SEED, Acc_StringArray.SEED, JStrIntTbl.SEED));
		}

		public Class<SixLists> getTargetClass() {
			return SixLists.class;
		}

		public SixLists getUninitializedValue() {
			return new SixLists(null);
		}
	}

	/** Only in left, only in right, in both, as string objects (BaselineFunctions.threeLists). */
	private static Acc_StringArray[] threeArrays(List<ObjectStore.Obj> left, List<ObjectStore.Obj> right, String[] names) {
		List<List<String>> lists = Arrays.asList(new ArrayList<String>(), new ArrayList<String>(), new ArrayList<String>());
		for (ObjectStore.Obj o : left) {
			lists.get(right.contains(o) ? 2 : 0).add(ReleaseFunctions.objectString(o, names));
		}
		for (ObjectStore.Obj o : right) {
			if (!left.contains(o)) {
				lists.get(1).add(ReleaseFunctions.objectString(o, names));
			}
		}
		Acc_StringArray[] arrays = new Acc_StringArray[3];
		for (int i = 0; i < 3; i++) {
			arrays[i] = new Acc_StringArray(lists.get(i).toArray(new String[0]));
		}
		return arrays;
	}

	/** The members of the baseline's projects (each once). */
	private static List<ObjectStore.Obj> members(ObjectStore store, int baseline) {
		Set<ObjectStore.Obj> members = new LinkedHashSet<ObjectStore.Obj>();
		for (ObjectStore.Obj p : store.relatedFrom("baseline_project", baseline)) {
			members.addAll(store.relatedFrom("member", p.getCvid()));
		}
		return new ArrayList<ObjectStore.Obj>(members);
	}
}

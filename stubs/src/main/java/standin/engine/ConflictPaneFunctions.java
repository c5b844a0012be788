/*
 * Stand-in for the native CM engine: what the Swing client's conflict panes reach besides the
 * membership conflicts (ProjectFunctions): the work area conflicts of projects
 * (apiproj:Api_getConflicts, internal/objectapi/ProjectGetWorkAreaConflictsCmdImpl; the work area
 * and multi-project panes of SyncAction) and of a project grouping's projects
 * (project_grouping_api:api_get_work_area_conflicts, the grouping pane), the system file filters
 * (apigen:Api_getSystemFileFilters) and the database's deep conflict detection setting
 * (apigen:api_is_deep_conflict_detection: the store's value, unset: off).
 * In an RFC session the engine compares the work area's files with the store itself, as Api_sync
 * reads them (WorkAreaFunctions): a member's file that differs from its object (work area change
 * to a working or a static object), a member without its file (when missing files are checked),
 * a file or folder that is no member's (when uncontrolled files are checked). The records have
 * the form and texts of vm_util/WorkAreaConflictInfo.toJWaConflict, the CVM's conflicts.
 */
package standin.engine;

import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.Acc_StringArray;
import com.torlavex.cm.jrfc.types.CV;
import com.torlavex.cm.jrfc.types.RFCType;
import com.torlavex.cm.jrfc.utils.CVArray;
import com.torlavex.cm.jrfc.utils.JAttrArr;
import com.torlavex.cm.jrfc.utils.JAttribute;
import com.torlavex.cm.jrfc.utils.JStrIntTbl;
import com.torlavex.cm.jrfc.utils.JWaConflict;
import com.torlavex.cm.jrfc.utils.JWaConflictArr;

import java.io.File;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class ConflictPaneFunctions {

	private ConflictPaneFunctions() {
	}

	static void addTo() {
		// (projects, starting member, include subprojects, check uncontrolled, check missing, files
		// to ignore, cache timeout, attribute names, project attribute names, the client's address,
		// progress and message listeners, which are closed: the command's ServerCall names these
		// three query, offset and limit)
		EngineFunctions.addApi("apiproj:Api_getConflicts", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				TaskFunctions.closeListeners(call, 9, 10, 11);
				ObjectStore store = ObjectStore.of(call.getSession());
				List<ObjectStore.Obj> projects = new ArrayList<ObjectStore.Obj>();
				for (CV cv : call.arg(0, CVArray.SEED).getValue()) {
					projects.add(store.get(cv.getCvid()));
				}
				return reply(store, projects, call, 3, 4, 5, 7);
			}
		});
		// (grouping, files to ignore, check uncontrolled, check missing, include subprojects,
		// attribute names, project attribute names, the client's address, progress and message
		// listeners, which are closed; named query, first and max there): its projects' conflicts
		EngineFunctions.addApi("project_grouping_api:api_get_work_area_conflicts", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				TaskFunctions.closeListeners(call, 7, 8, 9);
				ObjectStore store = ObjectStore.of(call.getSession());
				return reply(store, store.relatedFrom("pg_project", call.arg(0, CV.SEED).getCvid()), call, 2, 3, 1, 5);
			}
		});
		// (): the file name patterns that are never uncontrolled files, the model's
		// system_file_filters ("|" between them; model.system_file_filters in etc/standin.properties)
		EngineFunctions.addApi("apigen:Api_getSystemFileFilters", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				String filters = ModelFunctions.modelAttribute(call.getSession(), "system_file_filters");
				return ModelFunctions.strList(filters == null || filters.isEmpty() ? new ArrayList<String>() : Arrays.asList(filters.split("\\|")));
			}
		});
		EngineFunctions.addApi("apigen:api_is_deep_conflict_detection", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				return ModelFunctions.boolValue(Boolean.TRUE.equals(ObjectStore.of(call.getSession()).getValue("deep_conflict_detection")));
			}
		});
	}

	/** The conflicts of the projects; the arguments' places: check uncontrolled, check missing, ignored, attribute names. */
	private static Acc_Object reply(ObjectStore store, List<ObjectStore.Obj> projects, EngineCall call, int uncontrolled, int missing,
			int ignored, int names) throws Exception {
		List<String> attrNames = Arrays.asList(call.arg(names, Acc_StringArray.SEED).getValue());
		List<String> projectNames = Arrays.asList(call.arg(names + 1, Acc_StringArray.SEED).getValue());
		List<String> ignore = Arrays.asList(call.arg(ignored, Acc_StringArray.SEED).getValue());
		List<JWaConflict> conflicts = new ArrayList<JWaConflict>();
		List<JAttribute> attrs = new ArrayList<JAttribute>();
		List<JAttribute> projectAttrs = new ArrayList<JAttribute>();
		synchronized (store) {
			for (ObjectStore.Obj project : projects) {
				if (project == null || !Boolean.parseBoolean(project.get("maintain_wa"))) {
					continue;
				}
				Set<File> known = new HashSet<File>();
				List<Object[]> found = new ArrayList<Object[]>();
				for (ObjectStore.Relation r : store.relationsFrom("member", project.getCvid())) {
					ObjectStore.Obj member = store.get(r.to);
					File f = WorkAreaFunctions.file(project, r.getInfo());
					known.add(f);
					boolean dir = member != null && member.getType().equals("dir");
					if (member == null || member.getType().equals("project") || (dir && f.isDirectory())) {
						continue;
					}
					if (!(dir ? f.isDirectory() : f.isFile())) {
						if (call.arg(missing, Acc_Boolean.SEED).getValue()) {
							found.add(new Object[] { member, f, 7, dir ? "Directory missing from work area" : "File missing from work area" });
						}
					} else if (!Arrays.equals(Files.readAllBytes(f.toPath()), member.getContents() == null ? new byte[0] : member.getContents())) {
						boolean working = member.getStatus().equals("working");
						found.add(new Object[] { member, f, working ? 2 : 4, working ? "Work area change to working object" : "Work area change to static object" });
					}
				}
				if (call.arg(uncontrolled, Acc_Boolean.SEED).getValue()) {
					uncontrolled(WorkAreaFunctions.folder(project), known, ignore, found);
				}
				for (Object[] c : found) {
					ObjectStore.Obj member = (ObjectStore.Obj) c[0];
					File f = (File) c[1];
					int fileType = f.isDirectory() ? 1 : f.isFile() ? 4 : member != null && member.getType().equals("dir") ? 1 : 4;
					String spec = member != null ? "" : WorkAreaFunctions.folder(project).toPath().relativize(f.toPath()) + "@"
							+ project.getName() + store.delimiter() + project.getVersion() + ":project:" + project.getInstance();
					conflicts.add(new JWaConflict(member == null ? CV.NULL_CV : new CV(member.getCvid()), new Acc_String(member == null ? "" : member.getStatus()),
							new CV(project.getCvid()), new Acc_String(f.getPath()), new Acc_Integer((Integer) c[2]),
							new Acc_String(member == null ? (f.isDirectory() ? "dir" : "") : member.getType()), new Acc_Integer(fileType),
							new Acc_Integer(0), new Acc_Integer(-1), new Acc_String((String) c[3]), new Acc_String(""), new Acc_String(""),
							new Acc_String(""), new Acc_String(spec), new Acc_String(member == null ? File.separator : "")));
					attrs.addAll(Arrays.asList(ObjectFunctions.attributes(member, attrNames).getValue()));
					projectAttrs.addAll(Arrays.asList(ObjectFunctions.attributes(project, projectNames).getValue()));
				}
			}
		}
		return new Reply(new Acc_Object[] { Acc_Boolean.getBoolean(true), new JWaConflictArr(conflicts.toArray(new JWaConflict[0])),
				new JAttrArr(attrs.toArray(new JAttribute[0])), new JAttrArr(projectAttrs.toArray(new JAttribute[0])), SessionFunctions.errorStack(null) });
	}

	/** Each file and folder below the folder that is not known (and whose name no ignored pattern matches): an uncontrolled one. */
	private static void uncontrolled(File folder, Set<File> known, List<String> ignore, List<Object[]> found) {
		File[] files = folder.listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			boolean ignored = false;
			for (String pattern : ignore) {
				ignored |= files[i].getName().matches(pattern.replace(".", "\\.").replace("*", ".*").replace("?", "."));
			}
			if (ignored) {
				continue;
			}
			if (!known.contains(files[i])) {
				found.add(new Object[] { null, files[i], 3, files[i].isDirectory() ? "Uncontrolled directory in work area" : "Uncontrolled file in work area" });
			} else if (files[i].isDirectory()) {
				uncontrolled(files[i], known, ignore, found);
			}
		}
	}

	/** JApiWaConflictMsg's composite (its own constructor leaves the two attribute lists out). */
	private static final class Reply extends Acc_Composite implements RfcConstructor<Reply> {
		private static final RFCType<Reply> RFC_TYPE = RFCType.createCompType(new RFCType<?>[] { Acc_Boolean.getRfcType(), JWaConflictArr.RFC_TYPE,
				JAttrArr.RFC_TYPE, JAttrArr.RFC_TYPE, JStrIntTbl.RFC_TYPE }, new Reply(null));
		private final Acc_Object[] values;

		Reply(Acc_Object[] values) {
			this.values = values;
		}

		public RFCType<Reply> getType() {
			return RFC_TYPE;
		}

		public void writetoRFC(OutputStream out) throws CcmIOException {
			write(out, values);
		}

		public Reply createfromRFC(PushbackInputStream in) throws CcmIOException {
			throw new CcmIOException(null);
		}

		public Class<Reply> getTargetClass() {
			return Reply.class;
		}

		public Reply getUninitializedValue() {
			return new Reply(null);
		}
	}
}

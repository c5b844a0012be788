/*
 * Stand-in for the native CM engine: the project functions (module apiproj) that
 * internal/objectapi ProjectCreateCmdImpl, ProjectSingleCopyCmdImpl, ProjectImpl
 * (updateMembers_internal) and the conflicts commands call for cli create -project, co -project,
 * reconfigure and conflicts. A project is "name-version:project:1" in the shared ObjectStore; its
 * members are "member" relations from the project, with the member's path in the project as info
 * ("name/a.c"; the root directory, an object "name-1:dir:1", has the project's name as its path).
 * Its work area settings are the project's attributes under the names util/WorkAreaAttributes
 * gives them (maintain_wa, wa_path, is_relative, project_subdir_template, modifiable_wa,
 * use_wa_time, file_translation, is_copy_based_wa); WorkAreaFunctions writes and reads the files.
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
import com.torlavex.cm.jrfc.types.Acc_Array;
import com.torlavex.cm.jrfc.types.Acc_MapTable;
import com.torlavex.cm.jrfc.utils.JAttrArr;
import com.torlavex.cm.jrfc.utils.JStrIntTbl;

import java.io.File;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class ProjectFunctions {

	/** The instance of projects and of the directories the stand-in makes for them. */
	static final String INSTANCE = "1";

	/** The project subdirectory template of a work area that holds the project's own folder. */
	static final String SUBDIR_TEMPLATE = "%name";

	private ProjectFunctions() {
	}

	static void addTo() {
		// (project, attribute names): its baseline project, the project it was checked out from
		// (none for a project made new).
		EngineFunctions.addApi("apiproj:api_get_baseline_project", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore store = ObjectStore.of(call.getSession());
				ObjectStore.Obj project = store.get(call.arg(0, CV.SEED).getCvid());
				if (project == null || !project.getType().equals("project")) {
					return TaskFunctions.cvError("The object is not a project.");
				}
				List<ObjectStore.Obj> from = store.relatedTo("successor", project.getCvid());
				return ObjectFunctions.cvMsg(from.isEmpty() ? null : from.get(0), Arrays.asList(call.arg(1, Acc_StringArray.SEED).getValue()));
			}
		});
		// (name, version, purpose, release, state, comment, platform, work area path, maintain,
		// relative, include project folder, modifiable, copy time, translate, links, task, return
		// attributes): the new project with its root directory; its work area is written when
		// maintained.
		EngineFunctions.addApi("apiproj:Api_createProjectWithWA", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore store = ObjectStore.of(call.getSession());
				String name = call.stringArg(0);
				String version = nonEmpty(call.stringArg(1), "1");
				ObjectStore.Obj project;
				synchronized (store) {
					if (store.find(name, version, "project", INSTANCE) != null) {
						return TaskFunctions.cvError("Project " + name + store.delimiter() + version + " already exists.");
					}
					project = store.create(name, version, "project", INSTANCE, call.getSession().getUser());
					// every project has a purpose attribute (the client reads it), empty when none was given
					project.set("purpose", nonEmpty(call.stringArg(2), ""));
					setIfGiven(project, "release", call.stringArg(3));
					setIfGiven(project, "status", call.stringArg(4));
					setIfGiven(project, "comment", call.stringArg(5));
					setIfGiven(project, "platform", call.stringArg(6));
					setWorkArea(call.getSession(), project, call.stringArg(7), bool(call, 8), bool(call, 9), bool(call, 10), bool(call, 11),
							bool(call, 12), bool(call, 13), bool(call, 14));
					ObjectStore.Obj root = store.create(name, "1", "dir", INSTANCE, call.getSession().getUser());
					store.relate("member", project.getCvid(), root.getCvid(), name);
					CV task = call.arg(15, CV.SEED);
					if (!task.equals(CV.NULL_CV)) {
						store.relate("associated_cv", task.getCvid(), project.getCvid(), null);
					}
					// with a release and a purpose it joins its grouping (the client finds groupings by query)
					GroupingFunctions.addProject(store, project);
				}
				WorkAreaFunctions.writeNewWorkArea(call, project);
				return TaskFunctions.cvMsg(project, call.arg(16, Acc_StringArray.SEED).getValue());
			}
		});
		// (project, parent project, comment, purpose, release, platform, version, scope, work
		// area settings, changed settings, update on check out, version map, return attributes,
		// client's address, progress and message listeners, which are closed): a new version of the project with the same members
		// (the version given, else the next free number), its work area written when maintained.
		EngineFunctions.addApi("apiproj:Api_check_out_work_area_options", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore store = ObjectStore.of(call.getSession());
				ObjectStore.Obj from = store.get(call.arg(0, CV.SEED).getCvid());
				if (from == null || !from.getType().equals("project")) {
					return TaskFunctions.cvError("Engine stand-in: no project with cvid " + call.arg(0, CV.SEED).getCvid());
				}
				TaskFunctions.closeListeners(call, 13, 14, 15);
				WorkAreaSettings wa = call.arg(8, WorkAreaSettings.SEED);
				ObjectStore.Obj project;
				synchronized (store) {
					String version = call.stringArg(6);
					if (version.length() == 0) {
						int n = 1;
						while (store.find(from.getName(), Integer.toString(n), "project", from.getInstance()) != null) {
							n++;
						}
						version = Integer.toString(n);
					} else if (store.find(from.getName(), version, "project", from.getInstance()) != null) {
						return TaskFunctions.cvError("Project " + from.getName() + store.delimiter() + version + " already exists.");
					}
					project = store.create(from.getName(), version, "project", from.getInstance(), call.getSession().getUser());
					for (String attr : new String[] { "purpose", "release", "platform" }) {
						setIfGiven(project, attr, from.get(attr));
					}
					project.set("purpose", nonEmpty(call.stringArg(3), nonEmpty(from.get("purpose"), "")));
					setIfGiven(project, "release", call.stringArg(4));
					setIfGiven(project, "platform", call.stringArg(5));
					setIfGiven(project, "comment", call.stringArg(2));
					setWorkArea(call.getSession(), project, wa.path, wa.flags[0], wa.flags[1], wa.flags[2], wa.flags[3], wa.flags[4],
							wa.flags[5], wa.flags[6]);
					for (ObjectStore.Relation r : store.relationsFrom("member", from.getCvid())) {
						store.relate("member", project.getCvid(), r.to, r.getInfo());
					}
					store.relate("successor", from.getCvid(), project.getCvid(), null);
				}
				WorkAreaFunctions.writeNewWorkArea(call, project);
				return TaskFunctions.cvMsg(project, call.arg(12, Acc_StringArray.SEED).getValue());
			}
		});
		// (project, work area path without the project's folder, the project's folder below it,
		// maintain, relative, files modifiable, use copy time, translate, symbolic links, soft move,
		// the client's address, message listener, which is closed): the project's work area
		// settings. A maintained work area that moves takes its files along (unless soft move or
		// the new folder exists); a maintained one is then written where it is.
		EngineFunctions.addApi("apiproj:Api_setWorkAreaOptions", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore store = ObjectStore.of(call.getSession());
				ObjectStore.Obj project = WorkAreaFunctions.project(call, 0);
				AdminFunctions.sendMessages(call.stringArg(10), call.arg(11, Acc_Integer.SEED).getValue(), new ArrayList<String>());
				File old = WorkAreaFunctions.folder(project);
				boolean maintained = Boolean.parseBoolean(project.get("maintain_wa"));
				boolean[] f = new boolean[7];
				for (int i = 0; i < f.length; i++) {
					f[i] = call.arg(2 + i, Acc_Boolean.SEED).getValue();
				}
				synchronized (store) {
					setWorkArea(call.getSession(), project, call.stringArg(1), f[1], f[2], f[0], f[3], f[4], f[5], f[6]);
				}
				File now = WorkAreaFunctions.folder(project);
				if (maintained && !call.arg(9, Acc_Boolean.SEED).getValue() && old.isDirectory() && !now.exists()) {
					Files.createDirectories(now.getAbsoluteFile().getParentFile().toPath());
					Files.move(old.toPath(), now.toPath());
				}
				WorkAreaFunctions.writeWorkArea(store, project, false);
				return SessionFunctions.boolMsg(true, null);
			}
		});
		// (project, attribute names, values, types): each attribute is set on the project and on
		// its subprojects, down the hierarchy (a project's version, platform and release as its
		// properties and work tab apply them), as ObjectFunctions.setAttributes sets them.
		EngineFunctions.addApi("apiproj:Api_setAttributesHier", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore store = ObjectStore.of(call.getSession());
				ObjectStore.Obj project = WorkAreaFunctions.project(call, 0);
				synchronized (store) {
					setHierarchy(store, project, call.arg(1, Acc_StringArray.SEED).getValue(), call.arg(2, Acc_StringArray.SEED).getValue(),
							call.arg(3, Acc_StringArray.SEED).getValue());
				}
				return SessionFunctions.boolMsg(true, null);
			}
		});
		// (project, task, comment, replace the comment, state, sources, products, projects,
		// hierarchy, source state, product state, default state static): the working project takes
		// the state (integrate when none is given) and the comment; with sources, its working
		// members other than projects are checked in too (to the source state, else the project's),
		// each with its work area copy and associated with the task; with projects or the
		// hierarchy, its working subprojects likewise. The stand-in has no products.
		EngineFunctions.addApi("apiproj:Api_projectCheckIn", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore store = ObjectStore.of(call.getSession());
				ObjectStore.Obj project = WorkAreaFunctions.project(call, 0);
				synchronized (store) {
					if (!project.getStatus().equals("working")) {
						return SessionFunctions.boolMsg(false, "Cannot check in " + project.getObjectName() + ": it is not a working version ("
								+ project.getStatus() + ").");
					}
					checkIn(store, project, call, nonEmpty(call.stringArg(4), "integrate"));
				}
				return SessionFunctions.boolMsg(true, null);
			}
		});
		// (directory, project, replace modifiables, set time, replace reconciles, callback
		// address, progress listener, conflict listener): each member (below the directory, when
		// one is given) is replaced by its newest checked-in version, or by a working version of
		// the session's user; a working member stays unless replace modifiables. The progress
		// listener gets one line per replaced member; the work area is written again.
		EngineFunctions.addApi("apiproj:Api_updateMembers", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore store = ObjectStore.of(call.getSession());
				ObjectStore.Obj project = WorkAreaFunctions.project(call, 1);
				CV dir = call.arg(0, CV.SEED);
				boolean replaceModifiables = call.arg(2, Acc_Boolean.SEED).getValue();
				List<String> lines = new ArrayList<String>();
				synchronized (store) {
					String below = null;
					for (ObjectStore.Relation r : store.relationsFrom("member", project.getCvid())) {
						if (r.to == dir.getCvid()) {
							below = r.getInfo();
						}
					}
					for (ObjectStore.Relation r : store.relationsFrom("member", project.getCvid())) {
						ObjectStore.Obj member = store.get(r.to);
						if (member == null || (below != null && !r.getInfo().equals(below) && !r.getInfo().startsWith(below + "/"))) {
							continue;
						}
						if (member.getStatus().equals("working") && member.getOwner().equals(call.getSession().getUser()) && !replaceModifiables) {
							continue;
						}
						ObjectStore.Obj best = member;
						for (ObjectStore.Obj v : store.versions(member.getName(), member.getType(), member.getInstance())) {
							if (!v.getStatus().equals("working") || v.getOwner().equals(call.getSession().getUser())) {
								best = v;
							}
						}
						if (best != member) {
							store.unrelate("member", project.getCvid(), member.getCvid());
							store.relate("member", project.getCvid(), best.getCvid(), r.getInfo());
							lines.add("Replacing '" + member.getObjectName() + "' with '" + best.getObjectName() + "' in " + r.getInfo());
						}
					}
					lines.add("Update Complete");
				}
				WorkAreaFunctions.writeWorkArea(store, project, true);
				String address = call.stringArg(5);
				AdminFunctions.sendMessages(address, call.arg(6, Acc_Integer.SEED).getValue(), lines);
				AdminFunctions.sendMessages(address, call.arg(7, Acc_Integer.SEED).getValue(), new ArrayList<String>());
				return SessionFunctions.boolMsg(true, null);
			}
		});
		addConflicts();
	}

	/**
	 * The conflicts functions (project, include subprojects, object attribute names, task attribute
	 * names, the client's address, progress and message listeners, which are closed): per project,
	 * its conflicts, found from the store. Object conflicts: a member that no task holds ("No
	 * task"), and a newer checked-in version of a member, of a completed task, that the project does
	 * not use ("Explicitly specified but not included - newer"). Task conflicts: a completed task
	 * with such a version ("Explicitly specified but not included").
	 */
	private static void addConflicts() {
		for (final String kind : new String[] { "Api_getObjectConflicts", "Api_getTaskConflicts", "Api_getObjectAndTaskConflicts" }) {
			EngineFunctions.addApi("apiproj:" + kind, new EngineFunction() {
				public Acc_Object call(EngineCall call) throws Exception {
					ObjectStore store = ObjectStore.of(call.getSession());
					ObjectStore.Obj project = WorkAreaFunctions.project(call, 0);
					TaskFunctions.closeListeners(call, 4, 5, 6);
					String[] objectNames = call.arg(2, Acc_StringArray.SEED).getValue();
					String[] taskNames = call.arg(3, Acc_StringArray.SEED).getValue();
					boolean objects = !kind.equals("Api_getTaskConflicts");
					boolean tasks = !kind.equals("Api_getObjectConflicts");
					List<Conflict> conflicts = new ArrayList<Conflict>();
					List<ObjectStore.Obj> tasksNotIncluded = new ArrayList<ObjectStore.Obj>();
					synchronized (store) {
						for (ObjectStore.Relation r : store.relationsFrom("member", project.getCvid())) {
							ObjectStore.Obj member = store.get(r.to);
							if (member == null || member.getType().equals("dir") || member.getType().equals("project")) {
								continue;
							}
							List<ObjectStore.Obj> holders = store.relatedTo("associated_cv", member.getCvid());
							if (objects && holders.isEmpty()) {
								conflicts.add(new Conflict(member, false, objectNames, "No task", holders, taskNames));
							}
							boolean after = false;
							for (ObjectStore.Obj v : store.versions(member.getName(), member.getType(), member.getInstance())) {
								if (v.getCvid() == member.getCvid()) {
									after = true;
									continue;
								}
								List<ObjectStore.Obj> completed = new ArrayList<ObjectStore.Obj>();
								for (ObjectStore.Obj t : store.relatedTo("associated_cv", v.getCvid())) {
									if (t.getStatus().equals("completed")) {
										completed.add(t);
									}
								}
								if (!after || v.getStatus().equals("working") || completed.isEmpty()) {
									continue;
								}
								if (objects) {
									conflicts.add(new Conflict(v, false, objectNames, "Explicitly specified but not included - newer", completed, taskNames));
								}
								for (ObjectStore.Obj t : completed) {
									if (!tasksNotIncluded.contains(t)) {
										tasksNotIncluded.add(t);
									}
								}
							}
						}
						if (tasks) {
							for (ObjectStore.Obj t : tasksNotIncluded) {
								conflicts.add(new Conflict(t, true, taskNames, "Explicitly specified but not included", new ArrayList<ObjectStore.Obj>(), taskNames));
							}
						}
					}
					ConflictTable table = new ConflictTable();
					if (!conflicts.isEmpty()) {
						table.put(new CV(project.getCvid()), new ConflictList(conflicts.toArray(new Conflict[conflicts.size()])));
					}
					return new ConflictReply(table);
				}
			});
		}
	}

	/** Checks in a working project (and its members, as Api_projectCheckIn's arguments say) to the state. */
	private static void checkIn(ObjectStore store, ObjectStore.Obj project, EngineCall call, String state) throws Exception {
		CV task = call.arg(1, CV.SEED);
		for (ObjectStore.Relation r : store.relationsFrom("member", project.getCvid())) {
			ObjectStore.Obj m = store.get(r.to);
			if (m == null || !m.getStatus().equals("working")) {
				continue;
			}
			if (m.getType().equals("project")) {
				if (call.arg(7, Acc_Boolean.SEED).getValue() || call.arg(8, Acc_Boolean.SEED).getValue()) {
					checkIn(store, m, call, state);
				}
			} else if (call.arg(5, Acc_Boolean.SEED).getValue()) {
				WorkAreaFunctions.readWorkingFile(store, m);
				m.setStatus(nonEmpty(call.stringArg(9), state));
				WorkAreaFunctions.writeCheckedIn(store, m);
				if (!task.isNull()) {
					store.relate("associated_cv", task.getCvid(), m.getCvid(), null);
				}
			}
		}
		String comment = call.stringArg(2);
		if (comment != null && comment.length() > 0) {
			String old = project.get("comment");
			boolean append = !call.arg(3, Acc_Boolean.SEED).getValue() && old != null && old.length() > 0;
			project.set("comment", "text", append ? old + "\n" + comment : comment);
		}
		project.setStatus(state);
	}

	private static void setHierarchy(ObjectStore store, ObjectStore.Obj project, String[] names, String[] values, String[] types) {
		ObjectFunctions.setAttributes(project, names, values, types);
		for (ObjectStore.Relation r : store.relationsFrom("member", project.getCvid())) {
			ObjectStore.Obj m = store.get(r.to);
			if (m != null && m.getType().equals("project")) {
				setHierarchy(store, m, names, values, types);
			}
		}
	}

	/** Sets the project's work area attributes; a path not given is the default one. */
	static void setWorkArea(EngineSession session, ObjectStore.Obj project, String path, boolean maintain, boolean relative,
			boolean subdir, boolean modifiable, boolean copyTime, boolean translate, boolean links) {
		if (path == null || path.length() == 0) {
			path = defaultWorkAreaPath(session, project.getName(), project.getVersion());
		}
		project.set("wa_path", path);
		project.set("maintain_wa", "boolean", Boolean.toString(maintain));
		project.set("is_relative", "boolean", Boolean.toString(relative));
		project.set("project_subdir_template", subdir ? SUBDIR_TEMPLATE : "");
		project.set("modifiable_wa", "boolean", Boolean.toString(modifiable));
		project.set("use_wa_time", "boolean", Boolean.toString(copyTime));
		project.set("file_translation", "boolean", Boolean.toString(translate));
		project.set("is_copy_based_wa", "boolean", Boolean.toString(!links));
	}

	/** The work area path of a project made without one: ~/ccm_wa/<database name>/<name>-<version>. */
	static String defaultWorkAreaPath(EngineSession session, String name, String version) {
		String db = SessionFunctions.canonicalPath(session.getDatabase());
		db = db.substring(db.lastIndexOf('/') + 1);
		return new File(new File(new File(System.getProperty("user.home"), "ccm_wa"), db), name + "-" + version).getPath();
	}

	private static boolean bool(EngineCall call, int index) throws Exception {
		return call.arg(index, Acc_Boolean.SEED).getValue();
	}

	private static void setIfGiven(ObjectStore.Obj o, String attr, String value) {
		if (value != null && value.length() > 0) {
			o.set(attr, value);
		}
	}

	static String nonEmpty(String value, String otherwise) {
		return value == null || value.length() == 0 ? otherwise : value;
	}

	/**
	 * The work area settings of a check-out as jrfc/utils/AccWorkAreaSettings writes them
	 * (maintain, path, relative, include subdirectory, modifiable, copy time, translate, links);
	 * that class only writes them, so the stand-in reads the same composite.
	 */
	static final class WorkAreaSettings extends Acc_Composite implements RfcConstructor<WorkAreaSettings> {
		static final WorkAreaSettings SEED = new WorkAreaSettings(null, null);
		static final RFCType<WorkAreaSettings> RFC_TYPE = RFCType.createCompType(new RFCType<?>[] { Acc_Boolean.getRfcType(),
				Acc_String.getRfcType(), Acc_Boolean.getRfcType(), Acc_Boolean.getRfcType(), Acc_Boolean.getRfcType(),
				Acc_Boolean.getRfcType(), Acc_Boolean.getRfcType(), Acc_Boolean.getRfcType() }, SEED);

		/** maintain, relative, include subdirectory, modifiable, copy time, translate, links */
		final boolean[] flags;
		final String path;

		WorkAreaSettings(String path, boolean[] flags) {
			this.path = path;
			this.flags = flags;
		}

		public RFCType<WorkAreaSettings> getType() {
			return RFC_TYPE;
		}

		public void writetoRFC(OutputStream out) throws CcmIOException {
			write(out, new Acc_Object[] { Acc_Boolean.getBoolean(flags[0]), new Acc_String(path), Acc_Boolean.getBoolean(flags[1]),
					Acc_Boolean.getBoolean(flags[2]), Acc_Boolean.getBoolean(flags[3]), Acc_Boolean.getBoolean(flags[4]),
					Acc_Boolean.getBoolean(flags[5]), Acc_Boolean.getBoolean(flags[6]) });
		}

		public WorkAreaSettings createfromRFC(PushbackInputStream in) throws CcmIOException {
			Acc_Object[] v = read(in, new RfcConstructor<?>[] { Acc_Boolean.SEED, Acc_String.SEED, Acc_Boolean.SEED, Acc_Boolean.SEED,
					Acc_Boolean.SEED, Acc_Boolean.SEED, Acc_Boolean.SEED, Acc_Boolean.SEED });
			boolean[] flags = new boolean[7];
			for (int i = 0; i < 7; i++) {
				flags[i] = ((Acc_Boolean) v[i == 0 ? 0 : i + 1]).getValue();
			}
			return new WorkAreaSettings(((Acc_String) v[1]).getValue(), flags);
		}

		public Class<WorkAreaSettings> getTargetClass() {
			return WorkAreaSettings.class;
		}

		public WorkAreaSettings getUninitializedValue() {
			return new WorkAreaSettings(null, null);
		}
	}

	/**
	 * One conflict as jrfc/utils/AccConflictWithAttributes reads it (the object or task, whether it
	 * is a task, its attributes, the conflict's description, the object's tasks in the form of
	 * StringBasedObjectParser); that class and its array only read, so the stand-in writes the same
	 * composites.
	 */
	static final class Conflict extends Acc_Composite implements RfcConstructor<Conflict> {
		static final Conflict SEED = new Conflict(null);
		static final RFCType<Conflict> RFC_TYPE = RFCType.createCompType(new RFCType<?>[] { CV.getRfcType(), Acc_Boolean.getRfcType(),
				JAttrArr.RFC_TYPE, Acc_String.getRfcType(), Acc_StringArray.RFC_TYPE }, SEED);

		private final Acc_Object[] values;

		Conflict(ObjectStore.Obj o, boolean task, String[] names, String description, List<ObjectStore.Obj> tasks, String[] taskNames) {
			String[] taskStrings = new String[tasks.size()];
			for (int i = 0; i < taskStrings.length; i++) {
				taskStrings[i] = ObjectFunctions.stringObject(tasks.get(i), Arrays.asList(taskNames));
			}
			this.values = new Acc_Object[] { new CV(o.getCvid()), Acc_Boolean.getBoolean(task), TaskFunctions.attributes(o, names),
					new Acc_String(description), new Acc_StringArray(taskStrings) };
		}

		private Conflict(Acc_Object[] values) {
			this.values = values;
		}

		public RFCType<Conflict> getType() {
			return RFC_TYPE;
		}

		public void writetoRFC(OutputStream out) throws CcmIOException {
			write(out, values);
		}

		public Conflict createfromRFC(PushbackInputStream in) throws CcmIOException {
			return new Conflict(read(in, new RfcConstructor<?>[] { CV.SEED, Acc_Boolean.SEED, JAttrArr.SEED, Acc_String.SEED, Acc_StringArray.SEED }));
		}

		public Class<Conflict> getTargetClass() {
			return Conflict.class;
		}

		public Conflict getUninitializedValue() {
			return new Conflict(null);
		}
	}

	/** The conflicts of one project (jrfc/utils/AccConflictWithAttributesArr). */
	static final class ConflictList extends Acc_Array<Conflict> implements RfcConstructor<ConflictList> {
		static final ConflictList SEED = new ConflictList(new Conflict[0]);
		static final RFCType<ConflictList> RFC_TYPE = RFCType.createArrayType(Conflict.RFC_TYPE, SEED);

		private Conflict[] elements;

		ConflictList(Conflict[] elements) {
			super(Conflict.RFC_TYPE);
			this.elements = elements;
		}

		public RFCType<ConflictList> getType() {
			return RFC_TYPE;
		}

		public void writetoRFC(OutputStream out) throws CcmIOException {
			write(out, elements);
		}

		public ConflictList createfromRFC(PushbackInputStream in) throws CcmIOException {
			ConflictList answer = new ConflictList(new Conflict[0]);
			answer.elements = answer.read(in, Conflict.SEED);
			return answer;
		}

		public Class<ConflictList> getTargetClass() {
			return ConflictList.class;
		}

		public ConflictList getUninitializedValue() {
			return new ConflictList(new Conflict[0]);
		}
	}

	/** Project -> its conflicts (jrfc/utils/AccProjectConflictTable). */
	static final class ConflictTable extends Acc_MapTable<CV, ConflictList> implements RfcConstructor<ConflictTable> {
		static final ConflictTable SEED = new ConflictTable();
		static final RFCType<ConflictTable> RFC_TYPE = RFCType.createTableType(CV.getRfcType(), ConflictList.RFC_TYPE, SEED);

		ConflictTable() {
			super(CV.getRfcType(), ConflictList.RFC_TYPE);
		}

		public ConflictTable createfromRFC(PushbackInputStream in) throws CcmIOException {
			return (ConflictTable) super.createfromRFC(in);
		}

		public RFCType<ConflictTable> getType() {
			return RFC_TYPE;
		}

		public Class<ConflictTable> getTargetClass() {
			return ConflictTable.class;
		}

		public ConflictTable getUninitializedValue() {
			return new ConflictTable();
		}
	}

	/** The conflicts reply (jrfc/utils/AccApiProjectConflictTable: status, table, error stack). */
	static final class ConflictReply extends Acc_Composite implements RfcConstructor<ConflictReply> {
		static final ConflictReply SEED = new ConflictReply(null);
		static final RFCType<ConflictReply> RFC_TYPE = RFCType.createCompType(new RFCType<?>[] { Acc_Boolean.getRfcType(),
				ConflictTable.RFC_TYPE, JStrIntTbl.RFC_TYPE }, SEED);

		private final ConflictTable table;

		ConflictReply(ConflictTable table) {
			this.table = table;
		}

		public RFCType<ConflictReply> getType() {
			return RFC_TYPE;
		}

		public void writetoRFC(OutputStream out) throws CcmIOException {
			write(out, new Acc_Object[] { Acc_Boolean.getBoolean(true), table, SessionFunctions.errorStack(null) });
		}

		public ConflictReply createfromRFC(PushbackInputStream in) throws CcmIOException {
			Acc_Object[] v = read(in, new RfcConstructor<?>[] { Acc_Boolean.SEED, ConflictTable.SEED, JStrIntTbl.SEED });
			return new ConflictReply((ConflictTable) v[1]);
		}

		public Class<ConflictReply> getTargetClass() {
			return ConflictReply.class;
		}

		public ConflictReply getUninitializedValue() {
			return new ConflictReply(null);
		}
	}
}

/*
 * Stand-in for the native CM engine: the work areas of projects (module apiproj: work area path
 * and properties, sync, members added by use, copy to file system, finding and replacing work area
 * paths; cli work_area -show, work_area -snapshot, work_area -find, sync, reconcile, use -dir).
 * The engine writes and reads the files of a maintained work area for real: the folder is the
 * project's wa_path attribute (ProjectFunctions), with the project's own folder below it when the
 * project subdirectory template is set; a member's file is its path in the project (the "member"
 * relation's info) in that folder. A member of type dir is a folder; any other member's file
 * holds the object's contents. A checked-out (working) member's file is the work area's own copy.
 * In a web session (the call's context carries the server's SVMAddress and the client's
 * CVMContext) a sync that updates the work area is handed, as the engine does, to the server's SVM,
 * which has the client's CVM write the files (SchedulerModule answers its callbacks); so is the
 * new work area of a project made or checked out, whose info file the CVM writes.
 */
package standin.engine;

import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.internal.objectapi.accenttypes.JApiWaFindProjectsInfoMsg;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Generic;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.Acc_StringArray;
import com.torlavex.cm.jrfc.types.Acc_TableEntry;
import com.torlavex.cm.jrfc.types.CV;
import com.torlavex.cm.jrfc.types.RFCType;
import com.torlavex.cm.jrfc.utils.CVArray;
import com.torlavex.cm.jrfc.utils.JCvWithAttributes;
import com.torlavex.cm.jrfc.utils.JCvWithAttributesArray;
import com.torlavex.cm.jrfc.utils.JGen_Array;
import com.torlavex.cm.jrfc.utils.JStrBooleanTbl;
import com.torlavex.cm.jrfc.utils.JStrGenericTbl;
import com.torlavex.cm.jrfc.utils.JStrIntTbl;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class WorkAreaFunctions {

	/** The boolean work area attributes of a project (util/WorkAreaAttributes). */
	private static final List<String> BOOLEAN_ATTRIBUTES = Arrays.asList("maintain_wa", "is_relative", "modifiable_wa",
			"use_wa_time", "file_translation", "is_copy_based_wa");

	private WorkAreaFunctions() {
	}

	static void addTo() {
		// (project): the work area path, the folder that holds the project's root directory.
		EngineFunctions.addApi("apiproj:Api_getWorkAreaPath", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				return SessionFunctions.strMsg(folder(project(call, 0)).getPath());
			}
		});
		// (project): the work area path without the project's own folder.
		EngineFunctions.addApi("apiproj:Api_getWorkAreaPathWithoutSubDirectory", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				return SessionFunctions.strMsg(project(call, 0).get("wa_path"));
			}
		});
		// (project, project attribute names, work area attribute names): the project's work area
		// attributes of the first names, then the paths and the subdirectory template's value, and
		// whether each of the second names may be changed (all may: the stand-in has no rules).
		EngineFunctions.addApi("apiproj:Api_getWorkAreaProperties", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore.Obj project = project(call, 0);
				List<Acc_TableEntry<Acc_String, Acc_Generic>> values = new ArrayList<Acc_TableEntry<Acc_String, Acc_Generic>>();
				for (String name : call.arg(1, Acc_StringArray.SEED).getValue()) {
					String value = project.get(name);
					if (value != null) {
						Acc_Object v = BOOLEAN_ATTRIBUTES.contains(name) ? Acc_Boolean.getBoolean(Boolean.parseBoolean(value)) : new Acc_String(value);
						values.add(new Acc_TableEntry<Acc_String, Acc_Generic>(new Acc_String(name), new Acc_Generic(v)));
					}
				}
				String template = ModelFunctions.valueOrEmpty(project.get("project_subdir_template"));
				values.add(entry("WORKAREA_PATH", folder(project).getPath()));
				values.add(entry("WORKAREA_PATH_WITHOUT_SUBDIRECTORY", project.get("wa_path")));
				values.add(entry("SUB_DIRECTORY_TEMPLATE_VALUE", template.length() > 0 ? project.getName() : ""));
				JStrGenericTbl attributes = new JStrGenericTbl();
				attributes.setContents(values);
				List<Acc_TableEntry<Acc_String, Acc_Boolean>> modifiable = new ArrayList<Acc_TableEntry<Acc_String, Acc_Boolean>>();
				for (String name : call.arg(2, Acc_StringArray.SEED).getValue()) {
					modifiable.add(new Acc_TableEntry<Acc_String, Acc_Boolean>(new Acc_String(name), Acc_Boolean.getBoolean(true)));
				}
				JStrBooleanTbl modifiableTable = new JStrBooleanTbl();
				modifiableTable.setContents(modifiable);
				return new WorkAreaInformation(attributes, modifiableTable, SessionFunctions.errorStack(null));
			}
		});
		// (project, starting member, include subprojects, include subprojects set, check for
		// uncontrolled files, check for missing files, rewrite work area, rewrite static work
		// areas, files to ignore, update work area, task, the client's address, progress and
		// message listeners, which are closed): with rewrite (sync), a working member's file is
		// first taken into the object; without update work area (reconcile -update_db), too, and
		// with the check for uncontrolled files their files become new members. With
		// update work area (sync, reconcile -update_wa), every member below the starting one is
		// then written to its file. In a web session that updating goes through the server's SVM.
		EngineFunctions.addApi("apiproj:Api_sync", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore store = ObjectStore.of(call.getSession());
				ObjectStore.Obj project = project(call, 0);
				TaskFunctions.closeListeners(call, 11, 12, 13);
				CV start = call.arg(1, CV.SEED);
				boolean rewrite = call.arg(6, Acc_Boolean.SEED).getValue();
				boolean updateWorkArea = call.arg(9, Acc_Boolean.SEED).getValue();
				if (!Boolean.parseBoolean(project.get("maintain_wa"))) {
					return SessionFunctions.boolMsg(false, "Project " + project.getDisplayName() + " does not maintain a work area.");
				}
				String svm = call.getContext().get("SVMAddress");
				String cvm = call.getContext().get("CVMContext");
				if (svm != null && cvm != null && updateWorkArea) {
					return syncThroughSvm(call, project, start, svm, cvm, rewrite, call.arg(2, Acc_Boolean.SEED), call.arg(4, Acc_Boolean.SEED),
							call.arg(5, Acc_Boolean.SEED));
				}
				String below = null;
				for (ObjectStore.Relation r : store.relationsFrom("member", project.getCvid())) {
					if (r.to == start.getCvid()) {
						below = r.getInfo();
					}
				}
				for (ObjectStore.Relation r : store.relationsFrom("member", project.getCvid())) {
					ObjectStore.Obj member = store.get(r.to);
					if (member == null || (below != null && !r.getInfo().equals(below) && !r.getInfo().startsWith(below + "/"))) {
						continue;
					}
					File f = file(project, r.getInfo());
					boolean working = member.getStatus().equals("working") && !member.getType().equals("dir");
					if (working && f.isFile() && (rewrite || !updateWorkArea)) {
						member.setContents(Files.readAllBytes(f.toPath()));
					}
					if (updateWorkArea) {
						writeMember(project, member, r.getInfo(), false);
					}
				}
				if (call.arg(4, Acc_Boolean.SEED).getValue() && !updateWorkArea) {
					for (ObjectStore.Relation r : store.relationsFrom("member", project.getCvid())) {
						if (below == null ? r.getInfo().indexOf('/') < 0 : r.getInfo().equals(below)) {
							addUncontrolled(call, store, project, r.getInfo(), Arrays.asList(call.arg(8, Acc_StringArray.SEED).getValue()));
						}
					}
				}
				return SessionFunctions.boolMsg(true, null);
			}
		});
		addUse();
		addCopyToFileSystem();
		// (projects, text to find, replacement, -, visible, regular expression, replace, attribute
		// names, listener address, progress listener, message listener): each project by its work
		// area path (wa_path): not maintained, relative (it relies on its parent's), a bad regular
		// expression, not matching, its folder not there, or matching; with replace, a matching
		// path takes the replacement where the text is found, when that names a folder (else failed).
		EngineFunctions.addApi("apiproj:find_projects_wapath", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore store = ObjectStore.of(call.getSession());
				String find = call.stringArg(1);
				String replacement = call.stringArg(2);
				boolean regex = call.arg(5, Acc_Boolean.SEED).getValue();
				List<String> names = Arrays.asList(call.arg(7, Acc_StringArray.SEED).getValue());
				List<List<JCvWithAttributes>> found = new ArrayList<List<JCvWithAttributes>>();
				for (int i = 0; i < 7; i++) {
					found.add(new ArrayList<JCvWithAttributes>());
				}
				List<String> messages = new ArrayList<String>();
				for (CV cv : call.arg(0, CVArray.SEED).getValue()) {
					ObjectStore.Obj project = store.get(cv.getCvid());
					if (project == null || !project.getType().equals("project")) {
						continue;
					}
					String path = ModelFunctions.valueOrEmpty(project.get("wa_path"));
					int result;
					java.util.regex.Pattern pattern = null;
					try {
						pattern = java.util.regex.Pattern.compile(regex ? find : java.util.regex.Pattern.quote(find));
					} catch (java.util.regex.PatternSyntaxException e) {
						messages.add(e.getDescription());
					}
					if (!Boolean.parseBoolean(project.get("maintain_wa"))) {
						result = 0;
					} else if (Boolean.parseBoolean(project.get("is_relative"))) {
						result = 6;
					} else if (pattern == null) {
						result = 3;
					} else if (!pattern.matcher(path).find()) {
						result = 2;
					} else if (!folder(project).isDirectory()) {
						result = 1;
					} else if (call.arg(6, Acc_Boolean.SEED).getValue()) {
						String to = pattern.matcher(path).replaceFirst(regex ? replacement : java.util.regex.Matcher.quoteReplacement(replacement));
						result = new File(to).isDirectory() ? 4 : 5;
						if (result == 4) {
							project.set("wa_path", to);
							messages.add("Work area of " + project.getDisplayName() + " is now " + to + ".");
						}
					} else {
						result = 4;
					}
					found.get(result).add(ObjectFunctions.cvWithAttributes(project, names));
				}
				AdminFunctions.sendMessages(call.stringArg(8), call.arg(9, Acc_Integer.SEED).getValue(), new ArrayList<String>());
				AdminFunctions.sendMessages(call.stringArg(8), call.arg(10, Acc_Integer.SEED).getValue(), messages);
				JCvWithAttributesArray[] lists = new JCvWithAttributesArray[7];
				for (int i = 0; i < lists.length; i++) {
					lists[i] = new JCvWithAttributesArray(found.get(i).toArray(new JCvWithAttributes[0]));
				}
				return new JApiWaFindProjectsInfoMsg(Acc_Boolean.getBoolean(true), lists[0], lists[1], lists[2], lists[3], lists[4], lists[5],
						lists[6], SessionFunctions.errorStack(null));
			}
		});
	}

	/**
	 * Each file and folder in the work area below the path that no member of the project has (and
	 * whose name no pattern to ignore matches) becomes a new working object there, associated with
	 * the call's task: reconcile -consider_uncontrolled.
	 */
	private static void addUncontrolled(EngineCall call, ObjectStore store, ObjectStore.Obj project, String path, List<String> ignore) throws Exception {
		File[] files = file(project, path).listFiles();
		if (files == null) {
			return;
		}
		Arrays.sort(files);
		CV task = call.arg(10, CV.SEED);
		for (File f : files) {
			boolean ignored = false;
			for (String pattern : ignore) {
				ignored |= f.getName().matches(pattern.replace(".", "\\.").replace("*", ".*").replace("?", "."));
			}
			String p = path + "/" + f.getName();
			boolean known = false;
			for (ObjectStore.Relation r : store.relationsFrom("member", project.getCvid())) {
				known |= p.equals(r.getInfo());
			}
			if (!ignored && !known) {
				String type = f.isDirectory() ? "dir" : ObjectFunctions.defaultType(f.getName());
				boolean first = store.find(f.getName(), "1", type, project.getInstance()) == null;
				ObjectStore.Obj o = store.create(f.getName(), "1", type, project.getInstance(), call.getSession().getUser());
				if (!first) {
					o.setVersion(ObjectFunctions.nextVersion(store, o));
				}
				o.setContents(f.isFile() ? Files.readAllBytes(f.toPath()) : null);
				store.relate("member", project.getCvid(), o.getCvid(), p);
				if (!task.isNull()) {
					store.relate("associated_cv", task.getCvid(), o.getCvid(), null);
				}
			}
			if (!ignored && f.isDirectory()) {
				addUncontrolled(call, store, project, p, ignore);
			}
		}
	}

	/**
	 * A web session's sync (the context carries the server's SVM address and the client's CVM): as
	 * the engine does, the stand-in hands a "sync" command (svm/types/SyncCommandType) to the
	 * server's executor SVMRequestHandler and answers its database_api callbacks (SchedulerModule);
	 * the SVM and the client's CVM write the files. Working members' files are first taken into
	 * their objects (rewrite); recurse, uncontrolled and missing are the sync's checks.
	 */
	private static Acc_Object syncThroughSvm(EngineCall call, ObjectStore.Obj project, CV start, String svm, String cvm, boolean rewrite,
			Acc_Boolean recurse, Acc_Boolean uncontrolled, Acc_Boolean missing) throws Exception {
		ObjectStore store = ObjectStore.of(call.getSession());
		if (rewrite) {
			for (ObjectStore.Relation r : store.relationsFrom("member", project.getCvid())) {
				ObjectStore.Obj member = store.get(r.to);
				File f = file(project, r.getInfo());
				if (member != null && member.getStatus().equals("working") && !member.getType().equals("dir") && f.isFile()) {
					member.setContents(Files.readAllBytes(f.toPath()));
				}
			}
		}
		String path = folder(project).getPath();
		// the member the sync starts at: the one given, else the project's root directory
		CV object = start;
		if (store.get(start.getCvid()) == null || start.getCvid() == project.getCvid()) {
			for (ObjectStore.Relation r : store.relationsFrom("member", project.getCvid())) {
				if (r.getInfo().indexOf('/') < 0) {
					object = new CV(r.to);
				}
			}
		}
		JGen_Array request = new JGen_Array(new Acc_Object[] { new Acc_String(call.getSession().getDatabase()), new Acc_String("sync"),
				new CV(project.getCvid()), new Acc_String(project.getInstance() + "/" + project.getType() + "/" + project.getName() + "/" + project.getVersion()),
				new Acc_String(path), object, new Acc_String(cvm),
				new Acc_String(""), Acc_Boolean.getBoolean(true), new Acc_String(""), new Acc_String(path), new Acc_String(""),
				bool(project, "file_translation"), bool(project, "is_copy_based_wa"), bool(project, "is_relative"), bool(project, "maintain_wa"),
				bool(project, "modifiable_wa"), bool(project, "use_wa_time"), recurse, uncontrolled, missing, new Acc_String(""),
				new Acc_String("~"), new Acc_Integer(0), new Acc_Integer(100), Acc_Boolean.getBoolean(true) });
		Acc_Generic result = SchedulerModule.schedule(call.getSession(), svm, "SVMRequestHandler", request, 40);
		boolean ok;
		StringBuilder errors = new StringBuilder();
		JGen_Array completion;
		try {
			// a Completion (vm_util/Completion.toACcent): status, data, error messages
			completion = result.getValue(JGen_Array.SEED);
		} catch (Exception e) {
			completion = null;
		}
		if (completion == null) {
			ok = result.getValue(Acc_Boolean.SEED).getValue();
		} else {
			ok = completion.getValue(0, Acc_Boolean.SEED).getValue();
			try {
				JGen_Array messages = completion.getValue(2, JGen_Array.SEED);
				for (int i = 0; i < messages.length(); i++) {
					errors.append('\n').append(messages.getValue(i, Acc_Generic.SEED).getValue(Acc_String.SEED).getValue());
				}
			} catch (Exception e) {
				errors.append('\n').append(e);
			}
		}
		return SessionFunctions.boolMsg(ok, ok ? null : "The server's SVM could not sync the work area of project " + project.getDisplayName() + "." + errors);
	}

	private static Acc_Boolean bool(ObjectStore.Obj project, String attribute) {
		return Acc_Boolean.getBoolean(Boolean.parseBoolean(project.get(attribute)));
	}

	private static void addUse() {
		// (objects, project, directory, task): cli use -dir: the objects become members in the
		// directory (a member of the same name, type and instance there is replaced: the
		// object's other version is used) and are written to the work area.
		EngineFunctions.addApi("apiproj:Api_addMembers", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore store = ObjectStore.of(call.getSession());
				ObjectStore.Obj project = project(call, 1);
				CV dir = call.arg(2, CV.SEED);
				String dirPath = null;
				for (ObjectStore.Relation r : store.relationsFrom("member", project.getCvid())) {
					if (r.to == dir.getCvid()) {
						dirPath = r.getInfo();
					}
				}
				if (dirPath == null) {
					return SessionFunctions.boolMsg(false, "The directory is not a member of project " + project.getDisplayName() + ".");
				}
				for (ObjectStore.Obj o : TaskFunctions.objects(store, call.arg(0, CVArray.SEED).getValue())) {
					String path = dirPath + "/" + o.getName();
					synchronized (store) {
						for (ObjectStore.Relation r : store.relationsFrom("member", project.getCvid())) {
							if (r.getInfo().equals(path)) {
								store.unrelate("member", project.getCvid(), r.to);
							}
						}
						store.relate("member", project.getCvid(), o.getCvid(), path);
					}
					if (Boolean.parseBoolean(project.get("maintain_wa"))) {
						writeMember(project, o, path, false);
					}
				}
				return SessionFunctions.boolMsg(true, null);
			}
		});
	}

	private static void addCopyToFileSystem() {
		// (project, folder, subprojects): cli work_area -snapshot (copy to file system): the
		// project's members are copied below the folder by their paths in the project (the
		// project's own folder first), each file holding the object's contents (a working
		// object's as its work area file holds them). The stand-in's projects hold no subprojects.
		EngineFunctions.addApi("apiproj:Api_createSnapshotWorkAreaForProjectHierarchy", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore store = ObjectStore.of(call.getSession());
				ObjectStore.Obj project = project(call, 0);
				File folder = new File(call.stringArg(1));
				for (ObjectStore.Relation r : store.relationsFrom("member", project.getCvid())) {
					ObjectStore.Obj member = store.get(r.to);
					if (member == null) {
						continue;
					}
					File f = new File(folder, r.getInfo());
					if (member.getType().equals("dir")) {
						Files.createDirectories(f.toPath());
					} else {
						readWorkingFile(store, member);
						Files.createDirectories(f.getParentFile().toPath());
						byte[] data = member.getContents();
						Files.write(f.toPath(), data == null ? new byte[0] : data);
					}
				}
				return SessionFunctions.boolMsg(true, null);
			}
		});
	}

	private static Acc_TableEntry<Acc_String, Acc_Generic> entry(String key, String value) {
		return new Acc_TableEntry<Acc_String, Acc_Generic>(new Acc_String(key), new Acc_Generic(new Acc_String(value)));
	}

	/** The project of the CV argument at the index; an engine error when there is none. */
	static ObjectStore.Obj project(EngineCall call, int index) throws Exception {
		CV cv = call.arg(index, CV.SEED);
		ObjectStore.Obj project = ObjectStore.of(call.getSession()).get(cv.getCvid());
		if (project == null || !project.getType().equals("project")) {
			throw new EngineError("Engine stand-in: no project with cvid " + cv.getCvid());
		}
		return project;
	}

	/** The work area path: the folder that holds the project's root directory (wa_path, and the project's folder below it). */
	static File folder(ObjectStore.Obj project) {
		File wa = new File(project.get("wa_path"));
		return ModelFunctions.valueOrEmpty(project.get("project_subdir_template")).length() > 0 ? new File(wa, project.getName()) : wa;
	}

	/** The file of a member at the path in the project (which starts with the project's name). */
	static File file(ObjectStore.Obj project, String relativePath) {
		return new File(folder(project), relativePath);
	}

	/**
	 * The maintained project whose work area holds the file, and the file's path in the project
	 * ("name/sub/a.c"), or null: for the functions that create objects from work area files.
	 */
	static Object[] projectOfFile(ObjectStore store, File file) {
		String path = file.getAbsoluteFile().toPath().normalize().toString();
		for (ObjectStore.Obj project : store.byType("project")) {
			if (!Boolean.parseBoolean(project.get("maintain_wa"))) {
				continue;
			}
			String top = file(project, project.getName()).getAbsoluteFile().toPath().normalize().toString();
			if (path.equals(top) || path.startsWith(top + File.separator)) {
				String rest = path.substring(top.length()).replace(File.separatorChar, '/');
				return new Object[] { project, project.getName() + rest };
			}
		}
		return null;
	}

	/**
	 * Takes a working object's file from the maintained work area of a project that holds it (the
	 * work area copy is the object's source until it is checked in).
	 */
	static void readWorkingFile(ObjectStore store, ObjectStore.Obj o) throws IOException {
		if (!o.getStatus().equals("working") || o.getType().equals("dir")) {
			return;
		}
		for (ObjectStore.Relation r : store.relationsTo("member", o.getCvid())) {
			ObjectStore.Obj project = store.get(r.from);
			if (project != null && Boolean.parseBoolean(project.get("maintain_wa"))) {
				File f = file(project, r.getInfo());
				if (f.isFile()) {
					o.setContents(Files.readAllBytes(f.toPath()));
					return;
				}
			}
		}
	}

	/** Rewrites the work-area copies of a version just checked in (read-only unless the work area is modifiable). */
	static void writeCheckedIn(ObjectStore store, ObjectStore.Obj o) throws IOException {
		for (ObjectStore.Relation r : store.relationsTo("member", o.getCvid())) {
			ObjectStore.Obj project = store.get(r.from);
			if (project != null && Boolean.parseBoolean(project.get("maintain_wa")) && file(project, r.getInfo()).isFile()) {
				writeMember(project, o, r.getInfo(), false);
			}
		}
	}

	/**
	 * Writes the work area of a project made or checked out (writeWorkArea); in a web session a
	 * maintained one is then synced through the server's SVM, whose CVM writes its info file.
	 */
	static void writeNewWorkArea(EngineCall call, ObjectStore.Obj project) throws Exception {
		writeWorkArea(ObjectStore.of(call.getSession()), project, false);
		String svm = call.getContext().get("SVMAddress");
		String cvm = call.getContext().get("CVMContext");
		if (svm != null && cvm != null && Boolean.parseBoolean(project.get("maintain_wa"))) {
			Acc_Boolean no = Acc_Boolean.getBoolean(false);
			syncThroughSvm(call, project, CV.NULL_CV, svm, cvm, false, no, no, no);
		}
	}

	/** Writes the members of a maintained project to its work area (rewrite: working files too). */
	static void writeWorkArea(ObjectStore store, ObjectStore.Obj project, boolean rewrite) throws IOException {
		if (!Boolean.parseBoolean(project.get("maintain_wa"))) {
			return;
		}
		Files.createDirectories(folder(project).toPath());
		for (ObjectStore.Relation r : store.relationsFrom("member", project.getCvid())) {
			ObjectStore.Obj member = store.get(r.to);
			if (member != null) {
				writeMember(project, member, r.getInfo(), !rewrite);
			}
		}
	}

	/** Writes one member's folder or file; keepWorking: a working member's file already there stays. */
	static void writeMember(ObjectStore.Obj project, ObjectStore.Obj member, String relativePath, boolean keepWorking) throws IOException {
		File f = file(project, relativePath);
		if (member.getType().equals("dir")) {
			Files.createDirectories(f.toPath());
			return;
		}
		// a working member's copy is writable; a read-only copy is replaced
		f.setWritable(true, true);
		if (keepWorking && f.exists() && member.getStatus().equals("working")) {
			return;
		}
		Files.createDirectories(f.getParentFile().toPath());
		byte[] data = member.getContents();
		Files.write(f.toPath(), data == null ? new byte[0] : data);
		if (!member.getStatus().equals("working") && !Boolean.parseBoolean(project.get("modifiable_wa"))) {
			f.setWritable(false, false);
		}
	}

	/**
	 * The reply of apiproj:Api_getWorkAreaProperties as jrfc/utils/JWorkAreaInformation reads it
	 * (attributes, which may change, status, error stack); that class has no constructor for a
	 * reply, so the stand-in writes the same composite.
	 */
	static final class WorkAreaInformation extends Acc_Composite implements RfcConstructor<WorkAreaInformation> {
		static final WorkAreaInformation SEED = new WorkAreaInformation(null, null, null);
		static final RFCType<WorkAreaInformation> RFC_TYPE = RFCType.createCompType(new RFCType<?>[] { JStrGenericTbl.RFC_TYPE,
				JStrBooleanTbl.RFC_TYPE, Acc_Boolean.getRfcType(), JStrIntTbl.RFC_TYPE }, SEED);

		private final JStrGenericTbl attributes;
		private final JStrBooleanTbl modifiable;
		private final JStrIntTbl errorStack;

		WorkAreaInformation(JStrGenericTbl attributes, JStrBooleanTbl modifiable, JStrIntTbl errorStack) {
			this.attributes = attributes;
			this.modifiable = modifiable;
			this.errorStack = errorStack;
		}

		public RFCType<WorkAreaInformation> getType() {
			return RFC_TYPE;
		}

		public void writetoRFC(OutputStream out) throws CcmIOException {
			write(out, new Acc_Object[] { attributes, modifiable, Acc_Boolean.getBoolean(true), errorStack });
		}

		public WorkAreaInformation createfromRFC(PushbackInputStream in) throws CcmIOException {
			Acc_Object[] v = read(in, new RfcConstructor<?>[] { JStrGenericTbl.SEED, JStrBooleanTbl.SEED, Acc_Boolean.SEED, JStrIntTbl.SEED });
			return new WorkAreaInformation((JStrGenericTbl) v[0], (JStrBooleanTbl) v[1], (JStrIntTbl) v[3]);
		}

		public Class<WorkAreaInformation> getTargetClass() {
			return WorkAreaInformation.class;
		}

		public WorkAreaInformation getUninitializedValue() {
			return new WorkAreaInformation(null, null, null);
		}
	}
}

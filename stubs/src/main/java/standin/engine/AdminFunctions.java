/*
 * Stand-in for the native CM engine: the object API functions that database administration calls
 * about users, groups and roles (internal/security/helper UserEntryWriter, internal/security
 * InternalSecurityUtilsImpl, as cli UsersAdd/Modify/Remove/Import and Groups* executors reach
 * them). The users text that Api_set_users writes is kept as the "users" attribute of the store's
 * model object (ObjectStore); the groups with their users are kept in the store too (seeded from
 * the group.<name> lines of etc/standin.properties the first time a session of the database asks).
 * Database administration (internal/objectapi/database CleanCacheCmdImpl): the database's cache is
 * the folder <database>/st_root/cache, one file a cached version named by the version's cvid;
 * apigen:api_clean_cache removes the files that its options select and reports them to the call's
 * message listener (java_api_bridge:write_message / close_listener, as
 * internal/objectapi/longcall/AccentCallbackManager serves them). apigen:api_meta_data_check checks
 * the store's projects (their "member" relations, whose info is the member's path in the project).
 * apigen:api_archive_fix checks that each version's archive entry (in <database>/st_root/archive/
 * ccm_delta, written with the project's archiver/Utility; the object keeps its archive file and entry
 * as attributes) is there, and archives the version's contents again where it is not.
 * api_export:api_export_to_zip writes the objects into a zip on the server side: per object an
 * entry "<n>/attributes.properties" (objectname and each attribute as type:value) and, when it has
 * contents, "<n>/contents".
 */
package standin.engine;

import com.torlavex.cm.jrfc.AccentInterpreter;
import com.torlavex.cm.jrfc.RFC_Address;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.Acc_StringArray;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class AdminFunctions {

	/** The store value that holds the groups: group name -> users. */
	private static final String GROUPS_KEY = "admin.groups";

	private AdminFunctions() {
	}

	static void addTo() {
		// (users text): the model's new "users" attribute ("user <name> = <role> ...;" lines).
		EngineFunctions.addApi("apigen:Api_set_users", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				String text = call.stringArg(0);
				ObjectStore.of(call.getSession()).get(ObjectStore.MODEL_CVID).set("users", "text", text);
				return SessionFunctions.boolMsg(true, null);
			}
		});
		// (group name): a new group without users; a group of that name must not exist.
		EngineFunctions.addApi("apigen:Api_create_group", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				String name = call.stringArg(0);
				ObjectStore store = ObjectStore.of(call.getSession());
				synchronized (store) {
					Map<String, List<String>> groups = groups(call.getSession());
					if (name.trim().length() == 0) {
						return SessionFunctions.boolMsg(false, "Group name must not be empty.");
					}
					if (groups.containsKey(name)) {
						return SessionFunctions.boolMsg(false, "Group " + name + " already exists.");
					}
					groups.put(name, new ArrayList<String>());
				}
				return SessionFunctions.boolMsg(true, null);
			}
		});
		// (group name, users): the group's users become exactly those given.
		EngineFunctions.addApi("apigen:Api_modify_group", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				String name = call.stringArg(0);
				String[] users = call.arg(1, Acc_StringArray.SEED).getValue();
				ObjectStore store = ObjectStore.of(call.getSession());
				synchronized (store) {
					Map<String, List<String>> groups = groups(call.getSession());
					if (!groups.containsKey(name)) {
						return SessionFunctions.boolMsg(false, "Group " + name + " does not exist.");
					}
					groups.put(name, new ArrayList<String>(Arrays.asList(users)));
				}
				return SessionFunctions.boolMsg(true, null);
			}
		});
		addCleanCache();
		addMetaDataCheck();
		addExport();
		addArchiveFix();
		// The groups are read from the store on every call: nothing to refresh.
		EngineFunctions.addApi("apigen:Api_refresh_groups", new EngineFunction() {
			public Acc_Object call(EngineCall call) {
				return SessionFunctions.boolMsg(true, null);
			}
		});
	}

	/** The date forms a cut-off time may take (a day, or a day and a time). */
	private static final String[] DATE_FORMATS = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy/MM/dd HH:mm:ss",
			"yyyy/MM/dd", "MM/dd/yyyy" };

	/**
	 * apigen:api_clean_cache(cut-off time, status, type, used, verbose, listener address, listener
	 * id): removes the cached versions selected (all without options; -type and -status: of the
	 * versions of that type and status; -cutoff_time: last changed, or with -used last used,
	 * before that time) and reports each removed file (verbose) and their number.
	 */
	static void addCleanCache() {
		EngineFunctions.addApi("apigen:api_clean_cache", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				String cutOff = call.stringArg(0);
				String status = call.stringArg(1);
				String type = call.stringArg(2);
				boolean used = call.arg(3, Acc_Boolean.SEED).getValue();
				boolean verbose = call.arg(4, Acc_Boolean.SEED).getValue();
				String address = call.stringArg(5);
				int listener = call.arg(6, Acc_Integer.SEED).getValue();
				List<String> messages = new ArrayList<String>();
				Date before = null;
				if (cutOff != null && cutOff.length() > 0) {
					before = parseDate(cutOff);
					if (before == null) {
						sendMessages(address, listener, messages);
						return SessionFunctions.boolMsg(false, "The cut-off time " + cutOff + " is not a valid date.");
					}
				}
				File cache = new File(SessionFunctions.canonicalPath(call.getSession().getDatabase()), "st_root/cache");
				ObjectStore store = ObjectStore.of(call.getSession());
				File[] files = cache.listFiles();
				int removed = 0;
				if (files != null) {
					Arrays.sort(files);
					for (File f : files) {
						if (!f.isFile()) {
							continue;
						}
						ObjectStore.Obj o = null;
						try {
							o = store.get(Integer.parseInt(f.getName()));
						} catch (NumberFormatException e) {
							// not a cached version's file
						}
						if (type != null && type.length() > 0 && (o == null || !o.getType().equals(type))) {
							continue;
						}
						if (status != null && status.length() > 0 && (o == null || !o.getStatus().equals(status))) {
							continue;
						}
						if (before != null && lastTime(f, used) >= before.getTime()) {
							continue;
						}
						if (f.delete()) {
							removed++;
							if (verbose) {
								messages.add("Removed " + (o != null ? o.getObjectName() + " " : "") + "from the cache: " + f.getPath());
							}
						}
					}
				}
				messages.add(removed + " cached file(s) removed from " + cache.getPath() + ".");
				sendMessages(address, listener, messages);
				return SessionFunctions.boolMsg(true, null);
			}
		});
	}

	/** The project states whose members do not change (static projects). */
	private static final List<String> STATIC_STATES = Arrays.asList("integrate", "test", "sqa", "released");

	/**
	 * apigen:api_meta_data_check(objects, project scope, multiple use, multiple directory
	 * entries, listener address, message listener id, progress listener id): checks the projects
	 * given (or those of the scope: MetaDataCheckCmd.ProjectScope ordinal: none, all, static or
	 * non-static) for members of the same name, type and instance in more than one version (multiple use)
	 * and for more than one member at the same path (multiple directory entries); reports each
	 * problem and the number of projects checked.
	 */
	static void addMetaDataCheck() {
		EngineFunctions.addApi("apigen:api_meta_data_check", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				com.torlavex.cm.jrfc.types.CV[] cvs = call.arg(0, com.torlavex.cm.jrfc.utils.CVArray.SEED).getValue();
				int scope = call.arg(1, Acc_Integer.SEED).getValue();
				boolean multipleUse = call.arg(2, Acc_Boolean.SEED).getValue();
				boolean multipleEntries = call.arg(3, Acc_Boolean.SEED).getValue();
				String address = call.stringArg(4);
				int messages = call.arg(5, Acc_Integer.SEED).getValue();
				int progress = call.arg(6, Acc_Integer.SEED).getValue();
				ObjectStore store = ObjectStore.of(call.getSession());
				List<String> lines = new ArrayList<String>();
				List<String> progressLines = new ArrayList<String>();
				int problems = 0;
				synchronized (store) {
					List<ObjectStore.Obj> projects = new ArrayList<ObjectStore.Obj>();
					if (cvs.length > 0) {
						for (com.torlavex.cm.jrfc.types.CV cv : cvs) {
							ObjectStore.Obj o = store.get(cv.getCvid());
							if (o != null) {
								projects.add(o);
							}
						}
					} else {
						for (ObjectStore.Obj o : store.byType("project")) {
							boolean isStatic = STATIC_STATES.contains(o.getStatus());
							if (scope == 1 || (scope == 2 && isStatic) || (scope == 3 && !isStatic)) {
								projects.add(o);
							}
						}
					}
					for (ObjectStore.Obj project : projects) {
						progressLines.add("Checking " + project.getObjectName());
						Map<String, List<ObjectStore.Obj>> byObject = new LinkedHashMap<String, List<ObjectStore.Obj>>();
						Map<String, List<ObjectStore.Obj>> byPath = new LinkedHashMap<String, List<ObjectStore.Obj>>();
						for (ObjectStore.Relation r : store.relationsFrom("member", project.getCvid())) {
							ObjectStore.Obj m = store.get(r.to);
							if (m == null) {
								continue;
							}
							add(byObject, m.getName() + ":" + m.getType() + ":" + m.getInstance(), m);
							if (r.getInfo() != null) {
								add(byPath, r.getInfo(), m);
							}
						}
						if (multipleUse) {
							for (List<ObjectStore.Obj> versions : byObject.values()) {
								if (versions.size() > 1) {
									problems++;
									lines.add(project.getObjectName() + ": multiple use of " + names(versions));
								}
							}
						}
						if (multipleEntries) {
							for (Map.Entry<String, List<ObjectStore.Obj>> e : byPath.entrySet()) {
								if (e.getValue().size() > 1) {
									problems++;
									lines.add(project.getObjectName() + ": multiple directory entries at " + e.getKey() + ": " + names(e.getValue()));
								}
							}
						}
					}
					lines.add(projects.size() + " project(s) checked, " + problems + " problem(s) found.");
				}
				sendMessages(address, progress, progressLines);
				sendMessages(address, messages, lines);
				return SessionFunctions.boolMsg(true, null);
			}
		});
	}

	/**
	 * api_export:api_export_to_zip(objects, zip folder, set, pack folder, set, zip name, return
	 * exported objects, attribute names, listener address, progress listener, message listener):
	 * the zip <zip folder>/<zip name> of the objects; answers the number of errors (objects the
	 * database does not hold), their text and the exported objects.
	 */
	static void addExport() {
		EngineFunctions.addApi("api_export:api_export_to_zip", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				com.torlavex.cm.jrfc.types.CV[] cvs = call.arg(0, com.torlavex.cm.jrfc.utils.CVArray.SEED).getValue();
				File folder = new File(call.stringArg(1));
				String zipName = call.stringArg(5);
				boolean returnObjects = call.arg(6, Acc_Boolean.SEED).getValue();
				List<String> names = Arrays.asList(call.arg(7, Acc_StringArray.SEED).getValue());
				ObjectStore store = ObjectStore.of(call.getSession());
				List<String> messages = new ArrayList<String>();
				List<com.torlavex.cm.jrfc.utils.JCvWithAttributes> exported = new ArrayList<com.torlavex.cm.jrfc.utils.JCvWithAttributes>();
				StringBuilder errors = new StringBuilder();
				int errorCount = 0;
				if (!folder.isDirectory() && !folder.mkdirs()) {
					errorCount++;
					errors.append("Cannot create the export folder ").append(folder).append(".\n");
				} else {
					java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(new java.io.FileOutputStream(new File(folder, zipName)));
					try {
						int n = 0;
						for (com.torlavex.cm.jrfc.types.CV cv : cvs) {
							ObjectStore.Obj o = store.get(cv.getCvid());
							if (o == null) {
								errorCount++;
								errors.append("Object ").append(cv.getCvid()).append(" does not exist.\n");
								continue;
							}
							n++;
							java.util.Properties p = new java.util.Properties();
							p.setProperty("objectname", o.getObjectName());
							for (String attr : o.attributeNames()) {
								ObjectStore.Attr a = o.getAttr(attr);
								if (a != null && a.value != null) {
									p.setProperty(attr, a.type + ":" + a.value);
								}
							}
							zip.putNextEntry(new java.util.zip.ZipEntry(n + "/attributes.properties"));
							p.store(zip, o.getObjectName());
							zip.closeEntry();
							byte[] contents = o.getContents();
							if (contents != null) {
								zip.putNextEntry(new java.util.zip.ZipEntry(n + "/contents"));
								zip.write(contents);
								zip.closeEntry();
							}
							messages.add("Exported " + o.getObjectName());
							if (returnObjects) {
								exported.add(new com.torlavex.cm.jrfc.utils.JCvWithAttributes(new com.torlavex.cm.jrfc.types.CV(o.getCvid()),
										new Acc_String(o.getType()), ObjectFunctions.attributes(o, names),
										new Acc_StringArray(names.toArray(new String[names.size()]))));
							}
						}
					} finally {
						zip.close();
					}
				}
				String address = call.stringArg(8);
				sendMessages(address, call.arg(9, Acc_Integer.SEED).getValue(), new ArrayList<String>());
				sendMessages(address, call.arg(10, Acc_Integer.SEED).getValue(), messages);
				return new com.torlavex.cm.internal.objectapi.accenttypes.JApiExportToZipStatusMsg(Acc_Boolean.getBoolean(true), new Acc_Integer(errorCount),
						new Acc_String(errors.toString()), new com.torlavex.cm.jrfc.utils.JCvWithAttributesArray(
								exported.toArray(new com.torlavex.cm.jrfc.utils.JCvWithAttributes[exported.size()])),
						SessionFunctions.errorStack(null));
			}
		});
	}

	/**
	 * apigen:api_archive_fix(versions, optimize repair time, listener address, progress listener,
	 * message listener): reports each version's archive as intact, repaired (archived again from
	 * the version's contents) or not repairable (no contents), and how many were repaired.
	 */
	static void addArchiveFix() {
		EngineFunctions.addApi("apigen:api_archive_fix", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				com.torlavex.cm.jrfc.types.CV[] cvs = call.arg(0, com.torlavex.cm.jrfc.utils.CVArray.SEED).getValue();
				File delta = new File(SessionFunctions.canonicalPath(call.getSession().getDatabase()), "st_root/archive/ccm_delta");
				ObjectStore store = ObjectStore.of(call.getSession());
				List<String> messages = new ArrayList<String>();
				int repaired = 0;
				for (com.torlavex.cm.jrfc.types.CV cv : cvs) {
					ObjectStore.Obj o = store.get(cv.getCvid());
					if (o == null) {
						continue;
					}
					String file = o.get("archive_file");
					String entry = o.get("archive_entry");
					if (file != null && entry != null && archived(new File(file).isAbsolute() ? new File(file) : new File(delta, file), entry)) {
						messages.add("The archive of " + o.getObjectName() + " is intact.");
						continue;
					}
					byte[] contents = o.getContents();
					if (contents == null) {
						messages.add(o.getObjectName() + " has no contents to archive.");
						continue;
					}
					File source = File.createTempFile("archive_fix", ".src");
					try {
						java.nio.file.Files.write(source.toPath(), contents);
						com.torlavex.cm.archiver.ArchiveLocation location = com.torlavex.cm.archiver.Utility.performArchive(delta, o.getType(),
								new com.torlavex.cm.archiver.ArchiveEntry(o.getName() + store.delimiter() + o.getVersion(), o.getCvid(), o.getOwner(),
										"archive_fix", o.getModifyTime().getTime()), source);
						o.set("archive_file", "string", location.getArchiveFile());
						o.set("archive_entry", "string", location.getEntryName());
					} finally {
						source.delete();
					}
					repaired++;
					messages.add("Repaired the archive of " + o.getObjectName() + ".");
				}
				messages.add(cvs.length + " object(s) checked, " + repaired + " repaired.");
				sendMessages(call.stringArg(2), call.arg(3, Acc_Integer.SEED).getValue(), new ArrayList<String>());
				sendMessages(call.stringArg(2), call.arg(4, Acc_Integer.SEED).getValue(), messages);
				return SessionFunctions.boolMsg(true, null);
			}
		});
	}

	/** True when the archive file holds a live entry of that name. */
	private static boolean archived(File archive, String entry) {
		try {
			for (String e : com.torlavex.cm.archiver.Utility.performList(archive, false)) {
				if (e.startsWith(entry + ":")) {
					return true;
				}
			}
		} catch (java.io.IOException e) {
			// no such archive: not archived
		}
		return false;
	}

	private static void add(Map<String, List<ObjectStore.Obj>> map, String key, ObjectStore.Obj o) {
		List<ObjectStore.Obj> list = map.get(key);
		if (list == null) {
			list = new ArrayList<ObjectStore.Obj>();
			map.put(key, list);
		}
		list.add(o);
	}

	private static String names(List<ObjectStore.Obj> objects) {
		StringBuilder b = new StringBuilder();
		for (ObjectStore.Obj o : objects) {
			b.append(b.length() > 0 ? ", " : "").append(o.getObjectName());
		}
		return b.toString();
	}

	private static long lastTime(File f, boolean used) {
		if (used) {
			try {
				return java.nio.file.Files.readAttributes(f.toPath(), java.nio.file.attribute.BasicFileAttributes.class).lastAccessTime().toMillis();
			} catch (java.io.IOException e) {
				return f.lastModified();
			}
		}
		return f.lastModified();
	}

	private static Date parseDate(String text) {
		for (String form : DATE_FORMATS) {
			SimpleDateFormat f = new SimpleDateFormat(form);
			f.setLenient(false);
			try {
				return f.parse(text.trim());
			} catch (ParseException e) {
				// try the next form
			}
		}
		return null;
	}

	/**
	 * Sends the lines to a long call's message listener (java_api_bridge:write_message, sequence
	 * ids from 0), then closes it (close_listener with the last sequence id), so that the client's
	 * call ends.
	 */
	static void sendMessages(String address, int listenerId, List<String> lines) {
		try {
			AccentInterpreter client = new AccentInterpreter(new RFC_Address(address));
			for (int i = 0; i < lines.size(); i++) {
				client.Call("java_api_bridge", "write_message", new RFC_Argument[] { new Acc_String(lines.get(i)), new Acc_Integer(0),
						new Acc_Integer(listenerId), new Acc_Integer(i) }, true, Acc_Boolean.getRfcType());
			}
			client.Call("java_api_bridge", "close_listener", new RFC_Argument[] { new Acc_Integer(0), new Acc_Integer(listenerId),
					new Acc_Integer(lines.size() - 1) }, true, Acc_Boolean.getRfcType());
		} catch (Exception e) {
			System.err.println("Engine stand-in: cannot reach the message listener at " + address + ": " + e);
		}
	}

	/**
	 * The groups of the session's database, group name -> users, sorted by name as the
	 * configuration lists them, then in the order they were created. The map is the store's own:
	 * callers that change it hold the store's lock.
	 */
	@SuppressWarnings("unchecked")
	static Map<String, List<String>> groups(EngineSession session) {
		ObjectStore store = ObjectStore.of(session);
		synchronized (store) {
			Map<String, List<String>> groups = (Map<String, List<String>>) store.getValue(GROUPS_KEY);
			if (groups == null) {
				groups = new LinkedHashMap<String, List<String>>();
				for (String group : session.getConfig().getGroups()) {
					groups.put(group, ModelFunctions.words(session.getConfig().getGroupUsers(group)));
				}
				store.setValue(GROUPS_KEY, groups);
			}
			return groups;
		}
	}
}

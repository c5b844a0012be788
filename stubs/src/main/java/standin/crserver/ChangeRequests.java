/*
 * Stand-in for the change-request server (the central change server that internal/crapi reaches
 * through its CSInterfaceApiServlet): the change requests it holds, in memory, made from the lines
 * of $CCM_HOME/etc/standin.properties
 *   cr.<id>.status=<status>        the change request's state (its crstatus attribute)
 *   cr.<id>.synopsis=<text>        its problem_synopsis
 *   cr.<id>.tasks=<task> <task>    the numbers of the tasks it holds (in each database, once the task is there)
 *   cr.<id>.cvid=<number>          its central object id (default: the id, when a number)
 *   cr.<id>.<attribute>=<value>    any other attribute (resolver, severity, ...)
 * A change request holds a task as the change server records it in the CM database: the
 * database holds a ghost object of type problem for the change request (its central_cvid the
 * central object id, its displayname the id, and the change request's attributes as they were when it
 * was made) with an "associated_task" relation to the task, in
 * the engine stand-in's ObjectStore, where the object API reads it (baseline change requests,
 * identification of change request specifications).
 */
package standin.crserver;

import standin.engine.ObjectStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

public final class ChangeRequests {

	/** The relation from a change request's ghost object to a task it holds. */
	public static final String ASSOCIATED_TASK = "associated_task";

	/** The type of the ghost objects. */
	public static final String PROBLEM = "problem";

	/** One change request: its id, central object id and attributes (crstatus, problem_synopsis, ...). */
	public static final class Cr {
		public final String id;
		public final int cvid;
		final Map<String, String> attributes = new LinkedHashMap<String, String>();
		final List<String> tasks = new ArrayList<String>();

		Cr(String id, int cvid) {
			this.id = id;
			this.cvid = cvid;
		}

		/** The attribute's value, or null when the change request has none of that name. */
		public String get(String name) {
			if (name.equals("problem_number") || name.equals("displayname") || name.equals("name")) {
				return id;
			}
			if (name.equals("cvtype")) {
				return PROBLEM;
			}
			return attributes.get(name);
		}
	}

	private static final Map<String, Cr> CRS = new LinkedHashMap<String, Cr>();
	private static final long CREATED = System.currentTimeMillis();

	private ChangeRequests() {
	}

	/** Reads the change requests of the CCM_HOME's etc/standin.properties. */
	public static synchronized void load(File ccmHome) throws IOException {
		Properties p = new Properties();
		File f = new File(new File(ccmHome, "etc"), "standin.properties");
		if (f.isFile()) {
			InputStream in = new FileInputStream(f);
			try {
				p.load(in);
			} finally {
				in.close();
			}
		}
		Map<String, Map<String, String>> lines = new TreeMap<String, Map<String, String>>();
		for (String key : p.stringPropertyNames()) {
			int dot = key.indexOf('.', 3);
			if (key.startsWith("cr.") && dot > 3) {
				String id = key.substring(3, dot);
				if (!lines.containsKey(id)) {
					lines.put(id, new LinkedHashMap<String, String>());
				}
				lines.get(id).put(key.substring(dot + 1), p.getProperty(key).trim());
			}
		}
		CRS.clear();
		for (Map.Entry<String, Map<String, String>> e : lines.entrySet()) {
			Map<String, String> a = e.getValue();
			String cvid = a.remove("cvid");
			Cr cr = new Cr(e.getKey(), Integer.parseInt(cvid != null ? cvid : e.getKey()));
			String tasks = a.remove("tasks");
			if (tasks != null && tasks.length() > 0) {
				Collections.addAll(cr.tasks, tasks.split("[\\s,]+"));
			}
			cr.attributes.put("crstatus", a.containsKey("status") ? a.remove("status") : "entered");
			cr.attributes.put("problem_synopsis", a.containsKey("synopsis") ? a.remove("synopsis") : "");
			cr.attributes.putAll(a);
			CRS.put(cr.id, cr);
		}
	}

	public static synchronized Collection<Cr> all() {
		return new ArrayList<Cr>(CRS.values());
	}

	/** The change request of that id, or null. */
	public static synchronized Cr byId(String id) {
		return CRS.get(id);
	}

	/** The change request of that central object id (or its negative), or null. */
	public static synchronized Cr byCvid(int cvid) {
		for (Cr cr : CRS.values()) {
			if (cr.cvid == Math.abs(cvid)) {
				return cr;
			}
		}
		return null;
	}

	/**
	 * The change request of a client's object id: a central object id made negative (as the
	 * client keeps the change requests the server sends), or the id of its ghost object in the
	 * database; null when there is none.
	 */
	public static Cr byObject(ObjectStore store, int id) {
		if (id < 0) {
			return byCvid(id);
		}
		ObjectStore.Obj g = store.get(id);
		return g == null || !g.getType().equals(PROBLEM) ? null : byId(g.getName());
	}

	/** When the change requests were made (their create_time and modify_time). */
	public static long created() {
		return CREATED;
	}

	/**
	 * The database's ghost object of the change request, made when there is none; the tasks the
	 * change request holds from its start are related to it once they are in the database.
	 */
	public static ObjectStore.Obj ghost(ObjectStore store, Cr cr) {
		synchronized (store) {
			ObjectStore.Obj g = store.find(cr.id, "1", PROBLEM, "1");
			if (g == null) {
				g = store.create(cr.id, "1", PROBLEM, "1", "ccm_root");
				g.set("displayname", cr.id);
				g.set("problem_number", cr.id);
				g.set("central_cvid", "integer", Integer.toString(cr.cvid));
				g.set("tool", "cs");
				g.set("is_ghost_problem", "boolean", "TRUE");
				for (Map.Entry<String, String> a : cr.attributes.entrySet()) {
					g.set(a.getKey(), a.getValue());
				}
			}
			for (String number : cr.tasks) {
				String applied = "crserver." + cr.id + ".task." + number;
				ObjectStore.Obj task = task(store, number);
				if (task != null && store.getValue(applied) == null) {
					store.setValue(applied, Boolean.TRUE);
					store.relate(ASSOCIATED_TASK, g.getCvid(), task.getCvid(), null);
				}
			}
			return g;
		}
	}

	/** The ghost objects of every change request in the database. */
	public static List<ObjectStore.Obj> ghosts(ObjectStore store) {
		List<ObjectStore.Obj> ghosts = new ArrayList<ObjectStore.Obj>();
		for (Cr cr : all()) {
			ghosts.add(ghost(store, cr));
		}
		return ghosts;
	}

	/** The task of that number in the database, or null. */
	public static ObjectStore.Obj task(ObjectStore store, String number) {
		for (ObjectStore.Obj t : store.byType("task")) {
			if (number.equals(t.get("displayname"))) {
				return t;
			}
		}
		return null;
	}

	/** The numbers of the tasks the change request holds in the database. */
	public static List<String> tasksOf(ObjectStore store, Cr cr) {
		List<String> numbers = new ArrayList<String>();
		for (ObjectStore.Obj t : store.relatedFrom(ASSOCIATED_TASK, ghost(store, cr).getCvid())) {
			numbers.add(t.get("displayname"));
		}
		return numbers;
	}

	/** The change requests that hold the task of that number in the database. */
	public static List<Cr> crsOf(ObjectStore store, String number) {
		List<Cr> crs = new ArrayList<Cr>();
		for (Cr cr : all()) {
			if (tasksOf(store, cr).contains(number)) {
				crs.add(cr);
			}
		}
		return crs;
	}

	/** Relates (or unrelates) the task of that number to the change request; false when the database has no such task. */
	public static boolean associate(ObjectStore store, Cr cr, String number, boolean add) {
		ObjectStore.Obj task = task(store, number);
		if (task == null) {
			return false;
		}
		int from = ghost(store, cr).getCvid();
		if (add) {
			store.relate(ASSOCIATED_TASK, from, task.getCvid(), null);
		} else {
			store.unrelate(ASSOCIATED_TASK, from, task.getCvid());
		}
		return true;
	}
}

/*
 * Stand-in for the native CM engine's database: the in-memory object store of one database. All
 * engine sessions of the same database (same canonical path) share one store; it lives as long as
 * the engine stand-in's process and is not written to disk.
 *
 * API for the engine functions (all methods are thread-safe: they lock the store; an Obj's
 * methods lock its store too, so a caller that needs several steps to be atomic may hold
 * `synchronized (store) { ... }` around them):
 *
 *   ObjectStore store = ObjectStore.of(call.getSession());     // or ObjectStore.forDatabase(path)
 *
 *   Objects (ObjectStore.Obj), identified by cvid (> 0; cvid 1 is the database's model object,
 *   "base-1:model:1", which the store makes itself, as it makes "cs-1:admin:1", the change
 *   request tool's admin object, when the first session of the database asks for the store):
 *     Obj o = store.create(name, version, cvtype, instance, owner);  // status "working", times now;
 *                                                                    // null version/instance: "1"
 *     store.get(cvid)  store.find(name, version, cvtype, instance)  store.byType(cvtype)
 *     store.versions(name, cvtype, instance)   store.all()   store.find(Predicate<Obj>)
 *     store.delete(cvid)                        // also drops its relations
 *     o.getCvid() getName() getVersion() getType() getInstance() getStatus() getOwner()
 *     o.getCreateTime() getModifyTime() (java.util.Date) getObjectName() ("name-version:type:instance",
 *       the model's delimiter between name and version) getDisplayName() (a free attribute
 *       "displayname" when set, e.g. a task's number; else "name-version")
 *     o.setName/setVersion/setType/setInstance/setStatus/setOwner(...)  (each one touches modify_time)
 *     o.get(attr) -> String value or null; o.getAttr(attr) -> Attr(type, value) or null;
 *       o.set(attr, value) (keeps the attribute's type; a new one is "string");
 *       o.set(attr, type, value); o.remove(attr); o.has(attr); o.attributeNames()
 *       Built-in attributes go through the same calls: name, version, cvtype, instance (also
 *       "subsystem"), status, owner, create_time, modify_time (type "time", value: milliseconds
 *       since 1970 as a decimal string), cvid (read only), objectname, fullname
 *       (instance/type/name/version, read only), displayname (read only).
 *     o.getContents() / o.setContents(byte[])  (the source, e.g. what ccm cat prints; null: none)
 *
 *   Relations (ObjectStore.Relation: name, from cvid, to cvid, info string), e.g.
 *     "successor"     from predecessor to successor                        (history)
 *     "member"        from project to member, info = the member's relative path in the project,
 *                     starting with the project's root directory (the "dir" object named like the
 *                     project, itself a member with info "proj"): "proj", "proj/a.c", "proj/src/b.c";
 *                     the parent directory of a member is the member at the path's first part(s)
 *     "associated_cv" from task to object
 *     store.relate(name, from, to, info)   store.unrelate(name, from, to)   store.relations()
 *     store.relationsFrom(name, from)  store.relationsTo(name, to)   (name null: any name)
 *     store.relatedFrom(name, from) -> List<Obj> "to" ends; store.relatedTo(name, to) -> "from" ends
 *
 *   Type classes (type name -> object class id of internal/objectapi/entity/TypedObjectFactory,
 *   as apigen:Api_get_type_class_map returns them): store.typeClass(cvtype) (a type not defined
 *   is a source type: SOURCE_OBJECT), store.defineType(cvtype, classId),
 *   store.typeClasses(). The class ids are the constants below (CLASS_TASK, ...).
 *
 *   Ids: store.newId() gives a fresh id from the cvid counter (for bind sites, work areas, ...).
 *   Per-database values that are no object's attribute: store.getValue(key) / setValue(key, value)
 *   (e.g. EventFunctions keeps "activecm.monitored.<cvid>" there).
 */
package standin.engine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public final class ObjectStore {

	/** Object class ids of internal/objectapi/entity/TypedObjectFactory (in its order). */
	public static final int CLASS_CM_OBJECT = 0;
	public static final int CLASS_TASK = 1;
	public static final int CLASS_VERSIONED_OBJECT = 2;
	public static final int CLASS_PROJECT = 3;
	public static final int CLASS_DIRECTORY = 4;
	public static final int CLASS_MAKEFILE = 5;
	public static final int CLASS_BASELINE = 6;
	public static final int CLASS_UPDATE_TEMPLATE = 7;
	public static final int CLASS_SAVED_QUERY = 8;
	public static final int CLASS_RELEASE = 9;
	public static final int CLASS_PROJECT_GROUPING = 10;
	public static final int CLASS_FOLDER = 11;
	public static final int CLASS_CHANGE_REQUEST = 12;
	public static final int CLASS_FOLDER_TEMPLATE = 13;
	public static final int CLASS_SOURCE_OBJECT = 14;
	public static final int CLASS_PROCESS = 15;
	public static final int CLASS_DCM_DB_DEFINITION = 16;
	public static final int CLASS_TRANSFER_SET = 17;
	public static final int CLASS_GENERIC_PROCESS_RULE = 18;
	public static final int CLASS_RELEASE_SPECIFIC_PROCESS_RULE = 19;
	public static final int CLASS_DIRECTORY_ENTRY = 20;

	/** The cvid of the database's model object. */
	public static final int MODEL_CVID = 1;

	private static final Map<String, ObjectStore> STORES = new HashMap<String, ObjectStore>();

	private final String database;
	private final Map<Integer, Obj> objects = new LinkedHashMap<Integer, Obj>();
	private final List<Relation> relations = new ArrayList<Relation>();
	private final Map<String, Integer> typeClasses = new LinkedHashMap<String, Integer>();
	private final Map<String, Object> values = new HashMap<String, Object>();
	private int lastId;
	private boolean configured;

	private ObjectStore(String database) {
		this.database = database;
		String[][] types = { { "model", "0" }, { "task", "1" }, { "project", "3" }, { "dir", "4" }, { "makefile", "5" },
				{ "baseline", "6" }, { "project_grouping", "10" }, { "folder", "11" }, { "folder_temp", "13" },
				{ "process_rule", "18" }, { "process", "15" }, { "releasedef", "9" }, { "saved_query", "8" }, { "dcm_dbdef", "16" },
				{ "transfer_set", "17" }, { "problem", "12" }, { "cvtype", "0" }, { "attype", "0" }, { "admin", "0" }, { "preference", "0" }, { "ascii", "14" }, { "csrc", "14" },
				{ "incl", "14" }, { "java", "14" }, { "xml", "14" }, { "html", "14" }, { "binary", "14" },
				{ "executable", "14" }, { "shsrc", "14" }, { "library", "14" }, { "relocatable_obj", "14" } };
		for (String[] t : types) {
			typeClasses.put(t[0], Integer.valueOf(t[1]));
		}
		Obj model = new Obj(this, ++lastId);
		objects.put(model.cvid, model);
		model.init("base", "1", "model", "1", "ccm_root");
		model.status = "released";
	}

	/**
	 * The store of the session's database. The first session of a database gives the model
	 * object its version delimiter (model.delimiter of etc/standin.properties).
	 */
	public static ObjectStore of(EngineSession session) {
		ObjectStore store = forDatabase(session.getDatabase());
		synchronized (store) {
			if (!store.configured) {
				store.configured = true;
				String delimiter = session.getConfig().getModelAttribute("delimiter");
				if (delimiter != null && delimiter.length() > 0) {
					store.objects.get(MODEL_CVID).attributes.put("delimiter", new Attr("string", delimiter));
				}
				// The change request tool's master admin object (internal/crapi CrToolConfigurationImpl).
				Obj cs = store.create("cs", "1", "admin", "1", "ccm_root");
				cs.set("installed_tools", "");
				cs.set("default_tool", "");
				String url = session.getConfig().getModelAttribute("change_server_url");
				if (url != null && url.length() > 0) {
					cs.set("pt_app", url);
					cs.set("integration_enabled", "boolean", "TRUE");
				}
			}
		}
		return store;
	}

	/** The store of the database at the path (with or without trailing slashes or /db). */
	public static ObjectStore forDatabase(String path) {
		String key = SessionFunctions.canonicalPath(path);
		synchronized (STORES) {
			ObjectStore store = STORES.get(key);
			if (store == null) {
				store = new ObjectStore(key);
				STORES.put(key, store);
			}
			return store;
		}
	}

	/** The canonical path of the store's database. */
	public String getDatabase() {
		return database;
	}

	// ----- objects

	/** A new object; status "working", owner as given, create and modify time now. */
	public synchronized Obj create(String name, String version, String cvtype, String instance, String owner) {
		Obj o = new Obj(this, ++lastId);
		o.init(name, version == null ? "1" : version, cvtype, instance == null ? "1" : instance, owner);
		objects.put(o.cvid, o);
		return o;
	}

	public synchronized Obj get(int cvid) {
		return objects.get(cvid);
	}

	/** The object of that four-part name, or null. */
	public synchronized Obj find(String name, String version, String cvtype, String instance) {
		for (Obj o : objects.values()) {
			if (o.name.equals(name) && o.version.equals(version) && o.cvtype.equals(cvtype) && o.instance.equals(instance)) {
				return o;
			}
		}
		return null;
	}

	public synchronized List<Obj> byType(String cvtype) {
		List<Obj> result = new ArrayList<Obj>();
		for (Obj o : objects.values()) {
			if (o.cvtype.equals(cvtype)) {
				result.add(o);
			}
		}
		return result;
	}

	/** All versions of an object (same name, type and instance), in creation order. */
	public synchronized List<Obj> versions(String name, String cvtype, String instance) {
		List<Obj> result = new ArrayList<Obj>();
		for (Obj o : objects.values()) {
			if (o.name.equals(name) && o.cvtype.equals(cvtype) && o.instance.equals(instance)) {
				result.add(o);
			}
		}
		return result;
	}

	public synchronized List<Obj> all() {
		return new ArrayList<Obj>(objects.values());
	}

	/** The objects that match, in creation order. The predicate runs under the store's lock. */
	public synchronized List<Obj> find(Predicate<Obj> match) {
		List<Obj> result = new ArrayList<Obj>();
		for (Obj o : objects.values()) {
			if (match.test(o)) {
				result.add(o);
			}
		}
		return result;
	}

	/** Deletes the object and its relations; false when there is none. */
	public synchronized boolean delete(int cvid) {
		if (objects.remove(cvid) == null) {
			return false;
		}
		for (java.util.Iterator<Relation> i = relations.iterator(); i.hasNext();) {
			Relation r = i.next();
			if (r.from == cvid || r.to == cvid) {
				i.remove();
			}
		}
		return true;
	}

	/** A fresh id (the same counter as the cvids). */
	public synchronized int newId() {
		return ++lastId;
	}

	public synchronized Object getValue(String key) {
		return values.get(key);
	}

	public synchronized void setValue(String key, Object value) {
		if (value == null) {
			values.remove(key);
		} else {
			values.put(key, value);
		}
	}

	// ----- relations

	/** Relates from -> to under the name (an existing same relation gets the new info). */
	public synchronized Relation relate(String name, int from, int to, String info) {
		for (Relation r : relations) {
			if (r.name.equals(name) && r.from == from && r.to == to) {
				r.info = info;
				return r;
			}
		}
		Relation r = new Relation(name, from, to, info);
		relations.add(r);
		return r;
	}

	public synchronized boolean unrelate(String name, int from, int to) {
		for (java.util.Iterator<Relation> i = relations.iterator(); i.hasNext();) {
			Relation r = i.next();
			if (r.name.equals(name) && r.from == from && r.to == to) {
				i.remove();
				return true;
			}
		}
		return false;
	}

	public synchronized List<Relation> relations() {
		return new ArrayList<Relation>(relations);
	}

	/** Relations from the object (name null: of any name), in the order they were made. */
	public synchronized List<Relation> relationsFrom(String name, int from) {
		List<Relation> result = new ArrayList<Relation>();
		for (Relation r : relations) {
			if (r.from == from && (name == null || r.name.equals(name))) {
				result.add(r);
			}
		}
		return result;
	}

	/** Relations to the object (name null: of any name), in the order they were made. */
	public synchronized List<Relation> relationsTo(String name, int to) {
		List<Relation> result = new ArrayList<Relation>();
		for (Relation r : relations) {
			if (r.to == to && (name == null || r.name.equals(name))) {
				result.add(r);
			}
		}
		return result;
	}

	/** The objects that the object relates to under the name. */
	public synchronized List<Obj> relatedFrom(String name, int from) {
		List<Obj> result = new ArrayList<Obj>();
		for (Relation r : relationsFrom(name, from)) {
			Obj o = objects.get(r.to);
			if (o != null) {
				result.add(o);
			}
		}
		return result;
	}

	/** The objects that relate to the object under the name. */
	public synchronized List<Obj> relatedTo(String name, int to) {
		List<Obj> result = new ArrayList<Obj>();
		for (Relation r : relationsTo(name, to)) {
			Obj o = objects.get(r.from);
			if (o != null) {
				result.add(o);
			}
		}
		return result;
	}

	// ----- type classes

	/** The object class of the type; a type not defined is a source object's. */
	public synchronized int typeClass(String cvtype) {
		Integer c = typeClasses.get(cvtype);
		return c != null ? c.intValue() : CLASS_SOURCE_OBJECT;
	}

	public synchronized void defineType(String cvtype, int classId) {
		typeClasses.put(cvtype, classId);
	}

	public synchronized Map<String, Integer> typeClasses() {
		return new LinkedHashMap<String, Integer>(typeClasses);
	}

	/** One attribute value with its attribute type (string, text, boolean, integer, time, ...). */
	public static final class Attr {
		public final String type;
		public final String value;

		public Attr(String type, String value) {
			this.type = type;
			this.value = value;
		}

		/** The base type the wire carries: integer, boolean, time or string. */
		public String baseType() {
			if (type.equals("integer") || type.equals("boolean") || type.equals("time")) {
				return type;
			}
			return "string";
		}

		@Override
		public String toString() {
			return type + ":" + value;
		}
	}

	/** A named relation from one object to another, with an info string (e.g. a relative path). */
	public static final class Relation {
		public final String name;
		public final int from;
		public final int to;
		private String info;

		Relation(String name, int from, int to, String info) {
			this.name = name;
			this.from = from;
			this.to = to;
			this.info = info;
		}

		public String getInfo() {
			synchronized (this) {
				return info;
			}
		}

		@Override
		public String toString() {
			return name + "(" + from + "->" + to + (info != null ? ", " + info : "") + ")";
		}
	}

	/** One object of the store. */
	public static final class Obj {
		private final ObjectStore store;
		private final int cvid;
		private String name;
		private String version;
		private String cvtype;
		private String instance;
		private String status;
		private String owner;
		private long createTime;
		private long modifyTime;
		private final Map<String, Attr> attributes = new LinkedHashMap<String, Attr>();
		private byte[] contents;

		private Obj(ObjectStore store, int cvid) {
			this.store = store;
			this.cvid = cvid;
		}

		private void init(String name, String version, String cvtype, String instance, String owner) {
			this.name = name;
			this.version = version;
			this.cvtype = cvtype;
			this.instance = instance;
			this.owner = owner;
			this.status = "working";
			this.createTime = System.currentTimeMillis();
			this.modifyTime = createTime;
		}

		public int getCvid() {
			return cvid;
		}

		public ObjectStore getStore() {
			return store;
		}

		public String getName() {
			synchronized (store) {
				return name;
			}
		}

		public String getVersion() {
			synchronized (store) {
				return version;
			}
		}

		public String getType() {
			synchronized (store) {
				return cvtype;
			}
		}

		public String getInstance() {
			synchronized (store) {
				return instance;
			}
		}

		public String getStatus() {
			synchronized (store) {
				return status;
			}
		}

		public String getOwner() {
			synchronized (store) {
				return owner;
			}
		}

		public Date getCreateTime() {
			synchronized (store) {
				return new Date(createTime);
			}
		}

		public Date getModifyTime() {
			synchronized (store) {
				return new Date(modifyTime);
			}
		}

		/** name-version:type:instance ("-" unless the store's model names another delimiter). */
		public String getObjectName() {
			synchronized (store) {
				return name + store.delimiter() + version + ":" + cvtype + ":" + instance;
			}
		}

		/** The free attribute "displayname" when set (tasks: their number), else name-version. */
		public String getDisplayName() {
			synchronized (store) {
				Attr own = attributes.get("displayname");
				return own != null ? own.value : name + store.delimiter() + version;
			}
		}

		public void setName(String v) {
			set("name", v);
		}

		public void setVersion(String v) {
			set("version", v);
		}

		public void setType(String v) {
			set("cvtype", v);
		}

		public void setInstance(String v) {
			set("instance", v);
		}

		public void setStatus(String v) {
			set("status", v);
		}

		public void setOwner(String v) {
			set("owner", v);
		}

		public byte[] getContents() {
			synchronized (store) {
				return contents == null ? null : contents.clone();
			}
		}

		public void setContents(byte[] data) {
			synchronized (store) {
				contents = data == null ? null : data.clone();
				modifyTime = System.currentTimeMillis();
			}
		}

		/** The attribute's value, or null when the object has no such attribute. */
		public String get(String attr) {
			Attr a = getAttr(attr);
			return a == null ? null : a.value;
		}

		/** The attribute (type and value), built-in ones included; null when there is none. */
		public Attr getAttr(String attr) {
			synchronized (store) {
				if (attr.equals("name")) {
					return new Attr("string", name);
				} else if (attr.equals("version")) {
					return new Attr("string", version);
				} else if (attr.equals("cvtype") || attr.equals("type")) {
					return new Attr("string", cvtype);
				} else if (attr.equals("instance") || attr.equals("subsystem")) {
					return new Attr("string", instance);
				} else if (attr.equals("status")) {
					return new Attr("string", status);
				} else if (attr.equals("owner")) {
					return new Attr("string", owner);
				} else if (attr.equals("create_time")) {
					return new Attr("time", Long.toString(createTime));
				} else if (attr.equals("modify_time")) {
					return new Attr("time", Long.toString(modifyTime));
				} else if (attr.equals("cvid")) {
					return new Attr("integer", Integer.toString(cvid));
				} else if (attr.equals("fullname")) {
					return new Attr("string", instance + "/" + cvtype + "/" + name + "/" + version);
				} else if (attr.equals("objectname")) {
					return new Attr("string", getObjectName());
				} else if (attr.equals("displayname") && !attributes.containsKey("displayname")) {
					return new Attr("string", getDisplayName());
				}
				return attributes.get(attr);
			}
		}

		public boolean has(String attr) {
			return getAttr(attr) != null;
		}

		/** Sets the value, keeping the attribute's type (a new attribute is a string). */
		public void set(String attr, String value) {
			synchronized (store) {
				Attr a = getAttr(attr);
				set(attr, a != null ? a.type : "string", value);
			}
		}

		public void set(String attr, String type, String value) {
			synchronized (store) {
				if (attr.equals("name")) {
					name = value;
				} else if (attr.equals("version")) {
					version = value;
				} else if (attr.equals("cvtype")) {
					cvtype = value;
				} else if (attr.equals("instance") || attr.equals("subsystem")) {
					instance = value;
				} else if (attr.equals("status")) {
					status = value;
				} else if (attr.equals("owner")) {
					owner = value;
				} else if (attr.equals("create_time")) {
					createTime = Long.parseLong(value);
				} else if (attr.equals("modify_time")) {
					modifyTime = Long.parseLong(value);
					return;
				} else {
					attributes.put(attr, new Attr(type, value));
				}
				modifyTime = System.currentTimeMillis();
			}
		}

		/** Removes a free attribute; false when the object has none of that name. */
		public boolean remove(String attr) {
			synchronized (store) {
				return attributes.remove(attr) != null;
			}
		}

		/** The built-in attribute names, then the free ones in the order they were set. */
		public List<String> attributeNames() {
			synchronized (store) {
				List<String> names = new ArrayList<String>(java.util.Arrays.asList("name", "version", "cvtype", "instance",
						"status", "owner", "create_time", "modify_time"));
				names.addAll(attributes.keySet());
				return names;
			}
		}

		/** The free attributes (a copy). */
		public Map<String, Attr> freeAttributes() {
			synchronized (store) {
				return Collections.unmodifiableMap(new LinkedHashMap<String, Attr>(attributes));
			}
		}

		@Override
		public String toString() {
			return getObjectName() + "@" + cvid;
		}
	}

	/** The version delimiter: the model object's "delimiter" attribute when set, else "-". */
	synchronized String delimiter() {
		Obj model = objects.get(MODEL_CVID);
		Attr d = model == null ? null : model.attributes.get("delimiter");
		return d != null && d.value.length() > 0 ? d.value : "-";
	}
}

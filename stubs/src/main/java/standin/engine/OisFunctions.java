/*
 * Stand-in for the native CM engine: the object identification functions of module
 * api_identify_objects that internal/objectapi/ois/command asks (OisHelperData and
 * ois/OisServerHelperDataImpl: get_ois_helper_data, three tables;
 * the identification commands' ServerCall: ApiIdentifyAs<kind>, as VersionedObjectIdentificationCmd
 * does for cli StatusCommandExecutor's current project). The helper data are the delimiters and
 * characters of the database's model (etc/standin.properties: model.delimiter,
 * model.restricted_chars, dcm.database_id, dcm.delimiter) and the engine's specification syntax.
 * Specifications resolve against the database's ObjectStore: a four-part name
 * (name-version:type:instance), a cv id reference (@cvid), a project reference
 * (relative path::project-version; the path as the store's "member" relation holds it, starting
 * with the project's root directory, or below the root directory), a work area reference (the path
 * in the project and the project's cv id, as the client's CVM resolves a work area path) and a
 * two-part project name (project-version). An object that is not there answers "not found" with the engine's message
 * for that form; a project reference to a path not (yet) in the project still names the project,
 * the parent directory, and the name and version the path asks for (ccm create uses them).
 * The reply shapes (Shape) and builders (found, reply) serve the other identification functions.
 */
package standin.engine;

import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Array;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.Acc_StringArray;
import com.torlavex.cm.jrfc.types.Acc_TableEntry;
import com.torlavex.cm.jrfc.types.BSite;
import com.torlavex.cm.jrfc.types.CV;
import com.torlavex.cm.jrfc.types.RFCType;
import com.torlavex.cm.jrfc.utils.CVArray;
import com.torlavex.cm.jrfc.utils.JAttrArr;
import com.torlavex.cm.jrfc.utils.JAttribute;
import com.torlavex.cm.jrfc.utils.JStrIntTbl;
import com.torlavex.cm.jrfc.utils.JStrStrTbl;
import com.torlavex.cm.jrfc.utils.JStrStrTblArray;
import com.torlavex.cm.jrfc.utils.StrStrArrTbl;
import standin.router.StandinConfig;

import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class OisFunctions {

	/** The specification string of the reply's entry that parts resolved from filename-contents specifications (ResultsPopulatorImpl). */
	private static final String SEPARATOR_SPECIFICATION = "SEPARATOR_SPECIFICATION";

	/**
	 * Specification forms that the client resolves itself (ResultsPopulatorImpl: selection set
	 * references, invalid, null, empty, object name and invalid work area forms) or sends in the
	 * filename maps; every other form in the specification map is the engine's to resolve.
	 */
	private static final List<String> CLIENT_FORMS = java.util.Arrays.asList("QUERY_SELECTION_SET_REFERENCE_TYPE",
			"FILENAME_CONTENTS_TYPE", "INVALID_SPECIFICATION_TYPE", "NULL_SPECIFICATION_TYPE", "EMPTY_SPECIFICATION_TYPE",
			"SIMPLE_OBJECT_NAME_TYPE", "INVALID_WORKAREA_REFERENCE_TYPE");

	/** The engine's message when no object answers a specification of the form (the object API's error table). */
	private static final Map<String, String> NOT_FOUND = new HashMap<String, String>();

	static {
		NOT_FOUND.put("FOUR_PART_OBJECTNAME_TYPE", "Object could not be identified from four-part object form");
		NOT_FOUND.put("CV_ID_REFERENCE_TYPE", "Object could not be identified from cv-id reference");
		NOT_FOUND.put("PROJECT_REFERENCE_SPECIFICATION_TYPE", "Object could not be identified from project reference form");
		NOT_FOUND.put("WORKAREA_REFERENCE_TYPE", "Object could not be identified from workarea reference form");
		NOT_FOUND.put("PROJECT_NAME_AND_VERSION_TYPE", "Object could not be identified from two-part project name and version form");
	}

	private OisFunctions() {
	}

	static void addTo() {
		// (): three tables (ois/OisServerHelperDataImpl): the delimiters, prefixes and flags of the
		// specification forms (by the keys of both ois/OisServerHelperDataImpl and
		// ois/command/OisHelperData, which reads this first table), then per type definition
		// (cvtype objects) its allow_delimiter_in_name and its allow_delimiter_in_version.
		EngineFunctions.addApi("api_identify_objects:get_ois_helper_data", new EngineFunction() {
			public Acc_Object call(EngineCall call) {
				Map<String, String> inName = new LinkedHashMap<String, String>();
				Map<String, String> inVersion = new LinkedHashMap<String, String>();
				for (ObjectStore.Obj def : ObjectStore.of(call.getSession()).byType("cvtype")) {
					inName.put(def.getName(), String.valueOf(Boolean.parseBoolean(def.get("allow_delimiter_in_name"))));
					inVersion.put(def.getName(), String.valueOf(Boolean.parseBoolean(def.get("allow_delimiter_in_version"))));
				}
				return new JStrStrTblArray(new JStrStrTbl[] { table(helperData(call.getSession().getConfig())), table(inName), table(inVersion) });
			}
		});
		EngineFunctions.addApi("api_identify_objects:ApiIdentifyAsControlledObjects", identifier(Shape.CONTROLLED));
		EngineFunctions.addApi("api_identify_objects:ApiIdentifyAsControlledObjectsWithContext", identifier(Shape.CONTEXT));
		EngineFunctions.addApi("api_identify_objects:ApiIdentifyAsVersionedObjects", identifier(Shape.VERSIONED));
		EngineFunctions.addApi("api_identify_objects:ApiIdentifyAsProjects", identifier(Shape.VERSIONED));
	}

	/**
	 * The forms' syntax: ":" between the parts of a four-part name (name, version, type,
	 * instance) and "::" before a project, as the forms are written (ois/validator), with the
	 * model's delimiter as the database's version delimiter; "," between identifiers and ".." in a
	 * range of them. The prefixes of the reference forms are the stand-in's: "@=" before a cv id
	 * (as internal/objectapi/ControlledObjectUtilsImpl.identifyAll writes them),
	 * "@" before a selection set reference (ccm cat @1; items after ","), "<" (not allowed in object names)
	 * before a file whose lines are specifications, and "*" at the end of a project reference
	 * for all objects below it. The stand-in serves one instance, "1". DCM, the characters not
	 * allowed in names and the version delimiter come from etc/standin.properties.
	 */
	static Map<String, String> helperData(StandinConfig config) {
		Map<String, String> data = new LinkedHashMap<String, String>();
		data.put("NAME_VERSION_DELIMITER", ":");
		data.put("VERSION_TYPE_DELIMITER", ":");
		data.put("TYPE_INSTANCE_DELIMITER", ":");
		data.put("DB_VERSION_DELIMITER", ModelFunctions.valueOrEmpty(config.getModelAttribute("delimiter")));
		data.put("PROJECT_REF_SPEC_DELIMITER", "::");
		data.put("PROJECT_REF_SPEC_MULTI_OBJECTS_IDENTIFIER", "*");
		data.put("IDENFIFIER_BASED_SPEC_DELIMITER", ",");
		data.put("RANGE_BASED_IDENFIFIERS_SPEC_DELIMITER", "..");
		data.put("CV_ID_REFERENCE_PREFIX", "@=");
		data.put("SELECTION_SET_REFERENCE_PREFIX", "@");
		data.put("SELECTION_SET_REFERENCE_DELIMITER", ",");
		data.put("FILE_OBJECT_SPEC_PREFIX", "<");
		data.put("DEFAULT_INSTANCE", "1");
		data.put("RESTRICTED_CHARS", ModelFunctions.valueOrEmpty(config.getModelAttribute("restricted_chars")));
		String dcmId = config.getDcmDatabaseId();
		data.put("DCM_ENABLED", Boolean.toString(dcmId != null));
		data.put("DCM_IDENTIFIER", ModelFunctions.valueOrEmpty(dcmId));
		data.put("DCM_DELIMITER", ModelFunctions.valueOrEmpty(config.getDcmDelimiter()));
		data.put("FEATURE_VERSION_DELIMITER_IN_OBJECT_NAME_ENABLED", "false");
		// The same syntax by the keys of ois/OisServerHelperDataImpl: "@" before a selection set
		// reference, and between a relative path and its project.
		data.put("FIELD_DELIMITER", ":");
		data.put("SPECIAL_DELIMITER", "@");
		data.put("CV_ID_FORM_PREFIX", "@=");
		data.put("FILE_CONTENTS_FORM_PREFIX", "<");
		data.put("DIRECTORY_SEPARATOR_UNIX", "/");
		data.put("DIRECTORY_SEPARATOR_WINDOWS", "\\");
		data.put("RANGE_SEPARATOR", "..");
		data.put("MULTIPLE_ITEM_SEPARATOR", ",");
		data.put("ALLOW_DELIMITER_IN_NAME", "false");
		return data;
	}

	private static JStrStrTbl table(Map<String, String> data) {
		List<Acc_TableEntry<Acc_String, Acc_String>> rows = new ArrayList<Acc_TableEntry<Acc_String, Acc_String>>();
		for (Map.Entry<String, String> e : data.entrySet()) {
			rows.add(new Acc_TableEntry<Acc_String, Acc_String>(new Acc_String(e.getKey()), new Acc_String(e.getValue())));
		}
		JStrStrTbl table = new JStrStrTbl();
		table.setContents(rows);
		return table;
	}

	/** The function of a shape; the call's listeners (after the 8 default arguments) closed after it. */
	private static EngineFunction identifier(final Shape shape) {
		return ObjectFunctions.closing(8, new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				return identify(call, shape);
			}
		});
	}

	/**
	 * (original map, updated map, filename map, updated filename map, attribute names, ...): one
	 * list per specification of the engine's forms, in the map's order, the separator, then one
	 * list per filename-contents specification.
	 */
	static Acc_Object identify(EngineCall call, Shape shape) throws CcmIOException {
		StrStrArrTbl specs = call.arg(0, StrStrArrTbl.SEED);
		StrStrArrTbl updated = call.arg(1, StrStrArrTbl.SEED);
		StrStrArrTbl fileSpecs = call.arg(2, StrStrArrTbl.SEED);
		StrStrArrTbl updatedFileSpecs = call.arg(3, StrStrArrTbl.SEED);
		List<String> names = java.util.Arrays.asList(call.arg(4, Acc_StringArray.SEED).getValue());
		ObjectStore store = ObjectStore.of(call.getSession());
		// the projects of the work area references, after the cv ids of both maps (and, but for
		// controlled objects, the context controls and working directory after the names)
		int at = shape == Shape.CONTROLLED ? 7 : 9;
		CV[] projects = shape != Shape.SPECIFICATION && call.argCount() > at ? call.arg(at, CVArray.SEED).getValue() : new CV[0];
		List<Found[]> lists = new ArrayList<Found[]>();
		add(lists, shape, store, specs, updated, names, projects);
		lists.add(new Found[] { found(shape, SEPARATOR_SPECIFICATION, null, null, null, names, "", "", null) });
		add(lists, shape, store, fileSpecs, updatedFileSpecs, names, new CV[0]);
		return reply(shape, lists);
	}

	/**
	 * A work area reference comes as the client's CVM resolved it (in a web session): the path in
	 * its project (from the project's root directory) and, in order, the project's cv id; it
	 * resolves as that project's reference.
	 */
	private static void add(List<Found[]> lists, Shape shape, ObjectStore store, StrStrArrTbl specs, StrStrArrTbl updated,
			List<String> names, CV[] projects) {
		int wa = 0;
		for (Acc_TableEntry<Acc_String, Acc_StringArray> e : specs.getContents()) {
			String form = e.getKey().getValue();
			if (CLIENT_FORMS.contains(form)) {
				continue;
			}
			String[] given = e.getValue().getValue();
			String[] normalized = given;
			for (Acc_TableEntry<Acc_String, Acc_StringArray> u : updated.getContents()) {
				if (u.getKey().getValue().equals(form) && u.getValue().getValue().length == given.length) {
					normalized = u.getValue().getValue();
				}
			}
			for (int i = 0; i < given.length; i++) {
				String n = normalized[i];
				if (form.equals("WORKAREA_REFERENCE_TYPE")) {
					ObjectStore.Obj project = wa < projects.length ? store.get(projects[wa++].getCvid()) : null;
					n = project != null && project.getType().equals("project") ? n.replace('\\', '/') + "::" + project.getObjectName() : "";
				}
				lists.add(new Found[] { resolve(shape, store, form, given[i], n, names) });
			}
		}
	}

	/** The object (or, not found, the engine's message) of one specification. */
	static Found resolve(Shape shape, ObjectStore store, String form, String spec, String normalized, List<String> names) {
		String notFound = message(form);
		if (form.equals("FOUR_PART_OBJECTNAME_TYPE") || form.equals("PROJECT_NAME_AND_VERSION_TYPE")) {
			String s = normalized;
			if (form.equals("PROJECT_NAME_AND_VERSION_TYPE") && s.split(":").length == 1) {
				s = s + ":project:1";
			}
			ObjectStore.Obj o = QueryFunctions.resolve(store, s);
			if (o != null) {
				return found(shape, spec, o, null, null, names, o.getName(), o.getVersion(), null);
			}
		} else if (form.equals("CV_ID_REFERENCE_TYPE")) {
			String id = normalized.replaceAll("^@=?", "");
			try {
				ObjectStore.Obj o = store.get(Integer.parseInt(id.trim()));
				if (o != null) {
					return found(shape, spec, o, null, null, names, o.getName(), o.getVersion(), null);
				}
			} catch (NumberFormatException e) {
				// not a cv id: not found
			}
		} else if (form.equals("PROJECT_REFERENCE_SPECIFICATION_TYPE") || form.equals("WORKAREA_REFERENCE_TYPE")) {
			int at = normalized.lastIndexOf("::");
			if (at > 0) {
				String path = normalized.substring(0, at).replace('\\', '/');
				ObjectStore.Obj project = QueryFunctions.resolve(store, normalized.substring(at + 2) + (normalized.substring(at + 2).contains(":") ? "" : ":project:1"));
				if (project != null) {
					path = rooted(store, project, path);
					ObjectStore.Obj member = member(store, project, path);
					int slash = path.lastIndexOf('/');
					ObjectStore.Obj parent = slash > 0 ? member(store, project, path.substring(0, slash)) : null;
					String last = path.substring(slash + 1);
					if (member != null) {
						return found(shape, spec, member, parent, project, new BSite(member.getCvid()), names, member.getName(), member.getVersion(), null);
					}
					String delimiter = store.delimiter();
					int v = last.lastIndexOf(delimiter);
					String name = last;
					String version = "";
					if (v > 0) {
						ObjectStore.Obj unversioned = member(store, project, path.substring(0, path.length() - (last.length() - v)));
						if (unversioned != null) {
							name = last.substring(0, v);
							version = last.substring(v + delimiter.length());
						}
					}
					return found(shape, spec, null, parent, project, names, name, version, notFound);
				}
			}
		}
		return found(shape, spec, null, null, null, names, "", "", notFound);
	}

	/** The path below the project's root directory (a path not starting with the root gets it). */
	static String rooted(ObjectStore store, ObjectStore.Obj project, String path) {
		String root = null;
		for (ObjectStore.Relation r : store.relationsFrom("member", project.getCvid())) {
			String info = r.getInfo();
			if (info != null && info.indexOf('/') < 0 && store.get(r.to) != null && store.get(r.to).getType().equals("dir")) {
				root = info;
			}
		}
		if (root != null && !path.equals(root) && !path.startsWith(root + "/")) {
			path = root + "/" + path;
		}
		return path;
	}

	/** The project's member at the relative path, or null. */
	static ObjectStore.Obj member(ObjectStore store, ObjectStore.Obj project, String path) {
		for (ObjectStore.Relation r : store.relationsFrom("member", project.getCvid())) {
			if (path.equals(r.getInfo())) {
				return store.get(r.to);
			}
		}
		return null;
	}

	private static String message(String form) {
		String message = NOT_FOUND.get(form);
		return message != null ? message : "The object specification seems to be invalid";
	}

	/** The reply shapes of the identification functions (jrfc/utils/ois JApiIdentified*Msg). */
	enum Shape {
		/** JApiIdentifiedControlledObjectMsg: spec, object, status, attributes, errors, invalid spec. */
		CONTROLLED,
		/** JApiIdentifiedControlledObjectWithSpecificationMsg: as CONTROLLED, then the specification. */
		SPECIFICATION,
		/** JApiIdentifiedControlledObjectWithContextMsg: spec, object, parent, project, entry, status,
		 * three attribute lists, errors, invalid spec, entry descriptor. */
		CONTEXT,
		/** JApiIdentifiedVersionedObjectMsg: as CONTEXT with name and version before the errors. */
		VERSIONED;

		private RFCType<Found> type;
		private RFCType<FoundList> listType;
		private RFCType<FoundLists> listsType;

		/** The RFC types of the shape, made on first use (after the enum's own initialization). */
		synchronized RFCType<Found> type() {
			if (type == null) {
				type = RFCType.createCompType(types(this), new Found(this, null));
				listType = RFCType.createArrayType(type, new FoundList(this, new Found[0]));
				listsType = RFCType.createArrayType(listType, new FoundLists(this, new FoundList[0]));
			}
			return type;
		}

		RFCType<FoundList> listType() {
			type();
			return listType;
		}

		RFCType<FoundLists> listsType() {
			type();
			return listsType;
		}
	}

	private static RFCType<?>[] types(Shape shape) {
		RFCType<?> s = Acc_String.getRfcType();
		switch (shape) {
		case CONTROLLED:
			return new RFCType<?>[] { s, CV.getRfcType(), Acc_Boolean.getRfcType(), JAttrArr.RFC_TYPE, JStrIntTbl.RFC_TYPE, s };
		case SPECIFICATION:
			return new RFCType<?>[] { s, CV.getRfcType(), Acc_Boolean.getRfcType(), JAttrArr.RFC_TYPE, JStrIntTbl.RFC_TYPE, s, s };
		case CONTEXT:
			return new RFCType<?>[] { s, CV.getRfcType(), CV.getRfcType(), CV.getRfcType(), BSite.getRfcType(), Acc_Boolean.getRfcType(),
					JAttrArr.RFC_TYPE, JAttrArr.RFC_TYPE, JAttrArr.RFC_TYPE, JStrIntTbl.RFC_TYPE, s, s };
		default:
			return new RFCType<?>[] { s, CV.getRfcType(), CV.getRfcType(), CV.getRfcType(), BSite.getRfcType(), Acc_Boolean.getRfcType(),
					JAttrArr.RFC_TYPE, JAttrArr.RFC_TYPE, JAttrArr.RFC_TYPE, s, s, JStrIntTbl.RFC_TYPE, s, s };
		}
	}

	/**
	 * One identified object in the shape: the object (null: not found, with the message), its
	 * parent directory and project (or null), the names' attributes of each, and the name and
	 * version (VERSIONED). A null message with a null object is the separator entry.
	 */
	static Found found(Shape shape, String spec, ObjectStore.Obj o, ObjectStore.Obj parent, ObjectStore.Obj project, List<String> names,
			String name, String version, String message) {
		return found(shape, spec, o, parent, project, BSite.NULL_BS, names, name, version, message);
	}

	/** As above, with the object's directory entry in the project (BSite: the member's cvid, as SchedulerModule has it). */
	static Found found(Shape shape, String spec, ObjectStore.Obj o, ObjectStore.Obj parent, ObjectStore.Obj project, BSite entry,
			List<String> names, String name, String version, String message) {
		Acc_String specification = new Acc_String(spec);
		CV cv = cv(o);
		Acc_Boolean status = Acc_Boolean.getBoolean(message == null);
		JAttrArr none = new JAttrArr(new JAttribute[0]);
		JAttrArr attrs = o == null ? none : ObjectFunctions.attributes(o, names);
		JStrIntTbl errors = SessionFunctions.errorStack(message);
		Acc_String invalid = new Acc_String(message == null ? "" : spec);
		switch (shape) {
		case CONTROLLED:
			return new Found(shape, new Acc_Object[] { specification, cv, status, attrs, errors, invalid });
		case SPECIFICATION:
			return new Found(shape, new Acc_Object[] { specification, cv, status, attrs, errors, specification, invalid });
		case CONTEXT:
			return new Found(shape, new Acc_Object[] { specification, cv, cv(parent), cv(project), entry, status, attrs,
					parent == null ? none : ObjectFunctions.attributes(parent, names), project == null ? none : ObjectFunctions.attributes(project, names),
					errors, invalid, new Acc_String("") });
		default:
			return new Found(shape, new Acc_Object[] { specification, cv, cv(parent), cv(project), entry, status, attrs,
					parent == null ? none : ObjectFunctions.attributes(parent, names), project == null ? none : ObjectFunctions.attributes(project, names),
					new Acc_String(name == null ? "" : name), new Acc_String(version == null ? "" : version), errors, invalid, new Acc_String("") });
		}
	}

	/** The reply: one list of identified objects per specification. */
	static Acc_Object reply(Shape shape, List<Found[]> lists) {
		FoundList[] reply = new FoundList[lists.size()];
		for (int i = 0; i < reply.length; i++) {
			reply[i] = new FoundList(shape, lists.get(i));
		}
		return new FoundLists(shape, reply);
	}

	private static CV cv(ObjectStore.Obj o) {
		return o == null ? CV.NULL_CV : new CV(o.getCvid());
	}

	/** One identified object of a shape; the project's classes have no constructor for a reply. */
	static final class Found extends Acc_Composite implements RfcConstructor<Found> {
		private final Shape shape;
		private final Acc_Object[] values;

		private Found(Shape shape, Acc_Object[] values) {
			this.shape = shape;
			this.values = values;
		}

		public RFCType<Found> getType() {
			return shape.type();
		}

		public void writetoRFC(OutputStream out) throws CcmIOException {
			write(out, values);
		}

		public Found createfromRFC(PushbackInputStream in) throws CcmIOException {
			throw new CcmIOException(null);
		}

		public Class<Found> getTargetClass() {
			return Found.class;
		}

		public Found getUninitializedValue() {
			return new Found(shape, null);
		}
	}

	/** The objects one specification identifies. */
	static final class FoundList extends Acc_Array<Found> implements RfcConstructor<FoundList> {
		private final Shape shape;
		private final Found[] elements;

		FoundList(Shape shape, Found[] elements) {
			super(shape.type());
			this.shape = shape;
			this.elements = elements;
		}

		public void writetoRFC(OutputStream out) throws CcmIOException {
			write(out, elements);
		}

		public FoundList createfromRFC(PushbackInputStream in) throws CcmIOException {
			throw new CcmIOException(null);
		}

		public Class<FoundList> getTargetClass() {
			return FoundList.class;
		}

		public RFCType<FoundList> getType() {
			return shape.listType();
		}

		public FoundList getUninitializedValue() {
			return new FoundList(shape, new Found[0]);
		}
	}

	/** One list per specification. */
	static final class FoundLists extends Acc_Array<FoundList> implements RfcConstructor<FoundLists> {
		private final Shape shape;
		private final FoundList[] elements;

		FoundLists(Shape shape, FoundList[] elements) {
			super(shape.listType());
			this.shape = shape;
			this.elements = elements;
		}

		public void writetoRFC(OutputStream out) throws CcmIOException {
			write(out, elements);
		}

		public FoundLists createfromRFC(PushbackInputStream in) throws CcmIOException {
			throw new CcmIOException(null);
		}

		public Class<FoundLists> getTargetClass() {
			return FoundLists.class;
		}

		public RFCType<FoundLists> getType() {
			return shape.listsType();
		}

		public FoundLists getUninitializedValue() {
			return new FoundLists(shape, new FoundList[0]);
		}
	}
}

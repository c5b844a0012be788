/*
 * Stand-in for the native CM engine: the object identification functions of module
 * api_identify_objects that internal/objectapi/ois/command asks (OisHelperData: get_ois_helper_data;
 * the identification commands' ServerCall: ApiIdentifyAs<kind>, as VersionedObjectIdentificationCmd
 * does for cli StatusCommandExecutor's current project). The helper data are the delimiters and
 * characters of the database's model (etc/standin.properties: model.delimiter,
 * model.restricted_chars, dcm.database_id, dcm.delimiter) and the engine's specification syntax.
 * The stand-in holds no projects, work areas or versioned objects, so every specification it is
 * asked to resolve answers "not found" with the engine's message for that specification form.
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
import com.torlavex.cm.jrfc.utils.JApiStrStrTblMsg;
import com.torlavex.cm.jrfc.utils.JAttrArr;
import com.torlavex.cm.jrfc.utils.JAttribute;
import com.torlavex.cm.jrfc.utils.JStrIntTbl;
import com.torlavex.cm.jrfc.utils.JStrStrTbl;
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
		// (): the delimiters, prefixes and flags of the specification forms, by the keys that
		// ois/command/OisHelperData reads.
		EngineFunctions.addApi("api_identify_objects:get_ois_helper_data", new EngineFunction() {
			public Acc_Object call(EngineCall call) {
				List<Acc_TableEntry<Acc_String, Acc_String>> rows = new ArrayList<Acc_TableEntry<Acc_String, Acc_String>>();
				for (Map.Entry<String, String> e : helperData(call.getSession().getConfig()).entrySet()) {
					rows.add(new Acc_TableEntry<Acc_String, Acc_String>(new Acc_String(e.getKey()), new Acc_String(e.getValue())));
				}
				JStrStrTbl table = new JStrStrTbl();
				table.setContents(rows);
				return new JApiStrStrTblMsg(Acc_Boolean.getBoolean(true), table, SessionFunctions.errorStack(null));
			}
		});
		EngineFunction identify = new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				return identify(call);
			}
		};
		EngineFunctions.addApi("api_identify_objects:ApiIdentifyAsControlledObjects", identify);
		EngineFunctions.addApi("api_identify_objects:ApiIdentifyAsVersionedObjects", identify);
	}

	/**
	 * The forms' syntax: ":" between the parts of a four-part name (name, version, type,
	 * instance) and "::" before a project, as the forms are written (ois/validator), with the
	 * model's delimiter as the database's version delimiter; "," between identifiers and ".." in a
	 * range of them. The prefixes of the reference forms are the stand-in's: "@" before a cv id,
	 * "%" before a selection set reference (items after ","), "<" (not allowed in object names)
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
		data.put("CV_ID_REFERENCE_PREFIX", "@");
		data.put("SELECTION_SET_REFERENCE_PREFIX", "%");
		data.put("SELECTION_SET_REFERENCE_DELIMITER", ",");
		data.put("FILE_OBJECT_SPEC_PREFIX", "<");
		data.put("DEFAULT_INSTANCE", "1");
		data.put("RESTRICTED_CHARS", ModelFunctions.valueOrEmpty(config.getModelAttribute("restricted_chars")));
		String dcmId = config.getDcmDatabaseId();
		data.put("DCM_ENABLED", Boolean.toString(dcmId != null));
		data.put("DCM_IDENTIFIER", ModelFunctions.valueOrEmpty(dcmId));
		data.put("DCM_DELIMITER", ModelFunctions.valueOrEmpty(config.getDcmDelimiter()));
		data.put("FEATURE_VERSION_DELIMITER_IN_OBJECT_NAME_ENABLED", "false");
		return data;
	}

	/**
	 * (original map, updated map, filename map, updated filename map, attribute names, ...): one
	 * list per specification of the engine's forms, in the map's order, the separator, then one
	 * list per filename-contents specification. No object is held, so each list is one
	 * not-found entry.
	 */
	static Acc_Object identify(EngineCall call) throws CcmIOException {
		StrStrArrTbl specs = call.arg(0, StrStrArrTbl.SEED);
		StrStrArrTbl fileSpecs = call.arg(2, StrStrArrTbl.SEED);
		List<Found[]> lists = new ArrayList<Found[]>();
		for (Acc_TableEntry<Acc_String, Acc_StringArray> e : specs.getContents()) {
			String form = e.getKey().getValue();
			if (!CLIENT_FORMS.contains(form)) {
				for (String spec : e.getValue().getValue()) {
					lists.add(new Found[] { Found.notFound(spec, message(form)) });
				}
			}
		}
		lists.add(new Found[] { Found.notFound(SEPARATOR_SPECIFICATION, null) });
		for (Acc_TableEntry<Acc_String, Acc_StringArray> e : fileSpecs.getContents()) {
			for (String spec : e.getValue().getValue()) {
				lists.add(new Found[] { Found.notFound(spec, message(e.getKey().getValue())) });
			}
		}
		FoundList[] reply = new FoundList[lists.size()];
		for (int i = 0; i < reply.length; i++) {
			reply[i] = new FoundList(lists.get(i));
		}
		return new FoundLists(reply);
	}

	private static String message(String form) {
		String message = NOT_FOUND.get(form);
		return message != null ? message : "The object specification seems to be invalid";
	}

	/**
	 * One identified object as jrfc/utils/ois JApiIdentifiedVersionedObjectMsg reads it
	 * (specification, object, parent, project, directory entry, status, the three attribute
	 * lists, name, version, error details, invalid specification, directory descriptor); the
	 * project's class has no constructor for a reply, so the stand-in writes the same composite.
	 */
	static final class Found extends Acc_Composite implements RfcConstructor<Found> {
		static final Found SEED = new Found(null);
		static final RFCType<Found> RFC_TYPE = RFCType.createCompType(new RFCType<?>[] { Acc_String.getRfcType(),
				CV.getRfcType(), CV.getRfcType(), CV.getRfcType(), BSite.getRfcType(), Acc_Boolean.getRfcType(),
				JAttrArr.RFC_TYPE, JAttrArr.RFC_TYPE, JAttrArr.RFC_TYPE, Acc_String.getRfcType(), Acc_String.getRfcType(),
				JStrIntTbl.RFC_TYPE, Acc_String.getRfcType(), Acc_String.getRfcType() }, SEED);

		private final Acc_Object[] values;

		private Found(Acc_Object[] values) {
			this.values = values;
		}

		/** No object for the specification: null objects, the message on the error details. */
		static Found notFound(String spec, String message) {
			JAttrArr none = new JAttrArr(new JAttribute[0]);
			return new Found(new Acc_Object[] { new Acc_String(spec), CV.NULL_CV, CV.NULL_CV, CV.NULL_CV, BSite.NULL_BS,
					Acc_Boolean.getBoolean(message == null), none, none, none, new Acc_String(""), new Acc_String(""),
					SessionFunctions.errorStack(message), new Acc_String(message == null ? "" : spec), new Acc_String("") });
		}

		public RFCType<Found> getType() {
			return RFC_TYPE;
		}

		public void writetoRFC(OutputStream out) throws CcmIOException {
			write(out, values);
		}

		public Found createfromRFC(PushbackInputStream in) throws CcmIOException {
			return new Found(read(in, Acc_String.SEED, CV.SEED, CV.SEED, CV.SEED, BSite.SEED, Acc_Boolean.SEED, JAttrArr.SEED,
					JAttrArr.SEED, JAttrArr.SEED, Acc_String.SEED, Acc_String.SEED, JStrIntTbl.SEED, Acc_String.SEED, Acc_String.SEED));
		}

		public Class<Found> getTargetClass() {
			return Found.class;
		}

		public Found getUninitializedValue() {
			return new Found(null);
		}
	}

	/** The objects one specification identifies (JApiIdentifiedVersionedObjectArrMsg). */
	static final class FoundList extends Acc_Array<Found> implements RfcConstructor<FoundList> {
		static final FoundList SEED = new FoundList(new Found[0]);
		static final RFCType<FoundList> RFC_TYPE = RFCType.createArrayType(Found.RFC_TYPE, SEED);

		private final Found[] elements;

		FoundList(Found[] elements) {
			super(Found.RFC_TYPE);
			this.elements = elements;
		}

		public void writetoRFC(OutputStream out) throws CcmIOException {
			write(out, elements);
		}

		public FoundList createfromRFC(PushbackInputStream in) throws CcmIOException {
			return new FoundList(read(in, Found.SEED));
		}

		public Class<FoundList> getTargetClass() {
			return FoundList.class;
		}

		public RFCType<FoundList> getType() {
			return RFC_TYPE;
		}

		public FoundList getUninitializedValue() {
			return new FoundList(new Found[0]);
		}
	}

	/** One list per specification (JApiIdentifiedVersionedObjectArrOfArrMsg). */
	static final class FoundLists extends Acc_Array<FoundList> implements RfcConstructor<FoundLists> {
		static final FoundLists SEED = new FoundLists(new FoundList[0]);
		static final RFCType<FoundLists> RFC_TYPE = RFCType.createArrayType(FoundList.RFC_TYPE, SEED);

		private final FoundList[] elements;

		FoundLists(FoundList[] elements) {
			super(FoundList.RFC_TYPE);
			this.elements = elements;
		}

		public void writetoRFC(OutputStream out) throws CcmIOException {
			write(out, elements);
		}

		public FoundLists createfromRFC(PushbackInputStream in) throws CcmIOException {
			return new FoundLists(read(in, FoundList.SEED));
		}

		public Class<FoundLists> getTargetClass() {
			return FoundLists.class;
		}

		public RFCType<FoundLists> getType() {
			return RFC_TYPE;
		}

		public FoundLists getUninitializedValue() {
			return new FoundLists(new FoundList[0]);
		}
	}
}

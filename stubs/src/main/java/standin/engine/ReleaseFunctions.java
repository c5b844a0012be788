/*
 * Stand-in for the native CM engine: releases, purposes, process rules and processes, as the
 * object API calls them (internal/objectapi ReleaseCreateCmdImpl, ReleaseModifyCmdImpl,
 * ReleaseImpl, ReleaseUtilsImpl, PurposeUtilsImpl, PurposeModifyCmdImpl, ProcessRuleImpl,
 * GenericProcessRuleCreateCmdImpl, ReleaseSpecificProcessRuleImpl). Everything is kept in the
 * database's ObjectStore:
 * - a release is an object of type "releasedef" (name: the release name, e.g. "2.0" or
 *   "comp/2.0"; version and instance "1") with the attributes its properties are shown by
 *   (description, manager, phase, baseline, groups, included_releases, component_name ("none" for a
 *   name without a component), component_release, and the booleans active, allow_dcm_transfer, parallel_check_in,
 *   parallel_check_out);
 * - a purpose is an entry of the store's value "purposes" (name, member status, status, private);
 * - a process rule is an object of type "process_rule": a generic one is named after its purpose,
 *   a release-specific one "<release>%003a<purpose>" (the form JrfcConverter.asProcessRule tells
 *   apart), related from its release by "process_rule" and to its generic rule by "generic_rule";
 * - a process is an object of type "process" (its name as given also in case_preserved_name, which
 *   the client shows) related to its generic rules by "process_rule".
 * The reply helpers here (attributes, cvMsg, objectString, ...) serve other engine functions too.
 */
package standin.engine;

import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.internal.objectapi.accenttypes.JApiReleaseRenamePreviewResultsMsg;
import com.torlavex.cm.jrfc.AccentInterpreter;
import com.torlavex.cm.jrfc.RFC_Address;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Array;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Generic;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.Acc_StringArray;
import com.torlavex.cm.jrfc.types.Acc_Time;
import com.torlavex.cm.jrfc.types.CV;
import com.torlavex.cm.jrfc.types.RFCType;
import com.torlavex.cm.jrfc.utils.AccPrSearchOrderInfo;
import com.torlavex.cm.jrfc.utils.AccPrSearchOrderInfoArray;
import com.torlavex.cm.jrfc.utils.CVArray;
import com.torlavex.cm.jrfc.utils.JApiBoolMsg;
import com.torlavex.cm.jrfc.utils.JApiCvMsg;
import com.torlavex.cm.jrfc.utils.JApiIntMsg;
import com.torlavex.cm.jrfc.utils.JApiPrSearchOrderInfoArrMsg;
import com.torlavex.cm.jrfc.utils.JApiStrArrMsg;
import com.torlavex.cm.jrfc.utils.JAttrArr;
import com.torlavex.cm.jrfc.utils.JAttribute;

import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ReleaseFunctions {

	static final String RELEASE_TYPE = "releasedef";
	static final String RULE_TYPE = "process_rule";
	static final String PROCESS_TYPE = "process";
	/** Between release and purpose in a release-specific rule's name (JrfcConverter.asProcessRule). */
	static final String RULE_DELIMITER = "%003a";
	/** Between component name and component release in a release name (api_getReleaseDelimiter). */
	static final String RELEASE_DELIMITER = "/";
	/** The component_name of a release whose name has no component (the client's ClientRelease.NO_COMPONENT_VALUE). */
	static final String NULL_COMPONENT = "none";

	private ReleaseFunctions() {
	}

	static void addTo() {
		addPurposes();
		addReleases();
		addProcessRules();
		addProcesses();
		addRename();
		addIdentify("ApiIdentifyAsReleases", "release", RELEASE_TYPE);
		addIdentify("ApiIdentifyAsProcessRules", "process rule", RULE_TYPE);
		addIdentify("ApiIdentifyAsProcesses", "process", PROCESS_TYPE);
	}

	// ----- identification (internal/objectapi/ois/command NonVersionedObjectSupportIdentificationImpl)

	/** Specification forms that the client resolves itself (as OisFunctions lists them). */
	private static final List<String> CLIENT_FORMS = Arrays.asList("QUERY_SELECTION_SET_REFERENCE_TYPE", "FILENAME_CONTENTS_TYPE",
			"INVALID_SPECIFICATION_TYPE", "NULL_SPECIFICATION_TYPE", "EMPTY_SPECIFICATION_TYPE", "SIMPLE_OBJECT_NAME_TYPE",
			"INVALID_WORKAREA_REFERENCE_TYPE");

	/**
	 * api_identify_objects:&lt;function&gt;(original map, updated map, filename map, updated filename
	 * map, attribute names, ...): one list per specification of the engine's forms (map order),
	 * the separator, then one list per filename-contents specification, each entry the object
	 * of one of the types found by display name, four-part name, cv id or number ("12", "1,3",
	 * "2..4"), or a not-found entry with the engine's message for the noun.
	 */
	static void addIdentify(String function, final String noun, final String... types) {
		addIdentify(function, noun, null, types);
	}

	/** As above; first brings the store up to date (e.g. groupings of the projects). */
	static void addIdentify(String function, final String noun, final java.util.function.Consumer<ObjectStore> update, final String... types) {
		EngineFunctions.addApi("api_identify_objects:" + function, new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore store = store(call);
				closeCallListeners(call, 5);
				if (update != null) {
					update.accept(store);
				}
				String[] names = call.arg(4, Acc_StringArray.SEED).getValue();
				List<IdentifiedList> lists = new ArrayList<IdentifiedList>();
				for (com.torlavex.cm.jrfc.types.Acc_TableEntry<Acc_String, Acc_StringArray> e : call.arg(0, com.torlavex.cm.jrfc.utils.StrStrArrTbl.SEED).getContents()) {
					if (!CLIENT_FORMS.contains(e.getKey().getValue())) {
						for (String spec : e.getValue().getValue()) {
							lists.add(identify(store, spec, e.getKey().getValue(), noun, names, Arrays.asList(types)));
						}
					}
				}
				lists.add(new IdentifiedList(new Identified[] { Identified.of("SEPARATOR_SPECIFICATION", null, names, null) }));
				for (com.torlavex.cm.jrfc.types.Acc_TableEntry<Acc_String, Acc_StringArray> e : call.arg(2, com.torlavex.cm.jrfc.utils.StrStrArrTbl.SEED).getContents()) {
					for (String spec : e.getValue().getValue()) {
						lists.add(identify(store, spec, e.getKey().getValue(), noun, names, Arrays.asList(types)));
					}
				}
				return new IdentifiedLists(lists.toArray(new IdentifiedList[lists.size()]));
			}
		});
	}

	private static IdentifiedList identify(ObjectStore store, String spec, String form, String noun, String[] names, List<String> types) {
		List<ObjectStore.Obj> found = new ArrayList<ObjectStore.Obj>();
		if (form.equals("CV_ID_REFERENCE_TYPE")) {
			String digits = spec.replaceAll("[^0-9]", "");
			ObjectStore.Obj o = digits.length() == 0 ? null : store.get(Integer.parseInt(digits));
			if (o != null && types.contains(o.getType())) {
				found.add(o);
			}
		} else if (form.equals("FOUR_PART_OBJECTNAME_TYPE")) {
			ObjectStore.Obj o = QueryFunctions.resolve(store, spec);
			if (o != null && types.contains(o.getType())) {
				found.add(o);
			}
		} else {
			List<String> wanted = new ArrayList<String>();
			for (String item : spec.split(",")) {
				int range = item.indexOf("..");
				if (range > 0 && item.substring(0, range).trim().matches("[0-9]+") && item.substring(range + 2).trim().matches("[0-9]+")) {
					for (int i = Integer.parseInt(item.substring(0, range).trim()); i <= Integer.parseInt(item.substring(range + 2).trim()); i++) {
						wanted.add(Integer.toString(i));
					}
				} else {
					wanted.add(item.trim());
				}
			}
			if (wanted.size() == 1 || form.equals("IDENTIFIER_BASED_SPECIFICATION_TYPE")) {
				for (String w : wanted) {
					for (String type : types) {
						for (ObjectStore.Obj o : store.byType(type)) {
							if (w.equals(o.get("displayname")) || w.equals(o.getName())) {
								found.add(o);
								break;
							}
						}
					}
				}
			}
		}
		if (found.isEmpty()) {
			return new IdentifiedList(new Identified[] { Identified.of(spec, null, names, "No " + noun + " is found with the name '" + spec + "'.") });
		}
		Identified[] entries = new Identified[found.size()];
		for (int i = 0; i < entries.length; i++) {
			entries[i] = Identified.of(spec, found.get(i), names, null);
		}
		return new IdentifiedList(entries);
	}

	/**
	 * One identified object as jrfc/utils/ois JApiIdentifiedControlledObjectWithSpecificationMsg
	 * reads it: object specification, object, status, attributes, error details, specification,
	 * invalid specification (that class cannot be built for a reply).
	 */
	static final class Identified extends Acc_Composite implements RfcConstructor<Identified> {
		static final Identified SEED = new Identified(null);
		static final RFCType<Identified> RFC_TYPE = RFCType.createCompType(new RFCType<?>[] { Acc_String.getRfcType(), CV.getRfcType(),
				Acc_Boolean.getRfcType(), JAttrArr.RFC_TYPE, com.torlavex.cm.jrfc.utils.JStrIntTbl.RFC_TYPE, Acc_String.getRfcType(),
				Acc_String.getRfcType() }, SEED);

		private final Acc_Object[] values;

		private Identified(Acc_Object[] values) {
			this.values = values;
		}

		static Identified of(String spec, ObjectStore.Obj o, String[] names, String message) {
			return new Identified(new Acc_Object[] { new Acc_String(spec), o == null ? CV.NULL_CV : new CV(o.getCvid()),
					Acc_Boolean.getBoolean(message == null), o == null ? new JAttrArr(new JAttribute[0]) : attributes(o, names),
					SessionFunctions.errorStack(message), new Acc_String(spec), new Acc_String(message == null ? "" : spec) });
		}

		public RFCType<Identified> getType() {
			return RFC_TYPE;
		}

		public void writetoRFC(OutputStream out) throws CcmIOException {
			write(out, values);
		}

		public Identified createfromRFC(PushbackInputStream in) throws CcmIOException {
			return new Identified(read(in, Acc_String.SEED, CV.SEED, Acc_Boolean.SEED, JAttrArr.SEED,
					com.torlavex.cm.jrfc.utils.JStrIntTbl.SEED, Acc_String.SEED, Acc_String.SEED));
		}

		public Class<Identified> getTargetClass() {
			return Identified.class;
		}

		public Identified getUninitializedValue() {
			return new Identified(null);
		}
	}

	static final class IdentifiedList extends Acc_Array<Identified> implements RfcConstructor<IdentifiedList> {
		static final IdentifiedList SEED = new IdentifiedList(new Identified[0]);
		static final RFCType<IdentifiedList> RFC_TYPE = RFCType.createArrayType(Identified.RFC_TYPE, SEED);

		private final Identified[] elements;

		IdentifiedList(Identified[] elements) {
			super(Identified.RFC_TYPE);
			this.elements = elements;
		}

		public void writetoRFC(OutputStream out) throws CcmIOException {
			write(out, elements);
		}

		public IdentifiedList createfromRFC(PushbackInputStream in) throws CcmIOException {
			return new IdentifiedList(read(in, Identified.SEED));
		}

		public Class<IdentifiedList> getTargetClass() {
			return IdentifiedList.class;
		}

		public RFCType<IdentifiedList> getType() {
			return RFC_TYPE;
		}

		public IdentifiedList getUninitializedValue() {
			return new IdentifiedList(new Identified[0]);
		}
	}

	static final class IdentifiedLists extends Acc_Array<IdentifiedList> implements RfcConstructor<IdentifiedLists> {
		static final IdentifiedLists SEED = new IdentifiedLists(new IdentifiedList[0]);
		static final RFCType<IdentifiedLists> RFC_TYPE = RFCType.createArrayType(IdentifiedList.RFC_TYPE, SEED);

		private final IdentifiedList[] elements;

		IdentifiedLists(IdentifiedList[] elements) {
			super(IdentifiedList.RFC_TYPE);
			this.elements = elements;
		}

		public void writetoRFC(OutputStream out) throws CcmIOException {
			write(out, elements);
		}

		public IdentifiedLists createfromRFC(PushbackInputStream in) throws CcmIOException {
			return new IdentifiedLists(read(in, IdentifiedList.SEED));
		}

		public Class<IdentifiedLists> getTargetClass() {
			return IdentifiedLists.class;
		}

		public RFCType<IdentifiedLists> getType() {
			return RFC_TYPE;
		}

		public IdentifiedLists getUninitializedValue() {
			return new IdentifiedLists(new IdentifiedList[0]);
		}
	}

	// ----- purposes

	private static void addPurposes() {
		// (status or null): the purposes of that (project) status, all of them for null.
		EngineFunctions.addApi("apigen:Api_get_purposes_for_status", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				String status = call.stringArg(0);
				List<String[]> result = new ArrayList<String[]>();
				for (String[] p : purposes(store(call)).values()) {
					if (status == null || status.length() == 0 || status.equals(p[2])) {
						result.add(p);
					}
				}
				return purposeMsg(result, null);
			}
		});
		// (release, state or null): the purposes the release has a process rule for.
		EngineFunctions.addApi("apigen:Api_getPurposesForRelease", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore store = store(call);
				ObjectStore.Obj release = release(store, call.stringArg(0));
				if (release == null) {
					return purposeMsg(new ArrayList<String[]>(), "Release " + call.stringArg(0) + " does not exist.");
				}
				String state = call.stringArg(1);
				Map<String, String[]> all = purposes(store);
				List<String[]> result = new ArrayList<String[]>();
				for (ObjectStore.Obj rule : store.relatedFrom("process_rule", release.getCvid())) {
					String[] p = all.get(rule.get("purpose"));
					if (p != null && (state == null || state.length() == 0 || state.equals(p[2]))) {
						result.add(p);
					}
				}
				return purposeMsg(result, null);
			}
		});
		// (purpose): the releases with a process rule for the purpose.
		EngineFunctions.addApi("apigen:Api_getReleasesForPurpose", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore store = store(call);
				List<String> names = new ArrayList<String>();
				for (ObjectStore.Obj rule : store.byType(RULE_TYPE)) {
					if (call.stringArg(0).equals(rule.get("purpose"))) {
						for (ObjectStore.Obj r : store.relatedTo("process_rule", rule.getCvid())) {
							names.add(r.getName());
						}
					}
				}
				return ModelFunctions.strList(names);
			}
		});
		// (name, member status, status, make a generic process rule): the new purpose.
		EngineFunctions.addApi("api_purpose:api_create", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore store = store(call);
				String name = call.stringArg(0);
				synchronized (store) {
					Map<String, String[]> all = purposes(store);
					if (name == null || name.trim().length() == 0) {
						return purposeMsg(new ArrayList<String[]>(), "A purpose needs a name.");
					}
					if (all.containsKey(name)) {
						return purposeMsg(new ArrayList<String[]>(), "Purpose '" + name + "' already exists.");
					}
					String[] p = { name, valueOr(call.stringArg(1), "working"), valueOr(call.stringArg(2), "working"), "false" };
					all.put(name, p);
					if (call.arg(3, Acc_Boolean.SEED).getValue() && genericRule(store, name) == null) {
						ObjectStore.Obj rule = store.create(name, "1", RULE_TYPE, "1", call.getSession().getUser());
						rule.set("purpose", name);
						rule.set("case_preserved_name", name);
						rule.set("displayname", name);
						rule.set("baseline_search_mode", "integer", "0");
					}
					return purposeMsg(Arrays.<String[]>asList(p), null);
				}
			}
		});
		EngineFunctions.addApi("api_purpose:api_is_deleteable", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				return ModelFunctions.boolValue(purposeInUse(store(call), call.stringArg(0)) == null);
			}
		});
		// (name): deletes the purpose and its generic rule, unless a release uses it.
		EngineFunctions.addApi("api_purpose:api_delete_purpose_safe", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore store = store(call);
				String name = call.stringArg(0);
				synchronized (store) {
					if (!purposes(store).containsKey(name)) {
						return fail("Purpose '" + name + "' does not exist.");
					}
					String user = purposeInUse(store, name);
					if (user != null) {
						return fail("Purpose '" + name + "' cannot be deleted: release " + user + " uses it.");
					}
					purposes(store).remove(name);
					ObjectStore.Obj rule = genericRule(store, name);
					if (rule != null) {
						store.delete(rule.getCvid());
					}
					return ok();
				}
			}
		});
		EngineFunctions.addApi("api_purpose:api_rename", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				String message = renamePurpose(store(call), call.stringArg(0), call.stringArg(1), null);
				return message == null ? ok() : fail(message);
			}
		});
		// (original name, new name or null, new member status or null, message, counts): the purpose.
		EngineFunctions.addApi("api_purpose:api_modify_purpose", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore store = store(call);
				closeListeners(call.stringArg(3), call.arg(4, Acc_Integer.SEED).getValue(), call.arg(5, Acc_Integer.SEED).getValue());
				String name = call.stringArg(0);
				String newName = call.stringArg(1);
				String message = renamePurpose(store, name, newName == null || newName.length() == 0 ? name : newName, call.stringArg(2));
				if (message != null) {
					return purposeMsg(new ArrayList<String[]>(), message);
				}
				return purposeMsg(Arrays.<String[]>asList(purposes(store).get(newName == null || newName.length() == 0 ? name : newName)), null);
			}
		});
	}

	/** The purposes of the store by name: {name, member status, status, private}. */
	@SuppressWarnings("unchecked")
	static Map<String, String[]> purposes(ObjectStore store) {
		synchronized (store) {
			Map<String, String[]> all = (Map<String, String[]>) store.getValue("purposes");
			if (all == null) {
				all = new LinkedHashMap<String, String[]>();
				store.setValue("purposes", all);
			}
			return all;
		}
	}

	/** The name of a release with a rule for the purpose, or null. */
	private static String purposeInUse(ObjectStore store, String purpose) {
		for (ObjectStore.Obj rule : store.byType(RULE_TYPE)) {
			if (purpose.equals(rule.get("purpose"))) {
				for (ObjectStore.Obj r : store.relatedTo("process_rule", rule.getCvid())) {
					return r.getName();
				}
			}
		}
		return null;
	}

	/** Renames a purpose (and its rules) and sets its member status; the error message or null. */
	private static String renamePurpose(ObjectStore store, String name, String newName, String memberStatus) {
		synchronized (store) {
			Map<String, String[]> all = purposes(store);
			String[] p = all.get(name);
			if (p == null) {
				return "Purpose '" + name + "' does not exist.";
			}
			if (!newName.equals(name) && all.containsKey(newName)) {
				return "Purpose '" + newName + "' already exists.";
			}
			Map<String, String[]> renamed = new LinkedHashMap<String, String[]>();
			for (Map.Entry<String, String[]> e : all.entrySet()) {
				renamed.put(e.getKey().equals(name) ? newName : e.getKey(), e.getValue());
			}
			p[0] = newName;
			if (memberStatus != null && memberStatus.length() > 0) {
				p[1] = memberStatus;
			}
			all.clear();
			all.putAll(renamed);
			for (ObjectStore.Obj rule : store.byType(RULE_TYPE)) {
				if (name.equals(rule.get("purpose"))) {
					rule.set("purpose", newName);
					rule.set("case_preserved_name", newName);
					String release = rule.get("release");
					String n = release == null ? newName : release + RULE_DELIMITER + newName;
					rule.setName(n);
					rule.set("displayname", release == null ? newName : release + ":" + newName);
				}
			}
			return null;
		}
	}

	// ----- releases

	private static void addReleases() {
		EngineFunctions.addApi("api_release:api_getReleaseDelimiter", new EngineFunction() {
			public Acc_Object call(EngineCall call) {
				return SessionFunctions.strMsg(RELEASE_DELIMITER);
			}
		});
		EngineFunction restricted = new EngineFunction() {
			public Acc_Object call(EngineCall call) {
				return SessionFunctions.strMsg(ModelFunctions.valueOrEmpty(call.getSession().getConfig().getModelAttribute("restricted_chars")));
			}
		};
		EngineFunctions.addApi("api_release:api_getRestrictedCharacters", restricted);
		EngineFunctions.addApi("api_release:api_getInitialRestrictedCharacters", restricted);
		// (name, description, baseline, manager, phase, parallel check in, parallel check out,
		// active, allow DCM transfer, groups, included releases, purposes, process rules,
		// attribute names): the new release.
		EngineFunctions.addApi("api_release:api_createRelease", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore store = store(call);
				String name = call.stringArg(0);
				String[] names = call.arg(13, Acc_StringArray.SEED).getValue();
				synchronized (store) {
					String message = checkReleaseName(store, name);
					if (message != null) {
						return failCv(message);
					}
					ObjectStore.Obj r = store.create(name, "1", RELEASE_TYPE, "1", call.getSession().getUser());
					r.set("displayname", name);
					int slash = name.lastIndexOf(RELEASE_DELIMITER);
					r.set("component_name", slash < 0 ? NULL_COMPONENT : name.substring(0, slash));
					r.set("component_release", name.substring(slash + 1));
					r.set("description", "text", valueOr(call.stringArg(1), ""));
					setIfGiven(r, "baseline", call.stringArg(2));
					setIfGiven(r, "manager", call.stringArg(3));
					setIfGiven(r, "phase", call.stringArg(4));
					setBoolean(r, "parallel_check_in", call.arg(5, Acc_Boolean.SEED).getValue());
					setBoolean(r, "parallel_check_out", call.arg(6, Acc_Boolean.SEED).getValue());
					setBoolean(r, "active", call.arg(7, Acc_Boolean.SEED).getValue());
					setBoolean(r, "allow_dcm_transfer", call.arg(8, Acc_Boolean.SEED).getValue());
					setList(r, "groups", call.arg(9, Acc_StringArray.SEED).getValue(), ",");
					setList(r, "included_releases", call.arg(10, Acc_StringArray.SEED).getValue(), "\n");
					for (String purpose : call.arg(11, Acc_StringArray.SEED).getValue()) {
						ruleFor(store, r, purpose, genericRule(store, purpose), call.getSession().getUser());
					}
					setRules(store, r, call.arg(12, CVArray.SEED).getValue(), call.getSession().getUser());
					return cvMsg(r, names);
				}
			}
		});
		// (release display name, description, baseline, manager, phase, check in, check out,
		// active, DCM transfer, groups, included releases, purposes, process rules, generic rules,
		// changed values, attribute names): the release; only the changed values are set.
		EngineFunctions.addApi("api_release:api_modifyRelease", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore store = store(call);
				String[] names = call.arg(15, Acc_StringArray.SEED).getValue();
				List<String> changed = Arrays.asList(call.arg(14, Acc_StringArray.SEED).getValue());
				synchronized (store) {
					ObjectStore.Obj r = release(store, call.stringArg(0));
					if (r == null) {
						return failCv("Release " + call.stringArg(0) + " does not exist.");
					}
					if (changed.contains("description")) {
						r.set("description", "text", valueOr(call.stringArg(1), ""));
					}
					if (changed.contains("baseline")) {
						r.set("baseline", valueOr(call.stringArg(2), ""));
					}
					if (changed.contains("manager")) {
						r.set("manager", valueOr(call.stringArg(3), ""));
					}
					if (changed.contains("phase")) {
						String old = r.get("phase");
						String phase = valueOr(call.stringArg(4), "");
						r.set("phase", phase);
						if (!phase.equals(old)) {
							String log = valueOr(r.get("phase_log"), "");
							r.set("phase_log", "text", log + new Date() + " " + call.getSession().getUser() + ": " + phase + "\n");
						}
					}
					if (changed.contains("parallel_check_in")) {
						setBoolean(r, "parallel_check_in", call.arg(5, Acc_Boolean.SEED).getValue());
					}
					if (changed.contains("parallel_check_out")) {
						setBoolean(r, "parallel_check_out", call.arg(6, Acc_Boolean.SEED).getValue());
					}
					if (changed.contains("active")) {
						setBoolean(r, "active", call.arg(7, Acc_Boolean.SEED).getValue());
					}
					if (changed.contains("allow_dcm_transfer")) {
						setBoolean(r, "allow_dcm_transfer", call.arg(8, Acc_Boolean.SEED).getValue());
					}
					if (changed.contains("groups")) {
						setList(r, "groups", call.arg(9, Acc_StringArray.SEED).getValue(), ",");
					}
					if (changed.contains("included_releases")) {
						setList(r, "included_releases", call.arg(10, Acc_StringArray.SEED).getValue(), "\n");
					}
					if (changed.contains("process_rules")) {
						for (ObjectStore.Obj rule : store.relatedFrom("process_rule", r.getCvid())) {
							store.unrelate("process_rule", r.getCvid(), rule.getCvid());
						}
						setRules(store, r, call.arg(12, CVArray.SEED).getValue(), call.getSession().getUser());
					}
					return cvMsg(r, names);
				}
			}
		});
		// (release, attribute names): its release-specific rules, the ones it may still take.
		EngineFunctions.addApi("api_release:api_get_valid_process_rules", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore store = store(call);
				ObjectStore.Obj r = store.get(call.arg(0, CV.SEED).getCvid());
				List<ObjectStore.Obj> rules = r == null ? new ArrayList<ObjectStore.Obj>() : store.relatedFrom("process_rule", r.getCvid());
				return objList(rules, call.arg(1, Acc_StringArray.SEED).getValue());
			}
		});
		EngineFunctions.addApi("api_release:api_get_available_process_rules", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore store = store(call);
				ObjectStore.Obj r = store.get(call.arg(0, CV.SEED).getCvid());
				List<ObjectStore.Obj> rules = new ArrayList<ObjectStore.Obj>();
				if (r != null) {
					for (ObjectStore.Obj rule : store.byType(RULE_TYPE)) {
						if (r.getName().equals(rule.get("release"))) {
							rules.add(rule);
						}
					}
				}
				return objList(rules, call.arg(1, Acc_StringArray.SEED).getValue());
			}
		});
		EngineFunctions.addApi("api_release:api_get_generic_process_rules_inuse", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore store = store(call);
				List<ObjectStore.Obj> rules = new ArrayList<ObjectStore.Obj>();
				for (ObjectStore.Obj rule : store.relatedFrom("process_rule", call.arg(0, CV.SEED).getCvid())) {
					rules.addAll(store.relatedFrom("generic_rule", rule.getCvid()));
				}
				return objList(rules, call.arg(1, Acc_StringArray.SEED).getValue());
			}
		});
		// (release): the purposes of its rules; the prep purposes are those of status "prep".
		EngineFunctions.addApi("api_release:api_get_all_purposes", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				return purposeMsg(releasePurposes(store(call), call.arg(0, CV.SEED).getCvid(), null), null);
			}
		});
		EngineFunctions.addApi("api_release:api_get_prep_purposes", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				return purposeMsg(releasePurposes(store(call), call.arg(0, CV.SEED).getCvid(), "prep"), null);
			}
		});
		booleanAttribute("api_release:api_is_allow_transfer", "allow_dcm_transfer");
		booleanAttribute("api_release:api_is_allow_parallel_checkin", "parallel_check_in");
		booleanAttribute("api_release:api_is_allow_parallel_checkout", "parallel_check_out");
		booleanAttribute("api_release:api_is_auto_create_component_tasks", "auto_create_component_tasks");
		EngineFunction exists = new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				return ModelFunctions.boolValue(store(call).get(call.arg(0, CV.SEED).getCvid()) != null);
			}
		};
		EngineFunctions.addApi("api_release:api_is_modifiable", exists);
		EngineFunctions.addApi("api_release:api_can_copy", exists);
		// A release that other objects name (a rule's baseline search, an included release) stays.
		EngineFunctions.addApi("api_release:api_is_deletable", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore store = store(call);
				ObjectStore.Obj r = store.get(call.arg(0, CV.SEED).getCvid());
				return ModelFunctions.boolValue(r != null && store.relatedFrom("process_rule", r.getCvid()).isEmpty());
			}
		});
		// Release names (active, inactive, all; with or without a component).
		releaseNames("api_release:api_get_all_releases", null);
		releaseNames("api_release:api_get_active_releases", Boolean.TRUE);
		releaseNames("api_release:api_get_inactive_releases", Boolean.FALSE);
		releaseNames("api_release:api_get_all_releases_for_component", null);
		releaseNames("api_release:api_get_active_releases_for_component", Boolean.TRUE);
		releaseNames("api_release:api_get_inactive_releases_for_component", Boolean.FALSE);
		EngineFunctions.addApi("api_release:api_get_release_for_releasename", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore.Obj r = release(store(call), call.stringArg(0));
				String[] names = call.argCount() > 1 ? call.arg(1, Acc_StringArray.SEED).getValue() : new String[] { "cvtype", "name" };
				return r == null ? failCv("Release " + call.stringArg(0) + " does not exist.") : cvMsg(r, names);
			}
		});
	}

	/** (attributes) or, for a component's releases, (component, attributes): the releases in StringBasedObjectParser's form. */
	private static void releaseNames(String function, final Boolean active) {
		EngineFunctions.addApi(function, new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				List<ObjectStore.Obj> releases = new ArrayList<ObjectStore.Obj>();
				String component = call.getName().endsWith("_for_component") ? call.stringArg(0) : null;
				for (ObjectStore.Obj r : store(call).byType(RELEASE_TYPE)) {
					if ((active == null || active.booleanValue() == isTrue(r.get("active")))
							&& (component == null || component.equals(r.get("component_name")))) {
						releases.add(r);
					}
				}
				return objList(releases, call.arg(component == null ? 0 : 1, Acc_StringArray.SEED).getValue());
			}
		});
	}

	private static void booleanAttribute(String function, final String attribute) {
		EngineFunctions.addApi(function, new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore.Obj o = store(call).get(call.arg(0, CV.SEED).getCvid());
				return ModelFunctions.boolValue(o != null && isTrue(o.get(attribute)));
			}
		});
	}

	/** Why the name cannot be a new release's, or null. */
	/**
	 * api_release:api_release_rename_preview and api_release_rename (release, old name, new name,
	 * force, no check, scope, database ids, listener address, progress listener, message listener):
	 * the preview counts the objects a rename changes (the release and every object whose release
	 * attribute names it; tasks that a grouping holds as automatic ones count as such); the rename
	 * gives them the new name, and the release's process rules and groupings the names made from it.
	 * The stand-in holds one database, so scope and database ids change nothing.
	 */
	private static void addRename() {
		EngineFunctions.addApi("api_release:api_release_rename_preview", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore store = store(call);
				int[] counts = new int[11];
				String error;
				synchronized (store) {
					ObjectStore.Obj release = renaming(store, call);
					error = release == null ? "Release " + call.stringArg(1) + " does not exist." : checkReleaseName(store, call.stringArg(2));
					if (error == null) {
						for (ObjectStore.Obj o : renamed(store, release.getName())) {
							List<String> types = Arrays.asList(RELEASE_TYPE, "task", "auto task", RULE_TYPE, FolderFunctions.TEMPLATE_TYPE,
									FolderFunctions.FOLDER_TYPE, "project", GroupingFunctions.GROUPING_TYPE, "saved_query");
							String type = o.getType().equals("task") && !store.relationsTo("pg_task_auto", o.getCvid()).isEmpty() ? "auto task"
									: o.getType();
							counts[types.contains(type) ? types.indexOf(type) : 9]++;
							counts[10]++;
						}
					}
				}
				AdminFunctions.sendMessages(call.stringArg(7), call.arg(8, Acc_Integer.SEED).getValue(), new ArrayList<String>());
				AdminFunctions.sendMessages(call.stringArg(7), call.arg(9, Acc_Integer.SEED).getValue(), new ArrayList<String>());
				Acc_Integer[] n = new Acc_Integer[counts.length];
				for (int i = 0; i < n.length; i++) {
					n[i] = new Acc_Integer(counts[i]);
				}
				return new JApiReleaseRenamePreviewResultsMsg(Acc_Boolean.getBoolean(error == null),
						n[0], n[1], n[2], n[3], n[4], n[5], n[6], n[7], n[8], n[9], n[10], SessionFunctions.errorStack(error));
			}
		});
		EngineFunctions.addApi("api_release:api_release_rename", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore store = store(call);
				String newName = call.stringArg(2);
				List<String> messages = new ArrayList<String>();
				String error;
				synchronized (store) {
					ObjectStore.Obj release = renaming(store, call);
					error = release == null ? "Release " + call.stringArg(1) + " does not exist." : checkReleaseName(store, newName);
					if (error == null) {
						for (ObjectStore.Obj o : renamed(store, release.getName())) {
							if (o.getType().equals(RELEASE_TYPE)) {
								o.setName(newName);
								o.set("displayname", newName);
								int slash = newName.lastIndexOf(RELEASE_DELIMITER);
								o.set("component_name", slash < 0 ? NULL_COMPONENT : newName.substring(0, slash));
								o.set("component_release", newName.substring(slash + 1));
							} else {
								o.set("release", newName);
							}
							if (o.getType().equals(RULE_TYPE)) {
								o.setName(newName + RULE_DELIMITER + o.get("purpose"));
								o.set("displayname", newName + ":" + o.get("purpose"));
							} else if (o.getType().equals(GroupingFunctions.GROUPING_TYPE)) {
								o.setName(o.getOwner() + ":" + newName + ":" + o.get("purpose"));
								o.set("displayname", o.get("purpose") + " for " + newName);
							}
							messages.add("Renamed the release of " + o.getDisplayName() + ".");
						}
					}
				}
				AdminFunctions.sendMessages(call.stringArg(7), call.arg(8, Acc_Integer.SEED).getValue(), new ArrayList<String>());
				AdminFunctions.sendMessages(call.stringArg(7), call.arg(9, Acc_Integer.SEED).getValue(), messages);
				return SessionFunctions.boolMsg(error == null, error);
			}
		});
	}

	/** The release the call renames (by cv, else by its old name), or null. */
	private static ObjectStore.Obj renaming(ObjectStore store, EngineCall call) throws Exception {
		int cvid = call.arg(0, CV.SEED).getCvid();
		ObjectStore.Obj r = cvid > 0 ? store.get(cvid) : release(store, call.stringArg(1));
		return r != null && r.getType().equals(RELEASE_TYPE) ? r : null;
	}

	/** The release of that name, then every object whose release attribute names it. */
	private static List<ObjectStore.Obj> renamed(ObjectStore store, String name) {
		List<ObjectStore.Obj> objects = new ArrayList<ObjectStore.Obj>();
		objects.add(store.find(name, "1", RELEASE_TYPE, "1"));
		for (ObjectStore.Obj o : store.all()) {
			if (name.equals(o.get("release")) && !o.getType().equals(RELEASE_TYPE)) {
				objects.add(o);
			}
		}
		return objects;
	}

	private static String checkReleaseName(ObjectStore store, String name) {
		if (name == null || name.trim().length() == 0) {
			return "A release needs a name.";
		}
		if (release(store, name) != null) {
			return "Release " + name + " already exists.";
		}
		return null;
	}

	/** The release of that name (or display name), or null. */
	static ObjectStore.Obj release(ObjectStore store, String name) {
		if (name == null) {
			return null;
		}
		for (ObjectStore.Obj r : store.byType(RELEASE_TYPE)) {
			if (name.equals(r.getName()) || name.equals(r.get("displayname"))) {
				return r;
			}
		}
		return null;
	}

	/** The release gets one release-specific rule per rule given (generic or release-specific). */
	private static void setRules(ObjectStore store, ObjectStore.Obj release, CV[] cvs, String user) {
		for (CV cv : cvs) {
			ObjectStore.Obj rule = store.get(cv.getCvid());
			if (rule != null && RULE_TYPE.equals(rule.getType())) {
				ObjectStore.Obj generic = rule.get("release") == null ? rule : first(store.relatedFrom("generic_rule", rule.getCvid()));
				ruleFor(store, release, rule.get("purpose"), generic, user);
			}
		}
	}

	/** The release's rule for the purpose, made from the generic rule when the release has none yet. */
	private static ObjectStore.Obj ruleFor(ObjectStore store, ObjectStore.Obj release, String purpose, ObjectStore.Obj generic, String user) {
		String name = release.getName() + RULE_DELIMITER + purpose;
		ObjectStore.Obj rule = store.find(name, "1", RULE_TYPE, "1");
		if (rule == null) {
			rule = store.create(name, "1", RULE_TYPE, "1", user);
			rule.set("purpose", purpose);
			rule.set("case_preserved_name", purpose);
			rule.set("release", release.getName());
			rule.set("displayname", release.getName() + ":" + purpose);
			if (generic != null) {
				for (Map.Entry<String, ObjectStore.Attr> e : generic.freeAttributes().entrySet()) {
					if (!rule.has(e.getKey())) {
						rule.set(e.getKey(), e.getValue().type, e.getValue().value);
					}
				}
				store.relate("generic_rule", rule.getCvid(), generic.getCvid(), null);
			}
		}
		store.relate("process_rule", release.getCvid(), rule.getCvid(), null);
		return rule;
	}

	private static List<String[]> releasePurposes(ObjectStore store, int release, String status) {
		Map<String, String[]> all = purposes(store);
		List<String[]> result = new ArrayList<String[]>();
		for (ObjectStore.Obj rule : store.relatedFrom("process_rule", release)) {
			String[] p = all.get(rule.get("purpose"));
			if (p != null && (status == null || status.equals(p[2]))) {
				result.add(p);
			}
		}
		return result;
	}

	// ----- process rules and processes

	private static void addProcessRules() {
		// (display name, description, purpose, version matching, search mode, baseline, folder
		// templates, search order): the new generic rule.
		EngineFunctions.addApi("api_process_rule:api_create_generic_pr", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore store = store(call);
				String purpose = call.stringArg(2);
				synchronized (store) {
					if (!purposes(store).containsKey(purpose)) {
						return failCv("Purpose '" + purpose + "' does not exist.");
					}
					String name = valueOr(call.stringArg(0), purpose);
					if (store.find(name, "1", RULE_TYPE, "1") != null) {
						return failCv("Process rule " + name + " already exists.");
					}
					ObjectStore.Obj rule = store.create(name, "1", RULE_TYPE, "1", call.getSession().getUser());
					rule.set("purpose", purpose);
					rule.set("case_preserved_name", purpose);
					rule.set("displayname", name);
					rule.set("description", "text", valueOr(call.stringArg(1), ""));
					setRuleSearch(store, rule, call, 3);
					return cvMsg(rule, new String[0]);
				}
			}
		});
		// (release-specific rule, description, version matching, search mode, baseline, folders, set,
		// add, remove them, folder templates, set, add, remove them, search order, names of the changed
		// values): the rule, with the named values changed and its folders and templates set, added to
		// or removed from.
		EngineFunctions.addApi("api_process_rule:api_modify_release_specific_pr", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore store = store(call);
				synchronized (store) {
					ObjectStore.Obj rule = store.get(call.arg(0, CV.SEED).getCvid());
					if (rule == null || !RULE_TYPE.equals(rule.getType()) || rule.get("release") == null) {
						return failCv("The release-specific process rule does not exist.");
					}
					List<String> changed = Arrays.asList(call.arg(14, Acc_StringArray.SEED).getValue());
					if (changed.contains("description")) {
						rule.set("description", "text", valueOr(call.stringArg(1), ""));
					}
					if (changed.contains("version_matching")) {
						rule.set("baseline_version_matching", valueOr(call.stringArg(2), ""));
					}
					if (changed.contains("baseline_search_mode")) {
						rule.set("baseline_search_mode", "integer", Integer.toString(call.arg(3, Acc_Integer.SEED).getValue()));
					}
					if (changed.contains("baseline")) {
						for (ObjectStore.Obj old : store.relatedFrom("rule_baseline", rule.getCvid())) {
							store.unrelate("rule_baseline", rule.getCvid(), old.getCvid());
						}
						if (!call.arg(4, CV.SEED).equals(CV.NULL_CV)) {
							store.relate("rule_baseline", rule.getCvid(), call.arg(4, CV.SEED).getCvid(), null);
						}
					}
					if (changed.contains("search_orders")) {
						StringBuilder order = new StringBuilder();
						for (AccPrSearchOrderInfo item : call.arg(13, AccPrSearchOrderInfoArray.SEED).getElements()) {
							order.append(item.getRelease()).append('\t').append(item.getMemberStatus()).append('\n');
						}
						rule.set("baseline_search_order", "text", order.toString());
					}
					modifyRuleMembers(store, rule, "folder", call, 5);
					modifyRuleMembers(store, rule, "folder_template", call, 9);
					return cvMsg(rule, new String[0]);
				}
			}
		});
		EngineFunctions.addApi("api_process_rule:api_get_purpose", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore store = store(call);
				ObjectStore.Obj rule = store.get(call.arg(0, CV.SEED).getCvid());
				String[] p = rule == null ? null : purposes(store).get(rule.get("purpose"));
				if (p == null) {
					return purposeMsg(new ArrayList<String[]>(), "The process rule has no purpose.");
				}
				return purposeMsg(Arrays.<String[]>asList(p), null);
			}
		});
		EngineFunctions.addApi("api_process_rule:api_get_description", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				return SessionFunctions.strMsg(valueOr(attributeOf(call, "description"), ""));
			}
		});
		EngineFunctions.addApi("api_process_rule:api_get_version_match_string", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				return SessionFunctions.strMsg(valueOr(attributeOf(call, "baseline_version_matching"), ""));
			}
		});
		EngineFunctions.addApi("api_process_rule:api_get_baseline_search_mode", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				return new JApiIntMsg(Acc_Boolean.getBoolean(true), new Acc_Integer(Integer.parseInt(valueOr(attributeOf(call, "baseline_search_mode"), "0"))),
						SessionFunctions.errorStack(null));
			}
		});
		EngineFunctions.addApi("api_process_rule:api_get_baseline", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore store = store(call);
				ObjectStore.Obj baseline = first(store.relatedFrom("rule_baseline", call.arg(0, CV.SEED).getCvid()));
				return cvMsg(baseline, call.arg(1, Acc_StringArray.SEED).getValue());
			}
		});
		EngineFunctions.addApi("api_process_rule:api_get_folder_templates", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				return objList(store(call).relatedFrom("folder_template", call.arg(0, CV.SEED).getCvid()), call.arg(1, Acc_StringArray.SEED).getValue());
			}
		});
		EngineFunctions.addApi("api_process_rule:api_get_folders", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				return objList(store(call).relatedFrom("folder", call.arg(0, CV.SEED).getCvid()), call.arg(1, Acc_StringArray.SEED).getValue());
			}
		});
		EngineFunctions.addApi("api_process_rule:api_get_pr_generic_process_rule", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore.Obj generic = first(store(call).relatedFrom("generic_rule", call.arg(0, CV.SEED).getCvid()));
				return cvMsg(generic, call.argCount() > 1 ? call.arg(1, Acc_StringArray.SEED).getValue() : new String[] { "cvtype", "name" });
			}
		});
		EngineFunctions.addApi("api_process_rule:api_get_release", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore store = store(call);
				ObjectStore.Obj r = release(store, attributeOf(call, "release"));
				return cvMsg(r, call.argCount() > 1 ? call.arg(1, Acc_StringArray.SEED).getValue() : new String[] { "cvtype", "name" });
			}
		});
		// (rule): its baseline search order.
		EngineFunctions.addApi("api_process_rule:api_get_baseline_search_order", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				String order = valueOr(attributeOf(call, "baseline_search_order"), "");
				List<AccPrSearchOrderInfo> items = new ArrayList<AccPrSearchOrderInfo>();
				for (String line : order.split("\n")) {
					int tab = line.indexOf('\t');
					if (tab > 0) {
						items.add(new AccPrSearchOrderInfo(new Acc_String(line.substring(0, tab)), new Acc_String(line.substring(tab + 1))));
					}
				}
				return new JApiPrSearchOrderInfoArrMsg(Acc_Boolean.getBoolean(true), new AccPrSearchOrderInfoArray(items.toArray(new AccPrSearchOrderInfo[items.size()])),
						SessionFunctions.errorStack(null));
			}
		});
		EngineFunction exists = new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				return ModelFunctions.boolValue(store(call).get(call.arg(0, CV.SEED).getCvid()) != null);
			}
		};
		EngineFunctions.addApi("api_process_rule:api_is_modifiable", exists);
		// A rule that a release uses stays.
		EngineFunctions.addApi("api_process_rule:api_is_deletable", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore store = store(call);
				int cvid = call.arg(0, CV.SEED).getCvid();
				return ModelFunctions.boolValue(store.get(cvid) != null && store.relatedTo("process_rule", cvid).isEmpty()
						&& store.relatedTo("generic_rule", cvid).isEmpty());
			}
		});
	}

	// (processes: named sets of generic process rules)

	private static void addProcesses() {
		// (name, diagram URL, rules, attribute names): the new process.
		EngineFunctions.addApi("api_process:api_create_process", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore store = store(call);
				String name = call.stringArg(0);
				synchronized (store) {
					if (store.find(name, "1", PROCESS_TYPE, "1") != null) {
						return failCv("Process " + name + " already exists.");
					}
					ObjectStore.Obj process = store.create(name, "1", PROCESS_TYPE, "1", call.getSession().getUser());
					process.set("displayname", name);
					process.set("case_preserved_name", name);
					process.set("diagram_url", valueOr(call.stringArg(1), ""));
					for (CV cv : call.arg(2, CVArray.SEED).getValue()) {
						store.relate("process_rule", process.getCvid(), cv.getCvid(), null);
					}
					return cvMsg(process, call.arg(3, Acc_StringArray.SEED).getValue());
				}
			}
		});
		// (process, name, diagram URL, rules, attribute names, set the rules): the process.
		EngineFunctions.addApi("api_process:api_modify_process", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore store = store(call);
				synchronized (store) {
					ObjectStore.Obj process = store.get(call.arg(0, CV.SEED).getCvid());
					if (process == null || !PROCESS_TYPE.equals(process.getType())) {
						return failCv("The process does not exist.");
					}
					String name = call.stringArg(1);
					if (name != null && name.length() > 0 && !name.equals(process.getName())) {
						if (store.find(name, "1", PROCESS_TYPE, "1") != null) {
							return failCv("Process " + name + " already exists.");
						}
						process.setName(name);
						process.set("displayname", name);
						process.set("case_preserved_name", name);
					}
					setIfGiven(process, "diagram_url", call.stringArg(2));
					if (call.arg(5, Acc_Boolean.SEED).getValue()) {
						for (ObjectStore.Obj rule : store.relatedFrom("process_rule", process.getCvid())) {
							store.unrelate("process_rule", process.getCvid(), rule.getCvid());
						}
						for (CV cv : call.arg(3, CVArray.SEED).getValue()) {
							store.relate("process_rule", process.getCvid(), cv.getCvid(), null);
						}
					}
					return cvMsg(process, call.arg(4, Acc_StringArray.SEED).getValue());
				}
			}
		});
		EngineFunctions.addApi("api_process:api_get_processrules", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				return objList(store(call).relatedFrom("process_rule", call.arg(0, CV.SEED).getCvid()), call.arg(1, Acc_StringArray.SEED).getValue());
			}
		});
		EngineFunctions.addApi("api_process:api_get_purposes", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				return purposeMsg(releasePurposes(store(call), call.arg(0, CV.SEED).getCvid(), null), null);
			}
		});
		EngineFunctions.addApi("api_process:api_get_diagram_url", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				return SessionFunctions.strMsg(valueOr(attributeOf(call, "diagram_url"), ""));
			}
		});
		EngineFunctions.addApi("api_process:api_rename", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore store = store(call);
				synchronized (store) {
					ObjectStore.Obj process = store.get(call.arg(0, CV.SEED).getCvid());
					String name = call.stringArg(1);
					if (process == null || store.find(name, "1", PROCESS_TYPE, "1") != null) {
						return fail("Process " + name + " already exists.");
					}
					process.setName(name);
					process.set("displayname", name);
					return ok();
				}
			}
		});
		EngineFunction exists = new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				return ModelFunctions.boolValue(store(call).get(call.arg(0, CV.SEED).getCvid()) != null);
			}
		};
		EngineFunctions.addApi("api_process:api_is_process_deletable", exists);
		EngineFunctions.addApi("api_process:api_is_process_modifiable", exists);
	}

	/** Version matching, search mode, baseline, folder templates and search order from argument index i on. */
	private static void setRuleSearch(ObjectStore store, ObjectStore.Obj rule, EngineCall call, int i) throws CcmIOException {
		setIfGiven(rule, "baseline_version_matching", call.stringArg(i));
		rule.set("baseline_search_mode", "integer", Integer.toString(call.arg(i + 1, Acc_Integer.SEED).getValue()));
		CV baseline = call.arg(i + 2, CV.SEED);
		for (ObjectStore.Obj old : store.relatedFrom("rule_baseline", rule.getCvid())) {
			store.unrelate("rule_baseline", rule.getCvid(), old.getCvid());
		}
		if (!baseline.equals(CV.NULL_CV)) {
			store.relate("rule_baseline", rule.getCvid(), baseline.getCvid(), null);
		}
		for (ObjectStore.Obj old : store.relatedFrom("folder_template", rule.getCvid())) {
			store.unrelate("folder_template", rule.getCvid(), old.getCvid());
		}
		for (CV cv : call.arg(i + 3, CVArray.SEED).getValue()) {
			store.relate("folder_template", rule.getCvid(), cv.getCvid(), null);
		}
		StringBuilder order = new StringBuilder();
		for (AccPrSearchOrderInfo item : call.arg(i + 4, AccPrSearchOrderInfoArray.SEED).getElements()) {
			order.append(item.getRelease()).append('\t').append(item.getMemberStatus()).append('\n');
		}
		rule.set("baseline_search_order", "text", order.toString());
	}

	/** The rule's folders or folder templates (relation name) from the objects at index i, set, added or removed as the next three flags say. */
	private static void modifyRuleMembers(ObjectStore store, ObjectStore.Obj rule, String relation, EngineCall call, int i) throws CcmIOException {
		boolean set = call.arg(i + 1, Acc_Boolean.SEED).getValue();
		if (set) {
			for (ObjectStore.Obj old : store.relatedFrom(relation, rule.getCvid())) {
				store.unrelate(relation, rule.getCvid(), old.getCvid());
			}
		}
		for (CV cv : call.arg(i, CVArray.SEED).getValue()) {
			if (call.arg(i + 3, Acc_Boolean.SEED).getValue()) {
				store.unrelate(relation, rule.getCvid(), cv.getCvid());
			} else if (set || call.arg(i + 2, Acc_Boolean.SEED).getValue()) {
				store.relate(relation, rule.getCvid(), cv.getCvid(), null);
			}
		}
	}

	private static String attributeOf(EngineCall call, String attribute) throws CcmIOException {
		ObjectStore.Obj o = store(call).get(call.arg(0, CV.SEED).getCvid());
		return o == null ? null : o.get(attribute);
	}

	/** The generic rule of the purpose, or null. */
	static ObjectStore.Obj genericRule(ObjectStore store, String purpose) {
		for (ObjectStore.Obj rule : store.byType(RULE_TYPE)) {
			if (purpose.equals(rule.get("purpose")) && rule.get("release") == null) {
				return rule;
			}
		}
		return null;
	}

	// ----- replies (shared by FolderFunctions, BaselineFunctions, GroupingFunctions)

	/**
	 * Closes the client's message and progress listeners of a long call (ServerOnlyCallable
	 * WithProgress/WithMessages: the call's RFC address and listener ids) after no message:
	 * java_api_bridge:close_listener(source key, listener id, last sequence id -1), as
	 * internal/objectapi/longcall/AccentCallbackManager serves it.
	 */
	static void closeListeners(String address, int... listenerIds) {
		try {
			AccentInterpreter client = new AccentInterpreter(new RFC_Address(address));
			for (int id : listenerIds) {
				client.Call("java_api_bridge", "close_listener", new RFC_Argument[] { new Acc_Integer(0), new Acc_Integer(id), new Acc_Integer(-1) },
						true, Acc_Boolean.getRfcType());
			}
		} catch (Exception e) {
			System.err.println("Engine stand-in: cannot close the listeners at " + address + ": " + e);
		}
	}

	/**
	 * Closes the listeners of a call whose arguments hold, from index first on, the client's RFC
	 * address followed by the progress and message listener ids (ois/command/ServerCall: working
	 * path, chunk size, chunk index).
	 */
	static void closeCallListeners(EngineCall call, int first) {
		for (int i = first; i + 2 < call.argCount(); i++) {
			try {
				String address = call.stringArg(i);
				int progress = call.arg(i + 1, Acc_Integer.SEED).getValue();
				int messages = call.arg(i + 2, Acc_Integer.SEED).getValue();
				if (address != null && address.indexOf(':') > 0) {
					closeListeners(address, progress, messages);
					return;
				}
			} catch (Exception notThere) {
				// not the address and the two ids: try the next position
			}
		}
	}

	static ObjectStore store(EngineCall call) {
		return ObjectStore.of(call.getSession());
	}

	static ObjectStore.Obj first(List<ObjectStore.Obj> objects) {
		return objects.isEmpty() ? null : objects.get(0);
	}

	static String valueOr(String value, String otherwise) {
		return value == null || value.length() == 0 ? otherwise : value;
	}

	static boolean isTrue(String value) {
		return value != null && (value.equalsIgnoreCase("true") || value.equals("T"));
	}

	static void setBoolean(ObjectStore.Obj o, String attribute, boolean value) {
		o.set(attribute, "boolean", value ? "TRUE" : "FALSE");
	}

	static void setIfGiven(ObjectStore.Obj o, String attribute, String value) {
		if (value != null && value.length() > 0) {
			o.set(attribute, value);
		}
	}

	private static void setList(ObjectStore.Obj o, String attribute, String[] values, String separator) {
		StringBuilder b = new StringBuilder();
		for (String v : values) {
			if (b.length() > 0) {
				b.append(separator);
			}
			b.append(v);
		}
		o.set(attribute, "text", b.toString());
	}

	/** The attribute as the wire carries it (by its base type), a null attribute when it has none. */
	static JAttribute attribute(ObjectStore.Obj o, String name) {
		ObjectStore.Attr a = o == null ? null : o.getAttr(name);
		if (a == null || a.value == null) {
			return ModelFunctions.attribute(null);
		}
		String base = a.baseType();
		Acc_Object value;
		if (base.equals("integer")) {
			value = new Acc_Integer(Integer.parseInt(a.value.trim()));
		} else if (base.equals("boolean")) {
			value = Acc_Boolean.getBoolean(isTrue(a.value));
		} else if (base.equals("time")) {
			value = new Acc_Time(new Date(Long.parseLong(a.value.trim())));
		} else {
			value = new Acc_String(a.value);
		}
		return new JAttribute(new Acc_String(a.type), new Acc_String(base), new Acc_Generic(value));
	}

	static JAttrArr attributes(ObjectStore.Obj o, String[] names) {
		JAttribute[] attrs = new JAttribute[names.length];
		for (int i = 0; i < names.length; i++) {
			attrs[i] = attribute(o, names[i]);
		}
		return new JAttrArr(attrs);
	}

	/** The object (or a null object) with the attributes asked for. */
	static JApiCvMsg cvMsg(ObjectStore.Obj o, String[] names) {
		if (o == null) {
			return new JApiCvMsg(Acc_Boolean.getBoolean(true), CV.NULL_CV, new JAttrArr(new JAttribute[0]), SessionFunctions.errorStack(null));
		}
		return new JApiCvMsg(Acc_Boolean.getBoolean(true), new CV(o.getCvid()), attributes(o, names), SessionFunctions.errorStack(null));
	}

	static JApiCvMsg failCv(String message) {
		return new JApiCvMsg(Acc_Boolean.getBoolean(false), CV.NULL_CV, new JAttrArr(new JAttribute[0]), SessionFunctions.errorStack(message));
	}

	static JApiBoolMsg ok() {
		return SessionFunctions.boolMsg(true, null);
	}

	static JApiBoolMsg fail(String message) {
		return SessionFunctions.boolMsg(false, message);
	}

	/**
	 * An object as internal/objectapi/StringBasedObjectParser reads it: "\034i" cvid, then per
	 * attribute "\034t" type "\034b" base type "\034v" value (booleans T/F, times in seconds).
	 */
	static String objectString(ObjectStore.Obj o, String[] names) {
		StringBuilder b = new StringBuilder("\034i").append(o.getCvid());
		for (String name : names) {
			ObjectStore.Attr a = o.getAttr(name);
			if (a == null || a.value == null) {
				b.append("\034t\034b\034v");
				continue;
			}
			String base = a.baseType();
			String value = a.value;
			if (base.equals("boolean")) {
				value = isTrue(value) ? "T" : "F";
			} else if (base.equals("time")) {
				value = Long.toString(Long.parseLong(value.trim()) / 1000);
			}
			b.append("\034t").append(a.type).append("\034b").append(base).append("\034v").append(value);
		}
		return b.toString();
	}

	static JApiStrArrMsg objList(List<ObjectStore.Obj> objects, String[] names) {
		List<String> values = new ArrayList<String>();
		for (ObjectStore.Obj o : objects) {
			values.add(objectString(o, names));
		}
		return ModelFunctions.strList(values);
	}

	// ----- purpose replies (jrfc/utils JApiPurposeInfoArrMsg: AccPurposeInfo cannot be written)

	static PurposeMsg purposeMsg(List<String[]> purposes, String message) {
		PurposeInfo[] infos = new PurposeInfo[purposes.size()];
		for (int i = 0; i < infos.length; i++) {
			String[] p = purposes.get(i);
			infos[i] = new PurposeInfo(new Acc_Object[] { new Acc_String(p[0]), new Acc_String(p[1]), new Acc_String(p[2]),
					Acc_Boolean.getBoolean(Boolean.parseBoolean(p[3])) });
		}
		return new PurposeMsg(new Acc_Object[] { Acc_Boolean.getBoolean(message == null), new PurposeInfos(infos),
				SessionFunctions.errorStack(message) });
	}

	/** One purpose: name, member status, status, private (as AccPurposeInfo reads it). */
	static final class PurposeInfo extends Acc_Composite implements RfcConstructor<PurposeInfo> {
		static final PurposeInfo SEED = new PurposeInfo(null);
		static final RFCType<PurposeInfo> RFC_TYPE = RFCType.createCompType(new RFCType<?>[] { Acc_String.getRfcType(),
				Acc_String.getRfcType(), Acc_String.getRfcType(), Acc_Boolean.getRfcType() }, SEED);

		private final Acc_Object[] values;

		PurposeInfo(Acc_Object[] values) {
			this.values = values;
		}

		public RFCType<PurposeInfo> getType() {
			return RFC_TYPE;
		}

		public void writetoRFC(OutputStream out) throws CcmIOException {
			write(out, values);
		}

		public PurposeInfo createfromRFC(PushbackInputStream in) throws CcmIOException {
			return new PurposeInfo(read(in, Acc_String.SEED, Acc_String.SEED, Acc_String.SEED, Acc_Boolean.SEED));
		}

		public Class<PurposeInfo> getTargetClass() {
			return PurposeInfo.class;
		}

		public PurposeInfo getUninitializedValue() {
			return new PurposeInfo(null);
		}
	}

	static final class PurposeInfos extends Acc_Array<PurposeInfo> implements RfcConstructor<PurposeInfos> {
		static final PurposeInfos SEED = new PurposeInfos(new PurposeInfo[0]);
		static final RFCType<PurposeInfos> RFC_TYPE = RFCType.createArrayType(PurposeInfo.RFC_TYPE, SEED);

		private final PurposeInfo[] elements;

		PurposeInfos(PurposeInfo[] elements) {
			super(PurposeInfo.RFC_TYPE);
			this.elements = elements;
		}

		public void writetoRFC(OutputStream out) throws CcmIOException {
			write(out, elements);
		}

		public PurposeInfos createfromRFC(PushbackInputStream in) throws CcmIOException {
			return new PurposeInfos(read(in, PurposeInfo.SEED));
		}

		public Class<PurposeInfos> getTargetClass() {
			return PurposeInfos.class;
		}

		public RFCType<PurposeInfos> getType() {
			return RFC_TYPE;
		}

		public PurposeInfos getUninitializedValue() {
			return new PurposeInfos(new PurposeInfo[0]);
		}
	}

	/** status, purposes, error stack (JApiPurposeInfoArrMsg). */
	static final class PurposeMsg extends Acc_Composite implements RfcConstructor<PurposeMsg> {
		static final PurposeMsg SEED = new PurposeMsg(null);
		static final RFCType<PurposeMsg> RFC_TYPE = RFCType.createCompType(new RFCType<?>[] { Acc_Boolean.getRfcType(),
				PurposeInfos.RFC_TYPE, com.torlavex.cm.jrfc.utils.JStrIntTbl.RFC_TYPE }, SEED);

		private final Acc_Object[] values;

		PurposeMsg(Acc_Object[] values) {
			this.values = values;
		}

		public RFCType<PurposeMsg> getType() {
			return RFC_TYPE;
		}

		public void writetoRFC(OutputStream out) throws CcmIOException {
			write(out, values);
		}

		public PurposeMsg createfromRFC(PushbackInputStream in) throws CcmIOException {
			return new PurposeMsg(read(in, Acc_Boolean.SEED, PurposeInfos.SEED, com.torlavex.cm.jrfc.utils.JStrIntTbl.SEED));
		}

		public Class<PurposeMsg> getTargetClass() {
			return PurposeMsg.class;
		}

		public PurposeMsg getUninitializedValue() {
			return new PurposeMsg(null);
		}
	}
}

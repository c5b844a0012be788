/*
 * Stand-in for the native CM engine: the DCM functions (module api_dcm, and apigen:Api_getValidDcmIds)
 * that internal/objectapi/dcm DcmUtilsImpl, DcmInitializeCmdImpl, DcmDatabaseDefinition*Impl and
 * TransferSetCreateCmdImpl call, as the cli Dcm* executors reach them. The database's DCM
 * identity (database id, delimiter) starts as etc/standin.properties has it (dcm.database_id,
 * dcm.delimiter) and is kept in the store once `ccm dcm -initialize` sets it. Database
 * definitions are store objects "<dbid>-1:dcm_dbdef:1" whose attributes are the definition's
 * (description, location, admin_info, host, os, db_path, xfer_path, ccm_home, transfer_mode, zip,
 * hidden, generate_allowed, handover_allowed, auto_receive, async_receive); the local database
 * has one too. Transfer sets are store objects "<name>-1:transfer_set:1", related to their members
 * ("tset_member"). Generate writes the members into a package, a zip
 * "<from dbid>_<to dbid>_<transfer set>_<n>.zip" in the transfer set's generate directory (default
 * <database>/dcm/generate): per object "<i>/attributes.properties" (objectname and each attribute
 * as type:value) and "<i>/contents"; receive reads the packages for this database from the receive
 * directory (default <database>/dcm/receive), makes or updates their objects and moves each
 * package into "received" below it; transfer moves the packages for a database to its transfer
 * path. The times a transfer set was generated for each database, and the DCM event log (each
 * generate and each package received), are kept in the store; show_packages reads the packages of
 * a directory. A transfer set's name is also its tset_name; its release and change-request queries are
 * kept in the store. Definitions and transfer sets are identified by their names, four-part names or cv ids
 * (the replies OisFunctions builds); the identification's listeners are closed before the answer.
 * The DCM settings (-show_settings, -modify_settings) are kept in the store. The DCM control mode of
 * a release, process, process rule or folder template is its modifiable_in (and dcm_accept_control).
 */
package standin.engine;

import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Generic;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.Acc_StringArray;
import com.torlavex.cm.jrfc.types.Acc_TableEntry;
import com.torlavex.cm.jrfc.types.Acc_Time;
import com.torlavex.cm.jrfc.types.CV;
import com.torlavex.cm.jrfc.types.RFCType;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.utils.AccDcmControlMode;
import com.torlavex.cm.jrfc.utils.AccQuery;
import com.torlavex.cm.jrfc.utils.AccQueryClause;
import com.torlavex.cm.jrfc.utils.AccQueryClauseArray;
import com.torlavex.cm.jrfc.utils.AccTimeArray;
import com.torlavex.cm.jrfc.utils.JApiDcmControlModeMsg;
import com.torlavex.cm.jrfc.utils.JApiQueryMsg;
import com.torlavex.cm.jrfc.utils.JApiDcmDbInfoMsg;
import com.torlavex.cm.jrfc.utils.JApiDcmEventLogEntryArrayMsg;
import com.torlavex.cm.jrfc.utils.JApiDcmEventLogEntryMsg;
import com.torlavex.cm.jrfc.utils.JDcmEventLogEntry;
import com.torlavex.cm.jrfc.utils.JDcmEventLogEntryArray;
import com.torlavex.cm.jrfc.utils.JApiIntMsg;
import com.torlavex.cm.jrfc.utils.JApiReceiveControlTransitionArrMsg;
import com.torlavex.cm.jrfc.utils.JApiStrTimeArrTbl;
import com.torlavex.cm.jrfc.utils.JApiTransferPackageInfoArrMsg;
import com.torlavex.cm.jrfc.utils.JStrStrTbl;
import com.torlavex.cm.jrfc.utils.JStrStrTblArray;
import com.torlavex.cm.jrfc.utils.JTransferPackageInfo;
import com.torlavex.cm.jrfc.utils.JTransferPackageInfoArray;
import com.torlavex.cm.jrfc.utils.JTransferPackageLocator;
import com.torlavex.cm.jrfc.utils.JTransferPackageLocatorArray;
import com.torlavex.cm.jrfc.utils.JApiTransferSetMemberBasicInfoArrMsg;
import com.torlavex.cm.jrfc.utils.JTransferSetMemberBasicInfo;
import com.torlavex.cm.jrfc.utils.JTransferSetMemberBasicInfoArray;
import com.torlavex.cm.jrfc.utils.JReceiveControlTransition;
import com.torlavex.cm.jrfc.utils.JReceiveControlTransitionArray;
import com.torlavex.cm.jrfc.utils.JDcmDbInfo;
import com.torlavex.cm.jrfc.utils.JStrBooleanTbl;
import com.torlavex.cm.jrfc.utils.JStrGenericTbl;
import com.torlavex.cm.jrfc.utils.JStrIntTbl;
import com.torlavex.cm.jrfc.utils.StrStrArrTbl;
import com.torlavex.cm.jrfc.utils.StrTimeArrTbl;

import java.io.File;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class DcmFunctions {

	static final String DBDEF_TYPE = "dcm_dbdef";
	static final String TSET_TYPE = "transfer_set";

	private static final String DBID_KEY = "dcm.database_id";
	/** Store values "<prefix><transfer set cvid>.<release_query|cr_query>": a transfer set's queries. */
	private static final String TSET_QUERY = "dcm.tset_query.";
	private static final String DELIMITER_KEY = "dcm.delimiter";

	/** The string attributes of a database definition, in the order api_create_dcm_db_def gives them after the id. */
	private static final List<String> STRINGS = Arrays.asList("description", "location", "admin_info", "host", "os", "db_path", "xfer_path",
			"ccm_home", "transfer_mode");

	/** Its boolean attributes, in the order api_create_dcm_db_def gives them. */
	private static final List<String> BOOLEANS = Arrays.asList("zip", "hidden", "generate_allowed", "handover_allowed", "auto_receive",
			"async_receive");

	/** Specification forms that the client resolves itself (as OisFunctions has them). */
	private static final List<String> CLIENT_FORMS = Arrays.asList("QUERY_SELECTION_SET_REFERENCE_TYPE", "FILENAME_CONTENTS_TYPE",
			"INVALID_SPECIFICATION_TYPE", "NULL_SPECIFICATION_TYPE", "EMPTY_SPECIFICATION_TYPE", "SIMPLE_OBJECT_NAME_TYPE",
			"INVALID_WORKAREA_REFERENCE_TYPE");

	private DcmFunctions() {
	}

	static void addTo() {
		addIdentify("ApiIdentifyAsDbDefinitions", "dcm database definition", DBDEF_TYPE);
		addIdentify("ApiIdentifyAsTransferSets", "transfer set", TSET_TYPE);
		// (database id, delimiter, description, location, admin info, listener address, progress
		// listener, message listener): the database becomes a DCM database; its objects get the
		// database id as created_in. Answers (errors, objects updated, directory entries updated).
		EngineFunctions.addApi("api_dcm:api_initialize_db", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				String dbid = call.stringArg(0);
				String delimiter = call.stringArg(1);
				ObjectStore store = ObjectStore.of(call.getSession());
				int updated = 0;
				String error = null;
				synchronized (store) {
					if (databaseId(call.getSession()) != null) {
						error = "The database is already initialized for DCM as " + databaseId(call.getSession()) + ".";
					} else if (dbid == null || !dbid.matches("[A-Za-z0-9_]+")) {
						error = "The database id " + dbid + " is not valid: use letters, digits and underscores.";
					} else {
						store.setValue(DBID_KEY, dbid);
						if (delimiter != null && delimiter.length() > 0) {
							store.setValue(DELIMITER_KEY, delimiter);
						}
						ObjectStore.Obj local = dbdef(store, dbid);
						if (local == null) {
							local = newDbdef(store, dbid, call.getSession().getUser());
						}
						setIfGiven(local, "description", call.stringArg(2));
						setIfGiven(local, "location", call.stringArg(3));
						setIfGiven(local, "admin_info", call.stringArg(4));
						local.set("db_path", SessionFunctions.canonicalPath(call.getSession().getDatabase()));
						for (ObjectStore.Obj o : store.all()) {
							if (o.getCvid() != ObjectStore.MODEL_CVID && o.get("created_in") == null) {
								o.set("created_in", dbid);
								updated++;
							}
						}
					}
				}
				AdminFunctions.sendMessages(call.stringArg(5), call.arg(6, Acc_Integer.SEED).getValue(), new ArrayList<String>());
				AdminFunctions.sendMessages(call.stringArg(5), call.arg(7, Acc_Integer.SEED).getValue(), new ArrayList<String>());
				return new ThreeInts(error == null, 0, updated, 0, error);
			}
		});
		// (old database id, new database id, listener address, progress listener, message listener):
		// the objects created in (or local to) the old database id get the new one. Answers (errors,
		// objects updated, directory entries updated).
		EngineFunctions.addApi("api_dcm:api_convert_objects_to_new_dbid", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				String from = call.stringArg(0);
				String to = call.stringArg(1);
				ObjectStore store = ObjectStore.of(call.getSession());
				List<String> messages = new ArrayList<String>();
				int updated = 0;
				String error = from.equals(to) || !to.matches("[A-Za-z0-9_]+") ? "Cannot convert the objects of " + from + " to " + to + "." : null;
				synchronized (store) {
					for (ObjectStore.Obj o : error == null ? store.all() : new ArrayList<ObjectStore.Obj>()) {
						boolean changed = false;
						for (String attr : new String[] { "created_in", "local_to" }) {
							if (from.equals(o.get(attr))) {
								o.set(attr, to);
								changed = true;
							}
						}
						if (changed) {
							updated++;
							messages.add("Converted " + o.getObjectName() + " from " + from + " to " + to + ".");
						}
					}
				}
				AdminFunctions.sendMessages(call.stringArg(2), call.arg(3, Acc_Integer.SEED).getValue(), new ArrayList<String>());
				AdminFunctions.sendMessages(call.stringArg(2), call.arg(4, Acc_Integer.SEED).getValue(), messages);
				return new ThreeInts(error == null, error == null ? 0 : 1, updated, 0, error);
			}
		});
		// (listener address, progress listener, message listener): nothing changes for an
		// initialized database's objects.
		EngineFunctions.addApi("api_dcm:api_reinitialize_db", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				AdminFunctions.sendMessages(call.stringArg(0), call.arg(1, Acc_Integer.SEED).getValue(), new ArrayList<String>());
				AdminFunctions.sendMessages(call.stringArg(0), call.arg(2, Acc_Integer.SEED).getValue(), new ArrayList<String>());
				return new ThreeInts(true, 0, 0, 0, null);
			}
		});
		EngineFunctions.addApi("api_dcm:api_get_local_dcm_db_info", new EngineFunction() {
			public Acc_Object call(EngineCall call) {
				String dbid = databaseId(call.getSession());
				if (dbid == null) {
					return info(null, "The database is not initialized for DCM.");
				}
				return info(dbdef(ObjectStore.of(call.getSession()), dbid), null);
			}
		});
		EngineFunctions.addApi("api_dcm:api_get_dcm_db_info_from_dbid", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore.Obj o = dbdef(ObjectStore.of(call.getSession()), call.stringArg(0));
				return info(o, o == null ? "Database definition " + call.stringArg(0) + " does not exist." : null);
			}
		});
		EngineFunctions.addApi("api_dcm:api_get_dcm_db_info_from_cv", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore.Obj o = ObjectStore.of(call.getSession()).get(call.arg(0, CV.SEED).getCvid());
				return info(o, o == null || !o.getType().equals(DBDEF_TYPE) ? "The object is not a database definition." : null);
			}
		});
		// (work area ids only, transfer-set databases only): the ids of the database definitions,
		// the local one first.
		EngineFunctions.addApi("apigen:Api_getValidDcmIds", new EngineFunction() {
			public Acc_Object call(EngineCall call) {
				List<String> ids = new ArrayList<String>();
				String local = databaseId(call.getSession());
				if (local != null) {
					ids.add(local);
				}
				for (ObjectStore.Obj o : ObjectStore.of(call.getSession()).byType(DBDEF_TYPE)) {
					if (!ids.contains(o.getName())) {
						ids.add(o.getName());
					}
				}
				return ModelFunctions.strList(ids);
			}
		});
		// (dbid, description, location, admin info, host, os, path, transfer path, CCM_HOME,
		// transfer mode, zip, hidden, generate allowed, handover allowed, auto receive, async
		// receive, attribute names): a new database definition.
		EngineFunctions.addApi("api_dcm:api_create_dcm_db_def", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				String dbid = call.stringArg(0);
				List<String> names = Arrays.asList(call.arg(16, Acc_StringArray.SEED).getValue());
				ObjectStore store = ObjectStore.of(call.getSession());
				synchronized (store) {
					if (databaseId(call.getSession()) == null) {
						return cvError("The database is not initialized for DCM.");
					}
					if (dbid == null || !dbid.matches("[A-Za-z0-9_]+")) {
						return cvError("The database id " + dbid + " is not valid: use letters, digits and underscores.");
					}
					if (dbdef(store, dbid) != null) {
						return cvError("Database definition " + dbid + " already exists.");
					}
					ObjectStore.Obj o = newDbdef(store, dbid, call.getSession().getUser());
					for (int i = 0; i < STRINGS.size(); i++) {
						setIfGiven(o, STRINGS.get(i), call.stringArg(1 + i));
					}
					for (int i = 0; i < BOOLEANS.size(); i++) {
						setBoolean(o, BOOLEANS.get(i), call.arg(10 + i, Acc_Boolean.SEED).getValue());
					}
					return ObjectFunctions.cvMsg(o, names);
				}
			}
		});
		// (definition, new dbid, the string attributes as create has them (null: unchanged),
		// changed boolean attributes, attribute names): the changed definition.
		EngineFunctions.addApi("api_dcm:api_modify_dcm_db_def", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore store = ObjectStore.of(call.getSession());
				List<String> names = Arrays.asList(call.arg(12, Acc_StringArray.SEED).getValue());
				synchronized (store) {
					ObjectStore.Obj o = store.get(call.arg(0, CV.SEED).getCvid());
					if (o == null || !o.getType().equals(DBDEF_TYPE)) {
						return cvError("The object is not a database definition.");
					}
					String newId = call.stringArg(1);
					if (newId != null && newId.length() > 0 && !newId.equals(o.getName())) {
						if (dbdef(store, newId) != null) {
							return cvError("Database definition " + newId + " already exists.");
						}
						o.setName(newId);
						o.set("displayname", newId);
					}
					for (int i = 0; i < STRINGS.size(); i++) {
						setIfGiven(o, STRINGS.get(i), call.stringArg(2 + i));
					}
					for (Acc_TableEntry<Acc_String, Acc_Boolean> e : call.arg(11, JStrBooleanTbl.SEED).getContents()) {
						setBoolean(o, e.getKey().getValue(), e.getValue().getValue());
					}
					return ObjectFunctions.cvMsg(o, names);
				}
			}
		});
		// (name, CR scope, email, email policy, generate directory, release scope, other attributes
		// (name -> value), attribute names): a new transfer set.
		EngineFunctions.addApi("api_dcm:api_create_transfer_set", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				String name = call.stringArg(0);
				List<String> names = Arrays.asList(call.arg(7, Acc_StringArray.SEED).getValue());
				ObjectStore store = ObjectStore.of(call.getSession());
				synchronized (store) {
					if (databaseId(call.getSession()) == null) {
						return cvError("The database is not initialized for DCM.");
					}
					if (name == null || name.trim().length() == 0) {
						return cvError("A transfer set needs a name.");
					}
					if (store.find(name, "1", TSET_TYPE, "1") != null) {
						return cvError("Transfer set " + name + " already exists.");
					}
					ObjectStore.Obj o = store.create(name, "1", TSET_TYPE, "1", call.getSession().getUser());
					o.set("displayname", name);
					o.set("tset_name", name);
					String[] strings = { "cr_scope", "email", "email_policy", "generate_dir", "release_scope" };
					for (int i = 0; i < strings.length; i++) {
						setIfGiven(o, strings[i], call.stringArg(1 + i));
					}
					for (Acc_TableEntry<Acc_String, Acc_Generic> e : call.arg(6, JStrGenericTbl.SEED).getContents()) {
						Acc_Object v = e.getValue().getValue();
						if (v instanceof Acc_Boolean) {
							setBoolean(o, e.getKey().getValue(), ((Acc_Boolean) v).getValue());
						} else if (v instanceof Acc_StringArray) {
							o.set(e.getKey().getValue(), "text", String.join("\n", ((Acc_StringArray) v).getValue()));
						} else if (v instanceof Acc_String) {
							o.set(e.getKey().getValue(), "string", ((Acc_String) v).getValue());
						} else if (v instanceof AccQuery) {
							store.setValue(TSET_QUERY + o.getCvid() + "." + e.getKey().getValue(), v);
						}
					}
					return ObjectFunctions.cvMsg(o, names);
				}
			}
		});
		// (transfer set, "release_query" or "cr_query"): the query it was given, else an empty one.
		EngineFunctions.addApi("api_dcm:api_get_query", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore.Obj o = ObjectFunctions.object(call, 0);
				AccQuery query = (AccQuery) ObjectStore.of(call.getSession()).getValue(TSET_QUERY + o.getCvid() + "." + call.stringArg(1));
				if (query == null) {
					// the client's query type codes (JrfcConverter): 4 releases, 5 change requests
					query = new AccQuery(new Acc_Integer(call.stringArg(1).equals("cr_query") ? 5 : 4), new Acc_String(""),
							new AccQueryClauseArray(new AccQueryClause[0]), new Acc_Integer(-1));
				}
				return new JApiQueryMsg(Acc_Boolean.getBoolean(true), query, SessionFunctions.errorStack(null));
			}
		});
		addSettings();
		addPackages();
		addTransfer();
		addControl();
		EngineFunctions.addApi("api_dcm:get_dcm_database_definition", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore.Obj o = dbdef(ObjectStore.of(call.getSession()), call.stringArg(0));
				if (o == null) {
					return cvError("Database definition " + call.stringArg(0) + " does not exist.");
				}
				return ObjectFunctions.cvMsg(o, Arrays.asList(call.arg(1, Acc_StringArray.SEED).getValue()));
			}
		});
	}

	/**
	 * The DCM settings of the database (dcm -show_settings / -modify_settings): kept in the store
	 * ("dcm.setting.<name>"), each with the default a new DCM database has; the description,
	 * location and admin information are the local database definition's.
	 */
	private static void addSettings() {
		intSetting("event_log_size", 100);
		intSetting("no_of_generate_times", 10);
		intSetting("no_of_old_generate_times", 10);
		intSetting("old_gen_time_resolution", 7);
		booleanSetting("default_add_history", true);
		booleanSetting("default_include_baselines", false);
		booleanSetting("ignore_maintain_wa", false);
		booleanSetting("update_dbinfo", true);
		booleanSetting("keep_typedefs", false);
		booleanSetting("update_process_rules", true);
		stringSetting("update_releases_action", "none");
		stringSetting("parallel_check", "none");
		localDbdefSetting("api_set_local_db_desc", "description");
		localDbdefSetting("api_set_local_db_location", "location");
		localDbdefSetting("api_set_local_db_admin_info", "admin_info");
		EngineFunctions.addApi("api_dcm:api_get_receive_control_transitions", new EngineFunction() {
			public Acc_Object call(EngineCall call) {
				List<String[]> pairs = transitions(ObjectStore.of(call.getSession()));
				JReceiveControlTransition[] t = new JReceiveControlTransition[pairs.size()];
				for (int i = 0; i < t.length; i++) {
					t[i] = new JReceiveControlTransition(new Acc_String(pairs.get(i)[0]), new Acc_String(pairs.get(i)[1]));
				}
				return new JApiReceiveControlTransitionArrMsg(Acc_Boolean.getBoolean(true), new JReceiveControlTransitionArray(t),
						SessionFunctions.errorStack(null));
			}
		});
		EngineFunctions.addApi("api_dcm:api_set_receive_control_transitions", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				List<String[]> pairs = new ArrayList<String[]>();
				for (JReceiveControlTransition t : call.arg(0, JReceiveControlTransitionArray.SEED).getElements()) {
					pairs.add(new String[] { t.getFromState(), t.getToState() });
				}
				ObjectStore.of(call.getSession()).setValue(SETTING + "receive_control_transitions", pairs);
				return SessionFunctions.boolMsg(true, null);
			}
		});
	}

	/**
	 * api_dcm:api_add_tset_members (transfer set, members, history members, listener address,
	 * progress listener), api_dcm:api_dcm_generate (target dbid, transfer set, options, last
	 * generate time, set, listener address, progress listener, message listener) and
	 * api_dcm:api_dcm_receive (source dbid, transfer set, receive directory, warnings to ignore,
	 * no wait, set, listener address, progress listener, message listener).
	 */
	private static void addPackages() {
		EngineFunctions.addApi("api_dcm:api_add_tset_members", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore store = ObjectStore.of(call.getSession());
				ObjectStore.Obj tset = store.get(call.arg(0, CV.SEED).getCvid());
				String error = null;
				if (tset == null || !tset.getType().equals(TSET_TYPE)) {
					error = "The object is not a transfer set.";
				} else {
					for (int arg = 1; arg <= 2; arg++) {
						for (CV cv : call.arg(arg, com.torlavex.cm.jrfc.utils.CVArray.SEED).getValue()) {
							if (store.get(cv.getCvid()) != null) {
								store.relate("tset_member", tset.getCvid(), cv.getCvid(), arg == 2 ? "history" : null);
							}
						}
					}
				}
				AdminFunctions.sendMessages(call.stringArg(3), call.arg(4, Acc_Integer.SEED).getValue(), new ArrayList<String>());
				return SessionFunctions.boolMsg(error == null, error);
			}
		});
		// (transfer set, indirect members too, return attributes of change requests, tasks, folders,
		// baselines, groupings, releases, process rules, folder templates, versioned objects, others,
		// listener address and id): its members (a history member as such); with indirect ones, the objects
		// associated with its member tasks that are no members themselves. The store keeps no time of
		// membership: a member's own creation time stands for it.
		EngineFunctions.addApi("api_dcm:api_get_tset_members", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore store = ObjectStore.of(call.getSession());
				ObjectStore.Obj tset = store.get(call.arg(0, CV.SEED).getCvid());
				if (tset == null || !tset.getType().equals(TSET_TYPE)) {
					AdminFunctions.sendMessages(call.stringArg(12), call.arg(13, Acc_Integer.SEED).getValue(), new ArrayList<String>());
					return new JApiTransferSetMemberBasicInfoArrMsg(Acc_Boolean.getBoolean(false), new JTransferSetMemberBasicInfoArray(
							new JTransferSetMemberBasicInfo[0]), SessionFunctions.errorStack("The object is not a transfer set."));
				}
				List<String> types = Arrays.asList("task", FolderFunctions.FOLDER_TYPE, BaselineFunctions.BASELINE_TYPE,
						GroupingFunctions.GROUPING_TYPE, ReleaseFunctions.RELEASE_TYPE, ReleaseFunctions.RULE_TYPE, FolderFunctions.TEMPLATE_TYPE);
				List<JTransferSetMemberBasicInfo> rows = new ArrayList<JTransferSetMemberBasicInfo>();
				List<Integer> seen = new ArrayList<Integer>();
				List<ObjectStore.Obj> indirect = new ArrayList<ObjectStore.Obj>();
				for (ObjectStore.Relation r : store.relationsFrom("tset_member", tset.getCvid())) {
					ObjectStore.Obj o = store.get(r.to);
					if (o != null) {
						seen.add(o.getCvid());
						rows.add(member(call, types, o, true, "history".equals(r.getInfo())));
						if (call.arg(1, Acc_Boolean.SEED).getValue() && o.getType().equals("task")) {
							indirect.addAll(store.relatedFrom("associated_cv", o.getCvid()));
						}
					}
				}
				for (ObjectStore.Obj o : indirect) {
					if (!seen.contains(o.getCvid())) {
						seen.add(o.getCvid());
						rows.add(member(call, types, o, false, false));
					}
				}
				AdminFunctions.sendMessages(call.stringArg(12), call.arg(13, Acc_Integer.SEED).getValue(), new ArrayList<String>());
				return new JApiTransferSetMemberBasicInfoArrMsg(Acc_Boolean.getBoolean(true), new JTransferSetMemberBasicInfoArray(
						rows.toArray(new JTransferSetMemberBasicInfo[rows.size()])), SessionFunctions.errorStack(null));
			}
		});
		EngineFunctions.addApi("api_dcm:api_get_default_generate_directory", new EngineFunction() {
			public Acc_Object call(EngineCall call) {
				return SessionFunctions.strMsg(defaultDir(call, "generate").getPath());
			}
		});
		EngineFunctions.addApi("api_dcm:api_get_default_receive_directory", new EngineFunction() {
			public Acc_Object call(EngineCall call) {
				Object d = ObjectStore.of(call.getSession()).getValue(SETTING + "receive_directory");
				return SessionFunctions.strMsg(d != null ? (String) d : defaultDir(call, "receive").getPath());
			}
		});
		EngineFunctions.addApi("api_dcm:api_set_default_receive_directory", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore.of(call.getSession()).setValue(SETTING + "receive_directory", call.stringArg(0));
				return SessionFunctions.boolMsg(true, null);
			}
		});
		EngineFunctions.addApi("api_dcm:api_dcm_generate", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				String target = call.stringArg(0);
				String tsetName = call.stringArg(1);
				ObjectStore store = ObjectStore.of(call.getSession());
				List<String> messages = new ArrayList<String>();
				String error = null;
				String local = databaseId(call.getSession());
				ObjectStore.Obj tset = store.find(tsetName, "1", TSET_TYPE, "1");
				if (local == null) {
					error = "The database is not initialized for DCM.";
				} else if (tset == null) {
					error = "Transfer set " + tsetName + " does not exist.";
				} else if (dbdef(store, target) == null) {
					error = "Database definition " + target + " does not exist.";
				} else {
					File dir = tset.get("generate_dir") != null ? new File(tset.get("generate_dir")) : defaultDir(call, "generate");
					if (!dir.isDirectory() && !dir.mkdirs()) {
						error = "Cannot create the generate directory " + dir + ".";
					} else {
						List<ObjectStore.Obj> members = store.relatedFrom("tset_member", tset.getCvid());
						int n = 1;
						File pkg;
						while ((pkg = new File(dir, local + "_" + target + "_" + tsetName + "_" + n + ".zip")).exists()) {
							n++;
						}
						writePackage(pkg, local, target, tsetName, members);
						tset.set("generated_" + target, "time", Long.toString(System.currentTimeMillis()));
						List<Long> times = generateTimes(store, tset).computeIfAbsent(target, k -> new ArrayList<Long>());
						times.add(0, Long.valueOf(System.currentTimeMillis()));
						times.subList(Math.min(times.size(), (Integer) setting(call, "no_of_generate_times", 10)), times.size()).clear();
						messages.add("Generated " + pkg.getPath() + " with " + members.size() + " object(s) for " + target + ".");
						logEvent(call, "Generate", target, tsetName, members.size(), new Date());
					}
				}
				AdminFunctions.sendMessages(call.stringArg(5), call.arg(6, Acc_Integer.SEED).getValue(), new ArrayList<String>());
				AdminFunctions.sendMessages(call.stringArg(5), call.arg(7, Acc_Integer.SEED).getValue(), messages);
				return SessionFunctions.boolMsg(error == null, error);
			}
		});
		// (package locators: directory, generating database id, destination database id, transfer set
		// name; empty: any): the packages "<from>_<to>_<transfer set>_<n>.zip" in each directory, each
		// with its objects' attributes (displayname: name-version where the object has none).
		EngineFunctions.addApi("api_dcm:api_get_transfer_package_informations", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				List<JTransferPackageInfo> infos = new ArrayList<JTransferPackageInfo>();
				for (JTransferPackageLocator l : call.arg(0, JTransferPackageLocatorArray.SEED).getValue()) {
					String dir = l.getDirectory().getValue();
					File[] files = new File(dir.length() > 0 ? dir : defaultDir(call, "generate").getPath()).listFiles();
					if (files == null) {
						continue;
					}
					Arrays.sort(files);
					Date previous = new Date(0);
					String previousSet = null;
					for (File f : files) {
						String[] parts = f.getName().replaceAll("\\.zip$", "").split("_");
						if (!f.isFile() || !f.getName().endsWith(".zip") || parts.length < 4) {
							continue;
						}
						String tset = String.join("_", Arrays.copyOfRange(parts, 2, parts.length - 1));
						String set = parts[0] + "_" + parts[1] + "_" + tset;
						previous = set.equals(previousSet) ? previous : new Date(0);
						previousSet = set;
						Date generated = new Date(f.lastModified());
						if (matches(l.getGenerateDbId(), parts[0]) && matches(l.getDestinationDbId(), parts[1]) && matches(l.getTransferSetName(), tset)) {
							List<JStrStrTbl> objects = packageObjects(f);
							infos.add(new JTransferPackageInfo(new Acc_String(f.getParent()), new Acc_String(parts[0]), new Acc_String(parts[1]),
									new Acc_String(tset), new Acc_Time(generated), new Acc_Time(previous), new Acc_Integer(objects.size()),
									new Acc_String(""), new JStrStrTblArray(objects.toArray(new JStrStrTbl[objects.size()]))));
						}
						previous = generated;
					}
				}
				return new JApiTransferPackageInfoArrMsg(Acc_Boolean.getBoolean(true), new JTransferPackageInfoArray(
						infos.toArray(new JTransferPackageInfo[infos.size()])), SessionFunctions.errorStack(null));
			}
		});
		// (database id, transfer set name; empty: any): the events of the DCM event log, oldest first.
		EngineFunctions.addApi("api_dcm:api_get_event_log_entries", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				String dbid = call.stringArg(0);
				String tset = call.stringArg(1);
				List<JDcmEventLogEntry> entries = new ArrayList<JDcmEventLogEntry>();
				for (JDcmEventLogEntry e : eventLog(ObjectStore.of(call.getSession()))) {
					if ((dbid.length() == 0 || dbid.equals(e.getDcmDatabaseId())) && (tset.length() == 0 || tset.equals(e.getTransferName()))) {
						entries.add(e);
					}
				}
				return new JApiDcmEventLogEntryArrayMsg(Acc_Boolean.getBoolean(true), new JDcmEventLogEntryArray(
						entries.toArray(new JDcmEventLogEntry[entries.size()])), SessionFunctions.errorStack(null));
			}
		});
		// (event number): that event of the DCM event log.
		EngineFunctions.addApi("api_dcm:api_get_event_log_entry", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				int number = call.arg(0, Acc_Integer.SEED).getValue();
				for (JDcmEventLogEntry e : eventLog(ObjectStore.of(call.getSession()))) {
					if (e.getEventNumber() == number) {
						return new JApiDcmEventLogEntryMsg(Acc_Boolean.getBoolean(true), e, SessionFunctions.errorStack(null));
					}
				}
				Acc_String none = new Acc_String("");
				Acc_Time now = new Acc_Time(new Date());
				return new JApiDcmEventLogEntryMsg(Acc_Boolean.getBoolean(false), new JDcmEventLogEntry(none, new Acc_Integer(number), now, none,
						now, new Acc_Integer(0), none, none, none), SessionFunctions.errorStack("Event " + number + " is not in the DCM event log."));
			}
		});
		// (transfer set): per target database id, the times the set was generated for it, the last
		// first (as many as the setting no_of_generate_times keeps).
		EngineFunctions.addApi("api_dcm:api_get_tset_generate_times", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore store = ObjectStore.of(call.getSession());
				StrTimeArrTbl table = new StrTimeArrTbl();
				ObjectStore.Obj tset = store.get(call.arg(0, CV.SEED).getCvid());
				if (tset == null || !tset.getType().equals(TSET_TYPE)) {
					return new JApiStrTimeArrTbl(Acc_Boolean.getBoolean(false), table, SessionFunctions.errorStack("The object is not a transfer set."));
				}
				List<Acc_TableEntry<Acc_String, AccTimeArray>> rows = new ArrayList<Acc_TableEntry<Acc_String, AccTimeArray>>();
				synchronized (store) {
					for (Map.Entry<String, List<Long>> e : generateTimes(store, tset).entrySet()) {
						Acc_Time[] times = new Acc_Time[e.getValue().size()];
						for (int i = 0; i < times.length; i++) {
							times[i] = new Acc_Time(new Date(e.getValue().get(i)));
						}
						rows.add(new Acc_TableEntry<Acc_String, AccTimeArray>(new Acc_String(e.getKey()), new TimeArray(times)));
					}
				}
				table.setContents(rows);
				return new JApiStrTimeArrTbl(Acc_Boolean.getBoolean(true), table, SessionFunctions.errorStack(null));
			}
		});
		EngineFunctions.addApi("api_dcm:api_dcm_receive", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				String source = call.stringArg(0);
				String tsetName = call.stringArg(1);
				String dirName = call.stringArg(2);
				ObjectStore store = ObjectStore.of(call.getSession());
				List<String> messages = new ArrayList<String>();
				String error = null;
				String local = databaseId(call.getSession());
				File dir = dirName != null && dirName.length() > 0 ? new File(dirName) : defaultDir(call, "receive");
				if (local == null) {
					error = "The database is not initialized for DCM.";
				} else {
					File[] files = dir.listFiles();
					List<File> packages = new ArrayList<File>();
					if (files != null) {
						Arrays.sort(files);
						for (File f : files) {
							String[] parts = f.getName().replaceAll("\\.zip$", "").split("_");
							if (f.isFile() && f.getName().endsWith(".zip") && parts.length >= 4 && parts[1].equals(local)
									&& (source == null || source.length() == 0 || parts[0].equals(source))
									&& (tsetName == null || tsetName.length() == 0 || f.getName().startsWith(parts[0] + "_" + local + "_" + tsetName + "_"))) {
								packages.add(f);
							}
						}
					}
					if (packages.isEmpty()) {
						messages.add("No package for " + local + " in " + dir + ".");
					}
					for (File pkg : packages) {
						Date generated = new Date(pkg.lastModified());
						int[] counts = readPackage(pkg, store, call.getSession().getUser());
						String[] parts = pkg.getName().replaceAll("\\.zip$", "").split("_");
						logEvent(call, "Receive", parts[0], String.join("_", Arrays.copyOfRange(parts, 2, parts.length - 1)), counts[0] + counts[1],
								generated);
						File done = new File(dir, "received");
						done.mkdirs();
						pkg.renameTo(new File(done, pkg.getName()));
						messages.add("Received " + pkg.getName() + ": " + counts[0] + " object(s) created, " + counts[1] + " updated.");
					}
				}
				AdminFunctions.sendMessages(call.stringArg(6), call.arg(7, Acc_Integer.SEED).getValue(), new ArrayList<String>());
				AdminFunctions.sendMessages(call.stringArg(6), call.arg(8, Acc_Integer.SEED).getValue(), messages);
				return SessionFunctions.boolMsg(error == null, error);
			}
		});
	}

	/**
	 * api_dcm:api_dcm_transfer(target dbid, transfer set, directory, listener address, progress
	 * listener, message listener): moves the packages generated for the target (of the transfer
	 * set, when given) from the directory (default: the transfer set's generate directory) to the
	 * target's transfer path (default: <target's path>/dcm/receive).
	 */
	static void addTransfer() {
		EngineFunctions.addApi("api_dcm:api_dcm_transfer", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				String target = call.stringArg(0);
				String tsetName = call.stringArg(1);
				String dirName = call.stringArg(2);
				ObjectStore store = ObjectStore.of(call.getSession());
				List<String> messages = new ArrayList<String>();
				String error = null;
				String local = databaseId(call.getSession());
				ObjectStore.Obj def = target == null ? null : dbdef(store, target);
				ObjectStore.Obj tset = tsetName == null ? null : store.find(tsetName, "1", TSET_TYPE, "1");
				if (local == null) {
					error = "The database is not initialized for DCM.";
				} else if (def == null) {
					error = "Database definition " + target + " does not exist.";
				} else {
					File from = dirName != null && dirName.length() > 0 ? new File(dirName)
							: tset != null && tset.get("generate_dir") != null ? new File(tset.get("generate_dir")) : defaultDir(call, "generate");
					File to = def.get("xfer_path") != null ? new File(def.get("xfer_path"))
							: new File(def.get("db_path") != null ? def.get("db_path") : ".", "dcm/receive");
					File[] files = from.listFiles();
					int moved = 0;
					if (files != null) {
						Arrays.sort(files);
						for (File f : files) {
							String prefix = local + "_" + target + "_" + (tsetName != null ? tsetName + "_" : "");
							if (f.isFile() && f.getName().startsWith(prefix) && f.getName().endsWith(".zip")) {
								to.mkdirs();
								if (f.renameTo(new File(to, f.getName()))) {
									moved++;
									messages.add("Transferred " + f.getName() + " to " + to + ".");
								}
							}
						}
					}
					messages.add(moved + " package(s) transferred to " + target + ".");
				}
				AdminFunctions.sendMessages(call.stringArg(3), call.arg(4, Acc_Integer.SEED).getValue(), new ArrayList<String>());
				AdminFunctions.sendMessages(call.stringArg(3), call.arg(5, Acc_Integer.SEED).getValue(), messages);
				return SessionFunctions.boolMsg(error == null, error);
			}
		});
	}

	/**
	 * Where a release, process, process rule or folder template may be changed: its modifiable_in
	 * names the database that controls it (none or this one: controlled here), and
	 * dcm_accept_control says this database waits for control from that one. The database ids
	 * that control can be handed over to are the definitions that allow handover.
	 */
	private static void addControl() {
		EngineFunctions.addApi("api_dcm:api_get_dbids_for_handover", new EngineFunction() {
			public Acc_Object call(EngineCall call) {
				List<String> ids = new ArrayList<String>();
				for (ObjectStore.Obj o : ObjectStore.of(call.getSession()).byType(DBDEF_TYPE)) {
					if (!o.getName().equals(databaseId(call.getSession())) && "TRUE".equalsIgnoreCase(o.get("handover_allowed"))) {
						ids.add(o.getName());
					}
				}
				return ModelFunctions.strList(ids);
			}
		});
		EngineFunctions.addApi("api_dcm:api_get_dcm_control_mode", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore.Obj o = ObjectFunctions.object(call, 0);
				String local = databaseId(call.getSession());
				String dbid = o.get("modifiable_in") == null || o.get("modifiable_in").length() == 0 ? local : o.get("modifiable_in");
				boolean here = dbid == null || dbid.equals(local);
				boolean accept = !here && "TRUE".equalsIgnoreCase(o.get("dcm_accept_control"));
				return new JApiDcmControlModeMsg(Acc_Boolean.getBoolean(true),
						new AccDcmControlMode(new Acc_String(dbid == null ? "" : dbid), Acc_Boolean.getBoolean(here),
								Acc_Boolean.getBoolean(!here && !accept), Acc_Boolean.getBoolean(accept)), SessionFunctions.errorStack(null));
			}
		});
		EngineFunctions.addApi("api_dcm:api_set_dcm_control_mode", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore.Obj o = ObjectFunctions.object(call, 0);
				AccDcmControlMode mode = call.arg(1, AccDcmControlMode.SEED);
				synchronized (ObjectStore.of(call.getSession())) {
					o.set("modifiable_in", "string", mode.getIsLocallyControlled() ? databaseId(call.getSession()) : mode.getDatabaseId());
					setBoolean(o, "dcm_accept_control", mode.getIsAcceptControl());
				}
				return SessionFunctions.boolMsg(true, null);
			}
		});
	}

	private static boolean matches(Acc_String wanted, String value) {
		return wanted.getValue().length() == 0 || wanted.getValue().equals(value);
	}

	/** The attributes of each object of a package (as writePackage wrote them), by name. */
	private static List<JStrStrTbl> packageObjects(File pkg) throws java.io.IOException {
		List<JStrStrTbl> objects = new ArrayList<JStrStrTbl>();
		java.util.zip.ZipFile zip = new java.util.zip.ZipFile(pkg);
		try {
			java.util.Properties p;
			for (int i = 1; (p = attributes(zip, i)) != null; i++) {
				List<Acc_TableEntry<Acc_String, Acc_String>> rows = new ArrayList<Acc_TableEntry<Acc_String, Acc_String>>();
				for (String attr : new java.util.TreeSet<String>(p.stringPropertyNames())) {
					rows.add(new Acc_TableEntry<Acc_String, Acc_String>(new Acc_String(attr), new Acc_String(attr.equals("objectname")
							? p.getProperty(attr) : value(p, attr))));
				}
				if (p.getProperty("displayname") == null) {
					rows.add(new Acc_TableEntry<Acc_String, Acc_String>(new Acc_String("displayname"), new Acc_String(value(p, "name") + "-"
							+ value(p, "version"))));
				}
				JStrStrTbl table = new JStrStrTbl();
				table.setContents(rows);
				objects.add(table);
			}
		} finally {
			zip.close();
		}
		return objects;
	}

	/** The DCM event log, oldest first, kept in the store. */
	@SuppressWarnings("unchecked")
	private static List<JDcmEventLogEntry> eventLog(ObjectStore store) {
		synchronized (store) {
			if (store.getValue("dcm.event_log") == null) {
				store.setValue("dcm.event_log", new ArrayList<JDcmEventLogEntry>());
			}
			return new ArrayList<JDcmEventLogEntry>((List<JDcmEventLogEntry>) store.getValue("dcm.event_log"));
		}
	}

	/** Adds a completed event to the DCM event log, which keeps as many as the setting event_log_size. */
	@SuppressWarnings("unchecked")
	private static void logEvent(EngineCall call, String type, String dbid, String tset, int objects, Date generated) {
		ObjectStore store = ObjectStore.of(call.getSession());
		synchronized (store) {
			List<JDcmEventLogEntry> log = eventLog(store);
			int number = log.isEmpty() ? 1 : log.get(log.size() - 1).getEventNumber() + 1;
			log.add(new JDcmEventLogEntry(new Acc_String(dbid), new Acc_Integer(number), new Acc_Time(new Date()), new Acc_String(type),
					new Acc_Time(generated), new Acc_Integer(objects), new Acc_String("Completed"), new Acc_String(tset),
					new Acc_String(call.getSession().getUser())));
			log.subList(0, Math.max(0, log.size() - (Integer) setting(call, "event_log_size", 100))).clear();
			store.setValue("dcm.event_log", log);
		}
	}

	/** The transfer set's generate times (milliseconds) per target database id, kept in the store. */
	@SuppressWarnings("unchecked")
	private static Map<String, List<Long>> generateTimes(ObjectStore store, ObjectStore.Obj tset) {
		synchronized (store) {
			String key = "dcm.generate_times." + tset.getCvid();
			if (store.getValue(key) == null) {
				store.setValue(key, new TreeMap<String, List<Long>>());
			}
			return (Map<String, List<Long>>) store.getValue(key);
		}
	}

	private static File defaultDir(EngineCall call, String kind) {
		return new File(SessionFunctions.canonicalPath(call.getSession().getDatabase()), "dcm/" + kind);
	}

	/** A member with the return attributes of its kind (arguments 3 to 9 by type, 10 for other versioned objects). */
	private static JTransferSetMemberBasicInfo member(EngineCall call, List<String> types, ObjectStore.Obj o, boolean direct,
			boolean history) throws CcmIOException {
		int arg = types.indexOf(o.getType());
		List<String> names = Arrays.asList(call.arg(arg < 0 ? 10 : 3 + arg, Acc_StringArray.SEED).getValue());
		return new JTransferSetMemberBasicInfo(ObjectFunctions.cvWithAttributes(o, names), new Acc_Time(o.getCreateTime()),
				Acc_Boolean.getBoolean(direct), Acc_Boolean.getBoolean(history));
	}

	private static void writePackage(File pkg, String from, String to, String tset, List<ObjectStore.Obj> members) throws java.io.IOException {
		java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(new java.io.FileOutputStream(pkg));
		try {
			java.util.Properties head = new java.util.Properties();
			head.setProperty("from", from);
			head.setProperty("to", to);
			head.setProperty("transfer_set", tset);
			zip.putNextEntry(new java.util.zip.ZipEntry("package.properties"));
			head.store(zip, "DCM package");
			zip.closeEntry();
			int i = 0;
			for (ObjectStore.Obj o : members) {
				i++;
				java.util.Properties p = new java.util.Properties();
				p.setProperty("objectname", o.getObjectName());
				for (String attr : o.attributeNames()) {
					ObjectStore.Attr a = o.getAttr(attr);
					if (a != null && a.value != null) {
						p.setProperty(attr, a.type + ":" + a.value);
					}
				}
				zip.putNextEntry(new java.util.zip.ZipEntry(i + "/attributes.properties"));
				p.store(zip, o.getObjectName());
				zip.closeEntry();
				if (o.getContents() != null) {
					zip.putNextEntry(new java.util.zip.ZipEntry(i + "/contents"));
					zip.write(o.getContents());
					zip.closeEntry();
				}
			}
		} finally {
			zip.close();
		}
	}

	/** Makes or updates the package's objects; answers {created, updated}. */
	private static int[] readPackage(File pkg, ObjectStore store, String user) throws java.io.IOException {
		int[] counts = new int[2];
		java.util.zip.ZipFile zip = new java.util.zip.ZipFile(pkg);
		try {
			java.util.Properties p;
			for (int i = 1; (p = attributes(zip, i)) != null; i++) {
				String name = value(p, "name");
				String version = value(p, "version");
				String type = value(p, "cvtype");
				String instance = value(p, "instance");
				synchronized (store) {
					ObjectStore.Obj o = store.find(name, version, type, instance);
					if (o == null) {
						o = store.create(name, version, type, instance, user);
						counts[0]++;
					} else {
						counts[1]++;
					}
					for (String attr : p.stringPropertyNames()) {
						String v = p.getProperty(attr);
						int colon = v.indexOf(':');
						if (attr.equals("objectname") || attr.equals("cvid") || attr.equals("displayname") && !type.equals(DBDEF_TYPE)
								&& !type.equals(TSET_TYPE) || colon < 0) {
							continue;
						}
						o.set(attr, v.substring(0, colon), v.substring(colon + 1));
					}
					java.util.zip.ZipEntry contents = zip.getEntry(i + "/contents");
					if (contents != null) {
						java.io.InputStream c = zip.getInputStream(contents);
						try {
							o.setContents(c.readAllBytes());
						} finally {
							c.close();
						}
					}
				}
			}
		} finally {
			zip.close();
		}
		return counts;
	}

	/** The attributes of a package's i-th object (null: no such object). */
	private static java.util.Properties attributes(java.util.zip.ZipFile zip, int i) throws java.io.IOException {
		java.util.zip.ZipEntry entry = zip.getEntry(i + "/attributes.properties");
		if (entry == null) {
			return null;
		}
		java.util.Properties p = new java.util.Properties();
		java.io.InputStream in = zip.getInputStream(entry);
		try {
			p.load(in);
		} finally {
			in.close();
		}
		return p;
	}

	private static String value(java.util.Properties p, String attr) {
		String v = p.getProperty(attr, "string:");
		return v.substring(v.indexOf(':') + 1);
	}

	private static final String SETTING = "dcm.setting.";

	@SuppressWarnings("unchecked")
	private static List<String[]> transitions(ObjectStore store) {
		Object t = store.getValue(SETTING + "receive_control_transitions");
		return t == null ? new ArrayList<String[]>() : (List<String[]>) t;
	}

	private static Object setting(EngineCall call, String name, Object dflt) {
		Object v = ObjectStore.of(call.getSession()).getValue(SETTING + name);
		return v == null ? dflt : v;
	}

	private static void intSetting(final String name, final int dflt) {
		EngineFunctions.addApi("api_dcm:api_get_" + name, new EngineFunction() {
			public Acc_Object call(EngineCall call) {
				return new JApiIntMsg(Acc_Boolean.getBoolean(true), new Acc_Integer((Integer) setting(call, name, dflt)), SessionFunctions.errorStack(null));
			}
		});
		EngineFunctions.addApi("api_dcm:api_set_" + name, new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				int v = call.arg(0, Acc_Integer.SEED).getValue();
				if (v < 0) {
					return SessionFunctions.boolMsg(false, "The value of " + name + " must not be negative.");
				}
				ObjectStore.of(call.getSession()).setValue(SETTING + name, Integer.valueOf(v));
				return SessionFunctions.boolMsg(true, null);
			}
		});
	}

	private static void booleanSetting(final String name, final boolean dflt) {
		EngineFunctions.addApi("api_dcm:api_get_" + name, new EngineFunction() {
			public Acc_Object call(EngineCall call) {
				return ModelFunctions.boolValue((Boolean) setting(call, name, dflt));
			}
		});
		EngineFunctions.addApi("api_dcm:api_set_" + name, new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore.of(call.getSession()).setValue(SETTING + name, Boolean.valueOf(call.arg(0, Acc_Boolean.SEED).getValue()));
				return SessionFunctions.boolMsg(true, null);
			}
		});
	}

	private static void stringSetting(final String name, final String dflt) {
		EngineFunctions.addApi("api_dcm:api_get_" + name, new EngineFunction() {
			public Acc_Object call(EngineCall call) {
				return SessionFunctions.strMsg((String) setting(call, name, dflt));
			}
		});
		EngineFunctions.addApi("api_dcm:api_set_" + name, new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore.of(call.getSession()).setValue(SETTING + name, call.stringArg(0));
				return SessionFunctions.boolMsg(true, null);
			}
		});
	}

	/** (value): sets the attribute of the local database definition. */
	private static void localDbdefSetting(String function, final String attribute) {
		EngineFunctions.addApi("api_dcm:" + function, new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				String dbid = databaseId(call.getSession());
				ObjectStore.Obj o = dbid == null ? null : dbdef(ObjectStore.of(call.getSession()), dbid);
				if (o == null) {
					return SessionFunctions.boolMsg(false, "The database is not initialized for DCM.");
				}
				o.set(attribute, "string", call.stringArg(0));
				return SessionFunctions.boolMsg(true, null);
			}
		});
	}

	/**
	 * api_identify_objects:<function>(specifications, updated, filename specifications, updated,
	 * attribute names, ..., listener address, progress listener, message listener, ...): one list
	 * per specification (the object of the type whose name, display name, four-part name or cv id
	 * it gives, or the engine's "not found"), the separator, then one per filename specification.
	 */
	private static void addIdentify(String function, final String noun, final String type) {
		EngineFunctions.addApi("api_identify_objects:" + function, new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore store = ObjectStore.of(call.getSession());
				List<String> names = Arrays.asList(call.arg(4, Acc_StringArray.SEED).getValue());
				List<OisFunctions.Found[]> lists = new ArrayList<OisFunctions.Found[]>();
				add(lists, store, call.arg(0, StrStrArrTbl.SEED), names, noun, type);
				lists.add(new OisFunctions.Found[] { OisFunctions.found(OisFunctions.Shape.SPECIFICATION, "SEPARATOR_SPECIFICATION", null, null,
						null, names, "", "", null) });
				add(lists, store, call.arg(2, StrStrArrTbl.SEED), names, noun, type);
				for (int i = call.argCount() - 3; i >= 5; i--) {
					try {
						String address = call.stringArg(i);
						int progress = call.arg(i + 1, Acc_Integer.SEED).getValue();
						int messages = call.arg(i + 2, Acc_Integer.SEED).getValue();
						AdminFunctions.sendMessages(address, progress, new ArrayList<String>());
						AdminFunctions.sendMessages(address, messages, new ArrayList<String>());
						break;
					} catch (Exception e) {
						// not the listener arguments: look further back
					}
				}
				return OisFunctions.reply(OisFunctions.Shape.SPECIFICATION, lists);
			}
		});
	}

	private static void add(List<OisFunctions.Found[]> lists, ObjectStore store, StrStrArrTbl specs, List<String> names, String noun, String type) {
		for (Acc_TableEntry<Acc_String, Acc_StringArray> e : specs.getContents()) {
			String form = e.getKey().getValue();
			if (CLIENT_FORMS.contains(form)) {
				continue;
			}
			for (String spec : e.getValue().getValue()) {
				ObjectStore.Obj o = null;
				if (form.equals("CV_ID_REFERENCE_TYPE")) {
					try {
						o = store.get(Integer.parseInt(spec.replaceAll("[^0-9]", "")));
					} catch (NumberFormatException x) {
						// not a cv id
					}
				} else if (form.equals("FOUR_PART_OBJECTNAME_TYPE")) {
					o = QueryFunctions.resolve(store, spec);
				} else {
					for (ObjectStore.Obj c : store.byType(type)) {
						if (spec.equals(c.getName()) || spec.equals(c.get("displayname"))) {
							o = c;
						}
					}
				}
				if (o != null && !o.getType().equals(type)) {
					o = null;
				}
				lists.add(new OisFunctions.Found[] { OisFunctions.found(OisFunctions.Shape.SPECIFICATION, spec, o, null, null, names,
						o == null ? "" : o.getName(), o == null ? "" : o.getVersion(),
						o == null ? "No " + noun + " is found with the name '" + spec + "'." : null) });
			}
		}
	}

	/** The database's DCM id: set by initialize, else the configured one; null when DCM is not set up. */
	static String databaseId(EngineSession session) {
		Object id = ObjectStore.of(session).getValue(DBID_KEY);
		return id != null ? (String) id : session.getConfig().getDcmDatabaseId();
	}

	/** The database's DCM delimiter: set by initialize, else the configured one. */
	static String delimiter(EngineSession session) {
		Object d = ObjectStore.of(session).getValue(DELIMITER_KEY);
		return d != null ? (String) d : session.getConfig().getDcmDelimiter();
	}

	static ObjectStore.Obj dbdef(ObjectStore store, String dbid) {
		return store.find(dbid, "1", DBDEF_TYPE, "1");
	}

	private static ObjectStore.Obj newDbdef(ObjectStore store, String dbid, String owner) {
		ObjectStore.Obj o = store.create(dbid, "1", DBDEF_TYPE, "1", owner);
		o.set("displayname", dbid);
		o.set("transfer_mode", "Local Copy");
		o.set("os", "UNIX");
		for (String b : BOOLEANS) {
			setBoolean(o, b, b.equals("zip") || b.equals("generate_allowed"));
		}
		return o;
	}

	private static void setIfGiven(ObjectStore.Obj o, String attr, String value) {
		if (value != null && value.length() > 0) {
			o.set(attr, "string", value);
		}
	}

	private static void setBoolean(ObjectStore.Obj o, String attr, boolean value) {
		o.set(attr, "boolean", value ? "TRUE" : "FALSE");
	}

	private static com.torlavex.cm.jrfc.utils.JApiCvMsg cvError(String message) {
		return new com.torlavex.cm.jrfc.utils.JApiCvMsg(Acc_Boolean.getBoolean(false), CV.NULL_CV,
				new com.torlavex.cm.jrfc.utils.JAttrArr(new com.torlavex.cm.jrfc.utils.JAttribute[0]), SessionFunctions.errorStack(message));
	}

	/** The definition as JDcmDbInfo (a failure with the message when there is none). */
	private static JApiDcmDbInfoMsg info(ObjectStore.Obj o, String error) {
		Acc_Time now = new Acc_Time(new Date());
		if (o == null) {
			Acc_String e = new Acc_String("");
			Acc_Boolean f = Acc_Boolean.getBoolean(false);
			return new JApiDcmDbInfoMsg(Acc_Boolean.getBoolean(false), new JDcmDbInfo(e, e, now, e, e, e, now, e, e, now, f, f, f,
					e, f, e, f, f, f, f, e, now, e, now), SessionFunctions.errorStack(error));
		}
		Acc_Time changed = new Acc_Time(o.getModifyTime());
		return new JApiDcmDbInfoMsg(Acc_Boolean.getBoolean(error == null), new JDcmDbInfo(new Acc_String(o.getName()), stringAttr(o, "os"),
				changed, stringAttr(o, "host"), stringAttr(o, "ccm_home"), stringAttr(o, "db_path"), changed, stringAttr(o, "xfer_path"),
				stringAttr(o, "description"), changed, booleanAttr(o, "auto_transfer"), booleanAttr(o, "auto_receive"),
				booleanAttr(o, "async_receive"), stringAttr(o, "transfer_mode"), booleanAttr(o, "wait"), stringAttr(o, "export_format"),
				booleanAttr(o, "zip"), booleanAttr(o, "generate_allowed"), booleanAttr(o, "hidden"), booleanAttr(o, "handover_allowed"),
				stringAttr(o, "location"), changed, stringAttr(o, "admin_info"), changed),
				SessionFunctions.errorStack(error));
	}

	private static Acc_String stringAttr(ObjectStore.Obj o, String attr) {
		String v = o.get(attr);
		return new Acc_String(v == null ? "" : v);
	}

	private static Acc_Boolean booleanAttr(ObjectStore.Obj o, String attr) {
		return Acc_Boolean.getBoolean("TRUE".equalsIgnoreCase(o.get(attr)));
	}

	/** An AccTimeArray with times: the project's class has no constructor for a reply. */
	private static final class TimeArray extends AccTimeArray {
		private final Acc_Time[] times;

		TimeArray(Acc_Time[] times) {
			this.times = times;
		}

		public void writetoRFC(OutputStream out) throws CcmIOException {
			write(out, times);
		}
	}

	/**
	 * The reply that jrfc/utils/JApiThreeIntMsg reads (status, three counts, error stack); the
	 * project's class has no constructor for a reply, so the stand-in writes the same composite.
	 */
	static final class ThreeInts extends Acc_Composite implements RfcConstructor<ThreeInts> {
		static final ThreeInts SEED = new ThreeInts(false, 0, 0, 0, null);
		static final RFCType<ThreeInts> RFC_TYPE = RFCType.createCompType(new RFCType<?>[] { Acc_Boolean.getRfcType(), Acc_Integer.getRfcType(),
				Acc_Integer.getRfcType(), Acc_Integer.getRfcType(), JStrIntTbl.RFC_TYPE }, SEED);

		private final Acc_Object[] values;

		ThreeInts(boolean ok, int a, int b, int c, String error) {
			values = new Acc_Object[] { Acc_Boolean.getBoolean(ok), new Acc_Integer(a), new Acc_Integer(b), new Acc_Integer(c),
					SessionFunctions.errorStack(error) };
		}

		public RFCType<ThreeInts> getType() {
			return RFC_TYPE;
		}

		public void writetoRFC(OutputStream out) throws CcmIOException {
			write(out, values);
		}

		public ThreeInts createfromRFC(PushbackInputStream in) throws CcmIOException {
			throw new CcmIOException(null);
		}

		public Class<ThreeInts> getTargetClass() {
			return ThreeInts.class;
		}

		public ThreeInts getUninitializedValue() {
			return SEED;
		}
	}
}

/*
 * Stand-in for the native CM engine: the object API functions that the Swing client's logon and
 * main window call about the database itself (internal/objectapi DatabaseUtilsImpl,
 * InternalModelUtilsImpl, dcm/DcmUtilsImpl, DatabaseUserPreferenceUtilsImpl,
 * ControlledObjectUtilsImpl, SavedQueryUtilsImpl, ProjectGroupingUtilsImpl, internal/security
 * InternalSecurityUtilsImpl). Answers come from the stand-in's configuration (etc/standin.properties:
 * users, roles, groups, model attributes, DCM) and its state: the session's own address as object
 * registrar; the object store (ObjectStore): the model object's own attributes win over the
 * configured ones, the type class map is the store's, release names are its "releasedef" objects;
 * the groups are AdminFunctions'; each user's preference object. The type table is empty.
 */
package standin.engine;

import com.torlavex.cm.internal.objectapi.dbconfig.TaskStates;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Generic;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.Acc_StringArray;
import com.torlavex.cm.jrfc.types.Acc_TableEntry;
import com.torlavex.cm.jrfc.types.Acc_Void;
import com.torlavex.cm.jrfc.types.CV;
import com.torlavex.cm.jrfc.utils.JApiBoolMsg;
import com.torlavex.cm.jrfc.utils.JApiCvMsg;
import com.torlavex.cm.jrfc.utils.JApiStrArrMsg;
import com.torlavex.cm.jrfc.utils.JGroupSecurityInformation;
import com.torlavex.cm.jrfc.utils.JGroupsTbl;
import com.torlavex.cm.jrfc.utils.JStrBooleanTbl;
import com.torlavex.cm.jrfc.utils.JApiStrIntTblMsg;
import com.torlavex.cm.jrfc.utils.JAttrArr;
import com.torlavex.cm.jrfc.utils.JAttribute;
import com.torlavex.cm.jrfc.utils.JStrIntTbl;
import com.torlavex.cm.jrfc.utils.JStrTypeInformationTbl;

import standin.router.StandinConfig;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

final class ModelFunctions {

	/** The cvid of the database's model object, the one object the stand-in's store holds. */
	static final int MODEL_CVID = 1;

	/** The model's object class in apigen:Api_get_type_class_map: a plain object. */
	static final int MODEL_CLASS = 0;

	private ModelFunctions() {
	}

	static void addTo() {
		// DCM is configured once `ccm dcm -initialize` ran, or when etc/standin.properties names a DCM database id.
		EngineFunctions.addApi("apigen:Api_IsDcmConfigured", new EngineFunction() {
			public Acc_Object call(EngineCall call) {
				return boolValue(DcmFunctions.databaseId(call.getSession()) != null);
			}
		});
		EngineFunctions.addApi("apigen:Api_get_dcm_delimiter", new EngineFunction() {
			public Acc_Object call(EngineCall call) {
				return SessionFunctions.strMsg(DcmFunctions.delimiter(call.getSession()));
			}
		});
		// The DCM database id (the client's task and object names carry it), empty when DCM is not configured.
		EngineFunctions.addApi("apigen:Api_get_db_id", new EngineFunction() {
			public Acc_Object call(EngineCall call) {
				return SessionFunctions.strMsg(valueOrEmpty(DcmFunctions.databaseId(call.getSession())));
			}
		});
		// The session's own address: it serves the "objreg" module (ObjregModule).
		EngineFunctions.addApi("apigen:Api_getObjectRegistrarAddress", new EngineFunction() {
			public Acc_Object call(EngineCall call) {
				return SessionFunctions.strMsg(call.getSession().getAddress());
			}
		});
		// (attribute names): the model object with those attributes.
		EngineFunctions.addApi("apigen:Api_get_model_cv", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				String[] names = call.arg(0, Acc_StringArray.SEED).getValue();
				JAttribute[] attrs = new JAttribute[names.length];
				for (int i = 0; i < names.length; i++) {
					attrs[i] = attribute(modelAttribute(call.getSession(), names[i]));
				}
				return new JApiCvMsg(Acc_Boolean.getBoolean(true), new CV(MODEL_CVID), new JAttrArr(attrs), SessionFunctions.errorStack(null));
			}
		});
		// (attribute names): the object that holds the session user's database preferences
		// (DatabaseUserPreferenceUtilsImpl): "<user>-1:preference:1", made on first use with its
		// text attribute "preferences" (DatabaseUserPreferencesCommon) and no value yet.
		EngineFunctions.addApi("apiobj:Api_getAdminPreference", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore store = ObjectStore.of(call.getSession());
				String user = call.getSession().getUser();
				ObjectStore.Obj preference;
				synchronized (store) {
					preference = store.find(user, "1", "preference", "1");
					if (preference == null) {
						preference = store.create(user, "1", "preference", "1", user);
						preference.set("preferences", "text", null);
					}
				}
				return ObjectFunctions.cvMsg(preference, java.util.Arrays.asList(call.arg(0, Acc_StringArray.SEED).getValue()));
			}
		});
		// (task or folder): the custom attributes defined for that type, four strings each (name,
		// type, data type, enumerated values), from the model attribute custom_attributes_<type>
		// (one "name type datatype [values]" line each); none when the model defines none.
		EngineFunctions.addApi("apigen:Api_getCustomAttributes", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				return strList(customAttributes(call.getSession(), call.stringArg(0)));
			}
		});
		// (): those of versioned objects (custom_attributes_object).
		EngineFunctions.addApi("apigen:Api_getVersionObjectCustomAttributes", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				return strList(customAttributes(call.getSession(), "object"));
			}
		});
		// The model's "access" attribute (access rules, internal/security/StateTable).
		EngineFunctions.addApi("apigen:Api_getAccessRules", new EngineFunction() {
			public Acc_Object call(EngineCall call) {
				return new Acc_String(valueOrEmpty(modelAttribute(call.getSession(), "access")));
			}
		});
		// (security root, e.g. security_root): the model attribute of that name.
		// The model's adminAccount attribute (model.adminAccount), "" when unset (DatabaseUtilsImpl).
		EngineFunctions.addApi("apigen:api_get_admin_user_name", new EngineFunction() {
			public Acc_Object call(EngineCall call) {
				return SessionFunctions.strMsg(valueOrEmpty(call.getSession().getConfig().getModelAttribute("adminAccount")));
			}
		});
		// The model's "users" attribute (internal/objectapi/InternalModelUtilsImpl, UsersReader).
		EngineFunctions.addApi("apigen:Api_getUsersAttribute", new EngineFunction() {
			public Acc_Object call(EngineCall call) {
				return new Acc_String(modelAttribute(call.getSession(), "users"));
			}
		});
		// The type definitions the store holds: none (FileSystemPrivilegesTable gets no file modes).
		EngineFunctions.addApi("apigen:Api_getCvtypeTable", new EngineFunction() {
			public Acc_Object call(EngineCall call) {
				return new TypeTableReply(new JStrTypeInformationTbl(), SessionFunctions.errorStack(null));
			}
		});
		EngineFunctions.addApi("apigen:Api_getSecurityTableAttribute", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				return SessionFunctions.strMsg(valueOrEmpty(modelAttribute(call.getSession(), call.stringArg(0))));
			}
		});
		EngineFunctions.addApi("apitask:Api_getPseudoStaticTaskStates", new EngineFunction() {
			public Acc_Object call(EngineCall call) {
				return strList(words(call.getSession().getConfig().getModelAttribute("pseudo_static_task_states")));
			}
		});
		EngineFunctions.addApi("apitask:api_is_task_resolver_not_user_allowed", new EngineFunction() {
			public Acc_Object call(EngineCall call) {
				return boolValue(Boolean.parseBoolean(call.getSession().getConfig().getModelAttribute("task_resolver_not_user_allowed")));
			}
		});
		// (index): the task state of that index, as the project's TaskStates numbers them.
		EngineFunctions.addApi("apitask:api_get_task_state_name", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				int index = call.arg(0, Acc_Integer.SEED).getValue();
				for (Field f : TaskStates.class.getFields()) {
					if (Modifier.isStatic(f.getModifiers()) && f.getType() == TaskStates.KnownState.class) {
						TaskStates.KnownState state = (TaskStates.KnownState) f.get(null);
						if (state.getIndex() == index) {
							return SessionFunctions.strMsg(state.toString());
						}
					}
				}
				throw new EngineError("Engine stand-in: no task state " + index);
			}
		});
		// The object classes of the types the store knows (ObjectStore.typeClasses; internal/objectapi/
		// entity/TypedObjectFactory numbers them; the model is a plain object, class 0).
		EngineFunctions.addApi("apigen:Api_get_type_class_map", new EngineFunction() {
			public Acc_Object call(EngineCall call) {
				JStrIntTbl map = new JStrIntTbl();
				List<Acc_TableEntry<Acc_String, Acc_Integer>> rows = new ArrayList<Acc_TableEntry<Acc_String, Acc_Integer>>();
				for (java.util.Map.Entry<String, Integer> e : ObjectStore.of(call.getSession()).typeClasses().entrySet()) {
					rows.add(new Acc_TableEntry<Acc_String, Acc_Integer>(new Acc_String(e.getKey()), new Acc_Integer(e.getValue())));
				}
				map.setContents(rows);
				return new JApiStrIntTblMsg(Acc_Boolean.getBoolean(true), map, SessionFunctions.errorStack(null));
			}
		});
		EngineFunctions.addApi("api_saved_query:api_get_all_my_queries", new EngineFunction() {
			public Acc_Object call(EngineCall call) {
				return strList(new ArrayList<String>());
			}
		});
		EngineFunctions.addApi("api_saved_query:api_get_all_shared_queries", new EngineFunction() {
			public Acc_Object call(EngineCall call) {
				return strList(new ArrayList<String>());
			}
		});
		// The names of the store's releases ("releasedef" objects; attribute active FALSE: inactive).
		EngineFunctions.addApi("apigen:Api_get_release_names", new EngineFunction() {
			public Acc_Object call(EngineCall call) {
				return strList(releaseNames(call.getSession(), Boolean.TRUE));
			}
		});
		EngineFunctions.addApi("apigen:Api_get_inactive_release_names", new EngineFunction() {
			public Acc_Object call(EngineCall call) {
				return strList(releaseNames(call.getSession(), Boolean.FALSE));
			}
		});
		EngineFunctions.addApi("apigen:Api_all_get_release_names", new EngineFunction() {
			public Acc_Object call(EngineCall call) {
				return strList(releaseNames(call.getSession(), null));
			}
		});
		EngineFunctions.addApi("apigen:Api_get_available_groups", new EngineFunction() {
			public Acc_Object call(EngineCall call) {
				return strList(new ArrayList<String>(AdminFunctions.groups(call.getSession()).keySet()));
			}
		});
		// Include required tasks (model.include_required_tasks): the stand-in keeps no setting per
		// user, so the current value is the database's default.
		EngineFunction includeRequiredTasks = new EngineFunction() {
			public Acc_Object call(EngineCall call) {
				return boolValue(Boolean.parseBoolean(call.getSession().getConfig().getModelAttribute("include_required_tasks")));
			}
		};
		EngineFunctions.addApi("project_grouping_api:api_is_include_required_tasks", includeRequiredTasks);
		EngineFunctions.addApi("project_grouping_api:api_is_include_required_tasks_default", includeRequiredTasks);
		// Group security (model.group_security) and the groups with their users (group.<name>).
		EngineFunctions.addApi("apigen:Api_getGroupSecurityInfo", new EngineFunction() {
			public Acc_Object call(EngineCall call) {
				StandinConfig config = call.getSession().getConfig();
				List<Acc_TableEntry<Acc_String, JStrBooleanTbl>> groups = new ArrayList<Acc_TableEntry<Acc_String, JStrBooleanTbl>>();
				for (java.util.Map.Entry<String, List<String>> group : AdminFunctions.groups(call.getSession()).entrySet()) {
					List<Acc_TableEntry<Acc_String, Acc_Boolean>> users = new ArrayList<Acc_TableEntry<Acc_String, Acc_Boolean>>();
					for (String user : group.getValue()) {
						users.add(new Acc_TableEntry<Acc_String, Acc_Boolean>(new Acc_String(user), Acc_Boolean.getBoolean(true)));
					}
					JStrBooleanTbl members = new JStrBooleanTbl();
					members.setContents(users);
					groups.add(new Acc_TableEntry<Acc_String, JStrBooleanTbl>(new Acc_String(group.getKey()), members));
				}
				JGroupsTbl table = new JGroupsTbl();
				table.setContents(groups);
				return new JGroupSecurityInformation(Acc_Boolean.getBoolean(Boolean.parseBoolean(config.getModelAttribute("group_security"))), table);
			}
		});
	}

	/** The custom attributes model attribute custom_attributes_<type> defines, four strings each. */
	static List<String> customAttributes(EngineSession session, String type) {
		List<String> data = new ArrayList<String>();
		String defined = modelAttribute(session, "custom_attributes_" + type);
		for (String line : valueOrEmpty(defined).split("\\n")) {
			List<String> w = words(line);
			if (w.size() >= 3) {
				data.add(w.get(0));
				data.add(w.get(1));
				data.add(w.get(2));
				data.add(w.size() > 3 ? String.join(" ", w.subList(3, w.size())) : "");
			}
		}
		return data;
	}

	/** The names of the releases, active ones (TRUE), inactive ones (FALSE) or all (null). */
	static List<String> releaseNames(EngineSession session, Boolean active) {
		List<String> names = new ArrayList<String>();
		for (ObjectStore.Obj release : ObjectStore.of(session).byType("releasedef")) {
			boolean isActive = !"FALSE".equalsIgnoreCase(release.get("active"));
			if (active == null || active.booleanValue() == isActive) {
				names.add(release.getName());
			}
		}
		return names;
	}

	/** A model attribute: the one the store's model object holds, else the configured one. */
	static String modelAttribute(EngineSession session, String name) {
		ObjectStore.Obj model = ObjectStore.of(session).get(ObjectStore.MODEL_CVID);
		ObjectStore.Attr held = model == null ? null : model.freeAttributes().get(name);
		return held != null ? held.value : modelAttribute(session.getConfig(), name);
	}

	/**
	 * A model attribute: cvtype and name of the model object, "users" (one line per user:
	 * "user <name> = <roles>") and "role_definitions" (one line per role: "<role> = <privileges>")
	 * from the users and roles configured, any other from model.<name>; null when not set.
	 */
	static String modelAttribute(StandinConfig config, String name) {
		if (name.equals("cvtype")) {
			return "model";
		}
		if (name.equals("name")) {
			return "base";
		}
		if (name.equals("users")) {
			StringBuilder b = new StringBuilder();
			for (String user : config.getUsers()) {
				b.append("user ").append(user).append(" = ").append(config.getRoles(user)).append(';').append('\n');
			}
			return b.toString();
		}
		if (name.equals("role_definitions")) {
			StringBuilder b = new StringBuilder();
			for (String role : config.getRoleNames()) {
				b.append(role).append(" = ").append(config.getRoleDefinition(role)).append(';').append('\n');
			}
			return b.toString();
		}
		return config.getModelAttribute(name);
	}

	/** A string attribute (TRUE or FALSE: a boolean one), or a null attribute (empty base type) when the value is null. */
	static JAttribute attribute(String value) {
		if (value == null) {
			return new JAttribute(new Acc_String(""), new Acc_String(""), new Acc_Generic(Acc_Void.INSTANCE));
		}
		if (value.equals("TRUE") || value.equals("FALSE")) {
			return new JAttribute(new Acc_String("boolean"), new Acc_String("boolean"), new Acc_Generic(Acc_Boolean.getBoolean(value.equals("TRUE"))));
		}
		return new JAttribute(new Acc_String("string"), new Acc_String("string"), new Acc_Generic(new Acc_String(value)));
	}

	/** A JApiBoolMsg for a call that ran: status true, the value given. */
	static JApiBoolMsg boolValue(boolean value) {
		return new JApiBoolMsg(Acc_Boolean.getBoolean(true), Acc_Boolean.getBoolean(value), SessionFunctions.errorStack(null));
	}

	static JApiStrArrMsg strList(List<String> values) {
		return new JApiStrArrMsg(Acc_Boolean.getBoolean(true), new Acc_StringArray(values.toArray(new String[values.size()])),
				SessionFunctions.errorStack(null));
	}

	static String valueOrEmpty(String value) {
		return value == null ? "" : value;
	}

	static List<String> words(String value) {
		List<String> words = new ArrayList<String>();
		if (value != null) {
			for (String w : value.trim().split("\\s+")) {
				if (w.length() > 0) {
					words.add(w);
				}
			}
		}
		return words;
	}
}

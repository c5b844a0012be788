/*
 * Stand-in for the native CM engine: the SOAD functions (module api_soad) that internal/objectapi/
 * soad SoadUtilsImpl, SavedSoadScopeCreateCmdImpl, SoadScopePreviewCmdImpl and
 * SoadScopeExecuteCmdImpl call, as cli SoadScope* and Soad* executors reach them. Saved scopes
 * (name -> the scope as the client sent it) are kept in the database's store. A scope selects
 * the store's objects that its object specification names (a four-part name or cv id) or its
 * query matches (QueryFunctions), less those of its exclusion query; preview answers them and
 * execute deletes them, saved offline first in a package (an XML file in the server path) when
 * asked. The database defines no expansion or exclusion rules.
 */
package standin.engine;

import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.Acc_StringArray;
import com.torlavex.cm.jrfc.types.CV;
import com.torlavex.cm.jrfc.utils.JApiCvWithAttributesArrMsg;
import com.torlavex.cm.jrfc.utils.JApiIntMsg;
import com.torlavex.cm.jrfc.utils.JCvWithAttributes;
import com.torlavex.cm.jrfc.utils.JCvWithAttributesArray;
import com.torlavex.cm.jrfc.utils.soad.AccScopeParameter;
import com.torlavex.cm.jrfc.utils.soad.AccScopeParameterArray;
import com.torlavex.cm.jrfc.utils.soad.AccSoadScope;
import com.torlavex.cm.jrfc.utils.soad.JApiSoadScope;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class SoadFunctions {

	private static final String SCOPES_KEY = "soad.scopes";
	private static final String PACKAGE_PATH_KEY = "soad.package_path";

	private SoadFunctions() {
	}

	static void addTo() {
		// (name, scope, modify): saves the scope under the name (a new one must not exist, a
		// modified one must).
		EngineFunctions.addApi("api_soad:api_saved_scope_create_modify", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				String name = call.stringArg(0);
				AccSoadScope scope = call.arg(1, AccSoadScope.SEED);
				boolean modify = call.arg(2, Acc_Boolean.SEED).getValue();
				ObjectStore store = ObjectStore.of(call.getSession());
				synchronized (store) {
					Map<String, AccSoadScope> scopes = scopes(store);
					if (name == null || name.trim().length() == 0) {
						return SessionFunctions.boolMsg(false, "A scope needs a name.");
					}
					if (!modify && scopes.containsKey(name)) {
						return SessionFunctions.boolMsg(false, "Scope " + name + " already exists.");
					}
					if (modify && !scopes.containsKey(name)) {
						return SessionFunctions.boolMsg(false, "Scope " + name + " does not exist.");
					}
					scopes.put(name, named(scope, name));
				}
				return SessionFunctions.boolMsg(true, null);
			}
		});
		EngineFunctions.addApi("api_soad:api_get_saved_scope", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				String name = call.stringArg(0);
				AccSoadScope scope = scopes(ObjectStore.of(call.getSession())).get(name);
				if (scope == null) {
					return new JApiSoadScope(Acc_Boolean.getBoolean(false), named(empty(), name), SessionFunctions.errorStack("Scope " + name
							+ " does not exist."));
				}
				return new JApiSoadScope(Acc_Boolean.getBoolean(true), scope, SessionFunctions.errorStack(null));
			}
		});
		EngineFunction names = new EngineFunction() {
			public Acc_Object call(EngineCall call) {
				return ModelFunctions.strList(new ArrayList<String>(scopes(ObjectStore.of(call.getSession())).keySet()));
			}
		};
		EngineFunctions.addApi("api_soad:api_get_saved_scope_names", names);
		EngineFunctions.addApi("api_soad:api_get_executable_saved_scope_names", names);
		EngineFunctions.addApi("api_soad:api_is_saved_scope_exists", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				return ModelFunctions.boolValue(scopes(ObjectStore.of(call.getSession())).containsKey(call.stringArg(0)));
			}
		});
		EngineFunctions.addApi("api_soad:api_delete_saved_scope", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				String name = call.stringArg(0);
				ObjectStore store = ObjectStore.of(call.getSession());
				synchronized (store) {
					if (scopes(store).remove(name) == null) {
						return SessionFunctions.boolMsg(false, "Scope " + name + " does not exist.");
					}
				}
				return SessionFunctions.boolMsg(true, null);
			}
		});
		EngineFunction noRules = new EngineFunction() {
			public Acc_Object call(EngineCall call) {
				return ModelFunctions.strList(new ArrayList<String>());
			}
		};
		EngineFunctions.addApi("api_soad:api_get_expansion_rule_names", noRules);
		EngineFunctions.addApi("api_soad:api_get_exclusion_rule_names", noRules);
		EngineFunction notDefined = new EngineFunction() {
			public Acc_Object call(EngineCall call) {
				return ModelFunctions.boolValue(false);
			}
		};
		EngineFunctions.addApi("api_soad:api_is_defined_expansion_rule", notDefined);
		EngineFunctions.addApi("api_soad:api_is_defined_exclusion_rule", notDefined);
		EngineFunctions.addApi("api_soad:api_get_default_server_package_path", new EngineFunction() {
			public Acc_Object call(EngineCall call) {
				Object path = ObjectStore.of(call.getSession()).getValue(PACKAGE_PATH_KEY);
				return SessionFunctions.strMsg(path != null ? (String) path
						: SessionFunctions.canonicalPath(call.getSession().getDatabase()) + "/soad_packages");
			}
		});
		EngineFunctions.addApi("api_soad:api_set_default_server_package_path", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore.of(call.getSession()).setValue(PACKAGE_PATH_KEY, call.stringArg(0));
				return SessionFunctions.boolMsg(true, null);
			}
		});
		// (scope, arguments, save offline, verbose, attribute names of ten kinds of object, listener
		// address, progress listener, message listener): the objects the scope selects.
		EngineFunctions.addApi("api_soad:api_soad_preview", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				AccSoadScope scope = call.arg(0, AccSoadScope.SEED);
				List<String> attributes = Arrays.asList(call.arg(13, Acc_StringArray.SEED).getValue());
				ObjectStore store = ObjectStore.of(call.getSession());
				List<JCvWithAttributes> result = new ArrayList<JCvWithAttributes>();
				String error = null;
				try {
					for (ObjectStore.Obj o : select(store, scope)) {
						result.add(new JCvWithAttributes(new CV(o.getCvid()), new Acc_String(o.getType()), ObjectFunctions.attributes(o, attributes),
								new Acc_StringArray(attributes.toArray(new String[attributes.size()]))));
					}
				} catch (QueryFunctions.QueryException e) {
					error = e.getMessage();
				}
				close(call, 14);
				return new JApiCvWithAttributesArrMsg(Acc_Boolean.getBoolean(error == null),
						new JCvWithAttributesArray(result.toArray(new JCvWithAttributes[result.size()])), SessionFunctions.errorStack(error));
			}
		});
		// (scope, arguments, package name, save offline, server path, verbose, listener address,
		// progress listener, message listener): deletes the objects the scope selects; answers
		// how many. Saved offline, they are first written to the package (package).
		EngineFunctions.addApi("api_soad:api_delete_objects_no_preview", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				AccSoadScope scope = call.arg(0, AccSoadScope.SEED);
				ObjectStore store = ObjectStore.of(call.getSession());
				List<String> messages = new ArrayList<String>();
				int deleted = 0;
				String error = null;
				try {
					synchronized (store) {
						List<ObjectStore.Obj> selected = select(store, scope);
						if (call.arg(3, Acc_Boolean.SEED).getValue()) {
							String dir = nonNull(call.stringArg(4));
							Object path = store.getValue(PACKAGE_PATH_KEY);
							dir = dir.length() > 0 ? dir : path != null ? (String) path : SessionFunctions.canonicalPath(call.getSession().getDatabase()) + "/soad_packages";
							String name = nonNull(call.stringArg(2)).length() > 0 ? call.stringArg(2) : nonNull(scope.getPackageName());
							error = writePackage(new java.io.File(dir), name, nonNull(scope.getScopeName()), selected,
									call.arg(5, Acc_Boolean.SEED).getValue(), messages);
						}
						for (int i = 0; error == null && i < selected.size(); i++) {
							if (store.delete(selected.get(i).getCvid())) {
								deleted++;
							}
						}
					}
				} catch (QueryFunctions.QueryException e) {
					error = e.getMessage();
				}
				close(call, 6, messages);
				return new JApiIntMsg(Acc_Boolean.getBoolean(error == null), new Acc_Integer(deleted), SessionFunctions.errorStack(error));
			}
		});
	}

	/** Closes the call's listeners: address at index, progress and message listener ids after it. */
	private static void close(EngineCall call, int index) throws Exception {
		close(call, index, new ArrayList<String>());
	}

	/** Closes the call's listeners, the message listener after the messages. */
	private static void close(EngineCall call, int index, List<String> messages) throws Exception {
		String address = call.stringArg(index);
		AdminFunctions.sendMessages(address, call.arg(index + 1, Acc_Integer.SEED).getValue(), new ArrayList<String>());
		AdminFunctions.sendMessages(address, call.arg(index + 2, Acc_Integer.SEED).getValue(), messages);
	}

	/**
	 * The package of objects saved offline: an XML file in the directory (made when missing),
	 * named as given (the call's package name, else the scope's; else soad_[<scope>_]<n>.xml), holding each object's four-part name, attributes
	 * and contents (base64); verbose lists each object. The error message, or null.
	 */
	private static String writePackage(java.io.File dir, String name, String scope, List<ObjectStore.Obj> objects, boolean verbose,
			List<String> messages) {
		if (!dir.isDirectory() && !dir.mkdirs()) {
			return "Cannot create the package directory " + dir + ".";
		}
		java.io.File file = new java.io.File(dir, nonNull(name));
		for (int n = 1; nonNull(name).length() == 0 && (n == 1 || file.exists()); n++) {
			file = new java.io.File(dir, "soad_" + (scope.length() > 0 ? scope + "_" : "") + n + ".xml");
		}
		try (java.io.OutputStream out = new java.io.FileOutputStream(file)) {
			javax.xml.stream.XMLStreamWriter xml = javax.xml.stream.XMLOutputFactory.newInstance().createXMLStreamWriter(out, "UTF-8");
			xml.writeStartDocument("UTF-8", "1.0");
			xml.writeStartElement("soad_package");
			xml.writeAttribute("scope", scope);
			for (ObjectStore.Obj o : objects) {
				xml.writeStartElement("object");
				xml.writeAttribute("objectname", o.getObjectName());
				for (String attr : o.attributeNames()) {
					ObjectStore.Attr a = o.getAttr(attr);
					if (a != null && a.value != null) {
						xml.writeStartElement("attribute");
						xml.writeAttribute("name", attr);
						xml.writeAttribute("type", a.type);
						xml.writeCharacters(a.value);
						xml.writeEndElement();
					}
				}
				if (o.getContents() != null) {
					xml.writeStartElement("contents");
					xml.writeCharacters(java.util.Base64.getEncoder().encodeToString(o.getContents()));
					xml.writeEndElement();
				}
				xml.writeEndElement();
				if (verbose) {
					messages.add("Saved " + o.getObjectName() + " in " + file.getPath());
				}
			}
			xml.writeEndElement();
			xml.writeEndDocument();
			xml.close();
		} catch (Exception e) {
			return "Cannot write the package " + file + ": " + e.getMessage();
		}
		messages.add("Saved " + objects.size() + " object(s) offline in " + file.getPath());
		return null;
	}

	/** The objects the scope selects: by object specification or query, less the exclusion query's, never the model. */
	private static List<ObjectStore.Obj> select(ObjectStore store, AccSoadScope scope) throws QueryFunctions.QueryException {
		List<ObjectStore.Obj> selected = new ArrayList<ObjectStore.Obj>();
		String spec = scope.getObjectSpec();
		if (spec != null && spec.trim().length() > 0) {
			ObjectStore.Obj o = spec.startsWith("@") ? store.get(Integer.parseInt(spec.substring(1).trim())) : QueryFunctions.resolve(store, spec);
			if (o != null) {
				selected.add(o);
			}
		}
		String query = scope.getQueryString();
		if (query != null && query.trim().length() > 0) {
			for (ObjectStore.Obj o : QueryFunctions.evaluate(store, query)) {
				if (!selected.contains(o)) {
					selected.add(o);
				}
			}
		}
		String exclude = scope.getExclusionQueryString();
		if (exclude != null && exclude.trim().length() > 0) {
			selected.removeAll(QueryFunctions.evaluate(store, exclude));
		}
		List<ObjectStore.Obj> result = new ArrayList<ObjectStore.Obj>();
		for (ObjectStore.Obj o : selected) {
			if (o.getCvid() != ObjectStore.MODEL_CVID) {
				result.add(o);
			}
		}
		return result;
	}

	@SuppressWarnings("unchecked")
	private static Map<String, AccSoadScope> scopes(ObjectStore store) {
		synchronized (store) {
			Map<String, AccSoadScope> scopes = (Map<String, AccSoadScope>) store.getValue(SCOPES_KEY);
			if (scopes == null) {
				scopes = new LinkedHashMap<String, AccSoadScope>();
				store.setValue(SCOPES_KEY, scopes);
			}
			return scopes;
		}
	}

	private static AccSoadScope empty() {
		Acc_StringArray none = new Acc_StringArray(new String[0]);
		Acc_String blank = new Acc_String("");
		return new AccSoadScope(none, new AccScopeParameterArray(new AccScopeParameter[0]), blank, blank, none, none, blank, blank);
	}

	/** The scope with its name (not predefined, not read-only). */
	private static AccSoadScope named(AccSoadScope s, String name) {
		List<String> roles = s.getRoles();
		return new AccSoadScope(new Acc_StringArray(roles.toArray(new String[roles.size()])), new AccScopeParameterArray(s.getParameters()),
				new Acc_String(nonNull(s.getObjectSpec())), new Acc_String(nonNull(s.getQueryString())), array(s.getExpansionRules()),
				array(s.getExclusionRules()), new Acc_String(nonNull(s.getExclusionQueryString())), new Acc_String(nonNull(s.getPackageName())),
				Acc_Boolean.getBoolean(false), Acc_Boolean.getBoolean(false), new Acc_String(name));
	}

	private static Acc_StringArray array(List<String> values) {
		return new Acc_StringArray(values.toArray(new String[values.size()]));
	}

	private static String nonNull(String s) {
		return s == null ? "" : s;
	}
}

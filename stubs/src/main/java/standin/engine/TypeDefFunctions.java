/*
 * Stand-in for the native CM engine: the type definition functions (module api_type_def) that
 * internal/objectapi/typedef TypeDefinitionUtilsImpl and TypeDefinitionCmdImpl call, as cli
 * TypeCreate/Modify/List/Show/ShowProperty/Export/Import executors reach them. A type definition is
 * an object of the store, "<name>-1:cvtype:base", whose attributes are those TypeDefinitionCmdImpl
 * names (super_type, type_description, source_init, is_active, is_execute_file_permission,
 * parallel_promote, parallel_create, range_for_keyword_expand, unix_file_ignore, win_file_ignore,
 * unix_file_match, win_file_match; match lists one pattern a line); the type gets the object class
 * of its super type in the store's type classes. The source types the store knows without such an
 * object (ascii, csrc, ...) are the base model's type definitions. Export writes the definition as
 * a small XML file in the temporary folder and answers its path; import reads such a file back.
 */
package standin.engine;

import com.torlavex.cm.internal.objectapi.accenttypes.JTypeDefinition;
import com.torlavex.cm.internal.objectapi.accenttypes.JTypeDefinitionArr;
import com.torlavex.cm.internal.objectapi.accenttypes.JTypeDefinitionArrMsg;
import com.torlavex.cm.internal.objectapi.accenttypes.JTypeDefinitionMsg;
import com.torlavex.cm.internal.objectapi.typedef.TypeDefinitionImpl;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.Acc_StringArray;
import com.torlavex.cm.jrfc.utils.JApiStrMsg;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;

final class TypeDefFunctions {

	static final String TYPE_TYPE = "cvtype";
	static final String TYPE_INSTANCE = "base";

	/** The attributes of a type definition object, as TypeDefinitionCmdImpl names them. */
	private static final List<String> ATTRIBUTES = Arrays.asList("super_type", "type_description", "source_init", "is_active",
			"is_execute_file_permission", "parallel_promote", "parallel_create", "range_for_keyword_expand", "unix_file_ignore",
			"win_file_ignore", "unix_file_match", "win_file_match");

	private TypeDefFunctions() {
	}

	private interface Filter {
		boolean accept(TypeDefinitionImpl t);
	}

	static void addTo() {
		EngineFunctions.addApi("api_type_def:get_file_based_type_definitions", new EngineFunction() {
			public Acc_Object call(EngineCall call) {
				return list(ObjectStore.of(call.getSession()), null);
			}
		});
		EngineFunctions.addApi("api_type_def:get_active_file_based_type_definitions", new EngineFunction() {
			public Acc_Object call(EngineCall call) {
				return list(ObjectStore.of(call.getSession()), new Filter() {
					public boolean accept(TypeDefinitionImpl t) {
						return t.isActive();
					}
				});
			}
		});
		EngineFunctions.addApi("api_type_def:get_inactive_file_based_type_definitions", new EngineFunction() {
			public Acc_Object call(EngineCall call) {
				return list(ObjectStore.of(call.getSession()), new Filter() {
					public boolean accept(TypeDefinitionImpl t) {
						return !t.isActive();
					}
				});
			}
		});
		// (name): the definition, or one with a blank name when there is none (not found).
		EngineFunctions.addApi("api_type_def:get_file_based_type_definition_by_name", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				TypeDefinitionImpl t = definition(ObjectStore.of(call.getSession()), call.stringArg(0));
				return msg(t != null ? t : new TypeDefinitionImpl(), null);
			}
		});
		// (definition, names of the attributes given): a new type; its name must be free and its
		// super type defined.
		EngineFunctions.addApi("api_type_def:Api_create_type_definition", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				JTypeDefinition def = call.arg(0, JTypeDefinition.SEED);
				ObjectStore store = ObjectStore.of(call.getSession());
				synchronized (store) {
					String name = def.getName().getValue();
					if (definition(store, name) != null || (store.typeClasses().containsKey(name) && !defined(store).contains(name))) {
						return msg(new TypeDefinitionImpl(), "Type " + name + " already exists.");
					}
					String superType = def.getSuperType().getValue();
					String error = checkSuperType(store, name, superType);
					if (error != null) {
						return msg(new TypeDefinitionImpl(), error);
					}
					ObjectStore.Obj o = store.create(name, "1", TYPE_TYPE, TYPE_INSTANCE, call.getSession().getUser());
					o.setStatus("released");
					set(o, def, new ArrayList<String>(ATTRIBUTES));
					store.defineType(name, store.typeClass(superType));
					defined(store).add(name);
					return msg(definition(store, name), null);
				}
			}
		});
		// (definition, names of the attributes to change): the changed type.
		EngineFunctions.addApi("api_type_def:Api_modify_type_definition", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				JTypeDefinition def = call.arg(0, JTypeDefinition.SEED);
				List<String> names = Arrays.asList(call.arg(1, Acc_StringArray.SEED).getValue());
				ObjectStore store = ObjectStore.of(call.getSession());
				synchronized (store) {
					String name = def.getName().getValue();
					ObjectStore.Obj o = object(store, name);
					if (o == null) {
						return msg(new TypeDefinitionImpl(), definition(store, name) != null
								? "Type " + name + " belongs to the base model and cannot be modified."
								: "Type " + name + " does not exist.");
					}
					if (names.contains("super_type")) {
						String error = checkSuperType(store, name, def.getSuperType().getValue());
						if (error != null) {
							return msg(new TypeDefinitionImpl(), error);
						}
					}
					set(o, def, names);
					store.defineType(name, store.typeClass(o.get("super_type")));
					return msg(definition(store, name), null);
				}
			}
		});
		// (name): the path of an XML file, written now, that holds the definition.
		EngineFunctions.addApi("api_type_def:Api_export_type_definition", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				String name = call.stringArg(0);
				ObjectStore store = ObjectStore.of(call.getSession());
				ObjectStore.Obj o = object(store, name);
				if (o == null) {
					return new JApiStrMsg(Acc_Boolean.getBoolean(false), new Acc_String(""), SessionFunctions.errorStack(
							definition(store, name) != null ? "Type " + name + " belongs to the base model and cannot be exported."
									: "Type " + name + " does not exist."));
				}
				Properties p = new Properties();
				p.setProperty("name", name);
				for (String attr : ATTRIBUTES) {
					if (o.get(attr) != null) {
						p.setProperty(attr, o.get(attr));
					}
				}
				File f = File.createTempFile("type_export_" + name + "_", ".xml");
				OutputStream out = new FileOutputStream(f);
				try {
					p.storeToXML(out, "type definition " + name, "UTF-8");
				} finally {
					out.close();
				}
				return SessionFunctions.strMsg(f.getAbsolutePath());
			}
		});
		// (path of an XML file that export wrote): the type, created or replaced; answers "" (no
		// error text).
		EngineFunctions.addApi("api_type_def:Api_import_type_definition", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				Properties p = new Properties();
				try {
					InputStream in = new FileInputStream(call.stringArg(0));
					try {
						p.loadFromXML(in);
					} finally {
						in.close();
					}
				} catch (IOException e) {
					return new JApiStrMsg(Acc_Boolean.getBoolean(false), new Acc_String(""), SessionFunctions.errorStack(
							"The file " + call.stringArg(0) + " is not a type definition: " + e.getMessage()));
				}
				String name = p.getProperty("name", "");
				ObjectStore store = ObjectStore.of(call.getSession());
				synchronized (store) {
					String error = name.length() == 0 ? "The file " + call.stringArg(0) + " names no type."
							: checkSuperType(store, name, p.getProperty("super_type", ""));
					if (error != null) {
						return new JApiStrMsg(Acc_Boolean.getBoolean(false), new Acc_String(""), SessionFunctions.errorStack(error));
					}
					ObjectStore.Obj o = object(store, name);
					if (o == null) {
						if (store.typeClasses().containsKey(name) && !defined(store).contains(name)) {
							return new JApiStrMsg(Acc_Boolean.getBoolean(false), new Acc_String(""), SessionFunctions.errorStack(
									"Type " + name + " belongs to the base model and cannot be replaced."));
						}
						o = store.create(name, "1", TYPE_TYPE, TYPE_INSTANCE, call.getSession().getUser());
						o.setStatus("released");
						defined(store).add(name);
					}
					for (String attr : ATTRIBUTES) {
						if (p.getProperty(attr) != null) {
							o.set(attr, attributeType(attr), p.getProperty(attr));
						} else {
							o.remove(attr);
						}
					}
					store.defineType(name, store.typeClass(o.get("super_type")));
				}
				return SessionFunctions.strMsg("");
			}
		});
	}

	/** null when the super type is a defined type other than the type itself, else the error. */
	private static String checkSuperType(ObjectStore store, String name, String superType) {
		if (superType == null || superType.length() == 0) {
			return "Type " + name + " needs a super type.";
		}
		if (superType.equals(name)) {
			return "Type " + name + " cannot be its own super type.";
		}
		if (definition(store, superType) == null) {
			return "Super type " + superType + " does not exist.";
		}
		return null;
	}

	/** The type definition object of that name, or null. */
	private static ObjectStore.Obj object(ObjectStore store, String name) {
		return store.find(name, "1", TYPE_TYPE, TYPE_INSTANCE);
	}

	/**
	 * The definition of that type: its object's, or for a source type of the store's type classes
	 * without one, the base model's (active, no super type); null when there is none.
	 */
	static TypeDefinitionImpl definition(ObjectStore store, String name) {
		ObjectStore.Obj o = object(store, name);
		TypeDefinitionImpl t = new TypeDefinitionImpl();
		t.setName(name);
		t.setUnixMatch(Collections.<String>emptyList());
		t.setWindowsMatch(Collections.<String>emptyList());
		t.setIsActive(true);
		t.setSourceTemplate("");
		t.setDescription("");
		t.setSuperType("");
		if (o == null) {
			Integer c = store.typeClasses().get(name);
			if (c == null || c.intValue() != ObjectStore.CLASS_SOURCE_OBJECT || defined(store).contains(name)) {
				return null;
			}
			t.setIsBaseModelType(true);
			t.setRangeForKeywordExpansion(Integer.valueOf(-1));
			t.setIsParallelCheckInPermitted(Boolean.FALSE);
			t.setIsParallelCheckOutPermitted(Boolean.FALSE);
			return t;
		}
		t.setSuperType(value(o, "super_type", ""));
		t.setDescription(value(o, "type_description", ""));
		t.setSourceTemplate(value(o, "source_init", ""));
		t.setIsActive(Boolean.parseBoolean(value(o, "is_active", "TRUE")));
		t.setIsExecuteFilePermission(Boolean.parseBoolean(value(o, "is_execute_file_permission", "FALSE")));
		t.setIsUnixIgnore(Boolean.parseBoolean(value(o, "unix_file_ignore", "FALSE")));
		t.setIsWindowsIgnore(Boolean.parseBoolean(value(o, "win_file_ignore", "FALSE")));
		t.setUnixMatch(lines(o.get("unix_file_match")));
		t.setWindowsMatch(lines(o.get("win_file_match")));
		String range = o.get("range_for_keyword_expand");
		t.setRangeForKeywordExpansion(range == null ? null : Integer.valueOf(range));
		String pci = o.get("parallel_promote");
		t.setIsParallelCheckInPermitted(pci == null ? null : Boolean.valueOf(Boolean.parseBoolean(pci)));
		String pco = o.get("parallel_create");
		t.setIsParallelCheckOutPermitted(pco == null ? null : Boolean.valueOf(Boolean.parseBoolean(pco)));
		return t;
	}

	/**
	 * The names of the types that type definition objects defined (a type whose object is gone,
	 * e.g. deleted by SOAD, is no base model type).
	 */
	@SuppressWarnings("unchecked")
	private static java.util.Set<String> defined(ObjectStore store) {
		synchronized (store) {
			java.util.Set<String> names = (java.util.Set<String>) store.getValue("typedef.defined");
			if (names == null) {
				names = new java.util.HashSet<String>();
				store.setValue("typedef.defined", names);
			}
			return names;
		}
	}

	/** The lines of a match list attribute (none when unset). */
	private static List<String> lines(String value) {
		List<String> lines = new ArrayList<String>();
		if (value != null) {
			for (String line : value.split("\n")) {
				if (line.length() > 0) {
					lines.add(line);
				}
			}
		}
		return lines;
	}

	private static String value(ObjectStore.Obj o, String attr, String dflt) {
		String v = o.get(attr);
		return v == null ? dflt : v;
	}

	/** Sets the named attributes of the object from the definition (an inherited value: removed). */
	private static void set(ObjectStore.Obj o, JTypeDefinition def, List<String> names) {
		for (String attr : names) {
			String v;
			if (attr.equals("super_type")) {
				v = def.getSuperType().getValue();
			} else if (attr.equals("type_description")) {
				v = def.getDescription().getValue();
			} else if (attr.equals("source_init")) {
				v = def.getSourceTemplate().getValue();
			} else if (attr.equals("is_active")) {
				v = bool(def.getIsActive());
			} else if (attr.equals("is_execute_file_permission")) {
				v = bool(def.getIsExecuteFilePermission());
			} else if (attr.equals("unix_file_ignore")) {
				v = bool(def.getIsUnixIgnore());
			} else if (attr.equals("win_file_ignore")) {
				v = bool(def.getIsWindowsIgnore());
			} else if (attr.equals("unix_file_match")) {
				v = String.join("\n", def.getUnixMatchList().getValue());
			} else if (attr.equals("win_file_match")) {
				v = String.join("\n", def.getWindowsMatchList().getValue());
			} else if (attr.equals("range_for_keyword_expand")) {
				v = def.getIsRangeInherited().getValue() ? null : String.valueOf(def.getRangeForKeywordExpansion().getValue());
			} else if (attr.equals("parallel_promote")) {
				v = def.getIsParallelCheckInInherited().getValue() ? null : bool(def.getIsParallelCheckInPermitted());
			} else if (attr.equals("parallel_create")) {
				v = def.getIsParallelCheckOutInherited().getValue() ? null : bool(def.getIsParallelCheckOutPermitted());
			} else {
				continue;
			}
			if (v == null) {
				o.remove(attr);
			} else {
				o.set(attr, attributeType(attr), v);
			}
		}
	}

	private static String attributeType(String attr) {
		if (attr.equals("range_for_keyword_expand")) {
			return "integer";
		}
		if (attr.startsWith("is_") || attr.endsWith("_ignore") || attr.startsWith("parallel_")) {
			return "boolean";
		}
		return attr.endsWith("_match") || attr.equals("source_init") ? "text" : "string";
	}

	private static String bool(Acc_Boolean b) {
		return b.getValue() ? "TRUE" : "FALSE";
	}

	/** The definitions that the filter accepts (null: all): the store's type objects, then the base model's. */
	private static JTypeDefinitionArrMsg list(ObjectStore store, Filter filter) {
		List<JTypeDefinition> result = new ArrayList<JTypeDefinition>();
		synchronized (store) {
			List<String> names = new ArrayList<String>();
			for (ObjectStore.Obj o : store.byType(TYPE_TYPE)) {
				if (o.getInstance().equals(TYPE_INSTANCE)) {
					names.add(o.getName());
				}
			}
			for (Map.Entry<String, Integer> e : store.typeClasses().entrySet()) {
				if (e.getValue().intValue() == ObjectStore.CLASS_SOURCE_OBJECT && !names.contains(e.getKey())) {
					names.add(e.getKey());
				}
			}
			for (String name : names) {
				TypeDefinitionImpl t = definition(store, name);
				if (t != null && (filter == null || filter.accept(t))) {
					result.add(toJTypeDefinition(t));
				}
			}
		}
		return new JTypeDefinitionArrMsg(Acc_Boolean.getBoolean(true), new JTypeDefinitionArr(result.toArray(new JTypeDefinition[result.size()])),
				SessionFunctions.errorStack(null));
	}

	private static JTypeDefinition toJTypeDefinition(TypeDefinitionImpl t) {
		JTypeDefinition def = new JTypeDefinition(t);
		def.setIsBaseModelType(Acc_Boolean.getBoolean(t.isBaseModelType()));
		return def;
	}

	/** A JTypeDefinitionMsg: the definition, or a failure with the message. */
	private static JTypeDefinitionMsg msg(TypeDefinitionImpl t, String error) {
		return new JTypeDefinitionMsg(Acc_Boolean.getBoolean(error == null), toJTypeDefinition(t), SessionFunctions.errorStack(error));
	}
}

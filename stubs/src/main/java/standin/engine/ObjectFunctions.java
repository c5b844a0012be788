/*
 * Stand-in for the native CM engine: the object functions of any controlled object (module apiobj,
 * api_obj_collection and the apigen queries), answered from the database's ObjectStore, and the
 * reply helpers that other engine functions share:
 *   attribute(Obj, name)            JAttribute of an object's attribute (a null attribute when none)
 *   attributes(Obj, names)          JAttrArr, one per name
 *   cvMsg(Obj, names)               JApiCvMsg (object null: the null object)
 *   cvAttrArrMsg(objs, names)       JApiCvAttrArrMsg (objects, then the names' attributes of each)
 *   stringObject(Obj, names)        the string form of internal/objectapi/StringBasedObjectParser
 *   stringObjects(objs, names)      JApiStrArrMsg of those
 *   object(call, index)             the object of the CV argument (EngineError when none)
 *   failed(message)                 a JApiBoolMsg that failed with the message
 */
package standin.engine;

import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Generic;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.Acc_StringArray;
import com.torlavex.cm.jrfc.types.Acc_Time;
import com.torlavex.cm.jrfc.types.Acc_Void;
import com.torlavex.cm.jrfc.types.CV;
import com.torlavex.cm.jrfc.utils.CVArray;
import com.torlavex.cm.jrfc.utils.JApiBoolMsg;
import com.torlavex.cm.jrfc.utils.JApiCvAttrArrMsg;
import com.torlavex.cm.jrfc.utils.JApiCvMsg;
import com.torlavex.cm.jrfc.utils.JApiStrArrMsg;
import com.torlavex.cm.jrfc.utils.JApiStrMsg;
import com.torlavex.cm.jrfc.utils.JAttrArr;
import com.torlavex.cm.jrfc.utils.JAttribute;

import com.torlavex.cm.jrfc.types.Acc_TableEntry;
import com.torlavex.cm.jrfc.utils.JApiCollectionOperationTblMsg;
import com.torlavex.cm.jrfc.utils.JCollectionOperationTbl;
import com.torlavex.cm.jrfc.utils.JCvWithAttributes;
import com.torlavex.cm.jrfc.utils.JCvWithAttributesArray;
import com.torlavex.cm.jrfc.utils.JStrIntTbl;
import com.torlavex.cm.jrfc.utils.JApiAttrMsg;
import com.torlavex.cm.jrfc.utils.JApiHistoryArrMsg;
import com.torlavex.cm.jrfc.utils.JAttrTbl;
import com.torlavex.cm.jrfc.utils.JHistory;
import com.torlavex.cm.jrfc.utils.JHistoryArray;
import com.torlavex.cm.jrfc.utils.JNameVersion;
import com.torlavex.cm.jrfc.utils.JNameVersionArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

final class ObjectFunctions {

	/** The separators of StringBasedObjectParser's string form. */
	private static final String DELIMITER = "\034";

	private ObjectFunctions() {
	}

	static void addTo() {
		QueryFunctions.addTo();
		addCollectionFunctions();
		addObjectFunctions();
		// (names with versions, type or "default", version, comment, task, project, directory,
		// return attributes, filter, start, limit): the new objects, members of the project in the
		// directory, associated with the task, empty contents.
		EngineFunctions.addApi("api_obj_collection:api_create_versioned_objects", closing(8, new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				return create(call);
			}
		}));
	}

	/** The apiobj functions of one object: source, history, relations, rename, type, attributes. */
	private static void addObjectFunctions() {
		// (project or null, object, ...): the object's file in the project's work area, "" when
		// it has none (VersionedObjectImpl.getWorkAreaPath).
		EngineFunctions.addApi("apiobj:Api_getWaPathToFile", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore store = ObjectStore.of(call.getSession());
				CV projectCv = call.arg(0, CV.SEED);
				ObjectStore.Obj o = object(call, 1);
				for (ObjectStore.Relation r : store.relationsTo("member", o.getCvid())) {
					ObjectStore.Obj project = store.get(r.from);
					if (project != null && (projectCv.isNull() || projectCv.getCvid() == project.getCvid())
							&& Boolean.parseBoolean(project.get("maintain_wa")) && project.get("wa_path") != null) {
						java.io.File f = WorkAreaFunctions.file(project, r.getInfo());
						if (f.exists()) {
							return SessionFunctions.strMsg(f.getAbsolutePath());
						}
					}
				}
				return SessionFunctions.strMsg("");
			}
		});
		// (object [, project]): a temporary file holding the object's contents (ccm cat deletes it);
		// a version the database does not hold (e.g. one a cache server keeps) fails with a message.
		EngineFunction tempFile = new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore.Obj o = ObjectStore.of(call.getSession()).get(call.arg(0, CV.SEED).getCvid());
				if (o == null) {
					return new JApiStrMsg(Acc_Boolean.getBoolean(false), new Acc_String(""),
							SessionFunctions.errorStack("Object with cvid " + call.arg(0, CV.SEED).getCvid() + " not found"));
				}
				java.io.File f = java.io.File.createTempFile("ccm_" + o.getName() + "_", ".tmp");
				byte[] data = o.getContents();
				java.nio.file.Files.write(f.toPath(), data == null ? new byte[0] : data);
				return SessionFunctions.strMsg(f.getAbsolutePath());
			}
		};
		EngineFunctions.addApi("apiobj:Api_getFileAttribute", tempFile);
		EngineFunctions.addApi("apiobj:Api_getTempWaFile", tempFile);
		// (object, path): the file's bytes become the object's contents (a working version only).
		EngineFunctions.addApi("apiobj:Api_setFileAttribute", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore.Obj o = object(call, 0);
				if (!o.getStatus().equals("working")) {
					return failed("Cannot modify " + o.getObjectName() + ": it is not a working version.");
				}
				o.setContents(java.nio.file.Files.readAllBytes(new java.io.File(call.stringArg(1)).toPath()));
				return SessionFunctions.boolMsg(true, null);
			}
		});
		// (object): the encoding of its file on the client: its attribute client_file_encoding,
		// "" (the platform's) when it has none.
		EngineFunctions.addApi("apiobj:Api_getClientFileEncoding", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				return SessionFunctions.strMsg(nonEmpty(object(call, 0).get("client_file_encoding"), ""));
			}
		});
		// (object): its type and the type's super types, nearest first, along the super_type
		// attributes of the type definitions ("<type>-1:cvtype:base", TypeDefFunctions), ending
		// with "object", the base model's root of every type (cli tool preferences
		// ccm.cli.tools.<purpose>.<type> are looked up in this order).
		EngineFunctions.addApi("apiobj:api_get_super_types", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore store = ObjectStore.of(call.getSession());
				List<String> supers = new ArrayList<String>();
				supers.add(object(call, 0).getType());
				ObjectStore.Obj def = store.find(supers.get(0), "1", "cvtype", "base");
				while (def != null && nonEmpty(def.get("super_type"), "").length() > 0 && !supers.contains(def.get("super_type"))) {
					supers.add(def.get("super_type"));
					def = store.find(def.get("super_type"), "1", "cvtype", "base");
				}
				if (!supers.contains("object")) {
					supers.add("object");
				}
				return ModelFunctions.strList(supers);
			}
		});
		// (object): whether its contents hold a NUL byte.
		EngineFunctions.addApi("apiobj:Api_sourceIsBinary", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				byte[] data = object(call, 0).getContents();
				boolean binary = false;
				for (int i = 0; data != null && i < data.length && !binary; i++) {
					binary = data[i] == 0;
				}
				return ModelFunctions.boolValue(binary);
			}
		});
		// (object, attribute names): every version of the object with its predecessors and
		// successors (the "successor" relations).
		EngineFunctions.addApi("apiobj:Api_getHistory", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore store = ObjectStore.of(call.getSession());
				ObjectStore.Obj o = object(call, 0);
				List<String> names = strings(call, 1);
				List<JHistory> nodes = new ArrayList<JHistory>();
				for (ObjectStore.Obj v : store.versions(o.getName(), o.getType(), o.getInstance())) {
					nodes.add(new JHistory(new CV(v.getCvid()), attributes(v, names), cvs(store.relatedTo("successor", v.getCvid())),
							cvs(store.relatedFrom("successor", v.getCvid()))));
				}
				return new JApiHistoryArrMsg(Acc_Boolean.getBoolean(true), new JHistoryArray(nodes.toArray(new JHistory[nodes.size()])),
						SessionFunctions.errorStack(null));
			}
		});
		// (object, other, attribute names): the latest version that both descend from.
		EngineFunctions.addApi("apiobj:Api_CommonAncestor", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore store = ObjectStore.of(call.getSession());
				ObjectStore.Obj a = object(call, 0);
				ObjectStore.Obj b = object(call, 1);
				java.util.Set<Integer> ofA = ancestors(store, a);
				ObjectStore.Obj common = null;
				for (Integer id : ancestors(store, b)) {
					if (ofA.contains(id) && (common == null || id > common.getCvid())) {
						common = store.get(id);
					}
				}
				return cvMsg(common, strings(call, 2));
			}
		});
		// (object, attribute names): a project whose work area shows the object (the first
		// maintained one it is a member of), or the null object.
		EngineFunctions.addApi("apiobj:Api_getProjectForLatestModifiableVisiblePath", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore store = ObjectStore.of(call.getSession());
				for (ObjectStore.Obj project : store.relatedTo("member", object(call, 0).getCvid())) {
					if (Boolean.parseBoolean(project.get("maintain_wa"))) {
						return cvMsg(project, strings(call, 1));
					}
				}
				return cvMsg(null, strings(call, 1));
			}
		});
		// (object, attribute names): the projects the object is a member of.
		EngineFunctions.addApi("apiobj:api_find_use_in_projects", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore store = ObjectStore.of(call.getSession());
				return stringObjects(store.relatedTo("member", object(call, 0).getCvid()), strings(call, 1));
			}
		});
		// (object, attribute names): the project groupings, baselines and process rules that hold
		// it: the stand-in's only hold projects (their own functions answer those of their types).
		EngineFunction none = new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				object(call, 0);
				return stringObjects(new ArrayList<ObjectStore.Obj>(), strings(call, 1));
			}
		};
		EngineFunctions.addApi("apiobj:api_finduse_object_in_project_groupings", none);
		// (object, attribute names): the tasks the object is associated with.
		EngineFunctions.addApi("apiobj:Api_getTask", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore store = ObjectStore.of(call.getSession());
				return stringObjects(store.relatedTo("associated_cv", object(call, 0).getCvid()), strings(call, 1));
			}
		});
		// (object, parent project, task, new name, is a project): renames the object; its member
		// paths, and its files in maintained work areas, follow.
		EngineFunctions.addApi("apiobj:Api_Rename", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore store = ObjectStore.of(call.getSession());
				ObjectStore.Obj o = object(call, 0);
				String name = call.stringArg(3);
				synchronized (store) {
					if (store.find(name, o.getVersion(), o.getType(), o.getInstance()) != null) {
						return failed("Object " + name + store.delimiter() + o.getVersion() + ":" + o.getType() + ":" + o.getInstance() + " already exists.");
					}
					if (!o.getStatus().equals("working") && !o.getType().equals("project")) {
						return failed("Cannot rename " + o.getObjectName() + ": it is not a working version.");
					}
					for (ObjectStore.Relation r : store.relationsTo("member", o.getCvid())) {
						String path = r.getInfo();
						int slash = path == null ? -1 : path.lastIndexOf('/');
						if (slash >= 0) {
							store.relate("member", r.from, r.to, path.substring(0, slash + 1) + name);
							ObjectStore.Obj project = store.get(r.from);
							java.io.File f = WorkAreaFunctions.file(project, path);
							if (Boolean.parseBoolean(project.get("maintain_wa")) && f.exists()) {
								java.nio.file.Files.move(f.toPath(), WorkAreaFunctions.file(project, path.substring(0, slash + 1) + name).toPath());
							}
						}
					}
					o.setName(name);
				}
				return SessionFunctions.boolMsg(true, null);
			}
		});
		// (object, project, task, new type): changes the object's type (a working version) to a
		// source type the database defines.
		EngineFunctions.addApi("apiobj:Api_ChangeType", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore store = ObjectStore.of(call.getSession());
				ObjectStore.Obj o = object(call, 0);
				String type = call.stringArg(3);
				synchronized (store) {
					if (TypeDefFunctions.definition(store, type) == null) {
						return failed("Type " + type + ": The specified cvtype cannot be found in the database.");
					}
					if (!o.getStatus().equals("working")) {
						return failed("Cannot change the type of " + o.getObjectName() + ": it is not a working version.");
					}
					if (store.find(o.getName(), o.getVersion(), type, o.getInstance()) != null) {
						return failed("Object " + o.getName() + store.delimiter() + o.getVersion() + ":" + type + ":" + o.getInstance() + " already exists.");
					}
					o.setType(type);
				}
				return SessionFunctions.boolMsg(true, null);
			}
		});
		// (object): whether the session's user may change it: its owner, while it is working.
		EngineFunctions.addApi("apiobj:Api_isModifiable", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore.Obj o = object(call, 0);
				return ModelFunctions.boolValue(o.getStatus().equals("working") && call.getSession().getUser().equals(o.getOwner()));
			}
		});
		// (object, attribute name): whether the object has it.
		EngineFunctions.addApi("apiobj:Api_hasAttribute", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				return ModelFunctions.boolValue(object(call, 0).has(call.stringArg(1)));
			}
		});
		// (object, all): its attributes by name.
		EngineFunctions.addApi("apiobj:Api_getAllAttributes", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore.Obj o = object(call, 0);
				List<Acc_TableEntry<Acc_String, JAttribute>> rows = new ArrayList<Acc_TableEntry<Acc_String, JAttribute>>();
				for (String name : o.attributeNames()) {
					rows.add(new Acc_TableEntry<Acc_String, JAttribute>(new Acc_String(name), attribute(o, name)));
				}
				JAttrTbl table = new JAttrTbl();
				table.setContents(rows);
				return new JApiAttrMsg(Acc_Boolean.getBoolean(true), table, SessionFunctions.errorStack(null));
			}
		});
		// (object): name, type, base type and inheritable of each of its attributes.
		EngineFunctions.addApi("apiobj:Api_getAllAttributeInfo", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore.Obj o = object(call, 0);
				return attributeInfos(o, o.attributeNames());
			}
		});
		// (objects, attribute names): per object, the info of those of the names it has (no names:
		// of all its attributes).
		EngineFunctions.addApi("apiobj:Api_getAttributeInfo_of_requested_attributes", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore store = ObjectStore.of(call.getSession());
				List<String> names = strings(call, 1);
				List<String> keyNames = Arrays.asList("cvtype", "name");
				List<Acc_TableEntry<JCvWithAttributes, AttributeInfos>> rows = new ArrayList<Acc_TableEntry<JCvWithAttributes, AttributeInfos>>();
				for (CV cv : call.arg(0, CVArray.SEED).getValue()) {
					ObjectStore.Obj o = store.get(cv.getCvid());
					if (o == null) {
						continue;
					}
					List<String> held = new ArrayList<String>();
					for (String name : names.isEmpty() ? o.attributeNames() : names) {
						if (o.has(name)) {
							held.add(name);
						}
					}
					rows.add(new Acc_TableEntry<JCvWithAttributes, AttributeInfos>(cvWithAttributes(o, keyNames), attributeInfos(o, held)));
				}
				AttributeInfoTable table = new AttributeInfoTable();
				table.setContents(rows);
				return new AttributeInfoTableMsg(table);
			}
		});
		// Relations: (object, related objects, name) from the object to each.
		EngineFunctions.addApi("apiobj:Api_CreateRelationFrom", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore store = ObjectStore.of(call.getSession());
				ObjectStore.Obj o = object(call, 0);
				String name = call.stringArg(2);
				for (CV cv : call.arg(1, CVArray.SEED).getValue()) {
					if (store.get(cv.getCvid()) == null) {
						return failed("Object with cvid " + cv.getCvid() + " not found");
					}
					if (!store.relationsFrom(name, o.getCvid()).isEmpty() && isRelated(store, name, o.getCvid(), cv.getCvid())) {
						return failed("Relationship " + name + " from " + o.getObjectName() + " to " + store.get(cv.getCvid()).getObjectName() + " already exists.");
					}
					store.relate(name, o.getCvid(), cv.getCvid(), null);
				}
				return SessionFunctions.boolMsg(true, null);
			}
		});
		EngineFunctions.addApi("apiobj:Api_DeleteRelationFrom", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore store = ObjectStore.of(call.getSession());
				ObjectStore.Obj o = object(call, 0);
				String name = call.stringArg(2);
				for (CV cv : call.arg(1, CVArray.SEED).getValue()) {
					if (!store.unrelate(name, o.getCvid(), cv.getCvid())) {
						return failed("Relationship " + name + " from " + o.getObjectName() + " to cvid " + cv.getCvid() + " does not exist.");
					}
				}
				return SessionFunctions.boolMsg(true, null);
			}
		});
		// (object, name or "", attribute names): the objects related to / from it.
		EngineFunctions.addApi("apiobj:Api_getObjectsRelatedTo", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				String name = call.stringArg(1);
				return stringObjects(ObjectStore.of(call.getSession()).relatedTo(name.length() == 0 ? null : name, object(call, 0).getCvid()),
						strings(call, 2));
			}
		});
		EngineFunctions.addApi("apiobj:Api_getObjectsRelatedFrom", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				String name = call.stringArg(1);
				return stringObjects(ObjectStore.of(call.getSession()).relatedFrom(name.length() == 0 ? null : name, object(call, 0).getCvid()),
						strings(call, 2));
			}
		});
		EngineFunctions.addApi("apiobj:Api_hasRelationship", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				return ModelFunctions.boolValue(isRelated(ObjectStore.of(call.getSession()), call.stringArg(2), object(call, 0).getCvid(),
						call.arg(1, CV.SEED).getCvid()));
			}
		});
	}

	static boolean isRelated(ObjectStore store, String name, int from, int to) {
		for (ObjectStore.Relation r : store.relationsFrom(name, from)) {
			if (r.to == to) {
				return true;
			}
		}
		return false;
	}

	/** The object and every version it descends from (through "successor" relations). */
	static java.util.Set<Integer> ancestors(ObjectStore store, ObjectStore.Obj o) {
		java.util.Set<Integer> seen = new java.util.LinkedHashSet<Integer>();
		List<ObjectStore.Obj> todo = new ArrayList<ObjectStore.Obj>();
		todo.add(o);
		while (!todo.isEmpty()) {
			ObjectStore.Obj v = todo.remove(todo.size() - 1);
			if (seen.add(v.getCvid())) {
				todo.addAll(store.relatedTo("successor", v.getCvid()));
			}
		}
		return seen;
	}

	static CVArray cvs(List<ObjectStore.Obj> objects) {
		CV[] cvs = new CV[objects.size()];
		for (int i = 0; i < cvs.length; i++) {
			cvs[i] = new CV(objects.get(i).getCvid());
		}
		return new CVArray(cvs);
	}

	static AttributeInfos attributeInfos(ObjectStore.Obj o, List<String> names) {
		AttributeInfo[] infos = new AttributeInfo[names.size()];
		for (int i = 0; i < infos.length; i++) {
			ObjectStore.Attr a = o.getAttr(names.get(i));
			String type = a == null ? "string" : a.type;
			infos[i] = new AttributeInfo(names.get(i), type, a == null ? "string" : a.baseType(), !isModifiable(o, names.get(i)) ? false : true);
		}
		return new AttributeInfos(infos);
	}

	/** One attribute's name, type, base type and inheritable flag (jrfc/utils/JAttributeInfoMsg). */
	static final class AttributeInfo extends com.torlavex.cm.jrfc.types.Acc_Composite implements com.torlavex.cm.jrfc.RfcConstructor<AttributeInfo> {
		static final AttributeInfo SEED = new AttributeInfo(null, null, null, false);
		static final com.torlavex.cm.jrfc.types.RFCType<AttributeInfo> RFC_TYPE = com.torlavex.cm.jrfc.types.RFCType.createCompType(
				new com.torlavex.cm.jrfc.types.RFCType<?>[] { Acc_String.getRfcType(), Acc_String.getRfcType(), Acc_String.getRfcType(),
						Acc_Boolean.getRfcType() }, SEED);
		private final Acc_Object[] values;

		AttributeInfo(String name, String type, String baseType, boolean inheritable) {
			values = new Acc_Object[] { new Acc_String(name), new Acc_String(type), new Acc_String(baseType), Acc_Boolean.getBoolean(inheritable) };
		}

		public com.torlavex.cm.jrfc.types.RFCType<AttributeInfo> getType() {
			return RFC_TYPE;
		}

		public void writetoRFC(java.io.OutputStream out) throws com.torlavex.cm.errorapi.CcmIOException {
			write(out, values);
		}

		public AttributeInfo createfromRFC(java.io.PushbackInputStream in) throws com.torlavex.cm.errorapi.CcmIOException {
			Acc_Object[] v = read(in, Acc_String.SEED, Acc_String.SEED, Acc_String.SEED, Acc_Boolean.SEED);
			return new AttributeInfo(((Acc_String) v[0]).getValue(), ((Acc_String) v[1]).getValue(), ((Acc_String) v[2]).getValue(),
					((Acc_Boolean) v[3]).getValue());
		}

		public Class<AttributeInfo> getTargetClass() {
			return AttributeInfo.class;
		}

		public AttributeInfo getUninitializedValue() {
			return new AttributeInfo(null, null, null, false);
		}
	}

	/** The infos of an object's attributes (jrfc/utils/JAttributeInfoArrMsg). */
	static final class AttributeInfos extends com.torlavex.cm.jrfc.types.Acc_Array<AttributeInfo> implements com.torlavex.cm.jrfc.RfcConstructor<AttributeInfos> {
		static final AttributeInfos SEED = new AttributeInfos(new AttributeInfo[0]);
		static final com.torlavex.cm.jrfc.types.RFCType<AttributeInfos> RFC_TYPE = com.torlavex.cm.jrfc.types.RFCType.createArrayType(AttributeInfo.RFC_TYPE, SEED);
		private final AttributeInfo[] elements;

		AttributeInfos(AttributeInfo[] elements) {
			super(AttributeInfo.RFC_TYPE);
			this.elements = elements;
		}

		public void writetoRFC(java.io.OutputStream out) throws com.torlavex.cm.errorapi.CcmIOException {
			write(out, elements);
		}

		public AttributeInfos createfromRFC(java.io.PushbackInputStream in) throws com.torlavex.cm.errorapi.CcmIOException {
			return new AttributeInfos(read(in, AttributeInfo.SEED));
		}

		public Class<AttributeInfos> getTargetClass() {
			return AttributeInfos.class;
		}

		public com.torlavex.cm.jrfc.types.RFCType<AttributeInfos> getType() {
			return RFC_TYPE;
		}

		public AttributeInfos getUninitializedValue() {
			return new AttributeInfos(new AttributeInfo[0]);
		}
	}

	/** Object -> attribute infos (jrfc/utils/JApiObjectsAttributeInfoArrayTbl). */
	public static final class AttributeInfoTable extends com.torlavex.cm.jrfc.types.Acc_ListTable<JCvWithAttributes, AttributeInfos> implements com.torlavex.cm.jrfc.RfcConstructor<AttributeInfoTable> {
		static final AttributeInfoTable SEED = new AttributeInfoTable();
		static final com.torlavex.cm.jrfc.types.RFCType<AttributeInfoTable> RFC_TYPE = com.torlavex.cm.jrfc.types.RFCType.createTableType(JCvWithAttributes.RFC_TYPE,
				AttributeInfos.RFC_TYPE, SEED);

		public AttributeInfoTable() {
			super(JCvWithAttributes.RFC_TYPE, AttributeInfos.RFC_TYPE);
		}

		public com.torlavex.cm.jrfc.types.RFCType<AttributeInfoTable> getType() {
			return RFC_TYPE;
		}

		public AttributeInfoTable createfromRFC(java.io.PushbackInputStream in) throws com.torlavex.cm.errorapi.CcmIOException {
			return (AttributeInfoTable) super.createfromRFC(in);
		}

		public Class<AttributeInfoTable> getTargetClass() {
			return AttributeInfoTable.class;
		}

		public AttributeInfoTable getUninitializedValue() {
			return new AttributeInfoTable();
		}
	}

	/** The reply of Api_getAttributeInfo_of_requested_attributes (JApiObjectsAttributeInfoArrayTblMsg). */
	static final class AttributeInfoTableMsg extends com.torlavex.cm.jrfc.types.Acc_Composite implements com.torlavex.cm.jrfc.RfcConstructor<AttributeInfoTableMsg> {
		static final AttributeInfoTableMsg SEED = new AttributeInfoTableMsg(null);
		static final com.torlavex.cm.jrfc.types.RFCType<AttributeInfoTableMsg> RFC_TYPE = com.torlavex.cm.jrfc.types.RFCType.createCompType(
				new com.torlavex.cm.jrfc.types.RFCType<?>[] { Acc_Boolean.getRfcType(), AttributeInfoTable.RFC_TYPE, JStrIntTbl.RFC_TYPE }, SEED);
		private final AttributeInfoTable table;

		AttributeInfoTableMsg(AttributeInfoTable table) {
			this.table = table;
		}

		public com.torlavex.cm.jrfc.types.RFCType<AttributeInfoTableMsg> getType() {
			return RFC_TYPE;
		}

		public void writetoRFC(java.io.OutputStream out) throws com.torlavex.cm.errorapi.CcmIOException {
			write(out, new Acc_Object[] { Acc_Boolean.getBoolean(true), table, SessionFunctions.errorStack(null) });
		}

		public AttributeInfoTableMsg createfromRFC(java.io.PushbackInputStream in) throws com.torlavex.cm.errorapi.CcmIOException {
			Acc_Object[] v = read(in, Acc_Boolean.SEED, AttributeInfoTable.SEED, JStrIntTbl.SEED);
			return new AttributeInfoTableMsg((AttributeInfoTable) v[1]);
		}

		public Class<AttributeInfoTableMsg> getTargetClass() {
			return AttributeInfoTableMsg.class;
		}

		public AttributeInfoTableMsg getUninitializedValue() {
			return new AttributeInfoTableMsg(null);
		}
	}

	/** The collection functions of api_obj_collection that act on objects and their attributes. */
	private static void addCollectionFunctions() {
		// (objects, attribute names, action, from, to): the objects with those attributes.
		EngineFunctions.addApi("api_obj_collection:api_get_controlled_objects_with_attributes", closing(2, new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore store = ObjectStore.of(call.getSession());
				List<String> names = strings(call, 1);
				Collection result = new Collection(names);
				for (CV cv : call.arg(0, CVArray.SEED).getValue()) {
					ObjectStore.Obj o = store.get(cv.getCvid());
					if (o == null) {
						result.fail(cv, "Object with cvid " + cv.getCvid() + " not found");
					} else {
						result.add(o);
					}
				}
				return result.reply();
			}
		}));
		// (objects, names, values, types, return attributes, fail if one exists, create, ...): sets
		// the attributes; creates them (ccm attribute -create: an existing one fails unless
		// -force), else they must exist (-modify). Times come in seconds.
		EngineFunctions.addApi("api_obj_collection:api_set_controlled_objects_attributes", closing(7, new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore store = ObjectStore.of(call.getSession());
				String[] names = call.arg(1, Acc_StringArray.SEED).getValue();
				String[] values = call.arg(2, Acc_StringArray.SEED).getValue();
				String[] types = call.arg(3, Acc_StringArray.SEED).getValue();
				boolean failIfExists = call.arg(5, Acc_Boolean.SEED).getValue();
				boolean create = call.arg(6, Acc_Boolean.SEED).getValue();
				Collection result = new Collection(strings(call, 4));
				for (CV cv : call.arg(0, CVArray.SEED).getValue()) {
					synchronized (store) {
						ObjectStore.Obj o = store.get(cv.getCvid());
						if (o == null) {
							result.fail(cv, "Object with cvid " + cv.getCvid() + " not found");
							continue;
						}
						String error = null;
						for (int i = 0; i < names.length && error == null; i++) {
							boolean has = o.has(names[i]);
							if (create && has && failIfExists) {
								error = "Attribute " + names[i] + " already exists on " + o.getObjectName();
							} else if (!create && !has) {
								error = "Attribute " + names[i] + " does not exist on " + o.getObjectName();
							} else if (has && !isModifiable(o, names[i])) {
								error = "Attribute " + names[i] + " of " + o.getObjectName() + " cannot be modified";
							}
						}
						if (error != null) {
							result.fail(cv, error);
							continue;
						}
						setAttributes(o, names, values, types);
						result.add(o);
					}
				}
				return result.reply();
			}
		}));
		// (objects, attribute names, return attributes, ...): deletes the attributes.
		EngineFunctions.addApi("api_obj_collection:api_delete_controlled_objects_attributes", closing(3, new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore store = ObjectStore.of(call.getSession());
				List<String> names = strings(call, 1);
				Collection result = new Collection(strings(call, 2));
				for (CV cv : call.arg(0, CVArray.SEED).getValue()) {
					ObjectStore.Obj o = store.get(cv.getCvid());
					String error = o == null ? "Object with cvid " + cv.getCvid() + " not found" : null;
					for (String name : names) {
						if (error == null && !o.freeAttributes().containsKey(name)) {
							error = "Attribute " + name + " does not exist on " + o.getObjectName();
						}
					}
					if (error != null) {
						result.fail(cv, error);
						continue;
					}
					for (String name : names) {
						o.remove(name);
					}
					result.add(o);
				}
				return result.reply();
			}
		}));
		// (from object, target objects, attribute names, append, return attributes, ...): copies.
		EngineFunctions.addApi("api_obj_collection:api_copy_controlled_object_attributes", closing(5, new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore store = ObjectStore.of(call.getSession());
				ObjectStore.Obj from = object(call, 0);
				List<String> names = strings(call, 2);
				boolean append = call.arg(3, Acc_Boolean.SEED).getValue();
				Collection result = new Collection(strings(call, 4));
				for (CV cv : call.arg(1, CVArray.SEED).getValue()) {
					ObjectStore.Obj o = store.get(cv.getCvid());
					String error = o == null ? "Object with cvid " + cv.getCvid() + " not found" : null;
					for (String name : names) {
						if (error == null && from.getAttr(name) == null) {
							error = "Attribute " + name + " does not exist on " + from.getObjectName();
						}
					}
					if (error != null) {
						result.fail(cv, error);
						continue;
					}
					for (String name : names) {
						ObjectStore.Attr a = from.getAttr(name);
						ObjectStore.Attr old = o.getAttr(name);
						o.set(name, a.type, append && old != null && old.value != null ? old.value + a.value : a.value);
					}
					result.add(o);
				}
				return result.reply();
			}
		}));
		// (objects, objects in projects, task, ... return attributes, ...): deletes the objects
		// with their memberships and relations. A version with successors is in use; so is an
		// object in a state that keeps it (deletable).
		EngineFunctions.addApi("api_obj_collection:api_delete_controlled_objects", closing(10, new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore store = ObjectStore.of(call.getSession());
				Collection result = new Collection(strings(call, 9));
				for (CV cv : call.arg(0, CVArray.SEED).getValue()) {
					synchronized (store) {
						ObjectStore.Obj o = store.get(cv.getCvid());
						if (o == null) {
							result.fail(cv, "Object with cvid " + cv.getCvid() + " not found");
						} else if (!store.relationsFrom("successor", o.getCvid()).isEmpty()) {
							result.fail(cv, "Cannot delete " + o.getObjectName() + ": it is in use (it has successors).");
						} else if (o.getType().equals(BaselineFunctions.BASELINE_TYPE) && !o.getStatus().equals("deleted")) {
							result.fail(cv, "Cannot delete " + o.getObjectName() + ": the baseline is not marked for deletion.");
						} else if (!deletable(call.getSession(), o)) {
							result.fail(cv, "Cannot delete " + o.getObjectName() + ": it is in use (its status is " + o.getStatus() + ").");
						} else {
							result.cvs.add(new JCvWithAttributes(new CV(o.getCvid()), new Acc_String(o.getType()),
									attributes(o, result.names), new Acc_StringArray(result.names.toArray(new String[0]))));
							store.delete(o.getCvid());
						}
					}
				}
				return result.reply();
			}
		}));
		// (objects, project, directory, task, comment, replace, state, version, keyword expansion,
		// return attributes, ...): a new working version of each, its successor, in the project in
		// place of the old one (written to a maintained work area), associated with the task.
		EngineFunctions.addApi("api_obj_collection:api_checkout_versioned_objects", closing(10, new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				return checkOut(call);
			}
		}));
		// (objects, task, state, comment, replace, return attributes, ...): checks the objects in
		// (state "integrate" when none is given), the contents of a work area's copy with them; that
		// copy is then the checked-in version's file (read-only unless the work area is modifiable).
		EngineFunctions.addApi("api_obj_collection:api_checkin_versioned_objects", closing(6, new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				return checkIn(call);
			}
		}));
	}

	/**
	 * Whether the object's state lets it go: working, collaborative, a project, a baseline marked
	 * for deletion, or a state that the model's access rules (model.access) make writable (the
	 * folders' states).
	 */
	static boolean deletable(EngineSession session, ObjectStore.Obj o) {
		String status = o.getStatus();
		if (status.equals("working") || status.equals("collaborative") || o.getType().equals("project")
				|| o.getType().equals(BaselineFunctions.BASELINE_TYPE) && status.equals("deleted")) {
			return true;
		}
		String access = nonEmpty(session.getConfig().getModelAttribute("access"), "");
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("state\\s+" + java.util.regex.Pattern.quote(status) + "\\s*=([^;]*);").matcher(access);
		return m.find() && m.group(1).matches(".*\\bwrite\\b.*");
	}

	private static Acc_Object checkOut(EngineCall call) throws Exception {
		ObjectStore store = ObjectStore.of(call.getSession());
		CV projectCv = call.arg(1, CV.SEED);
		CV task = call.arg(3, CV.SEED);
		String comment = call.stringArg(4);
		String state = call.stringArg(6);
		String version = call.stringArg(7);
		Collection result = new Collection(strings(call, 9));
		for (CV cv : call.arg(0, CVArray.SEED).getValue()) {
			ObjectStore.Obj created;
			ObjectStore.Obj project;
			String path = null;
			synchronized (store) {
				ObjectStore.Obj o = store.get(cv.getCvid());
				if (o == null) {
					result.fail(cv, "Object with cvid " + cv.getCvid() + " not found");
					continue;
				}
				if (o.getStatus().equals("working")) {
					result.fail(cv, "Cannot check out " + o.getObjectName() + ": it is a working version.");
					continue;
				}
				String v = nonEmpty(version, nextVersion(store, o));
				if (store.find(o.getName(), v, o.getType(), o.getInstance()) != null) {
					result.fail(cv, "Object " + o.getName() + store.delimiter() + v + ":" + o.getType() + ":" + o.getInstance() + " already exists.");
					continue;
				}
				created = store.create(o.getName(), v, o.getType(), o.getInstance(), call.getSession().getUser());
				for (java.util.Map.Entry<String, ObjectStore.Attr> a : o.freeAttributes().entrySet()) {
					if (!a.getKey().equals("comment")) {
						created.set(a.getKey(), a.getValue().type, a.getValue().value);
					}
				}
				if (comment != null && comment.length() > 0) {
					created.set("comment", "text", comment);
				}
				if (state != null && state.length() > 0 && !state.equals("default")) {
					created.setStatus(state);
				}
				created.setContents(o.getContents());
				store.relate("successor", o.getCvid(), created.getCvid(), null);
				if (!task.isNull()) {
					store.relate("associated_cv", task.getCvid(), created.getCvid(), null);
				}
				project = projectCv.isNull() ? null : store.get(projectCv.getCvid());
				if (project != null) {
					for (ObjectStore.Relation r : store.relationsFrom("member", project.getCvid())) {
						if (r.to == o.getCvid()) {
							path = r.getInfo();
						}
					}
					if (path != null) {
						store.unrelate("member", project.getCvid(), o.getCvid());
						store.relate("member", project.getCvid(), created.getCvid(), path);
					}
				}
				result.add(created);
			}
			if (project != null && path != null && Boolean.parseBoolean(project.get("maintain_wa"))) {
				WorkAreaFunctions.writeMember(project, created, path, false);
			}
		}
		return result.reply();
	}

	private static Acc_Object checkIn(EngineCall call) throws Exception {
		ObjectStore store = ObjectStore.of(call.getSession());
		CV task = call.arg(1, CV.SEED);
		String state = call.stringArg(2);
		String comment = call.stringArg(3);
		Collection result = new Collection(strings(call, 5));
		for (CV cv : call.arg(0, CVArray.SEED).getValue()) {
			synchronized (store) {
				ObjectStore.Obj o = store.get(cv.getCvid());
				if (o == null) {
					result.fail(cv, "Object with cvid " + cv.getCvid() + " not found");
					continue;
				}
				if (!o.getStatus().equals("working")) {
					result.fail(cv, "Cannot check in " + o.getObjectName() + ": it is not a working version (" + o.getStatus() + ").");
					continue;
				}
				WorkAreaFunctions.readWorkingFile(store, o);
				o.setStatus(nonEmpty(state, "integrate"));
				WorkAreaFunctions.writeCheckedIn(store, o);
				if (comment != null && comment.length() > 0) {
					o.set("comment", "text", comment);
				}
				if (!task.isNull()) {
					store.relate("associated_cv", task.getCvid(), o.getCvid(), null);
				}
				result.add(o);
			}
		}
		return result.reply();
	}

	/** The next version of an object: one more than the highest number among its versions. */
	static String nextVersion(ObjectStore store, ObjectStore.Obj o) {
		int max = 0;
		for (ObjectStore.Obj v : store.versions(o.getName(), o.getType(), o.getInstance())) {
			if (v.getVersion().matches("\\d+")) {
				max = Math.max(max, Integer.parseInt(v.getVersion()));
			}
		}
		return Integer.toString(max + 1);
	}

	/** Built-in attributes that a user cannot set. */
	/**
	 * Sets the attributes (names, values, types, index-aligned); an empty type keeps the
	 * attribute's own (a new one is a string); times come in seconds.
	 */
	static void setAttributes(ObjectStore.Obj o, String[] names, String[] values, String[] types) {
		for (int i = 0; i < names.length; i++) {
			String type = i < types.length && types[i].length() > 0 ? types[i] : (o.getAttr(names[i]) != null ? o.getAttr(names[i]).type : "string");
			String value = i < values.length ? values[i] : "";
			if (type.equals("time") && value.matches("\\d+")) {
				value = Long.toString(Long.parseLong(value) * 1000);
			}
			o.set(names[i], type, value);
		}
	}

	static boolean isModifiable(ObjectStore.Obj o, String name) {
		return !Arrays.asList("cvtype", "name", "version", "instance", "subsystem", "create_time", "cvid", "objectname").contains(name);
	}

	static List<String> strings(EngineCall call, int index) throws Exception {
		return new ArrayList<String>(Arrays.asList(call.arg(index, Acc_StringArray.SEED).getValue()));
	}

	/**
	 * The reply of a collection function (JApiCollectionOperationTblMsg): the objects it ran on
	 * with the names' attributes, and for each object it failed on, the engine's message.
	 */
	static final class Collection {
		final List<String> names;
		final List<JCvWithAttributes> cvs = new ArrayList<JCvWithAttributes>();
		private final List<Acc_TableEntry<JCvWithAttributes, JStrIntTbl>> errors = new ArrayList<Acc_TableEntry<JCvWithAttributes, JStrIntTbl>>();

		Collection(List<String> names) {
			this.names = names;
		}

		void add(ObjectStore.Obj o) {
			cvs.add(cvWithAttributes(o, names));
		}

		void fail(CV cv, String message) {
			errors.add(new Acc_TableEntry<JCvWithAttributes, JStrIntTbl>(new JCvWithAttributes(cv, new Acc_String(""), new JAttrArr(new JAttribute[0]),
					new Acc_StringArray(new String[0])), SessionFunctions.errorStack(message)));
		}

		JApiCollectionOperationTblMsg reply() {
			JCollectionOperationTbl table = new JCollectionOperationTbl();
			table.setContents(errors);
			return new JApiCollectionOperationTblMsg(Acc_Boolean.getBoolean(errors.isEmpty()), table,
					new JCvWithAttributesArray(cvs.toArray(new JCvWithAttributes[cvs.size()])));
		}
	}

	/** An object with the names' attributes as collection replies carry it (null: the null object). */
	static JCvWithAttributes cvWithAttributes(ObjectStore.Obj o, List<String> names) {
		return new JCvWithAttributes(o == null ? CV.NULL_CV : new CV(o.getCvid()), new Acc_String(o == null ? "" : o.getType()), attributes(o, names),
				new Acc_StringArray(names.toArray(new String[names.size()])));
	}

	/**
	 * The function, then closing the client's listeners of the long call (internal/objectapi
	 * ServerOnlyCallable.WithProgress...: the client's java_api_bridge RFC address at argument
	 * index or after it, then the progress and message listener ids), as internal/objectapi/longcall/
	 * AccentCallbackManager serves close_listener; otherwise the client waits for them.
	 */
	static EngineFunction closing(final int index, final EngineFunction f) {
		return new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				try {
					return f.call(call);
				} finally {
					closeListeners(call, index);
				}
			}
		};
	}

	/** Closes the listeners named at the first argument from index on that is an RFC address followed by two ids. */
	static void closeListeners(EngineCall call, int index) {
		ReleaseFunctions.closeCallListeners(call, index);
	}

	/** The object type that a new file of that name gets when no type is given. */
	static String defaultType(String name) {
		String lower = name.toLowerCase();
		String[][] types = { { ".c", "csrc" }, { ".h", "incl" }, { ".java", "java" }, { ".xml", "xml" }, { ".html", "html" },
				{ ".htm", "html" }, { ".sh", "shsrc" }, { ".exe", "executable" }, { ".o", "relocatable_obj" }, { ".a", "library" } };
		for (String[] t : types) {
			if (lower.endsWith(t[0])) {
				return t[1];
			}
		}
		return "ascii";
	}

	private static Acc_Object create(EngineCall call) throws Exception {
		ObjectStore store = ObjectStore.of(call.getSession());
		JNameVersion[] names = call.arg(0, JNameVersionArray.SEED).getElements();
		String type = call.stringArg(1);
		String version = call.stringArg(2);
		String comment = call.stringArg(3);
		CV task = call.arg(4, CV.SEED);
		CV projectCv = call.arg(5, CV.SEED);
		CV dirCv = call.arg(6, CV.SEED);
		List<String> attrs = Arrays.asList(call.arg(7, Acc_StringArray.SEED).getValue());
		List<ObjectStore.Obj> created = new ArrayList<ObjectStore.Obj>();
		synchronized (store) {
			ObjectStore.Obj project = projectCv.isNull() ? null : store.get(projectCv.getCvid());
			String dirPath = null;
			if (project != null && !dirCv.isNull()) {
				for (ObjectStore.Relation r : store.relationsFrom("member", project.getCvid())) {
					if (r.to == dirCv.getCvid()) {
						dirPath = r.getInfo();
					}
				}
			}
			for (JNameVersion nv : names) {
				String name = nv.getName();
				String v = nonEmpty(nv.getVersion(), nonEmpty(version, "1"));
				String t = type == null || type.length() == 0 || type.equals("default") ? defaultType(name) : type;
				String instance = project != null ? project.getInstance() : "1";
				if (store.find(name, v, t, instance) != null) {
					return cvArrayError("Object " + name + store.delimiter() + v + ":" + t + ":" + instance + " already exists.");
				}
				if (dirPath != null) {
					for (ObjectStore.Relation r : store.relationsFrom("member", project.getCvid())) {
						if ((dirPath + "/" + name).equals(r.getInfo())) {
							return cvArrayError("An object named " + name + " is already in directory " + dirPath + " of project "
									+ QueryFunctions.nameVersion(store, project) + ".");
						}
					}
				}
				ObjectStore.Obj o = store.create(name, v, t, instance, call.getSession().getUser());
				if (comment != null && comment.length() > 0) {
					o.set("comment", "text", comment);
				}
				o.setContents(new byte[0]);
				o.set("groups", "uptext", "");
				if (dirPath != null) {
					store.relate("member", project.getCvid(), o.getCvid(), dirPath + "/" + name);
				}
				if (!task.isNull()) {
					store.relate("associated_cv", task.getCvid(), o.getCvid(), null);
				}
				created.add(o);
			}
		}
		return cvAttrArrMsg(created, attrs);
	}

	/** A failed JApiCvAttrArrMsg with the message. */
	static JApiCvAttrArrMsg cvArrayError(String message) {
		return new JApiCvAttrArrMsg(Acc_Boolean.getBoolean(false), new CVArray(new CV[0]), new JAttrArr(new JAttribute[0]),
				SessionFunctions.errorStack(message));
	}

	static String nonEmpty(String value, String otherwise) {
		return value == null || value.length() == 0 ? otherwise : value;
	}

	// ----- reply helpers

	/** The object's attribute as the wire carries it; a null attribute when the object has none. */
	static JAttribute attribute(ObjectStore.Obj o, String name) {
		ObjectStore.Attr a = o == null ? null : attr(o, name);
		if (a == null || a.value == null) {
			return new JAttribute(new Acc_String(""), new Acc_String(""), new Acc_Generic(Acc_Void.INSTANCE));
		}
		String base = a.baseType();
		Acc_Object value;
		if (base.equals("integer")) {
			value = new Acc_Integer(parseInt(a.value));
		} else if (base.equals("boolean")) {
			value = Acc_Boolean.getBoolean(isTrue(a.value));
		} else if (base.equals("time")) {
			value = new Acc_Time(new Date(parseLong(a.value)));
		} else {
			value = new Acc_String(a.value);
		}
		return new JAttribute(new Acc_String(a.type), new Acc_String(base), new Acc_Generic(value));
	}

	/**
	 * The object's attribute, or one the engine computes when the object has none of its own:
	 * "task", the numbers of the tasks the object is associated with, and "project", the projects
	 * it is a member of (name-version; "," between them).
	 */
	static ObjectStore.Attr attr(ObjectStore.Obj o, String name) {
		ObjectStore.Attr a = o.getAttr(name);
		if (a == null && name.equals("task") && !o.getType().equals("task")) {
			StringBuilder b = new StringBuilder();
			for (ObjectStore.Obj task : o.getStore().relatedTo("associated_cv", o.getCvid())) {
				b.append(b.length() > 0 ? "," : "").append(task.getDisplayName());
			}
			return b.length() > 0 ? new ObjectStore.Attr("string", b.toString()) : null;
		}
		if (a == null && name.equals("project") && !o.getType().equals("project")) {
			StringBuilder b = new StringBuilder();
			for (ObjectStore.Obj project : o.getStore().relatedTo("member", o.getCvid())) {
				b.append(b.length() > 0 ? "," : "").append(QueryFunctions.nameVersion(o.getStore(), project));
			}
			return b.length() > 0 ? new ObjectStore.Attr("string", b.toString()) : null;
		}
		return a;
	}

	static JAttrArr attributes(ObjectStore.Obj o, List<String> names) {
		JAttribute[] attrs = new JAttribute[names.size()];
		for (int i = 0; i < attrs.length; i++) {
			attrs[i] = attribute(o, names.get(i));
		}
		return new JAttrArr(attrs);
	}

	static JApiCvMsg cvMsg(ObjectStore.Obj o, List<String> names) {
		if (o == null) {
			return new JApiCvMsg(Acc_Boolean.getBoolean(true), CV.NULL_CV, new JAttrArr(new JAttribute[0]), SessionFunctions.errorStack(null));
		}
		return new JApiCvMsg(Acc_Boolean.getBoolean(true), new CV(o.getCvid()), attributes(o, names), SessionFunctions.errorStack(null));
	}

	static JApiCvAttrArrMsg cvAttrArrMsg(List<ObjectStore.Obj> objects, List<String> names) {
		CV[] cvs = new CV[objects.size()];
		List<JAttribute> attrs = new ArrayList<JAttribute>();
		for (int i = 0; i < cvs.length; i++) {
			cvs[i] = new CV(objects.get(i).getCvid());
			for (String name : names) {
				attrs.add(attribute(objects.get(i), name));
			}
		}
		return new JApiCvAttrArrMsg(Acc_Boolean.getBoolean(true), new CVArray(cvs), new JAttrArr(attrs.toArray(new JAttribute[attrs.size()])),
				SessionFunctions.errorStack(null));
	}

	/**
	 * The string form of an object (internal/objectapi/StringBasedObjectParser): the cvid, then per
	 * name its type, base type and value (booleans T/F, times in seconds); empty parts for an
	 * attribute the object does not have.
	 */
	static String stringObject(ObjectStore.Obj o, List<String> names) {
		StringBuilder b = new StringBuilder();
		b.append(DELIMITER).append('i').append(o.getCvid());
		for (String name : names) {
			ObjectStore.Attr a = attr(o, name);
			if (a == null || a.value == null) {
				b.append(DELIMITER).append('t').append(DELIMITER).append('b').append(DELIMITER).append('v');
				continue;
			}
			String base = a.baseType();
			String value = a.value;
			if (base.equals("boolean")) {
				value = isTrue(value) ? "T" : "F";
			} else if (base.equals("time")) {
				value = Long.toString(parseLong(value) / 1000);
			}
			b.append(DELIMITER).append('t').append(a.type).append(DELIMITER).append('b').append(base).append(DELIMITER).append('v')
					.append(value);
		}
		return b.toString();
	}

	static JApiStrArrMsg stringObjects(List<ObjectStore.Obj> objects, List<String> names) {
		String[] values = new String[objects.size()];
		for (int i = 0; i < values.length; i++) {
			values[i] = stringObject(objects.get(i), names);
		}
		return new JApiStrArrMsg(Acc_Boolean.getBoolean(true), new Acc_StringArray(values), SessionFunctions.errorStack(null));
	}

	/** The object that the call's CV argument names. */
	static ObjectStore.Obj object(EngineCall call, int index) throws Exception {
		int cvid = call.arg(index, CV.SEED).getCvid();
		ObjectStore.Obj o = ObjectStore.of(call.getSession()).get(cvid);
		if (o == null) {
			throw new EngineError("Object with cvid " + cvid + " not found");
		}
		return o;
	}

	/** A JApiBoolMsg of a call that failed, with the message on the error stack. */
	static JApiBoolMsg failed(String message) {
		return SessionFunctions.boolMsg(false, message);
	}

	static boolean isTrue(String value) {
		return value.equalsIgnoreCase("TRUE") || value.equals("T") || value.equals("1");
	}

	private static int parseInt(String value) {
		try {
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static long parseLong(String value) {
		try {
			return Long.parseLong(value.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}

/*
 * Stand-in for the native CM engine: the directory functions of projects that ccm finduse,
 * ccm show -relative_path, ccm dir and ccm ls reach (module apiobj: Api_getRelativePathObjects,
 * Api_getRelativePathFromDescriptor; module apidir: Api_getAttributeBSite), answered from the
 * database's ObjectStore. An object's path in a project is the project's "member" relation's info
 * ("proj", "proj/a.c", "proj/src/b.c"); the path's objects are the project's members at each of
 * its leading parts, from the project's root directory down to the object itself. A directory
 * entry (bind site) of a project's member is the member's cvid (as SchedulerModule has it), with
 * the last part of its path as the entry's descriptor.
 * After ccm merge has merged two versions' files into a result file with the merge tool, the
 * engine's post-merge step (apiobj:Api_postMergeProcess) makes the merged version: a new version
 * of the first object, successor of both, holding the result file's contents, associated with
 * the task and, when a project is given, bound in it in the first object's place.
 */
package standin.engine;

import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.Acc_StringArray;
import com.torlavex.cm.jrfc.types.BSite;
import com.torlavex.cm.jrfc.types.RFCType;
import com.torlavex.cm.jrfc.utils.JAttrArr;
import com.torlavex.cm.jrfc.utils.JAttribute;
import com.torlavex.cm.jrfc.utils.JBsiteArr;
import com.torlavex.cm.jrfc.utils.JStrIntTbl;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.util.ArrayList;
import java.util.List;

final class DirectoryFunctions {

	private DirectoryFunctions() {
	}

	static void addTo() {
		// (project CV, object CV, attribute names): the objects of the object's path in the project.
		EngineFunctions.addApi("apiobj:Api_getRelativePathObjects", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore store = ObjectStore.of(call.getSession());
				ObjectStore.Obj project = ObjectFunctions.object(call, 0);
				ObjectStore.Obj o = ObjectFunctions.object(call, 1);
				String path = memberPath(store, project, o);
				if (path == null) {
					return QueryFunctions.failedList(o.getObjectName() + " is not a member of " + project.getDisplayName());
				}
				return ObjectFunctions.stringObjects(pathObjects(store, project, path), ObjectFunctions.strings(call, 2));
			}
		});
		EngineFunctions.addApi("apidir:Api_getAttributeBSite", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				return bindings(call);
			}
		});
		EngineFunctions.addApi("apiobj:Api_postMergeProcess", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				try {
					return postMerge(call);
				} finally {
					closeListener(call.stringArg(8), call.arg(9, com.torlavex.cm.jrfc.types.Acc_Integer.SEED).getValue());
				}
			}
		});
		// (project CV, relative path, attribute names): the objects of that path in the project.
		EngineFunctions.addApi("apiobj:Api_getRelativePathFromDescriptor", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore store = ObjectStore.of(call.getSession());
				ObjectStore.Obj project = ObjectFunctions.object(call, 0);
				String path = call.stringArg(1).replace('\\', '/');
				List<ObjectStore.Obj> objects = pathObjects(store, project, path);
				if (objects.size() != path.split("/").length) {
					return QueryFunctions.failedList("No member " + path + " in " + project.getDisplayName());
				}
				return ObjectFunctions.stringObjects(objects, ObjectFunctions.strings(call, 2));
			}
		});
	}

	/**
	 * (project CV, directory CV or the null CV, attribute names): the bindings of the directory's
	 * entries in the project, or with the null CV the project's root directory's.
	 */
	private static Acc_Object bindings(EngineCall call) throws Exception {
		ObjectStore store = ObjectStore.of(call.getSession());
		ObjectStore.Obj project = ObjectFunctions.object(call, 0);
		int dir = call.arg(1, com.torlavex.cm.jrfc.types.CV.SEED).getCvid();
		List<String> names = ObjectFunctions.strings(call, 2);
		String dirPath = null;
		if (dir > 0) {
			ObjectStore.Obj d = ObjectFunctions.object(call, 1);
			dirPath = memberPath(store, project, d);
			if (dirPath == null) {
				return bsiteMsg(false, new ArrayList<ObjectStore.Relation>(), store, names,
						d.getObjectName() + " is not a member of " + project.getDisplayName());
			}
		}
		List<ObjectStore.Relation> entries = new ArrayList<ObjectStore.Relation>();
		for (ObjectStore.Relation r : store.relationsFrom("member", project.getCvid())) {
			String p = r.getInfo();
			boolean child = dirPath == null ? p.indexOf('/') < 0 : p.startsWith(dirPath + "/") && p.indexOf('/', dirPath.length() + 1) < 0;
			if (child && store.get(r.to) != null) {
				entries.add(r);
			}
		}
		return bsiteMsg(true, entries, store, names, null);
	}

	/**
	 * jrfc/utils/JApiBSiteMsg: a string that holds the composite (status, bind sites, their
	 * descriptors, the objects, the names' attributes of each object in turn, errors).
	 */
	private static Acc_String bsiteMsg(boolean ok, List<ObjectStore.Relation> entries, ObjectStore store, List<String> names,
			String message) throws CcmIOException {
		BSite[] sites = new BSite[entries.size()];
		String[] descriptors = new String[entries.size()];
		List<ObjectStore.Obj> objects = new ArrayList<ObjectStore.Obj>();
		List<JAttribute> attrs = new ArrayList<JAttribute>();
		for (int i = 0; i < sites.length; i++) {
			ObjectStore.Relation r = entries.get(i);
			sites[i] = new BSite(r.to);
			descriptors[i] = r.getInfo().substring(r.getInfo().lastIndexOf('/') + 1);
			ObjectStore.Obj o = store.get(r.to);
			objects.add(o);
			for (String name : names) {
				attrs.add(ObjectFunctions.attribute(o, name));
			}
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		new Reply(new Acc_Object[] { Acc_Boolean.getBoolean(ok), new JBsiteArr(sites), new Acc_StringArray(descriptors),
				ObjectFunctions.cvs(objects), new JAttrArr(attrs.toArray(new JAttribute[0])), SessionFunctions.errorStack(message) })
				.writetoRFC(bytes);
		return new Acc_String(new String(bytes.toByteArray()));
	}

	/** The composite inside JApiBSiteMsg's string. */
	private static final class Reply extends Acc_Composite implements RfcConstructor<Reply> {
		private static final RFCType<Reply> RFC_TYPE = RFCType.createCompType(new RFCType<?>[] { Acc_Boolean.getRfcType(),
				JBsiteArr.RFC_TYPE, Acc_StringArray.RFC_TYPE, com.torlavex.cm.jrfc.utils.CVArray.RFC_TYPE, JAttrArr.RFC_TYPE,
				JStrIntTbl.RFC_TYPE }, new Reply(null));
		private final Acc_Object[] values;

		Reply(Acc_Object[] values) {
			this.values = values;
		}

		public RFCType<Reply> getType() {
			return RFC_TYPE;
		}

		public void writetoRFC(OutputStream out) throws CcmIOException {
			write(out, values);
		}

		public Reply createfromRFC(PushbackInputStream in) throws CcmIOException {
			throw new CcmIOException(null);
		}

		public Class<Reply> getTargetClass() {
			return Reply.class;
		}

		public Reply getUninitializedValue() {
			return new Reply(null);
		}
	}

	/**
	 * (left CV, right CV, task CV, project CV, result file, check-in comment, merge comment,
	 * attribute names, listener address, listener id): the merged version, a JApiCvMsg.
	 */
	private static Acc_Object postMerge(EngineCall call) throws Exception {
		ObjectStore store = ObjectStore.of(call.getSession());
		ObjectStore.Obj left = ObjectFunctions.object(call, 0);
		ObjectStore.Obj right = ObjectFunctions.object(call, 1);
		com.torlavex.cm.jrfc.types.CV task = call.arg(2, com.torlavex.cm.jrfc.types.CV.SEED);
		com.torlavex.cm.jrfc.types.CV projectCv = call.arg(3, com.torlavex.cm.jrfc.types.CV.SEED);
		byte[] contents = java.nio.file.Files.readAllBytes(new java.io.File(call.stringArg(4)).toPath());
		String comment = call.stringArg(6);
		List<String> names = ObjectFunctions.strings(call, 7);
		ObjectStore.Obj merged;
		synchronized (store) {
			String version = ObjectFunctions.nextVersion(store, left);
			merged = store.create(left.getName(), version, left.getType(), left.getInstance(), call.getSession().getUser());
			merged.setContents(contents);
			if (comment != null && comment.length() > 0) {
				merged.set("comment", "text", comment);
			}
			store.relate("successor", left.getCvid(), merged.getCvid(), null);
			store.relate("successor", right.getCvid(), merged.getCvid(), null);
			if (!task.isNull()) {
				store.relate("associated_cv", task.getCvid(), merged.getCvid(), null);
			}
			ObjectStore.Obj project = projectCv.isNull() ? null : store.get(projectCv.getCvid());
			String path = project == null ? null : memberPath(store, project, left);
			if (path != null) {
				store.unrelate("member", project.getCvid(), left.getCvid());
				store.relate("member", project.getCvid(), merged.getCvid(), path);
			}
		}
		return ObjectFunctions.cvMsg(merged, names);
	}

	/** Closes the caller's progress listener (the address and id that the call names). */
	private static void closeListener(String address, int id) {
		if (address != null && address.indexOf(':') >= 0) {
			ReleaseFunctions.closeListeners(address, id);
		}
	}

	/** The object's path in the project, or null when it is no member. */
	static String memberPath(ObjectStore store, ObjectStore.Obj project, ObjectStore.Obj o) {
		for (ObjectStore.Relation r : store.relationsFrom("member", project.getCvid())) {
			if (r.to == o.getCvid()) {
				return r.getInfo();
			}
		}
		return null;
	}

	/** The project's members at the path's leading parts, as far as the project has them. */
	static List<ObjectStore.Obj> pathObjects(ObjectStore store, ObjectStore.Obj project, String path) {
		List<ObjectStore.Obj> objects = new ArrayList<ObjectStore.Obj>();
		String prefix = null;
		for (String part : path.split("/")) {
			prefix = prefix == null ? part : prefix + "/" + part;
			ObjectStore.Obj member = null;
			for (ObjectStore.Relation r : store.relationsFrom("member", project.getCvid())) {
				if (prefix.equals(r.getInfo())) {
					member = store.get(r.to);
				}
			}
			if (member == null) {
				break;
			}
			objects.add(member);
		}
		return objects;
	}
}

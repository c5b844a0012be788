/*
 * Stand-in for the native CM engine: the "scheduler" RFC module at the engine session's address,
 * which the server's SVM (jrfc/utils/RequestManager, executor "SVMRequestHandler") calls back
 * while it runs a job that the engine scheduled with executor:schedule:
 * scheduler:do_callback(Acc_Integer job, Acc_Generic(JGen_Array[Acc_String, Acc_String, JGen_Array args]))
 * -> Acc_Generic answers the SVM's database_api calls (svm/DatabaseAPIImpl) from the object store,
 * and scheduler:set_result_internal(Acc_Integer job, result) hands the job's result (a Completion
 * as JGen_Array, or an Acc_Generic) to the engine function waiting for it.
 * Object contents are kept as cache files the SVM reads (JProjectMemberInfo's cache file path);
 * a member's directory entry (BSite) is its object's cvid.
 */
package standin.engine;

import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.errorapi.CcmInvalidMethodException;
import com.torlavex.cm.jrfc.AccentCallable;
import com.torlavex.cm.jrfc.AccentInterpreter;
import com.torlavex.cm.jrfc.CcmJRFCErrorDef;
import com.torlavex.cm.jrfc.CcmJRFCException;
import com.torlavex.cm.jrfc.RFC_Address;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Generic;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.Acc_Time;
import com.torlavex.cm.jrfc.types.Acc_Void;
import com.torlavex.cm.jrfc.types.BSite;
import com.torlavex.cm.jrfc.types.CV;
import com.torlavex.cm.jrfc.types.RFCType;
import com.torlavex.cm.jrfc.utils.CVArray;
import com.torlavex.cm.jrfc.utils.JBsiteArr;
import com.torlavex.cm.jrfc.utils.JGen_Array;
import com.torlavex.cm.jrfc.utils.JProjectMemberInfo;

import java.io.File;
import java.io.IOException;
import java.io.PushbackInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class SchedulerModule extends AccentCallable {

	private static final AtomicInteger JOBS = new AtomicInteger();

	/** Running jobs: job id to the job. */
	private static final Map<Integer, Job> RUNNING = new ConcurrentHashMap<Integer, Job>();

	/** When the SVM last wrote a member to a work area: store, project and object to the time. */
	private static final Map<String, Long> SYNC_TIMES = new ConcurrentHashMap<String, Long>();

	/** One scheduled job: its session and the result once set. */
	static final class Job {
		final int id = JOBS.incrementAndGet();
		final EngineSession session;
		final CompletableFuture<Acc_Generic> result = new CompletableFuture<Acc_Generic>();

		Job(EngineSession session) {
			this.session = session;
		}
	}

	SchedulerModule() throws CcmJRFCException, CcmInvalidMethodException {
		super("scheduler");
		publish("do_callback", new RfcConstructor<?>[] { Acc_Integer.SEED, Acc_Generic.SEED }, Acc_Generic.getRfcType());
		publish("set_result_internal", new RfcConstructor<?>[] { Acc_Integer.SEED, AnyResult.SEED }, RFCType.VOID_TYPE);
	}

	/**
	 * Schedules the request with the executor at the address (executor:schedule, called from the
	 * session's own RFC context so that the callbacks come to this module) and waits for its result.
	 */
	static Acc_Generic schedule(EngineSession session, String address, String executor, JGen_Array request, long timeoutSeconds) throws Exception {
		Job job = new Job(session);
		RUNNING.put(job.id, job);
		try {
			AccentInterpreter svm = new AccentInterpreter(new RFC_Address(address));
			Acc_Boolean accepted = svm.Call("executor", "schedule",
					new RFC_Argument[] { new Acc_Integer(job.id), new Acc_String(executor), new Acc_Generic(request) }, true, Acc_Boolean.getRfcType());
			if (!accepted.getValue()) {
				throw new EngineError("Engine stand-in: executor " + executor + " at " + address + " refused job " + job.id);
			}
			return job.result.get(timeoutSeconds, TimeUnit.SECONDS);
		} finally {
			RUNNING.remove(job.id);
		}
	}

	public Acc_Void set_result_internal(Acc_Integer jobId, AnyResult result) {
		Job job = RUNNING.get(jobId.getValue());
		if (job != null) {
			job.result.complete(result.result);
		}
		return null;
	}

	public Acc_Generic do_callback(Acc_Integer jobId, Acc_Generic request) {
		Job job = RUNNING.get(jobId.getValue());
		String function = "?";
		try {
			JGen_Array call = request.getValue(JGen_Array.SEED);
			String first = call.getValue(0, Acc_String.SEED).getValue();
			String second = call.getValue(1, Acc_String.SEED).getValue();
			function = first.equals("database_api") ? second : first;
			if (job == null) {
				throw new EngineError("no running job " + jobId.getValue());
			}
			return new Acc_Generic(databaseApi(ObjectStore.of(job.session), function, call.getValue(2, JGen_Array.SEED)));
		} catch (Exception e) {
			System.err.println("Engine stand-in: scheduler callback " + function + " failed: " + e);
			return new Acc_Generic(Acc_Boolean.getBoolean(false));
		}
	}

	/** The database_api functions of the SVM (svm/DatabaseAPIImpl), answered from the store. */
	private static Acc_Object databaseApi(ObjectStore store, String function, JGen_Array args) throws Exception {
		if (function.equals("getChildren")) {
			ObjectStore.Obj project = store.get(args.getValue(0, CV.SEED).getCvid());
			int parent = args.getValue(1, CV.SEED).getCvid();
			String parentPath = parent == project.getCvid() ? null : pathOf(store, project, parent);
			List<CV> children = new ArrayList<CV>();
			for (ObjectStore.Relation r : store.relationsFrom("member", project.getCvid())) {
				String p = r.getInfo();
				boolean child = parentPath == null ? p.indexOf('/') < 0 : p.startsWith(parentPath + "/") && p.indexOf('/', parentPath.length() + 1) < 0;
				if (child) {
					children.add(new CV(r.to));
				}
			}
			return new CVArray(children.toArray(new CV[0]));
		}
		if (function.equals("getDirectories")) {
			ObjectStore.Obj project = store.get(args.getValue(0, CV.SEED).getCvid());
			List<CV> dirs = new ArrayList<CV>();
			for (ObjectStore.Relation r : store.relationsFrom("member", project.getCvid())) {
				ObjectStore.Obj o = store.get(r.to);
				if (o != null && o.getType().equals("dir")) {
					dirs.add(new CV(r.to));
				}
			}
			return new CVArray(dirs.toArray(new CV[0]));
		}
		if (function.equals("getDirectoryEntries")) {
			ObjectStore.Obj project = store.get(args.getValue(0, CV.SEED).getCvid());
			int cvid = args.getValue(1, CV.SEED).getCvid();
			return new JBsiteArr(pathOf(store, project, cvid) == null ? new BSite[0] : new BSite[] { new BSite(cvid) });
		}
		if (function.equals("getProjectMemberInfo")) {
			ObjectStore.Obj project = store.get(args.getValue(0, CV.SEED).getCvid());
			ObjectStore.Obj o = store.get(args.getValue(1, CV.SEED).getCvid());
			return memberInfo(o, subPath(pathOf(store, project, o.getCvid())), cacheFile(store, o), project);
		}
		if (function.equals("getSyncInfo")) {
			ObjectStore.Obj project = store.get(args.getValue(0, CV.SEED).getCvid());
			ObjectStore.Obj o = store.get(args.getValue(1, BSite.SEED).getBSid());
			Long synced = SYNC_TIMES.get(System.identityHashCode(store) + ":" + project.getCvid() + ":" + o.getCvid());
			Date cache = new Date(cacheFile(store, o).lastModified());
			return new JGen_Array(new Acc_Object[] { new Acc_Time(new Date(synced == null ? 0 : synced)),
					new Acc_Time(cache), new Acc_Integer(0) });
		}
		if (function.equals("setObjectTimes")) {
			ObjectStore.Obj project = store.get(args.getValue(0, CV.SEED).getCvid());
			ObjectStore.Obj o = store.get(args.getValue(1, CV.SEED).getCvid());
			SYNC_TIMES.put(System.identityHashCode(store) + ":" + project.getCvid() + ":" + o.getCvid(), System.currentTimeMillis());
			return Acc_Boolean.getBoolean(true);
		}
		if (function.equals("setWaModifyTime")) {
			return Acc_Boolean.getBoolean(true);
		}
		if (function.equals("getWorkAreaProperties")) {
			// the work area path, the view name, then file translation, copy based, relative,
			// maintained, modifiable, use work area time (as svm/types/ProjectCommandType reads them)
			ObjectStore.Obj project = store.get(args.getValue(0, CV.SEED).getCvid());
			List<Acc_Object> values = new ArrayList<Acc_Object>();
			values.add(new Acc_String(WorkAreaFunctions.folder(project).getPath()));
			values.add(new Acc_String(""));
			for (String name : new String[] { "file_translation", "is_copy_based_wa", "is_relative", "maintain_wa", "modifiable_wa", "use_wa_time" }) {
				values.add(Acc_Boolean.getBoolean(Boolean.parseBoolean(project.get(name))));
			}
			return new JGen_Array(values.toArray(new Acc_Object[0]));
		}
		if (function.equals("getCacheTempDir")) {
			File folder = cacheFolder(store);
			Files.createDirectories(folder.toPath());
			return new Acc_String(folder.getPath());
		}
		if (function.equals("getProjectPath")) {
			return new Acc_String(WorkAreaFunctions.folder(store.get(args.getValue(0, CV.SEED).getCvid())).getPath());
		}
		if (function.equals("getIsRelative")) {
			return Acc_Boolean.getBoolean(Boolean.parseBoolean(store.get(args.getValue(0, CV.SEED).getCvid()).get("is_relative")));
		}
		if (function.equals("getObjectFullname")) {
			return new Acc_String(store.get(args.getValue(0, CV.SEED).getCvid()).getDisplayName());
		}
		if (function.equals("getObjectStatus")) {
			return new Acc_String(store.get(args.getValue(0, CV.SEED).getCvid()).getStatus());
		}
		if (function.equals("print_message") || function.equals("report_warning") || function.equals("add_progress")
				|| function.equals("update_bind_failure")) {
			return Acc_Boolean.getBoolean(true);
		}
		throw new EngineError("database_api:" + function + " is not served");
	}

	/** The member's path in the project ("name/sub/a.c"), or null. */
	private static String pathOf(ObjectStore store, ObjectStore.Obj project, int cvid) {
		for (ObjectStore.Relation r : store.relationsFrom("member", project.getCvid())) {
			if (r.to == cvid) {
				return r.getInfo();
			}
		}
		return null;
	}

	/** The path below the project's work area path ("name/sub/a.c"; "" for none). */
	private static String subPath(String path) {
		return path == null ? "" : path;
	}

	private static File cacheFolder(ObjectStore store) {
		return new File(System.getProperty("java.io.tmpdir"), "standin-engine-cache-" + ProcessHandle.current().pid() + "/" + System.identityHashCode(store));
	}

	/** The object's contents as a file the SVM reads (a working object's as its work area file holds them). */
	private static File cacheFile(ObjectStore store, ObjectStore.Obj o) throws IOException {
		File f = new File(cacheFolder(store), String.valueOf(o.getCvid()));
		if (!o.getType().equals("dir")) {
			WorkAreaFunctions.readWorkingFile(store, o);
			Files.createDirectories(f.getParentFile().toPath());
			byte[] data = o.getContents();
			Files.write(f.toPath(), data == null ? new byte[0] : data);
		}
		return f;
	}

	/** The reply of database_api:getProjectMemberInfo (jrfc/utils/JProjectMemberInfo). */
	private static JProjectMemberInfo memberInfo(ObjectStore.Obj o, String subPath, File cacheFile, ObjectStore.Obj project) {
		boolean working = o.getStatus().equals("working");
		JProjectMemberInfo info = JProjectMemberInfo.SEED.getUninitializedValue();
		info.objectId = new Acc_Integer(o.getCvid());
		info.name = new Acc_String(o.getName());
		info.type = new Acc_String(o.getType());
		info.owner = new Acc_String(ModelFunctions.valueOrEmpty(o.getOwner()));
		info.status = new Acc_String(o.getStatus());
		info.version = new Acc_String(o.getVersion());
		info.instance = new Acc_String(o.getInstance());
		info.symlinkTarget = new Acc_String("");
		info.isStatic = Acc_Boolean.getBoolean(!working);
		info.isModifiableByUser = Acc_Boolean.getBoolean(working || Boolean.parseBoolean(project.get("modifiable_wa")));
		info.cacheFilePath = new Acc_String(cacheFile.getPath());
		info.cacheFileModifyTime = new Acc_Time(new Date(cacheFile.lastModified()));
		info.handleAsBinary = Acc_Boolean.getBoolean(false);
		info.subPath = new Acc_String(subPath);
		info.expandKeywordsLimit = new Acc_Integer(0);
		info.readProtected = Acc_Boolean.getBoolean(false);
		info.writeProtected = Acc_Boolean.getBoolean(false);
		info.doBinaryScan = Acc_Boolean.getBoolean(false);
		info.filePermission = new Acc_Integer(o.getType().equals("dir") ? 0755 : 0644);
		info.cacheTempPath = new Acc_String(cacheFile.getParent());
		info.serverEncoding = new Acc_String("UTF-8");
		info.winWaEncoding = new Acc_String("UTF-8");
		info.unixWaEncoding = new Acc_String("UTF-8");
		return info;
	}

	/** A job's result: an Acc_Generic, or a JGen_Array (a Completion) taken as one. */
	static final class AnyResult extends Acc_Generic {
		static final AnyResult SEED = new AnyResult(null);

		final Acc_Generic result;

		private AnyResult(Acc_Generic result) {
			super((Acc_Object) null);
			this.result = result;
		}

		@Override
		public AnyResult createfromRFC(PushbackInputStream in) throws CcmIOException {
			try {
				int b = in.read();
				in.unread(b);
				if ((b & 0x1f) == Acc_Object.BT_GENERIC) {
					return new AnyResult(Acc_Generic.SEED.createfromRFC(in));
				}
				return new AnyResult(new Acc_Generic(JGen_Array.SEED.createfromRFC(in)));
			} catch (IOException e) {
				throw new CcmIOException(new CcmError(CcmJRFCErrorDef.CcmIOError, new String[] { e.toString() }, new String[] { e.getMessage() }, null));
			}
		}
	}
}

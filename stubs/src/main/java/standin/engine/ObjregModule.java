/*
 * Stand-in for the native CM object registrar (viobjreg): the "objreg" RFC module at the engine
 * session's address, which apigen:Api_getObjectRegistrarAddress names. jrfc/objreg/
 * CcmObjectRegistrar calls it one way: Register_objects, Unregister_objects, Replace_objects,
 * Unregister_all_objects, Report_events. It keeps the objects each client registered per database
 * and, as the native registrar does, reports changes to them back to that client: every second it
 * compares each registered object of the database's shared ObjectStore (which any session, e.g. a
 * `ccm` command, may change) with what it last saw, and calls the client's
 * viobjreg:Vior_report_events (jrfc/objreg CcmObjectRegistrar.ObjectEventReporter) with a
 * CHANGE_EVENT per changed attribute (ATTRIBUTE_CREATE_EVENT / ATTRIBUTE_DELETE_EVENT for an attribute
 * added or removed, CV_SET_STATUS_EVENT for status) or a DELETE_EVENT. A client whose connection fails,
 * or that cannot be reached, is forgotten.
 */
package standin.engine;

import com.torlavex.cm.errorapi.CcmInvalidMethodException;
import com.torlavex.cm.jrfc.AccentCallable;
import com.torlavex.cm.jrfc.CcmJRFCException;
import com.torlavex.cm.jrfc.RFC_Address;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.RFC_ConnectionCallback;
import com.torlavex.cm.jrfc.RFC_RemoteObject;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.objreg.EventArray;
import com.torlavex.cm.jrfc.objreg.JEvent;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Generic;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.Acc_Void;
import com.torlavex.cm.jrfc.types.CV;
import com.torlavex.cm.jrfc.types.RFCType;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.utils.JGen_Array;
import com.torlavex.cm.util.SynergyContextManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class ObjregModule extends AccentCallable {

	/** How often the registered objects are compared with the store. */
	private static final long POLL_MILLIS = 1000;

	private static final ScheduledExecutorService POLLER = Executors.newSingleThreadScheduledExecutor(r -> {
		Thread t = new Thread(r, "objreg stand-in events");
		t.setDaemon(true);
		return t;
	});

	/** Registered cvids per database path. */
	private final Map<String, Set<Integer>> registered = new HashMap<String, Set<Integer>>();

	/** Per client address and database path: each registered cvid and its attributes as last seen (null: no such object). */
	private final Map<String, Map<String, Map<Integer, Map<String, String>>>> seen = new HashMap<String, Map<String, Map<Integer, Map<String, String>>>>();

	ObjregModule() throws CcmJRFCException, CcmInvalidMethodException {
		super("objreg");
		publish("Register_objects", new RfcConstructor<?>[] { Acc_String.SEED, Acc_String.SEED, JGen_Array.SEED, Acc_Boolean.SEED },
				RFCType.VOID_TYPE);
		publish("Unregister_objects", new RfcConstructor<?>[] { Acc_String.SEED, Acc_String.SEED, JGen_Array.SEED }, RFCType.VOID_TYPE);
		publish("Replace_objects", new RfcConstructor<?>[] { Acc_String.SEED, Acc_String.SEED, JGen_Array.SEED, JGen_Array.SEED },
				RFCType.VOID_TYPE);
		publish("Unregister_all_objects", new RfcConstructor<?>[] { Acc_String.SEED }, RFCType.VOID_TYPE);
		publish("Report_events", new RfcConstructor<?>[] { Acc_String.SEED, Acc_String.SEED, Acc_Generic.SEED }, RFCType.VOID_TYPE);
		// Built in the engine session's RFC context, so the reports go out through its connections.
		POLLER.scheduleWithFixedDelay(SynergyContextManager.createRunnable(new Runnable() {
			public void run() {
				try {
					reportChanges();
				} catch (RuntimeException e) {
					System.err.println("Engine stand-in: object registrar: " + e);
				}
			}
		}), POLL_MILLIS, POLL_MILLIS, TimeUnit.MILLISECONDS);
	}

	public synchronized Acc_Void Register_objects(Acc_String database, Acc_String type, JGen_Array cvs, Acc_Boolean flag)
			throws CcmIOException {
		Set<Integer> ids = cvids(cvs);
		objects(database).addAll(ids);
		Map<Integer, Map<String, String>> watched = watched(database);
		ObjectStore store = ObjectStore.forDatabase(database.getValue());
		for (Integer id : ids) {
			watched.put(id, snapshot(store, id));
		}
		return Acc_Void.INSTANCE;
	}

	public synchronized Acc_Void Unregister_objects(Acc_String database, Acc_String type, JGen_Array cvs) throws CcmIOException {
		Set<Integer> ids = cvids(cvs);
		objects(database).removeAll(ids);
		watched(database).keySet().removeAll(ids);
		return Acc_Void.INSTANCE;
	}

	public synchronized Acc_Void Replace_objects(Acc_String database, Acc_String type, JGen_Array oldCvs, JGen_Array newCvs)
			throws CcmIOException {
		Unregister_objects(database, type, oldCvs);
		return Register_objects(database, type, newCvs, Acc_Boolean.getBoolean(false));
	}

	public synchronized Acc_Void Unregister_all_objects(Acc_String database) {
		registered.remove(database.getValue());
		watched(database).clear();
		return Acc_Void.INSTANCE;
	}

	/** Events between clients: the stand-in has no other registrar to pass them to. */
	public Acc_Void Report_events(Acc_String from, Acc_String to, Acc_Generic events) {
		return Acc_Void.INSTANCE;
	}

	/** The calling client's registered objects of the database; a client is forgotten when its connection fails. */
	private Map<Integer, Map<String, String>> watched(Acc_String database) {
		final String client = String.valueOf(getCallerAddress());
		Map<String, Map<Integer, Map<String, String>>> byDatabase = seen.get(client);
		if (byDatabase == null) {
			byDatabase = new HashMap<String, Map<Integer, Map<String, String>>>();
			seen.put(client, byDatabase);
			addConnectionMonitor(new RFC_ConnectionCallback() {
				public void reportConnectionFailure(RFC_Address address, Exception e) {
					synchronized (ObjregModule.this) {
						seen.remove(client);
					}
				}
			});
		}
		Map<Integer, Map<String, String>> watched = byDatabase.get(database.getValue());
		if (watched == null) {
			watched = new LinkedHashMap<Integer, Map<String, String>>();
			byDatabase.put(database.getValue(), watched);
		}
		return watched;
	}

	/** The object's attributes and their values, or null when the store holds no such object. */
	private static Map<String, String> snapshot(ObjectStore store, int cvid) {
		ObjectStore.Obj o = store.get(cvid);
		if (o == null) {
			return null;
		}
		Map<String, String> attrs = new LinkedHashMap<String, String>();
		for (String name : o.attributeNames()) {
			attrs.put(name, o.get(name));
		}
		return attrs;
	}

	/** Compares every registered object with the store and reports the changes to its client. */
	private void reportChanges() {
		Map<String, List<JEvent>> reports = new LinkedHashMap<String, List<JEvent>>();
		synchronized (this) {
			for (Map.Entry<String, Map<String, Map<Integer, Map<String, String>>>> client : seen.entrySet()) {
				List<JEvent> events = new ArrayList<JEvent>();
				for (Map.Entry<String, Map<Integer, Map<String, String>>> db : client.getValue().entrySet()) {
					ObjectStore store = ObjectStore.forDatabase(db.getKey());
					for (Map.Entry<Integer, Map<String, String>> object : db.getValue().entrySet()) {
						Map<String, String> now = snapshot(store, object.getKey());
						Map<String, String> before = object.getValue();
						if (before == null || (now != null && now.equals(before))) {
							continue;
						}
						if (now == null) {
							events.add(event(JEvent.DELETE_EVENT, object.getKey(), ""));
						} else {
							for (String name : now.keySet()) {
								String was = before.get(name);
								if (!name.equals("modify_time") && (was == null ? now.get(name) != null : !was.equals(now.get(name)))) {
									events.add(event(!before.containsKey(name) ? JEvent.ATTRIBUTE_CREATE_EVENT
											: name.equals("status") ? JEvent.CV_SET_STATUS_EVENT : JEvent.CHANGE_EVENT, object.getKey(), name));
								}
							}
							for (String name : before.keySet()) {
								if (!now.containsKey(name)) {
									events.add(event(JEvent.ATTRIBUTE_DELETE_EVENT, object.getKey(), name));
								}
							}
						}
						object.setValue(now);
					}
				}
				if (!events.isEmpty()) {
					reports.put(client.getKey(), events);
				}
			}
		}
		for (Map.Entry<String, List<JEvent>> report : reports.entrySet()) {
			try {
				RFC_RemoteObject target = new RFC_RemoteObject(report.getKey() + "@callerId=viobjreg");
				target.Call("Vior_report_events", new RFC_Argument[] { new EventArray(report.getValue().toArray(new JEvent[0])) },
						false, null);
			} catch (Exception e) {
				System.err.println("Engine stand-in: cannot report object events to " + report.getKey() + ": " + e);
				synchronized (this) {
					seen.remove(report.getKey());
				}
			}
		}
	}

	private static JEvent event(int id, int cvid, String argument) {
		try {
			return new JEvent(new Acc_Integer(id), new Acc_Generic(new CV(cvid)), new Acc_Generic(new Acc_String(argument)));
		} catch (CcmIOException e) {
			throw new IllegalStateException(e);
		}
	}

	private Set<Integer> objects(Acc_String database) {
		Set<Integer> s = registered.get(database.getValue());
		if (s == null) {
			s = new LinkedHashSet<Integer>();
			registered.put(database.getValue(), s);
		}
		return s;
	}

	private static Set<Integer> cvids(JGen_Array cvs) throws CcmIOException {
		Set<Integer> ids = new LinkedHashSet<Integer>();
		for (int i = 0; i < cvs.length(); i++) {
			ids.add(cvs.getValue(i, CV.SEED).getCvid());
		}
		return ids;
	}
}

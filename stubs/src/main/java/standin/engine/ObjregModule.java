/*
 * Stand-in for the native CM object registrar (viobjreg): the "objreg" RFC module at the engine
 * session's address, which apigen:Api_getObjectRegistrarAddress names. jrfc/objreg/
 * CcmObjectRegistrar calls it one way: Register_objects, Unregister_objects, Replace_objects,
 * Unregister_all_objects, Report_events. It keeps the objects each database registered; no object
 * of the stand-in changes behind the client's back, so it reports no events.
 */
package standin.engine;

import com.torlavex.cm.errorapi.CcmInvalidMethodException;
import com.torlavex.cm.jrfc.AccentCallable;
import com.torlavex.cm.jrfc.CcmJRFCException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Generic;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.Acc_Void;
import com.torlavex.cm.jrfc.types.CV;
import com.torlavex.cm.jrfc.types.RFCType;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.utils.JGen_Array;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class ObjregModule extends AccentCallable {

	/** Registered cvids per database path. */
	private final Map<String, Set<Integer>> registered = new HashMap<String, Set<Integer>>();

	ObjregModule() throws CcmJRFCException, CcmInvalidMethodException {
		super("objreg");
		publish("Register_objects", new RfcConstructor<?>[] { Acc_String.SEED, Acc_String.SEED, JGen_Array.SEED, Acc_Boolean.SEED },
				RFCType.VOID_TYPE);
		publish("Unregister_objects", new RfcConstructor<?>[] { Acc_String.SEED, Acc_String.SEED, JGen_Array.SEED }, RFCType.VOID_TYPE);
		publish("Replace_objects", new RfcConstructor<?>[] { Acc_String.SEED, Acc_String.SEED, JGen_Array.SEED, JGen_Array.SEED },
				RFCType.VOID_TYPE);
		publish("Unregister_all_objects", new RfcConstructor<?>[] { Acc_String.SEED }, RFCType.VOID_TYPE);
		publish("Report_events", new RfcConstructor<?>[] { Acc_String.SEED, Acc_String.SEED, Acc_Generic.SEED }, RFCType.VOID_TYPE);
	}

	public synchronized Acc_Void Register_objects(Acc_String database, Acc_String type, JGen_Array cvs, Acc_Boolean flag)
			throws CcmIOException {
		objects(database).addAll(cvids(cvs));
		return Acc_Void.INSTANCE;
	}

	public synchronized Acc_Void Unregister_objects(Acc_String database, Acc_String type, JGen_Array cvs) throws CcmIOException {
		objects(database).removeAll(cvids(cvs));
		return Acc_Void.INSTANCE;
	}

	public synchronized Acc_Void Replace_objects(Acc_String database, Acc_String type, JGen_Array oldCvs, JGen_Array newCvs)
			throws CcmIOException {
		objects(database).removeAll(cvids(oldCvs));
		objects(database).addAll(cvids(newCvs));
		return Acc_Void.INSTANCE;
	}

	public synchronized Acc_Void Unregister_all_objects(Acc_String database) {
		registered.remove(database.getValue());
		return Acc_Void.INSTANCE;
	}

	/** Events between clients: the stand-in has no other registrar to pass them to. */
	public Acc_Void Report_events(Acc_String from, Acc_String to, Acc_Generic events) {
		return Acc_Void.INSTANCE;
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

/*
 * Stand-in for the native CM engine: which engine functions it answers. Two tables keyed
 * "module:function": the functions requests:create_request runs (jrfc/utils/AccentUserInterface),
 * and the object API functions apigen:ApiEntryPoint runs (internal/objectapi/accutil/
 * ObjectApiSessionImpl). Each group of functions adds its own here, next to SessionFunctions.
 */
package standin.engine;

import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_StringArray;
import com.torlavex.cm.jrfc.utils.JGen_Array;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class EngineFunctions {

	private static final Map<String, EngineFunction> REQUESTS = new HashMap<String, EngineFunction>();
	private static final Map<String, EngineFunction> API = new HashMap<String, EngineFunction>();

	static {
		add("apigen:ApiEntryPoint", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				return apiEntryPoint(call);
			}
		});
		SessionFunctions.addTo();
		ModelFunctions.addTo();
		CliFunctions.addTo();
		OisFunctions.addTo();
		ObjectFunctions.addTo();
		AdminFunctions.addTo();
		TypeDefFunctions.addTo();
		DcmFunctions.addTo();
		SoadFunctions.addTo();
		TaskFunctions.addTo();
		ProjectFunctions.addTo();
		WorkAreaFunctions.addTo();
		ArchiveFunctions.addTo();
		OslcFunctions.addTo();
		ReleaseFunctions.addTo();
		FolderFunctions.addTo();
		BaselineFunctions.addTo();
		GroupingFunctions.addTo();
		GuiFunctions.addTo();
		GuiPaneFunctions.addTo();
		ComparePaneFunctions.addTo();
		CrToolCredentialFunctions.addTo();
		CrToolFunctions.addTo();
		EventFunctions.addTo();
		DirectoryFunctions.addTo();
		IdentifyFunctions.addTo();
		MigrateFunctions.addTo();
		ImportFunctions.addTo();
		TaskIdentifyFunctions.addTo();
		ConflictPaneFunctions.addTo();
		ChangeRequestFunctions.addTo();
		MakeFunctions.addTo();
	}

	private EngineFunctions() {
	}

	/** A function that requests:create_request runs. */
	public static synchronized void add(String moduleFunction, EngineFunction f) {
		REQUESTS.put(moduleFunction, f);
	}

	/** A function that apigen:ApiEntryPoint runs. */
	public static synchronized void addApi(String moduleFunction, EngineFunction f) {
		API.put(moduleFunction, f);
	}

	private static synchronized EngineFunction get(Map<String, EngineFunction> table, String name) {
		return table.get(name);
	}

	static Acc_Object call(EngineSession session, String module, String function, JGen_Array args) throws Exception {
		String name = module + ":" + function;
		EngineFunction f = get(REQUESTS, name);
		if (f == null) {
			throw new EngineError("Engine stand-in: no function " + name);
		}
		return f.call(new EngineCall(session, name, args, null));
	}

	/**
	 * apigen:ApiEntryPoint(module, function, JGen_Array args, context keys, context values). The
	 * return code that apigen:ApiEntryPointReturnCode reports is 0 after a call that ran and 1
	 * after one that failed.
	 */
	private static Acc_Object apiEntryPoint(EngineCall call) throws Exception {
		String name = call.stringArg(0) + ":" + call.stringArg(1);
		JGen_Array args = call.arg(2, JGen_Array.SEED);
		String[] keys = call.arg(3, Acc_StringArray.SEED).getValue();
		String[] values = call.arg(4, Acc_StringArray.SEED).getValue();
		Map<String, String> context = new LinkedHashMap<String, String>();
		for (int i = 0; i < keys.length && i < values.length; i++) {
			context.put(keys[i], values[i]);
		}
		EngineFunction f = get(API, name);
		call.getSession().setApiReturnCode(1);
		if (f == null) {
			throw new EngineError("Engine stand-in: no object API function " + name);
		}
		Acc_Object ret = f.call(new EngineCall(call.getSession(), name, args, context));
		call.getSession().setApiReturnCode(0);
		return ret;
	}
}

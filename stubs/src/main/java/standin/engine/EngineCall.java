/*
 * Stand-in for the native CM engine: one call of an engine function, with its session, its
 * arguments (the JGen_Array that requests:create_request or apigen:ApiEntryPoint carries) and, for
 * object API calls, the server context that apigen:ApiEntryPoint carries.
 */
package standin.engine;

import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.utils.JGen_Array;

import java.util.Collections;
import java.util.Map;

public final class EngineCall {

	private final EngineSession session;
	private final String name;
	private final JGen_Array args;
	private final Map<String, String> context;

	EngineCall(EngineSession session, String name, JGen_Array args, Map<String, String> context) {
		this.session = session;
		this.name = name;
		this.args = args;
		this.context = context == null ? Collections.<String, String>emptyMap() : context;
	}

	public EngineSession getSession() {
		return session;
	}

	/** "module:function" */
	public String getName() {
		return name;
	}

	public int argCount() {
		return args.length();
	}

	public <T extends Acc_Object> T arg(int index, RfcConstructor<T> seed) throws CcmIOException {
		return args.getValue(index, seed);
	}

	public String stringArg(int index) throws CcmIOException {
		return arg(index, Acc_String.SEED).getValue();
	}

	public JGen_Array getArgs() {
		return args;
	}

	public Map<String, String> getContext() {
		return context;
	}
}

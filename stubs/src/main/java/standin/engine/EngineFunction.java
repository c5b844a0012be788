/*
 * Stand-in for the native CM engine: one engine function ("module:function"), answered from the
 * session and the in-memory state of the engine stand-in.
 */
package standin.engine;

import com.torlavex.cm.jrfc.types.Acc_Object;

public interface EngineFunction {
	Acc_Object call(EngineCall call) throws Exception;
}

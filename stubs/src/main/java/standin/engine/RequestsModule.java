/*
 * Stand-in for the native CM engine: the "requests" RFC module. requests:create_request(function,
 * priority, JGen_Array args, callback, options), as jrfc/utils/AccentUserInterface.uiCall sends it:
 * answers a request number at once, runs the function, then calls the caller back with
 * <callback module>:putdata(Acc_Generic result), or <callback module>:errHandler(Acc_String) when
 * the function fails. A session whose client registered its permanent connection
 * (uiscontext:Uis_register_permanent_conn) ends when that connection fails.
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
import com.torlavex.cm.jrfc.types.Acc_Generic;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.RFCType;
import com.torlavex.cm.jrfc.utils.JGen_Array;

public final class RequestsModule extends AccentCallable {

	private final EngineSession session;
	private int requestId;

	RequestsModule(EngineSession session) throws CcmJRFCException, CcmInvalidMethodException {
		super("requests");
		this.session = session;
		publish("create_request", new RfcConstructor<?>[] { FunctionRef.SEED, Acc_Integer.SEED, JGen_Array.SEED, FunctionRef.SEED, Acc_Generic.SEED },
				RFCType.INTEGER_TYPE);
	}

	public Acc_Integer create_request(final FunctionRef function, Acc_Integer priority, final JGen_Array args, final FunctionRef callback, Acc_Generic options) {
		final RFC_Address caller = getCallerAddress();
		if (function.getModule().equals("uiscontext") && function.getFunction().equals("Uis_register_permanent_conn")) {
			// The session ends when its client's permanent connection fails.
			addConnectionMonitor(new RFC_ConnectionCallback() {
				public void reportConnectionFailure(RFC_Address address, Exception ex) {
					session.quitAfterReply();
					session.afterReply();
				}
			});
		}
		int id;
		synchronized (this) {
			id = ++requestId;
		}
		session.submit(new Runnable() {
			public void run() {
				try {
					RFC_RemoteObject target = new RFC_RemoteObject(caller + "@callerId=" + callback.getModule());
					try {
						Acc_Object result = EngineFunctions.call(session, function.getModule(), function.getFunction(), args);
						target.Call(callback.getFunction(), new RFC_Argument[] { new Acc_Generic(result) }, false, null);
					} catch (Exception e) {
						String message = e.getMessage() != null ? e.getMessage() : e.toString();
						target.Call("errHandler", new RFC_Argument[] { new Acc_String(message) }, false, null);
					}
				} catch (Exception e) {
					System.err.println("Engine stand-in: cannot answer " + function + " to " + caller + ": " + e);
				}
				session.afterReply();
			}
		});
		return new Acc_Integer(id);
	}
}

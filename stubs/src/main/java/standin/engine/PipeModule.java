/*
 * Stand-in for the native CM engine: the "api_pipe" RFC module at the engine session's address.
 * The client's message and progress listeners (internal/objectapi/longcall/AccentCallbackManager)
 * acknowledge each message that java_api_bridge:write_message or progress_update delivered with
 * api_pipe:Api_ack_message_received(Acc_Integer listener key, Acc_Integer engine key, Acc_Integer
 * sequence id) -> JApiBoolMsg. The stand-in sends a listener's messages one call after another,
 * each answered before the next, so no message waits for its acknowledgement: the reply says
 * whether the sequence id is one the engine can have sent.
 */
package standin.engine;

import com.torlavex.cm.errorapi.CcmInvalidMethodException;
import com.torlavex.cm.jrfc.AccentCallable;
import com.torlavex.cm.jrfc.CcmJRFCException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.utils.JApiBoolMsg;

public final class PipeModule extends AccentCallable {

	PipeModule() throws CcmJRFCException, CcmInvalidMethodException {
		super("api_pipe");
		publish("Api_ack_message_received", new RfcConstructor<?>[] { Acc_Integer.SEED, Acc_Integer.SEED, Acc_Integer.SEED },
				JApiBoolMsg.RFC_TYPE);
	}

	public JApiBoolMsg Api_ack_message_received(Acc_Integer listenerKey, Acc_Integer engineKey, Acc_Integer seqId) {
		boolean sent = seqId.getValue() >= 0;
		return SessionFunctions.boolMsg(sent, sent ? null : "No message " + seqId.getValue() + " was sent to listener " + listenerKey.getValue() + ".");
	}
}

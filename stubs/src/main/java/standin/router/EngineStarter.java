/*
 * Stand-in for the native CM engine startup (what `ccm start` asks of the engine host): the
 * "standin" RFC module that the bin/ccm stand-in (standin.ccm.CcmCommand) calls. start_session
 * checks the database and the user's password (or the trusted-client token the router gave the
 * user, or the single-sign-on MAC message keyed with the router port, as sessionmgr/BackendSession
 * makes it), starts an engine session and answers
 * [status, text]: ["0", engine address] or ["1", the message the native ccm prints].
 */
package standin.router;

import com.torlavex.cm.errorapi.CcmInvalidMethodException;
import com.torlavex.cm.jrfc.AccentCallable;
import com.torlavex.cm.jrfc.CcmJRFCException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.Acc_StringArray;
import com.torlavex.cm.util.MacException;
import com.torlavex.cm.util.MacUtilities;

import standin.engine.EngineSession;

public final class EngineStarter extends AccentCallable {

	private static final long MAC_TIMEOUT_MILLIS = 60000;

	private final Registry registry;
	private final StandinConfig config;

	public EngineStarter(Registry registry, StandinConfig config) throws CcmJRFCException, CcmInvalidMethodException {
		super("standin");
		this.registry = registry;
		this.config = config;
		publish("start_session", new RfcConstructor<?>[] { Acc_String.SEED, Acc_String.SEED, Acc_String.SEED, Acc_String.SEED, Acc_String.SEED },
				Acc_StringArray.RFC_TYPE);
	}

	/** (database, engine host, user, "none" | "password" | "mac", password or MAC message) */
	public Acc_StringArray start_session(Acc_String database, Acc_String host, Acc_String user, Acc_String kind, Acc_String secret) {
		String db = database.getValue();
		if (!config.isDatabase(db)) {
			return answer("1", "Database " + db + " does not exist on host " + host.getValue() + ".");
		}
		boolean valid;
		if (kind.getValue().equals("password")) {
			valid = config.checkPassword(user.getValue(), secret.getValue()) || registry.isTrustedToken(user.getValue(), secret.getValue());
		} else if (kind.getValue().equals("mac")) {
			valid = validMac(secret.getValue());
		} else {
			valid = true;
		}
		if (!valid) {
			return answer("1", "Unable to validate the password for user " + user.getValue() + ".");
		}
		EngineSession session = new EngineSession(config, registry, db, host.getValue(), user.getValue());
		return answer("0", session.getAddress());
	}

	private boolean validMac(String message) {
		try {
			String port = String.valueOf(getLocalAddress().getPort());
			new MacUtilities(port.toCharArray()).readTimestampedMessage(message, MAC_TIMEOUT_MILLIS);
			return true;
		} catch (MacException e) {
			return false;
		}
	}

	private static Acc_StringArray answer(String status, String text) {
		return new Acc_StringArray(new String[] { status, text });
	}
}

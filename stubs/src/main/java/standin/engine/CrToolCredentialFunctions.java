/*
 * Stand-in for the native CM engine: the object API functions that a session's change-request
 * tool connection needs (internal/crapi ChangeRequestUtilsImpl: getBaseUrl, getRole and
 * getRouterToken, as ChangeCrapiContext asks them at logon and WebServletRequester asks the
 * token). The change server's base URL and the role the session uses there are the database's
 * setting, in etc/standin.properties: model.change_server_url=<url> (none: the database has no
 * change-request tool, and the logon goes on without one) and model.change_server_role=<role>.
 * The router token is the one the router gives the session's user as a trusted client
 * (router:is_client_trusted, which the router stand-in keeps and router:verify_trusted_client_token
 * checks), so the change server can check it at the router.
 */
package standin.engine;

import com.torlavex.cm.jrfc.AccentInterpreter;
import com.torlavex.cm.jrfc.RFC_Address;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

final class CrToolCredentialFunctions {

	private CrToolCredentialFunctions() {
	}

	static void addTo() {
		// (): the change server's base URL ("" when the database has none).
		EngineFunctions.addApi("crapi:Crapi_getBaseUrl", new EngineFunction() {
			public Acc_Object call(EngineCall call) {
				return SessionFunctions.strMsg(ModelFunctions.valueOrEmpty(call.getSession().getConfig().getModelAttribute("change_server_url")));
			}
		});
		// (): the role the session's user takes on the change server.
		EngineFunctions.addApi("crapi:Crapi_getChangeSynergyRole", new EngineFunction() {
			public Acc_Object call(EngineCall call) {
				return SessionFunctions.strMsg(ModelFunctions.valueOrEmpty(call.getSession().getConfig().getModelAttribute("change_server_role")));
			}
		});
		// (router id, "user@database"): the router's trusted-client token of the session's user.
		EngineFunctions.addApi("apigen:Api_getRouterToken", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				File adr = new File(new File(call.getSession().getConfig().getCcmHome(), "etc"), ".router.adr");
				String router = new String(Files.readAllBytes(adr.toPath()), StandardCharsets.US_ASCII).trim();
				Acc_String token = new AccentInterpreter(new RFC_Address(router)).Call("router", "is_client_trusted",
						new RFC_Argument[] { new Acc_String(""), new Acc_String(call.getSession().getUser()),
								Acc_Boolean.getBoolean(false) }, true, RFCType.STRING_TYPE);
				return SessionFunctions.strMsg(token.getValue());
			}
		});
	}
}

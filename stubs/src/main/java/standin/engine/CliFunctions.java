/*
 * Stand-in for the native CM engine: the object API functions that the command-line client's help
 * and product info call (internal/objectapi DatabaseUtilsImpl.getHelpUrl, as cli
 * HelpCommandExecutor asks it; DatabaseUtilsImpl.getProductVersionExpanded, as cli
 * ProductInfoCommandExecutor asks it). The help URL is the model attribute help_url of
 * etc/standin.properties (model.help_url=<url>).
 */
package standin.engine;

import com.torlavex.cm.client_util.CcmBranding;
import com.torlavex.cm.internal.objectapi.accenttypes.JApiIntStrTblMsg;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.Acc_TableEntry;
import com.torlavex.cm.jrfc.utils.JIntStrTbl;
import com.torlavex.cm.objectapi.database.DatabaseUtils.ProductSubsystem;

import java.util.ArrayList;
import java.util.List;

final class CliFunctions {

	private CliFunctions() {
	}

	static void addTo() {
		// (): the base URL of the online help as the model holds it ("" when none is set).
		EngineFunctions.addApi("apigen:api_get_help_url", new EngineFunction() {
			public Acc_Object call(EngineCall call) {
				return SessionFunctions.strMsg(ModelFunctions.valueOrEmpty(call.getSession().getConfig().getModelAttribute("help_url")));
			}
		});
		// (): the server's product versions by ProductSubsystem ordinal: the release and build of the
		// product whose classes the stand-in runs (client_util/CcmBranding), and the database's path
		// as its information. The stand-in has no patch level, schema or model version to report.
		EngineFunctions.addApi("apigen:api_get_product_version_expanded", new EngineFunction() {
			public Acc_Object call(EngineCall call) {
				List<Acc_TableEntry<Acc_Integer, Acc_String>> rows = new ArrayList<Acc_TableEntry<Acc_Integer, Acc_String>>();
				rows.add(version(ProductSubsystem.SERVER_RELEASE, CcmBranding.getRelease()));
				rows.add(version(ProductSubsystem.SERVER_BUILD_NUMBER, CcmBranding.getBuildId()));
				rows.add(version(ProductSubsystem.DATABASE_INFORMATION, SessionFunctions.canonicalPath(call.getSession().getDatabase())));
				JIntStrTbl table = new JIntStrTbl();
				table.setContents(rows);
				return new JApiIntStrTblMsg(Acc_Boolean.getBoolean(true), table, SessionFunctions.errorStack(null));
			}
		});
	}

	private static Acc_TableEntry<Acc_Integer, Acc_String> version(ProductSubsystem subsystem, String value) {
		return new Acc_TableEntry<Acc_Integer, Acc_String>(new Acc_Integer(subsystem.ordinal()), new Acc_String(value));
	}
}

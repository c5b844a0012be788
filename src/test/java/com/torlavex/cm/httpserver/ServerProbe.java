package com.torlavex.cm.httpserver;

import com.torlavex.cm.httpsocket.HttpRemote;
import com.torlavex.cm.jrfc.router.CcmRouter;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.utils.RfcAttrList;
import com.torlavex.cm.service.ServiceLocator;
import com.torlavex.cm.svm.SVM;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the router and the web server what the web server tests need, in a JVM of its own (a JVM
 * registers with the router once):
 * {@code ServerProbe process <name>} prints the url, database and version of each process so
 * registered, one line each; {@code ServerProbe bulletin <name>} prints the bulletin;
 * {@code ServerProbe svm <server url>} connects through the server's /HTTPSocket tunnel, as a
 * client does, and prints the RFC address that the server's SVM service answers.
 */
public final class ServerProbe {

	private ServerProbe() {
	}

	public static void main(String[] args) throws Exception {
		if ("process".equals(args[0])) {
			Map<Acc_String, Acc_String> query = new HashMap<Acc_String, Acc_String>();
			query.put(CcmRouter.PROCESS_ATTR, new Acc_String(args[1]));
			for (RfcAttrList attrs : CcmRouter.getCcmRouter().queryAll(query)) {
				System.out.println("url=" + value(attrs, "url") + ";database=" + value(attrs, "database") + ";version="
						+ value(attrs, "version"));
			}
		} else if ("bulletin".equals(args[0])) {
			System.out.println("bulletin=" + CcmRouter.getCcmRouter().read_bulletin(args[1]));
		} else {
			HttpRemote.ConnectionHandler connection = HttpRemote.connect(args[1]);
			try {
				System.out.println("svm=" + ServiceLocator.locateServiceByInterface(SVM.class).getRFCAddress());
			} finally {
				connection.close();
			}
		}
		System.exit(0);
	}

	private static String value(RfcAttrList attrs, String name) {
		Acc_String v = attrs.get(new Acc_String(name));
		return v == null ? null : v.getValue();
	}
}

/*
 * Stand-in for the native CM router: the "router" RFC module. Answers the functions that
 * jrfc/router (CcmRouter, CcmRouterImpl, Bulletin, TrustedClientAuthenticator, DatabaseUtilsImpl)
 * calls, from what processes registered and posted. Served through the project's own jrfc classes
 * (AccentCallable.publish, RFC_ConnectionManager).
 */
package standin.router;

import com.torlavex.cm.errorapi.CcmInvalidMethodException;
import com.torlavex.cm.errorapi.CcmInvalidParameterException;
import com.torlavex.cm.jrfc.AccentCallable;
import com.torlavex.cm.jrfc.CcmJRFCException;
import com.torlavex.cm.jrfc.RFC_Address;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.RFC_ConnectionCallback;
import com.torlavex.cm.jrfc.RFC_RemoteObject;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.Acc_StrStrTable;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.Acc_StringArray;
import com.torlavex.cm.jrfc.types.Acc_TableEntry;
import com.torlavex.cm.jrfc.types.RFCType;
import com.torlavex.cm.jrfc.utils.RfcAttrList;
import com.torlavex.cm.jrfc.utils.RfcAttrTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class RouterModule extends AccentCallable {

	private static final RfcConstructor<?>[] NONE = new RfcConstructor<?>[0];

	private final Registry registry;
	private final StandinConfig config;
	private final Set<String> monitored = new HashSet<String>();

	public RouterModule(Registry registry, StandinConfig config) throws CcmJRFCException, CcmInvalidMethodException {
		super("router");
		this.registry = registry;
		this.config = config;
		RfcConstructor<?>[] attrsAddr = { RfcAttrList.SEED, Acc_String.SEED };
		RfcConstructor<?>[] attrsAddrUnique = { RfcAttrList.SEED, Acc_String.SEED, RfcAttrList.SEED };
		RfcConstructor<?>[] strInt = { Acc_String.SEED, Acc_Integer.SEED };
		RfcConstructor<?>[] strStr = { Acc_String.SEED, Acc_String.SEED };
		publish("register", attrsAddr, RFCType.BOOLEAN_TYPE);
		publish("register_unique", attrsAddrUnique, RFCType.BOOLEAN_TYPE);
		publish("add_new_attrs", attrsAddr, RFCType.BOOLEAN_TYPE);
		publish("add_unique_attr", attrsAddrUnique, RFCType.BOOLEAN_TYPE);
		publish("delete_attrs", new RfcConstructor<?>[] { Acc_StringArray.SEED, Acc_String.SEED }, RFCType.BOOLEAN_TYPE);
		publish("attributes", new RfcConstructor<?>[] { Acc_String.SEED }, RfcAttrList.RFC_TYPE);
		publish("query_all", new RfcConstructor<?>[] { RfcAttrList.SEED }, RfcAttrTable.RFC_TYPE);
		publish("locate", new RfcConstructor<?>[] { RfcAttrList.SEED }, Acc_StringArray.RFC_TYPE);
		publish("get_message", strInt, RFCType.STRING_TYPE);
		publish("post_message", new RfcConstructor<?>[] { Acc_String.SEED, Acc_String.SEED, Acc_Integer.SEED }, RFCType.BOOLEAN_TYPE);
		publish("del_message", strInt, RFCType.BOOLEAN_TYPE);
		publish("search_category", strInt, Acc_StrStrTable.RFC_TYPE);
		publish("read_bulletin", new RfcConstructor<?>[] { Acc_String.SEED }, RFCType.STRING_TYPE);
		publish("is_client_trusted", new RfcConstructor<?>[] { Acc_String.SEED, Acc_String.SEED, Acc_Boolean.SEED }, RFCType.STRING_TYPE);
		publish("verify_trusted_client_token", new RfcConstructor<?>[] { Acc_String.SEED, Acc_String.SEED, Acc_String.SEED }, RFCType.BOOLEAN_TYPE);
		publish("get_tds_adr", NONE, RFCType.STRING_TYPE);
		publish("get_default_server_port", NONE, RFCType.INTEGER_TYPE);
		publish("post_register_notify", strStr, RFCType.VOID_TYPE);
		publish("post_unregister_notify", strStr, RFCType.VOID_TYPE);
	}

	// ---- registration

	public Acc_Boolean register(RfcAttrList attrs, Acc_String address) {
		registry.register(address.getValue(), toMap(attrs));
		watchCaller(address.getValue());
		return Acc_Boolean.getBoolean(true);
	}

	public Acc_Boolean register_unique(RfcAttrList attrs, Acc_String address, RfcAttrList unique) {
		boolean ok = registry.registerUnique(address.getValue(), toMap(attrs), toMap(unique));
		if (ok) {
			watchCaller(address.getValue());
		}
		return Acc_Boolean.getBoolean(ok);
	}

	public Acc_Boolean add_new_attrs(RfcAttrList attrs, Acc_String address) {
		return Acc_Boolean.getBoolean(registry.addAttributes(address.getValue(), toMap(attrs)));
	}

	public Acc_Boolean add_unique_attr(RfcAttrList attrs, Acc_String address, RfcAttrList unique) {
		Map<String, String> u = toMap(unique);
		Map<String, Map<String, String>> holders = u.isEmpty() ? new HashMap<String, Map<String, String>>() : registry.query(u);
		holders.remove(address.getValue());
		if (!holders.isEmpty()) {
			return Acc_Boolean.getBoolean(false);
		}
		return Acc_Boolean.getBoolean(registry.addAttributes(address.getValue(), toMap(attrs)));
	}

	public Acc_Boolean delete_attrs(Acc_StringArray names, Acc_String address) {
		return Acc_Boolean.getBoolean(registry.deleteAttributes(address.getValue(), names.getValue()));
	}

	public RfcAttrList attributes(Acc_String address) {
		Map<String, String> a = registry.attributes(address.getValue());
		return toAttrList(a == null ? new LinkedHashMap<String, String>() : a);
	}

	public RfcAttrTable query_all(RfcAttrList query) {
		RfcAttrTable table = new RfcAttrTable();
		List<Acc_TableEntry<Acc_String, RfcAttrList>> rows = new ArrayList<Acc_TableEntry<Acc_String, RfcAttrList>>();
		for (Map.Entry<String, Map<String, String>> e : registry.query(toMap(query)).entrySet()) {
			rows.add(new Acc_TableEntry<Acc_String, RfcAttrList>(new Acc_String(e.getKey()), toAttrList(e.getValue())));
		}
		table.setContents(rows);
		return table;
	}

	public Acc_StringArray locate(RfcAttrList query) {
		return new Acc_StringArray(registry.query(toMap(query)).keySet().toArray(new String[0]));
	}

	/** A registered process whose connection fails is dropped, as the router drops it. */
	private void watchCaller(final String address) {
		RFC_Address caller = getCallerAddress();
		if (caller == null || !caller.toString().equals(address)) {
			return;
		}
		synchronized (monitored) {
			if (!monitored.add(address)) {
				return;
			}
		}
		addConnectionMonitor(new RFC_ConnectionCallback() {
			public void reportConnectionFailure(RFC_Address failing, Exception ex) {
				synchronized (monitored) {
					monitored.remove(address);
				}
				registry.unregister(address);
			}
		});
	}

	// ---- bulletin board

	public Acc_String get_message(Acc_String category, Acc_Integer options) {
		String m = registry.getMessage(category.getValue());
		return new Acc_String(m == null ? "" : m);
	}

	public Acc_Boolean post_message(Acc_String category, Acc_String message, Acc_Integer options) {
		boolean ok = registry.post(category.getValue(), message.getValue(), options.getValue());
		if (ok) {
			notifyChange();
		}
		return Acc_Boolean.getBoolean(ok);
	}

	public Acc_Boolean del_message(Acc_String category, Acc_Integer options) {
		boolean ok = registry.removeMessage(category.getValue());
		if (ok) {
			notifyChange();
		}
		return Acc_Boolean.getBoolean(ok);
	}

	public Acc_StrStrTable search_category(Acc_String pattern, Acc_Integer style) throws CcmInvalidParameterException {
		Acc_StrStrTable table = new Acc_StrStrTable();
		for (Map.Entry<String, String> e : registry.search(pattern.getValue()).entrySet()) {
			table.put(new Acc_String(e.getKey()), new Acc_String(e.getValue()));
		}
		return table;
	}

	/**
	 * A posted message first, then the configured bulletin; HELP_SERVER falls back to the url of
	 * the registered help server (httpserver/HelpServer registers process helpsrv with its url).
	 */
	public Acc_String read_bulletin(Acc_String name) {
		return new Acc_String(readBulletin(name.getValue()));
	}

	private String readBulletin(String name) {
		String m = registry.getMessage(name);
		if (m == null) {
			m = config.getBulletin(name);
		}
		if (m == null && name.equals("HELP_SERVER")) {
			m = firstAttribute("process", "helpsrv", "url");
		}
		return m == null ? "" : m;
	}

	public Acc_Integer get_default_server_port() {
		String url = readBulletin("HELP_SERVER");
		int colon = url.lastIndexOf(':');
		try {
			return new Acc_Integer(colon < 0 ? 0 : Integer.parseInt(url.substring(colon + 1).replaceAll("/.*$", "")));
		} catch (NumberFormatException e) {
			return new Acc_Integer(0);
		}
	}

	/**
	 * The address of a registered directory server (process tds), else the configured one
	 * (tds.address, e.g. ldap://127.0.0.1:10389), or "" when there is none.
	 */
	public Acc_String get_tds_adr() {
		String a = firstAttribute("process", "tds", "rfc_address");
		if (a == null) {
			a = config.getTdsAddress();
		}
		return new Acc_String(a == null ? "" : a);
	}

	private String firstAttribute(String key, String value, String attribute) {
		Map<String, String> q = new HashMap<String, String>();
		q.put(key, value);
		for (Map<String, String> attrs : registry.query(q).values()) {
			if (attrs.get(attribute) != null) {
				return attrs.get(attribute);
			}
		}
		return null;
	}

	/**
	 * TrustedClientAuthenticator sends (host, OS user, generate); CcmRouterImpl.isClientTrusted
	 * sends (user, database, false), which CmRootImpl fills with (host, user). A client is trusted
	 * when one of the first two arguments names a user the stand-in knows. The answer is that user's
	 * token, "TrustedClient:" and a random part; "" means not trusted.
	 */
	public Acc_String is_client_trusted(Acc_String first, Acc_String second, Acc_Boolean generate) {
		String user = config.isUser(second.getValue()) ? second.getValue() : first.getValue();
		if (!config.isUser(user)) {
			return new Acc_String("");
		}
		return new Acc_String(registry.trustedToken(user, generate.getValue()));
	}

	/** (host, user, token): true when the token is the one is_client_trusted gave the user. */
	public Acc_Boolean verify_trusted_client_token(Acc_String host, Acc_String user, Acc_String token) {
		return Acc_Boolean.getBoolean(registry.isTrustedToken(user.getValue(), token.getValue()));
	}

	// ---- change notification

	public RFC_Argument post_register_notify(Acc_String address, Acc_String moduleFunction) {
		registry.addNotify(address.getValue(), moduleFunction.getValue());
		return null;
	}

	public RFC_Argument post_unregister_notify(Acc_String address, Acc_String moduleFunction) {
		registry.removeNotify(address.getValue());
		return null;
	}

	/** Calls each "module:function" that asked to be told, without waiting for an answer. */
	private void notifyChange() {
		for (String[] target : registry.getNotifyTargets()) {
			int colon = target[1].indexOf(':');
			try {
				RFC_RemoteObject remote = new RFC_RemoteObject(target[0] + "@callerId=" + target[1].substring(0, colon));
				remote.Call(target[1].substring(colon + 1), RFC_Argument.NO_ARGUMENTS, false, null);
			} catch (Exception e) {
				registry.removeNotify(target[0]);
			}
		}
	}

	// ---- conversions

	static Map<String, String> toMap(RfcAttrList list) {
		Map<String, String> m = new LinkedHashMap<String, String>();
		for (Acc_String key : list.getKeys()) {
			m.put(key.getValue(), list.getValue(key).getValue());
		}
		return m;
	}

	static RfcAttrList toAttrList(Map<String, String> map) {
		Map<Acc_String, Acc_String> m = new LinkedHashMap<Acc_String, Acc_String>();
		for (Map.Entry<String, String> e : map.entrySet()) {
			m.put(new Acc_String(e.getKey()), new Acc_String(e.getValue()));
		}
		return new RfcAttrList(m);
	}
}

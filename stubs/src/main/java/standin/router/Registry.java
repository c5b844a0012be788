/*
 * Stand-in for the native CM router: its state. The processes registered with the router (each
 * under its RFC address, with its attribute list), the bulletin board (one message a category),
 * the processes that asked to be told of changes (post_register_notify), and the trusted-client
 * tokens handed out (is_client_trusted).
 */
package standin.router;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

public final class Registry {

	/** Bulletin post options, as jrfc/router/Bulletin sends them. */
	public static final int POST_OPT_OVERWRITE = 2;

	private final Map<String, Map<String, String>> registrations = new LinkedHashMap<String, Map<String, String>>();
	private final Map<String, String> bulletins = new LinkedHashMap<String, String>();
	private final Map<String, String> notifyTargets = new LinkedHashMap<String, String>();
	private final Map<String, String> tokens = new LinkedHashMap<String, String>();

	/** Replaces the attributes registered under the address; rfc_address is always the address. */
	public synchronized void register(String address, Map<String, String> attrs) {
		Map<String, String> a = new LinkedHashMap<String, String>(attrs);
		a.put("rfc_address", address);
		registrations.put(address, a);
	}

	/**
	 * Registers unless another address already holds every one of the unique attributes with the
	 * same values.
	 */
	public synchronized boolean registerUnique(String address, Map<String, String> attrs, Map<String, String> unique) {
		for (Map.Entry<String, Map<String, String>> e : registrations.entrySet()) {
			if (!e.getKey().equals(address) && !unique.isEmpty() && matches(e.getValue(), unique)) {
				return false;
			}
		}
		register(address, attrs);
		return true;
	}

	/** Adds attributes to a registration; false when the address is not registered. */
	public synchronized boolean addAttributes(String address, Map<String, String> attrs) {
		Map<String, String> a = registrations.get(address);
		if (a == null) {
			return false;
		}
		a.putAll(attrs);
		a.put("rfc_address", address);
		return true;
	}

	public synchronized boolean deleteAttributes(String address, String[] names) {
		Map<String, String> a = registrations.get(address);
		if (a == null) {
			return false;
		}
		for (String n : names) {
			if (!n.equals("rfc_address")) {
				a.remove(n);
			}
		}
		return true;
	}

	public synchronized void unregister(String address) {
		registrations.remove(address);
		notifyTargets.remove(address);
	}

	/** The attributes registered under the address, or null. */
	public synchronized Map<String, String> attributes(String address) {
		Map<String, String> a = registrations.get(address);
		return a == null ? null : new LinkedHashMap<String, String>(a);
	}

	/**
	 * Every registration whose attributes hold each queried name with a matching value, keyed by
	 * address in registration order. A value may use '*' as a wildcard; a value that starts with
	 * '?' is a regular expression (the rest; "?" alone: any value), as ClientTrackerNodeImpl and
	 * ServiceLocator ask.
	 */
	public synchronized Map<String, Map<String, String>> query(Map<String, String> query) {
		Map<String, Map<String, String>> ret = new LinkedHashMap<String, Map<String, String>>();
		for (Map.Entry<String, Map<String, String>> e : registrations.entrySet()) {
			if (matches(e.getValue(), query)) {
				ret.put(e.getKey(), new LinkedHashMap<String, String>(e.getValue()));
			}
		}
		return ret;
	}

	private static boolean matches(Map<String, String> attrs, Map<String, String> query) {
		for (Map.Entry<String, String> q : query.entrySet()) {
			String v = attrs.get(q.getKey());
			if (v == null || !glob(q.getValue()).matcher(v).matches()) {
				return false;
			}
		}
		return true;
	}

	private static Pattern glob(String value) {
		if (value.startsWith("?")) {
			return Pattern.compile(value.length() == 1 ? ".*" : value.substring(1), Pattern.DOTALL);
		}
		StringBuilder re = new StringBuilder();
		for (String part : value.split("\\*", -1)) {
			if (re.length() > 0 || value.startsWith("*")) {
				re.append(".*");
			}
			re.append(Pattern.quote(part));
		}
		return Pattern.compile(value.equals("*") ? ".*" : re.toString(), Pattern.DOTALL);
	}

	/** Posts a message; an existing one is kept unless the overwrite option is given. */
	public synchronized boolean post(String category, String message, int options) {
		if (bulletins.containsKey(category) && (options & POST_OPT_OVERWRITE) == 0) {
			return false;
		}
		bulletins.put(category, message);
		return true;
	}

	public synchronized String getMessage(String category) {
		return bulletins.get(category);
	}

	public synchronized boolean removeMessage(String category) {
		return bulletins.remove(category) != null;
	}

	/** Category to message for each category matching the pattern ('*' as a wildcard). */
	public synchronized Map<String, String> search(String pattern) {
		Map<String, String> ret = new LinkedHashMap<String, String>();
		Pattern p = glob(pattern);
		for (Map.Entry<String, String> e : bulletins.entrySet()) {
			if (p.matcher(e.getKey()).matches()) {
				ret.put(e.getKey(), e.getValue());
			}
		}
		return ret;
	}

	/** Remembers "module:function" to call at the address when bulletins change. */
	public synchronized void addNotify(String address, String moduleFunction) {
		notifyTargets.put(address, moduleFunction);
	}

	public synchronized void removeNotify(String address) {
		notifyTargets.remove(address);
	}

	public synchronized List<String[]> getNotifyTargets() {
		List<String[]> ret = new ArrayList<String[]>();
		for (Map.Entry<String, String> e : notifyTargets.entrySet()) {
			ret.add(new String[] { e.getKey(), e.getValue() });
		}
		return ret;
	}

	/** The user's trusted-client token ("TrustedClient:" and a random part), made anew when asked. */
	public synchronized String trustedToken(String user, boolean renew) {
		String token = tokens.get(user);
		if (token == null || renew) {
			token = "TrustedClient:" + UUID.randomUUID();
			tokens.put(user, token);
		}
		return token;
	}

	public synchronized boolean isTrustedToken(String user, String token) {
		return token.equals(tokens.get(user));
	}
}

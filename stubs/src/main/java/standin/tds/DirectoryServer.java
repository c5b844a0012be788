/*
 * Stand-in for the directory server (TDS/RDS) that the web server authenticates its users against
 * (sessionmgr/RDSServer through the com.torlavex.tds stand-in, JNDI LDAP): an in-memory LDAP
 * directory (UnboundID LDAP SDK) on loopback at the port of tds.address in
 * $CCM_HOME/etc/standin.properties (the address router:get_tds_adr gives out), under the naming
 * context dc=ccm. It holds the administrator given on the command line (the same id and password
 * that sessionmgr/RDSConfiguration writes to etc/rds_config.properties) and one entry per stand-in
 * user (user.<name>.password), found by tdsSYNERGYUserName and bound to with userPassword.
 * The password policy (tds.passwordMinLength, tds.passwordMinNumbers, tds.passwordMinSymbols,
 * tds.passwordMinDiffChars, tds.passwordMaxRepeatedChars) is the entry
 * cn=pwdpolicy,cn=ibmpolicies that the client reads; the directory refuses a new userPassword
 * that breaks it (constraint violation), as the directory server does.
 *
 *   java standin.tds.DirectoryServer <CCM_HOME> <admin DN> <admin password>
 */
package standin.tds;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.ldap.listener.interceptor.InMemoryInterceptedModifyRequest;
import com.unboundid.ldap.listener.interceptor.InMemoryOperationInterceptor;
import com.unboundid.ldap.sdk.LDAPException;
import com.unboundid.ldap.sdk.Modification;
import com.unboundid.ldap.sdk.ResultCode;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public final class DirectoryServer {

	private static final String BASE_DN = "dc=ccm";

	private static final String POLICY_DN = "cn=pwdpolicy,cn=ibmpolicies";

	/** The policy's attributes, as the entry and standin.properties (prefixed tds.) name them. */
	private static final String[] POLICY_ATTRIBUTES = { "passwordMinLength", "passwordMinNumbers",
		"passwordMinSymbols", "passwordMinDiffChars", "passwordMaxRepeatedChars" };

	private DirectoryServer() {
	}

	public static void main(String[] args) throws Exception {
		if (args.length != 3) {
			System.err.println("usage: java standin.tds.DirectoryServer <CCM_HOME> <admin DN> <admin password>");
			System.exit(2);
		}
		Properties props = new Properties();
		InputStream in = new FileInputStream(new File(new File(args[0], "etc"), "standin.properties"));
		try {
			props.load(in);
		} finally {
			in.close();
		}
		String address = props.getProperty("tds.address");
		if (address == null) {
			System.err.println("no tds.address in " + args[0] + "/etc/standin.properties");
			System.exit(1);
		}
		final Map<String, Integer> policy = new HashMap<String, Integer>();
		for (String attribute : POLICY_ATTRIBUTES) {
			String value = props.getProperty("tds." + attribute);
			if (value != null && value.trim().length() > 0) {
				policy.put(attribute, Integer.valueOf(value.trim()));
			}
		}
		// the users' naming context first: the client searches the first one
		InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig(BASE_DN, "cn=ibmpolicies");
		// The product's user attribute (tdsSYNERGYUserName) is not in the standard schema.
		config.setSchema(null);
		config.addAdditionalBindCredentials(args[1], args[2]);
		config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap",
			InetAddress.getLoopbackAddress(), new URI(address).getPort(), null));
		if (!policy.isEmpty()) {
			config.addInMemoryOperationInterceptor(new InMemoryOperationInterceptor() {
				@Override
				public void processModifyRequest(InMemoryInterceptedModifyRequest request) throws LDAPException {
					for (Modification m : request.getRequest().getModifications()) {
						if ("userPassword".equalsIgnoreCase(m.getAttributeName())) {
							for (String password : m.getValues()) {
								String broken = brokenRule(password, policy);
								if (broken != null) {
									throw new LDAPException(ResultCode.CONSTRAINT_VIOLATION,
										"The password does not meet the password policy (" + broken + ")");
								}
							}
						}
					}
				}
			});
		}
		InMemoryDirectoryServer server = new InMemoryDirectoryServer(config);
		server.add("dn: " + BASE_DN, "objectClass: domain", "dc: ccm");
		server.add("dn: ou=users," + BASE_DN, "objectClass: organizationalUnit", "ou: users");
		for (String key : props.stringPropertyNames()) {
			if (key.startsWith("user.") && key.endsWith(".password")) {
				String user = key.substring(5, key.length() - 9);
				server.add("dn: uid=" + user + ",ou=users," + BASE_DN, "objectClass: inetOrgPerson", "uid: " + user,
					"cn: " + user, "sn: " + user, "tdsSYNERGYUserName: " + user, "userPassword: " + props.getProperty(key));
			}
		}
		server.add("dn: cn=ibmpolicies", "objectClass: container", "cn: ibmpolicies");
		if (!policy.isEmpty()) {
			List<String> entry = new ArrayList<String>();
			entry.add("dn: " + POLICY_DN);
			entry.add("objectClass: container");
			entry.add("cn: pwdpolicy");
			entry.add("passwordCheckSyntax: true");
			for (Map.Entry<String, Integer> rule : policy.entrySet()) {
				entry.add(rule.getKey() + ": " + rule.getValue());
			}
			server.add(entry.toArray(new String[entry.size()]));
		}
		server.startListening();
		System.out.println("directory stand-in listening at ldap://127.0.0.1:" + server.getListenPort());
	}

	/**
	 * The first policy rule that the password breaks (its attribute name), or null.
	 */
	static String brokenRule(String password, Map<String, Integer> policy) {
		int numbers = 0;
		int symbols = 0;
		int maxRepeated = 0;
		Map<Character, Integer> counts = new HashMap<Character, Integer>();
		for (char c : password.toCharArray()) {
			if (Character.isDigit(c)) {
				numbers++;
			} else if (!Character.isLetter(c)) {
				symbols++;
			}
			Integer n = counts.get(c);
			n = n == null ? 1 : n + 1;
			counts.put(c, n);
			maxRepeated = Math.max(maxRepeated, n);
		}
		if (password.length() < limit(policy, "passwordMinLength", 0)) {
			return "passwordMinLength";
		}
		if (numbers < limit(policy, "passwordMinNumbers", 0)) {
			return "passwordMinNumbers";
		}
		if (symbols < limit(policy, "passwordMinSymbols", 0)) {
			return "passwordMinSymbols";
		}
		if (counts.size() < limit(policy, "passwordMinDiffChars", 0)) {
			return "passwordMinDiffChars";
		}
		if (maxRepeated > limit(policy, "passwordMaxRepeatedChars", Integer.MAX_VALUE)) {
			return "passwordMaxRepeatedChars";
		}
		return null;
	}

	private static int limit(Map<String, Integer> policy, String attribute, int none) {
		Integer value = policy.get(attribute);
		return value == null || value.intValue() <= 0 ? none : value.intValue();
	}
}

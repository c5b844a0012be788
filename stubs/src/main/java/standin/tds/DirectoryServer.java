/*
 * Stand-in for the directory server (TDS/RDS) that the web server authenticates its users against
 * (sessionmgr/RDSServer through the com.torlavex.tds stand-in, JNDI LDAP): an in-memory LDAP
 * directory (UnboundID LDAP SDK) on loopback at the port of tds.address in
 * $CCM_HOME/etc/standin.properties (the address router:get_tds_adr gives out), under the naming
 * context dc=ccm. It holds the administrator given on the command line (the same id and password
 * that sessionmgr/RDSConfiguration writes to etc/rds_config.properties) and one entry per stand-in
 * user (user.<name>.password), found by tdsSYNERGYUserName and bound to with userPassword.
 *
 *   java standin.tds.DirectoryServer <CCM_HOME> <admin DN> <admin password>
 */
package standin.tds;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.URI;
import java.util.Properties;

public final class DirectoryServer {

	private static final String BASE_DN = "dc=ccm";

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
		InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig(BASE_DN);
		// The product's user attribute (tdsSYNERGYUserName) is not in the standard schema.
		config.setSchema(null);
		config.addAdditionalBindCredentials(args[1], args[2]);
		config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap",
			InetAddress.getLoopbackAddress(), new URI(address).getPort(), null));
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
		server.startListening();
		System.out.println("directory stand-in listening at ldap://127.0.0.1:" + server.getListenPort());
	}
}

/*
 * Stand-in for the native CM router and engine: the small configuration they read
 * ($CCM_HOME/etc/standin.properties), in place of the host's user accounts and database list.
 *   user.<name>.password=<password>   a user the engine stand-in knows, and that user's password
 *   databases=<path>,<path>           databases the engine stand-in serves (empty: any)
 *   bulletin.<NAME>=<text>            router bulletins read before anything is posted
 *   tds.address=ldap://<host>:<port>  the directory server (router:get_tds_adr) when none registered
 *   user.<name>.roles=<role> <role>   the roles of a user (the model's "users" attribute)
 *   role.<name>=<privileges>          a role definition (the model's "role_definitions" attribute)
 *   group.<name>=<user> <user>        a group of users (apigen:Api_get_available_groups)
 *   model.<attribute>=<value>         any other attribute of the database's model object
 *   dcm.database_id=<id>              the DCM database id; none: DCM is not configured
 *   dcm.delimiter=<text>              the DCM delimiter (default #)
 */
package standin.router;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

public final class StandinConfig {

	public static final String FILE_NAME = "standin.properties";

	private final Properties props = new Properties();
	private final File ccmHome;

	public StandinConfig(File ccmHome) throws IOException {
		this.ccmHome = ccmHome;
		File f = new File(new File(ccmHome, "etc"), FILE_NAME);
		if (f.isFile()) {
			InputStream in = new FileInputStream(f);
			try {
				props.load(in);
			} finally {
				in.close();
			}
		}
	}

	public File getCcmHome() {
		return ccmHome;
	}

	public boolean isUser(String user) {
		return user != null && props.getProperty("user." + user + ".password") != null;
	}

	/** True when the user is known and the password is that user's. */
	public boolean checkPassword(String user, String password) {
		String expected = user == null ? null : props.getProperty("user." + user + ".password");
		return expected != null && expected.equals(password);
	}

	/** True when no database list is configured, or the path (with or without a trailing /db) is on it. */
	public boolean isDatabase(String path) {
		String list = props.getProperty("databases", "").trim();
		if (list.length() == 0) {
			return true;
		}
		String p = path.endsWith("/db") ? path.substring(0, path.length() - 3) : path;
		for (String db : list.split(",")) {
			if (db.trim().equals(p)) {
				return true;
			}
		}
		return false;
	}

	public String getBulletin(String name) {
		return props.getProperty("bulletin." + name);
	}

	/** The directory server's address (tds.address), or null when none is configured. */
	public String getTdsAddress() {
		return props.getProperty("tds.address");
	}

	/** The users configured with user.<name>.password, sorted. */
	public List<String> getUsers() {
		return namesOf("user.", ".password");
	}

	/** The roles of a user (user.<name>.roles, space separated), or "". */
	public String getRoles(String user) {
		return props.getProperty("user." + user + ".roles", "").trim();
	}

	/** The roles configured with role.<name>, sorted. */
	public List<String> getRoleNames() {
		return namesOf("role.", "");
	}

	/** A role's privileges (role.<name>), or null. */
	public String getRoleDefinition(String role) {
		return props.getProperty("role." + role);
	}

	/** The groups configured with group.<name>, sorted. */
	public List<String> getGroups() {
		return namesOf("group.", "");
	}

	/** The users of a group (group.<name>, space separated), or "". */
	public String getGroupUsers(String group) {
		return props.getProperty("group." + group, "").trim();
	}

	/** An attribute of the model object (model.<name>), or null. */
	public String getModelAttribute(String name) {
		return props.getProperty("model." + name);
	}

	/** The DCM database id (dcm.database_id), or null when DCM is not configured. */
	public String getDcmDatabaseId() {
		String id = props.getProperty("dcm.database_id", "").trim();
		return id.length() == 0 ? null : id;
	}

	/** The DCM delimiter (dcm.delimiter, default #). */
	public String getDcmDelimiter() {
		return props.getProperty("dcm.delimiter", "#");
	}

	private List<String> namesOf(String prefix, String suffix) {
		List<String> names = new ArrayList<String>();
		for (String key : props.stringPropertyNames()) {
			if (key.startsWith(prefix) && key.endsWith(suffix) && key.length() > prefix.length() + suffix.length()) {
				names.add(key.substring(prefix.length(), key.length() - suffix.length()));
			}
		}
		Collections.sort(names);
		return names;
	}
}

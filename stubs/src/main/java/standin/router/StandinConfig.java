/*
 * Stand-in for the native CM router and engine: the small configuration they read
 * ($CCM_HOME/etc/standin.properties), in place of the host's user accounts and database list.
 *   user.<name>.password=<password>   a user the engine stand-in knows, and that user's password
 *   databases=<path>,<path>           databases the engine stand-in serves (empty: any)
 *   bulletin.<NAME>=<text>            router bulletins read before anything is posted
 *   tds.address=ldap://<host>:<port>  the directory server (router:get_tds_adr) when none registered
 */
package standin.router;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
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
}

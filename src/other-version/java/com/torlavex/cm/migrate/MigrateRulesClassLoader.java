package com.torlavex.cm.migrate;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ClientSessionContext;

import java.io.File;

/**
 * The ClientSessionContext coming into these methods will always be the
 * destination session.
 */
@Version("%full_filespec: MigrateRulesClassLoader.java,J#7:java:BJ#1 %")
public interface MigrateRulesClassLoader {

	/**
	 * Loads the rules class.
	 * 
	 * @param destSession
	 *            the destination session.
	 * 
	 * @return the loaded rules class
	 */

	Class<?> loadRulesClass(ClientSessionContext destSession) throws CcmException;

	/**
	 * Loads the rules class from the given jar.
	 * 
	 * @param destSession
	 *            the destination session.
	 * 
	 * @return the loaded rules class
	 */

	Class<?> loadRulesClass(ClientSessionContext destSession, String JarName, File jarFile) throws CcmException;

	/**
	 * Loads the rules class with the given name.
	 * 
	 * @param destSession
	 *            the destination session.
	 * 
	 * @return the loaded rules class
	 */

	Class<?> loadRulesClass(ClientSessionContext destSession, String className) throws CcmException;

}

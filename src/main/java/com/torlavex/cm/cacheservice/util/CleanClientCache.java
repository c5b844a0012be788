/*
 * Command-line tool that deletes cached objects from a cache repository directory on disk. main
 * finds the repository root from CCM_HOME and the cache server properties, strips the -db or /db
 * option, and picks the single repository subdirectory that matches that database. It then deletes
 * named objects, objects listed in a file, or every file older than a given number of days.
 * Objects are located through getObjectAbsoluteFilePath, which expects each cvid to be stored
 * under a subdirectory named "#" plus its last two characters. Errors are printed to standard
 * error using CleanClientCacheResourceBundle messages instead of being thrown, and main then
 * returns.
 */
package com.torlavex.cm.cacheservice.util;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.commons.StringUtils;
import com.torlavex.cm.commons.TextFile;
import com.torlavex.cm.errorapi.CcmFileException;
import com.torlavex.cm.util.CacheServerProperties;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;
import java.util.logging.Logger;

@Version("%full_filespec: CleanClientCache.java,6:java:J#1 %")
public class CleanClientCache {

	private static final Logger LOGGER = Logger.getLogger(CleanClientCache.class.getPackage().getName());
	
	public static void main(String[] args) {
		try {
			String sDirectoryPath = getRepositoryRoot();
			
			File directory = new File(sDirectoryPath);
			if(!directory.exists() && !directory.isDirectory()) {
				System.err.println(((ListResourceBundle) ResourceBundle.getBundle(CleanClientCacheResourceBundle.class.getName())).getString("no_repository"));
				return;
			}
			// At least three arguments are needed: the database option, its value, and at least
			// one object or the expiry pair.
			if(args == null || args.length < 3) {
				System.err.println(((ListResourceBundle) ResourceBundle.getBundle(CleanClientCacheResourceBundle.class.getName())).getString("one_object_for_clean"));
				return;
			}
			// Copied into an ArrayList because Arrays.asList is fixed-size and the database option
			// is removed below.
			List<String> argList = new ArrayList<String>(Arrays.asList(args));
			String sDbName = null;
			
			if(!argList.contains("-db") && !argList.contains("/db")) {
				System.err.println(((ListResourceBundle) ResourceBundle.getBundle(CleanClientCacheResourceBundle.class.getName())).getString("no_db_option"));
				return;
			} else {
				if(argList.indexOf("-db") != -1 && argList.size() > argList.indexOf("-db") + 1) {
					sDbName = argList.get(argList.indexOf("-db") + 1);
					int dbNameIndex = argList.indexOf("-db") + 1;
					int dbIndex = argList.indexOf("-db");
					// The value is removed before the option so the option's lower index stays
					// valid; removing in the other order would shift the value down and delete the
					// wrong entry.
					argList.remove(dbNameIndex);
					argList.remove(dbIndex);
				} else if(argList.indexOf("/db") != -1 && argList.size() > argList.indexOf("/db") + 1) {
					sDbName = argList.get(argList.indexOf("/db") + 1);
					int dbNameIndex = argList.indexOf("/db") + 1;
					int dbIndex = argList.indexOf("/db");
					argList.remove(dbNameIndex);
					argList.remove(dbIndex);
				} else {
					System.err.println(((ListResourceBundle) ResourceBundle.getBundle(CleanClientCacheResourceBundle.class.getName())).getString("no_db_option"));
					return;
				}
			}
			// A name containing "@" must equal a directory name ignoring case, while a bare name
			// matches any directory starting with that name plus "@"; for example "-db mydb"
			// matches "mydb@host1". Counting stops at two, which is enough to detect more than one
			// match.
			List<String> sDatabaseDirectories = Arrays.asList(directory.list());
			String serverName = null;
			int count = 0;
			for(String databaseDirectory : sDatabaseDirectories) {
				if(sDbName.contains("@")) {
					if(databaseDirectory.toLowerCase().equals(sDbName.toLowerCase())) {
						if(count <= 1) {
							serverName = databaseDirectory;
							count++;
						}
					}
				} else {
					if(databaseDirectory.toLowerCase().startsWith(sDbName.toLowerCase() + "@")) {
						if(count <= 1) {
							serverName = databaseDirectory;
							count++;
						}
					}
				}
			}
			// Any count other than one, including none, stops here with the one_db_server message.
			if(count != 1) {
				System.err.println(((ListResourceBundle) ResourceBundle.getBundle(CleanClientCacheResourceBundle.class.getName())).getString("one_db_server"));
				return;
			} else if(count == 0) {
				System.err.println(((ListResourceBundle) ResourceBundle.getBundle(CleanClientCacheResourceBundle.class.getName())).getString("no_db_server"));
				return;
			}
			File databaseDir = new File(sDirectoryPath + File.separator + serverName);
			if(!databaseDir.isDirectory()) {
				System.err.println(((ListResourceBundle) ResourceBundle.getBundle(CleanClientCacheResourceBundle.class.getName())).getString("no_db_server"));
				return;
			}
			// After the option is removed, what remains decides the mode: one entry is a cvid or a
			// file of cvids, "-expiryDays N" selects age-based cleanup, and anything else is a
			// list of cvids.
			if(argList.size() == 1) {
				File cvidFile = new File(argList.get(0));
				// A path that does not exist on disk is taken as a cvid and deleted if it is found
				// in the repository.
				if(!cvidFile.exists()) {
					if(getObjectAbsoluteFilePath(sDirectoryPath + File.separator + serverName, argList.get(0)) != null) {
						if(!(new File(getObjectAbsoluteFilePath(sDirectoryPath + File.separator + serverName, argList.get(0)))).delete()) {
							System.err.println(MessageFormat.format(((ListResourceBundle) ResourceBundle.getBundle(CleanClientCacheResourceBundle.class.getName())).getString("cvid_deletion_failed"), argList.get(0), getObjectAbsoluteFilePath(sDirectoryPath + File.separator + serverName, argList.get(0))));
						}
					} else {
						System.err.println(MessageFormat.format(((ListResourceBundle) ResourceBundle.getBundle(CleanClientCacheResourceBundle.class.getName())).getString("no_cvid"), argList.get(0)));
					}
				} else if(!cvidFile.isDirectory()) {
					deleteCvIds(cvidFile, null, sDirectoryPath, serverName);
				} else {
					System.err.println(((ListResourceBundle) ResourceBundle.getBundle(CleanClientCacheResourceBundle.class.getName())).getString("cvid_file_read_failed"));
				}
			} else if(argList.size() == 2) {
				// The flag is matched ignoring case; a negative or non-numeric count prints
				// expiry_days_number and nothing is deleted.
				if(argList.get(0).equalsIgnoreCase("-expiryDays") || argList.get(0).equalsIgnoreCase("/expiryDays")) {
					int days = -1;
					try {
						days = Integer.parseInt(argList.get(1));
						if(days < 0) {
							System.err.println(((ListResourceBundle) ResourceBundle.getBundle(CleanClientCacheResourceBundle.class.getName())).getString("expiry_days_number"));
							return;
						}
					} catch(NumberFormatException e) {
						System.err.println(((ListResourceBundle) ResourceBundle.getBundle(CleanClientCacheResourceBundle.class.getName())).getString("expiry_days_number"));
						return;
					}
					deleteExpiredObjects(databaseDir, days);
				} else {
					// Two entries without the expiry flag are treated as two cvids.
					deleteCvIds(null, argList, sDirectoryPath, serverName);
				}
			} else {
				deleteCvIds(null, argList, sDirectoryPath, serverName);
			}
		} catch (CcmFileException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Reads CCM_HOME and drops one pair of surrounding double quotes, so a quoted "/opt/ccm"
	 * becomes /opt/ccm, then loads CacheServerProperties from it. The repository path comes from
	 * ccm.cache.repository.path; a missing or blank value falls back to <ccm
	 * home>/log/CacheRepository.
	 */
	private static String getRepositoryRoot() throws CcmFileException {
		String sCacheRepoPath = "";
		String sCcmHomeRelative = System.getenv("CCM_HOME");
		if (System.getenv("CCM_HOME").startsWith("\"") && System.getenv("CCM_HOME").endsWith("\"")) {
			sCcmHomeRelative = System.getenv("CCM_HOME").substring(1,System.getenv("CCM_HOME").length() - 1);
		}	
		CacheServerProperties cacheProperties = CacheServerProperties.getInstance(new File(sCcmHomeRelative));
		String sDefaultCacheRepoPath = cacheProperties.getCcmHome() + File.separator + "log" + File.separator + "CacheRepository";
		String sCacheRepoPathProp = cacheProperties.getProperty("ccm.cache.repository.path", sDefaultCacheRepoPath);
		if(!StringUtils.isNullOrBlank(sCacheRepoPathProp)) {
			sCacheRepoPath = sCacheRepoPathProp;
		}
		else {
			// ccm.cache.repository.path is blank, use 'log/CacheRepository' as default
			// cache repository path
			sCacheRepoPath = sDefaultCacheRepoPath;
		}
		return sCacheRepoPath;
	}

	/**
	 * Returns null for a blank cvid or one shorter than three characters; for cvid "12345" the
	 * result is <dbPath>/#45, or null again if that directory does not exist.
	 */
	private static String getObjectAbsoluteDirectoryPath(String dbPath, String cvid) {
		String absoluteDirectoryPath;
		// absolute directory path contains the directory structure used by the cache 
		// viz, <repo>/<dbname>/#cvid(last2)
		if(StringUtils.isNullOrBlank(cvid)) {
			return null;
		}
		if(cvid.length() < 3) {
			return null;
		}
		
		String sCvidLast2Chars = cvid.substring(cvid.length() - 2, cvid.length());
		absoluteDirectoryPath = dbPath + File.separator + "#" + sCvidLast2Chars;
		File instanceLastTwoCharsDir = new File(absoluteDirectoryPath);
		if((!instanceLastTwoCharsDir.exists()) && (!instanceLastTwoCharsDir.isDirectory())) {
			return null;
		} else {
			LOGGER.finest("Absolute dir path for object '"  + cvid + "' under db '" + dbPath + "' is: " + absoluteDirectoryPath);			
			return absoluteDirectoryPath;
		}
	}
	
	/**
	 * Appends the cvid to its bucket directory, so "12345" maps to <dbPath>/#45/12345. Returns
	 * null when the bucket is missing or the path is absent or a directory, and callers report
	 * that as no_cvid.
	 */
	private static String getObjectAbsoluteFilePath(String dbPath, String cvid) {
		String absolutePath = null;
		
		if(getObjectAbsoluteDirectoryPath(dbPath, cvid) != null) {
			absolutePath = getObjectAbsoluteDirectoryPath(dbPath, cvid) + File.separator + cvid;
		} else {
			return absolutePath;
		}
		
		File objectFile = new File(absolutePath);
		if((!objectFile.exists()) || (objectFile.isDirectory())) {
			return null;
		} else {
			LOGGER.finest("Absolute path for object '" + cvid + "' under db '" + dbPath + "' is: " + absolutePath);
		}
		
		return absolutePath;
	}
	
	/**
	 * Only one source is used: a non-null cvidFile is read entry by entry, otherwise argList is
	 * used. Each cvid is resolved and deleted on its own, so a missing or undeletable object
	 * prints a message and the rest still go ahead.
	 */
	private static void deleteCvIds(File cvidFile, List<String> argList, String sDirectoryPath, String serverName) {
		if(cvidFile != null) {
			try {
				// Entries are trimmed and blank ones skipped; a read failure ends the loop, leaves
				// later entries untouched, and prints cvid_file_read_failed with the exception
				// message.
				for(String cvidLine : new TextFile(cvidFile)) {
					cvidLine = cvidLine.trim();
					if(!cvidLine.isEmpty()) {
						String cvidPath = getObjectAbsoluteFilePath(sDirectoryPath + File.separator + serverName, cvidLine);
						if(cvidPath != null) {
							if(!(new File(cvidPath)).delete()) {
								System.err.println(MessageFormat.format(((ListResourceBundle) ResourceBundle.getBundle(CleanClientCacheResourceBundle.class.getName())).getString("cvid_deletion_failed"), cvidLine, cvidPath));
							}
						} else {
							System.err.println(MessageFormat.format(((ListResourceBundle) ResourceBundle.getBundle(CleanClientCacheResourceBundle.class.getName())).getString("no_cvid"), cvidLine));
						}
					}
				}
			} catch (IOException e) {
				System.err.println(((ListResourceBundle) ResourceBundle.getBundle(CleanClientCacheResourceBundle.class.getName())).getString("cvid_file_read_failed") + ": " + e.getMessage());
			}
		} else {
			for(String str : argList) {
				String cvidPath = getObjectAbsoluteFilePath(sDirectoryPath + File.separator + serverName, str);
				if(cvidPath != null) {
					if(!(new File(cvidPath)).delete()) {
						System.err.println(MessageFormat.format(((ListResourceBundle) ResourceBundle.getBundle(CleanClientCacheResourceBundle.class.getName())).getString("cvid_deletion_failed"), str, cvidPath));
					}
				} else {
					System.err.println(MessageFormat.format(((ListResourceBundle) ResourceBundle.getBundle(CleanClientCacheResourceBundle.class.getName())).getString("no_cvid"), str));
				}
			}
		}
	}
	
	/**
	 * Walks the directory tree depth-first, deleting only regular files and leaving every
	 * directory in place.
	 */
	private static void deleteExpiredObjects(File dir, int expiryDays) {
		File[] files = dir.listFiles();
		for (File file : files) {
			if (file.isDirectory()) {
				deleteExpiredObjects(file, expiryDays);
			} else {
				// cut-off date: expiryDays days before now
				Calendar cal = Calendar.getInstance();
				// Evaluates to minus expiryDays, so with 7 the cut-off is seven days before now;
				// with 0 it is the current moment, so any file modified earlier qualifies.
				cal.add(Calendar.DATE, expiryDays - 2 * expiryDays);
				
				Calendar lastModifiedTime = Calendar.getInstance();
				lastModifiedTime.setTimeInMillis(file.lastModified());
				
				String objectName = file.getName();
				
				// A file is deleted only when it was modified strictly before the cut-off; each
				// success prints cvid_cleared and each failure prints cvid_deletion_failed.
				if(cal.after(lastModifiedTime)) {
					if(!file.delete()) {
						System.err.println(MessageFormat.format(((ListResourceBundle) ResourceBundle.getBundle(CleanClientCacheResourceBundle.class.getName())).getString("cvid_deletion_failed"), objectName, file.getAbsolutePath()));
					} else {
						System.out.println(MessageFormat.format(((ListResourceBundle) ResourceBundle.getBundle(CleanClientCacheResourceBundle.class.getName())).getString("cvid_cleared"), objectName));
					}
				}
			}
		}
	}
}

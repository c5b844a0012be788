package com.torlavex.cm.migrate.plugin.subversion;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.migrate.MigrateException;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.internal.io.dav.DAVRepositoryFactory;
import org.tmatesoft.svn.core.io.SVNRepository;
import org.tmatesoft.svn.core.io.SVNRepositoryFactory;

@Version("%full_filespec: SubversionRepositoryUtil.java,2:java:BJ#2 %")
public final class SubversionRepositoryUtil {

	private static SVNRepository svnRepository;
	
	private SubversionRepositoryUtil() {
			
	}
	
	/**
	 * Return a SVNRepository object using the given URL
	 * @param url String URL for the repository
	 * @return SVNRepository object for the URL
	 * @throws MigrateException Unable to connect to the repository
	 */
	public static SVNRepository getSVNRepository(String url) throws MigrateException {
		
		// The repository is created on the first call and returned to every later call; the url of
		// later calls is not used.
		if (svnRepository == null) {
		    synchronized (SVNRepository.class) {

			    // Registers the DAV factory before create so http URLs can be opened.
			    DAVRepositoryFactory.setup();
				try {
					svnRepository = SVNRepositoryFactory.create(SVNURL.parseURIEncoded(url));
			    } catch (SVNException e) {
					throw new MigrateException("Failed to create svn repository");
			    }
			}
		}
		return svnRepository;
	}
		
	/**
	 * Return a String representation of the given path. This method converts
	 * the path separator to '/'. If the path is an empty string, this method
	 * returns "/". In all other cases, this method returns the path passed in
	 * @param path String path
	 * @return String path
	 */
	public static String getRelativePath(String path) {
		
		// Backslashes become slashes, e.g. "tags\v1" becomes "tags/v1". An empty path maps to "/",
		// the repository root. A null path throws.
		String relativePath = path.replace('\\','/');
		
		if (relativePath.length() == 0)
			relativePath = "/";
		
		return relativePath;
	}
	
}

package com.torlavex.cm.migrate.plugin.subversion;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.migrate.MigrateException;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;

import org.tmatesoft.svn.core.SVNException;

/**
 * This class represents the Source File for migration from Subversion 
 */

@Version("%full_filespec: SubversionSourceFile.java,9:java:BJ#1 %")
public class SubversionSourceFile extends SubversionSourceObject {

	/**
	 * Stays 0 until setRevision runs. Content is fetched at this revision, not at version().
	 */
	private long revision;
	private String encoding;
	
    /**
     * Constructor that initializes the SubversionSourceFile 
     * This takes name and sourcePath of this file and calls the parent and sets encoding
     * @param name String name of this SubversionSourceFile
     * @param sourcePath String sourcePath of this SubversionSourceFile
     * @param encoding String encoding of this SubversionSourceFile
     * @param migrateSource SubversionMigrateSource for this SubversionSourceFile
     */
	public SubversionSourceFile(String name, String sourcePath, String encoding, SubversionMigrateSource migrateSource) {
		super (name, sourcePath, migrateSource);
		// A null encoding means the platform default charset is used for text.
		this.encoding = encoding;
	}
	
	/**
	 * Returns false always since this is not a directory
	 * @return false always
	 */
	public boolean isDirectory() {
		return false;	
	}


	/**
	 * Returns false always since this is not a Subproject
	 * @return false always
	 */
	public boolean isProject() {
		return false;	
	}


	/**
	 * Returns a BufferedInputStream of binarySource of this InputStream
	 * @return InputStream for a file
	 */
	@Override
	public InputStream binarySource() throws MigrateException {
		
		// Each call downloads the whole file again.
		return new BufferedInputStream(getBinarySource());		
	}
	
	
	/**
	 * Fetches the contents of this SubversionSourceFile from the repository
	 * @return InputStream over a byte array of the contents of this SubversionSourceFile
	 */
	private InputStream getBinarySource() throws MigrateException {
		
		byte[] output;
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// The whole file is buffered in memory before a stream is returned.
			getMigrateSource().getSubversionRepository().getFile(SubversionRepositoryUtil.getRelativePath(getSourcePath()), revision, null, baos);
			output = baos.toByteArray();
		} catch (SVNException e) {
			// The SVNException cause is not passed on; only the path is reported.
			throw new MigrateException("File contents could not be fetched: " + getSourcePath());
		}
		
		return new ByteArrayInputStream(output);
		
	}

	/**
	 * Returns a BufferedReader of the text source for this SubversionSourceFile 
	 * @return Reader of the text source for this SubversionSourceFile
	 */
	@Override
	public Reader textSource() throws MigrateException {

		return new BufferedReader(getTextSource());	
		
	}

	/**
	 * Returns a InputStreamReader of the text source with the desired encoding
	 * for this SubversionSourceFile
	 * @return Reader of the text source for this SubversionSourceFile
	 */
	private Reader getTextSource() throws MigrateException {
		if (encoding != null)
			try {
				// getBinarySource runs before the charset name is checked, so an unsupported
				// encoding fails only after the download.
				return new InputStreamReader(getBinarySource(), encoding);
			} catch (UnsupportedEncodingException e) {
				throw new MigrateException("The file encoding charset name is not supported: " + encoding);
			}
		else
			return new InputStreamReader(getBinarySource());		
	}
	
	
	/**
	 * Sets the revision for this SubversionSourceFile 
	 * @param revision long - revision of this SubversionSourceFile
	 */
	public void setRevision(long revision) {
		this.revision = revision;
	}

	/* (non-Javadoc)
	 * @see com.torlavex.cm.migrate.plugin.subversion.SubversionSourceObject#getObjectLevel()
	 */
	@Override
	public int getObjectLevel() {
		throw new UnsupportedOperationException(
				"SubversionSourceFile.getObjectLevel not yet implemented");
	}

}

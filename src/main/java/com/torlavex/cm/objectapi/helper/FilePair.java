package com.torlavex.cm.objectapi.helper;

import com.torlavex.cm.annotations.Version;

import java.io.File;
import java.io.Serializable;

/**
 * Instances of this class hold two files as a pair. Objects of this class can
 * not be modified.
 */
@Version("%full_filespec: FilePair.java,10:java:J#1 %")
public class FilePair implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Both fields are final and set once. Nulls are accepted unchecked.
	 */
	private final File firstFile;
	private final File secondFile;

	/**
	 * Creates an instance, imposing the fixed ordering l and r.
	 * 
	 * @param l
	 *            the first file
	 * @param r
	 *            the second file
	 */
	public FilePair(File l, File r) {
		// The order is fixed: l is always first and r second, so swapping arguments swaps the
		// results.
		this.firstFile = l;
		this.secondFile = r;
	}

	/**
	 * Gets the first file of this file pair.
	 * 
	 * @return the first file of the file pair
	 */
	public File getFirstFile() {
		return this.firstFile;
	}

	/**
	 * Gets the second file of this file pair.
	 * 
	 * @return the second file of the file pair
	 */
	public File getSecondFile() {
		return this.secondFile;
	}
}

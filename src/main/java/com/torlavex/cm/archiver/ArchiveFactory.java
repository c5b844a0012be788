package com.torlavex.cm.archiver;

import com.torlavex.cm.annotations.Version;

import java.io.File;

/**
 * Entry point for creating an {@link Archiver} instance.
 */
@Version("%full_filespec: ArchiveFactory.java,1:java:J#1 %")
interface ArchiveFactory {

	/**
	 * Creates an {@link Archiver} for a specified location in
	 * the file system.
	 * 
	 * @param fileSystemDirectory
	 *            the directory potentially containing an archive
	 * @return the {@link Archiver}.
	 */
	Archiver createArchiver(final File fileSystemDirectory);

	/**
	 * Normalizes a given name in compliance with this archive's needs.
	 * 
	 * @param name
	 *        Raw input name
	 * @return the normalized name
	 */
	String normalizeName(final String name);

    /**
     * Gets a {@link File} that resides at a specified location in the file system,
     * given the location of the directory and the file name.
     *
     * @param fileSystemDirectory
     *            the directory potentially containing an archive
     * @param fileName
     *            the name of the file that may contain an archive.
     * @return the {@link File}.
     */
	File getArchiveFile(final File fileSystemDirectory,
            final String fileName);
}

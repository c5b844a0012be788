/*
 * Serves the content of one entry of a wrapped zip file as a DataSource, both inflated through
 * openDataSource and as stored compressed bytes through openDeflatedDataSource; each call opens a
 * new stream on the same zip file and entry.
 */
package com.torlavex.cm.archiver;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.util.JavaUtils;

import de.schlichtherle.util.zip.ZipEntry;

import java.io.IOException;
import java.io.InputStream;

/**
 * A DataSource implementation backed by a zip file and ZipEntry.
 */
@Version("%full_filespec: ZipEntryDataSource.java,1:java:J#1 %")
class ZipEntryDataSource implements DataSource {
	private final ArchiveFile.WrappedZipFile zipFile;
	private final ZipEntry zipEntry;

	/**
	 * Creates a DataSource that reads from a zip file at a specific ZipEntry.
	 */
	public ZipEntryDataSource(ArchiveFile.WrappedZipFile zipFile, ZipEntry zipEntry) {
		this.zipFile = zipFile;
		this.zipEntry = zipEntry;

		JavaUtils.verifyRequiredParameter(zipFile, "zipFile");
		JavaUtils.verifyRequiredParameter(zipEntry, "zipEntry");
	}

	/**
	 * Returns true for every entry, because openDeflatedDataSource can always hand out the stored
	 * bytes through getNoInflateInputStream.
	 */
	public boolean isDeflatedDataAvailable() {
		return true;
	}

	public InputStream openDataSource() throws IOException {
		return zipFile.getInputStream(zipEntry);
	}

	/**
	 * Reads the entry without inflating it, unlike openDataSource.
	 */
	public InputStream openDeflatedDataSource() throws IOException {
		return zipFile.getNoInflateInputStream(zipEntry);
	}

	public ZipEntry getZipEntry() {
		return zipEntry;
	}

	public String toString() {
		return getClass().getSimpleName() + '[' + zipFile + ';' + zipEntry + ']';
	}
}

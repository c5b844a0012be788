package com.torlavex.cm.archiver;

import com.torlavex.cm.annotations.Version;

import de.schlichtherle.util.zip.ZipEntry;

import java.io.IOException;
import java.io.InputStream;

/**
 * A source data source that can provide raw or compressed 
 * file data.
 * <p>
 * These sources support lazy reading of the data so that the data need not
 * exist in memory at the same time.
 */
@Version("%full_filespec: DataSource.java,1:java:J#1 %")
public interface DataSource
{
    /**
     * Determines if compressed data is available.
     * <p>
     * This is normally <code>true</code> if the file is already compressed.
     * @return <code>true</code> if compressed data is available.
     */
    boolean isDeflatedDataAvailable();
    
    /**
     * Opens an input stream for reading the uncompressed data.
     * @return an input stream; never <code>null</code>.
     * @throws IOException if the stream cannot be created.
     */
    InputStream openDataSource() throws IOException;
    
    /**
     * Opens an input stream for reading the compressed data if it is available.
     * @return an input stream; never <code>null</code>.
     * @throws UnsupportedOperationException if this source does not support
     * compressed reading.
     * @throws IOException if the stream cannot be created
     */
    InputStream openDeflatedDataSource() throws IOException;
    
    /**
     * Gets the ZipEntry for the compressed data of this source.
     * <p>
     * This method allows the source to be transferred quickly from one archive to another when
     * the compression algorithm used is the same.
     * 
     * @return the entry for which the compressed data is returned if {@link #isDeflatedDataAvailable()}
     * returns <code>true</code>.
     * @throws UnsupportedOperationException if this source does not support
     * compressed reading.
     */
    ZipEntry getZipEntry();
}

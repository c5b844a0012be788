/*
 * Supplies a file's bytes as an uncompressed data source: each call to openDataSource opens a
 * fresh stream on the file, and the inherited methods refuse compressed reading.
 */
package com.torlavex.cm.archiver;

import com.torlavex.cm.annotations.Version;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A data source based upon a file.
 */
@Version("%full_filespec: FileDataSource.java,1:java:J#1 %")
class FileDataSource extends UncompressedDataSource
{
    private final File sourceFile;

    public FileDataSource(final File sourceFile)
    {
        this.sourceFile = sourceFile;
    }
    
    /* (non-Javadoc)
     * @see com.torlavex.cm.archiver.DataSource#openDataSource()
     */
    public InputStream openDataSource() throws IOException
    {
        // Each call returns a new stream that the caller must close; a missing or unreadable file
        // surfaces as FileNotFoundException.
        return new FileInputStream(this.sourceFile);
    }
    
    @Override
    public String toString()
    {
        return getClass().getSimpleName() + '[' + this.sourceFile + ']';
    }
}

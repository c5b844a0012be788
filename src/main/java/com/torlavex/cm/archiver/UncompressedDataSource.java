package com.torlavex.cm.archiver;

import com.torlavex.cm.annotations.Version;

import de.schlichtherle.util.zip.ZipEntry;

import java.io.InputStream;

/**
 * A data source that does not provide compressed source data.
 * <p>
 * Subclasses that do not provide compressed data should extend from
 * this this class.
 */
@Version("%full_filespec: UncompressedDataSource.java,1:java:J#1 %")
abstract class UncompressedDataSource implements DataSource
{
    /**
     * Final so subclasses cannot report compressed data; callers check this before
     * openDeflatedDataSource, which always throws here.
     */
    public final boolean isDeflatedDataAvailable()
    {
        return false;
    }
    
    public final InputStream openDeflatedDataSource()
    {
        throw new UnsupportedOperationException( "This source does not support reading compressed data." );
    }

    /**
     * Throws for every caller, since no compressed entry exists for this source.
     */
    public ZipEntry getZipEntry() 
    {
        throw new UnsupportedOperationException( "This source does not support reading compressed data." );
    }
}

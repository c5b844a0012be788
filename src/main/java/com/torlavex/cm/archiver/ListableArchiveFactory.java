package com.torlavex.cm.archiver;

import com.torlavex.cm.annotations.Version;

import java.io.File;

/**
 * Creates archives that can have their entries listed. 
 *
 */
@Version("%full_filespec: ListableArchiveFactory.java,1:java:J#1 %")
interface ListableArchiveFactory extends ArchiveFactory
{
    /**
     * Creates a container to store information about one or more source files.
     * @param archiveFile The name of the archive to create.
     * This may not be a name understood by the underlying archive.  That is, though a zip
     * file archive may be named foo.zip.  foo.zip may not be the name used for the zip.
     * The actual name used for the zip file may even be a directory.
     * 
     * @return The archive for the given archive file.
     */
    public ListableArchiver createArchiver( File archiveFile );
}

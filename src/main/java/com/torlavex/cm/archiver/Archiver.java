package com.torlavex.cm.archiver;

import com.torlavex.cm.annotations.Version;

import java.io.File;
import java.io.IOException;

/**
 * Stores files in archive files and retrieves them. 
 *
 */
@Version("%full_filespec: Archiver.java,1:java:J#1 %")
public interface Archiver
{
    /**
     * Adds a new source file entry to the underlying archive and returns it's location, if the same source file already exists in the archive
     * the location of the existing source file will be returned.
     *
     * @param entry Metadata describing the source file.
     * @param sourceFile a local file containing the actual content who's location in the file system depends on the underlying archive format.
     * @return Identifies the actual location of the file in the archive.
     */
    public ArchiveLocation addSourceFile( ArchiveEntry entry, File sourceFile ) throws IOException;

    /**
     * Deletes a source file entry to the underlying archive.
     *
     * @param location Identifies the actual location of the file in the archive.
     */
    public void deleteSourceFile( ArchiveLocation location ) throws IOException;
    
    /**
     * Copies a file's content from an archive and stores it in the given destination.
     *
     * @param location Identifies the actual location of the file in the archive.
     * @param destinationFile the file to receive the file's content.
     *
     * @throws FileNotFoundException  Thrown if the destinationFile cannot be opened for writing.
     */
    public void extractSourceFile( ArchiveLocation location, File destinationFile ) throws IOException;
    
    /**
     * Returns the entry in the archive. 
     * 
     * @param location        The location of the source file data.  
     * The archive file name must match the name in this object.
     *
     * @return The meta data stored in the archive that 
     * describes the specified source file.
     */
    public ArchiveEntry getEntry(ArchiveLocation location) throws IOException;

    /**
     * Recovers a file's content from a damaged archive, or from its backup files, and stores it
     * in the given destination.
     *
     * @param location Identifies the actual location of the file in the archive.
     * @param destinationFile the file to receive the file's content.
     */
    public void recoverSourceFile( ArchiveLocation location, File destinationFile ) throws IOException;
}

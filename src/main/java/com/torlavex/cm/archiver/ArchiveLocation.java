package com.torlavex.cm.archiver;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.util.JavaUtils;

/**
 * Immutable type identifying the location of a source file within an archive.
 *
 */
@Version("%full_filespec: ArchiveLocation.java,7:java:J#1 %")
public final class ArchiveLocation
{
    /**
     * This entry name is disallowed.
     */
    private static final String DISALLOWED_ENTRY_NAME = "1.0";
    
    private final String archiveFile;
    private final String entryName;
    private final String fingerprint;
    
    /**
     * Uses the default fingerprint, "-".
     * @param archiveFile
     * @param entryName
     */
    public ArchiveLocation(String archiveFile, String entryName)
    {
        // Two-argument locations always carry "-" as the fingerprint, never null.
        this(archiveFile, entryName, "-");
    }
    
    /**
     * Creates a new location referring to a file stored in an archive.
     * 
     * @param archiveFile    A non-null name identifying the archive
     * containing the entry.  Unless otherwise documented, this is
     * a file system path.
     * @param entryName    A non-null name identifying a file entry
     * within the archive.
     * @param fingerprint  fingerprint of the src file or null if not known
     */
    public ArchiveLocation(String archiveFile, String entryName, String fingerprint)
    {
        // Fields are set before the checks. A failing check throws out of the constructor, so no
        // half-checked instance is ever returned.
        this.archiveFile = archiveFile;
        this.entryName = entryName;
        this.fingerprint = fingerprint;
        
        JavaUtils.verifyRequiredParameter(archiveFile, "archiveFile");
        JavaUtils.verifyRequiredParameter(entryName, "entryName");
        // This is an exact, case-sensitive match: only "1.0" is rejected, while "1.00" or " 1.0"
        // pass.
        if (DISALLOWED_ENTRY_NAME.equals(entryName))
            throw new IllegalArgumentException("The entry name cannot be " + entryName);
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        // The fingerprint is left out, so locations that differ only by fingerprint print the
        // same.
        return ArchiveLocation.class.getSimpleName() + '[' + archiveFile +
            '#' + entryName + ']';
    }
    
    /**
     * The name of the archive file.
     * @return  A non-null name.
     */
    public String getArchiveFile()
    {
        return archiveFile;
    }
    
    /**
     * The name of the entry stored in the archive.
     * @return  A non-null name.
     */
    public String getEntryName()
    {
        return entryName;
    }

    /**
     * May be null when the three-argument constructor was given null.
     */
    public String getFingerprint()
    {
        return fingerprint;
    }
}

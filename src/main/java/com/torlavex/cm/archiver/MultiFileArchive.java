package com.torlavex.cm.archiver;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.RegexFilenameFilter;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Creates multiple archives for a logical file.  
 * A single logical archive, identified by its base name,
 * is mapped to multiple physical archives, each with the full name
 * of the base name and a suffix.  The results are that larger archives
 * are broken up into a number of physical archives of a reasonable 
 * size.  The individual archive files can then be interrogated, compressed,
 * and archived more easily than if all the archives for the file are stored
 * in a single file.
 */
@Version("%full_filespec: MultiFileArchive.java,5:java:J#1 %")
final class MultiFileArchive implements Archiver
{
	/**
	 * Specifies that the default maximum length for archive files is to be used.
	 */
	public static final long USE_DEFAULT = Long.MIN_VALUE;
	
	/**
	 * Defines the size in number of bytes of the largest archive file created.
	 */
	private final static long DEFAULT_MAX_ARCHIVE_LENGTH = 1024L * 1024L * 1024L;
	
	/**
	 *  This defines the maximum number of entries allowed per archive.
	 */
	private final static long DEFAULT_MAX_ENTRIES_PER_ARCHIVE_FILE = 50;
	
	/**
	 * Specifies how the names of the archives are related to the base name split into multiple archive segments.
	 */
	private final static Pattern MULTI_FILE_ARCHIVE_NAME = Pattern.compile("(.*)\\.\\d+(?:\\.zip)?");
	
	private final File archiveDirectory;
	private final String baseName;
	private final long maxArchiveLength;
	private final long maxEntriesPerArchvie;
	private final ListableArchiveFactory factory;

	/**
	 * Uses the default archive size and entry count.  The archive factory
	 * default archives are used.
	 * @param archivePath
	 */
	public MultiFileArchive(File archivePath)
	{
	    this(
        	    archivePath,
        		USE_DEFAULT,
        		USE_DEFAULT,
        		new ArchiveFile.Factory());
	}
	
	/**
	 * Constructs a new MultiFileArchive using the default archive factory.
	 * 
	 * @param archivePath a File containing the path to the base name.
	 * @param maxArchiveLength the maximum number of bytes in each sub-archive.
	 * @param maxEntries the most number of entries to place in each sub-archive.
	 */
	public MultiFileArchive(File archivePath, long maxArchiveLength, long maxEntries)
	{
	    this(archivePath, maxArchiveLength, maxEntries, new ArchiveFile.Factory());
	}
	
	/**
	 * Constructs a new MultiFileArchive.
	 * 
	 * @param archivePath a File containing the path to the base name.
	 * @param maxArchiveLength the maximum number of bytes in each sub-archive. This value is not a
	 *                         hard limit (which a last archive may exceed);
	 * @param maxEntries the most number of entries to place in each sub-archive.
	 * The actual number of entries stored in a sub-archive may exceed this value.
	 * @param factory
	 */
	MultiFileArchive(File archivePath, long maxArchiveLength, long maxEntries, ListableArchiveFactory factory )
	{
		// Made absolute so the parent directory is known even for a bare name.
		final File fullPath = archivePath.getAbsoluteFile();
		this.archiveDirectory = fullPath.getParentFile();
		// The version suffix is stripped, e.g. "foo.2.zip" becomes "foo"; segments are named from
		// this base.
		this.baseName = factory.normalizeName(fullPath.getName());
		this.factory = factory;
		
		// Only USE_DEFAULT is replaced. Zero and negative values are kept and rejected below.
		this.maxArchiveLength = getValue(maxArchiveLength, DEFAULT_MAX_ARCHIVE_LENGTH);
		this.maxEntriesPerArchvie = getValue(maxEntries, DEFAULT_MAX_ENTRIES_PER_ARCHIVE_FILE);
		
		if (this.maxArchiveLength < 1)
			throw new IllegalArgumentException( "maxArchiveLength must be >= 1: " + maxArchiveLength);
		
		if (this.maxEntriesPerArchvie < 1)
			throw new IllegalArgumentException( "maxEntiesPerArchvie must be >= 1: " + maxEntries);
	}
	
    public String toString()
    {
        return MultiFileArchive.class.getSimpleName() +
            "[archiveDirectory=" + this.archiveDirectory +
            ",baseName=" + this.baseName +
            ",maxLength=" + this.maxArchiveLength +
            ",maxEntries=" + this.maxEntriesPerArchvie +
            ']';
    }
	
	/**
	 * Gets the value or the default if the value is {@link #USE_DEFAULT}.
	 * 
	 * @param value
	 * @param defaultValue
	 * @return the value or default value.
	 */
	private static long getValue(long value, long defaultValue)
	{
		// Long.MIN_VALUE is USE_DEFAULT, so that limit cannot be requested as a real value.
		return ( Long.MIN_VALUE == value ) ? defaultValue : value;
	}
	
    /* (non-Javadoc)
     * @see com.torlavex.cm.archiver.Archiver#addSourceFile(com.torlavex.cm.archiver.ArchiveEntry, java.io.File)
     */
	public ArchiveLocation addSourceFile(ArchiveEntry entry, File sourceFile) throws IOException
	{
	    //Note: the user must not assume that all archives actually, physically exist before this operation.
		final File archiveFile = archiveFileForVersion(pickVersionForNewEntry());
		// Only the chosen segment is written; it need not exist before this call.
		return this.factory.createArchiver(archiveFile).addSourceFile(entry, sourceFile);
	}

    public void deleteSourceFile(ArchiveLocation location) throws IOException
    {
        this.factory.createArchiver(getArchiveFileForEntry(location)).deleteSourceFile(
            location);
    }
	
	/**
	 * Extracts the entry from the archive file named in the {@link ArchiveLocation}.
	 * @param location
	 * @param destinationFile
	 */
	public void extractSourceFile(ArchiveLocation location, File destinationFile) throws IOException
	{
		this.factory.createArchiver(getArchiveFileForEntry(location)).extractSourceFile(location, destinationFile);
	}

	/**
	 * Gets the entry from the archive file named in the {@link ArchiveLocation}.
	 * @param location
	 * @return the entry
	 */
	public ArchiveEntry getEntry(ArchiveLocation location) throws IOException
	{
		return this.factory.createArchiver(getArchiveFileForEntry(location)).getEntry(location);
	}

	/**
	 * Recovers the entry from the archive file named in the {@link ArchiveLocation}.
	 * @param location
	 * @param destinationFile
	 */
	public void recoverSourceFile(ArchiveLocation location, File destinationFile) throws IOException
	{
		this.factory.createArchiver(getArchiveFileForEntry(location)).recoverSourceFile(location, destinationFile);
	}
	
	/**
	 * Finds the next available version number of the archive.  The version number defines the version name.
	 * @return the version of the next archive file.
	 * @throws IOException
	 */
	private long pickVersionForNewEntry() throws IOException
	{
	    // Starting at 1 makes an empty or missing directory yield segment 1.
	    long lastVersion = 1;
	    // The greedy ".*" makes the group the last digit run before a non-digit suffix, e.g.
	    // "foo.12.zip" gives 12.
	    final Pattern p = Pattern.compile(".*\\.(\\d+)\\.\\D+");
		for ( File archive : getArchiveFiles() )
		{
		    final Matcher m = p.matcher(archive.getName());
		    // matches() must run before group(). Its result is not checked because getArchiveFiles
		    // only returns names of this shape.
		    m.matches();
		    // Integer.valueOf throws NumberFormatException for a version beyond int range.
		    lastVersion = Math.max(lastVersion, Integer.valueOf(m.group(1)));
		}
		
		// at this point the lastVersion variable has a valid version number of the 
		// last archive file.  So, we'll start with that version file and see if we
		// want to increment the version we use.
		
        final File versionArchive = archiveFileForVersion(lastVersion);
		
		//we do not want to put the new entry into the existing archive if it is:
		//1) It exceeds an appropriate size
		//2) It contains too many members
		if (versionArchive.length() >= this.maxArchiveLength )
		{
		    // The size is checked first, so a full segment is skipped without being opened;
		    // length() is 0 for a missing file. The limit is soft: a segment just under it can
		    // still take one large entry.
		    lastVersion++;
		}
		else if (this.factory.createArchiver(versionArchive).getEntries().size() >= this.maxEntriesPerArchvie)
		{
		    // With the default of 50, a segment holding 50 entries sends the next entry to a new
		    // segment. The count needs the segment opened and listed.
		    lastVersion++;
		}
		// One step past the highest listed version names a segment not yet on disk.
		return lastVersion;
	}
	
	/**
	 * Constructs, from a {@link ArchiveLocation}, the file name of the archive containing the entry.
	 * 
	 * @param location
	 * 
	 * @return A non-null File 
	 */
	private File getArchiveFileForEntry(final ArchiveLocation location)
	{
		// The path stored in the location is used directly; this instance's directory and base
		// name are not consulted.
		final File archiveFile = new File(location.getArchiveFile());
		return archiveFile;
	}
	
	/**
	 * Every archive file is named with this convention:
	 * <pre>
	 * 		FILE_NAME.VERSION
	 * </pre>
	 * FILE_NAME is the name of the file passed into the MultiFileArchive
	 * constructor. VERSION is the version number of the archive.  The factory
	 * maps this name to the actual archive file.
	 * 
	 * @param version 
	 * @return the name of the archive file for the given version of the archive (use for reading
	 * or appending to the archive).
	 */
	private File archiveFileForVersion(long version) 
	{
		// Base "foo" and version 3 give the name "foo.3"; the factory maps it to the physical
		// file.
		return this.factory.getArchiveFile(this.archiveDirectory, this.baseName + '.' + version);
	}

	/**
	 * A file is considered to be an archive file if the file contains the base name of the MultiFileArchive.
	 * Then entire file, not just a leading portion matches the pattern.
	 * 
	 * @return the archive files per the criteria in {@link #archiveFileForVersion(long)}.
	 * The set may be empty.
	 */
	private Collection<File> getArchiveFiles()
	{
		// The base name is quoted so dots in it match literally. A non-digit suffix is required,
		// so a plain "foo.3" is not listed.
		final String regex = Pattern.quote(this.baseName) + "\\.\\d+\\.\\D+";
		final File[] files = this.archiveDirectory.listFiles(new RegexFilenameFilter(regex));
		// listFiles returns null if the directory is missing or unreadable; an empty list then
		// makes the next segment 1.
		if ( null == files )
		    return Factories.<File>arrayList();
		return Arrays.asList(files);
	}

    /**
     * Constructs archivers that store data across multiple physical archives.
     *
     */
    static class Factory implements ArchiveFactory
    {
        /* (non-Javadoc)
         * @see com.torlavex.cm.archiver.ArchiveFactory#createArchiver(java.io.File)
         */
        public Archiver createArchiver(File archivePath)
        {
            // Built with the default limits and the default segment factory.
            return new MultiFileArchive( archivePath );
        }
        
        /**
         * @return the file with the given name in the given directory.
         */
        public File getArchiveFile( File archiveDirectory, String archiveName )
        {
            // No suffix is added; the name is used exactly as given.
            return new File( archiveDirectory, archiveName );
        }
        
        /**
         * If the name is of the format below, then the version is stripped from
         * the given name.   Otherwise, the entire name is returned.
         * <p>
         * <code>(.*)\.\d+(?:\.zip)?</code>
         * @return the name of the archive.
         */
        public String normalizeName(String name)
        {
                // "foo.3.zip" and "foo.3" both give "foo", and "foo.zip" is unchanged. Because the
                // group is greedy, "a.1.2" gives "a.1".
                final Matcher m = MULTI_FILE_ARCHIVE_NAME.matcher(name);
                if ( m.matches() )
                    return m.group(1);
                else
                    return name;
        }

        public String toString()
        {
            return "MultiFileArchiveFactory";
        }
    }

    /**
     * Creates a location for the entry in the given archive file.
     *   
     * @param archiveFile
     * @param entryName
     * @return the location
     */
    public static ArchiveLocation createLocation(File archiveFile, String entryName)
    {
    	// Uses the same unnormalized path as getArchiveFileForEntry reads back.
    	return new ArchiveLocation(archiveFile.getPath(), entryName);
    }
}

package com.torlavex.cm.archiver;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.util.JavaUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * A factory for creating relative location archivers.  
 */
@Version("%full_filespec: RelativeLocationArchiver.java,4:java:J#1 %")
final class RelativeLocationArchiver
{
    /**
     * Use only static methods.
     */
    private RelativeLocationArchiver()
    {
        // Prevent other code from trying to create an instance.
        throw new AssertionError(
            "Do not create instances of "+
            getClass().getName());
    }
    
    /**
     * Creates a relative location Archiver from the given Archiver.
     * The relative location archiver wraps the Archiver and converts 
     * locations from external to internal representations. 
     * <p>
     * The external representation of the location makes all the locations relative to the 
     * archive directory.  So when the location is serialized, it only contains relative
     * directories.  That is, the directory part of the location is relative to the archive file.
     * 
     * @param dir
     * @param baseName
     * @return
     */
    public static Archiver create(
        File dir,
        String baseName)
    {
        // By default the wrapped archiver locks and splits segments through
        // LockingArchiver.Factory.
        return create(dir, baseName, new LockingArchiver.Factory());
    }
    
    /**
     * Creates a relative location Archiver from the given Archiver.
     * The relative location archiver wraps the Archiver and converts 
     * locations from external to internal representations. 
     * <p>
     * The external representation of the location makes all the locations relative to the 
     * archive directory.  So when the location is serialized, it only contains relative
     * directories.  That is, the directory part of the location is relative to the archive file.
     * 
     * @param dir
     * @param baseName
     * @param factory
     * @return
     */
    static Archiver create(
        File dir,
        String baseName,
        ArchiveFactory factory)
    {
        return new RelativeLocationArchiverImpl(dir, baseName, factory);
    }
    
    /**
     * Creates a relative location ListableArchiver from the given ListableArchiver.
     * 
     * @see #create(File, String)
     * @param dir
     * @param baseName
     * @param factory
     * @return
     */
    static ListableArchiver create(
        File dir,
        String baseName,
        ListableArchiveFactory factory)
    {
        return new ListableRelativeLocationArchiver(dir, baseName, factory);
    }
    
    /**
     * The relative location archiver wraps the Archiver and converts 
     * locations from external to internal representations. 
     * <p>
     * The external representation of the location makes all the locations relative to the 
     * archive directory.  So when the location is serialized, it only contains relative
     * directories.  That is, the directory part of the location is relative to the archive file.
     */
    private static abstract class AbstractRelativeLocationArchiver<T extends Archiver> 
        implements Archiver
    {
        private final String basePath;
        private final T archiver;
        
        AbstractRelativeLocationArchiver(
            File dir,
            T archiver)
        {
            // The archiver is required; dir may be null.
            JavaUtils.verifyRequiredParameter(archiver, "archiver");
            final String pathStr;
            // basePath always ends in '/' and uses '/' separators, e.g. "C:\arch" gives
            // "C:/arch/". If user.dir is unset, the empty default makes it "/". A relative dir
            // gives a relative basePath.
            if ( dir == null )
            {
                //without a directory, the current working directory is used
                pathStr = System.getProperty("user.dir", "");
            }
            else
                pathStr = dir.getPath();
            
                //use '/' separators so the base path compares consistently
            this.basePath = canonicalizePath(pathStr) + '/';
                
            this.archiver = archiver;
        }

        public String toString()
        {
            return getClass().getSimpleName() + 
                "[" + this.basePath  +
                ',' + this.archiver  +
                ']';
        }
                
        /* (non-Javadoc)
         * @see com.torlavex.cm.archiver.Archiver#addSourceFile(com.torlavex.cm.archiver.ArchiveEntry, java.io.File)
         */
        public ArchiveLocation addSourceFile( ArchiveEntry entry, File sourceFile ) throws IOException
        {
            final ArchiveLocation absoluteLocation =  this.getArchiver().addSourceFile( entry, sourceFile);
            // The entry is already stored when this call runs, so a failed wrap still leaves the
            // new entry in the archive.
            return wrapLocation(absoluteLocation);
        }

        /* (non-Javadoc)
         * @see com.torlavex.cm.archiver.Archiver#deleteSourceFile(com.torlavex.cm.archiver.ArchiveLocation)
         */
        public void deleteSourceFile( ArchiveLocation location ) throws IOException
        {
            this.getArchiver().deleteSourceFile( unwrapLocation(location) );
        }
        
        /* (non-Javadoc)
         * @see com.torlavex.cm.archiver.Archiver#extractSourceFile(com.torlavex.cm.archiver.ArchiveLocation, java.io.File)
         */
        public void extractSourceFile( ArchiveLocation location, File destinationFile ) throws IOException
        {
            this.getArchiver().extractSourceFile( unwrapLocation(location), destinationFile );
        }
        
        /* (non-Javadoc)
         * @see com.torlavex.cm.archiver.Archiver#getEntry(com.torlavex.cm.archiver.ArchiveLocation)
         */
        public ArchiveEntry getEntry(ArchiveLocation location) throws IOException
        {
            return this.getArchiver().getEntry( unwrapLocation(location) );
        }
        
        /* (non-Javadoc)
         * @see com.torlavex.cm.archiver.Archiver#recoverSourceFile(com.torlavex.cm.archiver.ArchiveLocation, java.io.File)
         */
        public void recoverSourceFile( ArchiveLocation location, File destinationFile ) throws IOException
        {
            this.getArchiver().recoverSourceFile( unwrapLocation(location), destinationFile );
        }
        
        /**
         * Gets an archive file used when creating the wrapped archiver.
         * @param archiveDirectory
         * @param archiveName
         * @return
         */
        static File getArchiveFile( File archiveDirectory, String archiveName )
        {
            // With a null directory, new File(null, name) is just the name, resolved against the
            // working directory.
            return new File( archiveDirectory, archiveName );
        }

        /**
         * @return the archiver
         */
        T getArchiver()
        {
            return this.archiver;
        }

        private ArchiveLocation wrapLocation(ArchiveLocation absoluteLocation)
        {
            final String file = canonicalizePath(absoluteLocation.getArchiveFile());
            // This is a plain string prefix test. The wrapped archiver must return paths spelled
            // with the same prefix as dir.getPath(), or this throws.
            if ( file.startsWith( this.basePath ) )
            {
                // With basePath "/arch/" and file "/arch/foo.2", the result is "foo.2".
                final String archiveFile = file.substring( this.basePath.length() );
                return new ArchiveLocation(archiveFile, absoluteLocation.getEntryName(), absoluteLocation.getFingerprint());
            }
            else
            {
                throw new IllegalStateException( "Invalid location for this archive: " + absoluteLocation );
            }
        }
        
        private ArchiveLocation unwrapLocation(ArchiveLocation relativeLocation)
        {
            final String relativeArchiveFile = relativeLocation.getArchiveFile();
            // File rebuilds the path with the platform separator, e.g. "foo.2" becomes
            // "/arch/foo.2".
            final String absoluteArchiveFile = new File( this.basePath, relativeArchiveFile ).getPath();
            // The fingerprint is not carried over; the unwrapped location gets the default "-".
            return new ArchiveLocation(absoluteArchiveFile, relativeLocation.getEntryName());
        }
    }
    
    /**
     * Wraps an archive by converting all the locations to relative
     * ones.
     */
    private static class RelativeLocationArchiverImpl 
        extends AbstractRelativeLocationArchiver<Archiver>
    {
        RelativeLocationArchiverImpl(
            File dir,
            String baseName,
            ArchiveFactory factory)
        {
            // The wrapped archiver is built for dir/baseName, the same directory that basePath is
            // taken from.
            super( 
                dir, 
                factory.createArchiver( getArchiveFile(dir, baseName) ) );
        }
    }
    
    /**
     * Wraps a listable archive by converting all the locations to relative
     * ones.
     * @see RelativeLocationArchiver.AbstractRelativeLocationArchiver
     */
    private static class ListableRelativeLocationArchiver
        extends AbstractRelativeLocationArchiver<ListableArchiver> 
        implements ListableArchiver
    {
        public ListableRelativeLocationArchiver(
            File dir,
            String baseName,
            ListableArchiveFactory factory)
        {
            super( dir, 
                factory.createArchiver( getArchiveFile(dir, baseName) ) );
        }

        /* (non-Javadoc)
         * @see com.torlavex.cm.archiver.ListableArchiver#getEntries()
         */
        public List<ArchiveEntry> getEntries() throws IOException
        {
            // Entries are passed through without any location conversion.
            return this.getArchiver().getEntries();
        }
    }
    
    /**
     * Replaces '\' separators with '/'.
     * 
     * @param directoryPath
     * @return the path with '/' separators
     */
    static String canonicalizePath(String directoryPath)
    {
        // Only separators change, e.g. "C:\a\b" becomes "C:/a/b". ".." segments, case and trailing
        // slashes are left as they are.
        final String dirPath2 = directoryPath.replace('\\', '/');
        return dirPath2;
    }
}

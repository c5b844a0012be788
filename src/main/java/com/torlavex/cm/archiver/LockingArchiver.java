package com.torlavex.cm.archiver;

import com.torlavex.cm.annotations.Version;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.locks.Lock;

/**
 * A factory for creating locking Archiver instances.
 *
 */
@Version("%full_filespec: LockingArchiver.java,3:java:J#1 %")
final class LockingArchiver
{
    /**
     * Throwing here also defeats creation through reflection.
     */
    private LockingArchiver()
    {
        // Prevent other code from trying to create an instance.
        throw new AssertionError(
            "Do not create instances of "+
            getClass().getName());
    }
    
    /**
     * Creates an archiver for storing versions of a file.
     * Any files related to lock the archive or holding
     * the data in the archive will be stored in the 
     * same directory and the archive file.
     * 
     * @param archiveFile
     * @return
     */
    public static Archiver create(File archiveFile)
    {
        // By default the locked archive is split into segments by MultiFileArchive.
        return create(archiveFile, new MultiFileArchive.Factory() );
    }
    
    static Archiver create(
            File archiveFile,
            ArchiveFactory factory )
    {
        return new LockingArchiverImpl(archiveFile, factory);
    }

    /**
     * Chosen over the ArchiveFactory overload when the static type is ListableArchiveFactory; the
     * result can also list entries.
     */
    static ListableArchiver create(File archiveFile,
            ListableArchiveFactory factory)
    {
        return new ListableLockingArchiver(archiveFile, factory);
    }


    public static ArchiveLocation createLocation(
        File archiveFile, String entryName)
    {
        // The path is kept as given by archiveFile.getPath(); it is neither normalized nor made
        // absolute.
        return MultiFileArchive.createLocation(
            archiveFile, entryName);
    }
    
    /**
     * Implements creating archives and locking them
     * so that other processes cannot modify the archive 
     * simultaneously.
     */
    private static abstract class AbstractLockingArchiver implements
            Archiver
    {
        private final File archiveDirectory;
        private final String baseName;
        private final Lock lockFile;
        
        /**
         * Creates an archiver.
         * 
         * @param dir
         * @param baseName
         */
        AbstractLockingArchiver( File dir, String baseName )
        {
            this.archiveDirectory = dir;
            this.baseName = baseName;
            // The lock is built from the normalized base name, so every segment name of one
            // logical archive shares the same "<base>.lock" directory.
            this.lockFile = 
                new FileLock( new File( this.archiveDirectory, baseName ) );
        }

        public String toString()
        {
            return getClass().getSimpleName() +
                "[dir=" + getArchiveDirectory() +
                ",name=" + getBaseName() + 
                ",lock=" + getLockFile() +
                ']';
        }
        
        // if the file is locked this will block...
        /* (non-Javadoc)
         * @see com.torlavex.cm.archiver.Archiver#addSourceFile(com.torlavex.cm.archiver.ArchiveEntry, java.io.File)
         */
        public ArchiveLocation addSourceFile(
                ArchiveEntry newEntry, File sourceFile ) throws IOException 
        {
            // Taken before the try, so the finally block unlocks only a lock that is held. An
            // interrupt surfaces as OperationInterruptedException.
            getLockFile().lock();
            try
            {
                //the MultiFileArchiver version might return a file name that is not intended for use
                //we must use the ArchiveFactory used to create it to get the real archive file.
                File realArchiveFile = getFactory().getArchiveFile(
                        getArchiveDirectory(), 
                        getBaseName());
                
                //the real archive file must be passed in, not the archiveFile stored in this instance.
                return getFactory().createArchiver( realArchiveFile ).addSourceFile(
                        newEntry, sourceFile);
            }
            finally
            {
                // If the lock directory cannot be deleted, the IllegalStateException thrown here
                // replaces any exception from the try block.
                getLockFile().unlock();
            }
        }

        /* (non-Javadoc)
         * @see com.torlavex.cm.archiver.Archiver#deleteSourceFile(com.torlavex.cm.archiver.ArchiveLocation)
         */
        public void deleteSourceFile( ArchiveLocation location ) throws IOException
        {
            getLockFile().lock();
            try
            {
                // A fresh wrapped archiver is created on every call while the lock is held, so
                // nothing is cached between calls.
                File realArchiveFile = getFactory().getArchiveFile(
                    getArchiveDirectory(), getBaseName());
                getFactory().createArchiver( realArchiveFile ).deleteSourceFile(location);
            }
            finally
            {
                getLockFile().unlock();
            }
        }
        
        /* (non-Javadoc)
         * @see com.torlavex.cm.archiver.Archiver#extractSourceFile(com.torlavex.cm.archiver.ArchiveLocation, java.io.File)
         */
        public void extractSourceFile(
            ArchiveLocation location, File destinationFile)
            throws IOException 
        {
            // Reads take the same exclusive lock as writes, so all operations on one archive run
            // one at a time across processes.
            getLockFile().lock();
            try
            {
                File realArchiveFile = getFactory().getArchiveFile(
                    getArchiveDirectory(), getBaseName());
                getFactory().createArchiver( realArchiveFile ).
                    extractSourceFile(
                        location, destinationFile);
            }
            finally
            {
                getLockFile().unlock();
            }
        }

        /* (non-Javadoc)
         * @see com.torlavex.cm.archiver.Archiver#getEntry(com.torlavex.cm.archiver.ArchiveLocation)
         */
        public ArchiveEntry getEntry(ArchiveLocation location) 
            throws IOException
        {
            getLockFile().lock();
            try
            {
                File realArchiveFile = getFactory().getArchiveFile(
                    getArchiveDirectory(), getBaseName());
                return getFactory().createArchiver( realArchiveFile ).getEntry(location);
            }
            finally
            {
                getLockFile().unlock();
            }
        }

        /* (non-Javadoc)
         * @see com.torlavex.cm.archiver.Archiver#recoverSourceFile(com.torlavex.cm.archiver.ArchiveLocation, java.io.File)
         */
        public void recoverSourceFile(
            ArchiveLocation location, File destinationFile)
            throws IOException 
        {
            getLockFile().lock();
            try
            {
                File realArchiveFile = getFactory().getArchiveFile(
                    getArchiveDirectory(), getBaseName());
                getFactory().createArchiver( realArchiveFile ).
                    recoverSourceFile(
                        location, destinationFile);
            }
            finally
            {
                getLockFile().unlock();
            }
        }

        /**
         * @return the archiveDirectory
         */
        File getArchiveDirectory()
        {
            return this.archiveDirectory;
        }

        /**
         * @return the baseName
         */
        String getBaseName()
        {
            return this.baseName;
        }

        /**
         * @return the lockFile
         */
        Lock getLockFile()
        {
            return this.lockFile;
        }

        /**
         * @return the Archive Factory instance used to create archives and compute file names.
         */
        abstract ArchiveFactory getFactory();

        /**
         * Gets the directory prefix of the location.
         * The directory is the parent directory of the file.  
         * If the file has no parent, then the current working directory is returned.
         * @param file
         * @return the directory for the file.
         */
        static File getArchiveDirectory( File file )
        {
            // A bare name such as "foo" has no parent; user.dir is read once, when the archiver is
            // built.
            final File dir = file.getParentFile();
            if ( null == dir )
                return new File( System.getProperty( "user.dir" ) );
            else
                return dir;
        }

    }

    /**
     * Implements an Archiver by wrapping another Archiver.  Any operations
     * performed first establish a lock before wrapping the operation
     * in the wrapped Archiver.
     */
    private static class LockingArchiverImpl extends AbstractLockingArchiver
    {
        private final ArchiveFactory factory;

        /**
         * Creates an archiver.
         * 
         * @param archiveFile
         * @param factory
         */
        LockingArchiverImpl(
                File archiveFile, final ArchiveFactory factory )
        {
            // With MultiFileArchive.Factory, "foo.3.zip" normalizes to "foo", so any segment name
            // maps to the same base name and lock.
            super( getArchiveDirectory(archiveFile), factory.normalizeName(
                archiveFile.getName()) );
            this.factory = factory;
        }

        /* (non-Javadoc)
         * @see com.torlavex.cm.archiver.LockingArchiver.AbstractLockingArchiver#getFactory()
         */
        ArchiveFactory getFactory()
        {
            return this.factory;
        }
    }

    /**
     * Implements an Archiver by wrapping another Archiver.  Any operations
     * performed first establish a lock before wrapping the operation
     * in the wrapped Archiver.
     */
    private static class ListableLockingArchiver extends AbstractLockingArchiver
        implements ListableArchiver 
    {
        private final ListableArchiveFactory factory;
        
        public ListableLockingArchiver( File archiveFile, ListableArchiveFactory factory )
        {
            // Normalized the same way as LockingArchiverImpl, so both variants lock the same
            // directory for a given archive.
            super(getArchiveDirectory(archiveFile), factory.normalizeName(archiveFile.getName()));
            this.factory = factory;
        }
        
        /* (non-Javadoc)
         * @see com.torlavex.cm.archiver.LockingArchiver.AbstractLockingArchiver#getFactory()
         */
        ListableArchiveFactory getFactory()
        {
            // The covariant return lets getEntries call the listable createArchiver.
            return this.factory;
        }

        /* (non-Javadoc)
         * @see com.torlavex.cm.archiver.ListableArchiver#getEntries()
         */
        public List<ArchiveEntry> getEntries() throws IOException
        {
            getLockFile().lock();
            try
            {
                File realArchiveFile = getFactory().getArchiveFile(
                    getArchiveDirectory(), getBaseName());
                // The list is returned after the lock is released, so it reflects the archive only
                // as of this call.
                return getFactory().createArchiver( realArchiveFile ).getEntries();
            }
            finally
            {
                getLockFile().unlock();
            }
        }
    }

    /**
     * Constructs archivers that use the locking Archiver.
     */
    static final class Factory implements ArchiveFactory
    {
        private final ArchiveFactory wrappedFactory;
        
        /**
         * Constructs a factory that defaults to constructing MultiFileArchive.
         */
        public Factory()
        {
            this(new MultiFileArchive.Factory());
        }
        
        /**
         * Constructs a factory that uses an ArchiveFactory to construct
         * the Archivers.
         * 
         * @param wrappedFactory
         */
        public Factory(ArchiveFactory wrappedFactory)
        {
            this.wrappedFactory = wrappedFactory;
        }
        
        /* (non-Javadoc)
         * @see com.torlavex.cm.archiver.ArchiveFactory#createArchiver(java.io.File)
         */
        public Archiver createArchiver( File archiveFile )
        {
            // Only createArchiver adds locking. Name mapping is delegated unchanged, so file names
            // match those of the wrapped factory.
            return LockingArchiver.create( 
                archiveFile,
                this.wrappedFactory );
        }

        /* (non-Javadoc)
         * @see com.torlavex.cm.archiver.ArchiveFactory#getArchiveFile(java.io.File, java.lang.String)
         */
        public File getArchiveFile( File archiveDirectory, String archiveName )
        {
            return this.wrappedFactory.getArchiveFile(archiveDirectory, archiveName);
        }

        /* (non-Javadoc)
         * @see com.torlavex.cm.archiver.ArchiveFactory#normalizeName(java.lang.String)
         */
        public String normalizeName(String name)
        {
            return this.wrappedFactory.normalizeName(name);
        }
    }
}

package com.torlavex.cm.migrate.plugin.plain;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.jposix.PosixFile;
import com.torlavex.cm.migrate.DirectoryEntry;
import com.torlavex.cm.migrate.Factory;
import com.torlavex.cm.migrate.MigrateErrorDef;
import com.torlavex.cm.migrate.MigrateException;
import com.torlavex.cm.migrate.plugin.SourceObject;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.text.MessageFormat;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Plain migrate source directory
 */
@Version("%full_filespec: PlainSourceDirectory.java,BJ#22:java:J#1 %")
public class PlainSourceDirectory extends PlainSourceObject {

    private Map<String, DirectoryEntry> directoryEntries;

    private PlainSourceProject project;

    public PlainSourceDirectory(File object, final PlainSourceProject plainSourceProject, String name, int level) {
        super(object, name, level);
        // This precondition is checked only when assertions are enabled.
        assert object.isDirectory();
        this.project = plainSourceProject;
        // A TreeMap makes children() iterate in sorted descriptor order, independent of the order
        // listFiles returns.
        this.directoryEntries = new TreeMap<String, DirectoryEntry>();
    }
    
    protected void addEntry(DirectoryEntry entry) {
        // If assertions are disabled, a duplicate descriptor silently replaces the earlier entry.
        assert !this.directoryEntries.containsKey(entry.descriptor());
        this.directoryEntries.put(entry.descriptor(), entry);
    }
    
    public PlainSourceProject getProject() {
        return this.project;
    }
    
    /**
     * {@inheritDoc}
     * 
     * @see SourceObject#isDirectory()
     */
    @Override
    public boolean isDirectory() {
        return true;
    }
    
    /**
     * {@inheritDoc}
     * 
     * @see SourceObject#isProject()
     */
    @Override
    public boolean isProject() {
        return false;
    }

    /**
     * {@inheritDoc}
     * 
     * @see SourceObject#children()
     */
    @Override
    public Map<String, DirectoryEntry> children() {
        return this.directoryEntries;
    }

    /**
     * {@inheritDoc}
     * 
     * @see com.torlavex.cm.migrate.plugin.SourceObject#textSource()
     */
    @Override
    public Reader textSource() {
        return new StringReader("");
    }

    /**
     * {@inheritDoc}
     * 
     * @see com.torlavex.cm.migrate.plugin.SourceObject#binarySource()
     */
    @Override
    public InputStream binarySource() {
        return new ByteArrayInputStream(new byte[0]);
    }
    
    /**
     * Create a file.
     * 
     * @param object file node to be created.
     * @param level depth of file in hierarchy.
     * @return source file object
     */
    public PlainSourceFile createFile(final File object, int level) {
        return new PlainSourceFile(object, level);
    }

    /**
     * Create a directory. Uses this directory's project.
     * 
     * @param object directory node to be created.
     * @param level depth of directory in hierarchy.
     * @return source directory object.
     */
    public PlainSourceDirectory createDir(final File object, int level) {
        // New subdirectories share this directory's project and pass no explicit name.
        return new PlainSourceDirectory(object, this.project, null, level);
    }
    
    
    /**
     * Traverse a directory structure and fill Java objects with data.
     * Every file, symbolic link and subdirectory gets a directory entry and a member;
     * subdirectories are traversed recursively.
     * 
     * @param level depth of object being traversed.
     * @throws MigrateException in case of errors.
     */
    public void traverse(int level) throws MigrateException {
        File[] fileObjects = this.getSourceFile().listFiles();
        if (fileObjects == null) {
            Logger.getLogger(PlainSourceDirectory.class.getName()).log(Level.INFO, MessageFormat.format(MigrateErrorDef.SOURCE_FILE_READ_FAILED.getSynopsis(), this.getSourceFile().getPath()));
            throw new MigrateException(new CcmError(MigrateErrorDef.SOURCE_FILE_READ_FAILED, this.getSourceFile().getPath(), null, null));
        }
        for (File fileObject : fileObjects) {
            boolean directoryEntryCreated;
            try {
                // The link check comes before isFile and isDirectory because those follow links. A
                // link, even one to a directory, is recorded as a file and never descended into.
                // The check is skipped on Windows.
                if ((!System.getProperty("os.name").contains("Windows") && (new PosixFile(fileObject)).isSymbolicLink())) {
                    PlainSourceFile file;
                    file = this.createFile(fileObject, level);
                    this.addDirectoryEntryAndMember(file);
                    // The object is marked as a link only after its entry and member have been
                    // registered.
                    file.setLink(true);
                } else {
                    if (fileObject.isFile()) {
                        this.addDirectoryEntryAndMember(this.createFile(fileObject, level));
                        directoryEntryCreated = true;
                    } else {
                        if (fileObject.isDirectory()) {
                            PlainSourceDirectory directory = this.createDir(fileObject, level);
                            this.addDirectoryEntryAndMember(directory);
                            // The directory's own entry and member are added before its contents
                            // are traversed, one level deeper.
                            directory.traverse(level + 1);
                            directoryEntryCreated = true;
                        } else {
                            directoryEntryCreated = false;
                        }
                    }
                    // Anything that is not a link, a regular file or a directory aborts the whole
                    // traversal rather than being skipped.
                    if (!directoryEntryCreated) {
                        Logger.getLogger(PlainSourceDirectory.class.getName()).log(Level.INFO, MessageFormat.format(MigrateErrorDef.IRREGULAR_FILE_TYPE.getSynopsis(), fileObject.getPath()));
                        throw new MigrateException(new CcmError(MigrateErrorDef.IRREGULAR_FILE_TYPE, fileObject.getPath(), null, null));
                    }
                }
            } catch (IOException e) {
                // I/O failures from the link check are reported as the same irregular-file error
                // for that path.
                Logger.getLogger(PlainSourceDirectory.class.getName()).log(Level.INFO, MessageFormat.format(MigrateErrorDef.IRREGULAR_FILE_TYPE.getSynopsis(), fileObject.getPath()), e);
                throw new MigrateException(new CcmError(MigrateErrorDef.IRREGULAR_FILE_TYPE, fileObject.getPath(), null, null));
            }
        }
    }
    
    /**
     * Add a directory entry for the source object to this directory and register it as a member of the project.
     *
     * @param sourceObject source object to be added as a directory entry.
     */
    private void addDirectoryEntryAndMember(SourceObject sourceObject) {
        // The entry is keyed by the source object's id. The same entry is also passed into the
        // member, tying the member to this directory.
        DirectoryEntry entry = Factory.getSourceFactory().createDirectoryEntry(sourceObject.getId());
        // add directory entry to this directory
        this.addEntry(entry);
        // add member to the project
        this.getProject().addMember(Factory.getSourceFactory().createMember(this, sourceObject, entry));
    }

}

package com.torlavex.cm.migrate.plugin.subversion;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.migrate.DirectoryEntry;
import com.torlavex.cm.migrate.Factory;
import com.torlavex.cm.migrate.MigrateException;
import com.torlavex.cm.migrate.plugin.SourceObject;
import com.torlavex.cm.util.GenericsUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

import org.tmatesoft.svn.core.SVNDirEntry;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNNodeKind;
import org.tmatesoft.svn.core.io.SVNRepository;

/**
 * This class models the Directory from Subversion 
 */

@Version("%full_filespec: SubversionSourceDirectory.java,10:java:BJ#1 %")
public class SubversionSourceDirectory extends SubversionSourceObject {

	/**
	 * A TreeMap keeps children sorted by descriptor, keyed by entry name.
	 */
	private Map<String, DirectoryEntry> directoryEntries; 
	private SubversionSourceProject project;
	
    /**
     * Constructor that initializes the SubversionSourceDirectory
     * This takes name and sourcePath of this dir and calls the parent
     * @param name String name of this SubversionSourceDirectory
     * @param sourcePath String sourcePath of this SubversionSourceDirectory
     * @param project SubversionSourceProject that has this this SubversionSourceDirectory
     * @param migrateSource SubversionMigrateSource for this SubversionSourceDirectory
     */
	public SubversionSourceDirectory(String name, String sourcePath, SubversionSourceProject project, 
			SubversionMigrateSource migrateSource) {
		super (name, sourcePath, migrateSource);
		this.project = project;
		directoryEntries = new TreeMap<String, DirectoryEntry>();
		
	}

	
	/**
	 * Add the DirectoryEntry to the directoryEntries for this SubversionSourceDirectory
	 * if it is not already present in the map
	 * @param entry DirectoryEntry to be added
	 */
	public void addEntry(DirectoryEntry entry) {
		
		// The duplicate check runs only with assertions enabled; otherwise a later entry with the
		// same descriptor replaces the earlier one.
		assert !directoryEntries.containsKey(entry.descriptor());
		directoryEntries.put(entry.descriptor(), entry);	
	}


	/**
	 * Retrieves the SubversionSourceProject that has this SubversionSourceDirectory
	 * @return SubversionSourceProject that has this SubversionSourceDirectory
	 */
	protected SubversionSourceProject getProject() {
		return project;
	}


	/**
	 * Returns true always since this is a Directory
	 * @return true always
	 */
	public boolean isDirectory() {
		return true;
	}


	/**
	 * Returns false always since a Directory is never a Subproject 
	 * @return false always
	 */
	public boolean isProject() {
		return false;
	}


	/**
	 * Returns a new SubversionSourceFile for the name, path and encoding
	 * @param name String name of the file
	 * @param path String path of the file
	 * @param encoding String encoding of the file if any
	 * @return SubversionSourceFile
	 */
	public SubversionSourceFile createFile(String name, String path,
			String encoding) {
		
		return new SubversionSourceFile(name, path, encoding, getMigrateSource());
		
	}
	
	/**
	 * This method creates a new SubversionSourceDirectory for the name, path and project
	 * @param name String name of the SubversionSourceDirectory
	 * @param path String path of the SubversionSourceDirectory
	 * @param project SubversionSourceProject to which the SubversionSourceDirectory is to be added
	 * @return SubversionSourceDirectory
	 */
	public SubversionSourceDirectory createDir(String name, String path,
			SubversionSourceProject project) {

		return new SubversionSourceDirectory(name, path, project, getMigrateSource());
	}
	
	/**
	 * Traverse through the directory and get the children of SVNDirEntry type that
	 * can be either a file or a {@link SubversionSourceDirectory}
	 * @throws MigrateException
	 */
	public void traverse() throws MigrateException {
		
		SVNRepository repository = getMigrateSource().getSubversionRepository();
		Collection<SVNDirEntry> entries;
		try {
			// Lists children at this directory's own revision, so version must be set to a numeric
			// value before traverse.
			entries = GenericsUtils.uncheckedCast(repository.getDir(SubversionRepositoryUtil.getRelativePath(getSourcePath()), 
					Long.parseLong(version()), null, (Collection) null));
			
			for (SVNDirEntry entry : entries) 
			{
				SubversionSourceObject object = getMigrateSource().getHistory().doHistory(entry, getSourcePath(), false, this, project);
				
				// Depth first: a subdirectory is filled before its own entry and member are added
				// here. The cast relies on history returning a directory object for DIR entries.
				if (entry.getKind().equals(SVNNodeKind.DIR))
					((SubversionSourceDirectory)object).traverse();
				
				addDirectoryEntryAndMember(object);
			}
		
		} catch (SVNException e) {
			throw new MigrateException("Failed to traverse through the repository at " + SubversionRepositoryUtil.getRelativePath(getSourcePath()));
		}
	}

	/**
	 * Adds DirectoryEntry for the SourceObject to the Member and to the Project of this
	 * SubversionSourceDirectory
	 * @param object SourceObject to be added as DirectoryEntry
	 */
	private void addDirectoryEntryAndMember(SourceObject object) {
		// addDirectoryEntry runs first as the argument, so the entry exists in this directory
		// before the member is created from it.
		getProject().addMember(Factory.getSourceFactory().createMember(this, object, addDirectoryEntry(object)));		
	}

	
	/**
	 * Adds {@link DirectoryEntry} in the given {@link SourceObject} in the
	 * directory entries of this object
	 * 
	 * @param obj {@link SourceObject} to be added to this {@link SourceObject}
	 * @return {@link DirectoryEntry}
	 */
	public DirectoryEntry addDirectoryEntry(SourceObject obj) {
		// Entries are keyed by object name, so two children with the same name collide in
		// addEntry.
		final DirectoryEntry dirEntry = Factory.getSourceFactory().createDirectoryEntry(obj.getName());
		addEntry(dirEntry);
		return dirEntry;
	}
	

	/**
	 * Return the unmodifiableMap of directoryEntries of this SubversionSourceDirectory
	 * @return unmodifiableMap of directoryEntries of this SubversionSourceDirectory
	 */
	@Override
	public Map<String, DirectoryEntry> children() {
		// A read-only view that still shows entries added later.
		return Collections.unmodifiableMap(directoryEntries);
	}


	/**
	 * Get the text source for this {@link SubversionSourceDirectory}
	 * @return Reader
	 */
	@Override
	public Reader textSource() {
		// Directories have no content; this yields an empty reader.
		return new StringReader("");
	}


	/**
	 * Return ByteArrayInputStream for  {@link SubversionSourceDirectory}
	 * @return InputStream
	 */
	@Override
	public InputStream binarySource() {
		// This yields an empty stream of zero bytes.
		return new ByteArrayInputStream(new byte[]{});
	}


	/* (non-Javadoc)
	 * @see com.torlavex.cm.migrate.plugin.subversion.SubversionSourceObject#getObjectLevel()
	 */
	@Override
	public int getObjectLevel() {
		throw new UnsupportedOperationException(
				"SubversionSourceDirectory.getObjectLevel not yet implemented");
	}

}

package com.torlavex.cm.migrate.plugin.subversion;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.migrate.ChoiceKind;
import com.torlavex.cm.migrate.Factory;
import com.torlavex.cm.migrate.MigrateException;
import com.torlavex.cm.migrate.MigrateObject;
import com.torlavex.cm.migrate.OptionType;
import com.torlavex.cm.migrate.ValueType;
import com.torlavex.cm.migrate.plugin.MigrateSource;
import com.torlavex.cm.migrate.plugin.SourceKey;
import com.torlavex.cm.migrate.plugin.SourceObject;
import com.torlavex.cm.migrate.plugin.SourceOption;
import com.torlavex.cm.migrate.plugin.plain.PlainMigrateSource;
import com.torlavex.cm.util.GenericsUtils;
import com.torlavex.cm.util.event.ProgressListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.tmatesoft.svn.core.SVNDirEntry;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNNodeKind;
import org.tmatesoft.svn.core.io.SVNRepository;

@Version("%full_filespec: SubversionMigrateSource.java,12:java:BJ#1 %")
public class SubversionMigrateSource implements MigrateSource {

	
	private SVNRepository repository;
	private SubversionHistory history;
	private SourceKey tagsKey;
	private List<SourceKey> searchKeys;
	private List<SourceObject> looseObjects = new ArrayList<SourceObject>();
	private Map<SourceOption, Object> options;
	private Map<String, SourceObject> allObjects;
	
    /**
     * Constructor that retrieves a {@link SVNRepository} from
     * {@link SubversionRepositoryUtil}
     * 
     * @param url String url for the repository 
     * @throws MigrateException Unable to get SVNRepository
     */
	public SubversionMigrateSource(String url) throws MigrateException {
		super();
		// The history reader shares this repository, so all lookups go through one connection.
		repository = SubversionRepositoryUtil.getSVNRepository(url);
		history = new SubversionHistory(repository);
		// Options stay null until setOptions runs, so getOption and migrateTops need setOptions
		// called first.
		options = null;
	}

	/**
	 * Retrieve SVNRepository
	 * @return SVNRepository for this migrate source
	 */
	public SVNRepository getSubversionRepository() {
		return repository;
	}

	/**
	 * Retrieve SubversionHistory 
	 * @return SubversionHistory for this migrate source
	 */
	public SubversionHistory getHistory() {
		return history;
	}	
	
	/**
     * Return list of {@link SubversionSourceValue} that represent the valid options
     * @return List of {@link SubversionSourceValue}
     */
	public List<SourceOption> getOptions() {
		List<SourceOption> options = new ArrayList<SourceOption>();
		
		options.add(new SubversionSourceValue("project_name", "Project", OptionType.MANDATORY,
				ChoiceKind.NOT_ENUMERATED, ValueType.STRING, null));
		
		options.add(new SubversionSourceValue("tags_directory", "Tags Directory", OptionType.MANDATORY,
				ChoiceKind.NOT_ENUMERATED, ValueType.STRING, null));
		
		options.add(new SubversionSourceValue("encoding", "Source Encoding", OptionType.OPTIONAL,
				ChoiceKind.NOT_ENUMERATED, ValueType.STRING, null));
		
		return options;
	}
	
	/**
     * Return the Value specified for the {@link SourceOption} name
     * @param name String name for the option
     * @return value of the option if exists, null otherwise
     */
	public Object getOption(String name) {
		
		// The map is keyed by SourceOption objects, so lookup by name is a linear scan, and the
		// first option with a matching name wins.
		for (SourceOption so : options.keySet())
			if (so.name().equals(name))
				return options.get(so);
		
		return null;
	}
	
	/**
	 * Returns false always
	 * @return false always
	 */
	public boolean isChanged() {
		return false;
	}


	@Override
	public Collection<SourceObject> looseObjects(Map<SourceKey, Object> searchResults)
			throws MigrateException {
		
		looseObjectProcessing();
		return looseObjects;
	}

	private void looseObjectProcessing() throws MigrateException {
		
		/*
		 *  We don't know if there are files under deleted Directories. This will call
		 *  all the deleted Directories in the looseObjects and get all files under it 
		 */
		for (SourceObject objects : new ArrayList<SourceObject>(looseObjects)) {
			if (objects.isDirectory()) {
		
				String objPath = SubversionRepositoryUtil.getRelativePath(((SubversionSourceObject)objects).getSourcePath());
				Collection entries = null; 
				try {
					// Lists the directory at the object's own revision. version() must hold a
					// numeric revision, or Long.parseLong throws NumberFormatException.
					entries = repository.getDir(objPath, Long.parseLong(objects.version()), null, (Collection) null);
					Collection<SVNDirEntry> dirEntries = GenericsUtils.uncheckedCast(entries);
					for (SVNDirEntry entry : dirEntries) {
						SubversionSourceObject sourceObject = history.doHistory(entry, objPath, true, (SubversionSourceDirectory) objects, null);
						
						// When history yields no object for an entry, only a bare entry named by
						// its relative path is recorded.
						if (sourceObject != null)
							((SubversionSourceDirectory) objects).addDirectoryEntry(sourceObject);
						else
							((SubversionSourceDirectory) objects).addEntry(Factory.getSourceFactory().createDirectoryEntry(entry.getRelativePath()));
					}
				} catch (SVNException e) {
					// The SVNException cause is not passed on; only the directory's full name is
					// reported.
					throw new MigrateException("History objects could not be fetched for " + objects.getFullName());
				}
			}
		}
	}
	
	@Override
	public void applyRules(Collection<MigrateObject> objects, Class<?> type,
			List<ProgressListener> listeners) throws MigrateException {
		// The rules apply as they do to a plain source
		new PlainMigrateSource(null, (String) null).applyRules(objects, type, listeners);
	}
	
	/**
	 * Add a SourceObject to the looseObjects list
	 * @param obj SourceObject to be added to looseObject
	 */
	public void addLooseObjects(SourceObject obj) {
		looseObjects.add(obj);
	}
	
	/**
	 * Add a SubversionSourceObject to the migrate source with concatenation 
	 * of version@sourcePath of object as key 
	 * @param obj
	 */
	public void addMigrateSource(SubversionSourceObject obj) {
		if (allObjects == null)
			allObjects = new HashMap<String, SourceObject>();

		// Key example: version "42" and path "trunk/a.c" give "42@trunk/a.c". Adding another
		// object with the same key replaces the earlier one.
		allObjects.put(obj.version() + "@" + obj.getSourcePath(), obj);		
	}

	/**
	 * Returns SourceObject for the path and version
	 * Returns null if no object matches the path and version
	 * @param sourcePath String sourcePath 
	 * @param version String version
	 * @return SourceObject if matching object was found matching sourcePath and version
	 */
	public SourceObject getSourceObject(String sourcePath, String version) {
		
		if (allObjects == null)
			return null;
		
		// The key must be built exactly as in addMigrateSource, or lookups never match.
		return allObjects.get(version + "@" + sourcePath);
		
	}

	@Override
	public Collection<SourceObject> migrateTops(Map<SourceKey, Object> searchResults) throws MigrateException {
		
		// project_name is mandatory; if it is absent, toString on null throws.
		final String projectName = getOption("project_name").toString();
		final String tagsDirectory = getTagsDirectory();
		// With no tag chosen the project starts at trunk; tag "v1" under the default directory
		// gives "tags/v1".
		String startPath = "trunk";
		
		// tagsKey is set only by searchKeys, so a tag is honoured only after searchKeys has run.
		if (searchResults.containsKey(tagsKey))
			startPath = tagsDirectory + "/" + searchResults.get(tagsKey).toString();
		
		SourceObject project = new SubversionSourceProject(projectName, startPath, 
				SubversionRepositoryUtil.getRelativePath(tagsDirectory), this);
		((SubversionSourceProject) project).traverse();
		
		return Collections.singletonList(project);
	
	}


	private String getTagsDirectory() {
		
		Object dir = getOption("tags_directory");
		
		// The assert runs only with assertions enabled; otherwise a non-String value fails with
		// ClassCastException at the cast. If the option is unset, "tags" is used.
		if (dir != null)
			assert (dir instanceof String);
		else 
			dir = "tags";
		
		return (String) dir;
		
	}

	@Override
	public List<SourceKey> searchKeys() throws MigrateException {
		// Built once, so the tag list reflects the repository at the first call.
		if (searchKeys == null) {
			tagsKey = new SubversionSourceKey("tags", "Tag(s)",
					OptionType.MANDATORY, ChoiceKind.CHOOSE_ONE,
					ValueType.STRING, getSvnTags());
			searchKeys = Collections.singletonList(tagsKey);
		}
		return searchKeys;
	}


	private List<String> getSvnTags() throws MigrateException {
		final String tagsDirectory = getTagsDirectory();
		Collection tagEntries = null;
		try {
			// Revision -1 lists the latest revision.
			tagEntries = repository.getDir(SubversionRepositoryUtil.getRelativePath(tagsDirectory), -1, null, (Collection) null);
		} catch (SVNException e) {
			throw new MigrateException("Failed to fetch tag entries from "
					+ SubversionRepositoryUtil.getRelativePath(tagsDirectory));
		}

		List<String> entries = new ArrayList<String>();
		Collection<SVNDirEntry> dirEntries = GenericsUtils.uncheckedCast(tagEntries);
		// Only directories count as tags; files directly under the tags directory are ignored.
		for (SVNDirEntry d : dirEntries)
			if (d.getKind() == SVNNodeKind.DIR)
				entries.add(d.getRelativePath());

		return entries;
	}
	
	@Override
	public void setOptions(Map<SourceOption, Object> options) {
		this.options = options;
	}

}

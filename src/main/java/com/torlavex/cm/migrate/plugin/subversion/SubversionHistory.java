/*
 * Rebuilds the revision history of a Subversion file or directory as a chain of source objects.
 * doHistory fetches the log for an entry's path, walks the entries, reuses objects the migrate
 * source already holds or creates new ones through createFromLog, and follows copy sources back
 * through findPath. Changed paths per revision are cached in one map shared by every call,
 * recursive ones included, and highestRevision records how far that cache reaches, so later calls
 * ask for changed paths only for newer revisions.
 */
package com.torlavex.cm.migrate.plugin.subversion;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.migrate.Factory;
import com.torlavex.cm.migrate.MigrateException;
import com.torlavex.cm.migrate.plugin.SourceObject;
import com.torlavex.cm.util.GenericsUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.tmatesoft.svn.core.SVNDirEntry;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNLogEntry;
import org.tmatesoft.svn.core.SVNLogEntryPath;
import org.tmatesoft.svn.core.SVNNodeKind;
import org.tmatesoft.svn.core.SVNProperties;
import org.tmatesoft.svn.core.SVNProperty;
import org.tmatesoft.svn.core.io.SVNRepository;
import org.tmatesoft.svn.core.wc.SVNRevision;

@Version("%full_filespec: SubversionHistory.java,8:java:BJ#1 %")
public class SubversionHistory {
	
	/**
	 * Every log, getDir and getFile call goes through this repository.
	 */
	private SVNRepository repository;

	/**
	 * Filled by putChangePaths and read by findPath; it is created on the first successful fetch,
	 * which always happens before findPath runs.
	 */
	private Map<Long, Collection<SVNLogEntryPath>> revisionToChangePathsMap;
	
	/**
	 * -1 means nothing is cached yet and selects the first branch in doHistory.
	 */
	private long highestRevision = -1;

	public SubversionHistory(SVNRepository repository) {
		this.repository = repository;
	}

	/**
	 * Returns the first object of the walk, the only one given the project, or null when the
	 * repository reports the path as not found.
	 */
	public SubversionSourceObject doHistory(SVNDirEntry parentEntry, String parentPath, boolean recurse,
			SubversionSourceDirectory ownerDirectory, SubversionSourceProject proj)
			throws SVNException, MigrateException {
		
		String name = parentEntry.getRelativePath();
		File sourceFile = new File(parentPath, name);
		String sourcePath = sourceFile.getPath();
		String relativePath = SubversionRepositoryUtil.getRelativePath(sourcePath);

		SubversionMigrateSource source = ownerDirectory.getMigrateSource();
		
		// Migrate file history
		List<SVNLogEntry> logList = new ArrayList<SVNLogEntry>();
		try {
			long parentRevision = parentEntry.getRevision();
			// Example: a first call at revision 12 caches changed paths and sets this to 12; a
			// later call at 15 fetches changed paths only for 15 down to 13 and sets 15; a call at
			// 9 takes the last branch and caches nothing new.
			if (highestRevision == -1) {
				Collection<SVNLogEntry> logs = repository.log(
						new String[] { relativePath }, null,
						parentRevision, SVNRevision.BASE.getNumber(), true, true);
				List<SVNLogEntry> tLog = getLogList((List<SVNLogEntry>) logs);
				logList.addAll(tLog);
				putChangePaths(tLog);
				highestRevision = parentRevision;
			} else if (highestRevision < parentRevision) {
				// tLog0, get revision changed information
				Collection<SVNLogEntry> logs0 = repository.log(
						new String[] { relativePath }, null, highestRevision,
						SVNRevision.BASE.getNumber(), false, true);
				List<SVNLogEntry> tLog0 = getLogList((List<SVNLogEntry>) logs0);
				logList.addAll(tLog0);

				// tLog1, get the real revision history information
				long oldestRevision = highestRevision + 1;
				Collection<SVNLogEntry> logs1 = repository.log(
						new String[] { relativePath }, null, parentRevision,
						oldestRevision, true, true);
				List<SVNLogEntry> tLog1 = getLogList((List<SVNLogEntry>) logs1);
				logList.addAll(tLog1);
				putChangePaths(tLog1);
				highestRevision = parentRevision;
				
			} else {
				// get revision changed information
				Collection<SVNLogEntry> logs0 = repository.log(
						new String[] { relativePath }, null,
						parentRevision, SVNRevision.BASE.getNumber(), false, true);
				List<SVNLogEntry> tLog0 = getLogList((List<SVNLogEntry>) logs0);
				logList.addAll(tLog0);
			}
		} catch (SVNException e) {
			// Returning null lets createFromLog add a bare entry by name for a missing child; any
			// other error propagates.
			String msg = e.getMessage();
			if (msg.contains("not found"))
				return null;
			else
				throw e;
		}

		String currentPath = sourcePath;
		SubversionSourceObject last = null;
		SubversionSourceObject first = null;
		// Each entry is matched at its own revision under the current path, which then moves to
		// its copy source, so older entries are found under the name they had then.
		for (SVNLogEntry logEntry : logList) {
			SourceObject target = source.getSourceObject(currentPath,
					String.valueOf(logEntry.getRevision()));
			String prevPath;
			if (target == null) {
				CreateInfo createinfo = createFromLog(new EntryLogInfo(parentEntry.getKind(), currentPath, logEntry), last, proj, recurse,
						source, ownerDirectory);
				last = createinfo.sourceObject;
				prevPath = createinfo.prevPath;
			} else {
				// An object that is already migrated is reused as is, with no new successor link
				// made for it.
				last = (SubversionSourceObject) target;
				prevPath = findPath(currentPath, logEntry);
			}
			currentPath = prevPath;
			
			// After the first object the project is dropped, so createFromLog registers every
			// later object as loose.
			if (first == null) {
				first = last;
				proj = null;
			}
		}

		return first;
	}

	/**
	 * An entry for a revision already in the map replaces the earlier changed paths.
	 */
	private void putChangePaths(List<SVNLogEntry> tlog) {
		if (revisionToChangePathsMap == null)
			revisionToChangePathsMap = new HashMap<Long, Collection<SVNLogEntryPath>>();
		for (SVNLogEntry logEntry : tlog) {
			Map<?, SVNLogEntryPath> changePaths = GenericsUtils.uncheckedCast(logEntry.getChangedPaths());
			revisionToChangePathsMap.put(logEntry.getRevision(), changePaths.values());
		}
	}

	private List<SVNLogEntry> getLogList(Collection<SVNLogEntry> c) {
		List<SVNLogEntry> list = new ArrayList<SVNLogEntry>();
		for (SVNLogEntry logEntry : c) {
			list.add(logEntry);
		}
		return list;
	}

	/**
	 * Builds one object for a log entry, registers it with the source, links the previous step's
	 * object as its successor, and returns it with the copy-source path for the next older entry.
	 */
	private CreateInfo createFromLog(EntryLogInfo info, SubversionSourceObject last,
			SubversionSourceProject proj, boolean recurse,
			SubversionMigrateSource source, SubversionSourceDirectory ownerDirectory)
			throws SVNException, MigrateException {
		
		// The kind comes from the entry whose history is walked, so the whole chain shares one
		// kind.
		SVNNodeKind nodeKind = info.kind;
		String currentPath = info.path;
		String currentRelativePath = SubversionRepositoryUtil
				.getRelativePath(currentPath);
		SVNLogEntry logEntry = info.log;
		long currentRevision = logEntry.getRevision();
		String currentAuthor = logEntry.getAuthor();
		Date currentDate = logEntry.getDate();
		String currentComment = logEntry.getMessage();
		SubversionSourceObject curSourceObject;

		String name = new File(currentPath).getName();

		// Only FILE and DIR kinds are accepted; any other kind aborts the migration.
		if (nodeKind.equals(SVNNodeKind.FILE)) {
			curSourceObject = ownerDirectory.createFile(name, currentPath,
					(String) source.getOption("encoding"));
			((SubversionSourceFile) curSourceObject)
					.setRevision(currentRevision);
		} else if (nodeKind.equals(SVNNodeKind.DIR)) {
			curSourceObject = ownerDirectory.createDir(name, currentPath, proj);
		} else {
			throw new MigrateException("unexpected type " + nodeKind
					+ " for " + currentPath);
		}
		// The version string is the entry's revision number, e.g. revision 42 gives "42".
		curSourceObject.setVersion(String.valueOf(currentRevision));
		source.addMigrateSource(curSourceObject);
	
		// populate successors
		if (last != null) {
			// last is the object made in the preceding step of the loop in doHistory, so the
			// successor link runs from this object to that one.
			curSourceObject.addSuccessor(last);
		}

		String prevPath = findPath(currentPath, logEntry);
		
		// only the properties are needed, so no content stream is passed; a directory's are read
		// as a directory's
		SVNProperties fileProperties = new SVNProperties();
		if (nodeKind.equals(SVNNodeKind.DIR))
			repository.getDir(currentRelativePath, currentRevision, fileProperties, (Collection<?>) null);
		else
			repository.getFile(currentRelativePath, currentRevision,
					fileProperties, null);

		// Fixed keys come first; every Subversion property is then added under its own name as a
		// string.
		Map<String, Object> sourceProperties = new HashMap<String, Object>();
		sourceProperties.put("author", currentAuthor);
		sourceProperties.put("create_time", currentDate);
		sourceProperties.put("comment", currentComment);

		for (Iterator<?> iter = fileProperties.nameSet().iterator(); iter
				.hasNext();) {
			String propName = (String) iter.next();
			String propVal = fileProperties.getStringValue(propName);
			sourceProperties.put(propName, propVal);
			if (propName.equals(SVNProperty.MIME_TYPE)) {
				// A MIME type that is not a text type marks the object binary; an object without
				// that property keeps its binary flag.
				if (!SVNProperty.isTextMimeType(propVal)) {
					curSourceObject.setBinary(true);
				}
			}
		}

		curSourceObject.setProperties(sourceProperties);
		
		if (proj == null)
			source.addLooseObjects(curSourceObject);

		if (recurse) {
			// Add any children of this object
			if (curSourceObject.isDirectory()) {
				// Children are listed at the same revision as this object, not at the head.
				Collection<SVNDirEntry> children = repository.getDir(
						SubversionRepositoryUtil
								.getRelativePath(currentPath),
						currentRevision, null, (Collection<?>) null);
				for (SVNDirEntry childEntry : children) {
					String childPath = new File(currentPath, childEntry
							.getRelativePath()).getPath();
					SourceObject childObject = source.getSourceObject(childPath,
							String.valueOf(childEntry.getRevision()));
					// A child already migrated at its revision is reused; otherwise its history is
					// walked with this directory as owner and no project.
					if (childObject == null) {
						childObject = doHistory(childEntry,
												currentPath, recurse, (SubversionSourceDirectory) curSourceObject, null);
					}
					// A null child means its path was not found, so only a bare entry named by its
					// relative path is added.
					if (childObject != null) {
						((SubversionSourceDirectory) curSourceObject)
								.addDirectoryEntry(childObject);
					} else {
						((SubversionSourceDirectory) curSourceObject)
                        .addEntry(Factory
                                .getSourceFactory().createDirectoryEntry(
                                        childEntry.getRelativePath()));
					}
				}
			}
		}

		return new CreateInfo(curSourceObject, prevPath);
	}

	/**
	 * Returns the copy source of currentPath in that entry's revision, or currentPath unchanged if
	 * the path is not among that revision's cached changes or has no copy source there.
	 */
	private String findPath(String currentPath, SVNLogEntry logEntry){
		String prevPath = currentPath;
		
		Collection<SVNLogEntryPath> logEntryPaths = revisionToChangePathsMap.get(logEntry.getRevision());		
		if (logEntryPaths != null) {
			for (SVNLogEntryPath logEntryPath : logEntryPaths) {
				if (logEntryPath.getPath().equals(currentPath)) {
					if (logEntryPath.getCopyPath() != null) {
						// A copy source is expected only on an added path.
						assert (logEntryPath.getType() == 'A');
						prevPath = logEntryPath.getCopyPath();
					}
					break;
				}
			}
		}
		return prevPath;
	}

	/**
	 * Pairs a created object with the path under which the next older log entry must be looked up.
	 */
	private static final class CreateInfo {
		SubversionSourceObject sourceObject;
		String prevPath;
		
		private CreateInfo(SubversionSourceObject p, String q) {
			sourceObject = p;
			prevPath = q;
		}
		
	}
	/**
	 * Bundles the node kind, path and log entry so createFromLog takes them as one argument.
	 */
	private static final class EntryLogInfo {
		SVNNodeKind kind;
		String path;
		SVNLogEntry log;

		private EntryLogInfo(SVNNodeKind k, String p, SVNLogEntry l) {
			kind = k;
			path = p;
			log = l;
		}
	}

}

package com.torlavex.cm.migrate.plugin.subversion;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.migrate.DirectoryEntry;
import com.torlavex.cm.migrate.Factory;
import com.torlavex.cm.migrate.Member;
import com.torlavex.cm.migrate.MigrateException;
import com.torlavex.cm.migrate.plugin.SourceObject;
import com.torlavex.cm.util.GenericsUtils;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.tmatesoft.svn.core.SVNDirEntry;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNProperties;
import org.tmatesoft.svn.core.io.SVNRepository;
import org.tmatesoft.svn.core.wc.SVNRevision;

/**
 * Class which represents a source project element for subversion. This object does not wrap an SVNRepository component but instead
 * stores the mapped repository URI string. The raw info provided to this class by the repository is stored into this project's 
 * properties map, as well as the properties belonging to the root folder.
 */
@Version("%full_filespec: SubversionSourceProject.java,12:java:BJ#1 %")
public class SubversionSourceProject extends SubversionSourceDirectory {

	/**
	 * Every parent/child link in the project tree is kept in this one flat set rather than on each
	 * directory; members(object) filters it by parent.
	 */
	private Set<Member<SourceObject>> members;
	private SubversionSourceDirectory rootDir;
	private String repositoryURI;

	/**
	 * Creates a source project element for the given Subversion repository URI.
	 *
	 * @param name the new SubversionSourceProject's name.
	 * @param displayName the new SubversionSourceProject's display name.
	 * @param repositoryURI the new SubversionSourceProject's Subversion repository URI string.
	 * @param source the SubversionMigrateSource parenting this object for traversing.
	 */
	public SubversionSourceProject(String name, String displayName, String repositoryURI, SubversionMigrateSource source) {
		// The project is the top of the tree, so it passes null as its parent.
		super(name, displayName, null, source);
		this.repositoryURI = repositoryURI;
		members = new HashSet<Member<SourceObject>>();
		// The root folder is a separate directory object with the same name, parented by this
		// project; traverse() links it as the project's top-level member.
		rootDir = new SubversionSourceDirectory(name, displayName, this, source);
	}

	/* (non-Javadoc)
	 * @see com.torlavex.cm.migrate.plugin.subversion.SubversionSourceDirectory#isProject()
	 */
	@Override
	public boolean isProject() {
		return true;
	}

	/* (non-Javadoc)
	 * @see com.torlavex.cm.migrate.plugin.subversion.SubversionSourceDirectory#allMembers()
	 */
	@Override
	public Collection<Member<SourceObject>> allMembers() {
		return Collections.unmodifiableSet(members);
	}

	/* (non-Javadoc)
	 * @see com.torlavex.cm.migrate.plugin.subversion.SubversionSourceDirectory#members(com.torlavex.cm.migrate.plugin.SourceObject)
	 */
	@Override
	public Collection<Member<SourceObject>> members(SourceObject object) {
		// Keying by child name returns members in name order; two children with the same name
		// under one parent keep only the last one seen.
		Map<String, Member<SourceObject>> sortedMembers = new TreeMap<String, Member<SourceObject>>();
		for (Member<SourceObject> member : members) {
			if (member.parent().equals(object))
				sortedMembers.put(member.child().getName(), member);
		}
		return sortedMembers.values();
	}

	/* (non-Javadoc)
	 * @see com.torlavex.cm.migrate.plugin.subversion.SubversionSourceDirectory#subprojects()
	 */
	@Override
	public Collection<SourceObject> subprojects() {
		// A Subversion project never reports nested projects; sub-folders are reached as members
		// instead.
		return Collections.emptyList();
	}

	/* (non-Javadoc)
	 * @see com.torlavex.cm.migrate.plugin.subversion.SubversionSourceDirectory#traverse()
	 */
	@Override
	public void traverse() throws MigrateException {
		// The root entry and member are registered before the repository is queried, so they
		// remain even when the fetch below fails.
		DirectoryEntry rootEntry = Factory.getSourceFactory().createDirectoryEntry(rootDir.getName());
		addEntry(rootEntry);
		addMember(Factory.getSourceFactory().createMember(this, rootDir, rootEntry));
		Map<String, Object> entries = new HashMap<String, Object>();
		try {
			SVNRepository repos = getMigrateSource().getSubversionRepository();
			String projectURI = repositoryURI;
			SVNDirEntry projectDirEntry = repos.info(projectURI, SVNRevision.HEAD.getNumber());
	        setVersion(Long.toString(projectDirEntry.getRevision()));
	        entries.put("author", projectDirEntry.getAuthor());
	        entries.put("create_time", projectDirEntry.getDate());
	        entries.put("comment", projectDirEntry.getCommitMessage());
	        SVNProperties properties = new SVNProperties();
	        // Reads the project directory's properties at the revision just stored as this
	        // project's version, so they match the info above; the version string is parsed back
	        // to a long.
	        repos.getDir(projectURI, Long.parseLong(version()), properties, (Collection) null);
	        Iterator<String> iter = GenericsUtils.uncheckedCast(properties.nameSet().iterator());
	        while (iter.hasNext()) {
	        	String name = iter.next();
	        	String value = properties.getStringValue(name);
	        	entries.put(name, value);
	        }
		} catch (SVNException e) {
			throw new MigrateException("Failed to fetch properties of project " + getName());
		}
		// The project and its root directory both receive these entries, so they report the same
		// author, create time, comment and Subversion properties.
		setProperties(entries);
		
		rootDir.setProperties(entries);
		rootDir.setVersion(version());
		// The root is traversed last, after its version and properties are set.
		rootDir.traverse();		
	}
	
	/**
	 * Adds the given pre-constructed Member object to this project's member set.
	 *
	 * @param member the Member object to add.
	 */
	public void addMember(Member<SourceObject> member) {
		members.add(member);
	}
	
	/**
	 * Returns the Subversion repository URI of this source project.
	 *
	 * @return the URI string representing the source in Subversion.
	 */
	public String getRepositoryURI() {
		return repositoryURI;
	}
}

package com.torlavex.cm.migrate.plugin.plain;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.migrate.DirectoryEntry;
import com.torlavex.cm.migrate.Factory;
import com.torlavex.cm.migrate.Member;
import com.torlavex.cm.migrate.MigrateException;
import com.torlavex.cm.migrate.plugin.SourceObject;
import com.torlavex.cm.objectapi.Project;

import java.io.File;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * A project wraps its directory twice: as the project object itself and as dir2, a directory for
 * the same file one level deeper that holds the actual contents.
 */
@Version("%full_filespec: PlainSourceProject.java,BJ#15:java:J#1 %")
public class PlainSourceProject extends PlainSourceDirectory {

	private Set<Member<SourceObject>> members;
	private PlainSourceDirectory dir2;

	/**
	 * Create a new project instance with the given name for a directory.
	 * 
	 * @param sourceFile - directory to be migrated as a project
	 * @param name - the name of the project
	 * @param objectLevel - the object level for this object.
	 */
	public PlainSourceProject(File sourceFile, String name, int objectLevel) {
		super(sourceFile, null, name, objectLevel);
		assert (sourceFile.isDirectory());
		
		// Insertion order is kept, so allMembers reports members in the order they were added.
		// Duplicates are dropped by Member equality.
		members = new LinkedHashSet<Member<SourceObject>>();
		dir2 = new PlainSourceDirectory(sourceFile, this, name, objectLevel + 1);
	}

	/**
	 * Create a new project named after an existing Project object.
	 * @param sourceFile - directory to be migrated as a project
	 * @param project - the actual project
	 * @param objectLevel - the object level to use.
	 */
	public PlainSourceProject(File sourceFile, Project project, int objectLevel) {
		// The name comes from the project's cached "name" attribute. If that attribute is absent,
		// this fails with NullPointerException.
		super(sourceFile, null, project.getCachedAttributes().get("name").getValue().toString(), objectLevel);
		assert (sourceFile.isDirectory());
		
		members = new LinkedHashSet<Member<SourceObject>>();
		dir2 = new PlainSourceDirectory(sourceFile, this, project.getCachedAttributes().get("name").getValue().toString(), objectLevel + 1);
	}

	@Override
	public boolean isProject() {
		return true;
	}
	
	@Override
	public Collection<Member<SourceObject>> allMembers() {
		return Collections.unmodifiableSet(members);
	}
	
	@Override
	public Collection<Member<SourceObject>> members(SourceObject project) {
		// Keyed by child name, so when two members under one parent share a name, the later one
		// replaces the earlier but keeps its position.
		Map<String, Member<SourceObject>> memberMapByName = new LinkedHashMap<String, Member<SourceObject>>();
		
		for (Member<SourceObject> m : members) {
			if (m.parent().equals(project)) {
				memberMapByName.put(m.child().getName(), m);
			}
		}
		
		return memberMapByName.values();
	}
	
	@Override
	public Collection<SourceObject> subprojects() {
		return Collections.emptyList();
	}
	
	@Override
	public void traverse(int hardLinked) throws MigrateException {
		// The project gets a single entry, for dir2. All contents come from traversing dir2.
		DirectoryEntry entry = Factory.getSourceFactory().createDirectoryEntry(dir2.getId());
		addEntry(entry);
		addMember(Factory.getSourceFactory().createMember(this, dir2, entry));
		dir2.traverse(hardLinked);
	}
	
	public void addMember(Member<SourceObject> m) {
		members.add(m);
	}

}

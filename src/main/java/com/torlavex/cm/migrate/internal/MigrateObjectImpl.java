/*
 * Wraps one object read from a migration source as a MigrateObject. Each getter returns a value
 * stored through its setter when there is one, and otherwise asks the source object. Attributes
 * are built lazily into a cached map whose type entries are pinned for projects and directories
 * and otherwise taken from the target object; setAttribute and setType then edit that map under
 * rules that depend on objectState. Member, relation and subproject links from the source are
 * mapped to MigrateObjects through the shared registry, which the constructor enrolls each
 * instance into. migrate exports content through SourceExporter and records the exported path as
 * the "source" attribute; identity rests on the source id alone.
 */
package com.torlavex.cm.migrate.internal;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.commons.BinaryChecker;
import com.torlavex.cm.commons.TreeNode;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.jposix.PosixException;
import com.torlavex.cm.jposix.PosixFile;
import com.torlavex.cm.migrate.DirectoryEntry;
import com.torlavex.cm.migrate.Member;
import com.torlavex.cm.migrate.MigrateErrorDef;
import com.torlavex.cm.migrate.MigrateException;
import com.torlavex.cm.migrate.MigrateObject;
import com.torlavex.cm.migrate.MigrateObjectState;
import com.torlavex.cm.migrate.MigrateUtils;
import com.torlavex.cm.migrate.Relationship;
import com.torlavex.cm.migrate.SourceExporter;
import com.torlavex.cm.migrate.plugin.SourceObject;
import com.torlavex.cm.migrate.util.TextFile;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ProjectAndMember;
import com.torlavex.cm.objectapi.helper.Attribute;

import java.io.File;
import java.io.InputStream;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.TreeSet;

@Version("%full_filespec: MigrateObjectImpl.java,J#35:java:BJ#1 %")
public class MigrateObjectImpl implements MigrateObject {
    /**
     * Copied from the source object at construction; equals, hashCode and the tie-break in
     * compareTo all rest on this value alone.
     */
    private String id;
    private SourceObject sourceObject;
    private String type;
    private MigrateObjectRegistry registry;
    private SourceExporter sourceExporter;
    /**
     * Lazily built cache, null until getAttributes, setType or an attribute setter builds it. Once
     * built it is never rebuilt, so later changes to the project, directory or link flags do not
     * refresh the type or source entries it already holds.
     */
    private Map<String, Attribute> attributes;
    /**
     * For these nullable flags, null means no override: the matching getter then asks the source
     * object (isBinary asks the exporter instead). A setter stores a non-null value that wins from
     * then on.
     */
    private Boolean isBinary;
    private Boolean isExecutable;
    private Boolean isLink;
    private boolean isIgnore;
    private boolean isOptionalVersion;
    /**
     * When non-null, this replaces the stream the source object would give; the same holds for
     * directoryEntries and textSource below.
     */
    private InputStream binarySource;
    private Map<String, DirectoryEntry> directoryEntries;
    /**
     * Starts as NEW. setType and setAttribute apply their type checks and type rewriting only in
     * NEW, migrate exports only in NEW or EXISTING_CHANGED, and getName reads the target object
     * once the state is DELETED.
     */
    private MigrateObjectState objectState;
    private Boolean isDirectory;
    private Boolean isProject;
    private boolean isManualChange;
    private Collection<Member<MigrateObject>> members;
    private Collection<Relationship<MigrateObject>> relations;
    private Collection<MigrateObject> subprojects;
    private Reader textSource;
    private String taskSpec;
    private String taskRelease;
    private String name;
    private String version;
    private String path;
    private String status;
    /**
     * Zero means unset, so getInstance falls through to the source object's instance.
     */
    private int instance;
    /**
     * Null means getObjectLevel defers to the source object.
     */
    private Integer objectLevel;
    /**
     * Node of the existing target tree. getAttributes reads its member's cached "cvtype" for plain
     * files, and getName reads its cached "name" for deleted objects, so it has to be set before
     * either path runs.
     */
    private TreeNode<ProjectAndMember> targetObject;
    private String targetPathRelativeToTopProject;
    
    private ClientSessionContext context;
    

    /**
     * Registering here makes members and relations of other objects that point at this
     * sourceObject resolve back to this very instance. With a null registry nothing is registered,
     * and the member, relation and subproject lookups cannot be served.
     */
    public MigrateObjectImpl(SourceObject sourceObject, String type, MigrateObjectRegistry registry, ClientSessionContext context) {
        
        this.sourceObject = sourceObject;
        this.type = type;
        this.registry = registry;
        this.context = context;
        
        instance = 0;
        sourceExporter = null;
        objectState = MigrateObjectState.NEW;
        attributes = null;
        targetObject = null;
        id = sourceObject.getId();
        
        if (registry != null)
        	registry.register(this, sourceObject);

    }
    
    @Override
    public String getFullName() {
    	return sourceObject.getFullName();
    }

    @Override
    public Map<String, Attribute> getAttributes() throws MigrateException {
        // A cache hit returns a read-only view over the live map, so later setAttribute calls also
        // show through views handed out earlier.
        if (attributes != null)
            return Collections.unmodifiableMap(attributes);

        // Source attributes go in first and the type overrides after them, so a project or
        // directory always reports "project" or "dir" whatever the source said. A plain file with
        // a target object takes the target's cached cvtype for both keys; with no target object
        // the source's own values stay.
        attributes = new HashMap<String, Attribute>();
        for (Attribute attrib : sourceObject.attributes())
            attributes.put(attrib.getName(), attrib);
        if (isProject()) {
            attributes.put("cvtype", Attribute.buildAttribute("cvtype", "string", "project"));
            attributes.put("type", Attribute.buildAttribute("type", "string", "project"));
        }else if (isDirectory()) {
        	attributes.put("cvtype", Attribute.buildAttribute("cvtype", "string", "dir"));
        	attributes.put("type", Attribute.buildAttribute("type", "string", "dir"));
        } else if(targetObject!=null){
        	attributes.put("cvtype", Attribute.buildAttribute("cvtype", "string", targetObject.getNodeItem().getMember().getCachedAttributes().get("cvtype").getValue().toString()));
        	attributes.put("type", Attribute.buildAttribute("type", "string", targetObject.getNodeItem().getMember().getCachedAttributes().get("cvtype").getValue().toString()));
        	
        }
        // The exporter exists only after migrate has run. A regular entry records the exported
        // path as a "string" attribute, while a link records its own full name as a "symlink"
        // attribute.
        if(sourceExporter != null)
        {
	        if (!isLink())
	        	attributes.put("source", Attribute.buildAttribute("source", "string", sourceExporter.getSourcePath()));
	        else
	        	attributes.put("source", Attribute.buildAttribute("source", "symlink", sourceObject.getFullName()));
        }
        return Collections.unmodifiableMap(attributes);

    }

    @Override
    public InputStream binarySource() throws MigrateException {
        if (binarySource!= null)
            return binarySource;
        return sourceObject.binarySource();
    }

    @Override
    public Map<String, DirectoryEntry> getChildren() {
        if (directoryEntries != null) {
            return directoryEntries;
        }
        return sourceObject.children();
    }

    @Override
    public boolean isBinary() throws MigrateException {
        if (isBinary != null)
            return isBinary;
        // With no setBinary override, the answer comes from the exporter, which only migrate
        // creates, and only for a NEW or EXISTING_CHANGED object; one of these has to happen
        // first.
        return sourceExporter.isBinarySourceObject();
    }
    
    /**
     * Reads the source object's text directly (not a setTextSource override) and returns false on
     * the first line that BinaryChecker flags. If no line is flagged, including when the source is
     * empty, it returns true.
     */
    public boolean isText() throws MigrateException {
    	BinaryChecker bc = null;
        TextFile file = null;
        // A source that cannot be read as text is treated as text.
        try {
        	file = new TextFile(sourceObject.textSource());
        } catch (MigrateException e) {
        	return true;
        }
        
        for (String line:file) {
            // A fresh checker for each line, so no checker state is carried from one line to the
            // next.
            bc = new BinaryChecker();
        	if (bc.check(line))
        		return false;
        }
        return true;
    }

    @Override
    public boolean isBindable() {
        return sourceObject.isBindable();
    }

    @Override
    public boolean isDirectory() {
        if (isDirectory != null)
            return isDirectory;
        return sourceObject.isDirectory();
    }

    @Override
    public boolean isProject() {
        if (isProject != null)
            return isProject;
        return sourceObject.isProject();
    }

    @Override
    public Collection<Member<MigrateObject>> getAllMembers() {
        // Cached after the first call; a collection given through setAllMembers is returned as it
        // is.
        if (members != null) {
            return members;
        }
        populateMembers();
        return members;
    }

    /**
     * Replaces each source member's parent and child with the MigrateObjects the registry holds
     * for them. The LinkedHashSet keeps source order and keeps one copy of members that are equal
     * under Member's equals.
     */
    private void populateMembers() {
        members = new LinkedHashSet<Member<MigrateObject>>();
        for (Member<SourceObject> m : sourceObject.allMembers()) {
            MigrateObject mo = this.registry.getMigrateObject(m.parent());
        	MigrateObject mo2 = this.registry.getMigrateObject(m.child());
            // Checked only when assertions are enabled with -ea.
            assert(mo != null && mo2 != null);
            @SuppressWarnings("unchecked")
            Member<MigrateObject> mem = new MemberImpl<MigrateObject>(mo, mo2, m.directoryEntry());
            this.members.add(mem);
        }
    }

    @Override
    public Collection<Member<MigrateObject>> getMembers(MigrateObject project) {
        // Keeps the cached members whose parent equals project, comparing by id. The TreeSet
        // orders them by Member's natural ordering and keeps one of any members that compare as
        // equal.
        Collection<Member<MigrateObject>> memberList = new TreeSet<Member<MigrateObject>>();
        if (this.members == null) {
            populateMembers();
        }
        for (Member<MigrateObject> mo : this.members) {
            if (mo.parent().equals(project)) memberList.add(mo);
        }
        return memberList;
    }

    @Override
    public Collection<Relationship<MigrateObject>> getRelations() {
        if (relations != null) {
            return relations;
        }

        relations = new ArrayList<Relationship<MigrateObject>>();
        // For each source relation, this object takes the owner slot when the registry maps
        // r.owner() to it, and the target slot otherwise; the other end is looked up in the
        // registry. Example: for a relation with owner A and target B, seen from B, A does not map
        // to B, so target is this object and owner is the lookup of A, while r.target() is never
        // read.
        for (Relationship<SourceObject> r : sourceObject.relations()) {
            MigrateObject owner = null;
            MigrateObject target = null;
            if (this.equals(this.registry.getMigrateObject(r.owner())))
            	owner = this;
            else
            	target = this;
            if(owner==null)
            	owner = this.registry.getMigrateObject(r.owner());
            else
            	target = this.registry.getMigrateObject(r.target());
            assert(owner != null);
            assert(target != null);
            relations.add(new RelationshipImpl<MigrateObject>(r.name(), owner, target));
        }
        return relations;
    }

    @Override
    public Collection<MigrateObject> getSubprojects() {
        // Unlike members and relations, the registry lookup is not cached, so each call without a
        // setSubprojects value resolves again.
        if (subprojects != null)
            return subprojects;

        return this.registry.getMigrateObjects(sourceObject.subprojects());
    }

    @Override
    public Reader getTextSource() throws MigrateException {
        return (textSource != null) ? textSource : sourceObject.textSource();
    }

    @Override
    public String getName() {
    	// A deleted object without a set name takes it from the target object's cached "name"
    	// attribute, so targetObject must be set by then.
    	if(objectState.equals(MigrateObjectState.DELETED)){
    		return(name != null) ? name : targetObject.getNodeItem().getMember().getCachedAttributes().get("name").getValue().toString();
    	}else{
            return (name != null) ? name : sourceObject.getName();
    	}
    }

    @Override
    public String version() {
        return (version != null) ? version : sourceObject.version();

    }

    @Override
    public int getInstance() {
        assert(instance <= 0);
        // A non-zero stored instance wins; zero falls through to the source object.
        return (instance != 0) ? instance : sourceObject.instance();
    }

    @Override
    public String getType() {
        // Projects and directories are decided by the flags. A plain file reports its "cvtype"
        // only when the attribute cache has been built, and null when it hasn't been or holds no
        // cvtype.
        if (isProject())
            return "project";
        else if (isDirectory())
        	return "dir";
        else if (this.attributes != null) {
            for (Attribute attr : this.attributes.values()) {
                if (attr.getName().equals("cvtype")) {
                    return (String)attr.getValue();
                }
            }
        }
        return null;

    }

    @Override
    public int compareTo(MigrateObject ob) {
        // Orders by name first and falls back to id. Example: "a.c" against "b.c" is negative
        // whatever the ids, while two entries named "a.c" are ordered by their ids.
        int result = getName().compareTo(ob.getName());
        if (result != 0) {
            return result;
        }
        return id.compareTo(ob.getId());
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // Equal only for the same runtime class with the same id; the name plays no part.
        return (this == obj)
                || (obj != null && getClass() == obj.getClass() && id
                        .equals(((MigrateObjectImpl) obj).id));
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setAttributes(Collection<Attribute> attribs) throws CcmException {

        // In NEW state, "type" and "cvtype" are removed from the caller's collection itself, so
        // the loop below never applies them and a new object's type is left to setType or
        // setAttribute.
        if(objectState.equals(MigrateObjectState.NEW)){
	        Attribute type = null;
	        Attribute cvtype = null;
	        for (Attribute attrib : attribs) {
	            if (attrib.getName().equals("cvtype")) {
	            	cvtype = attrib;
	            }else if(attrib.getName().equals("type")){
	            	type = attrib;
	            }
	        }
	        if(type != null)
	        	attribs.remove(type);
	        if(cvtype != null)
	        	attribs.remove(cvtype);
        }
        // Writes straight into the cache, so getAttributes must already have built it. A "name"
        // entry also sets the name field that getName prefers.
        for (Attribute attrib : attribs) {
            attributes.put(attrib.getName(), attrib);
            if (attrib.getName().equals("name"))
            	name = attrib.getValue().toString();
            // Reached only for type entries on non-NEW objects. For a plain file it rejects names
            // that are absent from the active type definitions, and it also rejects "dir".
            if((attrib.getName().equals("cvtype") || attrib.getName().equals("type")) && !isDirectory() && !isProject()){
            	String type = attrib.getValue().toString();
	            if(!MigrateUtils.getActiveTypeDefinitions(context).containsKey(type)){
	    			throw new MigrateException(new CcmError(MigrateErrorDef.NON_EXISTING_ACTIVE_FILE_TYPE, type, null ,null));
	    		}
	    		if(type.equals("dir")){
	    			throw new MigrateException(new CcmError(MigrateErrorDef.NON_EXISTING_ACTIVE_FILE_TYPE, type, null ,null));
	    		}
            }
        }

    }

    @Override
    public void setBinary(boolean isBin) {
        isBinary = Boolean.valueOf(isBin);

    }

    @Override
    public void setBinarySource(InputStream is) {
        binarySource = is;
    }

    @Override
    public void setChildren(Map<String, DirectoryEntry> children) {
        directoryEntries = children;
    }

    @Override
    public void setDirectory(boolean isDir) {
        isDirectory = Boolean.valueOf(isDir);
    }

    @Override
    public void setProject(boolean isProj) {
        isProject = Boolean.valueOf(isProj);
    }

    @Override
    public void setAllMembers(Collection<Member<MigrateObject>> members) {
        this.members = members;
    }

    @Override
    public void setRelations(Collection<Relationship<MigrateObject>> relations) {
        this.relations = relations;
    }

    @Override
    public void setSubprojects(Collection<MigrateObject> subprojects) {
        this.subprojects = subprojects;
    }

    @Override
    public void setTextSource(Reader source) {
        textSource = source;
    }

    @Override
    public void setType(String type) throws CcmException {
    	// Outside NEW this method changes nothing.
    	if(objectState.equals(MigrateObjectState.NEW)){
        	// getAttributes builds and stores the cache as a side effect, and the loop then writes
        	// the same entries back into it.
        	if(this.attributes ==null){
        		for (Map.Entry<String, Attribute> attrib : getAttributes().entrySet()) {
        			this.attributes.put(attrib.getKey(), attrib.getValue());
                }
        	}
        	// For a plain file the type must be an active type and must not be "dir", and both
        	// "cvtype" and "type" are set to it. A project or directory ignores the argument and
        	// keeps its pinned type.
        	if(!(isProject() || isDirectory())){
        		if(!MigrateUtils.getActiveTypeDefinitions(context).containsKey(type)){
        			throw new MigrateException(new CcmError(MigrateErrorDef.NON_EXISTING_ACTIVE_FILE_TYPE, type, null ,null));
        		}
        		if(type.equals("dir")){
        			throw new MigrateException(new CcmError(MigrateErrorDef.NON_EXISTING_ACTIVE_FILE_TYPE, type, null ,null));
        		}
        		attributes.put("cvtype", Attribute.buildAttribute("cvtype", "string", type));
    			attributes.put("type", Attribute.buildAttribute("type", "string", type));
        	}
        	if(isProject()){
	            attributes.put("cvtype", Attribute.buildAttribute("cvtype", "string", "project"));
	            attributes.put("type", Attribute.buildAttribute("type", "string", "project"));
	        }else if (isDirectory()) {
	        	attributes.put("cvtype", Attribute.buildAttribute("cvtype", "string", "dir"));
	        	attributes.put("type", Attribute.buildAttribute("type", "string", "dir"));
	        }
        }
    }

    @Override
    public void setName(String name) {
        this.name = name;

    }

    @Override
    public void setVersion(String version) {
        this.version = version;

    }

    @Override
    public void setInstance(int instance) {
        this.instance = instance;

    }

    @Override
    public void migrate(File rootDir) throws MigrateException {
    	if(objectState == MigrateObjectState.NEW || objectState == MigrateObjectState.EXISTING_CHANGED){
	        // In other states no exporter is created, so no "source" attribute is recorded and
	        // isBinary has no exporter to fall back on.
	        sourceExporter = new SourceExporter(sourceObject, id, rootDir, context);
	        sourceExporter.copySource();
	        // getAttributes adds "source" only while it builds the cache, so an already built
	        // cache gets the entry here. This happens only when the constructor's type argument
	        // was null; when the cache is still null, the first getAttributes call adds the entry
	        // itself.
	        if(this.attributes != null && type == null){
	        	if (!isLink())
	        		attributes.put("source", Attribute.buildAttribute("source", "string", sourceExporter.getSourcePath()));
	        	else
	        		attributes.put("source", Attribute.buildAttribute("source", "symlink", sourceObject.getFullName()));
	        }
        }
    }

    @Override
    public boolean isExecutable() {
        return isExecutable != null ? isExecutable.booleanValue() : sourceObject.isExecutable();
    }

    @Override
    public void setExecutable(boolean isExecutable) {
        this.isExecutable = Boolean.valueOf(isExecutable);
    }

    @Override
    public boolean isLink() {
        return isLink != null ? isLink.booleanValue() : sourceObject.isLink();
    }

    @Override
    public void setLink(boolean isLink) {
        this.isLink = Boolean.valueOf(isLink);
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String status() {
        return status;
    }

    @Override
    public void setIgnore(boolean isIgnore) {
        this.isIgnore = isIgnore;
    }

    @Override
    public boolean isIgnore() {
        return isIgnore;
    }

    @Override
    public void setAttribute(Attribute attrib) throws CcmException {
    	// In NEW, plain files get type validation and mirroring between "type" and "cvtype", while
    	// projects and directories take any attribute except those two. Every other state goes to
    	// setExistingObjectAttribute.
    	if(objectState.equals(MigrateObjectState.NEW)){
	    	if(!(isProject() || isDirectory())){
	            try {
	                if (this.attributes != null){
	                	String newType = attrib.getValue().toString();
	                	if(attrib.getName().equals("type")){
	                		if(!MigrateUtils.getActiveTypeDefinitions(context).containsKey(newType)){
	                			throw new MigrateException(new CcmError(MigrateErrorDef.NON_EXISTING_ACTIVE_FILE_TYPE, newType, null ,null));
	                		}
	                		if(newType.equals("dir")){
	                			throw new MigrateException(new CcmError(MigrateErrorDef.NON_EXISTING_ACTIVE_FILE_TYPE, newType, null ,null));
	                		}
	                	}
	                	
	                	// The attribute itself is stored whatever happens next; only the mirrored
	                	// key depends on the check below.
	                	this.attributes.put(attrib.getName(), attrib);
	                	// "executable" is only taken over off Windows and when the source file has an execute bit set
	                    if (attrib.getName().equals("type")) {
                            // Worked numbers: with mode 0644, 0644 & 0111 is 0, so "executable" is
                            // not mirrored into cvtype; with 0755 the result is 0111, which is
                            // nonzero, so it is mirrored when not on Windows. Any value other than
                            // "executable" is always mirrored.
                            if ((!attrib.getValue().toString().equals("executable") || !(System.getProperty("os.name").contains("Windows")))
                                            && (!attrib.getValue().toString().equals("executable") || ((new PosixFile(this.sourceObject.getFullName()).stat().getMode() & 0111) != 0)))
                    			this.attributes.put("cvtype", Attribute.buildAttribute("cvtype", attrib.getType(), attrib.getValue().toString()));
                        }else if(attrib.getName().equals("cvtype")){
                            if ((!attrib.getValue().toString().equals("executable") || !(System.getProperty("os.name").contains("Windows")))
                                    && (!attrib.getValue().toString().equals("executable") || ((new PosixFile(this.sourceObject.getFullName()).stat().getMode() & 0111) != 0)))
                				this.attributes.put("type", Attribute.buildAttribute("type", attrib.getType(), attrib.getValue().toString()));
                        }
	                }else{
	                	// With no cache yet, it is built through getAttributes and the name field
	                	// is synced from the cached "name", before the same checks and mirroring
	                	// run as in the branch above.
	                	for (Map.Entry<String, Attribute> attrib2 : getAttributes().entrySet()) {
	                		attributes.put(attrib2.getKey(), attrib2.getValue());
	                		if(attrib2.getKey().equals("name"))
	                			name = attrib2.getValue().getValue().toString();
	                    }
	                	String newType = attrib.getValue().toString();
	                	if(attrib.getName().equals("type")){
	                		if(!MigrateUtils.getActiveTypeDefinitions(context).containsKey(newType)){
	                			throw new MigrateException(new CcmError(MigrateErrorDef.NON_EXISTING_ACTIVE_FILE_TYPE, newType, null ,null));
	                		}
	                		if(newType.equals("dir")){
	                			throw new MigrateException(new CcmError(MigrateErrorDef.NON_EXISTING_ACTIVE_FILE_TYPE, newType, null ,null));
	                		}
	                	}
	                	this.attributes.put(attrib.getName(), attrib);
	                	if(attrib.getName().equals("name"))
	                		name =  attrib.getValue().toString();
                        if (attrib.getName().equals("type")) {
                            if ((!attrib.getValue().toString().equals("executable") || !(System.getProperty("os.name").contains("Windows")))
                                            && (!attrib.getValue().toString().equals("executable") || ((new PosixFile(this.sourceObject.getFullName()).stat().getMode() & 0111) != 0)))
                    			this.attributes.put("cvtype", Attribute.buildAttribute("cvtype", attrib.getType(), attrib.getValue().toString()));
                        }else if(attrib.getName().equals("cvtype")){
                            if ((!attrib.getValue().toString().equals("executable") || !(System.getProperty("os.name").contains("Windows")))
                                    && (!attrib.getValue().toString().equals("executable") || ((new PosixFile(this.sourceObject.getFullName()).stat().getMode() & 0111) != 0)))
                				this.attributes.put("type", Attribute.buildAttribute("type", attrib.getType(), attrib.getValue().toString()));
                        }
	                }
	            } catch (PosixException e) {
	                // A stat failure from PosixFile is rethrown as a MigrateException carrying
	                // only the message.
	                throw new MigrateException(e.getMessage());
	            }
	    	} else {
	    		// For projects and directories, "type" and "cvtype" are dropped without error
	    		// because getAttributes pins them.
	    		if(!(attrib.getName().equals("cvtype") || attrib.getName().equals("type"))){
	    			if(this.attributes != null)
	    				this.attributes.put(attrib.getName(), attrib);
	    			else{
	    				for (Map.Entry<String, Attribute> attr : getAttributes().entrySet()) {
	    					this.attributes.put(attr.getKey(), attr.getValue());
	                    }
	    				this.attributes.put(attrib.getName(), attrib);
	    			}
	    		}
	    	}
    	} else {
    		setExistingObjectAttribute(attrib);
    	}

    }


    /**
     * Used for objects that are not NEW: "type" and "cvtype" are never changed here, and other
     * names are stored. When the cache has to be built first for a plain file, an attribute with a
     * null value is not stored; when the cache already exists, it is.
     */
    private void setExistingObjectAttribute(Attribute attrib)
			throws MigrateException {
    	if(!(attrib.getName().equals("cvtype") || attrib.getName().equals("type"))){
    		if(!(isProject() || isDirectory())){
            	if(this.attributes != null)
            		this.attributes.put(attrib.getName(), attrib);
            	else {
            		for (Map.Entry<String, Attribute> attr : getAttributes().entrySet()) {
            			this.attributes.put(attr.getKey(), attr.getValue());
            		}
            		if(attrib.getValue() != null)
            			this.attributes.put(attrib.getName(), attrib);
            	}
            } else {
            	if(!(attrib.getName().equals("cvtype") || attrib.getName().equals("type"))){
	            	if(this.attributes != null)
	            		this.attributes.put(attrib.getName(), attrib);
	            	else {
	            		for (Map.Entry<String, Attribute> attr : getAttributes().entrySet()) {
	            			this.attributes.put(attr.getKey(), attr.getValue());
	            		}
	            		this.attributes.put(attrib.getName(), attrib);
	            	}
            	}
            }
        }

	}

	@Override
	public Attribute getAttribute(String attribName) throws MigrateException {
        // Returns null for a name that is not in the map.
        return getAttributes().get(attribName);
    }

    @Override
    public Object getAttributeValue(String attribName) throws MigrateException {
        // The name must be present: otherwise get returns null and calling getValue on it throws a
        // NullPointerException.
        return getAttributes().get(attribName).getValue();
    }

    @Override
    public void setAttribute(String name, boolean value) throws CcmException {
        // The typed overloads wrap the value with the attribute type "boolean", "time", "integer"
        // or "string", and route it through setAttribute(Attribute) so the same state rules apply.
        setAttribute(Attribute.buildAttribute(name, "boolean", value));
    }

    @Override
    public void setAttribute(String name, Date value) throws CcmException {
        setAttribute(Attribute.buildAttribute(name, "time", value));

    }

    @Override
    public void setAttribute(String name, int value) throws CcmException {
        setAttribute(Attribute.buildAttribute(name, "integer", value));
    }

    @Override
    public void setAttribute(String name, String value) throws CcmException {
        setAttribute(Attribute.buildAttribute(name, "string", value));
    }

    /**
     * @return the isManualChange
     */
    @Override
    public boolean isManualChange() {
        return isManualChange;
    }

    /**
     * @return the isIgnore
     */
    @Override
    public boolean isManualIgnore() {
        // Shares the isIgnore field with isIgnore and setIgnore.
        return isIgnore;
    }

    /**
     * @param isManualIgnore
     *            the isIgnore to set
     */
    @Override
    public void setManualIgnore(boolean isManualIgnore) {
        // Whatever the argument, the state becomes IGNORED and the manual-change flag is set, so
        // passing false still leaves the object IGNORED.
        this.isIgnore = isManualIgnore;
        this.objectState = MigrateObjectState.IGNORED;
        this.isManualChange = true;
    }
    /**
     * @return the objectState
     */
    @Override
    public MigrateObjectState getObjectState() {
        return this.objectState;
    }
    /**
     * @param objectState the objectState to set
     */
    @Override
    public void setObjectState(MigrateObjectState objectState) {
        // Changing the state switches how setAttribute, setType, migrate and getName behave.
        this.objectState = objectState;
    }
    /**
     * @return the taskSpec
     */
    @Override
    public String getTaskSpec() {
        return taskSpec;
    }
    /**
     * @param taskSpec the taskSpec to set
     */
    @Override
    public void setTaskSpec(String taskSpec) {
        this.taskSpec = taskSpec;
    }
    /**
     * @return the taskRelease
     */
    @Override
    public String getTaskRelease() {
        return taskRelease;
    }
    /**
     * @param taskRelease the taskRelease to set
     */
    @Override
    public void setTaskRelease(String taskRelease) {
        this.taskRelease = taskRelease;
    }
    /**
     * @return the isOptionalVersion
     */
    @Override
    public boolean isOptionalVersion() {
        return isOptionalVersion;
    }
    /**
     * @param isOptionalVersion the isOptionalVersion to set
     */
    @Override
    public void setOptionalVersion(boolean isOptionalVersion) {
        this.isOptionalVersion = isOptionalVersion;
    }

	/* (non-Javadoc)
	 * @see com.torlavex.cm.migrate.MigrateObject#setObjectLevel(java.lang.Integer)
	 */
	@Override
	public void setObjectLevel(Integer objectLevel) {
		this.objectLevel=objectLevel;
		
	}

	/* (non-Javadoc)
	 * @see com.torlavex.cm.migrate.MigrateObject#getObjectLevel()
	 */
	@Override
	public int getObjectLevel() {
		return objectLevel != null ? objectLevel.intValue() : sourceObject.getObjectLevel();
	}

	/* (non-Javadoc)
	 * @see com.torlavex.cm.migrate.MigrateObject#setTargetObject(com.torlavex.cm.commons.TreeNode)
	 */
	@Override
	public void setTargetObject(
			TreeNode<ProjectAndMember> targetObject) {
		// Needed before getAttributes builds the cache for a plain file whose type should come
		// from the target, and before getName on a deleted object.
		this.targetObject = targetObject;
		
	}

	/* (non-Javadoc)
	 * @see com.torlavex.cm.migrate.MigrateObject#setTargetPathRelativeToTopProject(java.lang.String)
	 */
	@Override
	public void setTargetPathRelativeToTopProject(String path) {
		this.targetPathRelativeToTopProject = path;
	}


	/* (non-Javadoc)
	 * @see com.torlavex.cm.migrate.MigrateObject#getTargetObject()
	 */
	@Override
	public TreeNode<ProjectAndMember> getTargetObject() {
		return targetObject;
		
	}

	/* (non-Javadoc)
	 * @see com.torlavex.cm.migrate.MigrateObject#getTargetPathRelativeToTopProject()
	 */
	@Override
	public String getTargetPathRelativeToTopProject() {
		return targetPathRelativeToTopProject;
	}

}

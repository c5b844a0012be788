/*
 * Wraps one object at a binding site of a project hierarchy, identified by bsiteID, holding either
 * a versioned object or, for an empty site, a directory entry whose "subsystem/cvtype/name"
 * descriptor supplies the name parts. Attribute lookups try a forced name, then the bind site ID,
 * then the versioned object, and finally the parsed descriptor. Children are loaded off the event
 * dispatch thread: the project is asked for attributed bindings of this directory's controlled
 * object, each binding is wrapped as a HierarchyObject or ProjectHierarchyObject, and the list is
 * sorted with projects first, then directories, then by display name and version. Most mutable
 * fields are guarded by locking the instance, while bsiteID is volatile and the shared
 * empty-binding icon is touched only on the event dispatch thread. Equality and hashing go by
 * bsiteID, falling back to compareTo when neither side has one.
 */
package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.panes.WorkPane;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.util.Factories;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * File: HierarchyObject.java
 * Class: HierarchyObject
 * Description: Hierarchical database object. This class is NOT a tree node.
 */
@Version("%full_filespec: HierarchyObject.java,BJ#78:java:J#1 %")
class HierarchyObject implements Comparable<HierarchyObject>
{
    /**
     * Marks an object with no binding site; equals then compares by compareTo, and getDescriptor
     * gives an empty descriptor when there is also no versioned object.
     */
    public static final int NO_BSITEID = -1;

    private static final String DESCRIPTOR_DELIMITER = "/";
    /**
     * Used as a String.split regular expression; "/" has no special meaning there, so it splits on
     * the same character the delimiter joins with.
     */
    private static final String DESCRIPTOR_SPLIT_EXPR = "/";
    private static final String EMPTY_BINDING_ICON_PATH = "/com/torlavex/cm/resource/images/emptyBindingIcon.gif";
    /**
     * Volatile because hashCode and isSameBindingSite read it without taking the instance lock.
     */
    private volatile int bsiteID = NO_BSITEID;
    /**
     * Errors reported here reach the client's message manager, which the protected constructor
     * registers as a listener.
     */
    private final ErrorSupport errorSupport = new ErrorSupport();
    /**
     * Set when the site is empty at construction, by getClientDirectoryEntry on demand, or by
     * unBind; when present its descriptor feeds the cached name, type and subsystem.
     */
    private ClientDirectoryEntry clientDirectoryEntry;
    private ClientVersionedObject clientVersionedObject;
    private ClientProject clientProject;

	/*
	Name that overrides the name of the ClientVersionedObject, if set.
	 */
	private String forcedName;
	

    /**
     * Cached "subsystem/cvtype/name" string; null means getDescriptor rebuilds it. The parsed
     * parts are cached in name, type and subsystem, declared at the end of the class.
     */
    private String descriptor;

    /**
     * Create a hierarchy object for the given binding.
     *
     * @param binding binding from which this hierarchy object should be created
     * @param clientProject project to which <code>binding</code> belongs
     * at the time the binding was retrieved.
     */
    public HierarchyObject(ClientBinding binding, ClientProject clientProject)
    {
        // The object ID of the binding's versioned object entry becomes this object's binding site
        // ID.
        this(binding.getVersionedObjectEntry().getObjectId(),
             binding.getClientVersionedObject(), clientProject);
    }

    public HierarchyObject(ClientVersionedObject cvObject)
    {
        // Without a project, getSubClassChildren finds no children for this object.
        this(NO_BSITEID, cvObject, null);
    }

    public HierarchyObject(HierarchyObject other, ClientVersionedObject cvObject)
    {
        this(other.bsiteID, cvObject, other.getClientProject());
        // Runs after the chained constructor, so it replaces any descriptor that constructor
        // loaded from a directory entry.
        this.descriptor = other.descriptor;
    }

    /**
     * Chains to the protected constructor first so the error listener is in place before any
     * failure is reported. With a null versioned object the directory entry is loaded at once; if
     * that throws, the error is reported and both the entry and the descriptor stay null for later
     * lazy loading.
     */
    public HierarchyObject(int bsiteID, ClientVersionedObject cvObject,
                           ClientProject clientProject)
    {
        this();

        setBsiteID(bsiteID);
        setClientProject(clientProject);
        this.clientVersionedObject = cvObject;
        if (cvObject == null)
        {
            try
            {
                this.clientDirectoryEntry = new ClientDirectoryEntry(bsiteID);
                descriptor = this.clientDirectoryEntry.getDescriptor();
            }
            catch(CcmException e)
            {
                errorSupport.reportError(e);
            }
        }
    }

    protected HierarchyObject()
    {
        errorSupport.addErrorListener(CcmClient.getMessageManager());
    }

    /**
     * Returns the object to the unbound state, so equals afterwards falls back to compareTo;
     * forcedName is left as it was.
     */
    public void clean()
    {
        synchronized(this)
        {
            clientVersionedObject = null;
            clientDirectoryEntry = null;
            cleanDescriptor();
            setBsiteID(NO_BSITEID);
            setClientProject(null);
        }
    }

    /**
     * Orders first by type precedence, so a project against a dir gives 1 - 2 = -1 and the project
     * sorts first. Ties are broken by display name plus the database version delimiter and
     * version. If reading a version fails, the error is reported and the plain display name is
     * used. Only this object's string is built under its own lock; the other object's is read
     * through its synchronized getters.
     */
    public int compareTo(HierarchyObject object)
    {
        String type1 = (String)this.getAttributeValue("cvtype");
        String type2 = (String)object.getAttributeValue("cvtype");
        int compare = compareTypes(type1, type2);

        if(compare != 0)
        {
            return compare;
        }

        String s1, s2;
        synchronized(this)
        {
            if (clientVersionedObject != null) {
                try
                {
                    s1 = toString() + CcmClient.getDBCache().
                            getVersionDelimiter() +
                            clientVersionedObject.getVersion();
                }
                catch(CcmException e)
                {
                    errorSupport.reportError(e);
                    s1 = toString();
                }
            }
            else {
                s1 = toString();
            }
        }

        if (object.getClientVersionedObject() != null) {
            try
            {
                s2 = object.toString() + CcmClient.getDBCache().
                        getVersionDelimiter() +
                        object.getClientVersionedObject().getVersion();
            }
            catch(CcmException e)
            {
                errorSupport.reportError(e);
                s2 = object.toString();
            }
        }
        else {
            s2 = object.toString();
        }

        return WorkPane.compareStrings(s1, s2);
    }

    /**
     * Requires the exact same class, so a ProjectHierarchyObject never equals a plain
     * HierarchyObject with the same binding site.
     */
    public boolean equals(Object obj)
    {
        if (obj == null)
        {
            return false;
        }
        else if (obj == this)
        {
            return true;
        }
        else if (!this.getClass().equals(obj.getClass())) {
            return false;
        }

        HierarchyObject hierarchyObject = (HierarchyObject)obj;

        //bsiteID can be -1, then compare by name
        if(bsiteID == -1 && hierarchyObject.bsiteID == -1)
        {
            // Equal only when compareTo returns 0, which also weighs type precedence and version,
            // not only the name.
            return this.compareTo(hierarchyObject) == 0;
        }
        else
        {
            return this.bsiteID == hierarchyObject.bsiteID;
        }
    }

	// sets a name that overrides the name of the ClientVersionedObject
	public void forceName(String name){
        // Passing null removes the override, so name lookups return to the versioned object or
        // descriptor.
        synchronized(this)
        {
            this.forcedName = name;
        }
	}

    /**
     * Retrieve the value of the given attribute from the underlying
     * ClientVersionedObject, if possible. If the ClientVersionedObject
     * is not available or retrieving the attribute value fails,
     * this method attempts to retrieve the attribute from the descriptor.
     *
     * @param attrName name of the attribute whose value is to be retrieved.
     * @return value of the given attribute
     */
    public Object getAttributeValue(String attrName)
    {
        // A failure in the versioned object is reported and falls through to the descriptor, which
        // knows only subsystem, cvtype and name and answers "" for every other attribute.
        // "%bind_site_ID" is returned as a boxed Integer.
        synchronized(this)
        {
            if("name".equals(attrName) && forcedName != null) {
				return forcedName;
            } else if ("%bind_site_ID".equals(attrName))
            {
                return bsiteID;
            }
            else if(this.clientVersionedObject != null)
            {
                try
                {
                    return clientVersionedObject.getAttributeValue(attrName);
                }
                catch(CcmException e)
                {
                    errorSupport.reportError(e);
                }
            }

            return getDescriptorPart(attrName);
        }
    }

    /**
     * The sort runs here rather than in getSubClassChildren, so overriding subclasses get the same
     * ordering.
     */
    public List<HierarchyObject> getChildren(Collection<String> attrNames, VisibilityFilter vizFilter) throws CcmException
    {
        GuiTools.assertNotEventDispatchThread();

        List<HierarchyObject> children = getSubClassChildren(attrNames, vizFilter);

        // sort children by type, then name no matter what the subclass returns.
        Collections.sort(children, new Comparator<HierarchyObject>()
        {
            public int compare(HierarchyObject hierarchyObject0, HierarchyObject hierarchyObject1)
            {
                return hierarchyObject0.compareTo(hierarchyObject1);
            }
        });

		return children;
    }

    /**
     * Only logs, rather than asserts, when called on the event dispatch thread. Creating the entry
     * clears the cached parts and replaces the descriptor with the entry's; if the constructor
     * throws, nothing has changed yet.
     */
    public ClientDirectoryEntry getClientDirectoryEntry() throws CcmException
    {
        GuiTools.logViolationOfNotEventDispatchThread();

        ClientDirectoryEntry clientDirectoryEntry;
        synchronized(this)
        {
            if(this.clientDirectoryEntry == null )
            {
                this.clientDirectoryEntry = new ClientDirectoryEntry(bsiteID);
                cleanDescriptor();
                descriptor = this.clientDirectoryEntry.getDescriptor();
            }
            clientDirectoryEntry = this.clientDirectoryEntry;
        }
        return clientDirectoryEntry;
    }

    /**
     * Reads under the lock so callers see a value set on another thread.
     */
    public ClientProject getClientProject()
    {
        ClientProject clientProject;
        synchronized(this)
        {
            clientProject = this.clientProject;
        }
        return clientProject;
    }

    public ClientVersionedObject getClientVersionedObject()
    {
        ClientVersionedObject clientVersionedObject;
        synchronized(this)
        {
            clientVersionedObject = this.clientVersionedObject;
        }
        return clientVersionedObject;
    }

    /**
     * A bound object builds its descriptor from its own attributes, e.g. subsystem "core", cvtype
     * "dir" and name "src" give "core/dir/src". An object with neither a versioned object nor a
     * binding site gets "". Any other object loads its descriptor from the directory entry.
     */
    public String getDescriptor()
    {
        String descriptor;
        synchronized(this)
        {
            if (this.descriptor == null)
            {
                // Clears the cached parts so they are reparsed from whichever descriptor is set
                // next.
                cleanDescriptor();
                if (clientVersionedObject != null)
                {
                    descriptor = getAttributeValue("subsystem") +
                        DESCRIPTOR_DELIMITER +
                        getAttributeValue("cvtype") +
                        DESCRIPTOR_DELIMITER +
                        getAttributeValue("name");
                    this.descriptor = descriptor;
                }
                else if (bsiteID == NO_BSITEID)
                {
                    // Setting the parts directly matches what parsing "" would give, since it
                    // splits into a single element.
                    this.descriptor = name = type = subsystem = "";
                }
                else
                {
                    try
                    {
                        descriptor = getClientDirectoryEntry().getDescriptor();
                        this.descriptor = descriptor;
                    }
                    catch(CcmException e)
                    {
                        // Caching "" on failure means later calls return at once instead of
                        // retrying the directory lookup.
                        this.descriptor = name = type = subsystem = "";
                        errorSupport.reportError(e);
                    }
                }
            }
            descriptor = this.descriptor;
        }
        return descriptor;
    }

    /**
     * A failure reading the versioned object's name is ignored without being reported, and the
     * name parsed from the descriptor is used instead.
     */
    public String getDisplayName()
    {
        synchronized(this)
        {
			if(forcedName != null) {
				return forcedName;
			} else {
			
				try
				{
					if(clientVersionedObject != null)
					{
						return clientVersionedObject.getName();
					}
				}
				catch(CcmException chucked) {}

				return getDescriptorName();
			}
        }
    }

    /**
     * Return an appropriate icon: the opened icon for folders that are
     * opened in the tree, otherwise the closed icon.
     *
     * @param opened true for folders that are opened in the tree
     * @return Icon for this hierarchy object.
     */
    public Icon getIcon(boolean opened)
    {
        return opened ? getOpenedIcon() : getClosedIcon();
    }

    /**
     * Must run on the event dispatch thread; an empty site gets the shared empty-binding icon,
     * anything else its versioned object's icon.
     */
    private Icon getClosedIcon()
    {
        GuiTools.assertEventDispatchThread();

        if (isEmptyBindingSite())
        {
            return getEmptyBindingIcon();
        }
        else
        {
            return getClientVersionedObject().getIcon();
        }
    }

    /**
     * Only projects and directories have a separate opened look; every other case falls back to
     * the closed icon.
     */
    private Icon getOpenedIcon()
    {
        GuiTools.assertEventDispatchThread();

        if (!isEmptyBindingSite())
        {
            ClientVersionedObject cvo = getClientVersionedObject();
            if (cvo instanceof ClientProject)
            {
                return ((ClientProject)cvo).getIcon();
            }
            else if (cvo instanceof ClientDirectory)
            {
                return ((ClientDirectory)cvo).getOpenIcon();
            }
        }
        return getClosedIcon();
    }

    /**
     * The lazy static field is not locked; it relies on every caller being on the event dispatch
     * thread, which the assert enforces. The resource is looked up through HierarchyNode's class.
     */
    private Icon getEmptyBindingIcon()
    {
        GuiTools.assertEventDispatchThread();

        if (emptyBindingIcon == null)
        {
            emptyBindingIcon = new ImageIcon(HierarchyNode.class
                                             .getResource(EMPTY_BINDING_ICON_PATH));
        }
        return emptyBindingIcon;
    }

    /**
     * Return the children of this object. The given attributes are
     * retrieved for each child in addition to the minimum attribute set.
     * Subclasses may override this method.
     *
     * @param attrNames Collection<String> of attributes to be retrieved
     * for each child, may be null
     * @param vizFilter visibility filter for child objects
     * @return List<HierarchyObject(s)> for the children of <code>this</code>
     * @throws CcmException
     */
    protected List<HierarchyObject> getSubClassChildren(Collection<String> attrNames,
                                                        VisibilityFilter vizFilter)
        throws CcmException
    {
        // The requested names are merged into a set with the minimum attribute names, so a name in
        // both is fetched once.
        GuiTools.assertNotEventDispatchThread();

        Collection<String> minimumAttributeNames = Factories.hashSet(ClientVersionedObject.getMinimumAttributeNames());
        if(attrNames != null)
        {
            minimumAttributeNames.addAll(attrNames);
        }
        optimizeAttributesToGet(minimumAttributeNames);

        List<HierarchyObject> children = Factories.arrayList();

        ClientDirectory clientDirectory;
        ClientProject clientProject;
        synchronized (this)
        {
            // Children are listed only when both a versioned object and a project are present, and
            // the versioned object is then expected to be a ClientDirectory.
            if (clientVersionedObject != null && getClientProject() != null)
            {
                clientDirectory = (ClientDirectory)clientVersionedObject;
            }
            else
            {
                clientDirectory = null;
            }

            // Both references are read under the lock, so the remote binding query below runs
            // without holding it.
            clientProject = getClientProject();
        }

        if (clientDirectory != null)
        {
            Collection<ClientBinding> bindings = clientProject.getAttributedBindings(
                clientDirectory.getControlledObject(), minimumAttributeNames);
            for (Iterator<ClientBinding> i = bindings.iterator(); i.hasNext(); )
            {
                ClientBinding binding = i.next();
                HierarchyObject hierarchyObjectForBinding = createForBinding(binding, clientProject, vizFilter);
                // createForBinding returns null for children the visibility filter rejects, so
                // they are dropped.
                if (hierarchyObjectForBinding != null)
                {
                    children.add(hierarchyObjectForBinding);
                }
            }
        }
        return children;
    }

    /**
     * Consistent with equals: objects compared by name all have bsiteID -1 and share that hash.
     */
    public int hashCode()
    {
        return bsiteID;
    }

    public boolean isDirectory()
    {
        synchronized(this)
        {
            return this.clientVersionedObject instanceof ClientDirectory
                || this.clientVersionedObject instanceof ClientProject;
        }
    }

    /**
     * Empty means no versioned object is attached, whether or not a directory entry is loaded.
     */
    public boolean isEmptyBindingSite()
    {
        synchronized(this)
        {
            return clientVersionedObject == null;
        }
    }

    public boolean isModifiable()
    {
        synchronized(this)
        {
            if(clientVersionedObject != null)
            {
                return clientVersionedObject.isModifiable();
            }

            return false;
        }
    }

    /**
     * Two objects that both lack a binding site count as the same site here, unlike in equals.
     */
    public boolean isSameBindingSite(HierarchyObject objectToCompare)
    {
        return objectToCompare.isSameBindingSite(this.bsiteID);
    }

    public boolean isSameBindingSite(int bsiteID)
    {
        return this.bsiteID == bsiteID;
    }

    public void setClientProject(ClientProject clientProject)
    {
        synchronized(this)
        {
            this.clientProject = clientProject;
        }
    }

    /**
     * A non-null object needs a project, which is told about the object when it is that project's
     * root directory. The cached parts are taken from the object's name, type and instance. The
     * descriptor is invalidated only when a binding site exists; with no site it is kept as it
     * was.
     */
    public void setClientVersionedObject(ClientVersionedObject clientVersionedObject) throws CcmException
    {
        synchronized(this)
        {
            if (clientVersionedObject != null)
            {
                if (getClientProject().isRootDir(clientVersionedObject))
                {
                    assert clientVersionedObject instanceof ClientDirectory;
                    ClientDirectory rootDir = (ClientDirectory)clientVersionedObject;
                    getClientProject().setRootDir(rootDir);
                }
                name = clientVersionedObject.getName();
                type = clientVersionedObject.getType();
                subsystem = clientVersionedObject.getInstance();

                if (bsiteID != NO_BSITEID)
                {
                    descriptor = null;
                }
            }

            this.clientVersionedObject = clientVersionedObject;

            if (this.clientVersionedObject == null)
            {
                Logger.getLogger(getClass().getName()).info("setClientVersionedObject set to NULL");
            }

            // When the object is cleared and no entry is loaded, the entry for the known site is
            // fetched so the descriptor still names it; if this throws, the versioned object has
            // already been set to null.
            if (this.clientVersionedObject == null && bsiteID != NO_BSITEID && clientDirectoryEntry == null)
            {
                clientDirectoryEntry = new ClientDirectoryEntry(bsiteID);
                name = type = subsystem = null;
                descriptor = clientDirectoryEntry.getDescriptor();
            }
        }
    }

    public String toString()
    {
        return getDisplayName();
    }

    /**
     * Clears the project's root directory when this object held it, then switches to the supplied
     * entry and descriptor; the parts are cleared so they are parsed from the new descriptor.
     */
    public void unBind(ClientDirectoryEntry directoryEntry, String descriptor)
    {
        synchronized(this)
        {
            if (this.clientVersionedObject != null && getClientProject().isRootDir(this.clientVersionedObject))
            {
                getClientProject().setRootDir(null);
            }
            this.clientVersionedObject = null;
            this.clientDirectoryEntry = directoryEntry;
            name = type = subsystem = null;
            this.descriptor = descriptor;
        }
    }

    /**
     * Takes the parent's binding site ID; a loaded directory entry is reloaded for that ID,
     * otherwise the cached entry data stays as it was.
     */
    public void updateBsiteID(HierarchyObject newPrimaryParent) throws CcmException
    {
        synchronized(this)
        {
            setBsiteID(newPrimaryParent.bsiteID);
            if(clientDirectoryEntry != null)
            {
                clientDirectoryEntry = new ClientDirectoryEntry(bsiteID);
                name = type = subsystem = null;
                descriptor = clientDirectoryEntry.getDescriptor();
            }
        }
    }

    /*------------------------------------
                PROTECTED METHODS
      ------------------------------------*/
    protected boolean matchesType(ClientVersionedObject cvo)
    {
        // Compares exact classes, so subclasses of the three listed types do not match; an empty
        // site always matches.
        if(cvo == null)
        {
            return true;
        }

        boolean b = cvo.getClass().equals(ClientVersionedObject.class);
        boolean b2 = cvo.getClass().equals(ClientDirectory.class);
        boolean b3 = cvo.getClass().equals(ClientVersionedMakefile.class);

        return b || b2 || b3;
    }


    /**
     * Subclasses may override this; every constructor and reset sets the ID through it.
     */
    protected void setBsiteID(int bsiteID)
    {
        this.bsiteID = bsiteID;
    }

    /*------------------------------------
                 PRIVATE METHODS
      ------------------------------------*/
    private void cleanDescriptor()
    {
        // Callers hold the instance lock; clearing all four together keeps the parts in step with
        // the descriptor.
        descriptor = null;
        name = null;
        type = null;
        subsystem = null;
    }

    /**
     * A null name triggers parsing, which fills all three parts in one pass.
     */
    private String getDescriptorName()
    {
        if(name == null)
        {
            parseAllDescriptorParts();
        }

        return name;
    }

    /**
     * Only these three attributes can come from the descriptor; anything else yields "".
     */
    private String getDescriptorPart(String attrName)
    {
        if("subsystem".equals(attrName))
        {
            return getDescriptorSubsystem();
        }
        else if ("cvtype".equals(attrName))
        {
            return getDescriptorType();
        }
        else if ("name".equals(attrName))
        {
            return getDescriptorName();
        }

        return "";
    }

    private String getDescriptorSubsystem()
    {
        if(subsystem == null)
        {
            parseAllDescriptorParts();
        }

        return subsystem;
    }

    private String getDescriptorType()
    {
        if(type == null)
        {
            parseAllDescriptorParts();
        }

        return type;
    }

    /**
     * If attrNames contains 'created_in' or 'modifiable_in', replace
     * it with the corresponding 'xxx_is_local_dbid' attribute.
     * Remove 'purpose'.
     *
     * @param attrNames attributes to be attributed, including the minimum
     * set required for objects in grid.
     */
    private void optimizeAttributesToGet(Collection<String> attrNames)
    {
        // remove returns true only when the name was present, so the replacement attribute is
        // added only when it was requested.
        if (attrNames.remove("created_in"))
            attrNames.add("created_in_is_local_dbid");
        if (attrNames.remove("modifiable_in"))
            attrNames.add("modifiable_in_is_local_dbid");
        attrNames.remove("purpose");
    }

    /**
     * Needs exactly three parts: "core/dir/src" gives subsystem "core", type "dir" and name "src".
     * Because split drops trailing empty strings, "core/dir/" yields two parts and all three
     * become "".
     */
    private void parseAllDescriptorParts()
    {
        // will call getDescriptor implicitly or explicitly
        String parts[] = getDescriptor() != null ? descriptor.split(DESCRIPTOR_SPLIT_EXPR) : null;
        if (parts != null && parts.length == 3)
        {
            subsystem = parts[0];
            type = parts[1];
            name = parts[2];
        }
        else
        {
            subsystem = type = name = "";
        }
    }

    /**
     * Returns type2's precedence minus type1's, so the higher precedence sorts first: "dir"
     * against an unlisted type gives 0 - 1 = -1. Unlisted types all rank 0 and tie, leaving
     * compareTo to order them by name.
     */
    public static int compareTypes(String type1, String type2)
    {
        Map<String, Integer> orderMap = Factories.hashMap(); // larger number == higher precedence
        orderMap.put("project", 2);
        orderMap.put("dir", 1);

        Integer type1Order = orderMap.get(type1);
        if(type1Order == null)
        {
            type1Order = 0;
        }

        Integer type2Order = orderMap.get(type2);
        if(type2Order == null)
        {
            type2Order = 0;
        }

        return type2Order - type1Order;
    }

    /*------------------------------------
                 STATIC METHODS
      ------------------------------------*/
    private static HierarchyObject createForBinding(ClientBinding binding,
                                                    ClientProject clientProject,
                                                    VisibilityFilter vizFilter)
    {
        // Projects always become a ProjectHierarchyObject without consulting the filter; empty
        // bindings are always kept; other objects are kept only if the filter allows their class,
        // otherwise null is returned.
        HierarchyObject childHierarchyObject = null;
        ClientVersionedObject cvo = binding.getClientVersionedObject();
        if (cvo != null && cvo.isProject())
        {
            childHierarchyObject = new ProjectHierarchyObject(binding,
                                                              clientProject);
        }
        else
        {
            if(cvo == null || VisibilityFilter.isClassAllowed(cvo.getClass(), vizFilter))
            {
                childHierarchyObject = new HierarchyObject(binding, clientProject);
            }
        }

        return childHierarchyObject;
    }

    /**
     * Shared by all instances and created on first use in getEmptyBindingIcon.
     */
    private static Icon emptyBindingIcon;
    /**
     * Cached name parsed from the descriptor or taken from the versioned object; null means not
     * yet parsed.
     */
    private String name;
    private String type;
    private String subsystem;
}

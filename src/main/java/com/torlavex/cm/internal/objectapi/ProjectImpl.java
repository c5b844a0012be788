/*
 * Gives one project in the configuration store a client-side object, turning each project
 * operation into a remote call made through AccentCaller. Each call names a server module
 * ("apiproj", "apiobj", "apidir", "winlibapi" or "api_saved_query") and a function, and passes
 * positional arguments built by JrfcConverter, most often with this project among them. Membership
 * and hierarchy listings work differently: they read the project's "fullname" attribute and build
 * a query string that goes to the shared query utilities reached through CmRootImpl. Long
 * work-area operations register RemoteMessageListeners with AccentCallbackManager, send the
 * callback address and listener ids, and wait for the listeners to close before returning.
 * getMembersAsTree builds a TreeNode tree by walking directory bindings through traverseNodes.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.commons.StringUtils;
import com.torlavex.cm.commons.TreeNode;
import com.torlavex.cm.commons.TreeNodeImpl;
import com.torlavex.cm.internal.objectapi.accenttypes.AccQuery;
import com.torlavex.cm.internal.objectapi.accenttypes.AccWorkAreaSettings;
import com.torlavex.cm.internal.objectapi.entity.TypedObjectFactory;
import com.torlavex.cm.internal.security.ReadSecureObjectImpl;
import com.torlavex.cm.objectapi.CmRootFactory;
import com.torlavex.cm.objectapi.ProjectAndMember;
import com.torlavex.cm.objectapi.command.ProjectRefreshBaselineAndTasksCmd;
import com.torlavex.cm.objectapi.command.WorkAreaSnapshotCmd;
import com.torlavex.cm.objectapi.exception.MalformedQueryException;
import com.torlavex.cm.objectapi.exception.ObjectContextException;
import com.torlavex.cm.objectapi.query.ProjectQuery;
import com.torlavex.cm.util.TypeAndIgnoreEvaluator;
import java.util.HashSet;
import java.util.Set;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.error.ReconfigureErrorHandler;
import com.torlavex.cm.internal.objectapi.error.StrictErrorHandler;
import com.torlavex.cm.internal.objectapi.longcall.AccentCallbackManager;
import com.torlavex.cm.internal.objectapi.longcall.SessionLocator;
import com.torlavex.cm.internal.objectapi.util.RemoteMessageListener;
import com.torlavex.cm.internal.security.CcmSecurityException;
import com.torlavex.cm.internal.security.CmUserRegistry;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.BSite;
import com.torlavex.cm.jrfc.types.CV;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmRootImpl;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.Directory;
import com.torlavex.cm.objectapi.DirectoryEntry;
import com.torlavex.cm.objectapi.ObjectWithContext;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ProjectGrouping;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.access.UserPrivilegeSet;
import com.torlavex.cm.objectapi.command.ProjectCheckInCmd;
import com.torlavex.cm.objectapi.command.ProjectCopyAttributesCmd;
import com.torlavex.cm.objectapi.command.ProjectCreateCmd;
import com.torlavex.cm.objectapi.command.ProjectDeleteCmd;
import com.torlavex.cm.objectapi.command.ProjectDeleteDirectoryEntriesCmd;
import com.torlavex.cm.objectapi.command.ProjectGetObjectAndTaskConflictsCmd;
import com.torlavex.cm.objectapi.command.ProjectGetObjectConflictsCmd;
import com.torlavex.cm.objectapi.command.ProjectGetTaskConflictsCmd;
import com.torlavex.cm.objectapi.command.ProjectGetWorkAreaConflictsCmd;
import com.torlavex.cm.objectapi.command.ProjectModifyCmd;
import com.torlavex.cm.objectapi.command.ProjectMultipleCopyCmd;
import com.torlavex.cm.objectapi.command.ProjectSetWorkAreaPropertiesCmd;
import com.torlavex.cm.objectapi.command.ProjectSingleCopyCmd;
import com.torlavex.cm.objectapi.command.ProjectSyncCmd;
import com.torlavex.cm.objectapi.command.ProjectUndoUpdateMembersCmd;
import com.torlavex.cm.objectapi.command.ProjectUpdateMembersCmd;
import com.torlavex.cm.objectapi.command.SubprojectDeleteCmd;
import com.torlavex.cm.objectapi.command.VersionedObjectCreateCmd;
import com.torlavex.cm.objectapi.exception.DuplicateException;
import com.torlavex.cm.objectapi.exception.InvalidAttributeException;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.helper.Binding;
import com.torlavex.cm.objectapi.helper.ProjectObjectPair;
import com.torlavex.cm.objectapi.update.Baseline;
import com.torlavex.cm.objectapi.update.Purpose;
import com.torlavex.cm.util.GenericsUtils;
import com.torlavex.cm.util.WorkAreaAttributes;
import com.torlavex.cm.util.WorkAreaProperties;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Declares no instance fields of its own, so nothing is cached between calls here; every answer
 * comes from a fresh server call or from the superclass. The object id passed to the constructor
 * is what getObjectId returns, and getPurpose and getMembersAsTree rely on it.
 */
@Version("%full_filespec: ProjectImpl.java,213:java:J#1 %")
public class ProjectImpl extends VersionedObjectImpl implements InternalProject {

    /**
     * Query function used by getHierarchyVersions; it is combined with the project's fullname to
     * form a string such as hierarchy_project_members('p',none).
     */
    protected static final String QUERY_FUNCTION_HIERARCHY_PROJECT_MEMBERS = "hierarchy_project_members";

    /**
     * The id is handed unchanged to VersionedObjectImpl; this class keeps no other identity of its
     * own.
     */
    public ProjectImpl(Object objectId) {
        super(objectId);
    }

    /**
     * The answer comes straight from the server function, which gets this project as its only
     * argument; no member query is run on the client.
     */
    public boolean hasSubprojects(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
        return AccentCaller.returnBoolean(context, "apiproj", "api_has_subproject", new RFC_Argument[]{JrfcConverter.asCv(this)});
    }

    public void rename(ClientSessionContext context, String newName, Task task)
            throws BusinessLogicException, ServerCommunicationException {
        // The five positional arguments are this project, a null Project, the task, the new name
        // and a true flag; their order must match what Api_Rename expects.
        RFC_Argument[] args = new RFC_Argument[] {JrfcConverter.asCv(this),
                JrfcConverter.asCv((Project) null), JrfcConverter.asCv(task),
                JrfcConverter.asAccString(newName), Acc_Boolean.getBoolean(true)};
        // A DuplicateException is tolerated only when the name is unchanged. The current name is
        // fetched again from the server after the failure, so renaming "core" to "core" is
        // silently accepted, while renaming "core" to "util" when "util" is taken rethrows the
        // exception.
        try {
            AccentCaller.returnVoid(context, "apiobj", "Api_Rename", args);
        } catch (DuplicateException e) {
            // If the new name is the same as the old, then assume the exception is to be ignored.
            if (!newName.equals(this.getName(context))) {
                throw e;
            }
        }
    }

    /**
     * The checks run in a fixed order: a modifiable project is syncable at once, without touching
     * the user registry; otherwise the active privilege set decides. Admin gives true, build
     * manager gives true only for a static project, and any other role gives false.
     */
    public boolean canBeSynced(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
        if (this.isModifiable(context)) return true;

        // Any CcmSecurityException raised while looking up the user or the privilege set is turned
        // into false instead of being passed to the caller.
        try {
            CmUserRegistry cmUserRegistry = CmUserRegistry.forContext(context);
            UserPrivilegeSet ups = cmUserRegistry.getUser(context.getUsername()).getActivePrivilegeSet();

            if ( ups.hasAdminPrivilege() ) {
                return true;
            } else if ( ups.hasBuildMgrPrivilege() ) {
                return this.isStatic(context);
            } else {
                return false;
            }
        } catch (CcmSecurityException e) {
            return false;
        }
    }

    /**
     * Reads the "make_macros" attribute that setMakeMacros writes as type "text" and casts its
     * value to String.
     */
    public String getMakeMacros(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
        final String us_make_macros = "make_macros";
        String temp =  (String) (getAttribute(context,us_make_macros)).getValue();
        return temp;
    }

    public void setMakeMacros(ClientSessionContext context, String us_make_macros)
        throws BusinessLogicException, ServerCommunicationException {
        // Stores the value as a "text" attribute named "make_macros", the same name getMakeMacros
        // reads back.
        setAttribute(context, Attribute.buildAttribute("make_macros", "text", us_make_macros));
    }

    public void createWorkAreaSnapshot(ClientSessionContext context, String directorySnapshotName, boolean createUserSnapshot) throws BusinessLogicException, ServerCommunicationException {
        // Sends this project, the snapshot directory name and the user-snapshot flag; the server
        // function name indicates it covers the project hierarchy rather than one project.
        AccentCaller.returnVoid(context, "apiproj", "Api_createSnapshotWorkAreaForProjectHierarchy",
                new RFC_Argument[]{
                        JrfcConverter.asCv(this),
                        JrfcConverter.asAccString(directorySnapshotName),
                        Acc_Boolean.getBoolean(createUserSnapshot)});
    }

    public void updateStaticWorkArea(ClientSessionContext context, Project timeMode) throws BusinessLogicException, ServerCommunicationException {
        // The timeMode project is sent as the second argument next to this project; the server
        // decides how it is used.
        AccentCaller.returnVoid(context, "apiproj", "Api_updateStaticWorkArea", new RFC_Argument[]{
                JrfcConverter.asCv(this), JrfcConverter.asCv(timeMode)});
    }

    public void deleteAttributesHierarchy(ClientSessionContext context,
                                  Collection<String> attributeNames)
            throws BusinessLogicException, ServerCommunicationException {
        // All names go to the server in one string array, so deleting several attributes costs one
        // round trip.
        AccentCaller.returnVoid(context, "apiproj", "Api_deleteAttributesHier", new RFC_Argument[] {
                JrfcConverter.asCv(this),
                JrfcConverter.asAccStringArray(attributeNames)});
    }

    public void deleteAttributeHierarchy(ClientSessionContext context, String attributeName)
            throws BusinessLogicException, ServerCommunicationException {
        // Wraps the single name in a one-element list and reuses the collection form.
        deleteAttributesHierarchy(context, Collections.singletonList(attributeName));
    }

    public void setAttributesHierarchy(ClientSessionContext context, Collection<? extends Attribute> attributes)
            throws BusinessLogicException, ServerCommunicationException {
        // Builds three parallel lists in which index i of names, values and types describes the
        // same attribute; the server call relies on that alignment.
        List<String> names = new ArrayList<String>(attributes.size());
        List<String> values = new ArrayList<String>(attributes.size());
        List<String> types = new ArrayList<String>(attributes.size());
        for (Attribute a: attributes) {
            names.add(a.getName());
            // Every value is sent as text through toString, so the type string travels separately
            // in the types list; a null value throws NullPointerException before any server call
            // is made.
            values.add((a.getValue()).toString());
            types.add(a.getType());
        }

        AccentCaller.returnVoid(context, "apiproj", "Api_setAttributesHier", new RFC_Argument[] {
                JrfcConverter.asCv(this), JrfcConverter.asAccStringArray(names),
                JrfcConverter.asAccStringArray(values), JrfcConverter.asAccStringArray(types)});
    }

    public void setAttributeHierarchy(ClientSessionContext context, Attribute attribute)
            throws BusinessLogicException, ServerCommunicationException {
        // Wraps the single attribute in a one-element list and reuses the collection form.
        setAttributesHierarchy(context, Collections.singletonList(attribute));
    }

    public List<VersionedObject> getAllMembers(ClientSessionContext context, Collection<String> attributeNames)
            throws BusinessLogicException, ServerCommunicationException {
        // Reading "fullname" may itself need a server call; its text becomes the argument of the
        // query, for example fullname p gives is_member_of('p').
        Object objectId = (getAttribute(context, "fullname")).getValue();
        // Only direct members are returned; getHierarchyMembers runs the recursive form of the
        // query.
        return CmRootImpl.getInstance().versionedObjectUtils().queryObjects(context, "is_member_of('"+objectId.toString()+"')", attributeNames);
    }

    public List<String> getHierarchyVersions(ClientSessionContext context, String queryFilter) throws BusinessLogicException, ServerCommunicationException {
        // The project's fullname is placed in single quotes inside the query function built below.
        Object objectId = (getAttribute(context, "fullname")).getValue();
        //determine how far to traverse
        String queryFunction = QUERY_FUNCTION_HIERARCHY_PROJECT_MEMBERS + "('" + objectId.toString() + "',none)";
        // An empty filter adds no release clause; a non-empty one, for example "r1", yields
        // hierarchy_project_members('p',none) and release='r1'. A null filter throws
        // NullPointerException here.
        if (!queryFilter.equals(""))
            queryFunction += " and release='"+queryFilter + "'";
        String attrName = "version";
        // Only the "version" attribute is requested, so each returned project carries that one
        // value in its cached attributes, which the loop below reads without further server calls.
        List<Project> tmpProjects = CmRootImpl.getInstance().projectUtils().queryObjects(context, queryFunction, Collections.singletonList(attrName));
        List<String> versions = new ArrayList<String>(tmpProjects.size());
        for (Project p: tmpProjects) {
            Attribute a = p.getCachedAttributes().get(attrName);
            assert a != null : "ProjectImpl.getHierarchyVersions: missing version attribute";
            String tmpStr = a.getValue().toString();
            // Duplicates are dropped while first-seen order is kept; versions read as 1, 2, 1
            // produce the list [1, 2]. contains scans the list, so cost grows with the square of
            // the number of projects.
            if( false == versions.contains(tmpStr) ){
                versions.add(tmpStr);
            }
        }

        return versions;
    }

    public List<VersionedObject> getHierarchyMembers(ClientSessionContext context, Collection<String> attributeNames)
            throws BusinessLogicException, ServerCommunicationException {
        // Uses the recursive membership query with the none argument, whereas getSubprojects
        // passes breadth for its recursive case.
        Object objectId = (getAttribute(context, "fullname")).getValue();
        return CmRootImpl.getInstance().versionedObjectUtils().queryObjects(context, "recursive_is_member_of('"+objectId.toString()+"',none)", attributeNames);
    }

    public List<VersionedObject> getMembers(ClientSessionContext context, Directory targetDirectory,
                                            Collection<String> attributeNames)
            throws BusinessLogicException, ServerCommunicationException {
        // Two attribute reads are needed, one for the project and one for the directory;
        // targetDirectory must not be null.
        Object objectId = (getAttribute(context, "fullname")).getValue();
        Object targetDirectoryId = (targetDirectory.getAttribute(context, "fullname")).getValue();

        // The directory fullname comes first and the project fullname second, for example
        // is_child_of('d','p').
        return CmRootImpl.getInstance().versionedObjectUtils().queryObjects(context, "is_child_of('"+targetDirectoryId.toString()+"','"+objectId.toString()+"')", attributeNames);
    }

    public Directory getRootDirectory(ClientSessionContext context, Collection<String> attributeNames)
            throws BusinessLogicException, ServerCommunicationException {
        // Delegates to getRootBinding and unwraps the bound directory; a project with no root
        // binding yields null rather than an exception.
        Binding<Directory> rootBinding = getRootBinding(context, attributeNames);
        return null == rootBinding ? null : rootBinding.getBoundObject();
    }

    public void deleteDirectoryEntry(ClientSessionContext context, DirectoryEntry directoryEntry, Task task)
            throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException(
                "ProjectImpl.deleteDirectoryEntry is implemented in ProjectClientServices.deleteDirectoryEntry");
    }

    public void addMember(ClientSessionContext context, VersionedObject member, Directory directory, Task task)
            throws BusinessLogicException, ServerCommunicationException {
        // Argument order here is this project, member, directory, task, which differs from
        // addMembers where the member array comes first; keep each order as it is.
        AccentCaller.returnVoid(context, "apiproj", "Api_AddMember", new RFC_Argument[] {
                JrfcConverter.asCv(this), JrfcConverter.asCv(member),
                JrfcConverter.asCv(directory), JrfcConverter.asCv(task)});
    }

    public void addMembers(ClientSessionContext context, Collection<? extends VersionedObject> members, Directory directory,
                           Task task) throws BusinessLogicException, ServerCommunicationException {
        // Members travel as one array, so adding several objects is a single server call.
        AccentCaller.returnVoid(context, "apiproj", "Api_addMembers", new RFC_Argument[] {
                JrfcConverter.asCvArray(members), JrfcConverter.asCv(this), JrfcConverter.asCv(directory), JrfcConverter.asCv(task)});
    }

    public void removeMember(ClientSessionContext context, VersionedObject member, Task task)
            throws BusinessLogicException, ServerCommunicationException {
        // The single-member form reuses removeMembers with a one-element list, so both go through
        // Api_removeMembers.
        removeMembers(context, Collections.singletonList(member), task);
    }

    public void removeMembers(ClientSessionContext context, Collection<? extends VersionedObject> members, Task task)
            throws BusinessLogicException, ServerCommunicationException {
        AccentCaller.returnVoid(context, "apiproj", "Api_removeMembers", new RFC_Argument[] {
                JrfcConverter.asCvArray(members), JrfcConverter.asCv(this),
                JrfcConverter.asCv(task)});
    }

    public void copyMember(ClientSessionContext context, VersionedObject member, Directory targetDirectory,
                               Project sourceProject, Task task)
            throws BusinessLogicException, ServerCommunicationException {
        // Reuses copyMembers with a one-element list.
        copyMembers(context, Collections.singletonList(member), targetDirectory, sourceProject, task);
    }

    public void copyMembers(ClientSessionContext context, Collection<? extends VersionedObject> members, Directory targetDirectory,
                               Project sourceProject, Task task)
            throws BusinessLogicException, ServerCommunicationException {
        // This project is the copy target and sits between the source project and the target
        // directory in the argument list.
        AccentCaller.returnVoid(context, "apiproj", "Api_copyMembers", new RFC_Argument[] {
                JrfcConverter.asCvArray(members),
                JrfcConverter.asCv(sourceProject),
                JrfcConverter.asCv(this),
                JrfcConverter.asCv(targetDirectory),
                JrfcConverter.asCv(task)});
    }

    public void copyMembers(ClientSessionContext context, Collection<? extends ProjectObjectPair> pairs, Directory targetDirectory, Task task) throws BusinessLogicException, ServerCommunicationException {
        // Splits the pairs into two index-aligned lists so that object i is copied from project i;
        // this lets one call copy members taken from different source projects.
        List<VersionedObject> objects = new ArrayList<VersionedObject>(pairs.size());
        List<Project> sources = new ArrayList<Project>(pairs.size());
        for (ProjectObjectPair pair: pairs) {
            objects.add(pair.getObject());
            sources.add(pair.getProject());
        }
        // Uses a different server function than the single-source copyMembers because the sources
        // travel as an array.
        AccentCaller.returnVoid(context, "apiproj", "Api_copyProjectMembers", new RFC_Argument[] {
                JrfcConverter.asCvArray(objects),
                JrfcConverter.asCvArray(sources),
                JrfcConverter.asCv(this),
                JrfcConverter.asCv(targetDirectory),
                JrfcConverter.asCv(task)});
    }

    public void moveMember(ClientSessionContext context, VersionedObject member, Directory targetDirectory,
                               Project sourceProject, Task task)
            throws BusinessLogicException, ServerCommunicationException {
        // Reuses moveMembers with a one-element list.
        moveMembers(context, Collections.singletonList(member), targetDirectory,sourceProject, task);
    }

    public void moveMembers(ClientSessionContext context, Collection<? extends VersionedObject> members, Directory targetDirectory,
                               Project sourceProject, Task task)
            throws BusinessLogicException, ServerCommunicationException {
        // Same argument layout as copyMembers: members, source project, this project as target,
        // target directory, task.
        AccentCaller.returnVoid(context, "apiproj", "Api_moveMembers", new RFC_Argument[] {
                JrfcConverter.asCvArray(members),
                JrfcConverter.asCv(sourceProject),
                JrfcConverter.asCv(this),
                JrfcConverter.asCv(targetDirectory),
                JrfcConverter.asCv(task)});
    }

    public void moveMembers(ClientSessionContext context, Collection<? extends ProjectObjectPair> pairs, Directory targetDirectory, Task task) throws BusinessLogicException, ServerCommunicationException {
        // Same split as the pair form of copyMembers: object i is moved out of project i.
        List<VersionedObject> objects = new ArrayList<VersionedObject>(pairs.size());
        List<Project> sources = new ArrayList<Project>(pairs.size());
        for (ProjectObjectPair pair: pairs) {
            objects.add(pair.getObject());
            sources.add(pair.getProject());
        }
        AccentCaller.returnVoid(context, "apiproj", "Api_moveProjectMembers", new RFC_Argument[] {
                JrfcConverter.asCvArray(objects),
                JrfcConverter.asCvArray(sources),
                JrfcConverter.asCv(this),
                JrfcConverter.asCv(targetDirectory),
                JrfcConverter.asCv(task)});
    }

    public void useVersion(ClientSessionContext context, VersionedObject version, String newName)
            throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException("ProjectImpl.useVersion not yet implemented");
    }

    public void useVersion(ClientSessionContext context, VersionedObject version, String newName, Task task)
            throws BusinessLogicException, ServerCommunicationException {
        // The chosen version comes first and this project second, followed by the new name and the
        // task.
        AccentCaller.returnVoid(context, "apiproj", "Api_useVersion", new RFC_Argument[] {
                JrfcConverter.asCv(version),
                JrfcConverter.asCv(this),
                JrfcConverter.asAccString(newName),
                JrfcConverter.asCv(task)});
    }

    public List<VersionedObject> getCandidateVersions(ClientSessionContext context,
                                                    VersionedObject version, Collection<String> attributeNames)
            throws BusinessLogicException, ServerCommunicationException {
        // The normalized attribute list is both sent to the server and handed to result parsing,
        // so the returned rows are read back with the same columns that were requested.
        List<String> lst = AccentCaller.getNormalizedAttributesWithType(attributeNames);
        return AccentCaller.returnStringBasedObjectsList(
                context,
                "apiproj",
                "Api_getCandidateVersions",
                new RFC_Argument[] { JrfcConverter.asCv(version),
                        JrfcConverter.asCv(this),
                        JrfcConverter.asAccStringArray(lst) },
                null,
                lst);
    }

    public List<Binding<VersionedObject>> getBindings(ClientSessionContext context,
                                                      Directory directory, Collection<String> attributeNames)
            throws BusinessLogicException, ServerCommunicationException {
        if (null == directory) {
            // A null directory is rejected here because getRootBinding uses a null directory slot
            // to ask for the root binding through the same server function.
            throw new NullPointerException("A directory is required. Use Project.getRootBinding to get the topmost binding");
        }
        // The same normalized list is sent to the server and used to decode the returned bindings.
        List<String> lst = AccentCaller.getNormalizedAttributesWithType(attributeNames);
        return AccentCaller.returnBindings(context, "apidir", "Api_getAttributeBSite",
                new RFC_Argument[]{
                        JrfcConverter.asCv(this),
                        JrfcConverter.asCv(directory),
                        JrfcConverter.asAccStringArray(lst)}, lst);
    }

    public Binding<Directory> getRootBinding(ClientSessionContext context, Collection<String> attributeNames)
            throws BusinessLogicException, ServerCommunicationException {
        List<String> lst = AccentCaller.getNormalizedAttributesWithType(attributeNames);
        // Calls the same server function as getBindings but with CV.NULL_CV in the directory slot,
        // which selects the root binding.
        List<Binding<Directory>> directories = AccentCaller.returnBindings(context, "apidir", "Api_getAttributeBSite",
                new RFC_Argument[]{
                        JrfcConverter.asCv(this),
                        CV.NULL_CV,
                        JrfcConverter.asAccStringArray(lst)}, lst);
        // Both a null answer and an empty list map to null; otherwise only the first binding is
        // returned and any further ones are ignored.
        return null == directories || directories.isEmpty() ? null : directories.get(0);
    }

    public VersionedObject recommend(ClientSessionContext context, VersionedObject version,
                                                Collection<String> attributeNames)
            throws BusinessLogicException, ServerCommunicationException {
        // The server picks the recommended version of the given object within this project and
        // returns it with the requested attributes.
        List<String> lst = AccentCaller.getNormalizedAttributesWithType(attributeNames);
        return (VersionedObject)AccentCaller.returnControlledObject(
                context,
                "apiobj",
                "Api_getRecommendedVersion",
                new RFC_Argument[] { JrfcConverter.asCv(version),
                        JrfcConverter.asCv(this),
                        JrfcConverter.asAccStringArray(lst) },
                null,
                lst);
    }

    public VersionedObject recommend(ClientSessionContext context, DirectoryEntry directoryEntry,
                                               Collection<String> attributeNames)
            throws BusinessLogicException, ServerCommunicationException {
        // The directory entry is sent as a BSite through JrfcConverter, followed by this project,
        // the attributes and a false flag.
        List<String> lst = AccentCaller.getNormalizedAttributesWithType(attributeNames);
        return (VersionedObject)AccentCaller.returnControlledObject(
                context,
                "apiobj",
                "Api_useRecommendVersionEmptyBsite",
                new RFC_Argument[] { JrfcConverter.asBSite(directoryEntry),
                        JrfcConverter.asCv(this),
                        JrfcConverter.asAccStringArray(lst),
                        new Acc_Boolean(false) },
                null,
                lst);
    }

    public List<VersionedObject> getRelativePathToObject(ClientSessionContext context, VersionedObject versionedObject,
                                               Collection<String> attributeNames)
            throws BusinessLogicException, ServerCommunicationException {
        // Returns the objects along the path from this project to the given object, decoded with
        // the normalized attribute list.
        List<String> lst = AccentCaller.getNormalizedAttributesWithType(attributeNames);
        return AccentCaller.returnStringBasedObjectsList(
                context,
                "apiobj",
                "Api_getRelativePathObjects",
                new RFC_Argument[] { JrfcConverter.asCv(this),
                        JrfcConverter.asCv(versionedObject),
                        JrfcConverter.asAccStringArray(lst) },
                null,
                lst);
    }

    public List<VersionedObject> getRelativePathToObject(ClientSessionContext context, String descriptor,
                                               Collection<String> attributeNames)
            throws BusinessLogicException, ServerCommunicationException {
        // Same as the object form, but the target is named by a descriptor string and resolved by
        // a different server function.
        List<String> lst = AccentCaller.getNormalizedAttributesWithType(attributeNames);
        return AccentCaller.returnStringBasedObjectsList(
                context,
                "apiobj",
                "Api_getRelativePathFromDescriptor",
                new RFC_Argument[] { JrfcConverter.asCv(this),
                        JrfcConverter.asAccString(descriptor),
                        JrfcConverter.asAccStringArray(lst) },
                null,
                lst);
    }

    public ObjectWithContext<ControlledObject> getObjectFromRelativePath(ClientSessionContext context, String relativePath,
                                                    Collection<String> attributeNames)

            throws BusinessLogicException, ServerCommunicationException {
        List<String> lst = AccentCaller.getNormalizedAttributesWithType(attributeNames);
        String formattedPath = relativePath;

        // Backslashes are turned into forward slashes before the call, so "src\main\A.java" is
        // sent as "src/main/A.java". replaceAll takes a regular expression, which is why the
        // pattern is an escaped backslash; paths without one skip the replacement.
        if (relativePath.contains("\\")) {
            formattedPath = relativePath.replaceAll("\\\\", "/");
        }
        // The server answer is an object paired with its context; the unchecked cast only fixes
        // the generic type and does no runtime check.
        return GenericsUtils.<ObjectWithContext<ControlledObject>>uncheckedCast(AccentCaller.returnObjectWithContext(
                context,
                "apiobj",
                "Api_getObjectFromRelativePath",
                new RFC_Argument[] { JrfcConverter.asCv(this),
                        JrfcConverter.asAccString(formattedPath),
                        JrfcConverter.asAccStringArray(lst) },
                lst));
    }

    public VersionedObject getBoundObject(ClientSessionContext context, DirectoryEntry boundSite,
                                          Collection<String> attributeNames)
            throws BusinessLogicException, ServerCommunicationException {
        List<String> lst = AccentCaller.getNormalizedAttributesWithType(attributeNames);
        // The directory entry is sent as a BSite, and the server returns the object bound there in
        // this project.
        return (VersionedObject)AccentCaller.returnControlledObject(
                context,
                "apiobj",
                "Api_getBinding",
                new RFC_Argument[] { JrfcConverter.asBSite(boundSite),
                        JrfcConverter.asCv(this),
                        JrfcConverter.asAccStringArray(lst) },
                null,
                lst);
    }

    public void setPurpose(ClientSessionContext context, String purpose, boolean baselineMode)
            throws BusinessLogicException, ServerCommunicationException {
        // Sends this project, the purpose name and the baseline-mode flag to Api_setPurpose.
        AccentCaller.returnVoid(context, "apiobj", "Api_setPurpose",
                new RFC_Argument[] { JrfcConverter.asCv(this),
                        JrfcConverter.asAccString(purpose),
                        new Acc_Boolean(baselineMode) });
    }

    public Purpose getPurpose(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
        RFC_Argument[] args = new RFC_Argument[] {JrfcConverter.asCv(this)};
        try {
            // Only the first element of the returned purpose list is used.
            return AccentCaller.callAccentReturnPurposeList(context, "apiproj", "Api_getProjectPurpose", args).get(0);
        } catch (InvalidAttributeException e) {
            // Before rethrowing, the object id is passed to controlledObjectUtils().identify; the
            // same exception then reaches the caller unchanged.
            CmRootImpl.getInstance().controlledObjectUtils().identify(context, getObjectId(), null);
            throw e;
        }
    }
    
    public List<Project> getSubprojects(ClientSessionContext context, boolean recursive,
                                             Collection<String> attributeNames)
            throws BusinessLogicException, ServerCommunicationException {
        Object objectId = (getAttribute(context, "fullname")).getValue();
        String queryFunction;
        // The recursive form passes breadth as the second query argument; the direct form lists
        // immediate members only.
        if ( recursive ) {
            queryFunction = "recursive_is_member_of('"+objectId.toString()+"',breadth)";
        } else {
            queryFunction = "is_member_of('"+objectId.toString()+"')";
        }
        // Goes through projectUtils rather than versionedObjectUtils, so the results come back
        // typed as Project.
        return CmRootImpl.getInstance().projectUtils().queryObjects(context, queryFunction, attributeNames);
    }

    public void setWorkAreaPath(ClientSessionContext context, String fixedPath, boolean useSitePath)
            throws BusinessLogicException, ServerCommunicationException {
        // Sends the fixed path together with the flag that tells the server whether to use the
        // site path.
        AccentCaller.returnVoid(context, "apiproj", "Api_setWorkAreaPath",
                new RFC_Argument[]{
                        JrfcConverter.asCv(this),
                        JrfcConverter.asAccString(fixedPath),
                        new Acc_Boolean(useSitePath)});     
    }

    public String getWorkAreaPath(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
        // Returns the path string exactly as the server computes it for this project.
        return AccentCaller.returnString(context, "apiproj", "Api_getWorkAreaPath",
                new RFC_Argument[]{
                        JrfcConverter.asCv(this)});
    }

    public String getWorkAreaPathWithoutSubdirectory(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
        // A separate server function returns the path without the project subdirectory part.
        return AccentCaller.returnString(context, "apiproj", "Api_getWorkAreaPathWithoutSubDirectory",
                new RFC_Argument[]{
                        JrfcConverter.asCv(this)});
    }

    /**
	 *
	 * Gets the work area path where the project version would be located after a wf-promote new version operation is performed.
	 * 
	 * @param context the context
	 * @param nextVer name of desired version
     * @throws BusinessLogicException, ServerCommunicationException
	 */
    public String getNextVersionWorkAreaPath(ClientSessionContext context, String nextVer) throws BusinessLogicException, ServerCommunicationException {
        // Uses the winlibapi module rather than apiproj, sending this project and the desired next
        // version name.
        return AccentCaller.returnString(context, "winlibapi", "calculate_wa_dir",
                new RFC_Argument[]{
                        JrfcConverter.asCv(this),
                        JrfcConverter.asAccString(nextVer)});
    }
    
    public String getSyncedPath( ClientSessionContext context ) throws BusinessLogicException, ServerCommunicationException {
        // Same result as getWorkAreaPath; no separate server call exists for a synced path.
        return getWorkAreaPath(context);
    }

    public String getSyncedPath( ClientSessionContext context, Project hierarchyTimeSpecifier ) throws BusinessLogicException, ServerCommunicationException {
        // Delegates to the two-argument getWorkAreaPath, passing the hierarchy time specifier
        // through unchanged.
        return getWorkAreaPath(context, hierarchyTimeSpecifier);
    }

    public WorkAreaProperties getWorkAreaProperties(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
        // The project-level names are all work-area attribute names from WorkAreaAttributes plus
        // "project_subdir_template"; they go to the server as the first name array.
        List projectPropertyNames = new ArrayList();
        projectPropertyNames.addAll(WorkAreaAttributes.getWorkAreaAttributeNames());
        projectPropertyNames.add("project_subdir_template");
        // The second name array is a fixed list of work-area property names; the server fills the
        // returned WorkAreaProperties from both arrays.
        List workAreaPropertyNames = Arrays.asList(new String[] {
                "maintain_wa", "wa_path", "project_subdir_template", "is_copy_based_wa",
                "modifiable_wa", "is_copy_based_wa", "file_translation", "is_copy_based_wa"
        });
        return AccentCaller.asWorkAreaProperties(context, "apiproj", "Api_getWorkAreaProperties",
                new RFC_Argument[]{JrfcConverter.asCv(this),
                                   JrfcConverter.asAccStringArray(projectPropertyNames),
                                   JrfcConverter.asAccStringArray(workAreaPropertyNames)});
    }

    public void setWorkAreaProperties(final ClientSessionContext context, WorkAreaProperties proposedProperties, boolean softMove, RemoteMessageListener messageListener)
            throws BusinessLogicException, ServerCommunicationException {
        // The listener is registered before the call so its id can be sent to the server, which
        // uses that id with the callback address to send messages back during the operation.
        final Integer messageHandlerId = AccentCallbackManager.getInstance().addMessageListener(messageListener);
        // Positional arguments: this project, the path without subdirectory, seven boolean
        // properties read from proposedProperties, the soft-move flag, then the callback address
        // and listener id; reordering them changes what the server receives.
        RFC_Argument[] args = new RFC_Argument[]{
                JrfcConverter.asCv(this),
                JrfcConverter.asAccString(proposedProperties.getWorkAreaPathWithoutSubdirectory()),
                Acc_Boolean.getBoolean(proposedProperties.getIncludeProjectSubdirectory()),
                Acc_Boolean.getBoolean(proposedProperties.getMaintainWorkArea()),
                Acc_Boolean.getBoolean(proposedProperties.getRelative()),
                Acc_Boolean.getBoolean(proposedProperties.getFilesModifiable()),
                Acc_Boolean.getBoolean(proposedProperties.getUseCopyTime()),
                Acc_Boolean.getBoolean(proposedProperties.getTranslateFiles()),
                Acc_Boolean.getBoolean(proposedProperties.getUsingSymbolicLinks()),
                new Acc_Boolean(softMove),
                JrfcConverter.asAccString(AccentCallbackManager.getInstance().getRfcAddress()),
                new Acc_Integer(messageHandlerId)
        };
        try {
            // StrictErrorHandler is passed as the error handler for this call.
            AccentCaller.returnVoid(context, "apiproj", "Api_setWorkAreaOptions", args, StrictErrorHandler.instance());
        } catch (ServerCommunicationException e) {
            // Notify the listener that it should be considered closed.
            AccentCallbackManager.getInstance().forceListenerClose(messageHandlerId);
            throw e;
        } finally {
            // Wait till it is actually closed.
            AccentCallbackManager.getInstance().waitForClose(messageHandlerId);
        }
    }

	public String expandWorkAreaPathTemplate(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException{
       // The server expands the subdirectory template for this project and returns the resulting
       // path.
       return AccentCaller.returnString(context, "apiproj", "Api_expandWorkAreaPathTemplate",
                new RFC_Argument[]{
                        JrfcConverter.asCv(this)});
    }       
    	
    public void setSubDirTemplate(ClientSessionContext context, String templateName) throws BusinessLogicException, ServerCommunicationException{
    	// Stores the template name on this project; getSubDirTemplate reads it back through a
    	// separate server function.
    	AccentCaller.returnVoid(context, "apiproj", "Api_setSubDirTemplate",
                new RFC_Argument[]{
                        JrfcConverter.asCv(this),
                        JrfcConverter.asAccString(templateName)});
    }
    
    public String getSubDirTemplate(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException{
       // Returns the template name stored on this project.
       return AccentCaller.returnString(context, "apiproj", "Api_getSubDirTemplate",
                new RFC_Argument[]{
                        JrfcConverter.asCv(this)});
    }

    public Project getBaselineProject(ClientSessionContext context, Collection<String> attributeNames)
            throws BusinessLogicException, ServerCommunicationException {
        // The server returns the baseline project with the requested attributes, and the result is
        // cast to Project.
        List<String> lst = AccentCaller.getNormalizedAttributesWithType(attributeNames);
        return (Project)AccentCaller.returnControlledObject(
                context,
                "apiproj",
                "api_get_baseline_project",
                new RFC_Argument[]{
                        JrfcConverter.asCv(this),
                        JrfcConverter.asAccStringArray(lst)},
                null,
                lst);
   }

    public void bind(ClientSessionContext context, DirectoryEntry directoryEntry, VersionedObject member)
            throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException("ProjectImpl.bind not yet implemented");
    }

    public void bind(ClientSessionContext context, DirectoryEntry directoryEntry, VersionedObject member, Task task)
            throws BusinessLogicException, ServerCommunicationException {
        // The BSite is built directly from the directory entry's object id rather than through
        // JrfcConverter.asBSite as in recommend and getBoundObject; member, this project and task
        // follow.
        AccentCaller.returnVoid(context, "apiobj", "Api_useObjectForBsite",
                new RFC_Argument[] { new BSite(directoryEntry.getObjectId()),
                        JrfcConverter.asCv(member),
                        JrfcConverter.asCv(this),
                        JrfcConverter.asCv(task)});
    }

    public boolean canUndoUpdate(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
        // Availability is decided by the server; no local record of earlier updates is kept.
        return AccentCaller.returnBoolean(context, "apiproj", "Api_isUndoUpdateAvailable", new RFC_Argument[] {
                JrfcConverter.asCv(this)});
    }

    public boolean canUpdateMembers(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
        // Answers exactly as isModifiable does, with no extra privilege check.
        return isModifiable(context);
    }

    public boolean canBeAddedToBaseline(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
        // The server decides whether this project may be added to a baseline.
        return AccentCaller.returnBoolean(context, "apiproj", "api_can_project_be_added_to_baseline", new RFC_Argument[] {
                JrfcConverter.asCv(this)});
    }

    public ProjectGrouping getProjectGrouping(ClientSessionContext context, Collection<String> attributeNames)
        throws BusinessLogicException, ServerCommunicationException {
        // The grouping is returned with the normalized attributes and cast to ProjectGrouping.
        List<String> normalized = AccentCaller.getNormalizedAttributesWithType(attributeNames);
        return (ProjectGrouping)AccentCaller.returnControlledObject(
            context,
            "apiproj",
            "Api_getProjectGrouping",
            new RFC_Argument[]{
                JrfcConverter.asCv(this),
                JrfcConverter.asAccStringArray(normalized)},
            null,
            normalized);
    }

    public String getLatestRelease(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
        // Returns the release name chosen by the server.
        return AccentCaller.returnString(context, "apiproj", "Api_get_latest_releasename",
                new RFC_Argument[]{JrfcConverter.asCv(this)});
    }


    /**
     * Requests an <em>Update Members</em> (reconfigure) operation for the work area, sending
     * progress messages and conflict notifications to the given listeners.
     */

    public void updateMembers_internal(
            ClientSessionContext context,
            Project selectedProject,
            Directory selectedDirectory,
            boolean replaceModifiables,
            boolean setTimeGreen,
            boolean replaceReconciles,
            RemoteMessageListener progressHandler,
            RemoteMessageListener conflictHandler,
            SessionLocator.SessionId sessionId
    )
            throws BusinessLogicException, ServerCommunicationException {
        // Two listeners are registered, one for progress and one for conflicts, and both ids
        // travel to the server with the callback address.
        AccentCallbackManager cbm = AccentCallbackManager.getInstance();
        final Integer progressId = cbm.addMessageListener(progressHandler);
        final Integer conflictId = cbm.addMessageListener(conflictHandler);
        try {
            // This project itself is not an argument; the selected directory and selected project
            // define the scope. The cancellable call takes the session id and uses
            // ReconfigureErrorHandler.
            AccentCaller.returnVoidCancellable(context, "apiproj", "Api_updateMembers", new RFC_Argument[]{
                    JrfcConverter.asCv(selectedDirectory),
                    JrfcConverter.asCv(selectedProject),
                    Acc_Boolean.getBoolean(replaceModifiables),
                    Acc_Boolean.getBoolean(setTimeGreen),
                    Acc_Boolean.getBoolean(replaceReconciles),
                    JrfcConverter.asAccString(AccentCallbackManager.getInstance().getRfcAddress()),
                    new Acc_Integer(progressId),
                    new Acc_Integer(conflictId)}, sessionId, ReconfigureErrorHandler.instance());
        } catch (ServerCommunicationException e) {
            // Notify the listeners that they should be considered closed.
            AccentCallbackManager.getInstance().forceListenerClose(conflictId);
            // Both listeners are force-closed after a communication failure, conflicts first, then
            // progress, because the server may not close them.
            AccentCallbackManager.getInstance().forceListenerClose(progressId);
            // re-throw exception
            throw e;
        } finally {
            // Wait till they are actually closed.
            cbm.waitForClose(progressId);
            // The finally block waits for both listeners on every exit path, so no callback is
            // still running when the method returns.
            cbm.waitForClose(conflictId);
        }
    }

    /**
     * Requests an <em>Undo Update Members</em> operation for the work area, sending
     * progress messages and conflict notifications to the given listeners.
     */

    public void undoUpdateMembers_internal(
            ClientSessionContext context,
            Project selectedProject,
            Directory selectedDirectory,
            boolean replaceModifiables,
            boolean replaceReconciles,
            RemoteMessageListener progressHandler,
            RemoteMessageListener conflictHandler,
            SessionLocator.SessionId sessionId)
        throws BusinessLogicException, ServerCommunicationException {

        // Same listener handling as updateMembers_internal; the arguments differ only in lacking
        // the set-time flag.
        AccentCallbackManager cbm = AccentCallbackManager.getInstance();
        final Integer progressId = cbm.addMessageListener(progressHandler);
        final Integer conflictId = cbm.addMessageListener(conflictHandler);

        try {
            // Positional arguments: selected directory, selected project, two replace flags,
            // callback address, progress id and conflict id.
            AccentCaller.returnVoidCancellable(context, "apiproj", "Api_undoUpdate", new RFC_Argument[]{
                    JrfcConverter.asCv(selectedDirectory),
                    JrfcConverter.asCv(selectedProject),
                    Acc_Boolean.getBoolean(replaceModifiables),
                    new Acc_Boolean(replaceReconciles),
                    JrfcConverter.asAccString(AccentCallbackManager.getInstance().getRfcAddress()),
                    new Acc_Integer(progressId),
                    new Acc_Integer(conflictId)
            }, sessionId, ReconfigureErrorHandler.instance());
        } catch (ServerCommunicationException e) {
            // Notify the listeners that they should be considered closed.
            AccentCallbackManager.getInstance().forceListenerClose(conflictId);
            // Closes the conflict listener before the progress listener, as in
            // updateMembers_internal.
            AccentCallbackManager.getInstance().forceListenerClose(progressId);
            // re-throw exception
            throw e;
        } finally {
            // Wait till they are actually closed.
            cbm.waitForClose(progressId);
            // Waits for both listeners on every exit path before returning.
            cbm.waitForClose(conflictId);
        }
    }

    public void sync(ClientSessionContext ctx, ProjectSyncCmd parms)
            throws BusinessLogicException, ServerCommunicationException {
        // Every argument comes from the command object, including the project, so this project is
        // not what gets synced unless parms names it.
        AccentCaller.returnVoid(ctx, "apiproj", "Api_sync", new RFC_Argument[]{
                JrfcConverter.asCv(parms.getProject()),
                JrfcConverter.asCv(parms.getStartingMember()),
                new Acc_Boolean(parms.isIncludeSubprojects()),
                new Acc_Boolean(parms.isCheckForUncontrolledFiles()),
                new Acc_Boolean(parms.isCheckForMissingFiles()),
                JrfcConverter.asAccStringArray(parms.getIgnoredFiles()),
                Acc_Boolean.getBoolean(parms.isUpdateWorkArea()),
                JrfcConverter.asCv(parms.getTask())});
    }

    public void checkIn_internal(
            ClientSessionContext context,
            Project project,
            Task task,
            String comment,
            boolean closeTask,
            String changeDescription,
            boolean keepCheckedOut,
            boolean reuse,
            boolean useObjectName,
            boolean verifyTask,
            String altCheckinName,
            String helpFile,
            boolean changeObjectName)
            throws BusinessLogicException, ServerCommunicationException {
        // The project to check in comes from the parameter, not from this object; the twelve
        // arguments are positional and must stay in this order.
        AccentCaller.returnVoid(context, "apiproj", "Api_projectCheckIn", new RFC_Argument[]{
                JrfcConverter.asCv(project),                    // typed object
                JrfcConverter.asCv(task),                       // task
                JrfcConverter.asAccString(comment),             // checkin comment
                Acc_Boolean.getBoolean(closeTask),              // close task
                JrfcConverter.asAccString(changeDescription),   // change description
                Acc_Boolean.getBoolean(keepCheckedOut),         // keep checked out
                Acc_Boolean.getBoolean(reuse),                  // reuse
                Acc_Boolean.getBoolean(useObjectName),          // use object name
                Acc_Boolean.getBoolean(verifyTask),             // verify task association
                JrfcConverter.asAccString(altCheckinName),      // alternate checkin file
                JrfcConverter.asAccString(helpFile),            // help file
                Acc_Boolean.getBoolean(changeObjectName)        // change object name
        });
    }

    public List<Baseline> findUseInBaselines(ClientSessionContext context, Collection<String> attributeNames)
            throws BusinessLogicException, ServerCommunicationException {
        List<String> lst = AccentCaller.getNormalizedAttributesWithType(attributeNames);
        // Lists the baselines that use this project, decoded with the normalized attribute list.
        return AccentCaller.returnStringBasedObjectsList(
                context,
                "apiproj",
                "api_finduse_project_in_baselines",
                new RFC_Argument[]{
                        JrfcConverter.asCv(this),
                        JrfcConverter.asAccStringArray(lst)},
                null,
                lst);
    }

    public List<ProjectGrouping> findUseInProjectGroupings(ClientSessionContext context, Collection<String> attributeNames)
            throws BusinessLogicException, ServerCommunicationException {
        List<String> lst = AccentCaller.getNormalizedAttributesWithType(attributeNames);
        // Lists the project groupings that use this project, decoded with the normalized attribute
        // list.
        return AccentCaller.returnStringBasedObjectsList(
                context,
                "apiproj",
                "api_finduse_project_in_project_groupings",
                new RFC_Argument[]{
                        JrfcConverter.asCv(this),
                        JrfcConverter.asAccStringArray(lst)},
                null,
                lst);
    }

    public boolean canBeAddedToBaseline(ClientSessionContext context, Map<String, Attribute> attributeFilters)
            throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException("ProjectImpl.canBeAddedToBaseline not yet implemented");
    }

    public boolean canBeSynced(ClientSessionContext context, Map<String, Attribute> attributeFilters)
            throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException("ProjectImpl.canBeSynced not yet implemented");
    }

    public boolean canUpdateMembers(ClientSessionContext context, Map<String, Attribute> attributeFilters)
            throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException("ProjectImpl.canUpdateMembers not yet implemented");
    }

    public ProjectSingleCopyCmd getProjectCopyCmd(ClientSessionContext context) {
        throw new UnsupportedOperationException("ProjectImpl.getProjectCopyCmd not yet implemented");
    }

    public ProjectSingleCopyCmd getSubprojectCopyCmd(ClientSessionContext context, Project directory) {
        throw new UnsupportedOperationException("ProjectImpl.getSubprojectCopyCmd not yet implemented");
    }

    public ProjectCreateCmd getSubprojectCreateCmd(ClientSessionContext context, Directory directory) {
        throw new UnsupportedOperationException("ProjectImpl.getSubprojectCreateCmd not yet implemented");
    }

    public ProjectMultipleCopyCmd getSubprojectMultipleCopyCmd(ClientSessionContext context, Project directory, List<Project> members) {
        throw new UnsupportedOperationException("ProjectImpl.getSubprojectMultipleCopyCmd not yet implemented");
    }

    public ProjectCheckInCmd getProjectCheckInCmd(ClientSessionContext context) {
        throw new UnsupportedOperationException("ProjectImpl.getProjectCheckInCmd not yet implemented");
    }

    public ProjectDeleteCmd getProjectDeleteCmd(ClientSessionContext context) {
        throw new UnsupportedOperationException("ProjectImpl.getProjectDeleteCmd not yet implemented");
    }

    public ProjectGetObjectAndTaskConflictsCmd getProjectGetObjectAndTaskConflictsCmd(ClientSessionContext context) {
        throw new UnsupportedOperationException("ProjectImpl.getProjectGetObjectAndTaskConflictsCmd not yet implemented");
    }

    public ProjectGetObjectConflictsCmd getProjectGetObjectConflictsCmd(ClientSessionContext context) {
        throw new UnsupportedOperationException("ProjectImpl.getProjectGetObjectConflictsCmd not yet implemented");
    }

    public ProjectGetTaskConflictsCmd getProjectGetTaskConflictsCmd(ClientSessionContext context) {
        throw new UnsupportedOperationException("ProjectImpl.getProjectGetTaskConflictsCmd not yet implemented");
    }

    public ProjectGetWorkAreaConflictsCmd getProjectGetWorkAreaConflictsCmd(ClientSessionContext context) {
        throw new UnsupportedOperationException("ProjectImpl.getProjectGetWorkAreaConflictsCmd not yet implemented");
    }

    public ProjectSetWorkAreaPropertiesCmd getProjectSetWorkAreaPropertiesCmd(ClientSessionContext context, WorkAreaProperties waPrpsToSet) {
        throw new UnsupportedOperationException("ProjectImpl.getProjectSetWorkAreaPropertiesCmd not yet implemented");
    }

    public ProjectUndoUpdateMembersCmd getProjectUndoUpdateMembersCmd(ClientSessionContext context) {
        throw new UnsupportedOperationException("ProjectImpl.getProjectUndoUpdateMembersCmd not yet implemented");
    }

    public ProjectUpdateMembersCmd getProjectUpdateMembersCmd(ClientSessionContext context) {
        throw new UnsupportedOperationException("ProjectImpl.getProjectUpdateMembersCmd not yet implemented");
    }

    public SubprojectDeleteCmd getSubprojectDeleteCmd(ClientSessionContext context, Project directory) {
        throw new UnsupportedOperationException("ProjectImpl.getSubprojectDeleteCmd not yet implemented");
    }

    public ProjectSyncCmd getProjectSyncToDatabaseCmd(ClientSessionContext context) {
        throw new UnsupportedOperationException("ProjectImpl.getSyncToDatabaseCmd not yet implemented");
    }

    public ProjectSyncCmd getProjectSyncToWorkAreaCmd(ClientSessionContext context) {
        throw new UnsupportedOperationException("ProjectImpl.getSyncToWorkAreaCmd not yet implemented");
    }

    public VersionedObjectCreateCmd getVersionedObjectCreateCmd(ClientSessionContext context, Directory directory) {
        throw new UnsupportedOperationException("ProjectImpl.getCreateMemberCmd not yet implemented");
    }

    public ProjectModifyCmd getProjectModifyCmd(ClientSessionContext context) {
        throw new UnsupportedOperationException("ProjectImpl.getModifyCmd not yet implemented");
    }

    public ProjectDeleteDirectoryEntriesCmd getProjectDeleteDirectoryEntriesCmd(ClientSessionContext context, List<DirectoryEntry> directoryEntries) {
        throw new UnsupportedOperationException("ProjectImpl.getProjectDeleteDirectoryEntriesCmd not yet implemented");
    }

    public ProjectCopyAttributesCmd getControlledObjectCopyAttributesCmd_2(ClientSessionContext context, Collection<String> attributeNames, Collection<? extends Project> sourceObject) {
        throw new UnsupportedOperationException("ProjectImpl.getControlledObjectCopyAttributesCmd not yet implemented");
    }

    public boolean isTaskRequiredForBind(ClientSessionContext context, DirectoryEntry directoryEntry, VersionedObject vo)
            throws BusinessLogicException, ServerCommunicationException {
        // Takes the same BSite, object and project arguments as bind, minus the task, so it can be
        // asked before binding.
        return AccentCaller.returnBoolean(context, "apiproj", "api_is_task_required_for_bind", new RFC_Argument[] {
                new BSite(directoryEntry.getObjectId()),
                JrfcConverter.asCv(vo),
                JrfcConverter.asCv(this)}
        );
    }

    public boolean isTaskRequiredForUseVersion(ClientSessionContext context, VersionedObject vo, String descriptor)
            throws BusinessLogicException, ServerCommunicationException {
        // Takes the version, this project and the descriptor, matching the argument order of
        // useVersion.
        return AccentCaller.returnBoolean(context, "apiproj", "api_is_task_required_for_useVersion", new RFC_Argument[] {
                JrfcConverter.asCv(vo),
                JrfcConverter.asCv(this),
                JrfcConverter.asAccString(descriptor)}
        );
    }

  @Override
  public TreeNode<ProjectAndMember> getMembersAsTree( ClientSessionContext session, Directory workingDir, Collection<String> attrs )
    throws BusinessLogicException, ServerCommunicationException
  {
    // A null workingDir means the project's root directory. When the project has no root binding,
    // currentDir is null and the tree holds only its root node.
    Directory currentDir = (workingDir == null) ? getRootDirectory( session, attrs )  : workingDir;
    // The root node always exists and pairs the project with the starting directory, even when
    // that directory is null.
    TreeNode<ProjectAndMember> rootNode = new TreeNodeImpl<ProjectAndMember>();
    // c is a Project built by TypedObjectFactory from this object's id; c, not this, is stored in
    // the tree and used by traverseNodes to read bindings.
    Project c = TypedObjectFactory.createApiEntity(Project.class, this.getObjectId() );
    rootNode.setNodeItem( new ProjectAndMember(c, currentDir ) );
    // With no starting directory nothing is traversed, and the returned tree is just the root.
    if( currentDir != null ) traverseNodes( session, rootNode, c, currentDir, attrs);
    return rootNode;
  }

  @Override
  public TreeNode<ProjectAndMember> getRecursiveMembersAsTree( ClientSessionContext session, Directory workingDir, Collection<String> attrs )
    throws BusinessLogicException, ServerCommunicationException
  {
    throw new UnsupportedOperationException( "ProjectImpl.getRecursiveMembersAsTree not yet implemented" );
  }

  
  @Override
  public ProjectQuery getGUIWorkAreaSubprojectQuery( final ClientSessionContext session) throws BusinessLogicException, ServerCommunicationException {
     final RFC_Argument[] params = { JrfcConverter.asCv(this), JrfcConverter.asAccString( GUI_WORK_AREA_SUBPROJECT_QUERY) };
     // The query is stored on the server under the fixed key GUI_WORK_AREA_SUBPROJECT_QUERY for
     // this project, and the answer is cast to ProjectQuery.
     return (ProjectQuery) AccentCaller.returnQuery( session, "api_saved_query", "api_get_query", params);
  }

  
  @Override
  public void setGUIWorkAreaSubprojectQuery( final ClientSessionContext session, final ProjectQuery query) throws BusinessLogicException, ServerCommunicationException {
     // Writes the query under the same key that getGUIWorkAreaSubprojectQuery reads.
     final RFC_Argument[] params = { JrfcConverter.asCv(this), JrfcConverter.asAccString( GUI_WORK_AREA_SUBPROJECT_QUERY), JrfcConverter.asAccQuery( query) };
     AccentCaller.returnBoolean( session, "api_saved_query", "api_set_query", params);
  }

  /**
   * Key shared by the getter and setter of the saved work-area subproject query.
   */
  private static final String GUI_WORK_AREA_SUBPROJECT_QUERY = "gui_work_area_subproject_query"; //$NON-NLS-1$

  /**
   * Adds the members bound below the given directory of the project as children
   * of the given node; subdirectories are traversed recursively.
   * @param session session to handle server requests
   * @param currentNode node receiving the children
   * @param c project whose bindings are read
   * @param parentFullPath directory whose bindings are read
   * @param attrs Attributes of Directory and project to get
   * @throws BusinessLogicException If business error occured.
   * @throws ServerCommunicationException If Server fails regarding communication cases
   */
  private void traverseNodes(  ClientSessionContext session, TreeNode<ProjectAndMember> currentNode, Project c, Directory parentFullPath, Collection<String> attrs )
    throws BusinessLogicException, ServerCommunicationException
  {
    // One server call per directory visited; the bindings are read through c, the project passed
    // down from getMembersAsTree.
    List<Binding<VersionedObject>> bindings = c.getBindings( session, parentFullPath, attrs);
    for( Binding<VersionedObject> aBinding : bindings )
    {
      VersionedObject bindObj = aBinding.getBoundObject();
      // Entries with nothing bound produce no node at all.
      if( bindObj != null )
      {
        // Project is tested before Directory, so an object that is both is treated as a
        // subproject. A subproject becomes a leaf paired with itself and its contents are not
        // read, so the walk stops at project boundaries.
        if( aBinding.getBoundObject() instanceof Project)
        {
          Project subProject = (Project)aBinding.getBoundObject();
          TreeNode<ProjectAndMember> newNode = new TreeNodeImpl<ProjectAndMember>();
          newNode.setNodeItem( new ProjectAndMember(subProject, subProject));
          currentNode.addChild( newNode );
        } else if ( aBinding.getBoundObject() instanceof Directory )
        {
          // A subdirectory node pairs c with the directory and is filled at once by a recursive
          // call, so the tree is built depth first. For example, a root holding directory src with
          // A.java inside, plus subproject lib, gives root children src and lib, with A.java under
          // src.
          Directory subDir = (Directory)aBinding.getBoundObject();
          TreeNode<ProjectAndMember> newNode = new TreeNodeImpl<ProjectAndMember>();
          newNode.setNodeItem( new ProjectAndMember(c, subDir));
          currentNode.addChild( newNode );
          traverseNodes( session, newNode, c, subDir, attrs);
        } else
        {
          // Any other bound object becomes a leaf paired with the enclosing project c.
          VersionedObject subObj = aBinding.getBoundObject();
          TreeNode<ProjectAndMember> newNode = new TreeNodeImpl<ProjectAndMember>();
          newNode.setNodeItem( new ProjectAndMember(c, subObj));
          currentNode.addChild( newNode );
        }
      }
    }
  } // traverseNodes(ClientSessionContext, TreeNode<ProjectAndMember>, Project, Directory, Collection<String> )
}

/*
 * Wraps one server-side project so that client code can query, edit and synchronise it. Nearly
 * every method builds a positional argument array, usually led by this object's CV, and passes it
 * to AccentCaller, which runs the named module function and converts the reply into a boolean,
 * string, object, list, bindings or work-area properties. Query-based methods first read this
 * project's fullname attribute, splice it into query text and run that text through the
 * CmRootFactory utilities. Long-running calls register listener handles with the
 * AccentCallbackManager singleton before the call and wait for those handles to close afterwards.
 * Single-item methods delegate to their collection forms.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.commons.StringUtils;
import com.torlavex.cm.commons.TreeNode;
import com.torlavex.cm.commons.TreeNodeImpl;
import com.torlavex.cm.internal.objectapi.accenttypes.AccQuery;
import com.torlavex.cm.internal.objectapi.accenttypes.AccWorkAreaSettings;
import com.torlavex.cm.internal.objectapi.entity.TypedObjectFactory;
import com.torlavex.cm.internal.objectapi.error.ReconfigureErrorHandler;
import com.torlavex.cm.internal.objectapi.error.StrictErrorHandler;
import com.torlavex.cm.internal.objectapi.longcall.AccentCallbackManager;
import com.torlavex.cm.internal.objectapi.longcall.SessionLocator;
import com.torlavex.cm.internal.objectapi.util.RemoteMessageListener;
import com.torlavex.cm.internal.security.ReadSecureObjectImpl;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.BSite;
import com.torlavex.cm.jrfc.types.CV;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmRootFactory;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.Directory;
import com.torlavex.cm.objectapi.DirectoryEntry;
import com.torlavex.cm.objectapi.ObjectWithContext;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ProjectAndMember;
import com.torlavex.cm.objectapi.ProjectGrouping;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.VersionedObject;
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
import com.torlavex.cm.objectapi.command.ProjectRefreshBaselineAndTasksCmd;
import com.torlavex.cm.objectapi.command.ProjectSetWorkAreaPropertiesCmd;
import com.torlavex.cm.objectapi.command.ProjectSingleCopyCmd;
import com.torlavex.cm.objectapi.command.ProjectSyncCmd;
import com.torlavex.cm.objectapi.command.ProjectUndoUpdateMembersCmd;
import com.torlavex.cm.objectapi.command.ProjectUpdateMembersCmd;
import com.torlavex.cm.objectapi.command.SubprojectDeleteCmd;
import com.torlavex.cm.objectapi.command.VersionedObjectCreateCmd;
import com.torlavex.cm.objectapi.command.WorkAreaSnapshotCmd;
import com.torlavex.cm.objectapi.exception.DuplicateException;
import com.torlavex.cm.objectapi.exception.InvalidAttributeException;
import com.torlavex.cm.objectapi.exception.MalformedQueryException;
import com.torlavex.cm.objectapi.exception.ObjectContextException;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.helper.Binding;
import com.torlavex.cm.objectapi.helper.ProjectObjectPair;
import com.torlavex.cm.objectapi.query.ProjectQuery;
import com.torlavex.cm.objectapi.update.Baseline;
import com.torlavex.cm.objectapi.update.Purpose;
import com.torlavex.cm.util.TypeAndIgnoreEvaluator;
import com.torlavex.cm.util.WorkAreaAttributes;
import com.torlavex.cm.util.WorkAreaProperties;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Client-side project object. Almost every operation is one remote call made through AccentCaller,
 * named by module and function, with a positional RFC_Argument array. The order of the array
 * elements is the contract with the server.
 */
@Version("%full_filespec: ProjectImpl.java,238:java:J#1 %")
public class ProjectImpl extends VersionedObjectImpl implements InternalProject {

  /**
   * Query function name that getHierarchyVersions places in front of the parenthesised full name.
   * Because it is protected, subclasses and classes in this package can build the same query text.
   */
  protected static final String QUERY_FUNCTION_HIERARCHY_PROJECT_MEMBERS = "hierarchy_project_members"; //$NON-NLS-1$
  /**
   * Saved-query name under which both getGUIWorkAreaSubprojectQuery and
   * setGUIWorkAreaSubprojectQuery address this project's stored query. Changing it makes the
   * getter stop finding queries stored under the old name.
   */
  private static final String GUI_WORK_AREA_SUBPROJECT_QUERY = "gui_work_area_subproject_query"; //$NON-NLS-1$
  /**
   * Read-group security is delegated to this per-instance helper, which is bound to this project.
   */
  private final ReadSecureObjectImpl readSecureObject = new ReadSecureObjectImpl(this);

  /**
   * The server handle is passed to VersionedObjectImpl unchanged. Java runs field initializers
   * only after super returns, so readSecureObject is still null while the superclass constructor
   * runs.
   */
  public ProjectImpl(Object rfcAccentObject) {
    super(rfcAccentObject);
  } // ProjectImpl(Object)

  @Override
  public boolean hasSubprojects(ClientSessionContext session) throws BusinessLogicException, ServerCommunicationException {
    // The answer comes only from the server function. Unlike getSubprojects, no fullname is read
    // and no query text is built.
    return AccentCaller.returnBoolean(session, "apiproj", "api_has_subproject",
      new RFC_Argument[] { JrfcConverter.asCv(this) });
  } // hasSubprojects(ClientSessionContext)

  @Override
  public void rename( ClientSessionContext session, String newName, Task targetTask  ) 
   throws BusinessLogicException, ServerCommunicationException
  {       
    // Positional arguments for Api_Rename: the object, an empty project, the task, the new name
    // and a true flag. The server reads them by position, so their order must not change.
    final RFC_Argument[] params = { 
       JrfcConverter.asCv( this), 
       JrfcConverter.asCv( (Project) null), 
       JrfcConverter.asCv( targetTask ), 
       JrfcConverter.asAccString( newName), 
       Acc_Boolean.getBoolean( true) };

      // A DuplicateException is swallowed only when the name read back from the server already
      // equals newName. In any other case it is rethrown. The check costs one extra server call
      // and only happens on that exception.
      try {
         // Only DuplicateException is caught. Every other BusinessLogicException or
         // ServerCommunicationException from Api_Rename reaches the caller unchanged.
         AccentCaller.returnVoid( session,  "apiobj",  "Api_Rename",  params );
      }
      catch( DuplicateException duplicateException ) {
         // if name hasn't changed after all, ignore
         if( !newName.equals( getName( session )) ) {
            throw duplicateException;
         }
      }
  } // rename(ClientSessionContext,String,Task)

  @Override
  public boolean canBeSynced(ClientSessionContext session) throws BusinessLogicException, ServerCommunicationException {
    // This overload asks the server directly. The overload that takes an attribute map does not
    // reach the server at all.
    return AccentCaller.returnBoolean(session, "apiproj", "api_can_be_synced", new RFC_Argument[] { JrfcConverter
      .asCv(this) });
  } // canBeSynced(ClientSessionContext)

  @Override
  public String getMakeMacros( ClientSessionContext session) throws BusinessLogicException, ServerCommunicationException {
    // The attribute value is cast to String, so a value of any other type throws
    // ClassCastException here.
    return (String) getAttribute( session, "make_macros").getValue();
  } // getMakeMacros(ClientSessionContext)

  @Override
  public void setMakeMacros( ClientSessionContext session, String newMakeMacros) throws BusinessLogicException, ServerCommunicationException {
    // The value is written with the attribute type "text". getMakeMacros reads the same attribute
    // name back.
    setAttribute( session, Attribute.buildAttribute( "make_macros", "text", newMakeMacros));
  } // setMakeMacros(ClientSessionContext, String)

  @Override
  public void createWorkAreaSnapshot( ClientSessionContext session,
                              String workArea,
                              boolean makeReadonly)
      throws BusinessLogicException, ServerCommunicationException {
      throw new UnsupportedOperationException( "ProjectImpl.createWorkAreaSnapshot is implemented in ProjectClientServices.createWorkAreaSnapshot" );
    }

    @Override
    public void updateStaticWorkArea(ClientSessionContext session, Project baselineOrDirProject) throws BusinessLogicException, ServerCommunicationException {
      // Argument order is this project, then the baseline or directory project. Both are converted
      // to CVs and nothing else is sent.
      RFC_Argument[] inArgs = { JrfcConverter.asCv(this), JrfcConverter.asCv(baselineOrDirProject) };
       AccentCaller.returnVoid( session, "apiproj", "Api_updateStaticWorkArea", inArgs );
    }

    @Override
    public void deleteAttributesHierarchy( ClientSessionContext session, Collection<String> attributeNames )
             throws BusinessLogicException, ServerCommunicationException {
       // The names go in one string array, in the collection's iteration order. An empty
       // collection still results in a server call.
       final RFC_Argument[] inArgs = { 
             JrfcConverter.asCv(this),
             JrfcConverter.asAccStringArray(attributeNames) 
             };
       // The call returns nothing, so the only sign of failure is an exception.
       AccentCaller.returnVoid( session, "apiproj", "Api_deleteAttributesHier", inArgs );
    }

    @Override
    public void deleteAttributeHierarchy( ClientSessionContext session, String attributeName )
            throws BusinessLogicException, ServerCommunicationException {
      // The single attribute is wrapped in a one-element list so that it goes through the same
      // server call as the multi-attribute form.
      deleteAttributesHierarchy( session, Collections.singletonList( attributeName ) );
   }

   @Override
   public void setAttributesHierarchy( ClientSessionContext session,
                            Collection<? extends Attribute> attributes )
                            throws BusinessLogicException, ServerCommunicationException {
      // The three lists are index-aligned, so entry i of names, values and types describes the
      // same attribute. The server pairs them by position. Each value is sent through toString(),
      // so a null value throws NullPointerException.
      List<String> names  = new ArrayList<String>(attributes.size());
      List<String> values = new ArrayList<String>(attributes.size());
      List<String> types  = new ArrayList<String>(attributes.size());
      
      // One pass over the collection fills all three lists. Positions therefore follow the
      // collection's iteration order and stay aligned even when that order is not stable between
      // passes.
      for( Attribute attribute : attributes ) {
         names.add( attribute.getName() );
         values.add( attribute.getValue().toString() );
         types.add( attribute.getType() );
      }

      final RFC_Argument[] inArgs = { 
            JrfcConverter.asCv(this),
            JrfcConverter.asAccStringArray( names),
            JrfcConverter.asAccStringArray( values),  
            JrfcConverter.asAccStringArray( types) };
      AccentCaller.returnVoid( session, "apiproj", "Api_setAttributesHier", inArgs );
   }

   @Override
   public void setAttributeHierarchy( ClientSessionContext session,
                            Attribute attribute )
                            throws BusinessLogicException, ServerCommunicationException {
      // The single attribute goes through the same three-array call. For example, one attribute
      // ("status", "string", "open") is sent as the arrays [status], [open] and [string].
      setAttributesHierarchy( session, Collections.singletonList( attribute ) );
   }

   @Override
   public List<String> getHierarchyVersions( ClientSessionContext session, String release )
      throws BusinessLogicException, ServerCommunicationException {
      // The project's full name is spliced into the query text inside single quotes, and so is the
      // release when one is given.
      final String myFullName = getAttribute( session, "fullname").getValue().toString();
      // For a project with fullname F, the base text is hierarchy_project_members('F',none). A
      // release R appends " and release='R'".
      String hierarchyQuery = QUERY_FUNCTION_HIERARCHY_PROJECT_MEMBERS + "('" + myFullName + "',none)";
      // An empty release means no release filter. A null release throws NullPointerException.
      if( !release.equals( "")) {
         hierarchyQuery = hierarchyQuery + " and release='" + release + "'";
      }
      // Only the "version" attribute is requested. Each returned project therefore carries it in
      // its cached attributes, and the loop below reads it without further server calls.
      final List<Project> projects = CmRootFactory.getCmRoot().projectUtils()
         .queryObjects( session, hierarchyQuery, Collections.singletonList( "version"));
      // Versions keep the order in which they are first seen. For example, results with versions
      // 1, 2, 1 yield [1, 2]. The contains check is a linear scan, so the work grows with the
      // square of the number of results.
      final List<String> versions = new ArrayList<String>( projects.size());
      for( Project project : projects ) {
         final Attribute versionAttribute = (Attribute) project.getCachedAttributes().get( "version");
         // This assertion is only checked when assertions are enabled. Without them, a missing
         // version attribute fails with NullPointerException on the next line.
         assert versionAttribute != null : "ProjectImpl.getHierarchyVersions: missing version attribute";
         final String version = versionAttribute.getValue().toString();
         // each version is reported only once
         if( !versions.contains( version)) {
            versions.add( version);
         }
      }
      return versions;
   } // getHierarchyVersions(ClientSessionContext, String)

   @Override
   public List<VersionedObject> getAllMembers( ClientSessionContext session, Collection<String> attrs )
      throws BusinessLogicException, ServerCommunicationException {
      // A fresh fullname read is made on every call. The query is_member_of covers direct members
      // only, and attrs decides which attributes the returned objects carry.
      final String myFullName = getAttribute( session, "fullname").getValue().toString();
      return CmRootFactory.getCmRoot().versionedObjectUtils()
         .queryObjects( session, "is_member_of('" + myFullName + "')", attrs);
   }

   @Override
   public List<VersionedObject> getHierarchyMembers( ClientSessionContext session, Collection<String> attrs )
      throws BusinessLogicException, ServerCommunicationException {
      // The fullname read here is the same as in getAllMembers. Only the query function and its
      // second argument differ.
      final String myFullName = getAttribute( session, "fullname").getValue().toString();
      // Unlike getAllMembers, this query runs recursive_is_member_of over the whole project
      // hierarchy.
      return CmRootFactory.getCmRoot().versionedObjectUtils()
         .queryObjects( session, "recursive_is_member_of('" + myFullName + "',none)", attrs);
   }

   @Override
   public List<VersionedObject> getMembers( ClientSessionContext session, Directory directory, Collection<String> attrs )
      throws BusinessLogicException, ServerCommunicationException {
      // Two fullname reads happen, one for this project and one for the directory. Both values are
      // quoted in the query.
      final String myFullName = getAttribute( session, "fullname").getValue().toString();
      // The directory is identified by its full name, combined with this project's full name, in
      // is_child_of.
      final String directoryFullName = directory.getAttribute( session, "fullname").getValue().toString();
      return CmRootFactory.getCmRoot().versionedObjectUtils()
         .queryObjects( session, "is_child_of('" + directoryFullName + "','" + myFullName + "')", attrs);
   }

   @Override
   public Directory getRootDirectory( ClientSessionContext session, Collection<String> attrs )
      throws BusinessLogicException, ServerCommunicationException {
      // The attrs are forwarded so that the bound directory carries the requested attributes.
      final Binding<Directory> rootBinding = getRootBinding( session, attrs);
      // Null is returned both when the project has no root binding and when that binding has no
      // bound object.
      if( null == rootBinding ) {
         return null;
      }
      final Directory rootDirectory = (Directory) rootBinding.getBoundObject();
      if( null == rootDirectory ) {
         return null;
      }
      return rootDirectory;
   }

   @Override
   public void deleteDirectoryEntry( ClientSessionContext session, DirectoryEntry entry, Task task )
      throws BusinessLogicException, ServerCommunicationException {
      throw new UnsupportedOperationException( "ProjectImpl.deleteDirectoryEntry is implemented in ProjectClientServices.deleteDirectoryEntry" );
   }

   @Override
   public void addMember( ClientSessionContext session, VersionedObject member, Directory directory, Task task )
      throws BusinessLogicException, ServerCommunicationException {
      // Api_AddMember expects this project first, then the member, the target directory and the
      // task.
      final RFC_Argument[] params = { JrfcConverter.asCv(this),
                                      JrfcConverter.asCv(member),
                                      JrfcConverter.asCv(directory),
                                      JrfcConverter.asCv(task) };
      AccentCaller.returnVoid( session, "apiproj", "Api_AddMember", params);
   }

   @Override
   public void addMembers( ClientSessionContext session, Collection<? extends VersionedObject> members,
                           Directory directory, Task task )
      throws BusinessLogicException, ServerCommunicationException {
      // Unlike Api_AddMember, Api_addMembers takes the member array before this project. Each
      // server function reads its arguments by position.
      final RFC_Argument[] params = { JrfcConverter.asCvArray(members),
                                      JrfcConverter.asCv(this),
                                      JrfcConverter.asCv(directory),
                                      JrfcConverter.asCv(task) };
      AccentCaller.returnVoid( session, "apiproj", "Api_addMembers", params);
   }

   @Override
   public void removeMember( ClientSessionContext session, VersionedObject member, Task task )
      throws BusinessLogicException, ServerCommunicationException {
      // The member is wrapped in a one-element list so that it reaches the server through
      // Api_removeMembers.
      removeMembers( session, Collections.singletonList( member), task);
   }

   @Override
   public void removeMembers( ClientSessionContext session, Collection<? extends VersionedObject> members, Task task )
      throws BusinessLogicException, ServerCommunicationException {
      // Api_removeMembers expects the members first, then this project, then the task.
      final RFC_Argument[] params = { JrfcConverter.asCvArray(members),
                                      JrfcConverter.asCv(this),
                                      JrfcConverter.asCv(task) };
      AccentCaller.returnVoid( session, "apiproj", "Api_removeMembers", params);
   }

   @Override
   public void copyMember( ClientSessionContext session, VersionedObject member, Directory directory,
                           Project sourceProject, Task task )
      throws BusinessLogicException, ServerCommunicationException {
      // The single member is sent through the collection overload, so the server receives a
      // one-element member array.
      copyMembers( session, Collections.singletonList( member), directory, sourceProject, task);
   }

   @Override
   public void copyMembers( ClientSessionContext session, Collection<? extends VersionedObject> members,
                            Directory directory, Project sourceProject, Task task )
      throws BusinessLogicException, ServerCommunicationException {
      // Positional order for Api_copyMembers: members, source project, target (this project),
      // directory, task.
      final RFC_Argument[] params = { JrfcConverter.asCvArray(members),
                                      JrfcConverter.asCv(sourceProject),
                                      JrfcConverter.asCv(this),
                                      JrfcConverter.asCv(directory),
                                      JrfcConverter.asCv(task) };
      AccentCaller.returnVoid( session, "apiproj", "Api_copyMembers", params);
   }

   @Override
   public void copyMembers( ClientSessionContext session, Collection<? extends ProjectObjectPair> pairs,
                            Directory directory, Task task )
      throws BusinessLogicException, ServerCommunicationException {
      // Both lists are index-aligned: member i is copied from source project i. They are filled in
      // a single pass so that this holds. The raw Collection casts only satisfy the generic
      // signature of asCvArray.
      final List<Object> members = new ArrayList<Object>( pairs.size());
      final List<Object> sourceProjects = new ArrayList<Object>( pairs.size());
      for( ProjectObjectPair pair : pairs ) {
         members.add( pair.getObject());
         sourceProjects.add( pair.getProject());
      }
      final RFC_Argument[] params = { JrfcConverter.asCvArray((Collection) members),
                                      JrfcConverter.asCvArray((Collection) sourceProjects),
                                      JrfcConverter.asCv(this),
                                      JrfcConverter.asCv(directory),
                                      JrfcConverter.asCv(task) };
      AccentCaller.returnVoid( session, "apiproj", "Api_copyProjectMembers", params);
   }

   @Override
   public void moveMember( ClientSessionContext session, VersionedObject member, Directory directory,
                           Project sourceProject, Task task )
      throws BusinessLogicException, ServerCommunicationException {
      // The single member travels as a one-element array through Api_moveMembers, with the same
      // argument layout as the collection form.
      moveMembers( session, Collections.singletonList( member), directory, sourceProject, task);
   }

   @Override
   public void moveMembers( ClientSessionContext session, Collection<? extends VersionedObject> members,
                            Directory directory, Project sourceProject, Task task )
      throws BusinessLogicException, ServerCommunicationException {
      // Positional order for Api_moveMembers: members, source project, target (this project),
      // directory, task.
      final RFC_Argument[] params = { JrfcConverter.asCvArray(members),
                                      JrfcConverter.asCv(sourceProject),
                                      JrfcConverter.asCv(this),
                                      JrfcConverter.asCv(directory),
                                      JrfcConverter.asCv(task) };
      AccentCaller.returnVoid( session, "apiproj", "Api_moveMembers", params);
   }

   @Override
   public void moveMembers( ClientSessionContext session, Collection<? extends ProjectObjectPair> pairs,
                            Directory directory, Task task )
      throws BusinessLogicException, ServerCommunicationException {
      // Both lists are index-aligned: member i is moved from source project i. The raw Collection
      // casts only satisfy the generic signature of asCvArray.
      final List<Object> members = new ArrayList<Object>( pairs.size());
      final List<Object> sourceProjects = new ArrayList<Object>( pairs.size());
      for( ProjectObjectPair pair : pairs ) {
         members.add( pair.getObject());
         sourceProjects.add( pair.getProject());
      }
      final RFC_Argument[] params = { JrfcConverter.asCvArray((Collection) members),
                                      JrfcConverter.asCvArray((Collection) sourceProjects),
                                      JrfcConverter.asCv(this),
                                      JrfcConverter.asCv(directory),
                                      JrfcConverter.asCv(task) };
      AccentCaller.returnVoid( session, "apiproj", "Api_moveProjectMembers", params);
   }
   
   /**
    * This project's own CV is not in the argument array. The server works from wherePath and
    * destinationProject, the three flags, and the callback address with its two handle numbers.
    */
   @Override
   public void updateMembersInternal(ClientSessionContext session,
                             Project destinationProject,
                             Directory wherePath,
                             boolean useMostRecentVersion,
                             boolean syncDir,
                             boolean changeOwner,
                             RemoteMessageListener progressListener,
                             RemoteMessageListener completionListener,
                             SessionLocator.SessionId id)
      throws BusinessLogicException, ServerCommunicationException {

      // The callback manager is a process-wide singleton, so the handle numbers it hands out are
      // unique across concurrent long calls.
      final AccentCallbackManager callbackManager = AccentCallbackManager.getInstance();
      // Both listener handles are registered before the call because the server receives them as
      // arguments, together with this client's callback address, and reports back through them.
      // The finally block waits for both handles to close on every path. On a communication
      // failure the handles are force-closed first, completion before progress, so those waits do
      // not depend on close messages from the server.
      final Integer progHandle = callbackManager.addMessageListener( progressListener);
      final Integer completionHandle = callbackManager.addMessageListener( completionListener);

      try {
         // Eight positional arguments: directory, destination project, the three flags in declared
         // order, callback address, progress handle and completion handle. Swapping the two handle
         // numbers would send progress messages to the completion listener.
         final RFC_Argument[] inArgs = { JrfcConverter.asCv(wherePath),
                                         JrfcConverter.asCv(destinationProject),
                                         Acc_Boolean.getBoolean(useMostRecentVersion),
                                         Acc_Boolean.getBoolean(syncDir),
                                         Acc_Boolean.getBoolean(changeOwner),
                                         JrfcConverter.asAccString( AccentCallbackManager.getInstance().getRfcAddress() ), 
                                         new Acc_Integer(progHandle.intValue()),
                                         new Acc_Integer(completionHandle.intValue())
                                       };
         // The session id lets this call be cancelled while it runs. ReconfigureErrorHandler is
         // passed as the handler that turns server errors into exceptions.
         AccentCaller.returnVoidCancellable( session,
                                            "apiproj",
                                            "Api_updateMembers",
                                            inArgs,
                                            id,
                                            ReconfigureErrorHandler.instance());
      } catch ( final ServerCommunicationException ex ) {
         callbackManager.forceListenerClose( completionHandle);
         callbackManager.forceListenerClose( progHandle);
         throw ex;
      } finally {
         // Progress is waited for before completion. A BusinessLogicException is not caught above,
         // so on that path these waits are the only handling the handles get.
         callbackManager.waitForClose( progHandle);
         callbackManager.waitForClose( completionHandle);
      }
   } // updateMembersInternal(ClientSessionContext, Project, Directory, boolean, boolean, boolean, RemoteMessageListener, RemoteMessageListener, SessionId)
   
   @Override
   public void undoUpdateMembersInternal( ClientSessionContext session,
                                  Project baselineProject,
                                  Directory wherePath,
                                  boolean useProjectHierarchy,
                                  boolean mapBase,
                                  RemoteMessageListener progressListener,
                                  RemoteMessageListener completionListener,
                                  SessionLocator.SessionId id)
      throws BusinessLogicException, ServerCommunicationException {

      // Uses the same listener protocol as updateMembersInternal. The handles are registered
      // before the call and passed with the callback address. They are force-closed on a
      // communication failure, and the method always waits for them in the finally block.
      final AccentCallbackManager callbackManager = AccentCallbackManager.getInstance();
      final Integer progHandle = callbackManager.addMessageListener( progressListener);
      final Integer completionHandle = callbackManager.addMessageListener( completionListener);

      try {
         // The layout mirrors updateMembersInternal, with two flags instead of three. mapBase is
         // wrapped with new Acc_Boolean, while the other flag uses the getBoolean factory.
         final RFC_Argument[] inArgs = { JrfcConverter.asCv(wherePath),
                                         JrfcConverter.asCv(baselineProject),
                                         Acc_Boolean.getBoolean(useProjectHierarchy),
                                         new Acc_Boolean(mapBase),
                                         JrfcConverter.asAccString( AccentCallbackManager.getInstance().getRfcAddress() ), 
                                         new Acc_Integer(progHandle.intValue()),
                                         new Acc_Integer(completionHandle.intValue())
                                       };
         // The session id and error handler are the same as in updateMembersInternal. Only the
         // function name and the argument array differ.
         AccentCaller.returnVoidCancellable( session,
                                            "apiproj",
                                            "Api_undoUpdate",
                                            inArgs,
                                            id,
                                            ReconfigureErrorHandler.instance());
      } catch ( final ServerCommunicationException ex ) {
         callbackManager.forceListenerClose( completionHandle);
         callbackManager.forceListenerClose( progHandle);
         throw ex;
      } finally {
         callbackManager.waitForClose( progHandle);
         callbackManager.waitForClose( completionHandle);
      }
   } // undoUpdateMembersInternal(ClientSessionContext, Project, Directory, boolean, boolean, RemoteMessageListener, RemoteMessageListener, SessionId)

	@Override
	public void sync(	final ClientSessionContext session,
                    final ProjectSyncCmd syncCmd)
      throws BusinessLogicException, ServerCommunicationException
   {
      // The starting B-site list is always sent empty.
      ArrayList<Integer> bSites = new ArrayList<Integer>();
	  // Every value comes from syncCmd. The project CV is taken from syncCmd.getProject(), so this
	  // instance's identity is not sent.
	  final RFC_Argument[] params = {
       JrfcConverter.asCv(syncCmd.getProject()),
       JrfcConverter.asCvArray(syncCmd.getStartingMembers()), 
       JrfcConverter.asBSiteArray(bSites),
       new Acc_Boolean(syncCmd.isIncludeSubprojects()),
       new Acc_Boolean(syncCmd.isCheckForUncontrolledFiles()),
       new Acc_Boolean(syncCmd.isCheckForMissingFiles()),
       JrfcConverter.asAccStringArray( syncCmd.getIgnoredFiles() ),
       Acc_Boolean.getBoolean(syncCmd.isUpdateWorkArea()),
       JrfcConverter.asCv(syncCmd.getTask()) };

      // Nine positional arguments. A change to the field order in the command object does not
      // affect this order, which is fixed here.
      AccentCaller.returnVoid(session, "apiproj", "Api_sync", params);
   }

   @Override
   public void checkInInternal(ClientSessionContext session,
                               Project addToBaselineProject,
                               Task targetTask,
                               String checkinComment,
                               boolean createBaseline,
                               String baselineName,
                               boolean baselineCopyAsSandbox,
                               boolean truncateRevision,
                               boolean includeSubprojects,
                               boolean checkForUncontrolledFiles,
                               String projectsToExclude,
                               String filesToInclude,
                               boolean updateMemHistroyBeforeSync)
   throws BusinessLogicException, ServerCommunicationException {

      // The six flags are converted up front with the getBoolean factory and then placed by
      // position in the array below.
      final Acc_Boolean acc_includeSubprojects = Acc_Boolean.getBoolean( includeSubprojects);
      final Acc_Boolean acc_checkForUncontrolledFiles = Acc_Boolean.getBoolean( checkForUncontrolledFiles);
      final Acc_Boolean acc_createBaseline =  Acc_Boolean.getBoolean( createBaseline);
      final Acc_Boolean acc_baselineCopyAsSandbox =  Acc_Boolean.getBoolean( baselineCopyAsSandbox);
      final Acc_Boolean acc_truncateRevision = Acc_Boolean.getBoolean( truncateRevision);
      final Acc_Boolean acc_updateMemHistoryBeforeSync = Acc_Boolean.getBoolean( updateMemHistroyBeforeSync);

      // rfc args concrete objects array
      final RFC_Argument[] params = { 
            JrfcConverter.asCv( addToBaselineProject), 
            JrfcConverter.asCv( targetTask),
            JrfcConverter.asAccString( checkinComment),
            acc_createBaseline,       
            JrfcConverter.asAccString( baselineName), 
            acc_baselineCopyAsSandbox,                         
            acc_truncateRevision,
            acc_includeSubprojects,          
            acc_checkForUncontrolledFiles,   
            JrfcConverter.asAccString( projectsToExclude ), 
            JrfcConverter.asAccString( filesToInclude   ),
            acc_updateMemHistoryBeforeSync
         };     
       
      // Twelve arguments, with the baseline project first and no CV for this project.
      // projectsToExclude and filesToInclude each travel as a single string, not as arrays.
      AccentCaller.returnVoid( session, "apiproj", "Api_projectCheckIn", params );
   } // checkInInternal(ClientSessionContext, Project, Task, String, boolean, String, boolean, boolean, boolean, boolean, String, String, boolean)
   
   @Override
   public String getSyncedPath(ClientSessionContext session) throws BusinessLogicException, ServerCommunicationException {
      // The synced path is the work area path. No separate server call is made.
      return getWorkAreaPath(session);
   }

   @Override
   public String getSyncedPath(ClientSessionContext session, Project subProject)
      throws BusinessLogicException, ServerCommunicationException {
      // The subproject form delegates to the two-argument getWorkAreaPath, just as the
      // one-argument form delegates to the one-argument getter.
      return getWorkAreaPath(session, subProject);
   }

   @Override
   public List<Baseline> findUseInBaselines( ClientSessionContext session, Collection<String> attributeNames )
      throws BusinessLogicException, ServerCommunicationException {
      // Attribute names are normalised together with their types. The same normalised list is sent
      // to the server and used to decode the reply, so each result carries exactly those
      // attributes.
      final List<String> normalizedNames = AccentCaller.getNormalizedAttributesWithType( attributeNames);
      
      RFC_Argument [] inArgs =
         { JrfcConverter.asCv( this ),
         JrfcConverter.asAccStringArray( normalizedNames)
         };
      // The argument array holds only this project and the normalised names. The reply is turned
      // into a list through the same normalised names.
      return AccentCaller.returnStringBasedObjectsList( session
          , "apiproj"
          , "api_finduse_project_in_baselines"
          , inArgs
          , null
          , normalizedNames );
    }

    @Override
    public List<ProjectGrouping> findUseInProjectGroupings( ClientSessionContext session, Collection<String> attributeNames )
             throws BusinessLogicException, ServerCommunicationException {
      // The normalisation and the argument layout are the same as in findUseInBaselines. Only the
      // server function differs.
      final List<String> normalizedNames = AccentCaller.getNormalizedAttributesWithType( attributeNames);

      RFC_Argument [] inArgs =
           { JrfcConverter.asCv( this ),
          JrfcConverter.asAccStringArray( normalizedNames)
          };
      return AccentCaller.returnStringBasedObjectsList( session
           , "apiproj"
           , "api_finduse_project_in_project_groupings"
           , inArgs
           , null
           , normalizedNames );
    }

   @Override
   public boolean canBeAddedToBaseline( ClientSessionContext session, Map<String, Attribute> newAttributes)
      throws BusinessLogicException, ServerCommunicationException {
      throw new UnsupportedOperationException("ProjectImpl.canBeAddedToBaseline not yet implemented");
   }

   @Override
   public boolean canBeSynced( ClientSessionContext session, Map<String, Attribute> newAttributes)
             throws BusinessLogicException, ServerCommunicationException {
      throw new UnsupportedOperationException("ProjectImpl.canBeSynced not yet implemented");
   }

   @Override
   public boolean canUpdateMembers( ClientSessionContext session, Map<String, Attribute> newAttributes)
      throws BusinessLogicException, ServerCommunicationException {
      throw new UnsupportedOperationException("ProjectImpl.canUpdateMembers not yet implemented");
   }

   @Override
   public ProjectSingleCopyCmd getProjectCopyCmd(ClientSessionContext mySession) {
      throw new UnsupportedOperationException("ProjectImpl.getProjectCopyCmd not yet implemented");
   }

   @Override
   public ProjectSingleCopyCmd getSubprojectCopyCmd( ClientSessionContext mySession, Project subProject) {
      throw new UnsupportedOperationException("ProjectImpl.getSubprojectCopyCmd not yet implemented");
   }

   @Override
   public ProjectCreateCmd getSubprojectCreateCmd( ClientSessionContext mySession, Directory directory){
      throw new UnsupportedOperationException("ProjectImpl.getSubprojectCreateCmd not yet implemented");
   }

   @Override
   public ProjectMultipleCopyCmd getSubprojectMultipleCopyCmd( ClientSessionContext mySession, 
                                                               Project project,
                                                               List<Project> docsToCopy ) {
      throw new UnsupportedOperationException("ProjectImpl.getSubprojectMultipleCopyCmd not yet implemented");
   }

   @Override
   public ProjectCheckInCmd getProjectCheckInCmd( ClientSessionContext mySession) {
      throw new UnsupportedOperationException("ProjectImpl.getProjectCheckInCmd not yet implemented");
   }

   @Override
   public ProjectDeleteCmd getProjectDeleteCmd( ClientSessionContext mySession) {
      throw new UnsupportedOperationException("ProjectImpl.getProjectDeleteCmd not yet implemented");
   }

   @Override
   public ProjectGetObjectAndTaskConflictsCmd getProjectGetObjectAndTaskConflictsCmd(
                                              ClientSessionContext mySession) {
      throw new UnsupportedOperationException("ProjectImpl.getProjectGetObjectAndTaskConflictsCmd not yet implemented");
   }

   @Override
   public ProjectGetObjectConflictsCmd getProjectGetObjectConflictsCmd(
                                       ClientSessionContext mySession) {
      throw new UnsupportedOperationException("ProjectImpl.getProjectGetObjectConflictsCmd not yet implemented");
   }

   @Override
   public ProjectGetTaskConflictsCmd getProjectGetTaskConflictsCmd( ClientSessionContext mySession) {
      throw new UnsupportedOperationException("ProjectImpl.getProjectGetTaskConflictsCmd not yet implemented");
   }

   @Override
   public
      ProjectGetWorkAreaConflictsCmd getProjectGetWorkAreaConflictsCmd( 
         ClientSessionContext mySession, TypeAndIgnoreEvaluator typeAndIgnoreEvaluator) {
      throw new UnsupportedOperationException("ProjectImpl.getProjectGetWorkAreaConflictsCmd not yet implemented");
   }

   @Override
   public ProjectSetWorkAreaPropertiesCmd getProjectSetWorkAreaPropertiesCmd(
      ClientSessionContext mySession, WorkAreaProperties workAreaProperties) {
      throw new UnsupportedOperationException("ProjectImpl.getProjectSetWorkAreaPropertiesCmd not yet implemented");
   }

   @Override
   public ProjectUndoUpdateMembersCmd getProjectUndoUpdateMembersCmd(ClientSessionContext mySession) {
      throw new UnsupportedOperationException("ProjectImpl.getProjectUndoUpdateMembersCmd not yet implemented");
   }
   
   @Override
   public ProjectUpdateMembersCmd getProjectUpdateMembersCmd( ClientSessionContext mySession) {
      throw new UnsupportedOperationException("ProjectImpl.getProjectUpdateMembersCmd not yet implemented");
   }

    @Override
   public SubprojectDeleteCmd getSubprojectDeleteCmd( ClientSessionContext mySession, Project subProject) {
      throw new UnsupportedOperationException("ProjectImpl.getSubprojectDeleteCmd not yet implemented");
   }

   @Override
   public ProjectSyncCmd getProjectSyncToDatabaseCmd( ClientSessionContext mySession, TypeAndIgnoreEvaluator typeAndIgnoreEvaluator) {
      throw new UnsupportedOperationException("ProjectImpl.getSyncToDatabaseCmd not yet implemented");
   }

   @Override
   public ProjectSyncCmd getProjectSyncToWorkAreaCmd( ClientSessionContext mySession, TypeAndIgnoreEvaluator typeAndIgnoreEvaluator) {
      throw new UnsupportedOperationException("ProjectImpl.getSyncToWorkAreaCmd not yet implemented");
   }

   @Override
   public VersionedObjectCreateCmd getVersionedObjectCreateCmd( ClientSessionContext mySession,
                                                                Directory directory,
                                                                TypeAndIgnoreEvaluator typeAndIgnoreEvaluator) {
      throw new UnsupportedOperationException("ProjectImpl.getCreateMemberCmd not yet implemented");
   }

   @Override
   public ProjectModifyCmd getProjectModifyCmd( final ClientSessionContext mySession) {
      throw new UnsupportedOperationException("ProjectImpl.getModifyCmd not yet implemented");
   }

   @Override
   public ProjectDeleteDirectoryEntriesCmd getProjectDeleteDirectoryEntriesCmd( final ClientSessionContext mySession,
                                                                               final List<DirectoryEntry> entriesToDelete) {
     throw new UnsupportedOperationException("ProjectImpl.getProjectDeleteDirectoryEntriesCmd not yet implemented");
   }

   @Override
   public ProjectCopyAttributesCmd getControlledObjectCopyAttributesCmd( final ClientSessionContext mySession,
                                                                         final Collection<String> attrsToCopy,
                                                                         final Collection<? extends ControlledObject> pattern) {
      throw new UnsupportedOperationException("ProjectImpl.getControlledObjectCopyAttributesCmd not yet implemented");
   }

   @Override
   public ProjectCreateCmd getSubprojectCreateFromDirectoryCmd( final ClientSessionContext mySession,
                                                                final Directory directory,
                                                                final boolean flag) {
      throw new UnsupportedOperationException("ProjectImpl.getSubprojectCreateFromDirectoryCmd not yet implemented");
   }

   @Override
   public boolean isTaskRequiredForBind(ClientSessionContext session, DirectoryEntry bSite, VersionedObject memberToBind) throws BusinessLogicException, ServerCommunicationException {
      // The B-site is rebuilt from the directory entry's object id.
      RFC_Argument[] inArgs = {new BSite(bSite.getObjectId()), JrfcConverter.asCv(memberToBind), JrfcConverter.asCv(this)};
      // The B-site here is built with new BSite from the object id. recommend and getBoundObject
      // use JrfcConverter.asBSite instead.
      return AccentCaller.returnBoolean(session, "apiproj", "api_is_task_required_for_bind", inArgs);
   }

   @Override
   public boolean isTaskRequiredForUseVersion(ClientSessionContext session, VersionedObject memberObject, String version)
         throws BusinessLogicException, ServerCommunicationException {
      // Argument order: member, this project, then the version string. The result is the server's
      // boolean.
      RFC_Argument[] inArgs = {JrfcConverter.asCv(memberObject), JrfcConverter.asCv(this), JrfcConverter.asAccString(version)};
      return AccentCaller.returnBoolean(session, "apiproj", "api_is_task_required_for_useVersion", inArgs);
   }
   
   @Override
   public void useVersion( ClientSessionContext mySession, VersionedObject member, String version)
      throws BusinessLogicException, ServerCommunicationException {
      throw new UnsupportedOperationException("ProjectImpl.useVersion not yet implemented");
   }

   @Override
   public void useVersion(  ClientSessionContext mySession, VersionedObject member, String version, Task task)
                 throws BusinessLogicException, ServerCommunicationException {
      // Api_useVersion selects the version by its string. The member comes before this project,
      // and the task comes last.
      final RFC_Argument[] params = { JrfcConverter.asCv(member), 
                                      JrfcConverter.asCv(this), 
                                      JrfcConverter.asAccString(version),
                                      JrfcConverter.asCv(task) };
      AccentCaller.returnVoid( mySession, "apiproj", "Api_useVersion", params);
   }

   @Override
   public void useVersion( ClientSessionContext mySession, VersionedObject member, VersionedObject newVersion)
      throws BusinessLogicException, ServerCommunicationException {
      throw new UnsupportedOperationException("ProjectImpl.useVersion not yet implemented");
   }

   @Override
   public void useVersion( ClientSessionContext mySession, VersionedObject member, VersionedObject newVersion, Task task)
                 throws BusinessLogicException, ServerCommunicationException {
      // Same layout as the string form, with a versioned object in third position, which selects
      // Api_useVersionedObject.
      final RFC_Argument[] params = { JrfcConverter.asCv(member), 
                                      JrfcConverter.asCv(this), 
                                      JrfcConverter.asCv(newVersion),
                                      JrfcConverter.asCv(task) };
      AccentCaller.returnVoid( mySession, "apiproj", "Api_useVersionedObject", params);
   }

   @Override
   public List<VersionedObject> getCandidateVersions( ClientSessionContext mySession,
                                                                  VersionedObject  member,
                                                                  Collection<String> attrs)
      throws BusinessLogicException, ServerCommunicationException {
      // Order: member, this project, normalised names. The reply is decoded with the same list, so
      // the candidates carry the requested attributes.
      final List<String> normalizedNames = AccentCaller.getNormalizedAttributesWithType( attrs);
      final RFC_Argument[] params = { JrfcConverter.asCv(member), JrfcConverter.asCv(this), JrfcConverter.asAccStringArray(normalizedNames) };
      return AccentCaller.returnStringBasedObjectsList( mySession,  "apiproj", "Api_getCandidateVersions", params,  null,  normalizedNames);
   }

   @Override
   public List<Binding<VersionedObject>> getBindings( final ClientSessionContext mySession,
                                          final Directory wherePath,
                                          final Collection<String> attrs)
      throws BusinessLogicException, ServerCommunicationException
   {
      // A null directory is rejected here because the root binding is fetched through the same
      // server function with a null directory argument, in getRootBinding.
      if( null == wherePath ) {
         throw new NullPointerException( "A directory is required. Use Project.getRootBinding to get the topmost binding");
      }

      // Normalisation runs only after the null check, so a rejected call makes no server request.
      final List<String> normalizedNames = AccentCaller.getNormalizedAttributesWithType( attrs);
      final RFC_Argument[] params = {JrfcConverter.asCv( this),
                                     JrfcConverter.asCv( wherePath),
                                     JrfcConverter.asAccStringArray( normalizedNames ) };

      // This call uses the apidir module, and Api_getAttributeBSite returns bindings rather than
      // plain objects.
      return AccentCaller.returnBindings( mySession, "apidir", "Api_getAttributeBSite", params, normalizedNames);
   } // getBindings(ClientSessionContext, Directory, Collection<String>)

   @Override
   public Binding<Directory> getRootBinding(ClientSessionContext mySession, Collection<String> attrs)
                 throws BusinessLogicException, ServerCommunicationException {
      final List<String> normalizedNames = AccentCaller.getNormalizedAttributesWithType( attrs);
      // CV.NULL_CV in the directory position asks Api_getAttributeBSite for the topmost binding.
      // Only the first binding returned is used. Null is returned when there are none.
      final RFC_Argument[] params = { JrfcConverter.asCv(this), CV.NULL_CV, JrfcConverter.asAccStringArray( normalizedNames ) };

      final List<Binding<Directory>> bindings = AccentCaller.returnBindings( mySession, "apidir", "Api_getAttributeBSite", params, normalizedNames);
      if( null == bindings || bindings.isEmpty() ) {
         return null;
      }

      return bindings.get(0);
   }

	@Override
	public VersionedObject recommend( ClientSessionContext mySession,
										VersionedObject       member,
										Collection<String>    attrs)
			throws BusinessLogicException, ServerCommunicationException {
      // The member comes before this project. The result is cast to VersionedObject, so a reply of
      // any other object type throws ClassCastException.
      final List<String> normalizedNames = AccentCaller.getNormalizedAttributesWithType( attrs);
      final RFC_Argument[] params = { JrfcConverter.asCv( member), JrfcConverter.asCv( this), JrfcConverter.asAccStringArray( normalizedNames) };
	   return (VersionedObject) AccentCaller.returnControlledObject( 
	      mySession,  "apiobj",  "Api_getRecommendedVersion",  params, null, normalizedNames);
	} // recommend(ClientSessionContext, VersionedObject, Collection<String>)

	@Override
	public VersionedObject recommend( ClientSessionContext mySession,
                                     DirectoryEntry bSite,
                                     Collection<String> attrs )
			throws BusinessLogicException, ServerCommunicationException {
		final List<String> normalizedNames = AccentCaller.getNormalizedAttributesWithType(attrs);
		// The B-site is converted with asBSite. The trailing flag is always false, and it is the
		// fourth positional argument of Api_useRecommendVersionEmptyBsite.
		final RFC_Argument[] params = { JrfcConverter.asBSite(bSite),
			JrfcConverter.asCv(this),
			JrfcConverter.asAccStringArray(normalizedNames),
			new Acc_Boolean(false)
		};
	    return (VersionedObject) AccentCaller.returnControlledObject( 
	      mySession,  "apiobj",  "Api_useRecommendVersionEmptyBsite",  params, null, normalizedNames);
	} // recommend(ClientSessionContext, DirectoryEntry, Collection<String>)
	
	@Override
	public List<VersionedObject> getRelativePathToObject(  ClientSessionContext mySession,
                                                       VersionedObject member,
                                                       Collection<String> attrs)
                    throws BusinessLogicException, ServerCommunicationException {
      final List<String> normalizedNames = AccentCaller.getNormalizedAttributesWithType( attrs);
      // This project comes first and the member second, the reverse of recommend. The reply is a
      // list of objects.
      final RFC_Argument[] params = { JrfcConverter.asCv(this), 
                                      JrfcConverter.asCv(member), 
                                      JrfcConverter.asAccStringArray(normalizedNames) };
     
      return AccentCaller.returnStringBasedObjectsList( mySession,
                                                        "apiobj",
                                                        "Api_getRelativePathObjects",
                                                        params,
                                                        null,
                                                        normalizedNames);
	} // getRelativePathToObject(ClientSessionContext, VersionedObject, Collection<String>)
  
   @Override
   public List<VersionedObject> getRelativePathToObject(  ClientSessionContext mySession,
                                                        String descriptor,
                                                        Collection<String> attrs)
         throws BusinessLogicException, ServerCommunicationException {
     final List<String> normalizedNames = AccentCaller.getNormalizedAttributesWithType( attrs);
     // Same layout as the member form, but the target is named by a descriptor string and goes to
     // a different server function.
     final RFC_Argument[] params = { JrfcConverter.asCv(this),
                                     JrfcConverter.asAccString( descriptor),
                                     JrfcConverter.asAccStringArray(normalizedNames) };
    
     return AccentCaller.returnStringBasedObjectsList( mySession,
                                                       "apiobj",
                                                       "Api_getRelativePathFromDescriptor",
                                                       params,
                                                       null,
                                                       normalizedNames);
   } // getRelativePathToObject(ClientSessionContext, String, Collection<String>)
      
	@SuppressWarnings("unchecked")
   @Override
	public ObjectWithContext<ControlledObject> getObjectFromRelativePath(ClientSessionContext mySession, String relativePath, Collection<String> attrs)
						throws BusinessLogicException, ServerCommunicationException {
      final List<String> normalizedNames = AccentCaller.getNormalizedAttributesWithType( attrs);
      // Backslashes are converted to forward slashes before the path is sent, so "src\main\A.java"
      // becomes "src/main/A.java". The regex "\\\\" matches a single backslash. The contains check
      // skips the regex when there is nothing to replace. A null relativePath throws
      // NullPointerException here.
      if( relativePath.contains( "\\")) { //$NON-NLS-1$
         // normalize Windows path separators
         relativePath = relativePath.replaceAll( "\\\\", "/"); //$NON-NLS-1$ //$NON-NLS-2$
     }
     final RFC_Argument[] params = { JrfcConverter.asCv(this), 
                                     JrfcConverter.asAccString(relativePath), 
                                     JrfcConverter.asAccStringArray(normalizedNames) };
     // returnObjectWithContext returns a raw ObjectWithContext. The cast below is unchecked, so
     // its element type is not checked at runtime.
     ObjectWithContext rval = AccentCaller
        .returnObjectWithContext( mySession, "apiobj", "Api_getObjectFromRelativePath", 
                                     params, normalizedNames);
    return (ObjectWithContext<ControlledObject>) rval;
	} // getObjectFromRelativePath(ClientSessionContext, String, Collection<String>)

	@Override
	public VersionedObject getBoundObject( ClientSessionContext mySession,
                                          DirectoryEntry bSite,
                                          Collection<String> attrs)
			throws BusinessLogicException, ServerCommunicationException {	
      final List<String> normalizedNames = AccentCaller.getNormalizedAttributesWithType(attrs);
      // Order: B-site, this project, normalised names. The bound object comes back decoded with
      // those names and is cast to VersionedObject.
      final RFC_Argument[] params = { JrfcConverter.asBSite(bSite), JrfcConverter.asCv(this), JrfcConverter.asAccStringArray( normalizedNames) };
      return (VersionedObject) AccentCaller.returnControlledObject( 
            mySession,  "apiobj",  "Api_getBinding",  params, null, normalizedNames);
	}

   @Override
   public void setPurpose( ClientSessionContext session, String purpose, boolean onOff) throws BusinessLogicException, ServerCommunicationException {
      // The purpose name is sent with an on/off flag, so one call turns a single purpose on or off
      // for this project.
      final RFC_Argument[] inArgs = { JrfcConverter.asCv(this), JrfcConverter.asAccString(purpose), new Acc_Boolean(onOff) };
      AccentCaller.returnVoid( session, "apiobj", "Api_setPurpose", inArgs);
   } // setPurpose(ClientSessionContext, String, boolean)

	@Override
	public Purpose getPurpose( final ClientSessionContext session ) throws BusinessLogicException, ServerCommunicationException {
      final RFC_Argument[] inArgs = { JrfcConverter.asCv(this) };
      try {
         // Only the first purpose in the returned list is used. An empty list throws
         // IndexOutOfBoundsException.
         return (Purpose) AccentCaller.callAccentReturnPurposeList( session, "apiproj", "Api_getProjectPurpose", inArgs).get(0);
      }
      catch( InvalidAttributeException ex ){
         // refresh the cached identity of this object before passing the error on
         CmRootFactory.getCmRoot().controlledObjectUtils().identify( session, getObjectId(), null);
         // The original exception is rethrown after the identify call. If identify itself throws,
         // that exception replaces the original one.
         throw ex;
      }
	}

	@Override
	public List<Project> getSubprojects( ClientSessionContext session, boolean recursive, Collection<String> attrs)
			throws BusinessLogicException, ServerCommunicationException {
      // The fullname is read on every call before either query is built.
      final String myFullName = getAttribute( session, "fullname").getValue().toString();
      
      final String subprojectsQuery;
      // A recursive search runs recursive_is_member_of with "breadth". A non-recursive search only
      // returns projects that are direct members.
      if( recursive ) {
         subprojectsQuery = "recursive_is_member_of('" + myFullName + "',breadth)";
      } else {
         subprojectsQuery = "is_member_of('" + myFullName + "')";
      }
      // For a fullname F, the queries are recursive_is_member_of('F',breadth) or
      // is_member_of('F'). Both run through projectUtils, and attrs selects the attributes that
      // are returned.
      return CmRootFactory.getCmRoot().projectUtils().queryObjects( session, subprojectsQuery, attrs);          
	} // getSubprojects(ClientSessionContext, boolean, Collection<String>)

	@Override
	public void setWorkAreaPath( final ClientSessionContext session, String path, boolean includeSubdirectory)
	 throws BusinessLogicException, ServerCommunicationException {
		// The path and the include-subdirectory flag are sent together, so both are set in one
		// server call.
		final RFC_Argument[] inArgs = { JrfcConverter.asCv(this), JrfcConverter.asAccString(path), new Acc_Boolean(includeSubdirectory) };
		AccentCaller.returnVoid( session,  "apiproj",  "Api_setWorkAreaPath", inArgs);
	} // setWorkAreaPath(ClientSessionContext, String, boolean)

	@Override
	public String getWorkAreaPath( ClientSessionContext session) throws BusinessLogicException, ServerCommunicationException {
      final RFC_Argument[] inArgs = { JrfcConverter.asCv(this) };
		// The reply string is returned as is, and no local caching takes place. getSyncedPath
		// relies on this method.
		return  AccentCaller.returnString( session, "apiproj", "Api_getWorkAreaPath", inArgs);
	} // getWorkAreaPath(ClientSessionContext)
	
	@Override
	public String getWorkAreaPathWithoutSubdirectory( ClientSessionContext session) throws BusinessLogicException, ServerCommunicationException {
      final RFC_Argument[] inArgs = { JrfcConverter.asCv(this) };
		// Same single-argument call as getWorkAreaPath, but through the server function that
		// leaves out the project subdirectory.
		return  AccentCaller.returnString( session,  "apiproj", "Api_getWorkAreaPathWithoutSubDirectory", inArgs);
	} // getWorkAreaPathWithoutSubdirectory(ClientSessionContext)

	/**
	 * Returns the work area path calculated by the server for the given
	 * baseline, without creating that work area.
	 * 
	 * @param session
	 *           session to handle server requests
	 * @param baseline
	 *           baseline passed to the server calculation
	 * @return full path to the calculated location
	 */
   @Override
   public String getNextVersionWorkAreaPath(ClientSessionContext session, String baseline) throws BusinessLogicException, ServerCommunicationException {
      // This uses the winlibapi module, not apiproj. The baseline string is the second positional
      // argument.
      final RFC_Argument[] inArgs = { JrfcConverter.asCv(this), JrfcConverter.asAccString(baseline) };
      return AccentCaller.returnString(session, "winlibapi", "calculate_wa_dir", inArgs);
   }

   @Override
   public WorkAreaProperties getWorkAreaProperties( ClientSessionContext session) throws BusinessLogicException, ServerCommunicationException {
      // Requested attributes are the standard work-area attribute names plus the project
      // subdirectory template.
      List<String> allAttrs = new ArrayList<String>();
      // The standard names come first and the template name is appended after them. The list is
      // not deduplicated, so a name already among the standard ones is sent twice.
      allAttrs.addAll( WorkAreaAttributes.getWorkAreaAttributeNames());
      allAttrs.add( "project_subdir_template");
     
      // The entries are sent to the server exactly as listed, including repeated names.
      final List<String> translationParameterReductionAttributes = Arrays.asList(
         "maintain_wa",
         "wa_path",
         "project_subdir_template",
         "is_copy_based_wa",
         "modifiable_wa",
         "is_copy_based_wa",
         "file_translation",
         "is_copy_based_wa"
      );

      // Three arguments: this project, the requested attribute names, and the reduction list.
      final RFC_Argument[] inArgs = {      
            JrfcConverter.asCv(this),
            JrfcConverter.asAccStringArray(allAttrs),
            JrfcConverter.asAccStringArray(translationParameterReductionAttributes)  
      };
            
      // asWorkAreaProperties builds the returned WorkAreaProperties from the reply, so no further
      // attribute reads are needed.
      return AccentCaller.asWorkAreaProperties( session, "apiproj", "Api_getWorkAreaProperties", inArgs );
   }
   
   @Override
   public void setWorkAreaProperties( ClientSessionContext session,
                                      WorkAreaProperties workAreaProperties,
                                      ProjectSetWorkAreaPropertiesCmd.ProjectScope recursionType,
                                      ProjectQuery authoritativeSubprojectQuery,
                                      List<Project> authoritativeNonqueriedSubprojects,
                                      RemoteMessageListener progressListener
                                      ) throws BusinessLogicException, ServerCommunicationException {
      // The progress handle is registered before the call because its number and the callback
      // address travel in the argument array. Every path ends in waitForClose.
      Integer progHandle = AccentCallbackManager.getInstance().addMessageListener( progressListener);

      // A null subproject query is replaced by the default project query from queryUtils, so the
      // server always receives a query.
      AccQuery aq = (authoritativeSubprojectQuery != null)? JrfcConverter.asAccQuery(authoritativeSubprojectQuery) 
                                                          : JrfcConverter.asAccQuery( CmRootFactory.getCmRoot().queryUtils().getProjectQuery());
     
      // Each setting is paired with an IsSet flag. This lets the server tell a value that was left
      // unset apart from one that was explicitly set to false.
      AccWorkAreaSettings awas = new AccWorkAreaSettings();
      // Each value and its IsSet flag are copied as a pair. Leaving out an IsSet call would send
      // that setting as unset.
      awas.setIncludeSubdirectory( workAreaProperties.getIncludeProjectSubdirectory());
      awas.setIncludeSubdirectoryIsSet( workAreaProperties.isIncludeProjectSubdirectorySet());
      awas.setMaintain( workAreaProperties.getMaintainWorkArea());
      awas.setMaintainIsSet( workAreaProperties.isMaintainWorkAreaSet());
      awas.setRelative( workAreaProperties.getRelative());
      awas.setRelativeIsSet( workAreaProperties.isRelativeSet());
      awas.setFilesModifiable( workAreaProperties.getFilesModifiable());
      awas.setFilesModifiableIsSet( workAreaProperties.isFilesModifiableSet());
      awas.setUseCopyTime( workAreaProperties.getUseCopyTime());
      awas.setUseCopyTimeIsSet( workAreaProperties.isUseCopyTimeSet());
      awas.setTranslateFiles( workAreaProperties.getTranslateFiles());
      awas.setTranslateFilesIsSet( workAreaProperties.isTranslateFilesSet());
      awas.setUseLinks( workAreaProperties.getUsingSymbolicLinks());
      awas.setUseLinksIsSet( workAreaProperties.isUsingSymbolicLinksSet());
      
      // The scope is sent as its ordinal, so the declaration order of ProjectScope is part of the
      // contract. For example, the first constant is sent as 0, and reordering the constants
      // changes what the server receives.
      final RFC_Argument[] inArgs = { 
         JrfcConverter.asCv(this),
         JrfcConverter.asAccString( workAreaProperties.getWorkAreaPathWithoutSubdirectory()),
         new Acc_Integer( recursionType.ordinal()),
         aq,
         JrfcConverter.asCvArray( authoritativeNonqueriedSubprojects),
         awas,
         JrfcConverter.asAccString( AccentCallbackManager.getInstance().getRfcAddress() ), 
         new Acc_Integer( progHandle.intValue())
         };

      // Only malformed-query, object-context and communication failures force the listener closed
      // before the wait in finally. Any other BusinessLogicException goes straight to the finally
      // block, which still waits for the handle to close.
      try {
            // StrictErrorHandler is passed as the error handler. The exception types caught below
            // are what decide whether the handle is force-closed.
            AccentCaller.returnVoid( session, "apiproj", "Api_setWorkAreaOptions", inArgs, StrictErrorHandler.instance() );
       }
       catch( final MalformedQueryException ex ) {
          AccentCallbackManager.getInstance().forceListenerClose( progHandle);
          throw ex;
       }
       catch( final ObjectContextException ex ) {
          AccentCallbackManager.getInstance().forceListenerClose( progHandle);
          throw ex;
       }
       catch( final ServerCommunicationException ex ) {
          AccentCallbackManager.getInstance().forceListenerClose( progHandle);
          throw ex;
       }
      finally {
         // The progress handle is waited for on every exit path, including a successful return.
         AccentCallbackManager.getInstance().waitForClose( progHandle);
      }

   } // setWorkAreaProperties(ClientSessionContext, WorkAreaProperties, ProjectScope, ProjectQuery, List<Project>, RemoteMessageListener)
   
   @Override
   public String expandWorkAreaPathTemplate(ClientSessionContext session) throws BusinessLogicException, ServerCommunicationException {
      final RFC_Argument[] inArgs = { JrfcConverter.asCv(this)};
      // The expansion is done by the server for this project. The result is returned without being
      // cached.
      return AccentCaller.returnString(session,  "apiproj",  "Api_expandWorkAreaPathTemplate", inArgs);
   }

   @Override
   public void setSubDirTemplate(final ClientSessionContext session, final String projectSubDirTemplate) throws BusinessLogicException, ServerCommunicationException {
      // The template string is sent as given. getSubDirTemplate reads it back through a separate
      // function.
      final RFC_Argument[] inArgs = { JrfcConverter.asCv(this) , JrfcConverter.asAccString(projectSubDirTemplate) };
      AccentCaller.returnVoid(session,  "apiproj",  "Api_setSubDirTemplate", inArgs);
   }

    @Override
    public String getSubDirTemplate(final ClientSessionContext session) throws BusinessLogicException, ServerCommunicationException {
       final RFC_Argument[] inArgs = { JrfcConverter.asCv(this) };
       // One argument, this project. The reply is returned as is.
       return AccentCaller.returnString(session,  "apiproj",  "Api_getSubDirTemplate", inArgs);
    }

    @Override
    public Project getBaselineProject( final ClientSessionContext session, final Collection<String> attrs) throws BusinessLogicException, ServerCommunicationException {
       // The names are normalised with their types, and the reply is decoded with them. The result
       // is cast to Project, so any other object type throws ClassCastException.
       final List<String> normalizedNames = AccentCaller.getNormalizedAttributesWithType( attrs);
       final RFC_Argument[] inArgs = { JrfcConverter.asCv(this), JrfcConverter.asAccStringArray(normalizedNames) };
       return (Project) AccentCaller.returnControlledObject(session, "apiproj", "api_get_baseline_project", inArgs, null, normalizedNames);
    }

   @Override
   public void bind( final ClientSessionContext mySession,
                     final DirectoryEntry bSite,
                     final VersionedObject memberToBind)
                     throws BusinessLogicException, ServerCommunicationException {
     throw new UnsupportedOperationException("ProjectImpl.bind not yet implemented");
   }

   /**
    * Binds the given member to the given directory entry (B-site) of this
    * project, using the given task.
    */
   @Override
   public void bind( final ClientSessionContext mySession,
                     final DirectoryEntry bSite,
                     final VersionedObject memberToBind,
                     final Task inTask)
         throws BusinessLogicException, ServerCommunicationException {
     // The B-site is rebuilt from the directory entry's object id. Argument order: B-site, member,
     // this project, task.
     final RFC_Argument[] params = {new BSite(bSite.getObjectId()), JrfcConverter.asCv(memberToBind), JrfcConverter.asCv( this), JrfcConverter.asCv(inTask) };
     // Argument order: B-site, member, this project, task. The call uses the apiobj module, not
     // apiproj.
     AccentCaller.returnVoid( mySession, "apiobj", "Api_useObjectForBsite", params);
   }

   @Override
   public boolean canUndoUpdate( final ClientSessionContext mySession) throws BusinessLogicException, ServerCommunicationException {
      final RFC_Argument[] inargs = {JrfcConverter.asCv( this)};
      // The server decides whether an undo is available. canUndoUpdate performs no check of its
      // own.
      return AccentCaller.returnBoolean( mySession, "apiproj", "Api_isUndoUpdateAvailable", inargs);
   }

   @Override
   public boolean canUpdateMembers( ClientSessionContext mySession) throws BusinessLogicException, ServerCommunicationException {
      // Whether members can be updated depends only on whether this project is modifiable.
      return this.isModifiable( mySession);
   }

    @Override
    public boolean canBeAddedToBaseline(ClientSessionContext session) throws BusinessLogicException, ServerCommunicationException {
        // Single-argument call. The overload that takes an attribute map does not reach the
        // server.
        return AccentCaller.returnBoolean(session, "apiproj", "api_can_project_be_added_to_baseline", new RFC_Argument[] { JrfcConverter
          .asCv(this) });

    }

    @Override
    public ProjectGrouping getProjectGrouping( final ClientSessionContext session, Collection<String> attrs ) throws BusinessLogicException, ServerCommunicationException {
       final List<String> normalizedNames = AccentCaller.getNormalizedAttributesWithType( attrs);
       final RFC_Argument[] inArgs = { JrfcConverter.asCv(this), JrfcConverter.asAccStringArray(normalizedNames) };
       // The reply is cast to ProjectGrouping, so an object of another type throws
       // ClassCastException.
       return (ProjectGrouping) AccentCaller.returnControlledObject(session, "apiproj", "Api_getProjectGrouping", inArgs, null, normalizedNames);
    }

   /**
    * Gets the Name of latest Release
    */
   @Override
   public String getLatestRelease( ClientSessionContext mySession ) throws BusinessLogicException, ServerCommunicationException {
       final RFC_Argument[] params = { JrfcConverter.asCv(this) };
       // The release name is returned exactly as the server gives it.
       return AccentCaller.returnString( mySession, "apiproj", "Api_get_latest_releasename", params );
   }

    /**
     * The stored value is one newline-separated list: the given groups first, then the current
     * read groups, each suffixed with ":readsource". The first flag is shared by both loops, so no
     * leading separator appears even when the groups collection is empty. For example, groups
     * [dev, qa] with read group ext give "dev\nqa\next:readsource".
     */
    @Override
    public void setGroups(ClientSessionContext session, Collection<String> groups) throws BusinessLogicException, ServerCommunicationException {
       boolean first = true;
       StringBuilder groupsValue = new StringBuilder();
       for ( String group : groups ) {
          if ( first ) {
             first = false;
          } else {
             groupsValue.append("\n");
          }
          groupsValue.append(group);
       }

       // The read groups are read back from the server before the write. Because the whole groups
       // attribute is replaced, this keeps them in place.
       Collection<String> readGroups = getReadGroups( session );
       for ( String readgroup : readGroups ) {
          if ( first ) {
             first = false;
          } else {
             groupsValue.append("\n");
          }
          groupsValue.append(readgroup + ":readsource");
       }
       // The attribute is written with type "uptext", and the whole groups value is replaced in
       // one setAttribute call.
       setAttribute(session, new AttributeText("groups", "uptext", groupsValue.toString()));
    }

    @Override
    public Set<String> getGroups(ClientSessionContext session) throws ServerCommunicationException, BusinessLogicException {
       Set<String> groups = new HashSet<String>();
       // The value is read as a string, and the read groups are not fetched here. Only the
       // ":readsource" suffix separates them from the plain groups.
       String groupsValue = getAttributeAsString( session, "groups" );
       // A null or blank attribute yields an empty set.
       if ( !StringUtils.isNullOrBlank( groupsValue ) ) {
          // Entries are split on any run of spaces, newlines, tabs or commas, and entries ending
          // in ":readsource" are dropped. For example, "dev\nqa\next:readsource" gives {dev, qa},
          // which is the inverse of what setGroups writes.
          String [] splitGroupValues = groupsValue.split("[ \n\t,]+");
          for ( int i = 0; i < splitGroupValues.length; i++ ) {
             if ( !splitGroupValues[i].endsWith( ":readsource" ) ) {
                groups.add(splitGroupValues[i]);
             }
          }
       }
       return groups;
    }

  @Override
  public Set<String> getReadGroups( ClientSessionContext myContext )
          throws BusinessLogicException, ServerCommunicationException {
    // Read groups come from the helper bound to this project. setGroups calls this method before
    // each write.
    return readSecureObject.getReadGroups( myContext );
  }

  @Override
  public void setReadAndModifyGroupSecurity( ClientSessionContext session, Collection<String> readGroups, Collection<String> modifyGroups )
          throws BusinessLogicException, ServerCommunicationException {
    // Both collections are passed to the helper in one call, so read and modify groups are set
    // together.
    readSecureObject.setReadAndModifyGroupSecurity( session, readGroups, modifyGroups );
  }

  @Override
  public WorkAreaSnapshotCmd getWorkAreaSnapshotCmd( ClientSessionContext mySession ) {
    throw new UnsupportedOperationException("Project.getWorkAreaSnapshotCmd not yet implemented");
  }

  @Override
  public ProjectRefreshBaselineAndTasksCmd getProjectRefreshBaselineAndTasksCmd( ClientSessionContext mySession ) {
    throw new UnsupportedOperationException("Project.getProjectRefreshBaselineAndTasksCmd not yet implemented");
  }

  @Override
  public List<VersionedObject> handleEmptyBSites(ClientSessionContext session, List<Integer> bsites)
          throws ServerCommunicationException, BusinessLogicException {
    // Argument order is this project, then the B-site numbers converted to a B-site array.
    RFC_Argument[] params = { JrfcConverter.asCv( this ), JrfcConverter.asBSiteArray( bsites ) };
    // A null attribute collection is passed on to normalization unchanged.
    List<String> attributesWithType = AccentCaller.getNormalizedAttributesWithType(null);
    // The reply is decoded as a list of controlled objects, using the names normalised from null.
    return AccentCaller.returnControlledObjectsList(session, "apiproj", "handle_empty_bsites", params, null, attributesWithType);
  }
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
    // Bindings are read from c, the project entity, not from this instance. getBindings rejects a
    // null directory, so callers pass a non-null one.
    List<Binding<VersionedObject>> bindings = c.getBindings( session, parentFullPath, attrs);
    for( Binding<VersionedObject> aBinding : bindings )
    {
      VersionedObject bindObj = aBinding.getBoundObject();
      // Bindings without a bound object add no node to the tree.
      if( bindObj != null )
      {
        // Projects are tested before directories. A subproject becomes a leaf and is not descended
        // into, and only directories lead to recursion.
        if( aBinding.getBoundObject() instanceof Project)
        {
          Project subProject = (Project)aBinding.getBoundObject();
          TreeNode<ProjectAndMember> newNode = new TreeNodeImpl<ProjectAndMember>();
          // A subproject node holds the subproject both as its project and as its member.
          newNode.setNodeItem( new ProjectAndMember(subProject, subProject));
          currentNode.addChild( newNode );
        } else if ( aBinding.getBoundObject() instanceof Directory )
        {
          Directory subDir = (Directory)aBinding.getBoundObject();
          TreeNode<ProjectAndMember> newNode = new TreeNodeImpl<ProjectAndMember>();
          newNode.setNodeItem( new ProjectAndMember(c, subDir));
          currentNode.addChild( newNode );
          // Recursion goes one level per directory, so its depth equals the directory nesting
          // depth. For example, root files A and S/B give root children A and S, and S has child
          // B.
          traverseNodes( session, newNode, c, subDir, attrs);
        } else
        {
          // Anything that is neither a project nor a directory becomes a leaf paired with c.
          VersionedObject subObj = (VersionedObject)aBinding.getBoundObject();
          TreeNode<ProjectAndMember> newNode = new TreeNodeImpl<ProjectAndMember>();
          newNode.setNodeItem( new ProjectAndMember(c, subObj));
          currentNode.addChild( newNode );
        }
      }
    }
  } // traverseNodes(ClientSessionContext, TreeNode<ProjectAndMember>, Project, Directory, Collection<String> )

  @Override
  public TreeNode<ProjectAndMember> getMembersAsTree( ClientSessionContext session, Directory workingDir, Collection<String> attrs )
    throws BusinessLogicException, ServerCommunicationException
  {
    // A null workingDir means the project's root directory. When the project has no root binding,
    // currentDir is null and the tree holds only its root node.
    Directory currentDir = (workingDir == null) ? getRootDirectory( session, attrs )  : workingDir;
    TreeNode<ProjectAndMember> rootNode = new TreeNodeImpl<ProjectAndMember>();
    // The tree items hold a project entity built from this object's id, not this implementation
    // instance.
    Project c = TypedObjectFactory.createApiEntity(Project.class, this.getObjectId() );
    rootNode.setNodeItem( new ProjectAndMember(c, currentDir ) );
    // No bindings are read when currentDir is null, so no server call is made beyond the root
    // lookup.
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
     // The query is stored per project under the fixed name GUI_WORK_AREA_SUBPROJECT_QUERY. The
     // setter below uses the same name.
     final RFC_Argument[] params = { JrfcConverter.asCv(this), JrfcConverter.asAccString( GUI_WORK_AREA_SUBPROJECT_QUERY) };
     // The saved-query module returns the stored query, which is cast to ProjectQuery.
     return (ProjectQuery) AccentCaller.returnQuery( session, "api_saved_query", "api_get_query", params);
  }
  
  @Override
  public void setGUIWorkAreaSubprojectQuery( final ClientSessionContext session, final ProjectQuery query) throws BusinessLogicException, ServerCommunicationException {
     // The arguments are this project, the fixed query name, and the query converted with
     // asAccQuery.
     final RFC_Argument[] params = { JrfcConverter.asCv(this), JrfcConverter.asAccString( GUI_WORK_AREA_SUBPROJECT_QUERY), JrfcConverter.asAccQuery( query) };
     // The boolean returned by the server is discarded.
     AccentCaller.returnBoolean( session, "api_saved_query", "api_set_query", params);
  }

}

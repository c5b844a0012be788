/*
 * Implements DatabaseAPI by answering each query with a remote callback to the "database_api"
 * service through a ServerRequest, then turning the typed reply into local model objects such as
 * ProjectCV, ProjectMemberInfo, SyncInfo and WorkAreaProperties. Each method packs its inputs into
 * an RFC_Argument array, calls requester.doCallback with a method name and the expected reply
 * type, and unwraps the reply. Most callbacks run inside a synchronized block on the requester's
 * request identifier, so threads sharing that identifier object send one callback at a time.
 * Several methods build on others: getChildren and getRootDirectory call getDirectoryEntries per
 * object, getMemberProjects resolves each project through getObjectFullname and getObjectStatus,
 * and getProjectMember joins getProjectMemberInfo with getSyncInfo. A CcmIOException from the
 * transport is printed and replaced by a bare DatabaseAccessException, except in the notification
 * methods near the end, which only print it.
 */
package com.torlavex.cm.svm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.Acc_Time;
import com.torlavex.cm.jrfc.types.BSite;
import com.torlavex.cm.jrfc.types.CV;
import com.torlavex.cm.jrfc.utils.CVArray;
import com.torlavex.cm.jrfc.utils.JBsiteArr;
import com.torlavex.cm.jrfc.utils.JGen_Array;
import com.torlavex.cm.jrfc.utils.JStrStrTbl;
import com.torlavex.cm.jrfc.utils.RequestManager;
import com.torlavex.cm.util.WorkAreaProperties;
import com.torlavex.cm.vm_util.CmObjectId;
import com.torlavex.cm.vm_util.DirectoryEntryId;
import com.torlavex.cm.vm_util.ProjectCV;
import com.torlavex.cm.vm_util.ProjectInfo;
import com.torlavex.cm.vm_util.ProjectMember;
import com.torlavex.cm.vm_util.ProjectMemberInfo;
import com.torlavex.cm.vm_util.ProjectObject;
import com.torlavex.cm.vm_util.SyncInfo;
import com.torlavex.cm.vm_util.SyncMemberInfo;
import com.torlavex.cm.vm_util.VMDate;
import com.torlavex.cm.vm_util.accenttypes.JProjectMemberInfo;
import com.torlavex.cm.vm_util.exception.DatabaseAccessException;
import com.torlavex.cm.vm_util.exception.IllegalTimeException;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Holds no per-request state: the only fields are the logger and the singleton, and each call
 * either receives its own ServerRequest or, in two methods, builds one.
 */
@Version("%full_filespec: DatabaseAPIImpl.java,45:java:J#1 %")
public final class DatabaseAPIImpl implements DatabaseAPI {

    /** Class logger */
    private static final Logger LOGGER = Logger.getLogger(DatabaseAPIImpl.class.getName());

    /** The singleton instance, only one is allowed per VM instance */
    private static DatabaseAPI databaseAPI = null;

    /**
     * Private constructor, to ensure that only one single instance exists.
     */
    private DatabaseAPIImpl() {
    }

    //---------------------------------------------------------

    public boolean unlinkRelativeSubproject(ProjectObject owner, ProjectObject project, ServerRequest requester) throws DatabaseAccessException {
        // Sends the owner project id and then the subproject id to unlinkRelativeSubproject and
        // returns the server's boolean; unlike the other callbacks in this class, this one is not
        // enclosed in a synchronized block on the request identifier.
        boolean result = false;

        // The isLoggable guard keeps the message string, including both getProjectFullName calls,
        // from being built when FINE logging is off; the same pattern is used throughout.
        if (LOGGER.isLoggable(Level.FINE)) {
            LOGGER.log(Level.FINE, "DatabaseAPI.unlinkRelativeSubproject(" + owner.getProjectFullName() + ", " + project.getProjectFullName() + ")");
        }

        try {
            // Invoke the RFCs 

            RFC_Argument[] rfcArgs = { new CV(owner.getProject().getIdNumber()),
                                       new CV(project.getProject().getIdNumber()) };

            Acc_Boolean resultVal = (Acc_Boolean)requester.doCallback("database_api", "unlinkRelativeSubproject", rfcArgs, Acc_Boolean.getRfcType());
            // The reply value is cast to Boolean and unboxed, replacing the initial false whenever
            // the callback returns normally.
            result = ((Boolean)resultVal.getValue()).booleanValue();

        } catch (CcmIOException ex) {
            ex.printStackTrace();
            // The transport error is only printed; the new DatabaseAccessException carries no
            // message or cause, so callers learn only that the call failed.
            throw new DatabaseAccessException();
        }
        return(result);
    }

    /**
     * Collects the children of cmObjectId inside owner's project as ProjectCV values, each paired
     * with a directory entry. The cost is one getChildren callback plus one getDirectoryEntries
     * callback per child, so a directory with 4 children takes 5 round trips.
     */
    public Collection<ProjectCV> getChildren(ProjectObject owner, CmObjectId cmObjectId, ServerRequest requester) throws DatabaseAccessException {
        Collection<ProjectCV> children = new ArrayList<ProjectCV>();
        RFC_Argument[] rfcArgs = { new CV(owner.getProject().getIdNumber()),
                                   new CV(cmObjectId.getIdNumber()) };

        if (LOGGER.isLoggable(Level.FINE)) {
            LOGGER.log(Level.FINE, "DatabaseAPI.getChildren(" + owner.getProjectFullName() + ", " + cmObjectId.getIdNumber() + ")");
        }

        try {
            // Invoke the RFCs 
            // Enclose invocation in synchronization block
            CVArray childIds = null;

            // Only the getChildren callback runs under the lock; each per-child
            // getDirectoryEntries call below takes the same lock again on its own.
            synchronized (requester.getRequestIdentifier()) {
                childIds = (CVArray)requester.doCallback("database_api", "getChildren", rfcArgs, CVArray.RFC_TYPE);
            }
            // An empty reply array leaves the returned list empty rather than null.
            CV[] arr = childIds.getValue();
            for (int i = 0; i < arr.length; i++) {
                CmObjectId childObjectId = new CmObjectId(arr[i].getCvid());
                DirectoryEntryId entryId = null;
                Collection<DirectoryEntryId> directoryEntries = getDirectoryEntries(owner,
                                                                                    childObjectId,
                                                                                    requester);
                // A child with no directory entry gets a null entry in its ProjectCV. When there
                // are several entries, the first element of the HashSet is taken, which follows
                // HashSet iteration order rather than the order the server sent.
                if (directoryEntries.size() != 0) {
                    entryId = (DirectoryEntryId)directoryEntries.toArray()[0];
                }
                // Results keep the server's order, since they are appended to an ArrayList.
                children.add(new ProjectCV(owner, childObjectId, entryId));
            }
        } catch (CcmIOException ex) {
            ex.printStackTrace();
            throw new DatabaseAccessException();
        }
        return(children);
    }

    /**
     * Lists the directory object ids of owner's project from a single getDirectories callback; no
     * directory entries are looked up, so callers get bare CmObjectId values and an empty list
     * when there are none.
     */
    public Collection<CmObjectId> getDirectories(ProjectObject owner, ServerRequest requester) throws DatabaseAccessException {
        Collection<CmObjectId> directories = new ArrayList<CmObjectId>();
        RFC_Argument[] rfcArgs = { new CV(owner.getProject().getIdNumber()) };

        try {
            if (LOGGER.isLoggable(Level.FINE)) {
                LOGGER.log(Level.FINE, "DatabaseAPI.getDirectories(" + owner.getProjectFullName() + ")");
            }

            // Invoke the RFCs 
            // Enclose invocation in synchronization block
            CVArray cvArr = null;
            synchronized (requester.getRequestIdentifier()) {
                cvArr = (CVArray)requester.doCallback("database_api", "getDirectories", rfcArgs, CVArray.RFC_TYPE);
            }
            CV[] arr = cvArr.getValue();
            for (int i = 0; i < arr.length; i++) {
                directories.add(new CmObjectId(Integer.valueOf((int)arr[i].getCvid())));
            }
        } catch (CcmIOException ex) {
            ex.printStackTrace();
            throw new DatabaseAccessException();
        }
        return(directories);
    }

    /**
     * Finds the root directory by asking for the children of the project object itself: the
     * getChildren callback receives the project id both as owner and as object.
     */
    public ProjectCV getRootDirectory(ProjectObject owner, ServerRequest requester) throws DatabaseAccessException {
        ProjectCV rootDirectory = null;

        RFC_Argument[] rfcArgs = { new CV(owner.getProject().getIdNumber()),
                                   new CV(owner.getProject().getIdNumber()) };

        if (LOGGER.isLoggable(Level.FINE)) {
            LOGGER.log(Level.FINE, "DatabaseAPI.getRootDirectory(" + owner.getProjectFullName() + ")");
        }

        try {
            // Invoke the RFCs 
            // Enclose invocation in synchronization block
            CVArray dirCvArr = null;
            synchronized (requester.getRequestIdentifier()) {
                dirCvArr = (CVArray)requester.doCallback("database_api", "getChildren", rfcArgs, CVArray.RFC_TYPE);
            }
            CV[] arr = dirCvArr.getValue();
            // With no child, a placeholder ProjectCV with object id 0 and entry id 0 is returned
            // instead of null, so a normal return never yields null.
            if (arr.length == 0) {
                rootDirectory = new ProjectCV(owner, 
                                              new CmObjectId(0), 
                                              new DirectoryEntryId(0));
            } else if (arr.length == 1) {
                // Exactly one child is taken as the root; its directory entry is chosen as in
                // getChildren, the first element of the set, or null when the set is empty.
                CmObjectId cmObjectId = new CmObjectId(arr[0].getCvid());
                DirectoryEntryId entryId = null;
                Collection<DirectoryEntryId> bsites = getDirectoryEntries(owner, 
                                                                          cmObjectId, 
                                                                          requester);
                if (bsites.size() != 0) {
                    entryId = (DirectoryEntryId)bsites.toArray()[0];
                }
                rootDirectory = new ProjectCV(owner, cmObjectId, entryId);
            } else {
                // Two or more children throw DatabaseAccessException directly; since it is not a
                // CcmIOException, the catch below does not intercept it and nothing is printed.
                throw new DatabaseAccessException();
            }
        } catch (CcmIOException ex) {
            ex.printStackTrace();
            throw new DatabaseAccessException();
        }
        return(rootDirectory);
    }

    /**
     * Fetches member details for one object in a project and, when the object is itself a project,
     * replaces the result with a ProjectInfo carrying the relative flag and the project path. A
     * project member costs three callbacks and any other member costs one.
     */
    public ProjectMemberInfo getProjectMemberInfo(ProjectCV projectMember, ServerRequest requester) throws DatabaseAccessException {
        ProjectMemberInfo memberInfo = null;
        BSite bsite = null;
        // A member without a directory entry is sent as BSite 0, so the third argument is never
        // null.
        if (projectMember.getDirectoryEntry() == null) {
            bsite = new BSite(0);
        } else {
            bsite = new BSite(projectMember.getDirectoryEntry().getIdNumber());
        }

        RFC_Argument[] rfcArgs = { new CV(projectMember.getProjectObject().getProject().getIdNumber()),
                                   new CV(projectMember.getCmObject().getIdNumber()),
                                   bsite};
        
        if (LOGGER.isLoggable(Level.FINE)) {
            LOGGER.log(Level.FINE, "DatabaseAPI.getProjectMemberInfo(" + projectMember.getProjectObject().getProjectFullName() + ", " + projectMember.getCmObject().getIdNumber() + ", " + bsite.getBSid() + ")");
        }

        try {
            // Invoke the RFCs 
            // Enclose invocation in synchronization block
            JProjectMemberInfo rfcMemberInfo = null;
            // All three callbacks share one hold of the lock, so no other thread using the same
            // identifier object can send a callback between the member query and the follow-up
            // project queries.
            synchronized (requester.getRequestIdentifier()) {
                rfcMemberInfo = (JProjectMemberInfo)requester.doCallback("database_api", "getProjectMemberInfo", rfcArgs, JProjectMemberInfo.RFC_TYPE);
                // The reply is wrapped as a ProjectMemberInfo first; isProject() on that wrapper
                // decides whether the extra queries run.
                memberInfo = new ProjectMemberInfo(rfcMemberInfo);

                if (memberInfo.isProject()) {
                    // Invoke the RFCs 
                    RFC_Argument[] isRelRfcArgs = { new CV((int)memberInfo.getCmObjectId().getIdNumber()) };
                    // The follow-up queries use the object id reported in the reply, narrowed to
                    // int, not the id passed in; one argument array serves both getIsRelative and
                    // getProjectPath.
                    Acc_Boolean rfcIsRelative = (Acc_Boolean)requester.doCallback("database_api", "getIsRelative", isRelRfcArgs, Acc_Boolean.getRfcType());
                    boolean isRelative = rfcIsRelative.getValue().booleanValue();

                    // Invoke the RFCs 
                    Acc_String rfcProjectPath = (Acc_String)requester.doCallback("database_api", "getProjectPath", isRelRfcArgs, Acc_String.getRfcType());
                    String projectPath = (String)rfcProjectPath.getValue();

                    // ProjectInfo is built from the raw reply rather than from the
                    // ProjectMemberInfo, and becomes the returned value.
                    ProjectInfo projectInfo = new ProjectInfo(rfcMemberInfo,
                                                              isRelative,
                                                              projectPath);

                    memberInfo = projectInfo;
                }
            }
        } catch (CcmIOException ex) {
            ex.printStackTrace();
            throw new DatabaseAccessException();
        }
        return(memberInfo);
    }

    /**
     * Returns the cache temporary directory string the server reports for the project with the
     * given object id, passed through as received.
     */
    public String getCacheTempDir(CmObjectId projectCmObjectId, ServerRequest requester) throws DatabaseAccessException {
        String tempDir = null;

        RFC_Argument[] rfcArgs = { new CV(projectCmObjectId.getIdNumber()) };
        
        if (LOGGER.isLoggable(Level.FINE)) {
            LOGGER.log(Level.FINE, "DatabaseAPI.getCacheTempDir(" + projectCmObjectId.getIdNumber() + ")");
        }

        try {
            // Invoke the RFCs 
            // Enclose invocation in synchronization block
            Acc_String resultVal = null;
            synchronized (requester.getRequestIdentifier()) {
                resultVal = (Acc_String)requester.doCallback("database_api", "getCacheTempDir", rfcArgs, Acc_String.getRfcType());
            }
            tempDir = (String)resultVal.getValue();
        } catch (CcmIOException ex) {
            ex.printStackTrace();
            throw new DatabaseAccessException();
        }
        return(tempDir);
    }

    /**
     * Returns owner's project path through the same getProjectPath callback that
     * getProjectMemberInfo uses for project members; here the id comes from owner.getProject().
     */
    public String getProjectPath(ProjectObject owner, ServerRequest requester) throws DatabaseAccessException {
        String projectPath = null;
        RFC_Argument[] rfcArgs = { new CV(owner.getProject().getIdNumber()) };
        
        if (LOGGER.isLoggable(Level.FINE)) {
            LOGGER.log(Level.FINE, "DatabaseAPI.getProjectPath(" + owner.getProjectFullName() + ")");
        }

        try {
            // Invoke the RFCs 
            // Enclose invocation in synchronization block
            Acc_String resultVal = null;
            synchronized (requester.getRequestIdentifier()) {
                resultVal = (Acc_String)requester.doCallback("database_api", "getProjectPath", rfcArgs, Acc_String.getRfcType());
            }
            projectPath = (String)resultVal.getValue();
        } catch (CcmIOException ex) {
            ex.printStackTrace();
            throw new DatabaseAccessException();
        }
        return(projectPath);
    }


    /**
     * Stores work area and cache timestamps for one project member and returns the server's answer
     * as a Boolean; the annotation silences the warning for boxing the primitive result into that
     * return type.
     */
    @SuppressWarnings("boxing")
    public Boolean setObjectTimes(ProjectCV projectMember, 
                               VMDate waTime,
                               VMDate cacheTime, ServerRequest requester) throws DatabaseAccessException, IllegalTimeException {
        boolean result = false;

        BSite bsite = null;
        
        // A missing directory entry falls back to BSite 0, as in getProjectMemberInfo, with a
        // FINEST note so such calls can be traced.
        if (projectMember.getDirectoryEntry() == null) {
            if(LOGGER.isLoggable(Level.FINEST)){
                LOGGER.log(Level.FINEST, "No bsite defined for setObjectTimes on object " + projectMember.getCmObject().getIdNumber() + " in project " + projectMember.getProjectObject().getProjectFullName());
            }            
            bsite = new BSite(0);
        } else {
            bsite = new BSite(projectMember.getDirectoryEntry().getIdNumber());
        }

        if(LOGGER.isLoggable(Level.FINEST)){
            // A time equal to the epoch (0 ms) is only logged at FINEST; it is still sent to the
            // server unchanged.
            if(waTime.equals(new java.util.Date(0))){
                LOGGER.log(Level.FINEST, "work area file time in setObjectTimes for object " + projectMember.getCmObject().getIdNumber() + " is zero in project " + projectMember.getProjectObject().getProjectFullName());
            }
            if(cacheTime.equals(new java.util.Date(0))){
                LOGGER.log(Level.FINEST, "cache file time in setObjectTimes for object " + projectMember.getCmObject().getIdNumber() + " is zero in project " + projectMember.getProjectObject().getProjectFullName());
            }
        }
        
        RFC_Argument[] args = null;
        // The arguments are built before any callback, so a time that Acc_Time rejects with
        // IllegalArgumentException ends the call as IllegalTimeException without contacting the
        // server.
        try {
            args = new RFC_Argument[] { new CV(projectMember.getProjectObject().getProject().getIdNumber()),
                                        new CV(projectMember.getCmObject().getIdNumber()),
                                        bsite,
                                        new Acc_Time(waTime),
                                        new Acc_Time(cacheTime)};
        } catch(IllegalArgumentException e) {
            e.printStackTrace();
            throw new IllegalTimeException();
        }

        try {
            // Each time is formatted with a new medium date-time DateFormat, and only when FINE is
            // enabled.
            if (LOGGER.isLoggable(Level.FINE)) {
                LOGGER.log(Level.FINE, "DatabaseAPI.setObjectTimes(" + projectMember.getProjectObject().getProjectFullName() +
                                       ", " + projectMember.getCmObject().getIdNumber() + ", " + bsite.getBSid() +
                                       ", " + DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM).format(waTime) +
                                       ", " + DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM).format(cacheTime) +")");
            }
            if (LOGGER.isLoggable(Level.FINEST)){
                // Differing work area and cache times are only logged; both are sent exactly as
                // given.
                if(!waTime.equals(cacheTime)){
                    LOGGER.log(Level.FINEST, "cache file time not equal to wa file time for object " + projectMember.getCmObject().getIdNumber() + " in project " + projectMember.getProjectObject().getProjectFullName());
                }                
            }        
        

            // Here the reply is unwrapped inside the synchronized block, together with the
            // callback.
            synchronized (requester.getRequestIdentifier()) {
                // Invoke the RFCs 
                // Enclose invocation in synchronization block
                Acc_Boolean bResult = (Acc_Boolean)requester.doCallback("database_api", "setObjectTimes", args, Acc_Boolean.getRfcType());
                result = bResult.getValue().booleanValue();
            }
        } catch (CcmIOException ex) {
            ex.printStackTrace();
            throw new DatabaseAccessException();
        }
        return(result);
    }

    /**
     * Reads the sync state of one directory entry in owner's project; the reply is a generic array
     * read by position: slot 0 is the work area time, slot 1 the cache time and slot 2 an integer
     * status.
     */
    public SyncInfo getSyncInfo(ProjectObject owner, DirectoryEntryId entryId, ServerRequest requester) throws DatabaseAccessException {
        RFC_Argument[] args = { new CV(owner.getProject().getIdNumber()),
                                new BSite(entryId.getIdNumber()) };
        
        if (LOGGER.isLoggable(Level.FINE)) {
            LOGGER.log(Level.FINE, "DatabaseAPI.getSyncInfo(" + owner.getProjectFullName() + ", " + entryId.getIdNumber() + ")");
        }

        SyncInfo syncInfo = null;
        try {
            // Invoke the RFCs 
            // Enclose invocation in synchronization block
            JGen_Array arr = null;
            synchronized (requester.getRequestIdentifier()) {
                arr = (JGen_Array)requester.doCallback("database_api", "getSyncInfo", args, JGen_Array.RFC_TYPE);
            }

            // Both time slots are read as Acc_Time, so if the two positions were exchanged the
            // work area and cache times would swap without any error.
            Acc_Time waTime = (Acc_Time)arr.getValue(0, Acc_Time.SEED);
            VMDate workAreaTime = new VMDate(((java.util.Date)waTime.getValue()));
            Acc_Time cacheTime = (Acc_Time)arr.getValue(1, Acc_Time.SEED);
            VMDate cacheTimeDate = new VMDate(((java.util.Date)cacheTime.getValue()));
            // The integer status is widened to long and autoboxed so SyncInfo receives a Long; a
            // reply of 3, for example, becomes Long 3.
            Long ccmStatus = (long)((Acc_Integer)arr.getValue(2, Acc_Integer.SEED)).getValue();
            if (LOGGER.isLoggable(Level.FINE)) {
                LOGGER.log(Level.FINE, "returning DatabaseAPI.getSyncInfo " + 
                        DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM).format(workAreaTime) + ", " +
                        DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM).format(cacheTimeDate) + ", " +
                        ccmStatus.toString() + ")");
            }
            syncInfo = new SyncInfo(workAreaTime,
                                    cacheTimeDate,
                                    ccmStatus);
        } catch (CcmIOException ex) {
            ex.printStackTrace();
            throw new DatabaseAccessException();
        }
        return(syncInfo);
    }

    /**
     * Sends one modification time for owner's work area. As in setObjectTimes, a failure to build
     * the Acc_Time becomes IllegalTimeException before any callback, and the result is returned
     * boxed as a Boolean.
     */
    public Boolean setWaModifyTime(ProjectObject owner, VMDate modifyTime, ServerRequest requester) throws DatabaseAccessException, IllegalTimeException {
        boolean result = false;
        RFC_Argument[] args = null;
        try {
            args = new RFC_Argument[] { new CV(owner.getProject().getIdNumber()),
                                        new Acc_Time(modifyTime) };
        }catch(IllegalArgumentException e) {
            e.printStackTrace();
            throw new IllegalTimeException();
        } 

        try {
            if (LOGGER.isLoggable(Level.FINE)) {
                LOGGER.log(Level.FINE, "DatabaseAPI.setWaModifyTime(" + owner.getProjectFullName() + ", " + DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM).format(modifyTime) + ")");
            }
            synchronized (requester.getRequestIdentifier()) {
                // Invoke the RFCs 
                // Enclose invocation in synchronization block
                Acc_Boolean bResult = (Acc_Boolean)requester.doCallback("database_api", "setWaModifyTime", args, Acc_Boolean.getRfcType());
                result = bResult.getValue().booleanValue();
            }
        } catch (CcmIOException ex) {
            ex.printStackTrace();
            throw new DatabaseAccessException();
        }
        return(result);
    }

    /**
     * Asks the server to check the product attributes for the member id, then the product id, and
     * returns its boolean.
     */
    public boolean checkProductAttributes(CmObjectId member, CmObjectId product, ServerRequest requester) throws DatabaseAccessException {
        boolean result = false;

        RFC_Argument[] args = { new CV(member.getIdNumber()),
                                new CV(product.getIdNumber()) };
        if (LOGGER.isLoggable(Level.FINE)) {
            LOGGER.log(Level.FINE, "DatabaseAPI.checkProductAttributes(" + member.getIdNumber() + ", " + product.getIdNumber() + ")");
        }

        try {
            // Invoke the RFCs 
            // Enclose invocation in synchronization block
            Acc_Boolean resultVal = null;
            synchronized (requester.getRequestIdentifier()) {
                resultVal = (Acc_Boolean)requester.doCallback("database_api", "checkProductAttributes", args, Acc_Boolean.getRfcType());
            }
            result = ((Boolean)resultVal.getValue()).booleanValue();
        } catch (CcmIOException ex) {
            ex.printStackTrace();
            throw new DatabaseAccessException();
        }
        return(result);
    }

    /**
     * Takes no requester parameter; it builds its own ServerRequest from
     * RequestManager.getRequestCaller(), so it depends on whatever caller RequestManager reports
     * for the current context.
     */
    public boolean setProductAttributes(CmObjectId member, CmObjectId product) throws DatabaseAccessException {
        boolean result = false;
        RFC_Argument[] args = { new CV(member.getIdNumber()),
                                new CV(product.getIdNumber()) };

        try {
            if (LOGGER.isLoggable(Level.FINE)) {
                LOGGER.log(Level.FINE, "DatabaseAPI.setProductAttributes(" + member.getIdNumber() + ", " + product.getIdNumber() + ")");
            }

            ServerRequest requester = new ServerRequest(RequestManager.getRequestCaller());
            if (requester == null) {
                LOGGER.log(Level.WARNING, "Unable to set product setting for object " + product.getIdNumber() + ", no valid requester identified");
                throw new DatabaseAccessException();
            }

            // The lock is taken on the identifier of this newly built request, so it only
            // serialises with calls whose requesters return the same identifier object.
            synchronized (requester.getRequestIdentifier()) {
                // Invoke the RFCs 
                // Enclose invocation in synchronization block
                Acc_Boolean resultVal = (Acc_Boolean)requester.doCallback("database_api", "setProductAttributes", args, Acc_Boolean.getRfcType());
                result = ((Boolean)resultVal.getValue()).booleanValue();
            }
        } catch (CcmIOException ex) {
            ex.printStackTrace();
            throw new DatabaseAccessException();
        }
        return(result);
    }

    // ---------------------------------------------------------------------------------------

   public ProjectMember getProjectMember(ProjectCV projectMember, ServerRequest requester) throws DatabaseAccessException {
       // Joins two lookups into one ProjectMember: member details from getProjectMemberInfo, then
       // sync state from getSyncInfo. Each takes the lock separately, so another thread using the
       // same identifier may send callbacks between the two.
       ProjectMemberInfo memberInfo = getProjectMemberInfo(projectMember, requester);
       // A member without a directory entry is queried with entry 0, as in getProjectMemberInfo.
       DirectoryEntryId syncEntryId = (projectMember.getDirectoryEntry() == null) ? new DirectoryEntryId(0) : projectMember.getDirectoryEntry();
       SyncInfo syncInfo = getSyncInfo(projectMember.getProjectObject(), syncEntryId, requester);

       // SyncMemberInfo receives the original entry, which may be null, not the entry 0
       // substituted for the query.
       SyncMemberInfo syncMemberInfo = new SyncMemberInfo(syncInfo, projectMember.getDirectoryEntry());

       return(new ProjectMember(memberInfo, syncMemberInfo, projectMember.getProjectObject()));
   }

    /**
     * Resolves an object id to its full name string with one getObjectFullname callback;
     * getMemberProjects and getSyncableMemberProjects call it once per project.
     */
    public String getObjectFullname(CmObjectId cmObjectId, ServerRequest requester) throws DatabaseAccessException {
        String fullName = null;
        RFC_Argument[] args = { new CV(cmObjectId.getIdNumber()) };
        
        if (LOGGER.isLoggable(Level.FINE)) {
            LOGGER.log(Level.FINE, "DatabaseAPI.getObjectFullname(" + cmObjectId.getIdNumber() + ")");
        }

        try {
            // Invoke the RFCs 
            // Enclose invocation in synchronization block
            Acc_String resultVal = null;
            synchronized (requester.getRequestIdentifier()) {
                resultVal = (Acc_String)requester.doCallback("database_api", "getObjectFullname", args, Acc_String.getRfcType());
            }
            fullName = (String)(resultVal.getValue());
        } catch (CcmIOException ex) {
            ex.printStackTrace();
            throw new DatabaseAccessException();
        }
        return(fullName);
    }

    /**
     * Returns the object's status string from one getObjectStatus callback; the member project
     * lookups pair it with getObjectFullname to build ProjectObject values.
     */
    public String getObjectStatus(CmObjectId cmObjectId, ServerRequest requester) throws DatabaseAccessException {
        String status = null;
        RFC_Argument[] args = { new CV(cmObjectId.getIdNumber()) };

        try {
            if (LOGGER.isLoggable(Level.FINE)) {
                LOGGER.log(Level.FINE, "DatabaseAPI.getObjectStatus(" + cmObjectId.getIdNumber() + ")");
            }

            // Invoke the RFCs 
            // Enclose invocation in synchronization block
            Acc_String resultVal = null;
            synchronized (requester.getRequestIdentifier()) {
                resultVal = (Acc_String)requester.doCallback("database_api", "getObjectStatus", args, Acc_String.getRfcType());
            }
            status = (String)(resultVal.getValue());
        } catch (CcmIOException ex) {
            ex.printStackTrace();
            throw new DatabaseAccessException();
        }
        return(status);
    }

    /**
     * Lists the projects that contain the object, resolving each into a ProjectObject with its
     * full name and status. For n projects this costs 1 + 2n callbacks, so 3 projects take 7.
     */
    public Collection<ProjectObject> getMemberProjects(CmObjectId object, ServerRequest requester) throws DatabaseAccessException {
        // The HashSet gives no ordering and drops entries that ProjectObject's equals and hashCode
        // treat as equal.
        Collection<ProjectObject> memberProjects = new HashSet<ProjectObject>();
        RFC_Argument[] rfcArgs = { new CV(object.getIdNumber()) };

        if (LOGGER.isLoggable(Level.FINE)) {
            LOGGER.log(Level.FINE, "DatabaseAPI.getMemberProjects(" + object.getIdNumber() + ")");
        }
        try {
            // Invoke the RFCs 
            // Enclose invocation in synchronization block
            CVArray cvArr = null;
            synchronized (requester.getRequestIdentifier()) {
                cvArr = (CVArray)requester.doCallback("database_api", "getMemberProjects", rfcArgs, CVArray.RFC_TYPE);
            }
            CV[] arr = cvArr.getValue();
            for (int i = 0; i < arr.length; i++) {
                CmObjectId cmObjectId = new CmObjectId(arr[i].getCvid());
                // These nested calls take the lock themselves, after the outer synchronized block
                // has been left.
                String fullName = getObjectFullname(cmObjectId, requester);
                String status = getObjectStatus(cmObjectId, requester);
                ProjectObject projObj = new ProjectObject(cmObjectId, 
                                                          fullName, 
                                                          status);
                memberProjects.add(projObj);
            }
        } catch (CcmIOException ex) {
            ex.printStackTrace();
            throw new DatabaseAccessException();
        }
        return(memberProjects);
    }

    /**
     * Follows the same flow and cost as getMemberProjects, but the project ids come from the
     * getSyncableMemberProjects callback.
     */
    public Collection<ProjectObject> getSyncableMemberProjects(CmObjectId objectId, ServerRequest requester) throws DatabaseAccessException {
        Collection<ProjectObject> memberProjects = new HashSet<ProjectObject>();
        RFC_Argument[] rfcArgs = { new CV(objectId.getIdNumber()) };

        if (LOGGER.isLoggable(Level.FINE)) {
            LOGGER.log(Level.FINE, "DatabaseAPI.getSyncableMemberProjects(" + objectId.getIdNumber() + ")");
        }
        try {
            // Invoke the RFCs 
            // Enclose invocation in synchronization block
            CVArray cvArr = null;
            synchronized (requester.getRequestIdentifier()) {
                cvArr = (CVArray)requester.doCallback("database_api", "getSyncableMemberProjects", rfcArgs, CVArray.RFC_TYPE);
            }
            CV[] arr = cvArr.getValue();
            for (int i = 0; i < arr.length; i++) {
                CmObjectId cmObjectId = new CmObjectId(arr[i].getCvid());
                String fullName = getObjectFullname(cmObjectId, requester);
                String status = getObjectStatus(cmObjectId, requester);
                ProjectObject projObj = new ProjectObject(cmObjectId,
                                                          fullName,
                                                          status);
                memberProjects.add(projObj);
            }
        } catch (CcmIOException ex) {
            ex.printStackTrace();
            throw new DatabaseAccessException();
        }
        return(memberProjects);
    }

    /**
     * Returns, as a set, each directory entry (BSite id) the object has in owner's project. An
     * empty set means none, which getChildren and getRootDirectory turn into a null entry.
     */
    public Collection<DirectoryEntryId> getDirectoryEntries(ProjectObject owner, CmObjectId cmObjectId, ServerRequest requester) throws DatabaseAccessException {
        Collection<DirectoryEntryId> directoryEntries = new HashSet<DirectoryEntryId>();
        RFC_Argument[] rfcArgs = { new CV(owner.getProject().getIdNumber()),
                                   new CV(cmObjectId.getIdNumber())  };

        if (LOGGER.isLoggable(Level.FINE)) {
            LOGGER.log(Level.FINE, "DatabaseAPI.getDirectoryEntries(" + owner.getProjectFullName() + ", " + cmObjectId.getIdNumber() + ")");
        }
        try {
            // Invoke the RFCs 
            // Enclose invocation in synchronization block
            JBsiteArr bsiteArr = null;
            synchronized (requester.getRequestIdentifier()) {
                bsiteArr = (JBsiteArr)requester.doCallback("database_api", "getDirectoryEntries", rfcArgs, JBsiteArr.RFC_TYPE);
            }
            BSite[] arr = bsiteArr.getValue();
            for (int i = 0; i < arr.length; i++) {
                directoryEntries.add(new DirectoryEntryId(arr[i].getBSid()));
            }
        } catch (CcmIOException ex) {
            ex.printStackTrace();
            throw new DatabaseAccessException();
        }
        return(directoryEntries);
    }

    /**
     * Builds WorkAreaProperties from a positional reply: slots 0 and 1 are strings and slots 2 to
     * 7 are booleans stored under fixed setting keys.
     */
    public WorkAreaProperties getWorkAreaProperties(ProjectObject object, ServerRequest requester) throws DatabaseAccessException {
        WorkAreaProperties waProperties = null;
        RFC_Argument[] rfcArgs = { new CV(object.getProject().getIdNumber()) };

        try {
            if (LOGGER.isLoggable(Level.FINE)) {
                LOGGER.log(Level.FINE, "DatabaseAPI.getWorkAreaProperties(" + object.getProjectFullName() + ")");
            }
           // Invoke the RFCs 
            // Enclose invocation in synchronization block
            JGen_Array params = null;
            synchronized (requester.getRequestIdentifier()) {
                params = (JGen_Array)requester.doCallback("database_api", "getWorkAreaProperties", rfcArgs, JGen_Array.RFC_TYPE);
            }
            // The slot 0 string is passed as the maintain argument and slot 1 as the product path;
            // the maintain_wa boolean read from slot 5 is a separate value.
            String maintainWA = ((Acc_String)params.getValue(0, Acc_String.SEED)).getValue();
            String productWAPath = ((Acc_String)params.getValue(1, Acc_String.SEED)).getValue();

            // Each boolean is keyed by a fixed string, so slot position and key name must stay in
            // step; slot 4, for example, feeds is_relative.
            Map<String, Object> settings = new HashMap<String, Object>();
            settings.put("file_translation", ((Acc_Boolean)params.getValue(2, Acc_Boolean.SEED)).getValue());
            settings.put("is_copy_based_wa", ((Acc_Boolean)params.getValue(3, Acc_Boolean.SEED)).getValue());
            settings.put("is_relative", ((Acc_Boolean)params.getValue(4, Acc_Boolean.SEED)).getValue());
            settings.put("maintain_wa", ((Acc_Boolean)params.getValue(5, Acc_Boolean.SEED)).getValue());
            settings.put("modifiable_wa", ((Acc_Boolean)params.getValue(6, Acc_Boolean.SEED)).getValue());
            settings.put("use_wa_time", ((Acc_Boolean)params.getValue(7, Acc_Boolean.SEED)).getValue());

            waProperties = new WorkAreaProperties(settings, maintainWA,
                                                  productWAPath, 0);


        } catch (CcmIOException ex) {
            ex.printStackTrace();
            throw new DatabaseAccessException();
        }
        return(waProperties);
    }

    /**
     * Copies the server's keyword table for the object into a HashMap of plain strings; an empty
     * table gives an empty map.
     */
    public Map<String, String> getKeywordMapping(CmObjectId cmObjectId, ServerRequest requester) throws DatabaseAccessException {
        RFC_Argument[] rfcArgs = { new CV(cmObjectId.getIdNumber()) };
        Map<String, String> mapping = new HashMap<String, String>();
        if (LOGGER.isLoggable(Level.FINE)) {
            LOGGER.log(Level.FINE, "DatabaseAPI.getKeywordMapping(" + cmObjectId.getIdNumber() + ")");
        }
        try {
           // Invoke the RFCs 
            // Enclose invocation in synchronization block
            JStrStrTbl keywordTable = null;
            synchronized (requester.getRequestIdentifier()) {
                keywordTable = (JStrStrTbl)requester.doCallback("database_api", "get_keyword_mapping", rfcArgs, JStrStrTbl.RFC_TYPE);
            }
            // Each value is looked up with get(key) on the same table, and put overwrites any
            // earlier entry with an equal string key.
            for (Acc_String key : keywordTable.getKeys()) {
                Acc_String value = keywordTable.get(key);
                mapping.put((String)key.getValue(), (String)value.getValue());
            }
        } catch (CcmIOException ex) {
            ex.printStackTrace();
            throw new DatabaseAccessException();
        }
        return(mapping);
    }

     /**
      * Sends the object id and the target string to set_symlink_target and returns the server's
      * success flag; the target text also goes to the FINE log as given.
      */
     public boolean setSymlinkTarget(CmObjectId cmObjectId, String target, ServerRequest requester) throws DatabaseAccessException {
        boolean success = false;

        RFC_Argument[] rfcArgs = { new CV(cmObjectId.getIdNumber()),
                                   new Acc_String(target)  };

        try {
            if (LOGGER.isLoggable(Level.FINE)) {
                LOGGER.log(Level.FINE, "DatabaseAPI.setSymlinkTarget(" + cmObjectId.getIdNumber() + ", " + target + ")");
            }
            // Invoke the RFCs 
            // Enclose invocation in synchronization block
            Acc_Boolean sResult = null;
            synchronized (requester.getRequestIdentifier()) {
                sResult = (Acc_Boolean)requester.doCallback("database_api", "set_symlink_target", rfcArgs, Acc_Boolean.getRfcType());
            }
            success = sResult.getValue().booleanValue();
        } catch (CcmIOException ex) {
            ex.printStackTrace();
            throw new DatabaseAccessException();
        }
        return(success);
    }

    /**
     * Like setProductAttributes, it builds its own ServerRequest from
     * RequestManager.getRequestCaller() instead of taking one, then sends the object id, the scan
     * data string and the status flag in that order.
     */
    public boolean setBinaryScanData(CmObjectId cmObjectId, String binaryScanData, boolean status) throws DatabaseAccessException
    {
        boolean success = false;

        RFC_Argument[] rfcArgs = { new CV(cmObjectId.getIdNumber()),
                                   new Acc_String(binaryScanData),
                                   new Acc_Boolean(status) };

        try {
            ServerRequest requester = new ServerRequest(RequestManager.getRequestCaller());
            if (requester == null) {
                LOGGER.log(Level.WARNING, "Unable to set binary scan data for object " + cmObjectId.getIdNumber() + ", no valid requester identified");
                throw new DatabaseAccessException();
            }
            if (LOGGER.isLoggable(Level.FINE)) {
                LOGGER.log(Level.FINE, "DatabaseAPI.setBinaryScanData(" + cmObjectId.getIdNumber() + ", " + binaryScanData + ", " + status + ")");
            }
            // Invoke the RFCs 
            // Enclose invocation in synchronization block
            Acc_Boolean sResult = null;
            synchronized (requester.getRequestIdentifier()) {
                sResult = (Acc_Boolean)requester.doCallback("database_api", "setBinaryScanData", rfcArgs, Acc_Boolean.getRfcType());
            }
            success = sResult.getValue().booleanValue();
        } catch (CcmIOException ex) {
            ex.printStackTrace();
            throw new DatabaseAccessException();
        }

        return success;
    }

    /**
     * Forwards a typed message through print_message; the reply is requested as Acc_Boolean but
     * discarded.
     */
    public void printMessage(Integer msgType, String message, ServerRequest requester) {
        RFC_Argument[] rfcArgs = { new Acc_Integer(msgType),
                                   new Acc_String(message) };

        try {
            if (LOGGER.isLoggable(Level.FINE)) {
                LOGGER.log(Level.FINE, "DatabaseAPI.printMessage(" + msgType + ", " + message + ")");
            }
           // Invoke the RFCs 
            // Enclose invocation in synchronization block
            synchronized (requester.getRequestIdentifier()) {
                requester.doCallback("database_api", "print_message", rfcArgs, Acc_Boolean.getRfcType());
            }
        } catch (CcmIOException ex) {
            // Transport errors are only printed, not rethrown, so callers of the notification
            // methods never learn that a send failed.
            ex.printStackTrace();
        }
    }

    /**
     * Sends the warning level as its enum ordinal, so the integer depends on the order of
     * WarningLevel's constants: the first is sent as 0, the second as 1, and so on.
     */
    public void reportWarning(WarningLevel level, String msg, String dir, ServerRequest requester) {
        int levelId = level.ordinal();

        RFC_Argument[] warningRfcArgs = { new Acc_Integer(levelId),
                                          new Acc_String(msg),
                                          new Acc_String(dir)  };

        try {
            if (LOGGER.isLoggable(Level.FINE)) {
                LOGGER.log(Level.FINE, "DatabaseAPI.reportWarning(" + levelId + ", " + msg + ", " + dir + ")");
            }
           // Invoke the RFCs 
            // Enclose invocation in synchronization block
            synchronized (requester.getRequestIdentifier()) {
                requester.doCallback("database_api", "report_warning", warningRfcArgs, Acc_Boolean.getRfcType());
            }
        } catch (CcmIOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reports a progress message and an integer value through add_progress; like the other
     * notification methods it returns nothing and swallows transport errors.
     */
    public void addProgress(String message, Integer value, ServerRequest requester) {
        RFC_Argument[] rfcArgs = { new Acc_String(message),
                                   new Acc_Integer(value) };

        try {
            if (LOGGER.isLoggable(Level.FINE)) {
                LOGGER.log(Level.FINE, "DatabaseAPI.addProgress(" + message + ", " + value + ")");
            }
           // Invoke the RFCs 
            // Enclose invocation in synchronization block
            synchronized (requester.getRequestIdentifier()) {
                requester.doCallback("database_api", "add_progress", rfcArgs, Acc_Boolean.getRfcType());
            }
        } catch (CcmIOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Passes one string to update_bind_failure and ignores the reply; errors are only printed.
     */
    public void updateBindFailure(String ldapfield, ServerRequest requester) {
        RFC_Argument[] rfcArgs = { new Acc_String(ldapfield) };

        try {
    
            if (LOGGER.isLoggable(Level.FINE)) {
                LOGGER.log(Level.FINE, "DatabaseAPI.updateBindFailure(" + ldapfield + ")");
            }
           // Invoke the RFCs 
            // Enclose invocation in synchronization block
            synchronized (requester.getRequestIdentifier()) {
                requester.doCallback("database_api", "update_bind_failure", rfcArgs, Acc_Boolean.getRfcType());
            }
        } catch (CcmIOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Creates the instance on the first call and returns that same object on each later call;
     * because the constructor is private, this is the only way to obtain one.
     */
    protected static DatabaseAPI getDatabaseAPI() {
        if (databaseAPI == null) {
            databaseAPI = new DatabaseAPIImpl();
        }
        return(databaseAPI);
    }

}

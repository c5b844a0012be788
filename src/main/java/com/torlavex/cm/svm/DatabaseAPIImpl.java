/*
 * Adapts the DatabaseAPI interface to remote callbacks on the "database_api" service. Each query
 * method builds an RFC_Argument array of ids, times or strings and runs request.doCallback while
 * holding the lock of the request identifier object. It then converts the returned CV, BSite,
 * table or tuple values into ProjectCV, ProjectObject, SyncInfo and similar types. Several methods
 * call each other, so one high-level call can turn into many round trips. The only shared mutable
 * state is a queue of binary-scan settings: storeSetBinaryScanData fills it, and a later
 * executeSetBinaryScanData sends the queued entries and empties it. Most query methods turn a
 * CcmIOException into a DatabaseAccessException, while the four notification methods at the end
 * only print the exception.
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
import com.torlavex.cm.jrfc.utils.JProjectMemberInfo;
import com.torlavex.cm.jrfc.utils.JStrStrTbl;
import com.torlavex.cm.util.WorkAreaAttributes;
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
import com.torlavex.cm.vm_util.exception.DatabaseAccessException;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Final class with a private constructor, so the only instance is the one returned by
 * getDatabaseAPI. The binaryDataToSet queue lives in that instance, so all callers share it.
 */
@Version(value = "%full_filespec: DatabaseAPIImpl.java,32.1.2a1:java:J#1 %")
public final class DatabaseAPIImpl implements DatabaseAPI {
  /**
   * Logger for this class
   */
  private static final Logger LOGGER = Logger.getLogger(DatabaseAPIImpl.class.getPackage().getName());
  /**
   * Stays null until the first getDatabaseAPI call and is never reset afterwards.
   */
  private static DatabaseAPI databaseAPI = null;

  /**
   * Arguments of one deferred setBinaryScanData callback. All fields are final, so a queued entry
   * cannot change between being stored and being sent.
   */
  private static class BinaryScanData {
    private final CmObjectId dbObject;
    private final String cacheFile;
    private final boolean handleAsBinary;

    BinaryScanData(CmObjectId _dbObject,
                   String _cacheFile,
                   boolean _handleAsBinary) {
      dbObject = _dbObject;
      cacheFile = _cacheFile;
      handleAsBinary = _handleAsBinary;
    }
  }

  /**
   * Pending binary-scan entries, kept in insertion order. Every read and write happens while
   * holding this list's own monitor. That lock is held across all callbacks in
   * executeSetBinaryScanData, so a concurrent storeSetBinaryScanData waits until the flush
   * finishes.
   */
  private List<BinaryScanData> binaryDataToSet = new ArrayList<BinaryScanData>();

  private DatabaseAPIImpl() {}

  /*
   * (project object, cmobject id, server request) -> collection<ProjectCV> children
   */
  public final Collection<ProjectCV> getChildren(final ProjectObject po,
                                                 final CmObjectId id,
                                                 ServerRequest request) throws DatabaseAccessException {
    // The result keeps the order of the server's CV array. One ProjectCV is built per returned id.
    final List<ProjectCV> result = new ArrayList<ProjectCV>();

    // Call the callback

    final RFC_Argument[] args = new RFC_Argument[] {
        new CV(po.getProject().getIdNumber()),
        new CV(id.getIdNumber())
    };

    // The isLoggable guard means the log string is only concatenated when FINE output is enabled.
    // The same pattern appears in every method below.
    if (LOGGER.isLoggable(Level.FINE)) {
      LOGGER.log(Level.FINE, "DatabaseAPI.getChildren(" + po.getProjectFullName() + ", " + id.getIdNumber() + ")");
    }

    try {
      CVArray cva;
      // Locks the identifier object so that callbacks on the same request that lock it do not run
      // interleaved. Only the remote call is inside the block; the conversion loop runs outside
      // it.
      synchronized(request.getRequestIdentifier()) {
        cva = request.doCallback("database_api", "getChildren", args, CVArray.RFC_TYPE);
      }
      final CV[] values = cva.getValue();

      for (int i=0; i<values.length; i++) {
        final CmObjectId cvId = new CmObjectId(values[i].getCvid());

        // One extra getDirectoryEntries callback per child, so n children cost n + 1 round trips.
        // This nested call takes the identifier lock on its own, after the outer lock has been
        // released.
        final Collection<DirectoryEntryId> peeds = getDirectoryEntries(po, cvId, request);
        DirectoryEntryId peId = null;
        // With no directory entry the ProjectCV is built with a null entry. With several entries,
        // the first element of the HashSet is taken, so which entry is chosen depends on hash
        // order.
        if (peeds.size() != 0) {
            peId = (DirectoryEntryId)peeds.toArray()[0];
        }
        final ProjectCV pcv = new ProjectCV(po, cvId, peId);

        result.add(pcv);
      }
    } catch (CcmIOException e) {
      // The stack trace is printed here and a new DatabaseAccessException is thrown in its place.
      // The same conversion is repeated in every query method.
      e.printStackTrace();
      throw new DatabaseAccessException();
    }

    return result;
  }

  public final Collection<CmObjectId> getDirectories(final ProjectObject po,
                                                     final ServerRequest request) throws DatabaseAccessException {
    final List<CmObjectId> result = new ArrayList<CmObjectId>();

    // Call the callback

    final RFC_Argument[] args = new RFC_Argument[] { new CV(po.getProject().getIdNumber()) };

    try {
      if (LOGGER.isLoggable(Level.FINE))
        LOGGER.log(Level.FINE, "DatabaseAPI.getDirectories(" + po.getProjectFullName() + ")");

      CVArray cva;
      synchronized(request.getRequestIdentifier()) {
        cva = request.doCallback("database_api", "getDirectories", args, CVArray.RFC_TYPE);
      }
      final CV[] values = cva.getValue();

      for (int i=0; i<values.length; i++) {
          // Each CV id is boxed with Integer.valueOf before wrapping, unlike getChildren, which
          // passes getCvid directly.
          result.add(new CmObjectId(Integer.valueOf(values[i].getCvid())));
      }
    } catch (CcmIOException e) {
      e.printStackTrace();
      throw new DatabaseAccessException();
    }

    return result;
  }

  /**
   * Sends the project id as both the project and the parent argument of the "getChildren"
   * callback. The server's answer is therefore the project's top-level children, and at most one
   * is expected.
   */
  public final ProjectCV getRootDirectory(final ProjectObject po, ServerRequest request) throws DatabaseAccessException {
    // Call getChildren, with the projectObject as the cvid to get the root object.

    final RFC_Argument[] args = new RFC_Argument[] {
        new CV(po.getProject().getIdNumber()),
        new CV(po.getProject().getIdNumber())
    };

    ProjectCV result = null;

    if (LOGGER.isLoggable(Level.FINE)) {
      LOGGER.log(Level.FINE, "DatabaseAPI.getRootDirectory(" + po.getProjectFullName() + ")");
    }

    try {
        CVArray cva;
        synchronized(request.getRequestIdentifier()) {
            cva = request.doCallback("database_api", "getChildren", args, CVArray.RFC_TYPE);
        }
        final CV[] values = cva.getValue();

        // An empty answer is not an error. It yields a placeholder ProjectCV whose object id and
        // directory entry are both 0.
        if (values.length == 0) {
            result = new ProjectCV(po, new CmObjectId(0), new DirectoryEntryId(0));
        } else if (values.length == 1) {
            final CmObjectId cvId = new CmObjectId(values[0].getCvid());

            final Collection<DirectoryEntryId> peeds = getDirectoryEntries(po, cvId, request);
            DirectoryEntryId peId = null;
            if (peeds.size() != 0) {
                peId = (DirectoryEntryId)peeds.toArray()[0];
            }
            result = new ProjectCV(po, cvId, peId);
        } else {
            // Two or more top-level children are rejected. This exception is not a CcmIOException,
            // so it leaves the try block without being printed.
            throw new DatabaseAccessException();
        }

    } catch (CcmIOException e) {
        e.printStackTrace();
        throw new DatabaseAccessException();
    }

    return result;
  }

  public final ProjectMemberInfo getProjectMemberInfo(final ProjectCV cv,
                                                      final ServerRequest request) throws DatabaseAccessException {
    final BSite dirEntry;

    // A ProjectCV without a directory entry is queried with BSite 0 instead of null.
    if (cv.getDirectoryEntry() == null) {
      dirEntry = new BSite(0);
    } else {
      dirEntry = new BSite(cv.getDirectoryEntry().getIdNumber());
    }

    // Call the callback

    final RFC_Argument[] args = new RFC_Argument[] {
        new CV(cv.getProjectObject().getProject().getIdNumber()),
        new CV(cv.getCmObject().getIdNumber()),
        dirEntry
    };

    if (LOGGER.isLoggable(Level.FINE))
        LOGGER.log(Level.FINE,
                   "DatabaseAPI.getProjectMemberInfo(" + cv.getProjectObject().getProjectFullName() +
                   ", " + cv.getCmObject().getIdNumber() +
                   ", " + dirEntry.getBSid() + ")");

    try {
        // The member-info call and the two follow-up calls for projects all run under one hold of
        // the identifier lock, so no other callback on that identifier can run between them.
        synchronized(request.getRequestIdentifier()) {
            final JProjectMemberInfo pmi =
                request.doCallback("database_api", "getProjectMemberInfo", args, JProjectMemberInfo.RFC_TYPE);
            final ProjectMemberInfo dbStub = new ProjectMemberInfo(pmi);

            // The follow-up calls use the member's own object id, not the id of the project that
            // contains it. The answer is then a ProjectInfo carrying the relative flag and path,
            // instead of the plain ProjectMemberInfo.
            if (dbStub.isProject()) {
                final RFC_Argument[] pArgs = new RFC_Argument[] { new CV(dbStub.getCmObjectId().getIdNumber()) };
                // The generic getValue result is cast to Boolean and unboxed into the primitive
                // isRelative.
                final boolean isRelative = (Boolean)request.doCallback("database_api", "getIsRelative", pArgs, Acc_Boolean.getRfcType()).getValue();
                final String path = request.doCallback("database_api", "getProjectPath", pArgs, Acc_String.getRfcType()).getValue();

                return new ProjectInfo(pmi, isRelative, path);
            } else {
                return dbStub;
            }
        }
    } catch (CcmIOException e) {
        e.printStackTrace();
        throw new DatabaseAccessException();
    }
  }

  public final String getCacheTempDir(final CmObjectId po,
                                      final ServerRequest request) throws DatabaseAccessException {
    // Call the callback

    final RFC_Argument[] args = new RFC_Argument[] { new CV(po.getIdNumber()) };

    if (LOGGER.isLoggable(Level.FINE))
      LOGGER.log(Level.FINE, "DatabaseAPI.getCacheTempDir(" + po.getIdNumber() + ")");

    try {
        synchronized(request.getRequestIdentifier()) {
            // The string value is unwrapped and returned while the lock is still held.
            return request.doCallback("database_api", "getCacheTempDir", args, Acc_String.getRfcType()).getValue();
        }
    } catch (CcmIOException e) {
        e.printStackTrace();
        throw new DatabaseAccessException();
    }
  }

  public final String getProjectPath(final ProjectObject po,
                               final ServerRequest request) throws DatabaseAccessException {
    // Call the callback

    final RFC_Argument[] args = new RFC_Argument[] {
        new CV(po.getProject().getIdNumber())
    };

    if (LOGGER.isLoggable(Level.FINE))
      LOGGER.log(Level.FINE, "DatabaseAPI.getProjectPath(" + po.getProjectFullName() + ")");

    try {
        synchronized(request.getRequestIdentifier()) {
            return request.doCallback("database_api", "getProjectPath", args, Acc_String.getRfcType()).getValue();
        }
    } catch (CcmIOException e) {
        e.printStackTrace();
        throw new DatabaseAccessException();
    }
  }

  public final Boolean setObjectTimes(final ProjectCV cv,
                                      final VMDate waTime,
                                      final VMDate cacheTime,
                                      final ServerRequest request) throws DatabaseAccessException {
    final BSite dirEntry;


    // A missing directory entry is logged at FINEST and sent as BSite 0, matching
    // getProjectMemberInfo.
    if (cv.getDirectoryEntry() == null) {
        if (LOGGER.isLoggable(Level.FINEST))
            LOGGER.log(Level.FINEST, "No bsite defined for setObjectTimes on object " +
                       cv.getCmObject().getIdNumber() + " in project " + cv.getProjectObject().getProjectFullName());
       dirEntry = new BSite(0);
    } else {
      dirEntry = new BSite(cv.getDirectoryEntry().getIdNumber());
    }

    // Call the callback

    if (LOGGER.isLoggable(Level.FINEST)) {
        // Checks both times against the epoch, new Date(0). These checks and their messages only
        // run when FINEST logging is enabled and never change what is sent.
        if (waTime.equals(new Date(0))) {
            LOGGER.log(Level.FINEST, "work area file time in setObjectTimes for object " +
                                      cv.getCmObject().getIdNumber() + " is zero" +
                                     " in project " + cv.getProjectObject().getProjectFullName());
        }
        if (cacheTime.equals(new Date(0))) {
            LOGGER.log(Level.FINEST, "cache file time in setObjectTimes for object " +
                                      cv.getCmObject().getIdNumber() + " is zero" +
                                     " in project " + cv.getProjectObject().getProjectFullName());
        }
    }

    // Argument order is project id, object id, directory entry, work-area time, then cache time.
    final RFC_Argument[] args = new RFC_Argument[] {
        new CV(cv.getProjectObject().getProject().getIdNumber()),
        new CV(cv.getCmObject().getIdNumber()),
        dirEntry,
        new Acc_Time(waTime),
        new Acc_Time(cacheTime)
    };

    try {
        if (LOGGER.isLoggable(Level.FINE))
            LOGGER.log(Level.FINE,
                       "DatabaseAPI.setObjectTimes(" + cv.getProjectObject().getProjectFullName() +
                       ", " + cv.getCmObject().getIdNumber() +
                       ", " + dirEntry.getBSid() +
                       ", " + DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG).format(waTime) +
                       ", " + DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG).format(cacheTime) +  ")");

        if (LOGGER.isLoggable(Level.FINEST)) {
            // Diagnostic only: times that differ are still sent unchanged.
            if (!waTime.equals(cacheTime)) {
                LOGGER.log(Level.FINEST, "cache file time not equal to wa file time for object " +
                          cv.getCmObject().getIdNumber() + " in project " + cv.getProjectObject().getProjectFullName());
            }
        }

        Boolean result;
        synchronized(request.getRequestIdentifier()) {
            // The Boolean is the server's answer and is returned boxed.
            result = (Boolean)request.doCallback("database_api", "setObjectTimes", args, Acc_Boolean.getRfcType()).getValue();
        }
        return result;
    } catch (CcmIOException e) {
        e.printStackTrace();
        throw new DatabaseAccessException();
    }
  }

  public final SyncInfo getSyncInfo(final ProjectObject po,
                                    final DirectoryEntryId dirEntryId,
                                    final ServerRequest request) throws DatabaseAccessException {
    // Call the callback

    final RFC_Argument[] args = new RFC_Argument[] {
        new CV(po.getProject().getIdNumber()),
        new BSite(dirEntryId.getIdNumber())
    };

    if (LOGGER.isLoggable(Level.FINE))
      LOGGER.log(Level.FINE, "DatabaseAPI.getSyncInfo(" + po.getProjectFullName() + ", " + dirEntryId.getIdNumber() + ")");

    try {
        final JGen_Array tuple;
        synchronized(request.getRequestIdentifier()) {
            tuple =  request.doCallback("database_api", "getSyncInfo", args, JGen_Array.RFC_TYPE);
        }

        // The tuple is read by position: 0 is the work-area time, 1 is the cache time, and 2 is
        // the integer flags.
        final Acc_Time acc_waTime = tuple.getValue(0, Acc_Time.SEED);
        final VMDate waDate = new VMDate(acc_waTime.getValue());

        final Acc_Time acc_cacheTime = tuple.getValue(1, Acc_Time.SEED);
        final VMDate cacheDate = new VMDate(acc_cacheTime.getValue());

        final Acc_Integer acc_flags = tuple.getValue(2, Acc_Integer.SEED);
        // The integer flags value is widened to long and boxed, because SyncInfo takes a Long.
        final Long flags = (long)acc_flags.getValue();

        if (LOGGER.isLoggable(Level.FINE))
            LOGGER.log(Level.FINE,
                       "returning DatabaseAPI.getSyncInfo " + DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG).format(waDate) +
                       ", " + DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG).format(cacheDate) +
                       ", " + flags.toString() + ")");
        return new SyncInfo(waDate, cacheDate, flags);
    } catch (CcmIOException e) {
        e.printStackTrace();
        throw new DatabaseAccessException();
    }
  }

  public final Boolean setWaModifyTime(final ProjectObject po,
                                       final VMDate waTime,
                                       final ServerRequest request) throws DatabaseAccessException {
    // Call the callback

    final RFC_Argument[] args = new RFC_Argument[] {
        new CV(po.getProject().getIdNumber()),
        new Acc_Time(waTime)
    };

    // Only the project id and one time are sent. No object or directory entry is involved, unlike
    // setObjectTimes.
    try {
        if (LOGGER.isLoggable(Level.FINE))
            LOGGER.log(Level.FINE, "DatabaseAPI.setWaModifyTime(" +
                       po.getProjectFullName() + ", " +
                       DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG).format(waTime) + ")");

        Boolean result;
        synchronized(request.getRequestIdentifier()) {
            result = (Boolean)request.doCallback("database_api", "setWaModifyTime", args, Acc_Boolean.getRfcType()).getValue();
        }
        return result;
    } catch (CcmIOException e) {
        e.printStackTrace();
        throw new DatabaseAccessException();
    }
  }

  /**
   * Makes two separate requests, member info and then sync info. As in getProjectMemberInfo, a
   * cv without a directory entry is queried with entry 0.
   */
  public final ProjectMember getProjectMember(final ProjectCV cv,
                                              final ServerRequest request) throws DatabaseAccessException {
    // Two separate callbacks, member info first and then sync info. No single lock covers both, so
    // other callbacks on the same identifier may run between them.
    final ProjectMemberInfo pmi = getProjectMemberInfo(cv, request);
    // The sync query uses DirectoryEntryId(0) when the cv has no entry, but SyncMemberInfo still
    // receives the cv's original entry, which may be null.
    return new ProjectMember(pmi, new SyncMemberInfo(getSyncInfo(cv.getProjectObject(),
                                                                 cv.getDirectoryEntry() == null ? new DirectoryEntryId(0) : cv.getDirectoryEntry(),
                                                                 request),
                                                     cv.getDirectoryEntry()),
                             cv.getProjectObject());
  }

  public final String getObjectFullname(final CmObjectId dbObj,
                                        final ServerRequest request) throws DatabaseAccessException {
    final RFC_Argument[] args = new RFC_Argument[] {
        new CV(dbObj.getIdNumber())
    };

    if (LOGGER.isLoggable(Level.FINE))
      LOGGER.log(Level.FINE, "DatabaseAPI.getObjectFullname(" + dbObj.getIdNumber() + ")");

    try {
        synchronized(request.getRequestIdentifier()) {
            // Also called per project by the member-project queries below, each time as its own
            // locked round trip.
            return request.doCallback("database_api", "getObjectFullname", args, Acc_String.getRfcType()).getValue();
        }
    } catch (CcmIOException e) {
        e.printStackTrace();
        throw new DatabaseAccessException();
    }
  }

  public final String getObjectStatus(final CmObjectId dbObj,
                                      final ServerRequest request) throws DatabaseAccessException {
    final RFC_Argument[] args = new RFC_Argument[] {
        new CV(dbObj.getIdNumber())
    };

    try {
        if (LOGGER.isLoggable(Level.FINE))
            LOGGER.log(Level.FINE, "DatabaseAPI.getObjectStatus(" + dbObj.getIdNumber() + ")");

        synchronized(request.getRequestIdentifier()) {
            return request.doCallback("database_api", "getObjectStatus", args, Acc_String.getRfcType()).getValue();
        }
    } catch (CcmIOException e) {
        e.printStackTrace();
        throw new DatabaseAccessException();
    }
  }

  public final Collection<ProjectObject> getMemberProjects(final CmObjectId dbObj,
                                                           final ServerRequest request)
                                                           throws DatabaseAccessException {
    // A HashSet, so ProjectObjects that are equal collapse into one and the server's order is
    // lost.
    final Set<ProjectObject> result = new HashSet<ProjectObject>();

    // Call the callback

    final RFC_Argument[] args = new RFC_Argument[] { new CV(dbObj.getIdNumber()) };

    if (LOGGER.isLoggable(Level.FINE))
      LOGGER.log(Level.FINE, "DatabaseAPI.getMemberProjects(" + dbObj.getIdNumber() + ")");

    try {
        CVArray cva;
        synchronized(request.getRequestIdentifier()) {
            cva = request.doCallback("database_api", "getMemberProjects", args, CVArray.RFC_TYPE);
        }
        final CV[] values = cva.getValue();

        // Each returned id costs two more callbacks, one for the full name and one for the status.
        // For example, three member projects take 1 + 3 × 2 = 7 round trips.
        for (int i=0; i<values.length; i++) {
            final CmObjectId po = new CmObjectId(values[i].getCvid());
            final String poFullName = getObjectFullname(po, request);
            final String poStatus = getObjectStatus(po, request);
            result.add(new ProjectObject(po, poFullName, poStatus));
        }
    } catch (CcmIOException e) {
        e.printStackTrace();
        throw new DatabaseAccessException();
    }

    return result;
  }

  public final Collection<ProjectObject> getSyncableMemberProjects(final CmObjectId dbObj,
                                                                   final ServerRequest request)
                                                                   throws DatabaseAccessException {
    // Same structure as getMemberProjects, but against the "getSyncableMemberProjects" callback,
    // with the same set semantics and round-trip cost.
    final Set<ProjectObject> result = new HashSet<ProjectObject>();

    // Call the callback

    final RFC_Argument[] args = new RFC_Argument[] { new CV(dbObj.getIdNumber()) };

    if (LOGGER.isLoggable(Level.FINE))
      LOGGER.log(Level.FINE, "DatabaseAPI.getSyncableMemberProjects(" + dbObj.getIdNumber() + ")");

    try {
        CVArray cva;
        synchronized(request.getRequestIdentifier()) {
            cva = request.doCallback("database_api", "getSyncableMemberProjects", args, CVArray.RFC_TYPE);
        }
        final CV[] values = cva.getValue();

        for (int i=0; i<values.length; i++) {
            final CmObjectId po = new CmObjectId(values[i].getCvid());
            final String poFullName = getObjectFullname(po, request);
            final String poStatus = getObjectStatus(po, request);
            result.add(new ProjectObject(po, poFullName, poStatus));
        }
    } catch (CcmIOException e) {
        e.printStackTrace();
        throw new DatabaseAccessException();
    }

    return result;
  }

  public final Collection<DirectoryEntryId> getDirectoryEntries(final ProjectObject po,
                                                                final CmObjectId dbObj,
                                                                final ServerRequest request)
                                                                throws DatabaseAccessException {
    // Collected into a HashSet, so duplicate entry ids collapse and the server's order is lost.
    // The callers that take the first element therefore get an arbitrary one when several entries
    // exist.
    final Set<DirectoryEntryId> result = new HashSet<DirectoryEntryId>();

    // Call the callback

    final RFC_Argument[] args = new RFC_Argument[] {
        new CV(po.getProject().getIdNumber()),
        new CV(dbObj.getIdNumber())
    };

    if (LOGGER.isLoggable(Level.FINE))
      LOGGER.log(Level.FINE, "DatabaseAPI.getDirectoryEntries(" + po.getProjectFullName() + ", " + dbObj.getIdNumber()  + ")");

    try {
        final JBsiteArr bsa;
        synchronized(request.getRequestIdentifier()) {
            bsa = request.doCallback("database_api", "getDirectoryEntries", args, JBsiteArr.RFC_TYPE);
        }
        final BSite[] values = bsa.getValue();

        // Each BSite id becomes a DirectoryEntryId.
        for (int i=0; i<values.length; i++) {
            result.add(new DirectoryEntryId(values[i].getBSid()));
        }
    } catch (CcmIOException e) {
        e.printStackTrace();
        throw new DatabaseAccessException();
    }

    return result;
  }

  public final WorkAreaProperties getWorkAreaProperties(final ProjectObject po,
                                                          final ServerRequest request)
                                                          throws DatabaseAccessException {

    final RFC_Argument[] args = new RFC_Argument[] { new CV(po.getProject().getIdNumber()) };

    try {
        if (LOGGER.isLoggable(Level.FINE))
            LOGGER.log(Level.FINE, "DatabaseAPI.getWorkAreaProperties(" + po.getProjectFullName() + ")");

        final JGen_Array outerArray;
        synchronized(request.getRequestIdentifier()) {
            outerArray = request.doCallback("database_api", "getWorkAreaProperties", args, JGen_Array.RFC_TYPE);
        }

        // The outer array is read by position: 0 is a string stored as defRes, 1 is the project
        // path, and 2 through 7 are Boolean work-area attributes.
        final String defRes = outerArray.getValue(0, Acc_String.SEED).getValue();
        final String projPath = outerArray.getValue(1, Acc_String.SEED).getValue();

        // The six flags are stored under WorkAreaAttributes keys, in the same positional order in
        // which they are read.
        final Map<String, Boolean> waAttrs = new HashMap<String, Boolean>();
          final Boolean pFileTranslation = outerArray.getValue(2, Acc_Boolean.SEED).getValue();
          waAttrs.put(WorkAreaAttributes.FILE_TRANSLATION, pFileTranslation);

          final Boolean pCopyBased = outerArray.getValue(3, Acc_Boolean.SEED).getValue();
          waAttrs.put(WorkAreaAttributes.COPY_BASED, pCopyBased);

          final Boolean pRelative = outerArray.getValue(4, Acc_Boolean.SEED).getValue();
          waAttrs.put(WorkAreaAttributes.RELATIVE, pRelative);

          final Boolean pMaintainWa = outerArray.getValue(5, Acc_Boolean.SEED).getValue();
          waAttrs.put(WorkAreaAttributes.MAINTAIN_WA, pMaintainWa);

          final Boolean pMakeModifiable = outerArray.getValue(6, Acc_Boolean.SEED).getValue();
          waAttrs.put(WorkAreaAttributes.MAKE_MODIFIABLE, pMakeModifiable);

          final Boolean pUseWATime = outerArray.getValue(7, Acc_Boolean.SEED).getValue();
          waAttrs.put(WorkAreaAttributes.USE_WA_TIME, pUseWATime);

          // The trailing 0 is passed unchanged to the WorkAreaProperties constructor.
          return new WorkAreaProperties(waAttrs, defRes, projPath, 0);
      } catch (CcmIOException e) {
          e.printStackTrace();
          throw new DatabaseAccessException();
      }
  }

  public final Map<String, String> getKeywordMapping(final CmObjectId dbObj,
                                                       final ServerRequest request)
                                                       throws DatabaseAccessException {
    final RFC_Argument[] args = new RFC_Argument[] { new CV(dbObj.getIdNumber()) };
    final Map<String, String> result = new HashMap<String, String>();

    if (LOGGER.isLoggable(Level.FINE))
      LOGGER.log(Level.FINE, "DatabaseAPI.getKeywordMapping(" + dbObj.getIdNumber() + ")");

    try {
        JStrStrTbl st;
        synchronized(request.getRequestIdentifier()) {
            // The remote name is "get_keyword_mapping", in the lower-case style of the later
            // callbacks rather than the camel case used above.
            st = request.doCallback("database_api", "get_keyword_mapping", args, JStrStrTbl.RFC_TYPE);
        }
        // Each string key and its value are unwrapped from Acc_String into a plain HashMap, so the
        // server's table order is not kept.
        for (Acc_String key : st.getKeys()) {
            result.put(key.getValue(), st.get(key).getValue());
        }
    } catch (CcmIOException e) {
        e.printStackTrace();
        throw new DatabaseAccessException();
    }

    return result;
  }

  public final boolean setSymlinkTarget(final CmObjectId dbObj,
                                        final String target,
                                        final ServerRequest request)
                                        throws DatabaseAccessException {
    final RFC_Argument[] args = new RFC_Argument[] {
         new CV(dbObj.getIdNumber()),
         new Acc_String(target)
    };

    try {
        if (LOGGER.isLoggable(Level.FINE))
            LOGGER.log(Level.FINE, "DatabaseAPI.setSymlinkTarget(" + dbObj.getIdNumber() + ", " + target + ")");

        synchronized(request.getRequestIdentifier()) {
            // The Boolean answer is unboxed to a primitive boolean before returning.
            return ((Boolean)request.doCallback("database_api", "set_symlink_target", args, Acc_Boolean.getRfcType()).getValue()).booleanValue();
        }
    } catch (CcmIOException e) {
        e.printStackTrace();
        throw new DatabaseAccessException();
    }
  }

  /**
   * Only queues the values locally and makes no callback, so it needs no ServerRequest. Nothing
   * reaches the server until executeSetBinaryScanData runs.
   */
  public final void storeSetBinaryScanData(final CmObjectId object,
                                           final String cacheFile,
                                           final boolean handleAsBinary) {
    if (LOGGER.isLoggable(Level.FINE))
        LOGGER.log(Level.FINE, "DatabaseAPI.storeSetBinaryScanData(" + object.getIdNumber() + ", " + cacheFile + ", " + handleAsBinary + ")");

    synchronized(binaryDataToSet) {
        binaryDataToSet.add(new BinaryScanData(object, cacheFile, handleAsBinary));
    }
  }

  public final boolean executeSetBinaryScanData(final ServerRequest request) throws DatabaseAccessException {
    // Starts as true, so an empty queue returns true without any callback.
    boolean returnValue = true;
    synchronized(binaryDataToSet) {
        for (BinaryScanData data : binaryDataToSet) {
            final RFC_Argument[] args = new RFC_Argument[] {
                 new CV(data.dbObject.getIdNumber()),
                 new Acc_String(data.cacheFile),
                 new Acc_Boolean(data.handleAsBinary)
            };

            try {
                if (LOGGER.isLoggable(Level.FINE))
                    LOGGER.log(Level.FINE, "DatabaseAPI.setBinaryScanData(" + data.dbObject.getIdNumber() + ", " + data.cacheFile + ", " + data.handleAsBinary + ")");
                // Each entry takes the identifier lock separately while the list lock stays held
                // for the whole loop.
                synchronized(request.getRequestIdentifier()) {
                    // Once a call has failed, the remaining entries are not sent
                    returnValue = returnValue && ((Boolean)request.doCallback("database_api", "setBinaryScanData", args, Acc_Boolean.getRfcType()).getValue()).booleanValue();
                }
            } catch (CcmIOException e) {
                e.printStackTrace();
                // Throwing here skips the clear at the end, so every queued entry, including any
                // already sent, stays queued for the next executeSetBinaryScanData call.
                throw new DatabaseAccessException();
            }
        }
        // Runs after the loop even when a call returned false. For example, with entries A, B, C
        // and B answering false, C is never sent, the method returns false, and all three are
        // dropped from the queue.
        binaryDataToSet.clear();
    }
    return returnValue;
  }

  public final void printMessage(final Integer messageId,
                                 final String message,
                                 final ServerRequest request) {
    final RFC_Argument[] args = new RFC_Argument[] {
         new Acc_Integer(messageId),
         new Acc_String(message)
    };

    try {
        if (LOGGER.isLoggable(Level.FINE))
            LOGGER.log(Level.FINE, "DatabaseAPI.printMessage(" + messageId + ", " + message + ")");
        // Fire-and-forget: the Boolean answer is ignored and no identifier lock is taken. A
        // CcmIOException is printed and swallowed, so callers never see a failure. The same holds
        // for the three methods below.
        request.doCallback("database_api", "print_message", args, Acc_Boolean.getRfcType());
    } catch (CcmIOException e) {
        e.printStackTrace();
    }
  }

  public final void reportWarning(final WarningLevel warningLevel,
                                  final Integer messageId,
                                  final String message,
                                  final ServerRequest request) {
    // The warning level is sent as its enum ordinal, so the number the server receives depends on
    // the declaration order of WarningLevel's constants.
    final int wl = warningLevel.ordinal();

    // Argument order is level ordinal, message id, then message text.
    final RFC_Argument[] args = new RFC_Argument[] {
         new Acc_Integer(wl),
         new Acc_Integer(messageId),
         new Acc_String(message)
    };

    try {
        if (LOGGER.isLoggable(Level.FINE))
            LOGGER.log(Level.FINE, "DatabaseAPI.reportWarning(" + wl + ", " + messageId + ", " + message + ")");
        request.doCallback("database_api", "report_warning", args, Acc_Boolean.getRfcType());
    } catch (CcmIOException e) {
        e.printStackTrace();
    }
  }

  public final void addProgress(final String message,
                                final Integer percentage,
                                final ServerRequest request) {
    // The percentage is sent as received, with no range check here.
    final RFC_Argument[] args = new RFC_Argument[] {
         new Acc_String(message),
         new Acc_Integer(percentage)
    };

    try {
        if (LOGGER.isLoggable(Level.FINE))
            LOGGER.log(Level.FINE, "DatabaseAPI.addProgress(" + message + ", " + percentage + ")");
        request.doCallback("database_api", "add_progress", args, Acc_Boolean.getRfcType());
    } catch (CcmIOException e) {
        e.printStackTrace();
    }
  }

  public final void updateBindFailure(final String message,
                                      final ServerRequest request) {
    final RFC_Argument[] args = new RFC_Argument[] {
         new Acc_String(message)
    };

    try {
        if (LOGGER.isLoggable(Level.FINE))
            LOGGER.log(Level.FINE, "DatabaseAPI.updateBindFailure(" + message + ")");
        // The message is the only argument, and the callback's answer is ignored.
        request.doCallback("database_api", "update_bind_failure", args, Acc_Boolean.getRfcType());
    } catch (CcmIOException e) {
        e.printStackTrace();
    }
  }

  /**
   * Returns the shared instance, creating it on first use.
   *
   * @return This is a singleton.
   */
  protected static DatabaseAPI getDatabaseAPI() {
    // The class is final, so this protected static method can only be reached from the same
    // package.
    if (databaseAPI == null) {
      databaseAPI = new DatabaseAPIImpl();
    }

    return databaseAPI;
  }
}

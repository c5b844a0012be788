/*
 * Declares the database reads and updates that SVM code needs, with project members, directories,
 * sync data, work area properties and keyword mappings among them. It also covers writing object
 * times, symlink targets and binary scan data, and reporting messages, warnings and progress
 * through a ServerRequest. Most methods take the ServerRequest of the current call and report
 * failure by throwing DatabaseAccessException.
 */
package com.torlavex.cm.svm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.util.WorkAreaProperties;
import com.torlavex.cm.vm_util.CmObjectId;
import com.torlavex.cm.vm_util.DirectoryEntryId;
import com.torlavex.cm.vm_util.ProjectCV;
import com.torlavex.cm.vm_util.ProjectMember;
import com.torlavex.cm.vm_util.ProjectMemberInfo;
import com.torlavex.cm.vm_util.ProjectObject;
import com.torlavex.cm.vm_util.SyncInfo;
import com.torlavex.cm.vm_util.VMDate;
import com.torlavex.cm.vm_util.exception.DatabaseAccessException;

import java.util.Collection;
import java.util.Map;

/**
 * Access to database information needed by SVM
 */
@Version("%full_filespec: DatabaseAPI.java,26:java:J#1 %")
public interface DatabaseAPI
{
    
  /**
   * Interface fields are implicitly public, static and final, so these int codes are compile-time
   * constants copied into each class using them; changing one requires recompiling those classes.
   */
  public final static int READ_SECURITY_COPY_TO_WORK_AREA_RESTRICTED = 7563;
  public final static int InvalidWorkAreaPath = 7311;
  public final static int OBSOLETE_WORK_AREA = 7391;
  public final static int FILE_PERMISSION_UPDATE_FAILED = 7377;
  public final static int WorkAreaPermission= 7253;
  public final static int WorkAreaConflict = 7325;
  /**
   * Severity passed to reportWarning.
   */
  public static enum WarningLevel { LowWarning, ModerateWarning, SevereWarning };
  
  /**
   * Callers call size() on the result without a null check, so an empty collection is expected
   * when a member has no children.
   */
  public Collection<ProjectCV> getChildren(ProjectObject project, CmObjectId child, ServerRequest request)
      throws DatabaseAccessException;

  /**
   * Only the size of this collection is used by CopyProjectHierarchy, to scale its progress
   * updates.
   */
  public Collection<CmObjectId> getDirectories(ProjectObject projectObject, ServerRequest request)
      throws DatabaseAccessException;

  public ProjectCV getRootDirectory(ProjectObject project, ServerRequest request) throws DatabaseAccessException;

  public ProjectMemberInfo getProjectMemberInfo(ProjectCV projectCV, ServerRequest request)
      throws DatabaseAccessException;

  public String getCacheTempDir(CmObjectId cmObject, ServerRequest request) throws DatabaseAccessException;

  public String getProjectPath(ProjectObject project, ServerRequest request) throws DatabaseAccessException;

  /**
   * CopyProjectHierarchy unboxes this Boolean and treats false as a failed update; a null return
   * would throw NullPointerException there.
   */
  public Boolean setObjectTimes(ProjectCV projectCV, VMDate syncTime, VMDate modifyTime, ServerRequest request)
      throws DatabaseAccessException;

  public SyncInfo getSyncInfo(ProjectObject parentProject, DirectoryEntryId directoryEntryId, ServerRequest request)
      throws DatabaseAccessException;

  public Boolean setWaModifyTime(ProjectObject project, VMDate waMtime, ServerRequest request)
      throws DatabaseAccessException;

  /**
   * The returned member's info decides whether CopyProjectHierarchy syncs it or handles it as a
   * subproject.
   */
  public ProjectMember getProjectMember(ProjectCV projectCV, ServerRequest request) throws DatabaseAccessException;

  public String getObjectFullname(CmObjectId objectId, ServerRequest request) throws DatabaseAccessException;

  public String getObjectStatus(CmObjectId objectId, ServerRequest request) throws DatabaseAccessException;

  public Collection<ProjectObject> getMemberProjects(CmObjectId objectId, ServerRequest request)
      throws DatabaseAccessException;

  public Collection<ProjectObject> getSyncableMemberProjects(CmObjectId parentProject, ServerRequest request)
      throws DatabaseAccessException;

  public Collection<DirectoryEntryId> getDirectoryEntries(ProjectObject project, CmObjectId directoryId,
                                                          ServerRequest request) throws DatabaseAccessException;

  public WorkAreaProperties getWorkAreaProperties(ProjectObject project, ServerRequest request)
      throws DatabaseAccessException;

  public Map<String, String> getKeywordMapping(CmObjectId cvmObjectId, ServerRequest request)
      throws DatabaseAccessException;

  public boolean setSymlinkTarget(CmObjectId cmObjectId, String targetPath, ServerRequest request)
      throws DatabaseAccessException;

  
  /**
   * Unlike executeSetBinaryScanData, this takes no ServerRequest and declares no
   * DatabaseAccessException.
   */
  public void storeSetBinaryScanData(CmObjectId objectId, String scanData, boolean isBinary);
  public boolean executeSetBinaryScanData(ServerRequest request) throws DatabaseAccessException;
  
  public void printMessage(Integer level, String message, ServerRequest request);
  public void 
  reportWarning(WarningLevel warningLevel, Integer label, String message, ServerRequest request);
  
  public void addProgress(String cvmIdentifier, Integer progressPercent, ServerRequest request);
  
  public void
  updateBindFailure(String cvmCommandInfo,
                    ServerRequest serverRequest);
}

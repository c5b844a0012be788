/*
 * Holds the attributes of one project member as a serializable value, built by unwrapping each
 * field of a JProjectMemberInfo, from explicit values, or by copying another instance through its
 * getters. Most fields are final and read back through plain getters, while some methods derive
 * answers from them. The type string decides isProject, isDirectory, isSymlink and
 * canHaveChildren, and the status decides isPrep and the visible-permission flag. The cache file
 * modify time is the one mutable field, and getCacheFileModifyTime refreshes it from the file on
 * disk, so reading it can change the stored value. getCacheTempFile creates and deletes a
 * temporary file on each call to produce a fresh path.
 */
package com.torlavex.cm.vm_util;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.vm_util.accenttypes.JProjectMemberInfo;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.logging.Logger;

@Version("%full_filespec: ProjectMemberInfo.java,37:java:J#1 %")
public class ProjectMemberInfo implements Serializable
{
  private static final long serialVersionUID = 1L;
  private static final Logger LOGGER = Logger.getLogger(ProjectMemberInfo.class.getPackage().getName());

  private final CmObjectId objectId;
  private final String name;
  private final String type;
  private final String owner;
  private final String status;
  private final String version;
  private final String instance;
  private final String symlinkTarget;
  private final boolean isStatic;
  private final boolean isModifiableByUser;
  private final String cacheFilePath;
  /**
   * Not final because getCacheFileModifyTime may move it forward to the cache file's on-disk time.
   */
  private VMDate cacheFileModifyTime;
  private final boolean handleAsBinary;
  private final String subpath;

  private final String serverEncoding;
  private final String winWaEncoding;
  private final String unixWaEncoding;
  private final boolean doBinaryScan;
  private final boolean expandOnCheckin;
  private final Integer expandKeywordsLimit;
  private final boolean readProtected;
  private final boolean writeProtected;
  private final VMFilePermission filePermission;
  private final String cacheTempFile;
  private final boolean isProduct;

  public ProjectMemberInfo(JProjectMemberInfo memberInfo)
  {
    objectId = new CmObjectId(memberInfo.objectId.getValue());
    name = memberInfo.name.getValue();
    type = memberInfo.type.getValue();
    owner = memberInfo.owner.getValue();
    status = memberInfo.status.getValue();
    version = memberInfo.version.getValue();
    instance = memberInfo.instance.getValue();
    symlinkTarget = memberInfo.symlinkTarget.getValue();
    isStatic = memberInfo.isStatic.getValue();
    isModifiableByUser = memberInfo.isModifiableByUser.getValue();
    cacheFilePath = memberInfo.cacheFilePath.getValue();
    // The date is rebuilt from its millisecond value, so a null wrapped date throws
    // NullPointerException here.
    cacheFileModifyTime = new VMDate(memberInfo.cacheFileModifyTime.getValue().getTime());
    handleAsBinary = memberInfo.handleAsBinary.getValue();
    doBinaryScan = memberInfo.doBinaryScan.getValue();
    subpath = memberInfo.subPath.getValue();
    expandOnCheckin = memberInfo.expandOnCheckin.getValue();
    expandKeywordsLimit = memberInfo.expandKeywordsLimit.getValue();
    readProtected = memberInfo.readProtected.getValue();
    writeProtected = memberInfo.writeProtected.getValue();
    // The permission uses visible permissions exactly when the status is the string visible. This
    // must come after status is assigned above; a null status throws NullPointerException here.
    filePermission = new VMFilePermission(Integer.valueOf(memberInfo.filePermission.getValue()), status.equals("visible"));
    cacheTempFile = memberInfo.cacheTempPath.getValue();
    serverEncoding = memberInfo.serverEncoding.getValue();
    winWaEncoding = memberInfo.winWaEncoding.getValue();
    unixWaEncoding = memberInfo.unixWaEncoding.getValue();
    isProduct = memberInfo.isProduct.getValue();
  }

  /**
   * Stores each argument as given, with no null checks or copies, so the caller's VMDate,
   * CmObjectId and VMFilePermission objects become shared with this instance.
   */
  public ProjectMemberInfo(CmObjectId objectId, String name, String type, String owner, String status,
      String version, String instance, String symlinkTarget, boolean isStatic, boolean isModifiableByUser,
      String cacheFilePath, VMDate cacheFileModifyTime, String serverEncoding, String winWaEncoding,
      String unixWaEncoding, boolean handleAsBinary, boolean doBinaryScan, String subpath,
      boolean expandOnCheckin, Integer expandKeywordsLimit, boolean readProtected, boolean writeProtected, VMFilePermission filePermission, String cacheTempFile, boolean isProduct)
  {
    this.objectId = objectId;
    this.name = name;
    this.type = type;
    this.owner = owner;
    this.status = status;
    this.version = version;
    this.instance = instance;
    this.symlinkTarget = symlinkTarget;
    this.isStatic = isStatic;
    this.isModifiableByUser = isModifiableByUser;
    this.cacheFilePath = cacheFilePath;
    this.cacheFileModifyTime = cacheFileModifyTime;
    this.handleAsBinary = handleAsBinary;
    this.doBinaryScan = doBinaryScan;
    this.subpath = subpath;
    this.expandOnCheckin = expandOnCheckin;
    this.expandKeywordsLimit = expandKeywordsLimit;
    this.readProtected = readProtected;
    this.writeProtected = writeProtected;
    this.filePermission = filePermission;
    this.cacheTempFile = cacheTempFile;
    this.serverEncoding = serverEncoding;
    this.winWaEncoding = winWaEncoding;
    this.unixWaEncoding = unixWaEncoding;
    this.isProduct = isProduct;
  }

  /**
   * Copies through the getters rather than the fields, so two values differ from plain copies: the
   * modify time is first refreshed from the cache file on disk, and the temp file path is a newly
   * generated one from getCacheTempFile rather than the source's stored path.
   */
  public ProjectMemberInfo(ProjectMemberInfo projectMemberInfo)
  {
    this.objectId = projectMemberInfo.getCmObjectId();
    this.name = projectMemberInfo.getName();
    this.type = projectMemberInfo.getType();
    this.owner = projectMemberInfo.getOwner();
    this.status = projectMemberInfo.getStatus();
    this.version = projectMemberInfo.getVersion();
    this.instance = projectMemberInfo.getInstance();
    this.symlinkTarget = projectMemberInfo.getSymlinkTarget();
    this.isStatic = projectMemberInfo.isStatic();
    this.isModifiableByUser = projectMemberInfo.isModifiableByUser();
    // Round-trips the path through File, so the stored string is File's normalized form of the
    // source path.
    this.cacheFilePath = projectMemberInfo.getCacheFilePath().getPath();
    this.cacheFileModifyTime = projectMemberInfo.getCacheFileModifyTime();
    this.handleAsBinary = projectMemberInfo.handleSourceAsBinary();
    this.doBinaryScan = projectMemberInfo.getDoBinaryScan();
    this.subpath = projectMemberInfo.getSubPath();
    this.expandOnCheckin = projectMemberInfo.getExpandOnCheckin();
    this.expandKeywordsLimit = projectMemberInfo.getExpandKeywordsLimit();
    this.readProtected = projectMemberInfo.isReadProtected();
    this.writeProtected = projectMemberInfo.isWriteProtected();
    // The same VMFilePermission object is shared with the source, so a setter called on it changes
    // both instances.
    this.filePermission = projectMemberInfo.getFilePermission();
    this.cacheTempFile = projectMemberInfo.getCacheTempFile();
        this.serverEncoding = projectMemberInfo.getServerEncoding();
    this.winWaEncoding = projectMemberInfo.getWindowsWorkAreaEncoding();
    this.unixWaEncoding = projectMemberInfo.getUnixWorkAreaEncoding();
    this.isProduct = projectMemberInfo.isProduct();
  }

  public CmObjectId getCmObjectId()
  {
    return objectId;
  }

  public String getName()
  {
    return name;
  }

  public String getFullname()
  {
    // Joins four fields with slashes in instance, type, name, version order. For example, instance
    // 1, type dir, name src and version 2 give 1/dir/src/2, and a null field appears as the text
    // null.
    return instance + "/" + type + "/" + name + "/" + version;
  }

  public String getType()
  {
    return type;
  }

  public String getOwner()
  {
    return owner;
  }

  public String getStatus()
  {
    return status;
  }

  public String getVersion()
  {
    return version;
  }

  public String getInstance()
  {
    return instance;
  }

  public String getSymlinkTarget()
  {
    return symlinkTarget;
  }

  public boolean isStatic()
  {
    return isStatic;
  }

  public boolean isPrep()
  {
    // True only when status equals prep exactly, case included; a null status throws
    // NullPointerException.
    return status.equals("prep");
  }
  public boolean getExpandOnCheckin()
  {
    return expandOnCheckin;
  }
  public Integer getExpandKeywordsLimit()
  {
    return expandKeywordsLimit;
  }

  public boolean isModifiableByUser()
  {
    return isModifiableByUser;
  }

  public boolean isReadProtected()
  {
    return readProtected;
  }

  public boolean isWriteProtected()
  {
    return writeProtected;
  }
 
  public VMFilePermission getFilePermission() 
  {
    return filePermission;
  }

  public File getCacheFilePath()
  {
    return new File(cacheFilePath);
  }

  /**
   * Returns the modify time for the cache file. If the cache file exists and its
   * last modified time is newer than the stored time (or no time is stored),
   * the stored time is updated to the file's last modified time.
   */
  public VMDate getCacheFileModifyTime()
  {
    File memCacheFile = new File(cacheFilePath);
    // When the file is missing, the stored time is returned unchanged, and it is null only if the
    // explicit-value constructor was given null.
    if(memCacheFile.exists())
    {
      if(cacheFileModifyTime != null)
      {
        // The time only moves forward: an on-disk time older than or equal to the stored one
        // leaves the stored time in place.
        if(cacheFileModifyTime.compareTo(VMFile.lastModified(memCacheFile))<0)
        {
          cacheFileModifyTime = VMFile.lastModified(memCacheFile);
        }
      }
      else
      {
        cacheFileModifyTime = VMFile.lastModified(memCacheFile);
      }
    }
    return cacheFileModifyTime;
  }

  public String getServerEncoding()
  {
    return serverEncoding;
  }

  public String getWindowsWorkAreaEncoding()
  {
    return winWaEncoding;
  }

  public String getUnixWorkAreaEncoding()
  {
    return unixWaEncoding;
  }

  public boolean handleSourceAsBinary()
  {
    return handleAsBinary;
  }

  public boolean getDoBinaryScan()
  {
    return doBinaryScan;
  }

  public String getSubPath()
  {
    return subpath;
  }

  public boolean isProject()
  {
    return type.equals("project");
  }

  public boolean isDirectory()
  {
    return type.equals("dir");
  }

  public boolean isSymlink()
  {
    return type.equals("symlink");
  }

  public boolean isProduct()
  {
    return this.isProduct;
  }




  public boolean canHaveChildren()
  {
    // Gives the same result as isDirectory or isProject; a null type throws NullPointerException.
    return (type.equals("dir") || type.equals("project"));
  }

  public String getCacheTempFile()
  {
    // A null cacheTempFile throws NullPointerException here.
    File memCacheTempFile = new File(cacheTempFile);
    // Without an object id, the prefix uses 0 in place of the id number.
    Integer objId = 0;
    if(objectId != null) objId = objectId.getIdNumber();

    File vmTempFile;
    try
    {
    	// The prefix is temp_, the id, an underscore and the version, e.g. temp_42_3 for id 42 and
    	// version 3. With a null suffix, File.createTempFile appends .tmp, and a null parent
    	// directory makes it use the system temp directory.
    	vmTempFile = File.createTempFile("temp_" + objId + "_" + version, null, memCacheTempFile.getParentFile());
    }
    catch(IOException e)
    {
    	// Fall back to a name derived from the cache temp file
    	vmTempFile = new File(memCacheTempFile.getParentFile(),memCacheTempFile.getName()+".tmp");
    }
    // The created file is deleted so only its unique name is returned. Callers get a path that
    // does not exist yet, and each call yields a different name unless the fallback name is used.
    vmTempFile.delete();
    return vmTempFile.getAbsolutePath();
  }

  @Override
  public String toString()
  {
    // Lists a subset of the fields, one per line. It reads cacheFileModifyTime directly, so it
    // shows the stored value without the refresh done by its getter.
    StringBuffer buf = new StringBuffer();
    buf.append("objectId = " + this.objectId + "\n");
    buf.append("name = " + this.name + "\n");
    buf.append("type = " + this.type + "\n");
    buf.append("owner = " + this.owner + "\n");
    buf.append("status = " + this.status + "\n");
    buf.append("symlinkTarget = " + this.symlinkTarget + "\n");
    buf.append("isStatic = " + this.isStatic + "\n");
    buf.append("isModifiableByUser = " + this.isModifiableByUser + "\n");
    buf.append("cacheFilePath = " + this.cacheFilePath + "\n");
    buf.append("cacheFileModifyTime = " + this.cacheFileModifyTime + "\n");
    buf.append("handleAsBinary = " + this.handleAsBinary + "\n");
    buf.append("subpath = " + this.subpath + "\n");
    buf.append("expandKeywords = " + this.expandKeywordsLimit);
    return buf.toString();
  }
}

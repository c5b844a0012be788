/*
 * Carries the attributes of one file: name, path, owner, object id, modify time, server and
 * work-area encodings, permission, and newline and binary-handling flags. Three constructors fill
 * it from explicit values, from explicit values with an empty owner and a zero modify time, or
 * from a ProjectMemberInfo plus a caller-supplied path, permission and flags. Encodings, path,
 * permission and the newline-conversion, modify-time and binary-scan flags are fixed after
 * construction. Owner, object id, modify time, binary flag, newline choice, size and the
 * cache-related flags can be changed through setters.
 */
package com.torlavex.cm.vm_util;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.service.util.FileInfo;

import java.io.File;
import java.io.Serializable;

@Version("%full_filespec: VMFileInfo.java,BJ#22:java:J#2 %")
public class VMFileInfo implements FileInfo, Serializable
{
  private static final long serialVersionUID = 1L;

  private final String fileName;
  private String fileOwner;
  /**
   * Left null by the first two constructors until setObjectId is called.
   */
  private String objectId;
  private VMDate modTime;
  private final File filePath;
  private boolean isBinary;
  private final String serverEncoding;
  private final String winEncoding;
  private final String unixEncoding;
  private final VMFilePermission filePermission;
  private final boolean convertNewlines;
  private final boolean setModifyTime;
  private final boolean doBinaryScan;
  private String useNewline;
  /**
   * These flags and fileSize start at false and 0 in every constructor and change only through
   * their setters; isZeroLength is not derived from fileSize.
   */
  private boolean isZeroLength = false;
  private boolean fileFromClientCache = false;
  private boolean copyToCacheServer = false;

  private long fileSize;

  public VMFileInfo (String fileName,
                     File filePath,
                     String fileOwner,
                     VMDate modTime,
                     boolean isBinary,
                     String serverEncoding,
                     String winEncoding,
                     String unixEncoding,
                     VMFilePermission permission,
                     boolean convertNewlines,
                     boolean setModifyTime,
                     boolean doBinaryScan,
                     String useNewline)
  {
    this.fileName = fileName;
    this.fileOwner = fileOwner;
    this.modTime = modTime;
    this.filePath = filePath;
    this.isBinary = isBinary;
    this.serverEncoding = serverEncoding;
    this.winEncoding = winEncoding;
    this.unixEncoding = unixEncoding;
    this.filePermission = permission;
    this.convertNewlines = convertNewlines;
    this.setModifyTime = setModifyTime;
    this.doBinaryScan = doBinaryScan;
    this.useNewline = useNewline;
  }

  /**
   * Defaults the owner to the empty string and the modify time to a VMDate of 0L, and leaves
   * objectId null.
   */
  public VMFileInfo (String fileName,
                     File filePath,
                     boolean isBinary,
                     String serverEncoding,
                     String winEncoding,
                     String unixEncoding,
                     VMFilePermission permission,
                     boolean convertNewlines,
                     boolean setModifyTime,
                     boolean doBinaryScan,
                     String useNewline)
  {
    this.fileName = fileName;
    this.fileOwner = "";
    this.modTime = new VMDate(0L);
    this.filePath = filePath;
    this.isBinary = isBinary;
    this.serverEncoding = serverEncoding;
    this.winEncoding = winEncoding;
    this.unixEncoding = unixEncoding;
    this.filePermission = permission;
    this.convertNewlines = convertNewlines;
    this.setModifyTime = setModifyTime;
    this.doBinaryScan = doBinaryScan;
    this.useNewline = useNewline;
  }

  /**
   * Name, owner, object id, binary flag and encodings come from the member. The permission,
   * binary-scan flag and modify time are the caller's arguments, not the member's own values.
   */
  public VMFileInfo (ProjectMemberInfo projectMemberInfo,
                     File filePath,
                     VMFilePermission permission,
                     boolean convertNewlines,
                     boolean setModifyTime,
                     VMDate modTime,
                     boolean doBinaryScan,
                     String useNewline)
  {
    this.fileName = projectMemberInfo.getName();
    this.fileOwner = projectMemberInfo.getOwner();
    // The id is the member's id number as decimal text; a member with no CmObjectId throws
    // NullPointerException here.
    this.objectId = projectMemberInfo.getCmObjectId().getIdNumber().toString();
    this.modTime = modTime;
    this.filePath = filePath;
    this.isBinary = projectMemberInfo.handleSourceAsBinary();
    this.serverEncoding = projectMemberInfo.getServerEncoding();
    this.winEncoding = projectMemberInfo.getWindowsWorkAreaEncoding();
    this.unixEncoding = projectMemberInfo.getUnixWorkAreaEncoding();
    this.filePermission = permission;
    this.convertNewlines = convertNewlines;
    this.setModifyTime = setModifyTime;
    this.doBinaryScan = doBinaryScan;
    this.useNewline = useNewline;
  }

  @Override
  public String getFileName()
  {
    return fileName;
  }

  @Override
  public String getOwner()
  {
    return fileOwner;
  }

  public String getObjectId()
  {
    return objectId;
  }

  @Override
  public VMDate getModifyTime()
  {
    return modTime;
  }

  public String getFilePath()
  {
    // Returns the path string of the File given at construction; a null filePath throws
    // NullPointerException.
    return filePath.getPath();
  }

  public String getServerEncoding()
  {
    return serverEncoding;
  }

  public String getWinEncoding()
  {
    return winEncoding;
  }

  public String getUnixEncoding()
  {
    return unixEncoding;
  }

  public boolean getIsBinary()
  {
    return isBinary;
  }

  public void setObjectId(String objectId)
  {
    this.objectId = objectId;
  }

  public void setIsBinary(boolean isBinary)
  {
    this.isBinary = isBinary;
  }

  public boolean copyToCacheServer()
  {
    return copyToCacheServer;
  }

  public void setCopyToCacheServer(boolean b)
  {
    copyToCacheServer = b;
  }

  /**
   * A scan is reported only for non-binary files: with isBinary true the result is false even if
   * doBinaryScan was set, so setIsBinary also changes this result.
   */
  public boolean getDoBinaryScan()
  {
    return !isBinary && doBinaryScan;
  }

  public VMFilePermission getFilePermission()
  {
	  return filePermission;
  }

  public boolean getConvertNewlines() 
  {
    return this.convertNewlines;
  }

  public String getUseNewline()
  {
    return this.useNewline;
  }

  public void setUseNewline(String useNewline)
  {
    this.useNewline = useNewline;
  }

  public boolean getSetModifyTime()
  {
    return setModifyTime;
  }

  public boolean getFileFromClientCache()
  {
    return fileFromClientCache;
  }

  public void setFileOwner(String fileOwner)
  {
    this.fileOwner = fileOwner;
  }
  public void setModTime(VMDate modTime)
  {
    this.modTime = modTime;
  }

  public void setZeroLength(boolean isZeroLength)
  {
    this.isZeroLength = isZeroLength;
  }

  public void setFileFromClientCache(boolean fileFromClientCache)
  {
    this.fileFromClientCache = fileFromClientCache;
  }

  public boolean isZeroLengthFile()
  {
    return isZeroLength;
  }

  public long getFileSize()
  {
    return this.fileSize;
  }
  
  public void setFileSize(long fileSize)
  {
    this.fileSize = fileSize;
  }
}

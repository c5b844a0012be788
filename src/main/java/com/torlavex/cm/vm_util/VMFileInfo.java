package com.torlavex.cm.vm_util;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.service.util.FileInfo;

import java.io.Serializable;

/***
 * This class contains information about a file in the VM system.
 * 
 * 
 */
@Version("%full_filespec: VMFileInfo.java,18:java:J#2 %")
public class VMFileInfo implements FileInfo, Serializable 
	{
	/**
	 * Instances are serialized, so new field types must be Serializable too, and incompatible
	 * changes need a new serialVersionUID.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * fileOwner, modTime, isBinary, useNewline and isZeroLength can change after construction; the
	 * other fields are fixed.
	 */
	private final String fileName;
	private String fileOwner;
	private VMDate modTime;
	private final String filePath;
	private boolean isBinary;
	private  final String serverEncoding;
	private  final String winEncoding;
	private  final String unixEncoding;
	private  final VMFilePermission filePermission;
	private  final boolean convertNewlines;
	private  final boolean setModifyTime;
	private final boolean doBinaryScan;
	private  String useNewline;
	/**
	 * Starts false and changes only through setZeroLength; no constructor sets it.
	 */
	private boolean isZeroLength = false;
	/**
	 * Set by the member-based constructor or setObjectId; null otherwise.
	 */
	private String objectId;
	/**
	 * These stay false and 0 until their setters are called.
	 */
	private boolean fileFromClientCache = false;
	private long fileSize;

	/**
	 * Constructor
	 * 
	 * @param fileName
	 *          The Name of the file
	 * @param filePath
	 *          Full path to the file
	 * @param isBin
	 *          if the file contains binary data
	 * @param serverEncoding
	 *          the encoding of the file
	 * @param winEncoding
	 *          the encoding windows used in the workarea
	 * @param unixEncoding
	 *          the encoding unix used in the workarea
	 * @param permission
	 *          The file permission
	 * @param convertNonaAscii
	 *          Should newlines be converted
	 * @param setModTime
	 *          Should file's modify time be set
	 * @param doBinaryScan
	 *          Should file be scanned for binary data
	 * @param useNewline
	 */

	public VMFileInfo(String fileName, String filePath, boolean isBin,
			String serverEncoding, String winEncoding, String unixEncoding,
			VMFilePermission permission, boolean convertNonaAscii,
			boolean setModTime, boolean doBinaryScan, String useNewline) {
		// This constructor takes no owner or time. The owner starts empty and the modify time at
		// the epoch until setFileOwner or setModTime is called.
		this.fileName = fileName;
		this.fileOwner = "";
		this.modTime = new VMDate(0);
		this.filePath = filePath;
		this.isBinary = isBin;
		this.serverEncoding = serverEncoding;
		this.winEncoding = winEncoding;
		this.unixEncoding = unixEncoding;
		this.filePermission = permission;
		this.convertNewlines = convertNonaAscii;
		this.setModifyTime = setModTime;
		this.doBinaryScan = doBinaryScan;
		this.useNewline = useNewline;
	}
	/**
	 * Constructor
	 * 
	 * @param fileName
	 *          The Name of the file
	 * @param filePath
	 *          Full path to the file
	 * @param fileOwner
	 *          Owner of the file
	 * @param modTime
	 *          Last Modified Time of the file
	 * @param isBin
	 *          if the file contains binary data
	 * @param serverEncoding
	 *          the encoding of the file
	 * @param winEncoding
	 *          the encoding windows used in the workarea
	 * @param unixEncoding
	 *          the encoding unix used in the workarea
	 * @param permission
	 *          The file permission
	 * @param convertNonaAscii
	 *          Should newlines be converted
	 * @param setModTime
	 *          Should file's modify time be set
	 * @param doBinaryScan
	 *          Should file be scanned for binary data
	 * @param useNewline
	 */

	public VMFileInfo(String fileName, String filePath, String fileOwner, VMDate modTime,
			boolean isBin, String serverEncoding, String winEncoding, String unixEncoding,
			VMFilePermission permission, boolean convertNonaAscii,
			boolean setModTime, boolean doBinaryScan, String useNewline) {
		this.fileName = fileName;
		this.fileOwner = fileOwner;
		this.modTime = modTime;
		this.filePath = filePath;
		this.isBinary = isBin;
		this.serverEncoding = serverEncoding;
		this.winEncoding = winEncoding;
		this.unixEncoding = unixEncoding;
		this.filePermission = permission;
		this.convertNewlines = convertNonaAscii;
		this.setModifyTime = setModTime;
		this.doBinaryScan = doBinaryScan;
		this.useNewline = useNewline;
	}

	/**
	 * Constructor
	 * 
	 * @param mi
	 *          project member info
	 * @param path
	 *          path of the file
	 * @param permission
	 *          Files permission bits
	 * @param convertNonAscii
	 *          Should newlines be converted
	 * @param setModifyTime
	 *          false if members modify time should not be set
	 * @param modifyTime
	 *          Last Modified Time of the file
	 * @param doBinaryScan
	 *          Should file be scanned for binary data
	 * @param useNewLine
	 */

	public VMFileInfo(ProjectMemberInfo mi, String path,
			VMFilePermission permission, boolean convertNonAscii,
			boolean setModifyTime, VMDate modifyTime, boolean doBinaryScan,
			String useNewLine) {
		// Name, owner, binary flag and the three encodings come from the member info. The modify
		// time comes from the separate argument, not from mi.
		this.fileName = mi.getName();
		this.fileOwner = mi.getOwner();
		this.modTime = modifyTime;
		this.filePath = path;
		this.isBinary = mi.handleSourceAsBinary();
		this.serverEncoding = mi.getServerEncoding();
		this.winEncoding = mi.getWindowsWorkAreaEncoding();
		this.unixEncoding = mi.getUnixWorkAreaEncoding();
		this.filePermission = permission;
		this.convertNewlines = convertNonAscii;
		this.setModifyTime = setModifyTime;
		this.doBinaryScan = doBinaryScan;
		this.useNewline = useNewLine;
		// Stores the id number as decimal text. The member must carry an objectId.
		this.objectId = mi.getCmObjectId().getIdNumber().toString();
	}

	/**
	 * @return the name of the file
	 */
	@Override
	public String getFileName() {
		return fileName;
	}

	
	/**
	 * @return the name of the file owner;
	 */
	@Override
	public String getOwner() {
		return fileOwner;
	}

	
	
	/**
	 * @return the date the file was last modified
	 */
	@Override
	public VMDate getModifyTime() {
		// Returns the stored VMDate itself, and Date is mutable, so a caller changing it changes
		// this object.
		return modTime;
	}
	
	/**
	 * @return the path where the file will reside
	 */
	public String getFilePath() {
		return filePath;
	}

	/**
	 * @return the encoding used on the server side
	 */
	public String getServerEncoding() {
		return serverEncoding;
	}

	/**
	 * @return the encoding used in Windows work areas
	 */
	public String getWinEncoding() {
		return winEncoding;
	}

	public String getUnixEncoding() {
		return unixEncoding;
	}

	/**
	 * @return if the file contains binary data
	 */
	public boolean getIsBinary() {
		return isBinary;
	}

	public void setIsBinary(boolean isBinary) {
		this.isBinary = isBinary;
	}

	/**
	 * 
	 * @return if we should do a binary scan for this file, if it is not already
	 *         flagged as binary AND a scan was requested
	 */
	public boolean getDoBinaryScan() {
		// Once setIsBinary(true) is called this returns false, so marking the file binary switches
		// off further scans whatever doBinaryScan was.
		return (!this.isBinary && this.doBinaryScan);
	}

	/**
	 * 
	 * @return file permission from file meta data
	 */
	public VMFilePermission getFilePermission() {
		// Returns the stored instance, not a copy. Setters called on it change this file info, and
		// change a shared static constant if one was passed in.
		return filePermission;
	}

	/**
	 * @return if newlines should be converted
	 */
	public boolean getConvertNewlines() {
		return this.convertNewlines;
	}

	/**
	 * @return the newline character for this file.
	 */
	public String getUseNewline() {
		return useNewline;
	}

	/**
	 * @param newlineCharacter the newline character for this file.
	 */
	public void setUseNewline(String newlineCharacter) {
		this.useNewline = newlineCharacter;
	}

	/**
	 * @return True if modify time should be set
	 */
	public boolean getSetModifyTime() {
		return setModifyTime;
	}

	public void setFileOwner(String owner) {
		this.fileOwner = owner;
	}

	public void setModTime(VMDate time) {
		this.modTime = time;
	}

	public void setZeroLength(boolean zeroLength) {
		this.isZeroLength = zeroLength;
	}

	public boolean isZeroLengthFile() {
		return isZeroLength;
	}

	/**
	 * @return the object id of the member as decimal text, or null
	 */
	public String getObjectId() {
		return objectId;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public void setFileFromClientCache(boolean fileFromClientCache) {
		this.fileFromClientCache = fileFromClientCache;
	}

	public long getFileSize() {
		return fileSize;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

}

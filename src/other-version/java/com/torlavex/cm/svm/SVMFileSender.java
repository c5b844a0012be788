/*
 * Writes one project member into a client work area, choosing the action by member kind.
 * Read-protected members are deleted through the file service, which is given the waste-basket
 * path, and are always reported by an exception. Symlink members, and every file in a work area
 * that uses symbolic links, become links. Directories are created with adjusted permissions, and
 * ordinary files are copied from the cache path or, when enabled, from a cache server. Each plain
 * copy adds its size to the request handler's sender total, and sendFile returns the destination's
 * modification time.
 */
package com.torlavex.cm.svm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cvm.CVMFileServices;
import com.torlavex.cm.cvm.CVMImpl;
import com.torlavex.cm.service.util.FileReceiveService;
import com.torlavex.cm.util.WorkAreaProperties;
import com.torlavex.cm.vm_util.ProjectMemberInfo;
import com.torlavex.cm.vm_util.VMDate;
import com.torlavex.cm.vm_util.VMFileInfo;
import com.torlavex.cm.vm_util.VMFilePermission;
import com.torlavex.cm.vm_util.VMFileSender;
import com.torlavex.cm.vm_util.WorkAreaPreferences;
import com.torlavex.cm.vm_util.exception.ReadProtectionException;
import com.torlavex.cm.vm_util.exception.SymlinkException;
import com.torlavex.cm.vm_util.exception.SymlinkNotSupportedException;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

@Version("%full_filespec: SVMFileSender.java,35:java:J#1 %")
public class SVMFileSender extends VMFileSender {
	private static final Logger LOGGER = Logger
			.getLogger(SVMFileSender.class.getPackage().getName());

	/**
	 * Null means there is no size limit, so any static file qualifies for the cache server. Every
	 * sender shares this value through the static setter.
	 */
	private static Integer cacheServerFileSizeThreshold = null;
	private CVMFileServices cvmFileService;
	private String wasteBasketPath;
	private boolean makeProductsWritable;
	private boolean cacheServerEnabled = false;
	

	SVMFileSender(FileReceiveService fileReceiveService,
			CVMFileServices fileService,
			WorkAreaPreferences workAreaPrefs,
			boolean cacheServerEnabled) {
		super (fileReceiveService);
		cvmFileService = fileService;
		wasteBasketPath = null;
		
		// With null preferences, the waste-basket path stays null and makeProductsWritable keeps
		// its default of false.
		if (workAreaPrefs != null) {
		 if (workAreaPrefs.isWorkAreaWasteBasketEnabled())
			{
				 wasteBasketPath = workAreaPrefs.getWorkAreaWasteBasketLocation();
			}
		 
		 this.makeProductsWritable = workAreaPrefs.getMakeProductsModifiable();
		}
		
		this.cacheServerEnabled = cacheServerEnabled;
	}
	
	private void setTransferedSize(Long size) {
		SVMRequestHandler.addSenderSize(size);
	}
	
	
	VMDate sendFile(ProjectMemberInfo fileInfo, String rootPath,
			WorkAreaProperties workAreaprops, Boolean ignoreWorkAreaSetting, String userName) throws IOException, ReadProtectionException {

		long startTime = new Date().getTime();
		
		File filePath = new File(rootPath, fileInfo.getSubPath());

		// This branch always ends in an exception. It throws IOException when the
		// delete-and-backup returns false, and otherwise ReadProtectionException, including when
		// there is no file service to delete with.
		if (fileInfo.isReadProtected()) {

			if ((cvmFileService != null) && (!cvmFileService.deleteAndBackupPath(filePath, wasteBasketPath))){
				throw new IOException("Failed to delete read protected object from path '" + filePath + "'"); 
			} else {
				throw new ReadProtectionException();
			}

		} else if (fileInfo.isSymlink()) {
			if (cvmFileService == null || cvmFileService.supportsSymlink() == false) {

				throw new IOException ("Failed to create symbolic link, symbolic link not supported by file system");
			}
			
			   // The link is made at rootPath/subPath and points to the member's symlink target. A
			   // false return and both symlink exceptions are all rethrown as IOException.
			   File source = new File(rootPath, fileInfo.getSubPath());
			   File destination = new File(fileInfo.getSymlinkTarget());
			   try {
				   if (cvmFileService.replaceSymlink(source.getPath(), destination.getPath()) == false) {

					   throw new IOException ("Failed to create symbolic link");
					} 
			} catch (SymlinkException e) {
				throw new IOException ("Failed to create symbolic link");
			} catch (SymlinkNotSupportedException e) {
				throw new IOException ("Failed to create symbolic link, symbolic links not supported by client");
			}
			   
		} else if (fileInfo.isDirectory()) { 
			VMFilePermission permission = fileInfo.getFilePermission();

			// ignoreWorkAreaSetting is applied last and replaces the whole permission, so it wins
			// over the owner-writable flag set just above.
			if (workAreaprops.getFilesModifiable()) {
				permission.setOwnerWritable(true);
			} 
			if (ignoreWorkAreaSetting) {
				permission = VMFilePermission.DIR_WRITABLE_BY_ALL;
			}

			cvmFileService.createDirectory(filePath, permission);

		} else {

			// In a work area that uses symbolic links the file is not copied. Instead, a link at
			// rootPath/subPath points to the member's cache file.
			if (workAreaprops.getUsingSymbolicLinks()) {

				if (cvmFileService == null || cvmFileService.supportsSymlink() == false) {

					throw new IOException ("Failed to create symbolic link, symbolic link not supported by file system");
				}
				
				   File source = new File(rootPath, fileInfo.getSubPath());
				   File destination = fileInfo.getCacheFilePath();
				   try {
					   if (cvmFileService.replaceSymlink(source.getPath(), destination.getPath()) == false) {

						   throw new IOException ("Failed to create symbolic link '" + source.getPath() + "' to target '" + destination.getPath() + "'");
						} 
				} catch (SymlinkException e) {
					throw new IOException ("Failed to create symbolic link '" + source.getPath() + "' to target '" + destination.getPath() + "'");
				} catch (SymlinkNotSupportedException e) {
					throw new IOException ("Failed to create symbolic link '" + source.getPath() + "' to target '" + destination.getPath() + "', client does not support symlinks");
				}
				
			} else { 
				VMFilePermission permission = fileInfo.getFilePermission();
				
				// The order of these two checks matters. A non-owner under ignoreWorkAreaSetting
				// ends up read-only even when the work area or the writable-products setting first
				// made the file owner-writable. For example, owner "a" with userName "b" gives a
				// read-only file.
				if (workAreaprops.getFilesModifiable() || (makeProductsWritable && fileInfo.isProduct())) {
					permission.setOwnerWritable(true);
				} 
				if (ignoreWorkAreaSetting && !fileInfo.getOwner().equals(userName)) {
					permission.setOwnerWritable(false);
				}
				// The destination gets the translate-files setting, the negated use-copy-time
				// setting together with the cache file's modify time, the binary-scan flag, and
				// the local JVM's line separator.
				VMFileInfo destination = new VMFileInfo (fileInfo, filePath,
						permission,
						workAreaprops.getTranslateFiles(),
						(!workAreaprops.getUseCopyTime()),
						fileInfo.getCacheFileModifyTime(),
						fileInfo.getDoBinaryScan(),
								System.getProperty("line.separator"));
				long fileSize = fileInfo.getCacheFilePath().length();
				if (LOGGER.isLoggable(Level.FINEST)) {
					LOGGER.log(Level.FINEST,
							"File size of :" + destination.getFileName() + "("
									+ destination.getObjectId() + ") is "
									+ fileSize);
				}
				// The cache server is tried only when it is enabled, the member is static, and the
				// threshold is null or smaller than the file size. For example, a threshold of
				// 1024 with a size of 2048 tries the cache server, while a size of 1024 is sent
				// directly. If the cache-server copy returns false, the file is sent from the
				// cache path instead.
				if (this.cacheServerEnabled && fileInfo.isStatic() && (cacheServerFileSizeThreshold == null || fileSize > cacheServerFileSizeThreshold)) {
					destination.setCopyToCacheServer(true);
					if (cvmFileService.copyFileFromClientCache(destination) == false) {
						sendFile(destination, fileInfo.getCacheFilePath());
						if (LOGGER.isLoggable(Level.FINEST)) {
							LOGGER.log(Level.FINEST,
									"Copied file from synergy server:"
											+ destination.getObjectId());
						}
					} else {
						if (LOGGER.isLoggable(Level.FINEST)) {
							LOGGER.log(Level.FINEST,
									"Copied file from cache server:"
											+ destination.getObjectId());
						}
					}
				} else {
					sendFile(destination, fileInfo.getCacheFilePath());
				}
				
				// The size is measured on the cache file and is counted even when the cache server
				// supplied the copy.
				this.setTransferedSize(fileInfo.getCacheFilePath().length());
				
			}
		} 
		// When profiling is on, the elapsed time is printed to standard output without a trailing
		// newline.
		if (CVMImpl.runProfile) {
			long endTime = new Date().getTime();
			System.out.print("Client file copy, Total time : "+  (endTime -startTime) + " ms");
		}
		
		// return the modification time of the copied object.
		return cvmFileService.getModificationTime(filePath);
	}
	
	/**
	 * Because the field is static, a new threshold also affects senders that already exist.
	 */
	public static void setCacheServerFileThreshold(Integer cacheServerFileSizeThreshold) {
		SVMFileSender.cacheServerFileSizeThreshold = cacheServerFileSizeThreshold;
	}

	public static Integer getCacheServerFileThreshold() {
		return cacheServerFileSizeThreshold;
	}
}

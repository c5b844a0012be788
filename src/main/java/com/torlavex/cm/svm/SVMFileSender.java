/*
 * Places one project member from the server cache at its work-area path, choosing the action by
 * the member's kind and the work-area settings. It deletes a read-protected entry, creates a
 * symbolic link or a directory, links to the cache file, or copies the cache file with computed
 * permissions. Every branch that does not throw returns the modification time of the target path,
 * as reported by the client file services.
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

/**
 * SVMFileSender sends file from the server i.e. from the cache
 * to the location as specified in the ProjectMemberInfo object.
 *
 */
@Version("%full_filespec: SVMFileSender.java,28:java:J#1 %")
public class SVMFileSender extends VMFileSender {

	private CVMFileServices cvmFileService;
	/**
	 * Backup location passed to deleteAndBackupPath; it is null unless the preferences enable the
	 * waste basket.
	 */
	private String wasteBasketPath;
	
	SVMFileSender(FileReceiveService sender, CVMFileServices fs, WorkAreaPreferences prefs) {
		super(sender);
		cvmFileService = fs;
		wasteBasketPath = null;
		if( prefs != null && prefs.isWorkAreaWasteBasketEnabled() ) {
			wasteBasketPath = prefs.getWorkAreaWasteBasketLocation();					
		}
	}

	/**
	 * Throws for every read-protected member, so only the other branches reach the profiling step
	 * and return a modification time.
	 */
	VMDate sendFile(ProjectMemberInfo objInfo, String fileRootPath, WorkAreaProperties waProps, Boolean trustObjectOwner, String cvmUser) throws IOException, ReadProtectionException {

		long startTime = new Date().getTime();
		File filePath = new File(fileRootPath, objInfo.getSubPath());
		
		if( objInfo.isReadProtected() ) {
			// Remove current object if read protected
			if( cvmFileService != null && !cvmFileService.deleteAndBackupPath(filePath, wasteBasketPath) ) {
				// Reached when deletion failed. The read-protection exception below is thrown
				// instead when deletion succeeds or when there are no file services.
				throw new IOException("Failed to delete read protected object from path '" + filePath + "'");
			} else {
				throw new ReadProtectionException();
			}
		} else if( objInfo.isSymlink() ) {
			// Cached file is a symbolic link, create a symbolic link at the path specified by the objInfo
			if( cvmFileService != null && cvmFileService.supportsSymlink() ) {
				File sourcePath = new File(fileRootPath, objInfo.getSubPath());
				// The link is created at the work-area path and points to the target recorded for
				// the member, not to the cache file.
				File targetPath = new File(objInfo.getSymlinkTarget());
				try {
					if(!cvmFileService.replaceSymlink(sourcePath.getPath(), targetPath.getPath())) {
						throw new IOException("Failed to create symbolic link");
					}
				} catch (SymlinkException e) {
					throw new IOException("Failed to create symbolic link");
				} catch (SymlinkNotSupportedException e) {
					throw new IOException("Failed to create symbolic link, symbolic links not supported by client");
				}
			} else {
				throw new IOException("Failed to create symbolic link, symbolic link not supported by file system");
			}
		} else if (objInfo.isDirectory()) {
			VMFilePermission permission = objInfo.getFilePermission();
			// Directories get the stored permission, with owner write added when the work area
			// makes files modifiable.
			if( waProps.getFilesModifiable() ) {
				permission.setOwnerWritable(true);
			}
			cvmFileService.createDirectory(filePath, permission);
		} else if( waProps.getUsingSymbolicLinks() ) {
			// Operating with symlinks. Setup a symbolic link between project member and cached file
			if( cvmFileService != null && cvmFileService.supportsSymlink() ) {
				File sourcePath = new File(fileRootPath, objInfo.getSubPath());
				// In link mode the work-area path points straight at the cache file, so nothing is
				// copied.
				File targetPath = objInfo.getCacheFilePath();
				try {
					if(!cvmFileService.replaceSymlink(sourcePath.getPath(), targetPath.getPath())) {
						throw new IOException("Failed to create symbolic link '" + sourcePath.getPath() + "' to target '" + targetPath.getPath() + "'");
					}
				} catch (SymlinkException e) {
					throw new IOException("Failed to create symbolic link '" + sourcePath.getPath() + "' to target '" + targetPath.getPath() + "'");
				} catch (SymlinkNotSupportedException e) {
					throw new IOException("Failed to create symbolic link '" + sourcePath.getPath() + "' to target '" + targetPath.getPath() + "', client does not support symlinks");
				}
			} else {
				throw new IOException("Failed to create symbolic link, symbolic link not supported by file system");
			}
		} else {
			// Operating in copy mode
			VMFilePermission permission = objInfo.getFilePermission();
			if( waProps.getFilesModifiable() ) {
				permission.setOwnerWritable( true );
			}
			// Checked after the modifiable flag so that it takes precedence: with files
			// modifiable, trustObjectOwner true, owner a and user b, the file is still made
			// read-only.
			if( trustObjectOwner && !objInfo.getOwner().equals(cvmUser) ) {
				permission.setOwnerWritable( false );
			}

			// The fifth argument is the inverse of getUseCopyTime, and newlines use the separator
			// of the JVM running this code.
			VMFileInfo fileInfo = new VMFileInfo(objInfo, 
					                             filePath.getPath(),				                     
					                             permission,				                     
					                             waProps.getTranslateFiles(), 
					                             !waProps.getUseCopyTime(), 
					                             objInfo.getCacheFileModifyTime(),
					                             objInfo.getDoBinaryScan(),
					                             System.getProperty("line.separator"));
			// Hands the copy to the inherited sendFile overload, with the cache file as the
			// source.
			sendFile(fileInfo, objInfo.getCacheFilePath());
		}
		
		if( CVMImpl.runProfile ) {
			long endTime = new Date().getTime();
			System.out.print( "Client file copy, Total time : " + (endTime - startTime) + " ms" );
		}
		
		// Get target file modify time
		VMDate modifyTime = cvmFileService.getModificationTime(filePath);

		// The time is read back from the target rather than taken from the cache, so it reflects
		// what the client file system recorded.
		return modifyTime;
	}

}

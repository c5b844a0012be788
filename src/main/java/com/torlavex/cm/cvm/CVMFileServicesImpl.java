/*
 * Provides the client side of file handling for work areas. It reads and sets modification times,
 * creates and deletes directories, moves work area directories and projects, manages symbolic
 * links and maps a local path to its project and relative path. Work area metadata is reached
 * through WorkAreaInfoFile objects, found either at an exact path or by a path lookup, and checked
 * against a project and database before anything is moved or overwritten. Most public instance
 * methods delegate to static "local" variants, so other client code can reuse the same logic
 * without an instance. Deletions go through localDeleteAndBackupPath, which removes links instead
 * of their targets and can back files up into a WasteBasket first.
 */
package com.torlavex.cm.cvm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.service.util.FileReceiveService;
import com.torlavex.cm.svm.SVM;
import com.torlavex.cm.util.WorkAreaProperties;
import com.torlavex.cm.vm_util.CVMProjectAndRelativePath;
import com.torlavex.cm.vm_util.Completion;
import com.torlavex.cm.vm_util.ProjectMemberInfo;
import com.torlavex.cm.vm_util.ProjectObject;
import com.torlavex.cm.vm_util.SVMFileInfo;
import com.torlavex.cm.vm_util.VMDate;
import com.torlavex.cm.vm_util.VMError;
import com.torlavex.cm.vm_util.VMFile;
import com.torlavex.cm.vm_util.VMFileInfo;
import com.torlavex.cm.vm_util.VMFilePermission;
import com.torlavex.cm.vm_util.VMFileSender;
import com.torlavex.cm.vm_util.VMFileUtils;
import com.torlavex.cm.vm_util.WasteBasket;
import com.torlavex.cm.vm_util.WorkAreaInfo;
import com.torlavex.cm.vm_util.exception.NoWorkAreaException;
import com.torlavex.cm.vm_util.exception.SymlinkException;
import com.torlavex.cm.vm_util.exception.SymlinkNotSupportedException;
import com.torlavex.cm.vm_util.exception.WriteProtectionException;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

@Version("%full_filespec: CVMFileServicesImpl.java,77.1.1:java:J#1 %")
public class CVMFileServicesImpl implements CVMFileServices {
    
	/**
	 * The logger is named after the package, so one level setting covers every class there. Each
	 * log call is guarded by isLoggable, so message strings are only built when that level is
	 * enabled.
	 */
	private static final Logger LOGGER = Logger.getLogger(CVMFileServicesImpl.class.getPackage().getName());

	@Override
	public VMDate getWorkAreaModificationTime(ProjectObject projObj, File path) {
		if (LOGGER.isLoggable(Level.FINEST)) 
			LOGGER.log(Level.FINEST, "getWorkAreaModificationTime for project " + projObj.getProjectFullName() + " with work area path " + path);
		// The time is read from the project's work area info file found through the given path,
		// not from the path's own file entry.
		WorkAreaInfoFile infoFile = new WorkAreaInfoFile(projObj, path.getPath());
        VMDate time = infoFile.lastModified();        
        return time;
    }

	@Override
	public VMDate getModificationTime(String projPath, String path) {
		if (LOGGER.isLoggable(Level.FINEST)) 
			LOGGER.log(Level.FINEST, "getModificationTime for project path " + projPath + " with file sub path " + path);
		// The sub path is resolved against the project path, so projPath "/wa" with path
		// "src/A.java" reads the time of "/wa/src/A.java".
		File file = new File(projPath, path);
        VMDate time = new VMDate(VMFile.lastModified(file));        
        return time;
    }
	
	@Override
	public VMDate getModificationTime(File file) {
		if (LOGGER.isLoggable(Level.FINEST)) 
			LOGGER.log(Level.FINEST, "getModificationTime for file path " + file);
        VMDate time = new VMDate(VMFile.lastModified(file));        
        return time;
    }

	@Override
	public String getLatestModifiedPath(Set<String> pathList) {
		// Starting from VMDate(0L) means a path is only picked when its time is strictly after
		// epoch zero. An empty set, or one where no file has a later time, returns null. On equal
		// times the first path iterated wins, and the iteration order is whatever the Set
		// implementation gives.
		VMDate newest = new VMDate(0L);
		String newestPath = null;
		for(String path : pathList) {
			if (LOGGER.isLoggable(Level.FINER))
				LOGGER.log(Level.FINER, "Checking modify time of file '" + path + "'");
			VMDate time = this.getModificationTime(new File(path));
			if (time.after(newest)) {
				if (LOGGER.isLoggable(Level.FINER))
					LOGGER.log(Level.FINER, "Found newer work area file in path '" + path + "'");
				newest = time;
				newestPath = path;
			}
		}
		return newestPath;
	}
	
	@Override
	public boolean setModificationTime(String projPath, String path, VMDate time) {
		if (LOGGER.isLoggable(Level.FINEST)) 
			LOGGER.log(Level.FINEST, "setModificationTime for project path " + projPath + " with file sub path " + path);
		File file = new File(projPath, path);
		return this.setModificationTime(file, time);
	}

	@Override
	public boolean setModificationTime(File file, VMDate time) {
		if (LOGGER.isLoggable(Level.FINEST)) 
			LOGGER.log(Level.FINEST, "setModificationTime for file path " + file);
		boolean wasSet = true;
		boolean wasReadOnly = false;
		// A read-only file is made writable for all users (ownerOnly false) so its time can be
		// changed. It is made read-only again for all users afterwards.
		if (!file.canWrite()) {
	    	wasReadOnly = true;
	    	file.setWritable(true, false);
		}
		boolean worked = VMFile.setLastModified(file, time.getTime());
		if (wasReadOnly) file.setWritable(false, false);
    	// The result reflects only VMFile.setLastModified; the return values of both setWritable
    	// calls are ignored.
    	if (!worked)  	wasSet = false;
		return wasSet;
	}

	@Override
	public boolean createDirectory(File path)  {
		if (LOGGER.isLoggable(Level.FINEST)) 
			LOGGER.log(Level.FINEST, "createDirectory for path " + path);
		// Null gives false and an existing directory gives true. Otherwise mkdirs also creates
		// missing parents, and it returns false when a plain file already occupies the path.
		if (path != null) {
			if (path.exists() && path.isDirectory())
				return true;
			return path.mkdirs();
		}
		else {
			return false;
		}
	}
	
	@Override
	public boolean createDirectory(File path, VMFilePermission perm) {
		if (LOGGER.isLoggable(Level.FINEST)) 
			LOGGER.log(Level.FINEST, "createDirectory for path " + path + " with permissions " + perm);
		// Permissions are applied only once the directory exists, and they are reapplied to a
		// directory that was already there.
		boolean succ = this.createDirectory(path);
		if (succ)
			succ = VMFile.setFilePermission(path, perm);
		return succ;
	}

	@Override
	public long fileSize(File path) {
		if (LOGGER.isLoggable(Level.FINEST)) 
			LOGGER.log(Level.FINEST, "fileSize for path " + path);
		return path.length();
	}

	@Override
	public Boolean fileExists(File path) {
		if (LOGGER.isLoggable(Level.FINEST)) 
			LOGGER.log(Level.FINEST, "fileExists for path " + path);
		return path.exists();
	}

	@Override
	public Boolean fileIsAbsolute(File path) {
		if (LOGGER.isLoggable(Level.FINEST)) 
			LOGGER.log(Level.FINEST, "fileIsAbsolute for path " + path);
		return path.isAbsolute();
	}
	
	@Override
	public Boolean fileIsWriteable(File path) {
		return path.canWrite();
	}

	@Override
	public Boolean deleteEmptyDirectory(File path) {
		// A missing path counts as deleted. An existing plain file or a directory with entries
		// returns false and is left in place.
		if (!path.exists()) {
			return true;
		}
		if (path.isDirectory()) {
			if (path.listFiles().length == 0) {
				boolean success = path.delete();
				return success;
			}
			else {
				return false;
			}
		}
		else {
			return false;
		}
	}
	
	/*
	 * Copy local file from path to the sandbox.
	 */
	private static void copyToServer(File fromFile, VMFileInfo fileInfo, FileReceiveService service) throws IOException {
    	long sTime = new Date().getTime();

		if (LOGGER.isLoggable(Level.FINEST)) 
			LOGGER.log(Level.FINEST, "CopyToServer from path " + fromFile);
    	VMFileSender sender = new VMFileSender(service);    
		// Directories are skipped silently. The sender is built before this check but is only used
		// for regular files.
		if  (fromFile.isDirectory()) {
			return;
		}

		sender.sendFile(fileInfo, fromFile);
    	
    	// Profiling output goes to standard output only when CVMImpl.runProfile is set.
    	if (CVMImpl.runProfile) {
			long eTime = new Date().getTime();
	    	System.out.print("copyToServer, Total time : " +(eTime - sTime) + " ms");
    	}
	}
		
	/*
	 * If using symbolic links copy to cache file if possible, else copy to sandbox.
	 * For local copies, replace the source with a symbolic link to the cache file.
	 */
	protected static void copyToCacheFile(File fromFile, SVMFileInfo fileInfo, ProjectMemberInfo localInfo, FileReceiveService service, WorkAreaProperties wap) throws IOException, WriteProtectionException, SymlinkNotSupportedException {

		if (LOGGER.isLoggable(Level.FINEST)) 
			LOGGER.log(Level.FINEST, "copyToCacheFile from path " + fromFile);

		long sTime = new Date().getTime();

		if (fromFile.isDirectory()) {
			return;
		}
		
		// A write-protected member is rejected before anything is copied or changed.
		if (localInfo.isWriteProtected()) {
			throw new WriteProtectionException();
		}
		
		// An empty owner is filled in with the local operating system user from "user.name".
		if (fileInfo.getOwner().equals("")) {
			fileInfo.setFileOwner(System.getProperty("user.name"));
		}

		// A zero modify time is treated as unset and is taken from the source file.
		if (fileInfo.getModifyTime().equals(new VMDate(0L))) {
			// Set the last mod time
			fileInfo.setModTime(new VMDate(VMFile.lastModified(fromFile)));
		}

		File cacheFile = new File(fileInfo.getFilePath());

		// The local copy into the cache is used only when the work area properties enable
		// symlinks, the platform supports them and the cache file is writable. In every other case
		// the content is sent through copyToServer.
		if (wap != null && wap.getUsingSymbolicLinks() && VMFileUtils.supportsSymlink() && cacheFile.canWrite()) {
			if (LOGGER.isLoggable(Level.FINEST)) 
				LOGGER.log(Level.FINEST, "local copy to cache file (CVM) '" + cacheFile.getPath() + "'");
			// Copy the file contents to the cache file
			VMFileUtils.localCopy(fromFile, cacheFile);
		} 
		else {
			// Use the regular go-to-the-server machinery
			copyToServer(fromFile, fileInfo, service);
		}
		
		// When using symlinks, replace the sandbox file with a symlink to the cache file
		if (wap != null && wap.getUsingSymbolicLinks() && VMFileUtils.supportsSymlink() && cacheFile.getParentFile().exists()) {
			if (LOGGER.isLoggable(Level.FINEST)) {
				if (cacheFile.canWrite()) 
					LOGGER.log(Level.FINEST, "cache file already writable by user (CVM) '" + cacheFile.getPath() + "'");
				else
					LOGGER.log(Level.FINEST, "cache file is not writable by user(CVM) '" + cacheFile.getPath() + "'");
			}
			
			// When the user may modify the member but cannot write the cache file, the cache
			// content goes to a temp file with the cache file's permissions plus read access. The
			// remote SVM then moves that temp file over the cache file, because this process
			// cannot overwrite it.
			if (localInfo.isModifiableByUser() && !cacheFile.canWrite()) {
				// Copy the cache file to a temp file, make it readable and move it back into the cache
				SVM svm        = CVMImpl.getRemoteSVM();
				File tempFile  = new File(localInfo.getCacheTempFile());
				VMFileUtils.localCopy(cacheFile, tempFile);
				
				if (LOGGER.isLoggable(Level.FINEST)) 
					LOGGER.log(Level.FINEST, "Setting read permissions on cache file " + cacheFile.getPath());
				VMFilePermission aAccess = VMFile.getFilePermission(cacheFile);
		        aAccess.setReadable(true);
		        VMFile.setFilePermission(tempFile, aAccess);
				svm.moveFileToCacheFile(tempFile, cacheFile);
			}

			// The work area file is deleted and a symlink pointing to the cache file is created at
			// its old path. The result of delete is not checked before the link is created.
			fromFile.delete();
			
			/* Symlink workarea and cache file */
			localCreateSymlink(fromFile.getPath(), cacheFile.getPath());
		}
		
    	if (CVMImpl.runProfile) {
			long eTime = new Date().getTime();
	    	System.out.print("Cache file copy, Total time : " + (eTime - sTime) + " ms");
    	}
	}

	@Override
	public String createTempFile(String name, String ext) {
		String file = name;
		// File.createTempFile needs a prefix of at least three characters, so short names are
		// padded; for example "ab" becomes "ab___". An IOException is reported as an empty path
		// string.
		if (file.length() < 3) {
			file += "___";
		}
		try {
			String path = File.createTempFile(file, ext).getPath();
			return path;
		} catch (IOException e) {
			return "";
		}
	}

	@Override
	public Boolean localCopy(String from, String to)  {
		return VMFileUtils.localCopy(new File(from), new File(to));
	}
	
	@Override
	public Boolean copyFileToServer(String from, String to, Boolean binary, String region, String group, String comment, Boolean isReadOnly) throws IOException {

		if (LOGGER.isLoggable(Level.FINEST)) 
			LOGGER.log(Level.FINEST, "copyFileToServer from path " + from + " to path " + to); 

		File fromFile = new File(from);
		// A source that is missing or unreadable returns false without contacting the server.
		if (!(fromFile.exists() && fromFile.canRead())) {
			return false;
		}

    	// The target path is passed as both of the first two path arguments, with read-only
    	// permission and the client's line separator.
    	SVMFileInfo info = new SVMFileInfo(to, to, binary.booleanValue(), region, group, comment, VMFilePermission.READ_ONLY_PERMISSION, isReadOnly.booleanValue(), false, false, Integer.valueOf(0), null, null, System.getProperty("line.separator"));

		String clientOsName = System.getProperty("os.name");
		// Windows is detected by "Windows" appearing anywhere in the os.name property.
		boolean clientIsWindows = clientOsName.indexOf("Windows") != -1;
		info.setClientIsWindows(clientIsWindows);
		
		// Returns true once copyToServer returns, which also happens for a directory source that
		// was skipped without sending.
		copyToServer(fromFile, info, CVMImpl.getRemoteReceiver());
		return true;
	}	
	
	@Override
	public void setPermissions(String path, VMFilePermission perms) {
		if (LOGGER.isLoggable(Level.FINEST)) 
			LOGGER.log(Level.FINEST, "setPermissions for path " + path + " with permissions " + perms);
		VMFile.setFilePermission(new File(path), perms);
	}
		
	private static boolean canWritePath(File path) {
		
		// Walks up to the nearest existing ancestor; for example, "/a/b/c" with only "/a" present
		// returns true. An existing path is reported writable even when canWrite says no; that
		// case is only logged. Running out of parents returns false.
		if (path == null) return false;
		if (path.exists()) {
			if (!path.canWrite() && LOGGER.isLoggable(Level.FINE))
				LOGGER.log(Level.FINE, "canWrite returns false for path '" + path.getPath() + "', consider it writable");
			return true; 
		}
		else
			return canWritePath(path.getParentFile());
	}
	
	private static WorkAreaInfo getWorkAreaInfoForFile(String path, WorkAreaInfoFile wai)  {
		// These defaults describe a path with no work area. Project fields are filled only when
		// the info file exists and yields a project object.
		String project = "";
		int projectIdNumber = 0;
		boolean waFileExists = false;
		String database = "";
		boolean isAbsolute = false;
		boolean isStaticRelative = false;
		
		if (wai != null) {
			if (wai.exists()) {
				ProjectObject po = wai.getProjectObjectFromInfoFile();
				if (po != null) {
					project = po.getProjectFullName();
					projectIdNumber = po.getProject().getIdNumber();
				}
				waFileExists = true;
				database = wai.getDatabaseFromInfoFile();
			}
		}
		
		File path2 = new File(path);
		boolean canWrite = canWritePath(path2);
		isAbsolute = path2.isAbsolute();
		boolean pathExists = path2.exists();
		isStaticRelative = RelativeStaticWACVMCommand.isStaticRelative(path2);
			
		WorkAreaInfo result = new WorkAreaInfo(path, project, projectIdNumber, waFileExists, canWrite, database, isAbsolute, pathExists, isStaticRelative);
	
		return result;
	}
	
	public static WorkAreaInfo getWorkAreaInfoLocal(String path)  {
		if (LOGGER.isLoggable(Level.FINEST)) 
			LOGGER.log(Level.FINEST, "getWorkAreaInfo for path " + path);
		// Looks the info file up at exactly this path. getNearestWorkAreaInfoLocal differs only in
		// using getWorkAreaInfoFileFromPath for the lookup.
		WorkAreaInfoFile wai = WorkAreaInfoFile.getWorkAreaInfoFileFromExactPath(path);
		return getWorkAreaInfoForFile(path, wai);
	}
	
	@Override
	public WorkAreaInfo getWorkAreaInfo(String path)  {
		return getWorkAreaInfoLocal(path);
	}
	
	public static WorkAreaInfo getNearestWorkAreaInfoLocal(String path)  {
		if (LOGGER.isLoggable(Level.FINEST)) 
			LOGGER.log(Level.FINEST, "getNearestWorkAreaInfo for path " + path);
		WorkAreaInfoFile wai = WorkAreaInfoFile.getWorkAreaInfoFileFromPath(path);
		return getWorkAreaInfoForFile(path, wai);
	}

	@Override
	public WorkAreaInfo getNearestWorkAreaInfo(String path)  {
		return getNearestWorkAreaInfoLocal(path);
	}

	@Override
	public Completion moveDirectory(String fromPath, String toPath, boolean overwriteTarget) throws IOException {
		if (LOGGER.isLoggable(Level.FINEST)) 
			LOGGER.log(Level.FINEST, "moveDirectory from path " + fromPath + " to path " + toPath);
		File fromFile = new File(fromPath);
		Completion result = new Completion();
		result.setStatus(true);
		File toFile = new File(toPath);

		// Check in case target path already exists with members and overwrite is not allowed
		if (!overwriteTarget && toFile.exists() && toFile.isDirectory()) {
			if (toFile.listFiles().length > 0) {
				result.addError(new VMError(1, new NoWorkAreaException(), "'" + toFile.getName() + "' already exists with members in " + toFile.getParent()));
				result.setStatus(false);
				return result;
			}
		}
		
		// Check if it is possible to write target path
		if (!canWritePath(toFile)) {
			result.addError(new VMError(1, new NoWorkAreaException(), "Cannot write to path '" + toFile.getPath() + "'"));
			result.setStatus(false);
			return result;
		}

		boolean success = true;
		// A plain rename is tried first. If it fails, copyFileHierarchy is used instead, and only
		// a failed copy is reported as an error.
		boolean rename = fromFile.renameTo(toFile);
		if (!rename) {
			success = VMFileUtils.copyFileHierarchy(fromFile, toFile, true);
			if (!success) {
				result.addError(new VMError(1, new NoWorkAreaException(), "Cannot move '" + fromFile.getPath() + "' to '" + toFile.getPath() + "'"));
				result.setStatus(false);
			}
		}
		// Clean up the source's parent folder when it is left empty
		File parentFromFile = fromFile.getParentFile();
		// After a successful move, the source's parent is removed if it is now empty. It is made
		// writable for all users first so the delete can work.
		if (success && parentFromFile.exists() && parentFromFile.listFiles().length == 0) {
			parentFromFile.setWritable(true, false);
			parentFromFile.delete();
		}
		return result;
	}
	
	@Override
	public Completion moveProject(ProjectObject projObj, String fromPath, String toPath, String currentDatabase, boolean fromPathIsWorkArea, boolean createTargetWorkArea) throws IOException {
		if (LOGGER.isLoggable(Level.FINEST)) 
			LOGGER.log(Level.FINEST, "moveProject from path " + fromPath + " to path " + toPath);
		File fromFile = new File(fromPath);
		File toFile = new File(toPath);

		Completion result = new Completion();
		result.setStatus(true);
		
		// Check if target is staticRelative, should we move project to local location
		if (RelativeStaticWACVMCommand.isStaticRelative(fromFile)) return result;
		// For a static-relative target, the parent info file is created if missing and the
		// static-relative marker is removed. The target is then deleted without backup only when
		// createTargetWorkArea is set; otherwise the method returns without moving.
		if (RelativeStaticWACVMCommand.isStaticRelative(toFile)) {
			WorkAreaInfoFile waiParentFile = new WorkAreaInfoFile(projObj, toFile.getParent());
			if (!waiParentFile.exists()) waiParentFile.create(projObj, currentDatabase);
			// remove indication that work area needs to be relativestatic and move to the local location
			RelativeStaticWACVMCommand.removeStaticRelative(toFile);
			if (createTargetWorkArea) {
				localDeleteAndBackupPath(toFile, null);
			}
			else
				return result;
		}
		
		// If target is symbolic linked, remove link before moving the project
		if (toFile.exists() && supportsSymlink()) {
			try {
				if (VMFileUtils.isLinkToFile(toFile, fromFile)) {
					VMFileUtils.removeSymlink(toFile); 
				}
			} catch (SymlinkException e) {
				e.printStackTrace();
			}
		}
		
		// Get work area file for whole source path
		WorkAreaInfoFile wai = new WorkAreaInfoFile(projObj, fromFile.getParent());
		
		// The fromPath must hold a matching work area
		if (!fromPathIsWorkArea) {
			if (!wai.exists()) {
				result.addError(new VMError(1, new NoWorkAreaException(), "Cannot find work area in path '" + fromPath + "'"));
				result.setStatus(false);
				return result;
			}
			else if (!wai.checkFile(projObj, currentDatabase)) {
				result.addError(new VMError(1, new NoWorkAreaException(), "Work area in path '" + fromPath + "' indicates obsolete work area for project"));
				result.setStatus(false);
				return result;
			}
		}
		
		// Otherwise an existing work area must still match the project
		else if (wai.exists()) {
			if (!wai.checkFile(projObj.getProject(), currentDatabase)) {
				result.addError(new VMError(1, new NoWorkAreaException(), "Work area in path '" + fromPath + "' indicates obsolete work area for project"));
				result.setStatus(false);
				return result;
			}
		}
		
		// A matching work area at the target path may be overwritten
		boolean overwriteTarget = false;
		// The target may be overwritten only when it holds an info file matching this project and
		// database.
		if (toFile.exists()) {
			WorkAreaInfoFile waiToPath = new WorkAreaInfoFile(projObj, toFile.getParent());
			if (waiToPath.exists() && waiToPath.checkFile(projObj, currentDatabase)) {
				overwriteTarget = true;
			}
		}

		// Move the work area directory
		result.setCompletion(this.moveDirectory(fromPath, toPath, overwriteTarget));
		
		// Create the work area info file at the target
		if (result.getStatus() && fromPathIsWorkArea) {
			File toFileNew = new File(toPath);
			WorkAreaInfoFile waiParentFile = new WorkAreaInfoFile(projObj, toFileNew.getParent());
			waiParentFile.create(projObj, currentDatabase);
		}
		return result;
	}
	
	@Override
	public boolean replaceStaticWorkArea(boolean isFromPath, String myPath, ProjectObject projObj, String currentDatabase, String backupDir) throws IOException {
		
		// Only a static-relative path with isFromPath set is deleted, with a backup into
		// backupDir, and then gets an info file in its parent. The method returns true in every
		// case that does not throw.
		if (isFromPath) {
			File myFile = new File(myPath);
			if (RelativeStaticWACVMCommand.isStaticRelative(myFile)) {
				localDeleteAndBackupPath(myFile, new WasteBasket(backupDir));
				WorkAreaInfoFile parentWai = new WorkAreaInfoFile(projObj, myFile.getParent());
				// Create the work area if it does not exist yet
				if (!parentWai.exists()) {
					parentWai.create(projObj, currentDatabase);
				}
			}
		}
		return true;
	}

	@Override
	public Completion updateWorkAreaInfoFile(String workAreaPath, ProjectObject projObj, String currentDatabase) throws IOException {
		Completion result = new Completion();
		result.setStatus(true);
		// create is called whether or not an info file already exists. The status stays true
		// unless create throws.
		new WorkAreaInfoFile(projObj, workAreaPath).create(projObj, currentDatabase);
		return result;
	}

	@Override
	public boolean deleteStaticWorkArea(String myPath, String backupDir) throws IOException {
		
		File myFile = new File(myPath);
		if (RelativeStaticWACVMCommand.isStaticRelative(myFile)) {
			localDeleteAndBackupPath(myFile, new WasteBasket(backupDir));
		}
		return true;
		
	}

	@Override
	public boolean checkWorkAreaPath(ProjectObject projObj, String path, String currentDatabase) {
		if (LOGGER.isLoggable(Level.FINEST)) 
			LOGGER.log(Level.FINEST, "checkWorkAreaPath for path " + path);
		WorkAreaInfoFile wai = new WorkAreaInfoFile(projObj, path);
		if (wai.exists() && wai.checkFile(projObj, currentDatabase)) {
			return true;
		}
		return false;
	}

	private static CVMProjectAndRelativePath constructProjectAndRelativePath(WorkAreaInfoFile foundInfoFile, String relPath, String wDatabase) {
		ProjectObject po = foundInfoFile.getProjectObjectFromInfoFile();
		// An info file that yields no project object is reported as obsolete.
		if (po == null) 
			return CVMProjectAndRelativePath.createObsoleteProjectAndRelativePath();
		// If not same database it is still the same project, if db is same as directory connected to
		String fDatabase = foundInfoFile.getDatabaseFromInfoFile();
		// A different database string is still accepted when the info file's database is a "db"
		// directory directly under the working database. For example, "/srv/p/db" matches
		// "/srv/p". Any other mismatch is reported as not for this database.
		if (!fDatabase.equals(wDatabase)) {
			boolean isSameProject = false;
			File fDatabaseFileParent = new File (fDatabase);
			File wDatabaseFileParent = new File (wDatabase);
			if (fDatabaseFileParent.getName().equals("db") && fDatabaseFileParent.getParentFile().equals(wDatabaseFileParent)) {
				isSameProject = true;
			}
			if (!isSameProject) {
				return CVMProjectAndRelativePath.createNotForThisDatabaseProjectAndRelativePath();
			}
		}
		return new CVMProjectAndRelativePath(po.getProjectFullName(), po.getProject().getIdNumber(), relPath, File.separator);
	}

	private static File normalize(File path) {
		// Resolves "." and ".." purely by text, with no file system access, so links in the path
		// stay unresolved. For example, "/a/b/../c/./d" becomes "/a/c/d". ".." above an absolute
		// root stays at the root, and "x/.." becomes ".". A path with no parent is returned as it
		// is.
		File parent = path.getParentFile();
		
		if (parent == null) return path;
		if (path.getName().equals(".")) {
			return normalize(parent);
		}
		if (path.getName().equals("..")) {
			File normalizedParent = normalize(parent);
			File grandParent = normalizedParent.getParentFile();
			if (grandParent != null) return grandParent;
			return normalizedParent.isAbsolute() ? normalizedParent : new File(".");
		}
		return new File(normalize(parent), path.getName());
	}
	private static String getNormalizedNonSymlinkPath(File path)  throws IOException {
		// When symlinks are supported, textual normalization keeps links in the path. Otherwise
		// getCanonicalPath is used, which resolves against the file system.
		if (VMFileUtils.supportsSymlink()) {
			File normalized = normalize(path);
			return normalized.getPath();
		}
		else {
			return path.getCanonicalPath();
		}
	}
	
	private static WorkAreaInfoFile getNonSymlinkWorkArea(String uncontrolledPath) {
		File path = new File(uncontrolledPath);
		// When the path itself is a link, the lookup starts at its parent, so the link's own
		// target location is not used. A SymlinkException is ignored and the plain lookup follows.
		if (VMFileUtils.supportsSymlink()) {
			try {
				if (VMFileUtils.isLink(path)) {
					return WorkAreaInfoFile.getWorkAreaInfoFileFromPath(path.getParent());
				}
			} catch (SymlinkException e) {}
		}
		return WorkAreaInfoFile.getWorkAreaInfoFileFromPath(uncontrolledPath);
	}
	
	/*  Path can be as follows
	 *  1. Path that existed in old normal workarea, relative path computed by VM with help of workarea.inf file
	 *  2. Path in static linked workarea (using symlinks), will always follow symlinks, if found in first other is not supported
	 *  3. Path directly in root directory of a project, submember (members_dir_nnn) directory between will be found
	 *  3.1 Allows getting the project, relative path unknown since may not be check out.
	 * 	4. Path not in any project, including not existing project
	 */
	protected static CVMProjectAndRelativePath getLocalProjectAndRelativePath(String uncontrolledPath, String database)  {
		
		if (LOGGER.isLoggable(Level.FINEST)) 
			LOGGER.log(Level.FINEST, "getLocalProjectAndRelativePath for path " + uncontrolledPath);
		
		File path = new File(uncontrolledPath);
		
		// Resolve '.' and '..' parts of the path
		String normalizedPath = "";
		try {
			normalizedPath = getNormalizedNonSymlinkPath(path); 
			if (LOGGER.isLoggable(Level.FINEST)) 
				LOGGER.log(Level.FINEST, "getLocalProjectAndRelativePath normalized path " + normalizedPath);
		} catch (IOException e) {
			// A path that cannot be normalized is reported as obsolete.
			e.printStackTrace();
			return CVMProjectAndRelativePath.createObsoleteProjectAndRelativePath();
		}
		
		// Start with getting symlinked or non-symlinked workarea info file
		WorkAreaInfoFile foundInfoFile = getNonSymlinkWorkArea(normalizedPath);
		// Did not find any info file, check if directory is the root of a project with a single subdirectory
		if (foundInfoFile == null) {
			if (LOGGER.isLoggable(Level.FINEST)) 
				LOGGER.log(Level.FINEST, "No wa file found in normalized path " + normalizedPath);
			File dir = new File(normalizedPath);
			if (dir.isDirectory()) {
				File[] dirList = dir.listFiles();
				if (dirList != null) {
					WorkAreaInfoFile onlyDir = null;
					boolean hasOneDir = false;
					for (File file : dirList) {
						if (file.isDirectory()) {
							// Not allowed
							if (hasOneDir) {
								if (LOGGER.isLoggable(Level.FINEST)) 
									LOGGER.log(Level.FINEST, "Found more than one subdir for path " + normalizedPath + ", not allowed");
								return CVMProjectAndRelativePath.createObsoleteProjectAndRelativePath();
							}
							hasOneDir = true;
							onlyDir = WorkAreaInfoFile.getWorkAreaInfoFileFromPath(file.getPath());
						}
					}
					if (onlyDir != null) { 
						// Return the project name found, with database check
						if (LOGGER.isLoggable(Level.FINEST)) 
							LOGGER.log(Level.FINEST, "Project found with no relative path data " + onlyDir.getPath());
						return constructProjectAndRelativePath(onlyDir, "", database);
					}
				}
			}
			return CVMProjectAndRelativePath.createObsoleteProjectAndRelativePath();
		}
		
		// Try to find project in directory hierarchy and if not found find relative difference
		File myFile = new File(normalizedPath);
		File projectRoot = new File(foundInfoFile.getRootDirPath());
		
		File commonParent = myFile;
		String relPath = "";
		// Compute relative path to the project root directory
		while (commonParent != null && !commonParent.equals(projectRoot)) {
			if (relPath.equals("")) {
				relPath = commonParent.getName();
			}
			else {
				relPath = commonParent.getName() + File.separator + relPath; 
			}
			commonParent = commonParent.getParentFile();
		}
		// If the root is not an ancestor, the result is an uncontrolled path: empty project, id 0
		// and empty strings.
		if (commonParent == null) {
			// Did not find the project root of the found wa file, consider the path uncontrolled
			if (LOGGER.isLoggable(Level.FINEST))
				LOGGER.log(Level.FINEST, "Could not find parent project for path " + normalizedPath + ", consider uncontrolled");
			return new CVMProjectAndRelativePath("", 0, "", "");
		}

		// Relative path for root directory is its own name
		if (relPath.equals("")) {
			relPath = projectRoot.getName();
		} else {
			relPath = projectRoot.getName() + File.separator + relPath;
		}
		if (LOGGER.isLoggable(Level.FINEST)) 
			LOGGER.log(Level.FINEST, "Find project (inf file) " + foundInfoFile.getPath() + " and relative path " + relPath);
		return constructProjectAndRelativePath(foundInfoFile, relPath, database);
	}
	
	@Override
	public CVMProjectAndRelativePath getProjectAndRelativePath(String uncontrolledPath, String database) {
		return getLocalProjectAndRelativePath(uncontrolledPath, database);
	}

	@Override
	public boolean supportsSymlink() {
		return VMFileUtils.supportsSymlink();
	}

	public static boolean localCreateSymlink(String linkPath, String targetPath) throws SymlinkNotSupportedException {
		if (LOGGER.isLoggable(Level.FINEST)) 
			LOGGER.log(Level.FINEST, "Create symlink " + linkPath + " to target " + targetPath);
		boolean succ = false;
		// An empty target means the link is removed instead. A SymlinkException from the removal
		// is reported as false.
		if (targetPath.equals("")) {
			// Empty target means remove the symlink, fail silently
			try  {
				 succ = localRemoveSymlink(linkPath);
			} catch (SymlinkException e) {
				succ = false;
			}
		}
		else {
			succ = VMFileUtils.createSymlink(linkPath, targetPath);
		}
		return succ;
	}

	@Override
	public boolean createSymlink(String linkPath, String targetPath) throws SymlinkNotSupportedException {
		return  localCreateSymlink(linkPath, targetPath);
	}
	
	public static boolean localRemoveSymlink(String pathToRemove) throws SymlinkException {
		if (LOGGER.isLoggable(Level.FINEST)) 
			LOGGER.log(Level.FINEST, "Remove symlink " + pathToRemove);
		File linkFile = new File(pathToRemove);
		// Removing when does not exist is OK, only remove symlinks when possible
		if (VMFileUtils.symlinkExists(linkFile)) {
			// Only remove actual links
			if (VMFileUtils.isLink(linkFile)) {	
				return VMFileUtils.removeSymlink(new File (pathToRemove));
			}
			else {
				return false;
			}
		}
		else {
			return true;
		}
	}

	@Override
	public boolean removeSymlink(String pathToRemove) throws SymlinkException {
		return localRemoveSymlink(pathToRemove);
	}
		
	public static boolean localReplaceSymlink(String symlink, String target) throws SymlinkException, SymlinkNotSupportedException {
		if (LOGGER.isLoggable(Level.FINEST)) 
			LOGGER.log(Level.FINEST, "Replace symlink " + symlink + " with target " + target);
		boolean succ = true;
		File linkedFile = new File(symlink);
		// The entry counts as present if it resolves to a file or exists as a dangling link.
		boolean fileExists = linkedFile.exists() || VMFileUtils.symlinkExists(linkedFile);
		if (fileExists) {
			// Find correct target linked file
			if (!target.equals(VMFileUtils.getSymlinkTarget(new File(symlink)))) {
				// Currently pointing to the wrong place
				succ = localRemoveSymlink(symlink);
				if (succ) {
					succ = localCreateSymlink(symlink, target);
				}
			}
		} 
		else {
			// File does not exist, create symlink
			succ = localCreateSymlink(symlink, target);
		}
		
		return succ;
	}
	
	@Override
	public boolean replaceSymlink(String symlink, String target) throws SymlinkException, SymlinkNotSupportedException {
		return  localReplaceSymlink(symlink, target);
	}

	@Override
	public String getSymlinkTarget(String symlink)  throws SymlinkException, SymlinkNotSupportedException {
		if (LOGGER.isLoggable(Level.FINEST)) 
			LOGGER.log(Level.FINEST, "Get target for symlink " + symlink);
		return VMFileUtils.getSymlinkTarget(new File (symlink));
	}

	private static boolean backupAndDeleteFile (File path, WasteBasket wasteBasket) {
		boolean succ = true;
		// Directories are never backed up here. A failed backup prevents the delete.
		if (wasteBasket != null && !path.isDirectory()) {
			succ = wasteBasket.makeBackup(path.getName(), path);
		}
		if (succ && path.exists()) {
			succ = path.delete();
		}
		return succ;
	}
	
	private static boolean deleteFileHierarchy (File path) throws IOException {
		
		boolean succ = true;
		// delete all files in the hierarchy
		if (path.isDirectory()) {
			// Children are deleted before their directory. Once one deletion fails, the &&
			// short-circuit skips the remaining children and the directory itself.
			for (File child : path.listFiles()) {
				succ = succ && deleteFileHierarchy(child);
			}
		}
		if (succ && path.exists())
			succ = path.delete();

		return succ;
	}
	
	public static boolean localDeleteAndBackupPath(File path, WasteBasket wasteBasket) throws IOException {
		boolean succ = true;
		// A missing path counts as success.
		if (!path.exists()) return succ;
		// If file is static linked remove link and not original.
		try {
			// For a link, only the link is removed and its target stays. A SymlinkException gives
			// false.
			if (VMFileUtils.supportsSymlink() && VMFileUtils.isLink(path))
				return localRemoveSymlink(path.getPath());
		} catch (SymlinkException e1) {
			return false;
		}

		if (path.isDirectory()) {
			// Backup all files in the hierarchy
			if (wasteBasket != null)
				succ = wasteBasket.makeHierarchyBackup(path, true);

			// The hierarchy backup may leave the directory gone, and that counts as finished.
			if (!path.exists()) {
				// Directory no longer exists after backup, finished
				return true;
			}
			
			// Then delete all files in the hierarchy
			for (File child : path.listFiles()) {
				succ = succ && deleteFileHierarchy(child);
			}
			if (succ && path.exists())
				succ = path.delete();
		}
		else {
			succ = backupAndDeleteFile(path, wasteBasket);
		}
		return succ;
	}
	
	@Override
	public boolean deleteAndBackupPath(File path, String backupPath) throws IOException {
		WasteBasket wb = null;
		// A null backup path deletes without any backup.
		if (backupPath != null) wb = new WasteBasket(backupPath);
		return localDeleteAndBackupPath(path, wb);
	}

	@Override
	public boolean changeGroup(String path, String group) {
		File dir = new File(path);
		if (!dir.exists())
			return false;
		try {
			// The group name is resolved by VMFileUtils.getGroup and then applied. An IOException
			// from either call gives false.
			VMFileUtils.setFileGroup(dir, VMFileUtils.getGroup(group));
		} catch (IOException e) {
			return false;
		}
		return true;

	}

	@Override
	public boolean changeMode(String path, int mode) {
		File dir = new File(path);
		if (!dir.exists())
			return false;
		// The mode is passed through unchanged to VMFileUtils.setPermissions, and its result is
		// returned.
		return VMFileUtils.setPermissions(dir, mode);
		
	}


}

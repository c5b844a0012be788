package com.torlavex.cm.cvm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.vm_util.CVMProjectAndRelativePath;
import com.torlavex.cm.vm_util.Completion;
import com.torlavex.cm.vm_util.ProjectObject;
import com.torlavex.cm.vm_util.VMDate;
import com.torlavex.cm.vm_util.VMFileInfo;
import com.torlavex.cm.vm_util.VMFilePermission;
import com.torlavex.cm.vm_util.WorkAreaInfo;
import com.torlavex.cm.vm_util.exception.SymlinkException;
import com.torlavex.cm.vm_util.exception.SymlinkNotSupportedException;

import java.io.File;
import java.io.IOException;
import java.util.Set;

@Version("%full_filespec: CVMFileServices.java,46.1.5:java:J#1 %")
public interface CVMFileServices
{
    VMDate getWorkAreaModificationTime ( ProjectObject project, File workAreaPath);
    /**
     * The two overloads differ in input: one takes a full File, the other a work area path joined
     * with a relative path.
     */
    VMDate getModificationTime( File workAreaPath);
    VMDate getModificationTime( String workAreaPath, String relativePath);
    /**
     * Returns the path from the set with the latest modification time.
     */
    String getLatestModifiedPath(Set<String> pathNames);
    
    boolean setModificationTime( File file, VMDate vmdt);
    /**
     * Same as the File overload, but the file is named relative to workAreaPath.
     */
    boolean setModificationTime(String workAreaPath, String fileName, VMDate vmdt);
    boolean createDirectory( File dir);
    /**
     * This overload also applies fp to the directory it creates.
     */
    boolean createDirectory( File file, VMFilePermission fp);
	long fileSize (File file);
	
	Boolean fileExists (File f);
	Boolean fileIsAbsolute(File f);
	Boolean fileIsWriteable(File f);
	Boolean deleteEmptyDirectory(File fName);
	
	/**
	 * Create a temp file 
	 * @param ext extension name for temp file
	 * @return name of the temp item
	 * @throws IOException
	 */
	String createTempFile(String dir, String ext) throws IOException;
	/**
	 * 
	 * @param srcFilename
	 * @param destFilename
	 * @return true if copy is successful; false otherwise
	 * @throws IOException
	 */
	Boolean localCopy( String srcFilename, String destFilename)
	throws IOException;
	/**
	 * 
	 * @param source
	 * @param workAreaDir
	 * @param compress
	 * @param projectName
	 * @param dirName
	 * @param itemName
	 * @param addToArchive
	 * @throws IOException
	 */
	Boolean copyFileToServer(String source, File workAreaDir, Boolean compress, String projectName, 
			String dirName, String itemName, Boolean addToArchive) throws IOException;
	
	/**
	 * Set this object (file or directory) to the specified permissions
	 * 
	 * @param workAreaDir The work area directory
	 * @param fp The file permissions to set
	 * @param project The project
	 */
	void setPermissions( String workAreaDir, VMFilePermission fp, ProjectObject project);
	/**
	 * Set this object (file or directory) to the specified permissions
	 * 
	 * @param fullPath full path including work area location
	 * @param fp The file permissions to set
	 */
	void setPermissions( String fullPath, VMFilePermission fp);
	
	WorkAreaInfo getWorkAreaInfo( String fullPath);
	WorkAreaInfo getNearestWorkAreaInfo( String fullPath);
	/**
	 * Both move operations return a Completion for reported failures and may also throw
	 * IOException.
	 */
	Completion moveDirectory(String oldPath, String newPath, boolean saveOriginal) throws IOException;
	Completion moveProject(ProjectObject project, String newPath, String oldPath, String newProjectSpec,
			boolean saveFiles, boolean realign) throws IOException;
	
	Completion updateWorkAreaInfoFile( String workAreaPath, ProjectObject project, String relativePath) throws IOException;

	/**
	 * Create a work area info file
	 * @param workAreaPath
	 * @param project
	 * @param relativePath
	 */
	boolean createWorkAreaInfoFile(String workAreaPath, ProjectObject project, String relativePath) throws IOException;

	/**
	 * updates the .ccmwaid.inf file in the work area if it exists; or create it if
	 * makeStatic is true; otherwise, do nothing if it doesn't exist.
	 * 
	 * @param makeStatic
	 * @param workAreaPath
	 * @param newPath
	 * @param relativePath
	 */
	boolean replaceStaticWorkArea(boolean makeStatic, String workAreaPath, ProjectObject project, String relativePath,
			String newPath) throws IOException;
	
	/**
	 * Delete a static work area
	 * @param workAreaPath
	 */
	boolean deleteStaticWorkArea( String workAreaPath, String projectName) throws IOException;

	/**
	 * Is this work area a static work area for this project
	 * @param workAreaPath
	 */
	boolean isStaticWorkArea( String workAreaPath);
	
	/**
	 * Is this a valid work area path for this project
	 * @param project
	 * @param dbId
	 * @param workAreaPath
	 */
	boolean checkWorkAreaPath( ProjectObject project, String dbId, String workAreaPath);
	/**
	 * Splits an item path into its project and its path relative to workAreaPath.
	 */
	CVMProjectAndRelativePath getProjectAndRelativePath( String itemName, String workAreaPath);

	/**
	 * createSymlink, replaceSymlink, createSymlinkWithParentDirs and getSymlinkTarget may throw
	 * SymlinkNotSupportedException. removeSymlink declares only SymlinkException.
	 */
	boolean supportsSymlink();
	boolean createSymlink( String link, String target) throws SymlinkNotSupportedException;
	boolean removeSymlink( String link) throws SymlinkException;
	/**
	 * BindCVMCommand treats a false return and either exception alike, as a failed link.
	 */
	boolean replaceSymlink(String file, String desiredTarget) throws SymlinkException, SymlinkNotSupportedException;
	/**
	 * Create symlink, and parent dirs in case they don't exist
	 * @param localPath
	 * @param symlinkTarget
	 * @throws SymlinkException
	 * @throws SymlinkNotSupportedException
	 */
	boolean createSymlinkWithParentDirs(String localPath, String symlinkTarget) throws SymlinkException, SymlinkNotSupportedException;
	String getSymlinkTarget(String localPath) throws SymlinkException, SymlinkNotSupportedException;
	/**
	 * Delete and back up binary files incase of any conflicts.
	 * @param f
	 * @param basketLocation
	 * @return boolean returns true if the deletion is successful, false otherwise
	 * @throws IOException
	 */
	boolean deleteAndBackupPath( File f, String basketLocation) throws IOException; 
	
	/**
	 * Both return their outcome as a boolean and declare no checked exception.
	 */
	boolean changeGroup(String filename, String groupname);
	boolean changeMode(String filename, int access);
	
	/**
	 * fetch file from cache and put it into the work area
	 * @param vmFileInfo
	 */
	Boolean copyFileFromClientCache( VMFileInfo vmFileInfo);
}

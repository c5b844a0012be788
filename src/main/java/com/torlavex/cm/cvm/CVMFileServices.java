package com.torlavex.cm.cvm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.service.ServiceException;
import com.torlavex.cm.vm_util.CVMProjectAndRelativePath;
import com.torlavex.cm.vm_util.Completion;
import com.torlavex.cm.vm_util.ProjectObject;
import com.torlavex.cm.vm_util.VMDate;
import com.torlavex.cm.vm_util.VMFilePermission;
import com.torlavex.cm.vm_util.WorkAreaInfo;
import com.torlavex.cm.vm_util.exception.SymlinkException;
import com.torlavex.cm.vm_util.exception.SymlinkNotSupportedException;

import java.io.File;
import java.io.IOException;
import java.util.Set;

/**
 * The CVM file operation service. These operations is called differently on
 * different client connections to the CVMFileServicesImpl. 
 * 
 * Note!<br>
 * If this service is implemented on the server side, these operations actually
 * uses the server filesystem, and will be executed locally on the server, in contrast
 * to the server implementation which should be able to handle the same calls 
 * transparently.
 */
@Version("%full_filespec: CVMFileServices.java,40.1.1:java:J#1 %")
public interface CVMFileServices {

	/**
	 * Get the modification time of a file from the work areas infofile.
	 * 
	 * @param projectObject The object for whom file to get date for
	 * @param file The file to get modification time for
	 * @return The modification time in vmdate format or null if not found
	 */
	public abstract VMDate getWorkAreaModificationTime(ProjectObject projectObject, File file);

    /**
     * Get current local modification time for a file in file system
     * 
     * @param file the file to lookup
     * @return the modification date in VMDate format, or null if point to no file
     */
    public abstract VMDate getModificationTime(File file);

	/**
	 * Get the modification time for a file
	 * 
	 * @param file The file to get modified date for
	 * @param cvmIdentierforIfWAPathFails a project identifier to use if workarea file is missing
	 * @return The date in VMDate format, or null if it does not succeed to find the project is not cached
	 */
	public abstract VMDate getModificationTime(String file, String cvmIdentierforIfWAPathFails);

	/**
	 * Find the most recently modified file in a set of files
	 * 
	 * @param paths The files to check modification time for
	 * @return The path of the most recently modified file
	 */
	public abstract String getLatestModifiedPath(Set<String> paths);

	/**
	 * Set the modification date for the file
	 * 
	 * @param fileToModify The file to set the modification time for
	 * @param date The date to set
	 * @return True if the date could be set
	 */
    public abstract boolean setModificationTime(File fileToModify, VMDate date);

	/**
	 * Set the modification date for the file
	 * 
	 * @param filePath The path to the file to set the modification time for
	 * @param cvmIdentierforIfWAPathFails a project identifier to use if workarea file is missing
	 * @param date The date to set
	 * @return True if the date could be set
	 */
    public abstract boolean setModificationTime(String filePath, String cvmIdentierforIfWAPathFails, VMDate date);

    /**
	 * Create a directory. This method will recursively try to
	 * create all sub directories required to place the directory
	 * within the directory stucture.
	 * 
	 * @param dir The directory to create
	 * @return true if the directory was correctly created
	 */
	public abstract boolean createDirectory(File dir);

    /**
	 * Create a directory. This method will recursively try to
	 * create all sub directories required to place the directory
	 * within the directory stucture.
	 * 
	 * @param dir The directory to create
     * @param filePermission The permissions for the directorty
	 * @return true if the directory was correctly created
	 */
	public abstract boolean createDirectory(File dir, VMFilePermission filePermission);

	/**
	 * Get the size of a file
	 * 
	 * @param file The file to get size for
	 * @return The size of the file
	 */
	public abstract long fileSize(File file);

    /**
	 * Get a fileExists
	 * 
	 * @param file The file to check for existance
	 * @return True if file exists
	 */
	public abstract Boolean fileExists(final File file);

    /**
	 * Check if a file path is absolute
	 * 
	 * @param file The file to check if it is absolute
	 * @return True if file is absolute on the local filessystem
	 */
	public abstract Boolean fileIsAbsolute(final File file);

    /**
     * Is a file writable or not
     * 
     * @param file the file to check
     * @return true if writable
     */
    public abstract Boolean fileIsWriteable(final File file);

	/**
	 * Returns a Boolean wrapper. A null result would throw if unboxed into a boolean.
	 */
	public abstract Boolean deleteEmptyDirectory(File file);

	/**
	 * Create a temporary file
	 * 
	 * @param cvmIdentifier The cvm identifier, to use for the file
	 * @param fileNameHint A hint for the file name
	 * @return The absolute path to the newly created temporary file
	 */
	public String createTempFile(String cvmIdentifier, String fileNameHint);

	/**
	 * Copy the content from src file to dest file. If the destfile does not exits,
	 * it will be created. If the dest file does exist, it will be overwritten.
	 * 
	 * @param srcFile The file to copy from
	 * @param destFile The file to copy to.
	 * @return True if file copy was successful
	 */
	public Boolean localCopy(final String srcFile, final String destFile);

	/**
	 * Declares IOException, so a failed transfer can arrive as an exception as well as a false
	 * result.
	 */
	public Boolean copyFileToServer(String filePath, String serverURI, Boolean useZero, String user, String password, String serverPath, Boolean setWritable) throws IOException;

    /**
	 * Set permissions for a file. Only file modes are handled.
	 * 
	 * @param filePath The file to set permissions for
	 * @param permissions The permissions to set
	 */
	public abstract void setPermissions(String filePath, VMFilePermission permissions);

	/** Get the work area information object for 
	 * a file in a work area.
	 * 
	 * @param file The file part of a work area to get information for
	 * @return The work area information, or null if the file is not part of a work area.
	 */
	public abstract WorkAreaInfo getWorkAreaInfo(String file);

	/** Get the nearest work area information object in the hierarchy
	 *
	 * @return The work area information, or null if no work areas are found
	 */
	public abstract WorkAreaInfo getNearestWorkAreaInfo(String file);

	/**
	 * The outcome is reported in the returned completion, while IOException is also declared for
	 * failures.
	 */
	public abstract Completion moveDirectory(String source, String destination, boolean setWriteableAfterMove) throws IOException;

	/**
	 * move a project to server. All files will be moved to server, once the completion returned.
	 * When unzipping some files could be busy at a later stage. 
	 * The caller must take care of this
	 * by catching the exception and go on with the next file and doing the failed files
	 * again at the end of the list.
	 * 
	 * Symlinks will not be resolved, it will only follow the subtree.
	 *
	 * @param projectToMove The project to move
	 * @param user The user name the files should appear on 
	 * 			   server. This name will be used to create
	 *             the user directory and zipcontents will be stripped. 
	 * @param server The complete URI of the server
	 * @param cvmIdentifier The cvm identifier
	 * @param isNewUser A flag indicating if this is a new user
	 * @param setWritable
	 * @return a Completion with error code false and error message if create failed, and codes for each file if file was warning.
	 * @throws IOException if the zipping or web deploying fails for some reason
	 */
	public abstract Completion moveProject(ProjectObject projectToMove, String user,
			String server, String cvmIdentifier, boolean isNewUser, boolean setWritable) throws IOException;

	/**
	 * Writes the work area info file of the project's work area at the given path, for the given
	 * database.
	 *
	 * @param workAreaPath The work area path
	 * @param project The project of the work area
	 * @param currentDatabase The database the work area belongs to
	 * @return a Completion with status false and an error if the file could not be written
	 * @throws IOException if writing the file fails
	 */
	public abstract Completion updateWorkAreaInfoFile(String workAreaPath, ProjectObject project, String currentDatabase) throws IOException;

	/**
	 * create a static work area, or get existing static work area
	 * 
	 * @param isSubTree If this is a subtree static work area
	 * @param cvmIdentifier The new cvm identifier, matching the work area inventory created on server
	 * @param projectToReplace The project of the work area
	 * @param user The user name the files owner with files currently on server,
	 *             matching the temporary work area inventory
	 * @param rootDir Root dir for the subtree (NULL if not subtree)
	 *
	 * @return true if the work area is created
	 */
	public abstract boolean replaceStaticWorkArea
		(boolean isSubTree, String cvmIdentifier, ProjectObject projectToReplace, String user, String rootDir) throws IOException;

	/**
	 * Declares IOException besides its boolean result, so callers must handle both.
	 */
	public abstract boolean deleteStaticWorkArea(String user, String cvmIdentifier) throws IOException;

	/**
	 * Check if the static work area exists at the specified path.
	 * This method searches recursively in all sub directories for the workarea.
	 * If the work area is found at shallower position in the tree than the one specified,
	 * the returned path will match the actual path. The method then returns true.
	 * 
	 * @param toCheck The project to check
	 * @param name The name to find
	 * @param path The path to the work area to check
	 * @throws ServiceException if project info could not be fetched
	 */
	public abstract boolean checkWorkAreaPath(ProjectObject toCheck, String name, String path)
			throws ServiceException;

	/** 
     * Get the project and relative path of a file. The lookup is made in the complete
     * database, all projects are searched for a path.
     * 
     * @param path The path to lookup in the database
     * @param cvmIdentifier The project identifier, supply this object is a work area path is not available
     * @return the project and the relative path
     */
    public CVMProjectAndRelativePath getProjectAndRelativePath(String path, String cvmIdentifier);
    
    /**
     * Check if the file system supports symbolic links
     * 
     * @return true if symbolic links is supported
     */
    public boolean supportsSymlink();
    
    /**
     * Create a symbolic link on file system
     * 
     * @param linkPath the link to create
     * @param targetPath the path it should point to
     * 
     * @throws SymlinkNotSupportedException if operationg system does not support symbolic links or windows platform and not supported by the server.
     * @return true if link could be created without error
     */
    @SuppressWarnings("nls")
	public boolean createSymlink(String linkPath, String targetPath) throws SymlinkNotSupportedException;
    
    /**
     * remove a symbolic link on file system
     * 
     * @param linkPath the link to remove
     * 
     * @return true if link could be removed without error
     * @throws SymlinkException 
     */
    public boolean removeSymlink(String linkPath) throws SymlinkException;
    
    
    /**
     * Replace an existing symbolic  link with a new target.
     * UNIX only.
     * 
     * @param existingLink the link to replace
     * @param targetPath the new path it should point to
     * 
     * @return true if syminolic link is replaced
     * @throws SymlinkNotSupportedException 
     * @throws SymlinkException 
     */
    public boolean replaceSymlink(String existingLink, String targetPath) throws SymlinkException, SymlinkNotSupportedException;
 
    
    /**
     * Get the target path pointed to by a symbolic link
     * 
     * @param linkPath the link path to get target for
     * 
     * @throws SymlinkException if the file at path is not a symbolic link
     * @throws SymlinkNotSupportedException The the client does not support symlinks
     * 
     * @return the path the link points to
     */
    @SuppressWarnings("nls")
	public String getSymlinkTarget(String linkPath) throws SymlinkException, SymlinkNotSupportedException;

    /**
     * Delete a object and make a backup to target location.
     * 
     * @param fileToDelete the path to delete
     * @param target the destination to which the backup should (not)
     *        be made. 
     *        
     * @throws IOException 
     */
	public abstract boolean deleteAndBackupPath(File fileToDelete, String target) throws IOException;

	/**
	 * Returns whether the group change succeeded.
	 */
	public abstract boolean changeGroup(String path, String newGroup);

    /**
     * Returns whether the mode change succeeded. The mode is passed as a plain int.
     */
    public abstract boolean changeMode(String path, int mode);

}

package com.torlavex.cm.cvm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.util.WorkAreaDbPathResult;
import com.torlavex.cm.vm_util.CVMProjectAndRelativePath;
import com.torlavex.cm.vm_util.ProjectObject;
import com.torlavex.cm.vm_util.VMFileLock;
import com.torlavex.cm.vm_util.WorkAreaConflictInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

/**
 * The central completion interface to VM. The client must have one CVM in each 
 * process on the clientside. But the server must have one CVM for each client
 * in order to track the connections separately. Multiple CVM's may communicate with
 * the same SVM or with different SVM depending of the running process. In this
 * context should set of CVM and its context be called together a VirtualizedCVM.
 *  
 */
@Version("%full_filespec: CVMApi.java,17:java:J#1 %")
public final class CVMApi {
	/**
	 * Keyed by the caller-supplied id. This class only adds entries and never removes them, so
	 * every API created stays reachable for the life of the process.
	 */
	private static Map<String,CVMApi> apiMap = new HashMap<String,CVMApi>();
	private static final Logger LOGGER = Logger.getLogger(CVMApi.class.getName());
	private CVM cvm;
	
	/**
	 * Create new cvm api object. A new cvm will be created, and the ID used for this
	 * cvm could be used to fetch it again.
	 * 
	 * @param cvmUser The user name for the owner of this cvm
	 * @param cvmDatabase the cvm database from where this request originated
	 */
	private CVMApi(String cvmUser, String cvmDatabase){
		// Each new API builds its own CVM. That CVM gets a fresh identifier and registers its own
		// services.
		cvm = CVMImpl.initCVM(cvmUser, cvmDatabase);
	}
	
	/**
	 * Register the api under the id, unless the id is already registered.
	 */
	private static synchronized void addToMap(String id, CVMApi api){
		if(!apiMap.containsKey(id)){
			apiMap.put(id, api);
		}
	}
	
	private static synchronized CVMApi getApiFromMap(String id){
		if(apiMap.containsKey(id)){
			return apiMap.get(id);
		} 
		return null;
	}
	
	private static synchronized boolean containsApi(String id){
		return apiMap.containsKey(id);
	}
	
	/**
	 * Get the CVM with corresponding id, if not found create a new cvm object and
	 * a connection to the svm database. If the cvm with id already exists, 
	 * the new user will be ignored. 
	 * 
	 * @param user The user name of the user, to whom this cvm belongs
	 * @param database The svm database where this svm object will create and manage it's connection from
	 * @param id The cvm object id. Could be null
	 * @return The cvm matching the cvm id
	 */
	public static CVMApi getCVMApi(String user, String database, String id){
		// A null id skips the lookup, so every such call builds a new CVM. Only the first of those
		// is stored under the null key. A known id returns the stored API and ignores user and
		// database.
		CVMApi api = null;
		if(id != null){
			if(containsApi(id)){
				api = getApiFromMap(id);
			}
		}
		if(api == null){
			api = new CVMApi(user, database);
			addToMap(id, api);
		}
		return api;
	}
	
	/**
	 * Get the unique identifier of the cvm
	 * 
	 * @return The CVM identifier 
	 */
	public String getCVMIdentifier(){
		return cvm.getCVMIdentifier();
	}
	
	/**
	 * Get the cvm context.
	 * 
	 * @return The database context for the cvm
	 */
	public CVMContext getCVMContext(){
		return cvm.getCVMContext();
	}
	
	/**
	 * Results of isFileControlled. NoWorkArea means no info file was found, WorkAreaCorrupted
	 * means the info file names no project, ProjectNotCached means the project has never been
	 * cached, and NotCached means the project is cached but none of its paths are.
	 */
	public enum FileControlled {
		Controlled,
		NotControlled,
		NotCached, 
		ProjectNotCached,
		NoWorkArea,
		WorkAreaCorrupted
	}
	/** 
	 * Get the project id for a project the specified file belongs to.
	 * 
	 * @param file The file to get project id for
	 * @return The project id for belonging project, or 0 if the file
	 * can not be mapped to any project
	 */
	public int getProjectIdFromFile(String file){
		// 0 is the "not mapped" value, returned both when no info file is found and when it names
		// no project.
		WorkAreaInfoFile waFile = WorkAreaInfoFile.getWorkAreaInfoFileFromPath(file);
		if (waFile == null){
			return 0;
		}
		ProjectObject obj = waFile.getProjectObjectFromInfoFile();
		if (obj == null){
			return 0;
		}
		return obj.getProject().getIdNumber();
	}

	/**
	 * Get the state of given file.
	 * Handles work areas with no info files and work areas corrupted.
	 *
	 * @param file The file to get state for
	 * @return the description of file controlled
	 */
	public FileControlled isFileControlled(String file){
		WorkAreaInfoFile waFile = WorkAreaInfoFile.getWorkAreaInfoFileFromPath(file);
		if (waFile == null){
			return FileControlled.NoWorkArea;
		}
		ProjectObject obj = waFile.getProjectObjectFromInfoFile();
		if (obj == null){
			return FileControlled.WorkAreaCorrupted;
		}
		// The order matters. A project that is cached but has no cached paths is NotCached, not
		// NotControlled.
		if(ProjectWACache.getProjectWACache().isCached(obj)){
			if(!ProjectWACache.getProjectWACache().isRelativePathsCached(obj)){
				return FileControlled.NotCached;
			} else {
				File filePath = new File(file);
				File rootDir = new File(waFile.getRootDirPath());
				File parentFile = filePath.getParentFile();
				String relPath = filePath.getName();
				// Builds the path relative to the work area root. For example, root /wa/p and file
				// /wa/p/src/a.c give "src/a.c", joined with the platform separator. If the root is
				// not an ancestor, the walk runs up to the file system root.
				while(parentFile != null && !parentFile.equals(rootDir)){
					relPath = parentFile.getName() + File.separator + relPath;
					parentFile = parentFile.getParentFile();
				}
				if(ProjectWACache.getProjectWACache().isRelativePathCached(obj, relPath)){
					return FileControlled.Controlled;
				} 
				return FileControlled.NotControlled;
			}
		}
		return FileControlled.ProjectNotCached;
	}

	/** 
	 * Get the project and relative path of a file. The lookup is made in the complete
	 * database, all projects are searched for a path.
	 * 
	 * @param path The path to lookup in the database
	 * @param cvmIdentifier The project identifier, supply this object is a work area path is not available
	 * @return the project and the relative path
	 */
	public CVMProjectAndRelativePath getProjectAndRelativePath(String path, String cvmIdentifier){
		return cvm.getCVMContext().getCvmFileServices().getProjectAndRelativePath(path, cvmIdentifier);
	}
	
	/**
	 * Lock a file to prevent concurrent actions on that file.
	 * 
	 * @param file The file to lock
	 */
	public boolean lockFile(String file){
		return VMFileLock.getFileLock().lockFile(file);
	}
	
	/**
	 * Remove lock from file
	 * 
	 * @param file The file to release lock for
	 */
	public synchronized boolean unlockFile(String file){
		return VMFileLock.getFileLock().unlockFile(file);
	}
	
	/**
	 * Check if a file is locked 
	 *
	 * @param file The file to check
	 * @return true if the file is locked
	 */
	public synchronized boolean isFileLocked(String file){
		return VMFileLock.getFileLock().isFileLocked(file);
	}

	/**
	 * Set a fixed type for files not ending with the common known end strings (e.g. .c, .java, .h).
	 * if the object type mapping is not set or doe not contain the type for a file, 
	 * the alias multiselection will fail.
	 * 
	 * @param mapping The mapping, containing path patterns mapping
	 * to file patterns.
	 */
	public void setFileTypeMapping(Map<Pattern, Collection<String>> mapping){
		// This is a static call, so the mapping is not tied to this instance's cvm.
		WorkAreaConflictInfo.setFileTypeMapping(mapping);
	}

	/**
	 * Compares the database path recorded in the work area info file at workAreaPath with this
	 * database's paths. A work area recorded under oldDbPath is rewritten to currentDbPath unless
	 * noUpdate, and then matches.
	 *
	 * @param workAreaPath the project's work area path
	 * @param currentDbPath the database's path now
	 * @param oldDbPath the database's former path
	 * @param noUpdate only report, change nothing
	 * @return WA_NOT_MAINTAINED without an info file; WA_ALREADY_FOR_THIS_DATABASE_PATH for a blank
	 *         path; WA_MATCHING for the current path (or the old one once rewritten);
	 *         WA_MATCHING_UPDATED for the old path with noUpdate; WA_UPDATE_FAILED if the rewrite
	 *         fails; WA_NOT_MATCHING for any other path
	 */
	public WorkAreaDbPathResult updateProjectWorkAreaIdFile(String workAreaPath, String currentDbPath, String oldDbPath, boolean noUpdate){
		WorkAreaInfoFile infoFile = workAreaPath == null ? null : WorkAreaInfoFile.getWorkAreaInfoFileFromExactPath(workAreaPath);
		if(infoFile == null){
			return WorkAreaDbPathResult.WA_NOT_MAINTAINED;
		}
		String recordedDbPath = infoFile.getDatabaseFromInfoFile();
		if(recordedDbPath == null || recordedDbPath.trim().length() == 0){
			return WorkAreaDbPathResult.WA_ALREADY_FOR_THIS_DATABASE_PATH;
		}
		if(recordedDbPath.equals(currentDbPath)){
			return WorkAreaDbPathResult.WA_MATCHING;
		}
		if(!recordedDbPath.equals(oldDbPath)){
			return WorkAreaDbPathResult.WA_NOT_MATCHING;
		}
		if(noUpdate){
			return WorkAreaDbPathResult.WA_MATCHING_UPDATED;
		}
		try {
			infoFile.create(infoFile.getProjectObjectFromInfoFile(), currentDbPath);
		} catch (Exception e) {
			LOGGER.log(Level.WARNING, "Cannot update the work area info file in " + workAreaPath, e);
			return WorkAreaDbPathResult.WA_UPDATE_FAILED;
		}
		return WorkAreaDbPathResult.WA_MATCHING;
	}

	/**
	 * Removes the symbolic links under workAreaPath that point into the database's former path,
	 * so the work area can be synchronized from the database at its current path.
	 *
	 * @return WA_MATCHING_UPDATED when all such links are gone, WA_UPDATE_FAILED otherwise
	 */
	public WorkAreaDbPathResult removeWorkAreaSymlinks(String workAreaPath, String oldDbPath){
		try {
			removeSymlinksInto(new File(workAreaPath), new File(oldDbPath).getAbsolutePath());
		} catch (Exception e) {
			LOGGER.log(Level.WARNING, "Cannot remove the symbolic links into " + oldDbPath + " in " + workAreaPath, e);
			return WorkAreaDbPathResult.WA_UPDATE_FAILED;
		}
		return WorkAreaDbPathResult.WA_MATCHING_UPDATED;
	}

	private static void removeSymlinksInto(File dir, String oldDbPath) throws Exception {
		File[] entries = dir.listFiles();
		if(entries == null){
			return;
		}
		for(File entry : entries){
			if(Files.isSymbolicLink(entry.toPath())){
				String target = Files.readSymbolicLink(entry.toPath()).toString();
				if(new File(target).isAbsolute() && new File(target).toPath().startsWith(oldDbPath)){
					CVMFileServicesImpl.localRemoveSymlink(entry.getPath());
				}
			} else if(entry.isDirectory()){
				removeSymlinksInto(entry, oldDbPath);
			}
		}
	}
}

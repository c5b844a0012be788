package com.torlavex.cm.cvm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.vm_util.ProjectObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * Process-wide cache mapping a project to its info file, database and relative paths. Every
 * instance method is synchronized on the single instance.
 */
@Version ( "%full_filespec: ProjectWACache.java,12:java:J#1 %" )
public final class ProjectWACache
{
    //Inner class to store the Project information
    private class WaInfo
    {
        private WorkAreaInfoFile waInfoFile         = null;
        private String database            = ""; //Initially the database string has no value.
        private ArrayList<String> relativePaths = null;

        //Constructor with two arguments
        WaInfo(WorkAreaInfoFile waInfoFile, String database)
        {
            this.waInfoFile = waInfoFile;
            this.database = database;
            relativePaths = new ArrayList<String>();
        }

        //Constructor with three arguments
        WaInfo(WorkAreaInfoFile waInfoFile, String database, ArrayList<String> relativePaths)
        {
            this.waInfoFile = waInfoFile;
            this.database = database;
            this.relativePaths = relativePaths;
        }
    }

    // Created on the first getProjectWACache call and kept for the life of the process.
    private static ProjectWACache cache = null;

    //Cache for storing the Project & its corresponding containing the WaInfo object
    private HashMap<ProjectObject, WaInfo>  projectCache = null;


    // Private constructor called from get cache
    private ProjectWACache()
    {
        // create a cache
        projectCache = new HashMap<ProjectObject, WaInfo>();
    }

    // Method to add a new ccmProject & workAreaInfoFile to the cache
    protected synchronized boolean addProjectToCache(ProjectObject ccmProject, WorkAreaInfoFile infoFile, String database)
    {
        // Re-adding with the same database and info file is a no-op. With either changed, the
        // entry is replaced but its relative paths are carried over.
        ArrayList<String> relPaths = new ArrayList<String>();

        if(isCached(ccmProject))
        {
            WaInfo tempInfo = projectCache.get(ccmProject);

            // check if it's already cached
            if (tempInfo != null)
            {
                // check if we're pointing to the same databases or not
                if (tempInfo.database.equals(database) && tempInfo.waInfoFile.equals(infoFile))
                {
                    return true;
                }

                // save the relative paths of the original
                relPaths = tempInfo.relativePaths;

                // remove the project from the cache
                removeProjectFromCache(ccmProject);
            }
        }

        // store the to passed in CcmProject & WorkAreaInfoFileObjects in the Cache
        projectCache.put(ccmProject, new WaInfo(infoFile, database, relPaths));
        return true;
    }

    // Method to add a relative path of ccmProject to the cache
    protected synchronized void addRelativePathToCache(ProjectObject ccmProject, String relativePath, String database)
    {
        String curRelativePath;

        // Duplicates are never stored, and a path for a project that is not cached is silently
        // dropped.
        if(isRelativePathCached(ccmProject, relativePath))
        {
            return;
        }

        WaInfo tempInfo = projectCache.get(ccmProject);

        if(tempInfo != null)
        {
            Iterator<String> iter = tempInfo.relativePaths.iterator();

            // check if it's already cached
            while(iter.hasNext())
            {
                curRelativePath = iter.next();

                if(curRelativePath.equals(relativePath))
                {
                    return;
                }
            }

            // add it to the list then
            tempInfo.relativePaths.add(relativePath);
        }
    }

    // Method to remove a relative path of ccmProject from the cache
    protected synchronized void removeRelativePathFromCache(ProjectObject ProjectObject, String relativePath, String database)
    {
        String curRelativePath;

        if(isRelativePathCached(ProjectObject, relativePath))
        {
            WaInfo tempInfo = projectCache.get(ProjectObject);

            if(tempInfo != null)
            {
                Iterator<String> iter = tempInfo.relativePaths.iterator();

                // check if it's already cached
                while(iter.hasNext())
                {
                    curRelativePath = iter.next();

                    if(curRelativePath.equals(relativePath))
                    {
                        // Breaking right after removing stops the iterator from continuing over
                        // the modified list; only the first equal path is removed.
                        tempInfo.relativePaths.remove(curRelativePath);
                        break;
                    }
                }
            }
        }
    }

    // Method to remove a ccmProject from the cache.
    protected synchronized boolean removeProjectFromCache(ProjectObject ccmProject)
    {
        // remove the complete projectObject from cache
        projectCache.remove(ccmProject);
        // Always true, even when the project was not cached.
        return true;
    }

    // Method for checking if ccmProject is cached.
    protected synchronized boolean isCached(ProjectObject ProjectObject)
    {
        WaInfo tempInfo = projectCache.get(ProjectObject);

        if(tempInfo != null)
        {
            return true;
        }
        return false;   //Project not cached.
    }

    // Method for checking if the relative paths of ccmProject is cached
    protected synchronized boolean isRelativePathsCached(ProjectObject ccmProject)
    {
        // True only for a cached project with at least one relative path.
        if(isCached(ccmProject))
        {
            WaInfo cacheInfo = projectCache.get(ccmProject);

            if(cacheInfo != null)
            {
                // check if we have any relative paths in the list
                return !cacheInfo.relativePaths.isEmpty();
            }
        }

        return false;   // Project not in cache
    }

    // Method for checking if the relative path of a ccmProject is cached
    protected synchronized boolean isRelativePathCached(ProjectObject ccmProject, String path)
    {
        if(isCached(ccmProject))
        {
            WaInfo tempInfo = projectCache.get(ccmProject);

            if(tempInfo != null)
            {
                Iterator<String> iter = tempInfo.relativePaths.iterator();

                while(iter.hasNext())
                {
                    String curRelativePath = iter.next();

                    if(curRelativePath.equals(path))
                    {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    // Method to return the workAreaInfoFile for ccmProject
    protected synchronized WorkAreaInfoFile getWorkAreaInfoFile(ProjectObject ccmProject)
    {
        WaInfo tempInfo = projectCache.get(ccmProject);

        if(tempInfo != null)
        {
            return tempInfo.waInfoFile;
        }

        // not in cache
        return null;
    }

    // Method to return the database for ccmProject
    protected synchronized String getDatabase(ProjectObject ccmProject)
    {
        WaInfo tempInfo = projectCache.get(ccmProject);

        if(tempInfo != null)
        {
            return tempInfo.database;
        }

        // not in cache
        return null;
    }

    //To find out and return the corresponding WorkAreaInfoFile object using its
    //workAreaPath (which is passed as parameter).
    protected synchronized WorkAreaInfoFile getWorkAreaInfoFileFromPath(String workAreaPath)
    {
        // Reads the info file through WorkAreaInfoFile without consulting the cache.
        return WorkAreaInfoFile.getWorkAreaInfoFileFromPath(workAreaPath);
    }

    //To find out and return the corresponding ProjectObject using its workAreaPath.
    protected synchronized ProjectObject getProjectObjectFromPath(String workAreaPath)
    {
        // Null when no info file is found at the path.
        WorkAreaInfoFile tempInfoFile = getWorkAreaInfoFileFromPath(workAreaPath);
        if(tempInfoFile == null)
        {
            return null;
        }

        ProjectObject retValue;
        WaInfo tempInfo;

        // Linear search by info-file equality. A project read from the file on a miss is not added
        // to the cache.
        Set<ProjectObject> keys = projectCache.keySet();

        for(Iterator<ProjectObject> i = keys.iterator(); i.hasNext();)
        {
            retValue = i.next();
            tempInfo = projectCache.get(retValue);
            if(tempInfo != null && tempInfoFile.equals(tempInfo.waInfoFile))
            {
                return retValue;
            }
        }
        //Not cached, read the project from the info file.
        return tempInfoFile.getProjectObjectFromInfoFile();
    }

    // Method to get an instance of this object
    protected static ProjectWACache getProjectWACache()
    {
        if (cache == null)
        {
            cache = new ProjectWACache();
        }
        return cache;
    }
}

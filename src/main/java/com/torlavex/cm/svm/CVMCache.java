/*
 * Keeps a process-wide map from each CVMContext to the list of project database ids associated
 * with it, so callers can find the projects of a context and the contexts of a project.
 * getCVMCache creates the single instance on first use, and every public instance method is
 * synchronized on that instance. Each context's ids are held in a CacheContent list that never
 * stores the same id twice.
 */
package com.torlavex.cm.svm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cvm.CVMContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Version("%full_filespec: CVMCache.java,13:java:J#2 %")
public final class CVMCache {

    /**
     * Created on the first call to getCVMCache and reused after that.
     */
    private static CVMCache cvmCache = null;
    private final Map<CVMContext, CacheContent> cvmMap;


    private CVMCache() {
        cvmMap = new HashMap<CVMContext, CacheContent>();
    }

    /**
     * Per-context list of project ids; addProject skips ids already present, so each id appears at
     * most once.
     */
    private static class CacheContent {
        private final List<Integer> projects;

        CacheContent() {
            this.projects = new ArrayList<Integer>();
        }

        private List<Integer> getProjects() {
            return projects;
        }

        private void addProject(Integer projectDbId) {
            if (!projects.contains(projectDbId)) {
                projects.add(projectDbId);
            }
        }

        private boolean removeProject(Integer projectDbId) {
            // Because the argument is an Integer object, List.remove(Object) is chosen, removing
            // by equality rather than by index; it returns false if the id was absent.
            return projects.remove(projectDbId);
        }
    }

    /**
     * Scans the stored keys with equals and returns the stored instance that matches, or null if
     * none does; callers then use that instance for map access.
     */
    private CVMContext getKey(CVMContext cvmContext) {
        for (CVMContext key : cvmMap.keySet()) {
            if (key.equals(cvmContext)) {
                return key;
            }
        }
        return null;
    }

    public static CVMCache getCVMCache() {
        if (cvmCache == null) {
            cvmCache = new CVMCache();
        }
        return cvmCache;
    }

    public synchronized void addProjectToCVM(CVMContext cvmContext, Integer projectContextId) {
        // An id of zero is ignored and never stored.
        if (projectContextId == 0) {
            return;
        }
        CVMContext currentKey = getKey(cvmContext);
        // An unknown context is registered here with a new list, so adding a project also adds its
        // context.
        if (currentKey == null) {
            CacheContent cacheContent = new CacheContent();
            cacheContent.addProject(projectContextId);
            cvmMap.put(cvmContext, cacheContent);
        } else {
            CacheContent cacheContent = cvmMap.get(currentKey);
            cacheContent.addProject(projectContextId);
        }
    }

    public synchronized boolean removeProjectFromCVM(CVMContext cvmContext, Integer projectContextId) {
        CVMContext key = getKey(cvmContext);
        if (key != null) {
            CacheContent cacheContent = cvmMap.get(key);
            // Returns false when the context is unknown or when the id was not in its list.
            return cacheContent.removeProject(projectContextId);
        }
        return false;
    }

    public synchronized CVMContext getCVMContext(String userName) {
        for (CVMContext key : cvmMap.keySet()) {
            if (key.equals(userName)) {
                return key;
            }
        }
	return null;
    }

    /**
     * Returns true whether or not the context was already present; a context that is already
     * present keeps its existing project list.
     */
    public synchronized boolean addCVMContext(CVMContext cvmContext) {
        if (!cvmMap.containsKey(cvmContext)) {
            cvmMap.put(cvmContext, new CacheContent());
        }
        return true;
    }

    /**
     * Drops the context together with its project list, and returns true even when the context was
     * absent.
     */
    public synchronized boolean removeCVMContext(CVMContext cvmContext) {
        if (cvmMap.containsKey(cvmContext)) {
            cvmMap.remove(cvmContext);
        }
        return true;
    }

    /**
     * Returns a copy of the project list, taken under the lock; an unknown context gets a new
     * empty list.
     */
    public synchronized Collection<Integer> getProjectsForCVM(CVMContext cvmContext) {
        CVMContext key = getKey(cvmContext);
        if (key != null) {
            return new ArrayList<Integer>(cvmMap.get(key).getProjects());
        }
        return new ArrayList<Integer>();
    }

    /**
     * Checks every context's list, and returns a new collection that is empty when no context
     * holds the id.
     */
    public synchronized Collection<CVMContext> getCVMsForProject(Integer projectDbId) {
        Collection<CVMContext> cvmContexts = new ArrayList<CVMContext>();
        for (CVMContext cvmContext : cvmMap.keySet()) {
            CacheContent cacheContent = cvmMap.get(cvmContext);
            if (cacheContent.getProjects().contains(projectDbId)) {
                cvmContexts.add(cvmContext);
            }
        }
        return cvmContexts;
    }
}

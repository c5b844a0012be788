/*
 * Keeps one process-wide record of which project ids belong to each CVMContext, so projects can be
 * looked up per context and contexts per project. The single instance is created on the first call
 * to getCVMCache. Every public method that reads or changes the map is synchronized on that
 * instance. A context is entered either by addCVMContext with an empty list or by the first
 * non-zero project added for it, and removeCVMContext drops it together with all its projects.
 */
package com.torlavex.cm.svm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cvm.CVMContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Version("%full_filespec: CVMCache.java,15:java:J#2 %")
public final class CVMCache {
    
    private static CVMCache cvmCache = null;
    
    /**
     * Ordered list of project ids for one context; addProject skips an id already present, so each
     * id appears at most once.
     */
    private static class CacheContent {
        private final List<Integer> projects;
        
        CacheContent() {
            this.projects = new ArrayList<Integer>();
        }
        
        private List<Integer> getProjects() {
            return projects;
        }
        
        private void addProject(Integer newProject) {
            if (!projects.contains(newProject)) {
                projects.add(newProject);
            }
        }
        
        /**
         * The Integer argument selects List.remove(Object), so the id is removed by value rather
         * than treated as an index; the result is false if the id was absent.
         */
        private boolean removeProject(Integer toRemove) {
            return projects.remove(toRemove);                
        }
    }
    
    private final Map<CVMContext, CacheContent> cvmMap = 
        new HashMap<CVMContext, CacheContent>();
    
    /**
     * Private; use getCVMCache() to get the instance
     */
    private CVMCache() {
    }
    
    /**
     * Finds the stored key equal to cvm by scanning every key, returning the map's own instance or
     * null; the scan grows with the number of contexts, and every caller shown holds the instance
     * lock.
     */
    private CVMContext getKey(CVMContext cvm) {
    	for (CVMContext iter : cvmMap.keySet()) {
            if (iter != null && iter.equals(cvm)) {
                return iter;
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
    
    public synchronized void addProjectToCVM(CVMContext cvm, Integer newProject) {
    	// A project id of 0 is ignored, so it never enters any context's list.
    	if (newProject.intValue() != 0) {
    		CVMContext key = getKey(cvm);
    		if (key == null) {
    			CacheContent content = new CacheContent();
    			content.addProject(newProject);
    			// The caller's object becomes the key when no equal context is stored yet.
    			cvmMap.put(cvm, content);
    		}
    		else {
    			CacheContent content = cvmMap.get(key);
    			content.addProject(newProject);
    		}
    	}
    }
  
    public synchronized boolean removeProjectFromCVM(CVMContext cvm, Integer newProject) {
    	CVMContext key = getKey(cvm);
    	if (key != null) {
    		CacheContent content = cvmMap.get(key);
    		return content.removeProject(newProject);
    	}
    	else {
    		return false;
    	}
    }
    
    /**
     * Finds the cached CVMContext that matches the given configuration
     * string. CVMContexts are compared with the string instead of with
     * other context objects.
     * 
     * @param serverRequestConfiguration the configuration string to match
     * @return the matching CVMContext, or null if none matches
     */
     public synchronized CVMContext getCVMContext(String serverRequestConfiguration){
        for(CVMContext context : cvmMap.keySet()){
            if(context != null && context.equals(serverRequestConfiguration)){
                return context;
            }
        }
        return null;
    }
    
    public synchronized boolean addCVMContext(CVMContext context){
        // Returns true whether or not the context was new; a context already present keeps its
        // existing project list.
        if(!cvmMap.containsKey(context)){
            cvmMap.put(context, new CacheContent());
        }
        return true;
   }

    public synchronized boolean removeCVMContext(CVMContext context){
        // Removing a context also discards its project ids; the result is true even when the
        // context was absent.
        if(cvmMap.containsKey(context)){
            cvmMap.remove(context);
        }
        return true;
    }

    public synchronized Collection<Integer> getProjectsForCVM(CVMContext cvm) {
    	List<Integer> projects = null;
    	CVMContext key = getKey(cvm);
    	if (key != null) {
    		// This is a copy of the cache's list, taken under the lock: later changes do not show
    		// through, and changes made by the caller do not alter the cache.
    		projects = new ArrayList<Integer>(cvmMap.get(key).getProjects());
    	}
    	else {
    		projects = new ArrayList<Integer>();
    	}
    	return projects;
    }

    public synchronized Collection<CVMContext> getCVMsForProject(Integer project) {
    	List<CVMContext> cvms = new ArrayList<CVMContext>();
    	// Checks every context's list, so a project held by two contexts yields both; for example,
    	// id 7 held by A and B returns A and B in the map's iteration order.
    	for (CVMContext context : cvmMap.keySet()) {
    		if(cvmMap.get(context).getProjects().contains(project)) {
    			cvms.add(context);
    		}        		
    	}
    	return cvms;
    }
}

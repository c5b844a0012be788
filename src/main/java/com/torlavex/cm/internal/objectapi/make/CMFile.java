/*
 * Resolves a file-system path to the configuration-management object that controls it, then reads
 * or changes that object, its project or its directory members. Each operation calls identify(),
 * which asks FileApi for the work-area object at the stored absolute path. Nothing is cached, so
 * every call is a fresh server lookup and sees current state. When the path is not in a work area,
 * identify returns an object whose parts are all null. The other methods turn that into a null
 * result, an empty list, false or a silent no-op rather than an exception.
 */
package com.torlavex.cm.internal.objectapi.make;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.ObjectWithContextImpl;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Directory;
import com.torlavex.cm.objectapi.ObjectWithContext;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.exception.WorkAreaException;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.helper.Binding;
import com.torlavex.cm.objectapi.workarea.FileApi;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * @exclude
 */
@Version("%full_filespec: CMFile.java,BJ#10:java:J#1 %")
class CMFile {
    private final String absolutePath;

    /**
     * Used when path is already abs
     * @param absolutePath
     */
    CMFile(String absolutePath) {
        // A relative path is resolved against the JVM's current directory, so the stored path is
        // always absolute.
        this.absolutePath = (new File( absolutePath)).getAbsolutePath();
    }

    /**
     * Relative paths are resolved against localPath, so ("/work", "src/a.c") gives /work/src/a.c.
     * An absolute second argument such as /tmp/x is kept as given, and localPath is ignored.
     */
    CMFile(String localPath, String absOrRelativePath) {
        File newFile = new File(absOrRelativePath);
        if (!newFile.isAbsolute()) {
            absolutePath = new File(localPath, absOrRelativePath).getAbsolutePath();
        }
        else {
            absolutePath = absOrRelativePath;
        }
    }

    ObjectWithContext<VersionedObject> identify(ClientSessionContext context)
            throws ServerCommunicationException, BusinessLogicException {
        try {
            return FileApi.getObjectFromWorkAreaPath(context, absolutePath, false);
        } catch (WorkAreaException e) {
            // A WorkAreaException becomes an all-null result, so callers test
            // getControlledObject(), getProject() or getDirectoryEntry() for null rather than
            // catching.
            return new ObjectWithContextImpl<VersionedObject>(null, null, null);
        }
    }

    /**
     * This is true only when the object has a non-null subsystem attribute. An uncontrolled path
     * or a BusinessLogicException gives false, while ServerCommunicationException still
     * propagates.
     */
    boolean isControlled(ClientSessionContext context)
            throws ServerCommunicationException {
        try {
        	if (getAttribute(context, "subsystem") == null)
        		return false;
        	else
            	return true;
        } catch (BusinessLogicException e) {
            return false;              
        }
    }

    String getAttribute(ClientSessionContext context, String attributeName)
            throws ServerCommunicationException, BusinessLogicException {
        ObjectWithContext<VersionedObject> objectWithContext = identify(context);
        // The result is null when nothing controls the path.
        if (objectWithContext.getControlledObject() != null)
            return objectWithContext.getControlledObject().getAttributeAsString(
                    context, attributeName);
        else
            return null;
    }

    void setAttribute(ClientSessionContext context, String name,
            String type, String value) throws ServerCommunicationException,
            BusinessLogicException {
        
        ObjectWithContext<VersionedObject> objectWithContext = identify(context);
        // Nothing happens when nothing controls the path, so callers cannot tell a skipped write
        // from a done one.
        if (objectWithContext.getControlledObject() != null) {
            objectWithContext.getControlledObject().setAttribute(
                    context, Attribute.buildAttribute(name, type, value));
        }
    }
    
    String getProjectAttribute(ClientSessionContext context, String attributeName)
    throws ServerCommunicationException, BusinessLogicException {
        ObjectWithContext<VersionedObject> objectWithContext = identify(context);
        // This follows the same pattern as getAttribute, but reads from the project that contains
        // the object.
        if (objectWithContext.getProject() != null)
            return objectWithContext.getProject().getAttributeAsString(
                    context, attributeName);
        else
            return null;
    }

    void setProjectAttribute(ClientSessionContext context, String name,
            String type, String value) throws ServerCommunicationException,
            BusinessLogicException {
        
        ObjectWithContext<VersionedObject> objectWithContext = identify(context);

        // Nothing happens when the path has no project.
        if (objectWithContext.getProject() != null) {
            objectWithContext.getProject().setAttribute(
                context, 
                    Attribute.buildAttribute(name, type, value));
        }
    }

    List<String> getControlledMembers(ClientSessionContext context, String cvType) throws ServerCommunicationException, BusinessLogicException {
        ObjectWithContext<VersionedObject> objectWithContext = identify(context);

        List<String> returnValue = new LinkedList<String>();
        
        // Both project and controlled object must exist, or the list stays empty. The controlled
        // object must also be a directory, since it is cast to Directory.
        if ((objectWithContext.getProject() != null) &&
            (objectWithContext.getControlledObject() != null)) {
            // Only name and cvtype are requested. The loop reads them back from each bound
            // object's cached attributes rather than asking the server again.
            List<String> attrNameList = new ArrayList<String>(2);
            attrNameList.add("name");
            attrNameList.add("cvtype");

            List<Binding<VersionedObject>> bindingList  = objectWithContext.getProject().getBindings(context, (Directory)objectWithContext.getControlledObject(), attrNameList);
    
            Iterator<Binding<VersionedObject>> iter = bindingList.iterator();
            
            Map<String, Attribute> cachedAttrMap;
            Attribute cachedAttr;
            
            while(iter.hasNext()) {
                Binding binding = iter.next();
                cachedAttrMap = binding.getBoundObject().getCachedAttributes();
                cachedAttr = cachedAttrMap.get("cvtype");
                String actualCvType = (String) cachedAttr.getValue();
                
                // The match is exact and case-sensitive, and a null cvType matches nothing. Names
                // are added in the order the bindings come back.
                if (actualCvType.equals(cvType)) {
                    cachedAttr = cachedAttrMap.get("name");
                    returnValue.add((String) cachedAttr.getValue());
                }
            }

        }
        return returnValue;
    }

    /**
     * Uses the controlled object itself when it is a Project, otherwise the project that contains
     * it. It then returns the absolute path where that project's root directory is synced, or null
     * when there is no project or no synced path.
     */
    String getProjetRootDirPath(ClientSessionContext context) throws ServerCommunicationException, BusinessLogicException {
        ObjectWithContext<VersionedObject> objectWithContext = identify(context);
        Project project = null;
        String returnValue = null;
        if (objectWithContext.getControlledObject() != null &&
            objectWithContext.getControlledObject() instanceof Project) {
            project = (Project)objectWithContext.getControlledObject();
        }
        else {
            project = objectWithContext.getProject();
        }
        if (project != null) {
            List<String> attrNameList = new ArrayList<String>(1);
            attrNameList.add("name");

            Directory projectDir = project.getRootDirectory(context, attrNameList);
            returnValue = projectDir.getSyncedPath(context, project);
            if (returnValue != null) {
                returnValue = (new File(returnValue)).getAbsolutePath();
            }
        }
        return returnValue;
    }
    Project getProject(ClientSessionContext context) throws ServerCommunicationException, BusinessLogicException {
        ObjectWithContext<VersionedObject> objectWithContext = identify(context);
        return objectWithContext.getProject();
    }

    void syncToWa(ClientSessionContext context) throws ServerCommunicationException, BusinessLogicException {
        ObjectWithContext<VersionedObject> objectWithContext = identify(context);
        // Returns without syncing when the path has no directory entry in the work area.
        if (objectWithContext.getDirectoryEntry() == null)
            return;

        
        // Assumes a project is present whenever a directory entry is. The sync starts at the
        // controlled object and leaves subprojects out.
        Project prj = objectWithContext.getProject();
        prj.getProjectSyncToWorkAreaCmd(context).setStartingMember(objectWithContext.getControlledObject()).
                                                setIncludeSubprojects(false).execute();        
    }
}

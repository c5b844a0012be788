/*
 * Pairs a controlled object with an optional project and directory entry. Each part is then read
 * through ObjectWithContext getters. There are three constructors: with fewer arguments, the
 * missing context parts are set to null. The fields are set only in constructors and have no
 * setters, so an instance keeps the same context for its whole life. toString prints the class
 * name and then each part, tab-indented between braces.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.DirectoryEntry;
import com.torlavex.cm.objectapi.ObjectWithContext;
import com.torlavex.cm.objectapi.Project;

import java.io.Serializable;

@com.torlavex.cm.annotations.Version("%full_filespec: ObjectWithContextImpl.java,BJ#26:java:J#1 %")
public class ObjectWithContextImpl<T extends ControlledObject>
    implements ObjectWithContext<T>, Serializable
{
    /**
     * The full form. The directory entry is stored as given and may itself be null.
     */
    public ObjectWithContextImpl(T controlledObject, Project project, DirectoryEntry di)
    {
        this.project = project;
        this.directoryEntry = di;
        this.controlledObject = controlledObject;
    }
    
    /**
     * The directory entry is set to null, so getDirectoryEntry returns null for objects built this
     * way.
     */
    public ObjectWithContextImpl(T controlledObject, Project project)
    {
        this.project = project;
        this.directoryEntry = null;
        this.controlledObject = controlledObject;
    }

    /*package*/ ObjectWithContextImpl(T controlledObject)
    {
        // Only code in this package can create an instance with no project and no directory entry;
        // both getters then return null.
        this.project = null;
        this.directoryEntry = null;
        this.controlledObject = controlledObject;
    }

    private static final long serialVersionUID = 1L;

    @com.torlavex.cm.annotations.SuppressWarnings
    private Project project;

    @com.torlavex.cm.annotations.SuppressWarnings
    private DirectoryEntry directoryEntry;

    @com.torlavex.cm.annotations.SuppressWarnings
    private T controlledObject;

    /* (non-Javadoc)
     * @see com.torlavex.cm.objectapi.ObjectWithContext#getProject()
     */
    public Project getProject() {
        return project;
    }

    /* (non-Javadoc)
     * @see com.torlavex.cm.objectapi.ObjectWithContext#getDirectoryEntry()
     */
    public DirectoryEntry getDirectoryEntry() {
        return directoryEntry;
    }

    @Override
    public String toString()
    {
        // getClass gives the runtime class name, so a subclass prints its own name.
        String classname = this.getClass().getName();
        String nl = System.getProperty("line.separator");
        String result;

        result = classname + nl + "{" + nl;
        // A null part is printed as "null" by string concatenation, so toString never fails on
        // missing context.
        result += "\t" + getControlledObject() + nl;
        result += "\t" + getProject() + nl;
        result += "\t" + getDirectoryEntry() + nl;
        result += "}";

        return result;
    }

    public T getControlledObject() 
    {
        return controlledObject;
    }
}

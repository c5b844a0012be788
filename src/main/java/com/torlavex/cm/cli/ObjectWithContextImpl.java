/*
 * Holds a controlled object together with an optional project, directory entry and attribute map
 * keyed by attribute name. The setters return the instance itself, so the context can be filled in
 * by chained calls after construction.
 */
package com.torlavex.cm.cli;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.DirectoryEntry;
import com.torlavex.cm.objectapi.ObjectWithContext;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.helper.Attribute;

import java.util.HashMap;
import java.util.Map;

@Version("%full_filespec: ObjectWithContextImpl.java,10:java:UJ#1 %")
@com.torlavex.cm.annotations.SuppressWarnings(value={"SnVI","Se"}, justification="Suppress findbugs serialization warnings since class not intended to be serializable.")
public class ObjectWithContextImpl<T extends ControlledObject> implements ObjectWithContext<T>
{
    private T controlledObject;
    private Project project;
    private DirectoryEntry directoryEntry;
    // Keyed by Attribute.getName(), so adding a second attribute with the same name replaces the
    // first.
    private Map<String, Attribute> attributes;

    public ObjectWithContextImpl(T controlledObject)
    {
        // Gives each instance its own empty HashMap, so addAttribute works without a
        // caller-supplied map.
        this(controlledObject, new HashMap<String, Attribute>());
    }

    public ObjectWithContextImpl(T controlledObject, Map<String, Attribute> attributes)
    {
        this.controlledObject = controlledObject;
        // The given map is stored as is, not copied, so addAttribute writes into the caller's map.
        this.attributes = attributes;
    }
    @Override
    public T getControlledObject()
    {
        return controlledObject;
    }

    public Map<String, Attribute> getAttributes()
    {
        return attributes;
    }

    public void addAttribute(Attribute attribute)
    {
        attributes.put(attribute.getName(), attribute);
    }

    public ObjectWithContextImpl<T> setProject(Project project)
    {
        this.project = project;
        // Returning this allows chaining, such as new
        // ObjectWithContextImpl<>(co).setProject(p).setDirectoryEntry(d).
        return this;
    }

    @Override
    public Project getProject()
    {
        // Null until setProject is called.
        return project;
    }

    public ObjectWithContextImpl<T> setDirectoryEntry(DirectoryEntry directoryEntry)
    {
        this.directoryEntry = directoryEntry;
        return this;
    }

    @Override
    public DirectoryEntry getDirectoryEntry()
    {
        return directoryEntry;
    }
}

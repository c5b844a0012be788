/*
 * A serializable value object that an ObjectInfo caller receives. It holds a versioned object
 * together with its display name, task string and work-area path. Only code in this package can
 * create one, because the constructor is package-private. After creation, the work-area path is
 * the only value a setter can change. toString writes the object and then one tab-indented line
 * for each of the three strings.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.helper.ObjectInfo;

/**
 * The implementation of the {@link ObjectInfo} interface.
 * 
 *
 */
@com.torlavex.cm.annotations.Version("%full_filespec: ObjectInfoImpl.java,BJ#20:java:J#1 %")

public class ObjectInfoImpl
    implements ObjectInfo, java.io.Serializable
{
    // Constants
    private static final long serialVersionUID = 1L;

    // Members
    @com.torlavex.cm.annotations.SuppressWarnings
    private VersionedObject versionedObject;
    private String displayname;
    private String tasks;
    private String workAreaPath;

    // Constructors
    ObjectInfoImpl(VersionedObject vv, String displayname, String tasks, String wap)
    {
        // Every field is taken as given, with no null checks and no copying.
        versionedObject = vv;
        this.displayname = displayname;
        this.tasks = tasks;
        workAreaPath = wap;
    }

    // Methods
    /* (non-Javadoc)
     * @see com.torlavex.cm.objectapi.helper.ObjectInfo#getVersionedObject()
     */
    public VersionedObject getVersionedObject()
    {
        return versionedObject;
    }

    /* (non-Javadoc)
     * @see com.torlavex.cm.objectapi.helper.ObjectInfo#getDisplayname()
     */
    public String getDisplayname()
    {
        return displayname;
    }
    
    /* (non-Javadoc)
     * @see com.torlavex.cm.objectapi.helper.ObjectInfo#getTasks()
     */
    public String getTasks()
    {
    	return tasks;
    }

    /* (non-Javadoc)
     * @see com.torlavex.cm.objectapi.helper.ObjectInfo#getWorkAreaPath()
     */
    public String getWorkAreaPath()
    {
        return workAreaPath;
    }

    /* (non-Javadoc)
     * @see com.torlavex.cm.objectapi.helper.ObjectInfo#setWorkAreaPath(java.lang.String)
     */
    public void setWorkAreaPath(String wap)
    {
        // Replaces the path with no validation. A null value is stored, and toString would then
        // print "null" for it.
        workAreaPath = wap;
    }

    @Override
    public String toString()
    {
        // The text starts with the versioned object's own toString, then adds the labelled Disp,
        // Tasks and Path lines.
        final StringBuffer str = new StringBuffer();
        // Uses the platform line separator, so the output differs between operating systems.
        final String lineSeparator = System.getProperty("line.separator");

        str.append(versionedObject);
        str.append(lineSeparator);
        str.append("\tDisp:\t" + displayname);
        str.append(lineSeparator);
        str.append("\tTasks:\t" + tasks);
        str.append(lineSeparator);
        str.append("\tPath:\t" + workAreaPath);
        str.append(lineSeparator);
        return str.toString();
    }

}

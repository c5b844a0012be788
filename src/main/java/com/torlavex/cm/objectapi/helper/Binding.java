package com.torlavex.cm.objectapi.helper;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.DirectoryEntry;
import com.torlavex.cm.objectapi.VersionedObject;

/**
 * This interface provides access to a <tt>VersionedObject</tt>
 * which is bound to a directory entry. The <tt>VersionedObject</tt>
 * and <tt>DirectoryEntry</tt> are specific to a <tt>VersionId</tt>,
 * meaning that they represent the same versioned object identifier
 * within the workarea.
 * 
 *
 */
@Version ("%full_filespec: Binding.java,BJ#25:java:J#1 %")
public interface Binding<T extends VersionedObject> {
    /**
     * Access the bound object.
     * 
     * @return the bound object.
     */
    public T getBoundObject();

    /**
     * Access the directory in which the object is bound.
     * 
     * @return the directory entry.
     */
    public DirectoryEntry getDirectoryEntry();

}

/*
 * Lists the kinds of related objects the CLI can look up, each convertible to a property key.
 */
package com.torlavex.cm.cli;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.format.PropertyKey;

@Version("%full_filespec: RelatedObjectsKey.java,14:java:UJ#1 %")
public enum RelatedObjectsKey {

    Baseline, 
    Task,
    FixTask,
    FixedTask,
    ChangeRequest,
    Folder,
    FolderTemplate,
    Object,
    Project,
    ProcessRule,
    AvailableProcessRule,
    UnusedProcessRule,
    DirectoryEntry,
    BaselineProject,
    ComponentTask;

    /**
     * Builds a new key from the constant's name with the fixed second part "Information", so
     * FixTask gives ("FixTask", "Information").
     */
    public PropertyKey getPropertyKey() {
        return new PropertyKey(this.toString(), "Information");
    }
}

package com.torlavex.cm.activecm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.Project;

/**
 * An interface for listening to changes in a work area made by ActiveCM.
 */
@Version("%full_filespec: WorkAreaEventListener.java,BJ#7:java:J#1 %")
public interface WorkAreaEventListener
{
    /**
     * Called when a work area is deleted.
     * @param workArea
     */
    public void workAreaDeleted(Project workArea);

    /**
     * Called when a work area path is changed.
     * @param workArea
     */
    public void workAreaPathChanged(Project workArea);

    /**
     * Called when work area maintenance activities are started
     * or stopped on a work area.
     * @param workArea
     */
    public void workAreaMaintenanceChanged(Project workArea);
}

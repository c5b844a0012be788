package com.torlavex.cm.objectapi.update.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.query.TaskQuery;
import com.torlavex.cm.objectapi.update.Folder;

import java.util.Collection;

/**
 * Read access to the values held by a folder template create command, including its return
 * attributes and mustBeLocal.
 */
@Version("%full_filespec: FolderTemplateCopyCmd.java,5:java:J#1 %")
public interface FolderTemplateCopyCmd extends FolderTemplateCreateCmd
{    
    /**
     * @return the returnAttributes
     */
    public Collection<String> getReturnAttributes();

    /**
     * @return the name of the Folder Template
     */
    public String getName();

    /**
     * @return the description
     */
    public String getDescription();

    /**
     * @return the modifiableByMode
     */
    public Folder.ModifiableByMode getModifiableByMode();

    /**
     * @return whether the FolderTemplate is query-based
     */
    public boolean isQueryBased();

    public boolean isManual();

    /**
     * @return the taskQuery
     */
    public TaskQuery getTaskQuery();

    /**
     * @return whether mustBeLocal is true or not
     */
    public boolean isMustBeLocal();
}

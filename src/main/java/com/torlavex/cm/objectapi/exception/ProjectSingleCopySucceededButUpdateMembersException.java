/*
 * Reports that a project was copied from a baseline but the update members step that followed
 * failed. It passes the error and cause to BusinessLogicException and keeps the new copy in a
 * final field, so callers can still reach the project that was made.
 */
package com.torlavex.cm.objectapi.exception;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.Project;

/**
 * Thrown when a project is copied from an existing baseline, but the update members
 * operation fails.
 * 
 *
 */
@Version("%full_filespec: ProjectSingleCopySucceededButUpdateMembersException.java,1:java:BJ#1 %")
public class ProjectSingleCopySucceededButUpdateMembersException extends BusinessLogicException
{
    @com.torlavex.cm.annotations.SuppressWarnings
    private final Project newProject;
    
    public ProjectSingleCopySucceededButUpdateMembersException(CcmError error, CcmException cause, Project newProject)
    {
        super(error, cause);
        this.newProject=newProject;
    }
    
    
    /**
     * Returns the project given to the constructor, which exists even though the update failed.
     */
    public Project getNewProject() {
        return newProject;
    }
}

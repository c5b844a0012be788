package com.torlavex.cm.objectapi.exception;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.Project;

import java.util.Stack;

/**
 * <p>
 * Thrown when (1) an attempt to create a project (using Project.create) has
 * succeeded followed by (2) an attempt to create a work area that has failed.
 * </p>
 * 
 *
 */
@Version("%full_filespec: ProjectCreateSucceededButWorkAreaFailedException.java,BJ#5:java:J#1 %")
public class ProjectCreateSucceededButWorkAreaFailedException extends BusinessLogicException
{

    /**
     * The project that was created before the work area step failed. It is final, set once by
     * either constructor, and null if the caller passes null.
     */
    private final Project newProject;
    
    /**
     * @param error The cause of the exception.
     */
    public ProjectCreateSucceededButWorkAreaFailedException(CcmError error, CcmException cause, Project newProject)
    {
        super(error, cause);
        this.newProject=newProject;
    }


    /**
     * For several errors collected during the failed work area creation. The stack is handed to
     * the superclass as is.
     */
    public ProjectCreateSucceededButWorkAreaFailedException(Stack<CcmError> errors, Project newProject)
    {
        super(errors);
        this.newProject=newProject;
    }

    /**
     * @return The created project
     */
    public Project getNewProject() {
        return newProject;
    }
}

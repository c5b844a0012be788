package com.torlavex.cm.objectapi.exception;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.Project;

import java.util.Stack;

/**
 * <p>
 * Thrown when a project is created successfully from a baseline,
 * but the update members operation on the new project fails.
 * </p>
 * 
 *
 */
@Deprecated
@Version("%full_filespec: UpdateOnCheckOutException.java,BJ#8:java:J#1 %")
public class UpdateOnCheckOutException extends BusinessLogicException
{

    /**
     * The project created from the baseline, which still exists after update members fails. It is
     * final and set once.
     */
    private final Project newProject;
    
    /**
     * @param error The cause of the exception.
     */
    public UpdateOnCheckOutException(CcmError error, CcmException cause, Project newProject)
    {
        super(error, cause);
        this.newProject=newProject;
    }


    /**
     * Collects several errors from the failed update into one exception. The stack goes to the
     * superclass unchanged.
     */
    public UpdateOnCheckOutException(Stack<CcmError> errors, Project newProject)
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

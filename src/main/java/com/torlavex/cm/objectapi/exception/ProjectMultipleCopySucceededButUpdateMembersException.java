package com.torlavex.cm.objectapi.exception;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.Project;

import java.util.List;

/**
 * Thrown two projects are copied - one from an existing baseline, and then 
 * the second should happen from the new baseline but fails to do so.
 * 
 *
 */
@Version("%full_filespec: ProjectMultipleCopySucceededButUpdateMembersException.java,1:java:BJ#1 %")
public class ProjectMultipleCopySucceededButUpdateMembersException extends BusinessLogicException
{
    /**
     * Projects that already exist because the copies happened before the update failed. This is
     * the list passed in, not a copy.
     */
    private final List<Project> newProjects;
    
    public ProjectMultipleCopySucceededButUpdateMembersException(CcmError error, CcmException cause, List<Project> newProjects)
    {
        super(error, cause);
        this.newProjects=newProjects;
    }
    
    /**
     * Returns the stored list itself, so changes made through it are seen by every holder.
     */
    public List<Project> getNewProjects() {
        return newProjects;
    }

}

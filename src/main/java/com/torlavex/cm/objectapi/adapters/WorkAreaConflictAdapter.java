/*
 * Represents a single work-area conflict through the WorkAreaConflict interface. Every getter,
 * setter and resolution method throws UnsupportedOperationException, and the class holds no
 * fields, so a set call stores nothing and no getter can return it. None of the three resolution
 * paths changes the work area or the database.
 */
package com.torlavex.cm.objectapi.adapters;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.command.WorkAreaConflictResolutionStrategy;
import com.torlavex.cm.objectapi.command.WorkAreaConflictResolveCmd;
import com.torlavex.cm.objectapi.exception.ObjectNotFoundException;
import com.torlavex.cm.objectapi.workarea.WorkAreaConflict;
import com.torlavex.cm.util.WorkAreaConflictType;

@Version("%full_filespec: WorkAreaConflictAdapter.java,J#11:java:UJ#1 %")
public class WorkAreaConflictAdapter implements WorkAreaConflict 
{
    /**
     * Declares ObjectNotFoundException but throws only the unchecked exception, so a missing
     * object is never reported as such.
     */
    public VersionedObject getObjectInConflict() throws ObjectNotFoundException
    {
    	throw new UnsupportedOperationException();
    }

    public String getWorkAreaPath()
    {
    	throw new UnsupportedOperationException();
    }

    public String getConflictMessage()
    {
		throw new UnsupportedOperationException();
    }

    /**
     * Returns no int code; callers switching on the file type get the exception before any case
     * runs.
     */
    public int getFileType()
    {
    	throw new UnsupportedOperationException();
    }

    public WorkAreaConflictType getWorkAreaConflictType()
    {
    	throw new UnsupportedOperationException();
    }

    /**
     * The three resolution calls each throw; none copies files in either direction or merges, so
     * trying another after one fails still fails.
     */
    public void updateWorkAreaFromDatabase(ClientSessionContext sessionContext) throws BusinessLogicException, ServerCommunicationException
    {
    	throw new UnsupportedOperationException();
    }

    public void updateDatabaseFromWorkArea(ClientSessionContext sessionContext, Task associateWithTask) throws BusinessLogicException, ServerCommunicationException
    {
    	throw new UnsupportedOperationException();
    }

    public void mergeConflictingFiles(ClientSessionContext sessionContext, Task associateWithTask) throws BusinessLogicException, ServerCommunicationException
    {
    	throw new UnsupportedOperationException();
    }

    public Project getProject()
    {
    	throw new UnsupportedOperationException();
    }

    /**
     * The message names the class and method; no resolve command is made for any strategy,
     * including null.
     */
    public WorkAreaConflictResolveCmd getWorkAreaConflictResolveCmd(ClientSessionContext sessionContext, WorkAreaConflictResolutionStrategy strategy)
    {
	throw new UnsupportedOperationException("WorkAreaConflictAdapter.getWorkAreaConflictResolveCmd not yet implemented");
    }    

    /**
     * With no field behind it, this setter and setConflictMessage keep nothing, and both throw.
     */
    public void setWorkAreaConflictType(WorkAreaConflictType type) {
        throw new UnsupportedOperationException();
    }

    public void setConflictMessage(String message) {
        throw new UnsupportedOperationException();
    }
}

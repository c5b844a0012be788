/*
 * Offers VersionedObjectUtils operations that act on queries or lists of objects rather than one
 * instance, for callers holding only a session. Each method throws UnsupportedOperationException
 * before reading its arguments, so no query runs, no command is built and no check-in, check-out
 * or delete happens. The list forms do not fall back on the per-object methods of
 * VersionedObjectAdapter. The declared checked exceptions never arise, and the unchecked one
 * passes any catch written only for them.
 */
package com.torlavex.cm.objectapi.adapters;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Directory;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.VersionedObjectUtils;
import com.torlavex.cm.objectapi.command.ControlledObjectDeleteCmd;
import com.torlavex.cm.objectapi.command.VersionedObjectCheckInCmd;
import com.torlavex.cm.objectapi.command.VersionedObjectCheckOutCmd;
import com.torlavex.cm.objectapi.command.VersionedObjectCreateCmd;
import com.torlavex.cm.objectapi.helper.HistoryNode;
import com.torlavex.cm.objectapi.helper.ObjectInfo;

import java.util.Collection;
import java.util.List;

/**
 * Operations not specific to an object's instance
 * 
 *
 */
@Version("%full_filespec: VersionedObjectUtilsAdapter.java,BJ#13:java:UJ#1 %")
public class VersionedObjectUtilsAdapter  implements VersionedObjectUtils{

	/**
	 * Both qualifier-based searches throw; the qualifier string is never parsed, so a malformed or
	 * empty qualifier still gets UnsupportedOperationException.
	 */
	public List<VersionedObject> queryObjects(
			ClientSessionContext sessionContext, String qualifier,
			Collection<String> requiredVersionedObjectProperties)
	throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	
	public List<VersionedObject> getMatchingVersionedObjects(
			ClientSessionContext sessionContext,
			String qualifier,
			Collection<String> reqVOProperties)
	throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}
	
	
	/**
	 * No create command is returned, so any create sequence that starts here fails at its first
	 * step.
	 */
	public VersionedObjectCreateCmd getVersionedObjectCreateCmd(
			ClientSessionContext sessionContext) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Unlike the instance history on VersionedObjectAdapter, this selects objects by qualifier,
	 * but it throws just the same.
	 */
	public List<HistoryNode<VersionedObject>> getHistory(
			ClientSessionContext sessionContext, String qualifier,
			Collection<String> requiredMetaData)
	throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	/**
	 * Neither working-object info nor the state listing returns a list, so callers cannot learn
	 * valid states from here.
	 */
	public List<ObjectInfo> getWorkingObjectsInfo(
			ClientSessionContext sessionContext)
	throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	public List<String> getAllVersionedObjectStates(
			ClientSessionContext sessionContext)
	throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();		
	}

	/**
	 * The bulk check-out throws before the list is read, so an empty toCheckOut list, a null
	 * workDir, or null revision and state all end the same way.
	 */
	public List<VersionedObject> checkOut(
			ClientSessionContext sessionContext,
			List<? extends VersionedObject> toCheckOut, Directory workDir,
			Project checkOutToProject, String purpose, String revision,
			String state, Task associatedTask,
			Collection<String> reqVOProperties)
	throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	/**
	 * Bulk check-in and both bulk deletes throw; the keepMemberRef and includeFolderContents flags
	 * have no effect.
	 */
	public void checkIn(ClientSessionContext sessionContext,
			List<? extends VersionedObject> newVersions, String newState,
			String comment, Task associatedTask)
	throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();		
	}

	public void deleteAsMember(ClientSessionContext sessionContext,
			List<? extends VersionedObject> toRemove, Project memberOf,
			boolean keepMemberRef, boolean includeFolderContents,
			Task associatedTask)
	throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();		
	}

	public void deleteAsMemberForce(ClientSessionContext sessionContext,
			List<? extends VersionedObject> toRemove, boolean keepMemberRef,
			boolean includeFolderContents, Task associatedTask)
	throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();		
	}
	
    @Deprecated
    public String[] queryObjectsFormatted(ClientSessionContext sessionContext, String qualifier, String format) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException("VersionedObjectUtilsAdapter.queryObjectsFormatted not yet implemented"); 
	}

	/**
	 * The three command builders throw before touching the collections, so no command ever holds
	 * the lists passed in.
	 */
	public ControlledObjectDeleteCmd getControlledObjectDeleteCmd(
			ClientSessionContext sessionContext,
			Collection<? extends VersionedObject> toDelete, Project memberOf,
			Task associateWithTask) {
		throw new UnsupportedOperationException();
	}

	public VersionedObjectCheckInCmd getVersionedObjectCheckInCmd(ClientSessionContext sessionContext, List<? extends VersionedObject> toCheckIn)
	{
		throw new UnsupportedOperationException();
	}

	public VersionedObjectCheckOutCmd getVersionedObjectCheckOutCmd(ClientSessionContext sessionContext, List<? extends VersionedObject> toCheckOut, Project checkinToProject, Directory workingDir)
	{
		throw new UnsupportedOperationException();
	}
}

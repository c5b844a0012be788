package com.torlavex.cm.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.command.DirectoryMergeCmd;

import java.util.Collection;
import java.util.List;

@Version( "%full_filespec: Directory.java,BJ#25:java:J#2 %" )
public interface Directory extends VersionedObject {
	/**
	 * Returns the entries as DirectoryEntry values, which DirectoryEntry.isNull can test
	 * individually.
	 */
	List<DirectoryEntry> getEntries(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException;

	/**
	 * Creates a new directory representing a snapshot of this directory merged with data from
	 * another directory.
	 * 
	 * @param context The client session context.
	 * @param dflexAgainst The directory to merge with.
	 * @param destinationProject The destination project.
	 * @param nonPlaceholdersTask A task where non-placeholders will be placed.
	 * @param attributesToCopyToNonPlaceholders The names of the attributes to copy to non-placeholders.
	 * @return The new directory.
	 * @throws BusinessLogicException If a business logic error occurs on the server.
	 * @throws ServerCommunicationException If a communication error occurs with the server.
	 */
	Directory merge(ClientSessionContext context, Directory dflexAgainst, Project destinationProject, Task nonPlaceholdersTask, Collection<String> attributesToCopyToNonPlaceholders) throws BusinessLogicException, ServerCommunicationException;

	/** Gets a DirectoryMergeCmd object that represents the object.
	 * This method only contains "wiring" to enable automatic generation of code.		 
	 */
	public DirectoryMergeCmd getDirectoryMergeCmd(ClientSessionContext context, Directory dflexAgainst);
	
	@Override
	String getSyncedPath(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException;
	/**
	 * Overload that takes a project context. The one-argument form above takes none.
	 */
	@Override
	String getSyncedPath(ClientSessionContext context, Project projectContext) throws BusinessLogicException, ServerCommunicationException;
}

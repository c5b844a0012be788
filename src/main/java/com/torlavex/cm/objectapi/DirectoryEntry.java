package com.torlavex.cm.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.helper.HistoryNode;

import java.util.Collection;
import java.util.List;

@Version("%full_filespec: DirectoryEntry.java,BJ#19:java:J#2 %")
public interface DirectoryEntry {
	/**
	 * Called on an entry reference, so it cannot stand in for a null check of the reference
	 * itself.
	 */
	public boolean isNull();

	/**
	 * Gets an uniquifier for a directory entry. Can be used to check if entries are identical.
	 * @return The id of the directory entry.
	 */
	int getObjectId();

	/**
	 * Gets the versions in which the directory entry appears.
	 * @return The history nodes, or null if not found.
	 * @throws BusinessLogicException If a business logic error occurs on the server.
	 * @throws ServerCommunicationException If a communication error occurs with the server.
	 */
	List<HistoryNode<VersionedObject>> getHistory(ClientSessionContext context, Collection<String> attributeNames) throws BusinessLogicException, ServerCommunicationException;

	/**
	 * This getter and the next three take a context and may throw server exceptions. Their
	 * getCached counterparts below do neither.
	 */
	String getDescriptor(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException;
	String getName(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException;
	String getType(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException;
	String getInstance(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException;

	VersionedObject getOwner(ClientSessionContext context, Collection<String> attributeNames) throws BusinessLogicException, ServerCommunicationException;
	List<VersionedObject> getCandidates(ClientSessionContext context, Collection<String> attributeNames) throws BusinessLogicException, ServerCommunicationException;
	/**
	 * Takes a single candidate. getCandidates above returns a list of VersionedObject values of
	 * the same type.
	 */
	boolean canBind(ClientSessionContext context, VersionedObject candidate) throws BusinessLogicException, ServerCommunicationException;

	/**
	 * Takes no context and declares no checked exceptions, unlike getDescriptor.
	 */
	String getCachedDescriptor();
	String getCachedName();
	String getCachedType();
	String getCachedInstance();
}

package com.torlavex.cm.objectapi.typedef;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;

import java.util.Collection;

/**
 * Utility interface for <code>TypeDefinition</code>.
 * 
 */
@Version("%full_filespec: TypeDefinitionUtils.java,1:java:BJ#1 %")
public interface TypeDefinitionUtils
{
	/**
	 * Gets all Type Definitions.
	 * 
	 * @param sessionContext
	 *            the <code>ClientSessionContext</code> to operate in
	 * @return a <code>Collection&lt;TypeDefinition&gt;</code> of
	 *         <code>TypeDefinition</code>objects
	 * @throws BusinessLogicException
	 *             if execution failed
	 * @throws ServerCommunicationException
	 *             if an error occurred on the server
	 */
	public Collection<TypeDefinition> getTypeDefinitions(
			ClientSessionContext sessionContext)
			throws BusinessLogicException, ServerCommunicationException;

	/**
	 * Gets all active Type Definitions.
	 * 
	 * @param sessionContext
	 *            the <code>ClientSessionContext</code> to operate in
	 * @return a <code>Collection&lt;TypeDefinition&gt;</code> of
	 *         <code>TypeDefinition</code>objects
	 * @throws BusinessLogicException
	 *             if execution failed
	 * @throws ServerCommunicationException
	 *             if an error occurred on the server
	 */
	public Collection<TypeDefinition> getActiveTypeDefinitions(
			ClientSessionContext sessionContext)
			throws BusinessLogicException, ServerCommunicationException;

	/**
	 * Gets all inactive Type Definitions.
	 * 
	 * @param sessionContext
	 *            the sessionContext to operate in
	 * @return a <code>Collection&lt;TypeDefinition&gt;</code> of
	 *         <code>TypeDefinition</code>objects
	 * @throws BusinessLogicException
	 *             if execution failed
	 * @throws ServerCommunicationException
	 *             if an error occurred on the server
	 */
	public Collection<TypeDefinition> getInactiveTypeDefinitions(
			ClientSessionContext sessionContext)
			throws BusinessLogicException, ServerCommunicationException;

	/**
	 * Gets the <code>TypeDefinition</code> object with the given name.
	 * 
	 * @param sessionContext
	 *            the <code>ClientSessionContext</code> to operate in
	 * @param name
	 *            the name of the <code>TypeDefinition</code> to get
	 * @return the <code>TypeDefinition</code> object
	 * @throws BusinessLogicException
	 *             if execution failed
	 * @throws ServerCommunicationException
	 *             if an error occurred on the server
	 */
	public TypeDefinition getTypeDefinition(ClientSessionContext sessionContext,
			String name) throws BusinessLogicException,
			ServerCommunicationException;

	/**
	 * Gets a <code>TypeDefinitionCreateCmd</code> instance to create a type
	 * definition with the given name.
	 * 
	 * @param sessionContext
	 *            the <code>ClientSessionContext</code> to operate in
	 * @param name
	 *            the name of the type definition to create
	 * @return the <code>TypeDefinitionCreateCmd</code> instance
	 */
	public TypeDefinitionCreateCmd getTypeDefinitionCreateCmd(
			ClientSessionContext sessionContext, String name);

	/**
	 * Gets a <code>TypeDefinitionModifyCmd</code> instance to modify the
	 * specified type definition.
	 * 
	 * @param sessionContext
	 *            the <code>ClientSessionContext</code> to operate in
	 * @param name
	 *            the name of the type definition to modify
	 * @return the <code>TypeDefinitionModifyCmd</code> instance
	 */
	public TypeDefinitionModifyCmd getTypeDefinitionModifyCmd(
			ClientSessionContext sessionContext, String name);

	/**
	 * Checks if the user has type definition privilege.
	 * 
	 * @param sessionContext
	 *            the <code>ClientSessionContext</code> to operate in
	 * @return <code>true</code> if the user has type definition privilege,
	 *         <code>false</code> otherwise
	 * @throws BusinessLogicException
	 *             if execution failed
	 * @throws ServerCommunicationException
	 *             if an error occurred on the server
	 */
	public boolean userHasTypeDefPrivilege(ClientSessionContext sessionContext)
			throws BusinessLogicException, ServerCommunicationException;

	/**
	 * Exports a type definition with the given name to the given path.
	 * 
	 * @param sessionContext
	 *            the <code>ClientSessionContext</code> to operate in
	 * @param typeDefName
	 *            the name of the type definitions to be exported
	 * @param path
	 *            the file name to export to
	 * @throws BusinessLogicException
	 *             if parameters were illegal in some way
	 * @throws ServerCommunicationException
	 *             if an error occurred on the server
	 */
	public void exportTypeDefinition(ClientSessionContext sessionContext,
			String typeDefName, String path) throws BusinessLogicException,
			ServerCommunicationException;

	/**
	 * Imports a type definition from the given path.
	 * 
	 * @param sessionContext
	 *            the <code>ClientSessionContext</code> to operate in
	 * @param path
	 *            the path of the XML file to be imported
	 * @throws BusinessLogicException
	 *             if parameters were illegal in some way
	 * @throws ServerCommunicationException
	 *             if an error occurred on the server
	 */
	public String importTypeDefinition(ClientSessionContext sessionContext,
			String path) throws BusinessLogicException,
			ServerCommunicationException;

}
